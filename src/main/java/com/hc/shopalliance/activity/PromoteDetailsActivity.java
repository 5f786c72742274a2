/*
 * Builds a shareable poster from the JSON that PromoteActivity passes in. It downloads the
 * background with Glide, draws a QR code of the user's share link onto it at the given ratios, and
 * displays the result. The save and share buttons each first ask for storage permissions, then
 * work on composedBitmap: save writes it to a file, and share opens a bottom dialog that sends it
 * to a WeChat chat, WeChat moments or QQ. composedBitmap stays null until the image load finishes,
 * so these actions depend on that load. The WeChat API object and its refresh receiver are created
 * on the first WeChat share, and the receiver is unregistered in onDestroy.
 */
package com.hc.shopalliance.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hc.shopalliance.utils.StatusBarUtils;
import com.hc.shopalliance.util.WXUtil;
import com.hc.shopalliance.util.PayDialog;
import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.util.PreferenceUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hc.shopalliance.R;
import com.hc.shopalliance.ShopApplication;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.util.ImageConverterUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.bumptech.glide.request.target.SimpleTarget;
import com.permissionx.guolindev.callback.RequestCallback;
import com.tencent.tauth.Tencent;
import com.bumptech.glide.request.transition.Transition;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.permissionx.guolindev.PermissionX;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.bumptech.glide.Glide;

import java.math.BigDecimal;
import java.util.List;

/*推广海报详情Activity*/
public class PromoteDetailsActivity extends BaseActivity {

    public ConstraintLayout titleLayout;
    public ImageButton backButton;
    public ImageView posterView;
    public ImageView saveButton;
    public ImageView shareButton;
    public Bitmap qrCodeBitmap;
    public String userName = "";
    /**
     * Starts as the app-wide share link; drawShareImage appends query parameters to this field
     * itself.
     */
    public String shareUrl = ShopApplication.shareUrl;
    public String promoteId = "";
    public String imgUrl = "";
    /**
     * All three are ratios. imgSize is the QR side as a fraction of the poster width, leftMargin
     * is a fraction of the width, and topMargin is a fraction of the height.
     */
    public float imgSize, leftMargin, topMargin;
    public IWXAPI wxApi;
    public BroadcastReceiver wxReceiver;
    /**
     * composedBitmap is the finished poster that is shown, saved and shared. thumbBitmap is
     * rebuilt from it on each WeChat share.
     */
    public Bitmap composedBitmap, thumbBitmap;
    public PayDialog dialog;
    public String pictureData;//包含背景图、二维码放置位置比例等信息的参数
    public LinearLayout bottomBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promote_details);
        StatusBarUtils.setTranslucent(PromoteDetailsActivity.this);
        StatusBarUtils.setLightFont(PromoteDetailsActivity.this);
        // Expects the extras bundle from PromoteActivity; if the activity is started without
        // extras, getExtras returns null and the next line throws.
        Bundle bundle = getIntent().getExtras();
        pictureData = bundle.getString("picture_data");
        String avatar = PreferenceUtil.getString(PromoteDetailsActivity.this, "icon", "");
        userName = PreferenceUtil.getString(PromoteDetailsActivity.this, "user_name", "");
        initView();
        // initView must run first, because the Glide callback started in loadPictureData writes
        // into posterView.
        loadPictureData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // wxReceiver is only set once a WeChat share has called registerWxApi. Unregistering a
        // receiver that was never registered throws IllegalArgumentException, hence the check.
        if (wxReceiver != null) {
            unregisterReceiver(wxReceiver);
        }
    }

    public final void initView() {
        backButton = findViewById(R.id.platform_details_back);
        backButton.bringToFront();
        titleLayout = findViewById(R.id.title_layout);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(PromoteDetailsActivity.this);
        titleLayout.setPadding(0, statusBarHeight, 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        posterView = findViewById(R.id.poster_img);

        saveButton = findViewById(R.id.save_button);
        // bringToFront raises these views above the poster image so they stay visible and
        // clickable over it.
        saveButton.bringToFront();
        shareButton = findViewById(R.id.share_button);
        shareButton.bringToFront();

        bottomBar = findViewById(R.id.bottom_bar);
        bottomBar.bringToFront();

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Permissions are requested on every tap. PermissionX reports all as true only
                // when every listed permission is granted, and only then is the file written.
                PermissionX.init(PromoteDetailsActivity.this)
                        .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean all, List<String> perGranted, List<String> perDenied) {
                                if (!all) {
                                    toastShow("");
                                } else {
                                    // The saved file's name is built from promoteId.
                                    ImageConverterUtil.bitmapToFile(mActivity, composedBitmap, "" + promoteId);
                                }
                            }
                        });
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PermissionX.init(PromoteDetailsActivity.this)
                        .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean all, List<String> perGranted, List<String> perDenied) {
                                if (!all) {
                                    toastShow("");
                                } else {
                                    openShareDialog();
                                }
                            }
                        });
            }
        });

    }

    /*打开分享弹窗*/
    public final void openShareDialog() {
        // The view is inflated without a parent because it becomes the dialog's content. A new
        // dialog is built on each open and kept in the field, so every handler below dismisses the
        // current one.
        @SuppressLint("InflateParams") View dialogView = LayoutInflater.from(PromoteDetailsActivity.this).inflate(R.layout.share_select_dialog, null);
        dialog = new PayDialog(mActivity, dialogView, R.style.bottomDialog);
        Button cancelButton = dialogView.findViewById(R.id.share_cancel);
        LinearLayout wechatButton = dialogView.findViewById(R.id.share_wechat);
        LinearLayout qqButton = dialogView.findViewById(R.id.share_qq);
        LinearLayout friendButton = dialogView.findViewById(R.id.share_friends);

        wechatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The WeChat API is created and registered lazily on the first WeChat share; later
                // shares reuse it.
                if (wxApi == null) {
                    registerWxApi();
                }

                // The poster is written to a file because the WeChat image object is given a path.
                // An empty returned path is treated as a failed save and nothing is sent.
                String picPath = ImageConverterUtil.saveBitmap(mActivity, composedBitmap, "WeChat");
                if (picPath.equals("")) {
                    Logger.d("****************文件保存失败");
                    toastShow("");
                } else {
                    // Besides the full image path, the message carries a small preview built from
                    // the same poster.
                    thumbBitmap = ImageConverterUtil.makeThumbBitmap(composedBitmap);
                    Logger.d("*************制作的缩略图大小 getByteCount = " + thumbBitmap.getByteCount());
                    WXImageObject imageObject = new WXImageObject();
                    imageObject.setImagePath(picPath);
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imageObject;
                    msg.thumbData = WXUtil.bmpToByteArray(thumbBitmap, true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = WXUtil.buildTransaction("");
                    req.message = msg;
                    // WXSceneSession sends to a chat. The moments handler below is the same except
                    // that it uses WXSceneTimeline and registers the app again before sending.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    req.userOpenId = "";
                    wxApi.sendReq(req);
                }
                // The dialog closes whether or not the save and send succeeded.
                dialog.dismiss();
            }
        });

        qqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String picPath = ImageConverterUtil.saveBitmap(mActivity, composedBitmap, "qqIMAGE");
                if (picPath.equals("")) {
                    Logger.d("****************文件保存失败");
                    toastShow("");
                } else {
                    Bundle params = new Bundle();
                    params.putString("imageLocalUrl", picPath);
                    params.putString("appName", "");
                    params.putInt("req_type", 5);
                    // A new Tencent instance is created on each QQ share with the app id from
                    // ShopApplication. ShareListener receives the result.
                    Tencent mTencent = Tencent.createInstance(ShopApplication.qqAppId + "", PromoteDetailsActivity.this.mActivity);
                    mTencent.shareToQQ(mActivity, params, new ShareListener());
                }
                dialog.dismiss();
            }
        });

        friendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (wxApi == null) {
                    registerWxApi();
                }

                wxApi.registerApp("");

                String picPath = ImageConverterUtil.saveBitmap(mActivity, composedBitmap, "WeChat");
                if (picPath.equals("")) {
                    Logger.d("****************文件保存失败");
                    toastShow("");
                } else {
                    thumbBitmap = ImageConverterUtil.makeThumbBitmap(composedBitmap);
                    Logger.d("*************制作的缩略图大小 getByteCount = " + thumbBitmap.getByteCount());
                    WXImageObject imageObject = new WXImageObject();
                    imageObject.setImagePath(picPath);
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imageObject;
                    msg.thumbData = WXUtil.bmpToByteArray(thumbBitmap, true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = WXUtil.buildTransaction("");
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    req.userOpenId = "";
                    wxApi.sendReq(req);
                }
                dialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        // Not cancelable by back or an outside tap, so only the cancel button or one of the share
        // actions closes the dialog.
        dialog.setCancelable(false);
        dialog.show();
    }

    /*注册微信API*/
    public final void registerWxApi() {
        // The true argument asks the SDK to check the app signature.
        wxApi = WXAPIFactory.createWXAPI(this, "", true);
        //注册微信
        wxApi.registerApp("");
        // The receiver re-registers the app whenever WeChat broadcasts its refresh action. It is
        // kept in wxReceiver so onDestroy can unregister it.
        this.registerReceiver(wxReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                wxApi.registerApp("");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /*QQ分享结果回调*/
    public class ShareListener implements IUiListener {

        /**
         * Only cancel and completion show a toast; errors and warnings are ignored.
         */
        @Override
        public void onCancel() {
            toastShow("");
        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onComplete(Object o) {
            toastShow("");
        }

        @Override
        public void onWarning(int code) {

        }
    }

    /*解析推广海报信息并加载背景图*/
    public final void loadPictureData() {
        // Parses the JSON built in PromoteActivity. getBigDecimal gives null for a missing key, so
        // all three numeric fields must be present, or the floatValue calls throw.
        JSONObject dataJson = (JSONObject) JSON.parseObject(pictureData);
        // The id is read back from the same key PromoteActivity wrote it under; joining with ""
        // turns a missing value into "null".
        promoteId = dataJson.get("") + "";
        imgUrl = dataJson.get("img_url") + "";
        imgSize = dataJson.getBigDecimal("img_size").floatValue();
        leftMargin = dataJson.getBigDecimal("left_margin").floatValue();
        topMargin = dataJson.getBigDecimal("top_margin").floatValue();

        Glide.with(PromoteDetailsActivity.this).load(imgUrl).into(new SimpleTarget<Drawable>() {

            @Override
            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                // The cast assumes Glide delivers a BitmapDrawable for this URL.
                Bitmap imgBitmap = ((BitmapDrawable) drawable).getBitmap();
                // A positive imgSize gets a QR code drawn on the poster. Otherwise the downloaded
                // image is shown as is and becomes composedBitmap unchanged.
                if (imgSize > 0) {
                    composedBitmap = drawShareImage(imgBitmap, imgSize, leftMargin, topMargin);
                    posterView.setImageBitmap(composedBitmap);
                } else {
                    composedBitmap = imgBitmap;
                    posterView.setImageBitmap(imgBitmap);
                }
            }
        });
    }

    /*获取拼接后的图片*/
    public final Bitmap drawShareImage(Bitmap bitmap, float scale, float l, float t) {
        int pictureWidth = bitmap.getWidth();
        int pictureHeight = bitmap.getHeight();
        // For example, scale 0.25 and width 750 give 187.5. Going through a string gives
        // BigDecimal the printed value, and ROUND_UP then rounds away from zero to 188.
        double qrSize = scale * pictureWidth;
        int qrWidth = new BigDecimal(qrSize + "").setScale(0, BigDecimal.ROUND_UP).intValue();
        int qrHeight = qrWidth;//二维码新宽高设置成相同

        // The link carries the user name from preferences and the user id from BaseActivity. The
        // parameters are added to the field itself, not to a copy.
        shareUrl = shareUrl + "?agentName=" + userName + "&code=" + userId;//二维码内容为带用户名和用户id的分享链接
        // The QR code is created square at the rounded size, with null as the last argument to
        // createImage.
        qrCodeBitmap = CodeUtils.createImage(shareUrl, qrWidth, qrHeight, null);

        // The new ARGB_8888 bitmap has the background's exact size, so the output keeps the
        // original dimensions, and the background is drawn first so the QR code sits on top.
        Bitmap bitmapWithText = Bitmap.createBitmap(pictureWidth, pictureHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapWithText);
        canvas.drawBitmap(bitmap, 0, 0, null);
        // The ratios are scaled to pixels for the QR code's top-left corner. For example, left 0.1
        // on width 750 gives x 75, and top 0.5 on height 1334 gives y 667.
        canvas.drawBitmap(qrCodeBitmap, l * pictureWidth, t * pictureHeight, null);

        return bitmapWithText;
    }

}
