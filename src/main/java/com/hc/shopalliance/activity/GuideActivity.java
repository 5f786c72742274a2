/*
 * Shows a three-page full-screen guide; when the user taps skip or enter, it preloads home data
 * and then opens MainActivity. The loads run one after another: activities, then policy, then hot
 * news, then the latest orders. Each is started only from the success branch of the one before.
 * Each step saves its reply as a JSON string in a field, and the last step packs all four strings
 * into a Bundle for MainActivity and closes this screen. A request failure, or a reply whose code
 * text lacks 200, shows the message and opens login instead; a null reply only logs and stops the
 * chain.
 */
package com.hc.shopalliance.activity;

import android.os.Bundle;
import android.view.WindowManager;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.model.ActivitiesListModel;
import com.hc.shopalliance.model.HomeHotModel;
import com.hc.shopalliance.model.HomePolicyModel;
import com.hc.shopalliance.retrofit.ApiCallback;

import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.util.PreferenceUtil;

public class GuideActivity extends BaseActivity {
    public BGABanner banner;//用于引导页
    /**
     * One Gson instance turns the typed replies of the first three requests into JSON text; the
     * orders reply is already a fastjson object and uses its own toJSONString.
     */
    public Gson gson = new Gson();
    public String activitiesJson = "";//活动列表数据
    public String policyJson = "";//政策数据
    public String hotJson = "";//热点数据
    public String ordersJson = "";//最新的十条订单

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏显示
        setContentView(R.layout.activity_guide);//指定Activity绘制的UI布局

        //清除本地数据
        PreferenceUtil.putString(mActivity, "userId", "");
        // Together with the userId write above, this blanks the stored identity and token each
        // time this screen is created. It also resets showMoney to true and blanks agreeAgreement.
        PreferenceUtil.putString(mActivity, "userToken", "");
        PreferenceUtil.putBoolean(mActivity, "showMoney", true);
        PreferenceUtil.putString(mActivity, "agreeAgreement", "");

        //初始化控件
        initView();
    }

    //初始化控件
    public final void initView() {
        banner = findViewById(R.id.banner_guide_content);//用于引导页

        // Three drawable pages in order; the delegate below gets one callback for both the skip
        // view and the enter view, so skipping early and finishing the guide behave the same.
        banner.setData(R.drawable.bg_guide_0, R.drawable.bg_guide_1, R.drawable.bg_guide_2);
        //给banner注册进入和跳过的点击事件
        banner.setEnterSkipViewIdAndDelegate(R.id.text_guide_skip, R.id.text_guide_experience, new BGABanner.GuideDelegate() {
            // isFirst is written as false before any request starts, so it stays stored even if a
            // later request fails and the user is sent to login.
            @Override
            public void onClickEnterOrSkip() {
                // The shown code dismisses this dialog in the onFailure handlers of the policy and
                // hot-news requests and on non-200 codes from policy, hot news and latest orders.
                showQmuiTipDialog("加载数据...");

                //设置为非第一次加载
                PreferenceUtil.putBoolean(mActivity, "isFirst", false);

                //加载活动列表
                loadActivities();
            }
        });
    }

    //加载活动列表
    public final void loadActivities() {
        // The two string arguments are passed to the activities request as given. On a 200 reply
        // this step hands over to loadHomePolicy3, not loadHomeHot3; loadHomeHot3 is defined next
        // but runs third.
        addSubscription(apiStores().loadActivitiesList("1","99"), new ApiCallback<ActivitiesListModel>() {
            @Override
            public void onSuccess(ActivitiesListModel data) {
                //数据解析
                if (data == null) {
                    Logger.error( "*************活动列表 数据获取失败: data = null");
                    return;
                }
                // Prefixing an empty string turns a null code into the text null, so the check
                // below fails instead of throwing. The contains test accepts any code text that
                // has 200 inside it.
                String code = "" + data.getCode();//标识码
                String msg = "" + data.getMsg();//返回信息
                if (code.contains("200")){
                    //保存数据
                    activitiesJson = "" + gson.toJson(data);
                    //加载首页政策
                    loadHomePolicy3();
                }else {
                    Logger.error( "***************活动列表 数据返回失败 msg = " + msg);
                    toastShow(msg);
                    toLoginClass();
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.error( "*************活动列表 请求失败 msg = " + msg);
                toastShow(msg);
                toLoginClass();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //加载首页热点资讯
    public final void loadHomeHot3() {
        // Third step, started only from the policy success branch; its success starts the orders
        // request.
        addSubscription(apiStores().loadHomeHot(), new ApiCallback<HomeHotModel>() {
            @Override
            public void onSuccess(HomeHotModel data) {
                //数据解析
                if (data == null) {
                    Logger.error( "*************获取首页热点资讯 数据获取失败: data = null");
                    return;
                }
                String code = "" + data.getCode();//标识码
                String msg = "" + data.getMsg();//返回信息
                if (code.contains("200")){
                    //保存数据
                    hotJson = "" + gson.toJson(data);
                    //加载最新的十条订单
                    loadLatestOrders();
                }else {
                    // Closes the loading dialog opened in the guide callback before showing the
                    // toast and switching to login.
                    dismissQmuiTipDialog();
                    Logger.error( "***************获取首页热点资讯 数据返回失败 msg = " + msg);
                    toastShow(msg);
                    toLoginClass();
                }
            }

            @Override
            public void onFailure(String msg) {
                dismissQmuiTipDialog();

                Logger.error( "*************获取首页热点资讯 请求失败 msg = " + msg);
                toastShow(msg);
                toLoginClass();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //加载首页政策
    public final void loadHomePolicy3(){
        // Second step, called from loadActivities; on success it saves the policy JSON and moves
        // on to hot news.
        addSubscription(apiStores().loadHomePolicy(), new ApiCallback<HomePolicyModel>() {
            @Override
            public void onSuccess(HomePolicyModel data) {
                //数据解析
                if (data == null) {
                    Logger.error( "*************获取首页政策 数据获取失败: data = null");
                    return;
                }
                String code = "" + data.getCode();//标识码
                String msg = "" + data.getMsg();//返回信息
                if (code.contains("200")){
                    //保存数据
                    policyJson = "" + gson.toJson(data);
                    //加载首页热点资讯
                    loadHomeHot3();
                }else {
                    dismissQmuiTipDialog();
                    Logger.error( "***************获取首页政策 数据返回失败 msg = " + msg);
                    toastShow(msg);
                    toLoginClass();
                }
            }

            @Override
            public void onFailure(String msg) {
                dismissQmuiTipDialog();

                Logger.error( "*************获取首页政策 请求失败 msg = " + msg);
                toastShow(msg);
                toLoginClass();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //获取最新的十条订单
    public final void loadLatestOrders(){
        // Final step. The reply arrives as a raw fastjson JSONObject, so code and msg are read by
        // key, not through getters.
        addSubscription(apiStores().latestTenOrders(),new ApiCallback<JSONObject>() {
            @Override
            public void onFailure(String msg) {
                Logger.error( "*************最新的十条订单 请求失败 msg = " + msg);
                toastShow(msg);
                toLoginClass();
            }

            @Override
            public void onSuccess(JSONObject data) {
                //数据解析
                if (data == null) {
                    Logger.error( "*************最新的十条订单 数据获取失败: data = null");
                    return;
                }
                // A missing code key gives null, which the prefix turns into the text null, so
                // such a reply takes the failure branch.
                String code = "" + data.get("code");//标识码
                String msg = "" + data.get("msg");//返回信息
                if (code.contains("200")){
                    //保存数据
                    ordersJson = "" + data.toJSONString();

                    //加载完数据
                    //创建bundle数据携带对象
                    Bundle bundle = new Bundle();
                    // The Bundle keys differ from the field names: home_banner carries the
                    // activities JSON and home_msg carries the orders JSON.
                    bundle.putString("home_banner", activitiesJson);
                    bundle.putString("home_policy", policyJson);
                    bundle.putString("home_hot", hotJson);
                    bundle.putString("home_msg", ordersJson);
                    //跳转到 MainActivity
                    toClass(MainActivity.class, bundle);

                    // Closes the guide once MainActivity has been started with the four JSON
                    // strings.
                    finish();

                }else {
                    dismissQmuiTipDialog();
                    Logger.error( "***************最新的十条订单 数据返回失败 msg = " + msg);
                    toastShow(msg);
                    toLoginClass();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
