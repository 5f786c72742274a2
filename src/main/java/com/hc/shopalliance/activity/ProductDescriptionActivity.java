/*
 * Shows a product's policy list and detail images under a pull-to-refresh layout, and shares the
 * detail images as one picture to a WeChat chat, WeChat Moments or QQ. onCreate reads son_id and
 * calls initView, whose autoRefresh runs loadPolicies; a successful policy load then chains into
 * loadDetails, which ends the refresh and may show a one-time guide. The share button asks for
 * storage permission, then prepareShareImage builds shareBitmap and opens the share dialog. Each
 * share method saves that bitmap under DCIM/Camera and hands the file path to the chosen platform.
 * The share button is disabled while the image is built, and re-enabled when the dialog opens or
 * when no image can be made.
 */
package com.hc.shopalliance.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.hc.shopalliance.R;
import com.hc.shopalliance.ShopApplication;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.model.ProductDetailsModel;
import com.hc.shopalliance.model.ProductPolicyModel;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.hc.shopalliance.util.ImageConverterUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.adapter.PictureAdapter;
import app.adapter.PolicyAdapter2;
import com.hc.shopalliance.util.WXUtil;
import com.hc.shopalliance.util.PayDialog;
import com.app.hubert.guide.model.HighlightOptions;
import com.bumptech.glide.RequestBuilder;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.util.PreferenceUtil;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.permissionx.guolindev.callback.RequestCallback;
import com.app.hubert.guide.NewbieGuide;
import com.permissionx.guolindev.PermissionX;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductDescriptionActivity extends BaseActivity {
    public ImageButton backButton;
    public ConstraintLayout rootLayout;
    public ConstraintLayout policyLayout;
    public RecyclerView policyRecycler;
    public RecyclerView detailRecycler;
    public SmartRefreshLayout refreshLayout;
    public ImageButton shareButton;
    public ImageView guideTarget;

    /**
     * Backs policyAdapter; the same list instance is cleared and refilled in place, so the adapter
     * keeps seeing current data.
     */
    public List<ProductPolicyModel.Data> policies;
    /**
     * Backs detailAdapter, refilled in place like policies; its size also decides how
     * prepareShareImage builds the share picture.
     */
    public List<String> detailImages;
    public PolicyAdapter2 policyAdapter;
    public PictureAdapter detailAdapter;
    /**
     * Cached share picture, reused on later taps only while thumbBitmap is also set.
     */
    public Bitmap shareBitmap;
    /**
     * Set only by the two WeChat share methods, so after a QQ-only share the cache check in
     * prepareShareImage fails and the picture is rebuilt.
     */
    public Bitmap thumbBitmap;
    public Tencent qqApi;
    public IWXAPI wxApi;
    public PayDialog shareDialog;

    /**
     * Replaced in onCreate by the intent's son_id and sent with both the policy and the detail
     * requests.
     */
    public String sonId = "";
    /**
     * Holds the single detail image URL so the background download task can read it.
     */
    public String imageUrl;

    public final void initView() {
        rootLayout = (ConstraintLayout) findViewById(R.id.activity_product_description);
        backButton = (ImageButton) findViewById(R.id.desc_back_button);

        // The status bar is made translucent in onCreate, so this top padding of its height keeps
        // the content from drawing underneath it.
        rootLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight((Context) this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        policyLayout = (ConstraintLayout) findViewById(R.id.desc_policy_host);
        policyRecycler = (RecyclerView) findViewById(R.id.desc_policy_list);
        detailRecycler = (RecyclerView) findViewById(R.id.desc_policy_pictures);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.desc_refresh_layout);
        guideTarget = (ImageView) findViewById(R.id.desc_guide_triangle);

        shareButton = (ImageButton) findViewById(R.id.desc_share_button);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Storage permissions are needed because every share path first writes shareBitmap
                // to external storage.
                PermissionX.init(ProductDescriptionActivity.this)
                        .permissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                                if (!allGranted) {
                                    toastShow("请开启存储相关权限");
                                    return;
                                }
                                // Blocks repeated taps while the image is built. Clickability is
                                // restored once the share dialog opens.
                                shareButton.setClickable(false);
                                prepareShareImage();
                            }
                        });
            }
        });

        policies = new ArrayList<>();
        policyAdapter = new PolicyAdapter2(mActivity, policies);
        policyRecycler.setLayoutManager(new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        policyRecycler.setAdapter(policyAdapter);

        detailImages = new ArrayList<>();
        detailAdapter = new PictureAdapter(mActivity, detailImages);
        // A staggered grid with a single span gives each detail image its own full-width row at
        // its own height.
        detailRecycler.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        detailRecycler.setAdapter(detailAdapter);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        // Each refresh reloads policies with an empty code_id. Details are requested only after
        // the policy call succeeds, so the refresh indicator is finished either by loadDetails or
        // by a policy failure branch.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refresh) {
                loadPolicies("");
            }
        });
        // Starts the first load as soon as the screen opens, going through the refresh listener
        // above.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_product_description);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        // Requires the starting intent to carry extras. If son_id is missing, getString yields
        // null and that null is what the requests send.
        sonId = getIntent().getExtras().getString("son_id");

        initView();

    }

    /**
     * Posts son_id, code_id and user_id, with a waiting dialog that onFinish dismisses whatever
     * the outcome. On a 200 result it replaces the policy list, reveals the policy block and hands
     * off to loadDetails. A non-200 result or a transport failure ends the refresh as failed and
     * toasts the message.
     */
    public final void loadPolicies(String codeId) {
        showWaiting();
        HashMap<String, String> map = new HashMap<>();
        map.put("son_id", sonId);
        map.put("code_id", codeId);
        map.put("user_id", userId);
        addSubscription(
                apiStores().loadProductPolicy(map),
                new ApiCallback<ProductPolicyModel>() {
                    @Override
                    public void onSuccess(ProductPolicyModel data) {
                        if (null == data) {
                            Logger.error("获取产品政策图列表 数据获取失败: data = null");
                            return;
                        }
                        // The code is turned into text, so a null code becomes "null". The check
                        // then matches any code whose text contains 200: 200 and 1200 both pass,
                        // while 404 fails.
                        String stat = data.getCode() + "";
                        String msg = data.getMsg() + "";
                        if (stat.contains("200")) {
                            policies.clear();
                            policies.addAll(data.getData());
                            policyAdapter.notifyDataSetChanged();
                            policyLayout.setVisibility(View.VISIBLE);
                            // 获取详情
                            loadDetails();
                        } else {
                            refreshLayout.finishRefresh(false);
                            Logger.error("**获取产品政策图列表 数据返回失败 msg = " + msg);
                            toastShow(msg);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        refreshLayout.finishRefresh(false);
                        toastShow(msg);
                        Logger.error("获取产品政策图列表 data = " + msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissWaiting();
                    }
                }
        );
    }

    /**
     * Uses no waiting dialog of its own. Any successful callback first finishes the refresh as
     * successful; a non-200 code then finishes it again as failed. On success the image list is
     * replaced in place.
     */
    public final void loadDetails() {
        addSubscription(
                apiStores().loadProductDetails(sonId),
                new ApiCallback<ProductDetailsModel>() {
                    @Override
                    public void onSuccess(ProductDetailsModel data) {
                        refreshLayout.finishRefresh(true);
                        if (null == data) {
                            Logger.error("获取产品详情图列表 数据获取失败: data = null");
                            return;
                        }
                        String stat = data.getCode() + "";
                        String msg = data.getMsg() + "";
                        if (stat.contains("200")) {
                            detailImages.clear();
                            detailImages.addAll(data.getData().getDetails_img());
                            detailAdapter.notifyDataSetChanged();
                            // The guide appears only when product_guide is still unset or true
                            // (default true) and start_guide has been stored as true (default
                            // false). showGuide then writes product_guide false, so the guide
                            // shows once.
                            boolean showGuide = PreferenceUtil.get(mActivity, "product_guide", true);
                            boolean showGuide2 = PreferenceUtil.get(mActivity, "start_guide", false);
                            if (showGuide && showGuide2) {
                                showGuide();
                            }
                        } else {
                            refreshLayout.finishRefresh(false);
                            Logger.error("**获取产品详情图列表 数据返回失败 msg = " + msg);
                            toastShow(msg);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        refreshLayout.finishRefresh(false);
                        toastShow(msg);
                        Logger.error("获取产品详情图列表 data = " + msg);
                    }

                    @Override
                    public void onFinish() {
                    }
                }

        );
    }

    public final void prepareShareImage() {
        // 检测已经绘制的bitmap
        // 如果图片已经生成就不必须生成了，直接呼起分享窗口
        if (shareBitmap != null && thumbBitmap != null) {
            showShareDialog();
            return;
        }
        // With no detail images loaded there is nothing to share, so the button is simply
        // re-enabled.
        if (detailImages.isEmpty()) {
            shareButton.setClickable(true);
            return;
        }
        showWaiting("生成图片");
        // With two or more images, the picture is a screenshot of the whole detail list taken on
        // the calling thread. With exactly one, the original image is fetched at its own size
        // through Glide instead.
        if (detailImages.size() > 1) {
            // 根据detailRecycler生成图片bitmap
            shareBitmap = ImageConverterUtil.shotRecyclerView(mActivity, detailRecycler);
            dismissWaiting();
            showShareDialog();
        } else {
            imageUrl = detailImages.get(0) + "";
            // Glide's submit().get() blocks until the image arrives, so it runs in the task's
            // background step; any exception leaves the result null.
            new AsyncTask<Void, Void, Bitmap>() {
                @Override
                public Bitmap doInBackground(Void... voids) {
                    Bitmap bitmap = null;
                    try {
                        RequestBuilder<Bitmap> request = Glide.with(mActivity).asBitmap();
                        request.load(imageUrl);
                        bitmap = request.submit().get();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return bitmap;
                }

                @Override
                public void onPostExecute(Bitmap bitmap) {
                    // Assigned even when null, so a failed download leaves no stale picture cached
                    // and the next tap tries again.
                    shareBitmap = bitmap;
                    dismissWaiting();
                    if (bitmap == null) {
                        shareButton.setClickable(true);
                        return;
                    }
                    showShareDialog();
                }
            }.execute();
        }
    }

    /**
     * 分享到 朋友圈
     */
    public final void shareToWeChatTimeline() {
        // Saves the picture to a file, wraps the path in a WeChat image object with a thumbnail
        // kept under 32000 bytes, and sends it with the Moments scene. If saving fails it returns
        // after logging, with the dialog already closed.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID", true);
        }
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // 保存shareBitmap本地
        String filePath = saveBitmapToFile(shareBitmap, "Friendster");
        if (filePath.equals("")) {
            Logger.error("  文件保存失败");
            return;
        }
        // 微信Image对象
        WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(filePath);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // When shareBitmap is already under the limit, thumbBitmap is the same object rather than
        // a copy made here.
        thumbBitmap = scaleBitmapToLimit(shareBitmap);
        byte[] bytes = WXUtil.bmpToByteArray(thumbBitmap, true);
        msg.thumbData = bytes;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "img" followed by the current milliseconds, e.g. img1700000000000.
        req.transaction = createUniqueName("img");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        req.userOpenId = "YOUR_WECHAT_APP_ID";

        wxApi.sendReq(req);
        shareButton.setClickable(true);
    }

    /**
     * 分享到 QQ好友
     */
    public final void shareToQq() {
        // Creates the QQ instance once and reuses it. Unlike the WeChat paths it sends only the
        // saved file path, with no thumbnail, so thumbBitmap stays unset. ShareCallback reports
        // the outcome.
        if (qqApi == null) {
            qqApi = Tencent.createInstance(ShopApplication.appId + "", mActivity);
        }
        String filePath = saveBitmapToFile(shareBitmap, "QQ");
        if (filePath.equals("")) {
            Logger.error("文件保存失败");
            return;
        }
        final Bundle params = new Bundle();
        params.putString("imageLocalUrl", filePath);
        params.putString("appName", "示例应用");
        params.putInt("req_type", 5);
        qqApi.shareToQQ(mActivity, params, new ShareCallback());
        shareButton.setClickable(true);
    }

    /**
     * 分享到 微信会话
     */
    public final void shareToWeChatSession() {
        // Same steps as the Moments share, differing only in the chat scene set on the request.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID", true);
        }
        // 将该app注册到微信
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // 保存shareBitmap本地
        String filePath = saveBitmapToFile(shareBitmap, "WeChat");
        if (filePath.equals("")) {
            Logger.error("文件保存失败");
            return;
        }
        // 微信Image对象
        WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(filePath);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        thumbBitmap = scaleBitmapToLimit(shareBitmap);
        byte[] bytes = WXUtil.bmpToByteArray(thumbBitmap, true);
        msg.thumbData = bytes;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createUniqueName("img");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.userOpenId = "YOUR_WECHAT_APP_ID";

        wxApi.sendReq(req);
        shareButton.setClickable(true);
    }

    /**
     * 显示分享窗口
     */
    public final void showShareDialog() {
        // A new dialog is built on every call. It is not cancelable, so it closes only through its
        // buttons; each platform button dismisses it before starting that share.
        View view = LayoutInflater.from(this).inflate(R.layout.pay_dialog_product_share, null);
        shareDialog = new PayDialog(mActivity, view, R.style.bottom_dialog);
        Button shareClose = (Button) view.findViewById(R.id.share_close_button);
        LinearLayout btnWeChat = (LinearLayout) view.findViewById(R.id.share_btn_wechat);
        LinearLayout btnQq = (LinearLayout) view.findViewById(R.id.share_btn_qq);
        LinearLayout btnTimeline = (LinearLayout) view.findViewById(R.id.share_btn_timeline);

        btnWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                shareToWeChatSession();
            }
        });

        btnQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                shareToQq();
            }
        });

        btnTimeline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                shareToWeChatTimeline();
            }
        });

        shareClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
            }
        });
        shareDialog.setCancelable(false);
        shareDialog.show();
        // Re-enables the share button disabled in the permission callback, now that the user can
        // pick a target.
        shareButton.setClickable(true);
    }

    public final void showGuide() {
        // The guide is built one second after the call, on a handler tied to the calling thread's
        // looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                HighlightOptions.Builder optionsBuilder = new HighlightOptions.Builder();
                // Tapping the highlighted area opens PolicyExplainActivity with the first policy's
                // id, turned into text so a null id becomes "null".
                optionsBuilder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The policy list may be empty. The guide is only reached after
                        // loadPolicies has filled the list.
                        if (policies.isEmpty()) {
                            return;
                        }
                        String policyId = policies.get(0).getPolicy_id() + "";

                        Bundle bundle = new Bundle();

                        bundle.putString("policy_id", policyId);

                        toClass(PolicyExplainActivity.class, bundle);
                    }
                });
                HighlightOptions controller = optionsBuilder.build();
                GuidePage guidePage = GuidePage.newInstance();
                guidePage.addHighLightWithOptions(guideTarget, controller);
                guidePage.setLayoutRes(R.layout.layout_guide_product_desc);
                Builder builder = NewbieGuide.with(mActivity);
                builder.setLabel("product_guide");
                // With alwaysShow on, the library does not limit the guide by its label; showing
                // it only once depends on the product_guide preference written below.
                builder.alwaysShow(true);
                builder.setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller guide) {
                        // The flag is cleared both when the guide is shown and when it is removed,
                        // so closing it early still stops it from returning.
                        PreferenceUtil.put(mActivity, "product_guide", false);
                    }

                    @Override
                    public void onRemoved(Controller guide) {
                        PreferenceUtil.put(mActivity, "product_guide", false);
                    }
                });
                builder.addGuidePage(guidePage);
                builder.show();
            }
        }, 1000);
    }

    /**
     * 将bitmap存到本地
     * 返回filePath
     */
    public final String saveBitmapToFile(Bitmap bitmap, String name) {
        // Targets DCIM/Camera on external storage and does not create that folder; if it is
        // missing, opening the stream throws FileNotFoundException and "" is returned. Callers
        // treat "" as failure and check for it.
        String path = Environment.getExternalStorageDirectory() + File.separator +
                Environment.DIRECTORY_DCIM +   //DCIM文件夹
                File.separator + "Camera" + File.separator; // Camera文件夹
        String nameSurfix = System.currentTimeMillis() + "";
        // The name is the given prefix, then the current milliseconds, then .jpg, e.g.
        // WeChat1700000000000.jpg.
        String fileName = name + nameSurfix + ".jpg";
        File file = new File(path, fileName);
        // Because the name carries the time in milliseconds, an existing file is found only if two
        // saves fall in the same millisecond.
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // The data is written as PNG, and PNG compression ignores the quality value of 90.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
            return file.getPath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Logger.error("保存bitmap为文件 失败");
        } catch (IOException e) {
            e.printStackTrace();
            Logger.error("保存bitmap为文件 失败");
        }
        return "";
    }

    // 逐次减半缩放，直到小于 32000 字节，用作 thumbData
    public final Bitmap scaleBitmapToLimit(Bitmap target) {
        if (target.getByteCount() < 32 * 1000) { // byte
            return target;
        }
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(target, target.getWidth() / 2, target.getHeight() / 2, true);
        // A result of exactly 32000 bytes is returned as is, since neither check treats it as over
        // the limit.
        if (scaledBitmap.getByteCount() > 32 * 1000) {
            scaledBitmap = scaleBitmapToLimit(scaledBitmap);
        }
        return scaledBitmap;
    }

    /**
     * 创建唯一的String标识
     *
     * @param type String类型的用于唯一标识的关键字
     * @return 创建好的唯一标识
     */
    public final String createUniqueName(String type) {
        // The result is unique only while calls fall in different milliseconds. A null type yields
        // just the milliseconds.
        if (type == null) {
            return String.valueOf(System.currentTimeMillis());
        }

        return type + System.currentTimeMillis();
    }

    /**
     * Reports the QQ share result with a toast on completion and on cancel. Errors and warnings
     * are ignored.
     */
    public class ShareCallback implements IUiListener {
        @Override
        public void onComplete(Object response) {
            toastShow("已分享");
        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {
            toastShow("已取消分享");
        }

        @Override
        public void onWarning(int flag) {

        }
    }
}
