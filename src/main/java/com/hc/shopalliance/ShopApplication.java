/*
 * Holds the running Application in a static field so static helpers can reach a Context, and
 * starts push only after the user agreement flag has been stored. The push setup, push shutdown
 * and user-data reset helpers all use that static instance, so they only work after onCreate has
 * run. Logout chains the data reset and the push shutdown.
 */
package com.hc.shopalliance;

import android.app.Application;
import android.content.Context;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.hc.shopalliance.util.ActivityStack;
import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.util.PreferenceUtil;
import com.hc.shopalliance.util.SdkInitializer;

public class ShopApplication extends Application {

    /**
     * Assigned in onCreate and passed as the Context by every static helper here.
     */
    public static ShopApplication instance;

    public static String registerUrl="https://shop.example/sign/html/register.html";



    //获取上下文
    public static Context getInstance() {
        return instance;
    }

    public static String appId = "YOUR_APP_ID";

    public static String qqAppId = "YOUR_QQ_APP_ID";

    /**
     * Takes registerUrl's value at class initialisation, so later changes to registerUrl do not
     * change shareUrl.
     */
    public static String shareUrl = registerUrl;

    /**
     * 初始化极光推送
     */
    public static void initPush(){
        Logger.log("*****极光推送初始化推送服务");
        //Debug
        JPushInterface.setDebugMode(true);
        //Authention
        JCollectionAuth.setAuth(instance,true);
        // Collection auth is granted before init; disablePush revokes it again after stopping
        // push.
        JPushInterface.init(instance);
    }

    /**
     * 清空用户信息数据
     */
    public static void clearUserData() {
        PreferenceUtil.put(instance, "userId", "");
        PreferenceUtil.put(instance, "userToken", "");
        PreferenceUtil.put(instance, "icon", "");
        PreferenceUtil.put(instance, "user_name", "");
        PreferenceUtil.put(instance, "user_phone", "");
        PreferenceUtil.put(instance, "user_money", "");
        PreferenceUtil.put(instance, "lock_money", "");
        PreferenceUtil.put(instance, "bank_name", "");
        PreferenceUtil.put(instance, "bank_card", "");
        PreferenceUtil.put(instance, "inviter_id", "");
        PreferenceUtil.put(instance, "inviter_name", "");
        PreferenceUtil.put(instance, "inviter_phone", "");
        PreferenceUtil.put(instance, "level", "");
        PreferenceUtil.put(instance, "pay_pswd", "");
        PreferenceUtil.put(instance, "real_status", "");
        PreferenceUtil.put(instance, "status", "");
        PreferenceUtil.put(instance, "create_time", "");
        PreferenceUtil.put(instance, "real_time", "");
        PreferenceUtil.put(instance, "is_partner", "");
        PreferenceUtil.put(instance, "wine_partner", "");
        PreferenceUtil.put(instance, "wine_coupon", "");
        PreferenceUtil.put(instance, "card_id", "");
        PreferenceUtil.put(instance, "bonus_level", "");
        PreferenceUtil.put(instance, "is_tx", "");
        PreferenceUtil.put(instance, "is_team", "");
        PreferenceUtil.put(instance, "is_buy", "");
        // The only non-string reset, which sets this flag to true rather than empty.
        PreferenceUtil.put(instance, "dyb_needAgree", true);
        // Clearing this means the next onCreate will not start push until the agreement is stored
        // again.
        PreferenceUtil.put(instance, "agreeAgreement", "");
    }

    /**
     * 停止极光推送
     */
    public static void disablePush(){
        JPushInterface.deleteAlias(instance,0);
        JPushInterface.stopPush(instance);
        JCollectionAuth.setAuth(instance,false);
    }

    // 退出登录：清空用户信息并停止推送
    public static void logout() {
        clearUserData();
        // Stored user data is cleared first, then push is stopped.
        disablePush();
    }

    public static void finishAllActivities() {
        ActivityStack.getInstance().finishAll();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must come before initPush below, which reads instance.
        instance = this;
        //关闭debug模式
        Logger.setDebug(false);
        SdkInitializer.init(this);
        //初始化极光功能
        String agree="" + PreferenceUtil.get(this, "agreeAgreement", "");
        if(!agree.isEmpty()&&!agree.equals("null")) initPush();
    }

}
