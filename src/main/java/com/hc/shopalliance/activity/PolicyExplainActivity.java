/*
 * Shows the policy explanation page for the policy id passed in the starting intent. It loads that
 * policy's detail image URLs into a RecyclerView that sits inside a ScrollView. It may show a
 * one-time guide over the gift button. Buy and gift actions need a logged-in user; the gift action
 * fetches gift packages, puts those with num 1 first and shows them in a horizontal dialog whose
 * buy callback opens the order confirmation screen. Sharing asks for storage permission, builds a
 * bitmap of the page or its single image, saves it under DCIM/Camera and sends it to WeChat chat,
 * Moments or QQ from a bottom dialog.
 */
package com.hc.shopalliance.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.util.PreferenceUtil;
import com.hc.shopalliance.R;
import com.hc.shopalliance.ShopApplication;
import app.adapter.DetailImageAdapter2;
import app.adapter.PolicyGiftAdapter;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.model.PolicyGiftModel;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.hc.shopalliance.util.WXUtil;
import com.hc.shopalliance.util.PayDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.bumptech.glide.RequestBuilder;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;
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
import java.util.List;

/**
 * 产品服务详情页（政策说明）
 */
public class PolicyExplainActivity extends BaseActivity {
    /**
     * Padded at the top by the status bar height in initView, because the translucent status bar
     * lets content draw underneath it.
     */
    private ConstraintLayout rootLayout;
    private ImageButton backButton;
    private ImageView buyButton;
    private ImageView giftButton;
    /**
     * Read from the intent extras in initView. It is used by both requests and passed on to
     * ConfirmOrderActivity.
     */
    private String policyId = "";
    /**
     * Read from the "is_buy" preference with a default of empty; only the value "1" hides the gift
     * button.
     */
    private String isBuy = "";
    /**
     * Highlighted by the guide overlay; tapping the highlight loads the gift list, just as the
     * gift button does.
     */
    private ImageView guideView;
    private ImageButton shareButton;

    // 产品详情图片Rv
    private RecyclerView recyclerView;
    /**
     * The adapter was given this same instance, so it is cleared and refilled in place rather than
     * replaced. Its size decides how shareScreenshot builds the bitmap: more than one URL, exactly
     * one, or none.
     */
    private JSONArray imageUrls; // 产品的政策说明图片列表
    private DetailImageAdapter2 imageAdapter; // 图片适配器

    /**
     * Backing list of giftAdapter. It is rebuilt on each fetch with num == 1 entries first and the
     * rest after them in their received order.
     */
    private List<PolicyGiftModel.Data> topGifts; // 礼包台数列表(台数为1的排在前面)
    /**
     * Scratch list that receives the server data before the num == 1 entries are moved out of it.
     */
    private List<PolicyGiftModel.Data> giftList; // 礼包台数列表
    private PolicyGiftAdapter giftAdapter; // 礼包台数适配器 (礼包弹窗用的)

    private ScrollView contentScroll;   // 整个滚动布局
    /**
     * Recomputed before each full-page capture as the sum of the ScrollView children's heights; it
     * is the height of the captured bitmap.
     */
    private int scrollHeight = 0;       // 滚动布局的高度
    private String imagePath;           // 单张图片的地址
    private Bitmap screenshot;          // 页面截屏
    /**
     * Set only by the WeChat and Moments share methods. shareScreenshot reuses the cached
     * screenshot only when this is also non-null; otherwise it rebuilds the image.
     */
    private Bitmap thumbBitmap;
    /**
     * Shared by the gift dialog and the share dialog. Each show overwrites it, so the dismiss
     * calls act on whichever dialog was created last.
     */
    private PayDialog dialog;           // 礼包弹窗和 底部分享窗
    private LinearLayout headerLayout;

    /**
     * Created lazily on the first QQ share and kept for later shares.
     */
    private Tencent qqShareApi;
    private IWXAPI wxApi;

    /**
     * initView must run first: it reads policyId and creates imageUrls and imageAdapter, and the
     * fetch response writes into both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_explain);
        initView();
        fetchPolicyExplain();
    }

    private void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        // The starting intent must carry extras holding "policy_id"; the value is read only once,
        // here.
        policyId = getIntent().getExtras().getString("policy_id");
        isBuy = PreferenceUtil.getString(mActivity, "is_buy", "");

        rootLayout = this.findViewById(R.id.topConstraint);
        backButton = this.findViewById(R.id.headerBack);
        TextView headerTitle = this.findViewById(R.id.headerTitle);
        buyButton = this.findViewById(R.id.policyBuyBtn);
        giftButton = this.findViewById(R.id.policyGiftBtn);
        recyclerView = this.findViewById(R.id.policyExplainRv);
        headerLayout = this.findViewById(R.id.headerLayout);
        // Keeps the header drawn above the scrolling content that shares its parent.
        headerLayout.bringToFront();
        guideView = this.findViewById(R.id.policyGuide);
        contentScroll = this.findViewById(R.id.scrollView);
        shareButton = this.findViewById(R.id.headerShare);

        rootLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight((Context) this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if(isBuy.equals("1")){
            giftButton.setVisibility(View.GONE);
        }else{
            giftButton.setVisibility(View.VISIBLE);
        }

        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // userId and userToken come from the base activity. If either is empty the user
                // counts as logged out and needLogin is called instead of navigating.
                if(userId.isEmpty() || userToken.isEmpty()) {
                    needLogin();
                }else {
                    toClass(BuyListActivity.class);
                }
            }
        });

        giftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(userId.isEmpty() || userToken.isEmpty())
                    needLogin();
                else
                    loadPolicyGifts();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both storage permissions must be granted. If any is denied, a toast is shown and
                // no image is built, because the share paths write a file to external storage.
                PermissionX.init(PolicyExplainActivity.this)
                        .permissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean allPermissionGranted, List<String> grantedPermissions, List<String> deniedPermissions) {
                                if(!allPermissionGranted) {
                                    toastShow("请开启存储相关权限");
                                    return;
                                }

                                shareScreenshot(); // 分享 截屏
                            }
                        });
            }
        });

        imageUrls = new JSONArray();
        imageAdapter = new DetailImageAdapter2(this.mActivity, imageUrls);
        // A one-span grid acts as a single-column list. With vertical scrolling disabled and
        // nested scrolling off, the outer ScrollView does all the scrolling and every item is laid
        // out at full height. That is what lets contentScroll.draw capture all images.
        recyclerView.setLayoutManager(new GridLayoutManager(this.mActivity, 1,RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                // 禁止RecyclerView自身竖向滚动
                return false;
            }
        });

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        // Keeps up to 600 off-screen item views attached-ready, so the long image list is not
        // rebound as the ScrollView moves.
        recyclerView.setItemViewCacheSize(600);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        recyclerView.setAdapter(imageAdapter);

        topGifts = new ArrayList<>();
        giftList = new ArrayList<>();
        giftAdapter = new PolicyGiftAdapter(mActivity, topGifts); // 初始化设置弹窗adapter
        // Called from a row in the gift dialog. It closes the dialog held in the shared field,
        // which is the gift dialog at that moment, then opens ConfirmOrderActivity. The type is
        // "1" and the price string is passed under the json_array key.
        giftAdapter.setListener(new PolicyGiftAdapter.OnBuyClickListener() {
            @Override
            public void onBuy(String id, String money, String price) {
                dialog.dismiss();

                //购买界面
                Bundle bundle = new Bundle();
                bundle.putString("type", "1");
                bundle.putString("policy_id", policyId);
                bundle.putString("goods_id", id); // 产品Id
                bundle.putString("goods_money", money);
                bundle.putString("json_array", price);
                toClass(ConfirmOrderActivity.class, bundle);
            }
        });

        // A hint only; browsing still works without a login.
        if(userId.isEmpty() || userToken.isEmpty())
            toastShow("如需订购机具请先登录账号");
    }

    @Override
    protected void onStart() {
        super.onStart();

        if(!userId.isEmpty() && userToken.isEmpty()) {
        }
    }

    /**
     * 引导页流程
     */
    private void showPolicyGuide() {
        // Builds and shows the guide 1000 ms after this call rather than at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                HighlightOptions.Builder builder = new HighlightOptions.Builder();
                // This path calls loadPolicyGifts directly, without the login check the gift
                // button performs.
                builder.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) { loadPolicyGifts(); }});

                HighlightOptions config = builder.build();

                GuidePage manager = GuidePage.newInstance();
                manager.addHighLightWithOptions(guideView, config);
                manager.setLayoutRes(R.layout.guide_messages);

                Builder gb = NewbieGuide.with(mActivity);
                gb.setLabel("policy_guide");
                // alwaysShow(true) asks the library to show the page regardless of its own label
                // record. Showing it only once relies on the "policy_guide" preference, which both
                // callbacks set to false and fetchPolicyExplain checks.
                gb.alwaysShow(true);
                gb.setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override public void onShowed(Controller controller) { PreferenceUtil.putBoolean(mActivity, "policy_guide", false); }
                    @Override public void onRemoved(Controller controller) { PreferenceUtil.putBoolean(mActivity, "policy_guide", false); }
                });
                gb.addGuidePage(manager);
                gb.show();
            }
        }, 1000);
    }

    /**
     * 获取产品详情数据
     */
    private void fetchPolicyExplain() {
        showQmuiTipDialog();
        // Shows a tip dialog here. Because onFinish is empty, each branch of onSuccess and
        // onFailure dismisses it on its own.
        addSubscription(apiStores().loadPolicyExplain(policyId), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                dismissQmuiTipDialog();

                if(data != null) {
                    // String concatenation turns a missing code into "null". The check uses
                    // contains, so a code of 200 becomes "200" and passes.
                    String code = data.get("code") + "";
                    String msg = data.get("msg") + "";

                    if(code.contains("200")) {
                        // 获取详情数据
                        JSONObject object = data.getJSONObject("data");

                        // 图片说明详情
                        imageUrls.clear();
                        // Refills the shared list from the "xq_img" array, then tells the adapter,
                        // which holds the same list, to redraw.
                        imageUrls.addAll(object.getJSONArray("xq_img"));
                        imageAdapter.notifyDataSetChanged();

                        // The guide appears only when "policy_guide" is still true (default true)
                        // and "start_guide" has been set true elsewhere (default false). After it
                        // is shown once, the first flag stays false.
                        boolean policyGuide = PreferenceUtil.getBoolean(mActivity, "policy_guide", true);
                        boolean startGuide = PreferenceUtil.getBoolean(mActivity, "start_guide", false);

                        if(policyGuide && startGuide)
                            showPolicyGuide();

                    }else {
                        Logger.error("获取产品的政策说明 数据返回失败 msg = " + msg);
                        toastShow(msg);
                    }

                }else
                    Logger.error("获取产品的政策说明 数据获取失败: data = null");
            }

            @Override
            public void onFailure(String msg) {
                dismissQmuiTipDialog();
                toastShow(msg);
                Logger.error("获取产品的政策说明 msg = " + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 获取产品礼包台数列表
     */
    private void loadPolicyGifts() {
        // Paired with dismissWaiting in onFinish, which closes the waiting dialog for both success
        // and failure.
        showWaiting();
        addSubscription(apiStores().loadPolicyGift(policyId), new ApiCallback<PolicyGiftModel>() {
            @Override
            public void onSuccess(PolicyGiftModel data) {
                if(data != null) {
                    String code = data.getCode() + "";
                    String msg = data.getMsg() + "";

                    if(code.contains("200")) {
                        // 台数列表
                        topGifts.clear();
                        giftList.clear();

                        giftList.addAll(data.getData());

                        // 台数为1的礼包移到顶部
                        for (int i = 0; i < giftList.size(); i++) {
                            if(giftList.get(i).getNum() == 1) {
                                topGifts.add(giftList.get(i));
                                giftList.remove(i--);
                            }
                        }

                        topGifts.addAll(giftList); // 其余礼包追加在后面

                        // A new dialog is built on each successful fetch, after both lists have
                        // been filled.
                        showGiftDialog();

                    }else {
                        Logger.error("获取产品礼包台数列表 数据返回失败 msg = " + msg);
                        toastShow(msg);
                    }

                }else
                    Logger.error("获取产品礼包台数列表 数据获取失败: data = null");
            }

            @Override
            public void onFailure(String msg) {
                toastShow(msg);
                Logger.error("获取产品礼包台数列表 msg = " + msg);
            }

            @Override
            public void onFinish() {
                dismissWaiting();
            }
        });
    }

    /**
     * 页面截屏分享
     */
    private void shareScreenshot() {
        // 判断图片是否为空
        if(screenshot == null || thumbBitmap == null) {

            // Regenerates the image when either cached bitmap is missing. Otherwise it jumps
            // straight to the share dialog.
            showWaiting("生成图片");

            if(imageUrls.size() > 1) { // 多张图片时截取整个滚动布局
                scrollHeight = 0;
                // Adds up the children's heights; a ScrollView hosts one direct child, so the sum
                // is that content height. A white background is set because RGB_565 has no alpha
                // channel, so areas that would be transparent would come out black.
                for(int i = 0; i < contentScroll.getChildCount(); i++) {
                    scrollHeight += contentScroll.getChildAt(i).getHeight();
                    contentScroll.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
                }

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Waits 500 ms on the worker thread before drawing. An interruption is
                            // only logged, and drawing goes ahead.
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            Log.i("耗时操作", e.getMessage());
                        }

                        // Width by full content height, so content below the visible area is drawn
                        // too. At 2 bytes per pixel, 1080 by 6000 pixels takes about 13 MB.
                        Bitmap tempBitmap = Bitmap.createBitmap(contentScroll.getWidth(), scrollHeight, Bitmap.Config.RGB_565);
                        Canvas canvas = new Canvas(tempBitmap);
                        contentScroll.draw(canvas);
                        screenshot = tempBitmap; // 设置截屏

                        // The waiting dialog and the share dialog are touched only on the UI
                        // thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissWaiting();
                                // 分享图片
                                showShareDialog();
                            }
                        });
                    }
                }).start();

            }else if(imageUrls.isEmpty()) {
                // With no image URLs, the waiting dialog closes and nothing is shared.
                dismissWaiting();
            }else{
                // Only the first URL is used; it is converted to a string by concatenation.
                imagePath = imageUrls.get(0) + ""; // 组装图片地址

                // 异步加载图片
                final AsyncTask<Void, Void, Bitmap> task = new AsyncTask<Void, Void, Bitmap>() {
                    @Override
                    protected Bitmap doInBackground(Void... params) {
                        Bitmap bitmap = null;
                        try {
                            RequestBuilder<Bitmap> request = Glide.with(mActivity).asBitmap();
                            request.load(imagePath);
                            // submit().get() blocks until Glide finishes, which is why it runs in
                            // doInBackground. Any exception leaves the bitmap null.
                            bitmap = request.submit().get();
                        } catch (Exception e) { e.printStackTrace(); }

                        return bitmap;
                    }

                    @Override
                    protected void onPostExecute(Bitmap response) {
                        // A null result is stored too. The dialog is then skipped, and the next
                        // tap on share tries the download again.
                        screenshot = response;
                        dismissWaiting();
                        if(response == null)
                            return;
                        showShareDialog(); // 分享图片
                    }
                };

                // 执行异步任务
                task.execute();
            }

        }else
            // 分享图片
            showShareDialog();
    }

    /**
     * 分享朋友圈
     */
    private void shareToMoments() {
        // The API object is created once and reused, but registerApp runs on every share.
        if(wxApi == null)
            wxApi = WXAPIFactory.createWXAPI(mActivity, "wx_app_id_placeholder", true);

        wxApi.registerApp("wx_app_id_placeholder");

        // An empty path means the file could not be written; the method then returns without
        // sending anything.
        String shareUrl = saveBitmapToFile(screenshot, "Friendster");

        if(shareUrl.equals("")) {
            Logger.error("文件保存失败");
            return;
        }

        WXImageObject imageObject = new WXImageObject();
        // 设置图片的绝对路径地址
        imageObject.setImagePath(shareUrl);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        // Downscaled until it is under 32,000 bytes; the bytes are attached to the message as its
        // thumbnail.
        thumbBitmap = compressBitmap(screenshot);
        msg.thumbData = WXUtil.bmpToByteArray(thumbBitmap, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Prefixed with "img" and tagged with the current millisecond, so each request gets its
        // own transaction id.
        req.transaction = appendTimestamp("img");
        req.message = msg;
        // The Timeline scene posts to Moments. shareToWeChat differs only in using the Session
        // scene (a chat) and the "WeChat" file prefix.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        req.userOpenId = "wx_app_id_placeholder";

        wxApi.sendReq(req);
        shareButton.setClickable(true);
    }

    /**
     * 分享QQ
     */
    private void shareToQq() {
        if(qqShareApi == null)
            qqShareApi = Tencent.createInstance(ShopApplication.qqAppId + "", mActivity);

        String shareUrl = saveBitmapToFile(screenshot, "QQ");

        if(shareUrl.equals("")) {
            Logger.error("文件保存失败");
            return;
        }

        Bundle params = new Bundle();
        params.putString("imageLocalUrl", shareUrl);
        params.putString("appName", "店友宝");
        params.putInt("req_type", 5);
        // QqShareListener reports the outcome with toasts or a log entry.
        qqShareApi.shareToQQ(mActivity, params, new QqShareListener());
        shareButton.setClickable(true);
    }

    /**
     * 分享微信
     */
    private void shareToWeChat() {
        if(wxApi == null)
            wxApi = WXAPIFactory.createWXAPI(mActivity, "wx_app_id_placeholder", true);

        wxApi.registerApp("wx_app_id_placeholder");

        String shareUrl = saveBitmapToFile(screenshot, "WeChat");

        if(shareUrl.equals("")) {
            Logger.error("文件保存失败");
            return;
        }

        WXImageObject imageObject = new WXImageObject();
        // 设置图片的绝对路径地址
        imageObject.setImagePath(shareUrl);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        thumbBitmap = compressBitmap(screenshot);
        msg.thumbData = WXUtil.bmpToByteArray(thumbBitmap, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = appendTimestamp("img");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.userOpenId = "wx_app_id_placeholder";

        wxApi.sendReq(req);
        shareButton.setClickable(true);
    }

    /**
     * 礼包弹窗
     */
    private void showGiftDialog() {

        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(R.layout.pop_dialog_2, null);
        // Each call inflates a new layout and replaces the shared dialog field.
        dialog = new PayDialog(this.mActivity, contentView, R.style.quick_option_dialog);
        RecyclerView rv = contentView.findViewById(R.id.nearbyOrderRv);
        Button cancel = contentView.findViewById(R.id.btnCancel);

        LinearLayoutManager linear = new LinearLayoutManager(mActivity);
        linear.setOrientation(RecyclerView.HORIZONTAL);
        rv.setLayoutManager(linear);
        rv.setAdapter(giftAdapter);

        // Needed because topGifts was changed in place before this dialog was built.
        giftAdapter.notifyDataSetChanged();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The gift dialog can be dismissed by back or an outside touch; the share dialog below
        // turns this off.
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * 显示图片分享弹窗
     */
    private void showShareDialog() {

        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(R.layout.pop_dialog_3, null);

        dialog = new PayDialog(this.mActivity, contentView, R.style.quick_option_dialog);

        Button cancel = contentView.findViewById(R.id.btnCancel);
        LinearLayout shareToWeChat = contentView.findViewById(R.id.shareToWeChat);
        LinearLayout shareToQq = contentView.findViewById(R.id.shareToQq);
        LinearLayout shareToMoment = contentView.findViewById(R.id.shareToMoment);

        shareToWeChat.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) { dialog.dismiss(); shareToWeChat(); }});
        shareToQq.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) { dialog.dismiss(); shareToQq(); }});
        shareToMoment.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) { dialog.dismiss(); shareToMoments(); }});

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialog != null)
                    dialog.dismiss();
            }
        });

        // The share dialog closes only through Cancel or by choosing a target.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 压缩bitmap 缩略图
     */
    private Bitmap compressBitmap(Bitmap bitmap) {
        // Each step halves both sides and recurses until the byte count is at most 32,000; the
        // bitmap passed in is left as it is. Example at 4 bytes per pixel: 1080x1920 is 8,294,400
        // bytes. The sizes then go 540x960, 270x480, 135x240 and 67x120; the last is 32,160 bytes,
        // still too large. The next step, 33x60, is 7,920 bytes and is returned.
        Bitmap result = bitmap;
        int bitmapSize = bitmap.getByteCount(); // 返回可用于存储此位图像素的最小字节数

        if (bitmapSize >= (32 * 1000)) {
            // 压缩 /2
            int width = bitmap.getWidth() / 2;
            int height = bitmap.getHeight() / 2;

            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            result = bitmap;

            if (bitmap.getByteCount() > (32 * 1000)) // 递归压缩
                result = compressBitmap(result);
        }

        return result;
    }

    /**
     * 保存bitmap为文件 分享图片
     */
    private String saveBitmapToFile(Bitmap bitmap, String head) {
        // Files go to the Camera folder under DCIM on external storage, which is why sharing asks
        // for storage permission first.
        String path = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;

        // The name is the prefix, then the current milliseconds, then ".jpg", for example "QQ"
        // plus millis. Shares made in different milliseconds therefore never overwrite each other.
        String name = System.currentTimeMillis() + ""; // 图片后缀
        String strFile = head + name + ".jpg";
        File file = new File(path, strFile);
        if(file.exists())
            file.delete(); // 删除之前一样的图片

        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);

            fos.flush();
            fos.close();

            // The path is absolute because it is built from the external storage directory. Both
            // share SDK calls receive it as a local file path.
            return file.getPath();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Logger.error("保存bitmap为文件 失败");
        }catch (IOException e) {
            e.printStackTrace();
            Logger.error("保存bitmap为文件 失败");
        }

        // Both exception branches end here; the empty string is the failure signal the share
        // methods check for.
        return "";
    }

    /**
     * 拼接时间戳，生成请求标识
     */
    private String appendTimestamp(String type) {
        // A null type yields just the millisecond value, without a prefix.
        if (type == null)
            return String.valueOf(System.currentTimeMillis());

        return type + System.currentTimeMillis();
    }

    /**
     * Handles the QQ share result: completion and cancel each show a toast, errors are only
     * logged, and warnings are ignored.
     */
    private class QqShareListener implements IUiListener {
        @Override
        public void onComplete(Object arg0) {
            toastShow("分享成功");
        }

        @Override
        public void onCancel() {
            toastShow("取消分享");
        }

        @Override
        public void onError(UiError arg0) {
            Logger.error("QQ分享回调 onError arg0 = " + arg0);
        }

        @Override
        public void onWarning(int i) {

        }
    }
}
