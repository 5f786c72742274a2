/*
 * Runs the app's launch screen: it decides where the user goes next and preloads home-screen data.
 * A first launch goes to GuideActivity. Until the stored dyb_needAgree flag is false, a
 * non-cancelable agreement dialog is shown; only after agreement and a network permission request
 * does checkAppVersion start the network chain. The chain runs one step at a time, each callback
 * starting the next: version check, an optional update dialog, user info when logged in, then
 * activities, policy, hot news and latest orders. Each step stores its reply as JSON text, the
 * last passes all four to MainActivity in a Bundle, and most errors end in toLoginClass.
 */
package com.hc.shopalliance;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.hc.shopalliance.activity.GuideActivity;
import com.hc.shopalliance.activity.MainActivity;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.model.ActivitiesListModel;
import com.hc.shopalliance.model.HomeHotModel;
import com.hc.shopalliance.model.HomePolicyModel;
import com.hc.shopalliance.model.UserInfoModel;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.util.PreferenceUtil;
import com.hc.shopalliance.util.TextEditUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;

import app.widget.AgreementLinkSpan;

import java.util.List;

/**
 * mActivity, userId, userToken, apiStores, addSubscription, toClass, toLoginClass and toastShow
 * are used without being declared here, so they come from BaseActivity.
 */
public class SplashActivity extends BaseActivity {

    public ImageView splash_logo;
    public ImageView splash_background;
    /**
     * Turns the typed reply models of the activities, policy and hot steps back into JSON text so
     * they can travel as Bundle strings.
     */
    public Gson gson; //定义一个gson
    /**
     * Kept so onStart can tell whether the agreement dialog is already up, and so the button
     * listeners can dismiss it; it is null until showAgreementDialog first runs.
     */
    public Dialog agreementDialog;
    /**
     * Starts as true but is overwritten from preferences in initView. Once the user agrees it
     * becomes false both here and in storage, which switches onStart from showing the dialog to
     * requesting permissions.
     */
    public boolean needAgree = true;
    //定义首页数据
    public String homeBanner = "";
    /**
     * Like homeBanner, this field and the next two hold one step's reply as JSON text and stay
     * empty until that step succeeds; loadLatestOrders sends all four under the keys home_banner,
     * home_policy, home_hot and home_msg.
     */
    public String homePolicy = "";
    public String homeHot = "";
    public String homeMsg = "";
    /**
     * Set by checkAppVersion when the network chain begins. onStart checks it, so coming back to
     * the screen, for example from the browser opened by the update dialog, does not request
     * permissions and start a second chain.
     */
    private boolean chainStarted = false;









    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        initView();
    }

    public final void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        // isFirst counts as true when it is missing, so a fresh install goes to GuideActivity.
        // finish() only schedules the close, so the rest of initView still runs and the views are
        // still looked up.
        if (PreferenceUtil.get(this, "isFirst", true)) {
            toClass(GuideActivity.class);
            finish();
        }
        // A missing key gives true, so the agreement dialog shows until consent has been stored.
        needAgree = PreferenceUtil.get(mActivity, "dyb_needAgree", true);
        // 创建Gson对象
        gson = new Gson();
        splash_logo = findViewById(R.id.splash_logo);
        // bringToFront raises each image above its siblings within its own parent, in the order of
        // the calls.
        splash_logo.bringToFront();
        splash_background = findViewById(R.id.splash_background);
        splash_background.bringToFront();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the screen, so the dialog and the chain start here only
        // when they are not already under way.
        if (needAgree) {
            // A null dialog has never been built. A built but hidden one was dismissed, which
            // happens only from its two buttons, so this check keeps a second dialog from stacking
            // on the first.
            if (agreementDialog == null || !agreementDialog.isShowing()) {
                showAgreementDialog();
            }
        }else if (!chainStarted) {
            //检查手机网络权限
            PermissionX.init(this)
                .permissions(Manifest.permission.INTERNET)
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allAuthed, List<String> authed, List<String> denied) {
                        // INTERNET is a normal permission granted at install, so allAuthed is
                        // expected to be true; if it is not, all loading is skipped and the user
                        // leaves through toLoginClass.
                        if (!allAuthed) {
                            toastShow("请开启网络访问权限");
                            toLoginClass();
                        }else {
                            //检查版本更新
                            checkAppVersion();
                        }
                    }
                });
        }
    }







    //检查版本更新
    public final void checkAppVersion() {
        // Set first, so any onStart that arrives while this request is still in flight does not
        // start the chain again.
        chainStarted = true;
        // Sends the installed version code from TextEditUtil along with the fixed "1"; the data
        // object of the reply is read for status, is_force and v_url.
        addSubscription(apiStores().loadVersionUpdate("1", TextEditUtil.getVersionCode(mActivity)),
                new ApiCallback<JSONObject>() {
                               @Override
                               public void onSuccess(JSONObject data) {
                                   // A null body stops the chain here with no toast and no
                                   // navigation, so the splash stays on screen; every later step
                                   // handles a null body the same way.
                                   if (data == null) {
                                       Logger.error("*************检查版本更新 数据获取失败: data = null");
                                       return;
                                   }
                                   // Adding "" turns a missing key into the text "null". Because
                                   // contains is used rather than equals, 200 and "200" both pass,
                                   // and so does any code text that includes 200.
                                   String strCode = data.get("code") + "";
                                   String strMsg = data.get("msg") + "";
                                   if (strCode.contains("200")) {
                                       JSONObject dataMap = data.getJSONObject("data");
                                       String strIsOpen = dataMap.get("status") + "";
                                       // A status containing 1 opens the update dialog, which then
                                       // owns the next step. Anything else, including "null" when
                                       // the key is missing, goes straight to checkLoginOrProceed.
                                       if (strIsOpen.contains("1")) {
                                           String strIsForce = dataMap.get("is_force") + "";
                                           String strUrl = dataMap.get("v_url") + "";
                                           openUpdateDialog(strIsForce, strUrl);
                                       }else {
                                           //版本升级通道关闭 加载下一个接口
                                           checkLoginOrProceed();
                                       }
                                   }else if (strCode.contains("401")) {
                                       // A 401 code skips every later request.
                                       toLoginClass();
                                   } else {
                                       // Unlike checkLoginOrProceed, this branch still sends a
                                       // logged-out user through the activities, policy, hot and
                                       // order requests before MainActivity.
                                       Logger.error("***************检查版本更新 数据返回失败 msg = " + strMsg);
                                       toastShow(strMsg);
                                       //返回失败 则判断是否登录了
                                       if (userId.isEmpty() || userToken.isEmpty()) {
                                           //没有登录 则加载活动列表
                                           loadActivitiesList2();
                                       }else {
                                           //已经登录 要加载个人数据
                                           loadUserInfo2();
                                       }
                                   }
                               }

                               @Override
                               public void onFailure(String msg) {
                                   Logger.error("*************检查版本更新 msg = " + msg);
                                   toastShow(msg);
                                   // A failed version request does not stop startup: it carries on
                                   // exactly as a closed update channel does.
                                   checkLoginOrProceed();
                               }

                               @Override
                               public void onFinish() {

                               }
                           }
                );
    }



    //判断是否登录  直接跳转主页
    public final void checkLoginOrProceed() {
        // The user counts as logged in only when both userId and userToken are non-empty. If
        // either is empty, MainActivity opens at once with four empty strings, so on this path no
        // home data is preloaded.
        if (!userId.isEmpty() && !userToken.isEmpty()) {
            //已登录 加载个人数据
            loadUserInfo2();
        }else {
            //没有登录 直接跳转主页
            Bundle bundle = new Bundle();
            bundle.putString("home_banner", "");
            bundle.putString("home_policy", "");
            bundle.putString("home_hot", "");
            bundle.putString("home_msg", "");
            toClass(MainActivity.class, bundle);
            // Finishing removes the splash from the back stack, so pressing back in MainActivity
            // does not return here.
            finish();
        }
    }


    //加载个人数据
    public final void loadUserInfo2() {
        // Runs only for a logged-in user. On a 200 code it caches the profile and continues with
        // loadActivitiesList2; a 401, any other code or a failed request leaves through
        // toLoginClass.
        addSubscription(apiStores().loadUserInfo(userId, userToken),
                new ApiCallback<UserInfoModel>() {
                               @Override
                               public void onSuccess(UserInfoModel data) {
                                   if (data == null) {
                                       Logger.error("*************获取用户信息 数据获取失败: data = null");
                                       return;
                                   }
                                   String strCode = data.getCode() + "";
                                   String strMsg = data.getMsg() + "";
                                   if (strCode.contains("200")) {
                                       //登录成功
                                       PreferenceUtil.put(mActivity, "icon", data.getData().getIcon() + "");
                                       PreferenceUtil.put(mActivity, "user_name", data.getData().getUser_name() + "");
                                       PreferenceUtil.put(mActivity, "user_phone", data.getData().getUser_phone() + "");
                                       PreferenceUtil.put(mActivity, "user_money", data.getData().getUser_money() + "");
                                       PreferenceUtil.put(mActivity, "lock_money", data.getData().getLock_money() + "");
                                       PreferenceUtil.put(mActivity, "bank_name", data.getData().getBank_name() + "");
                                       PreferenceUtil.put(mActivity, "bank_card", data.getData().getBank_card() + "");
                                       PreferenceUtil.put(mActivity, "inviter_id", data.getData().getInviter_id() + "");
                                       PreferenceUtil.put(mActivity, "inviter_name", data.getData().getInviter_name() + "");
                                       PreferenceUtil.put(mActivity, "inviter_phone", data.getData().getInviter_phone() + "");
                                       PreferenceUtil.put(mActivity, "level", data.getData().getLevel() + "");
                                       PreferenceUtil.put(mActivity, "pay_pswd", data.getData().getPay_pswd() + "");
                                       PreferenceUtil.put(mActivity, "real_status", data.getData().getReal_status() + "");
                                       PreferenceUtil.put(mActivity, "status", data.getData().getStatus() + "");
                                       PreferenceUtil.put(mActivity, "create_time", data.getData().getCreate_time() + "");
                                       PreferenceUtil.put(mActivity, "real_time", data.getData().getReal_time() + "");
                                       PreferenceUtil.put(mActivity, "is_partner", data.getData().getIs_partner() + "");
                                       PreferenceUtil.put(mActivity, "wine_partner", data.getData().getIs_partner() + "");
                                       PreferenceUtil.put(mActivity, "wine_coupon", data.getData().getIs_partner() + "");
                                       PreferenceUtil.put(mActivity, "card_id", data.getData().getCard_id() + "");
                                       PreferenceUtil.put(mActivity, "bonus_level", data.getData().getBonus_level() + "");
                                       PreferenceUtil.put(mActivity, "is_tx", data.getData().getIs_tx() + "");
                                       PreferenceUtil.put(mActivity, "is_team", data.getData().getIs_team() + "");
                                       PreferenceUtil.put(mActivity, "is_buy", data.getData().getIs_buy() + "");
                                       //加载活动列表
                                       loadActivitiesList2();
                                   } else if (strCode.contains("401")) {
                                       toLoginClass();
                                   } else {
                                       //登录失败
                                       toLoginClass();
                                       Logger.error("***************获取用户信息 数据返回失败 msg = " + strMsg);
                                       toastShow(strMsg);
                                   }
                               }

                               @Override
                               public void onFailure(String msg) {
                                   Logger.error("*************获取用户信息 请求失败 msg = " + msg);
                                   toastShow(msg);
                                   toLoginClass();
                               }

                               @Override
                               public void onFinish() {
                               }
                           }
                );
    }






    //加载活动列表  之后加载政策
    public final void loadActivitiesList2() {
        // Reached from checkAppVersion for a logged-out user or from loadUserInfo2 after the
        // profile is cached; both fixed string arguments are passed through unchanged.
        addSubscription(apiStores().loadActivitiesList("1", "99"),
                new ApiCallback<ActivitiesListModel>() {
                               @Override
                               public void onSuccess(ActivitiesListModel data) {
                                   if (data == null) {
                                       Logger.error("*************活动列表 数据获取失败: data = null");
                                       return;
                                   }
                                   String strCode = data.getCode() + "";
                                   String strMsg = data.getMsg() + "";
                                   if (strCode.contains("200")) {
                                       // gson serializes the whole model, code and msg included,
                                       // not just its list.
                                       homeBanner = "" + gson.toJson(data);
                                       //加载政策
                                       loadHomePolicy2();
                                   } else {
                                       Logger.error("***************活动列表 数据返回失败 msg = " + strMsg);
                                       toastShow(strMsg);
                                       // As in the later steps, an error code here also moves to
                                       // the login screen.
                                       toLoginClass();
                                   }
                               }

                               @Override
                               public void onFailure(String msg) {
                                   Logger.error("*************活动列表 请求失败 msg = " + msg);
                                   toastShow(msg);
                                   toLoginClass();
                               }

                               @Override
                               public void onFinish() {

                               }
                           }
                );
    }


    //加载政策
    public final void loadHomePolicy2() {
        // Third step of the home-data chain. It takes no user arguments and stores the serialized
        // model in homePolicy before calling loadHomeHot2.
        addSubscription(apiStores().loadHomePolicy(),
                new ApiCallback<HomePolicyModel>() {
                               @Override
                               public void onSuccess(HomePolicyModel data) {
                                   if (data == null) {
                                       Logger.error("*************获取首页政策 数据获取失败: data = null");
                                       return;
                                   }
                                   String strCode = data.getCode() + "";
                                   String strMsg = data.getMsg() + "";
                                   if (strCode.contains("200")) {
                                       homePolicy = "" + gson.toJson(data);
                                       //加载热点
                                       loadHomeHot2();
                                   } else {
                                       Logger.error("***************获取首页政策 数据返回失败 msg = " + strMsg);
                                       toastShow(strMsg);
                                       toLoginClass();
                                   }
                               }

                               @Override
                               public void onFailure(String msg) {
                                   Logger.error("*************获取首页政策 请求失败 msg = " + msg);
                                   toastShow(msg);
                                   toLoginClass();
                               }

                               @Override
                               public void onFinish() {

                               }
                           }
                );
    }


    //加载热点资讯
    public final void loadHomeHot2() {
        // Fourth step: its result goes to homeHot, and it hands off to loadLatestOrders, the last
        // network call before the splash is left.
        addSubscription(apiStores().loadHomeHot(),
                new ApiCallback<HomeHotModel>() {
                               @Override
                               public void onSuccess(HomeHotModel data) {
                                   if (data == null) {
                                       Logger.error("*************获取首页热点资讯 数据获取失败: data = null");
                                       return;
                                   }
                                   String strCode = data.getCode() + "";
                                   String strMsg = data.getMsg() + "";
                                   if (strCode.contains("200")) {
                                       homeHot = "" + gson.toJson(data);
                                       //加载最新的十条订单
                                       loadLatestOrders();
                                   } else {
                                       Logger.error("***************获取首页热点资讯 数据返回失败 msg = " + strMsg);
                                       toastShow(strMsg);
                                       toLoginClass();
                                   }
                               }

                               @Override
                               public void onFailure(String msg) {
                                   Logger.error("*************获取首页热点资讯 请求失败 msg = " + msg);
                                   toastShow(msg);
                                   toLoginClass();
                               }

                               @Override
                               public void onFinish() {
                               }
                           }
                );
    }


    //加载最新的十条订单
    public final void loadLatestOrders() {
        // Last step. Only a 200 code here reaches MainActivity with all four strings; any other
        // code or a failed request goes to toLoginClass, even though the three earlier replies
        // were already loaded.
        addSubscription(apiStores().latestTenOrders(),
                new ApiCallback<JSONObject>() {
                               @Override
                               public void onSuccess(JSONObject data) {
                                   if (data == null) {
                                       Logger.error("*************最新的十条订单 数据获取失败: data = null");
                                       return;
                                   }
                                   String strCode = data.get("code") + "";
                                   String strMsg = data.get("msg") + "";
                                   if (strCode.contains("200")) {
                                       // This reply is a fastjson JSONObject, so it is written
                                       // with its own toJSONString; gson is used only for the
                                       // typed models above.
                                       homeMsg = "" + data.toJSONString();
                                       //跳转主页面
                                       Bundle bundle = new Bundle();
                                       // These are the same four keys that checkLoginOrProceed
                                       // fills with empty strings, so MainActivity reads the same
                                       // keys on both paths.
                                       bundle.putString("home_banner", homeBanner);
                                       bundle.putString("home_policy", homePolicy);
                                       bundle.putString("home_hot", homeHot);
                                       bundle.putString("home_msg", homeMsg);
                                       toClass(MainActivity.class, bundle);
                                       finish();
                                   } else {
                                       Logger.error("***************最新的十条订单 数据返回失败 msg = " + strMsg);
                                       toastShow(strMsg);
                                       toLoginClass();
                                   }
                               }

                               @Override
                               public void onFailure(String msg) {
                                   Logger.error("*************最新的十条订单 请求失败 msg = " + msg);
                                   toastShow(msg);
                                   toLoginClass();
                               }

                               @Override
                               public void onFinish() {
                               }
                           }
                );
    }






    //弹出更新提示框
    public final void openUpdateDialog(String strIsForce, String strUrl) {
        // Builds a custom update dialog. The startup flow pauses here, because only the cancel
        // button continues to checkLoginOrProceed.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View viewDialog = LayoutInflater.from(this).inflate(R.layout.dialog_update_version, null);
        Button cancel = viewDialog.findViewById(R.id.dialog_update_version_cancel);
        Button sure = viewDialog.findViewById(R.id.dialog_update_version_sure);
        View line = viewDialog.findViewById(R.id.dialog_update_version_line);
        Dialog updateVersion = dialog.create();
        // Touches outside the dialog and the back key are both disabled, so the two buttons are
        // the only way out.
        updateVersion.setCanceledOnTouchOutside(false);
        updateVersion.setCancelable(false);
        updateVersion.show();
        // The custom view is installed after show(), replacing the AlertDialog's own content, and
        // the transparent background keeps the default window frame from showing around the
        // layout.
        updateVersion.getWindow().setContentView(viewDialog);
        updateVersion.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        updateVersion.getWindow().setGravity(Gravity.CENTER);
        //强制更新时隐藏取消按钮
        if (strIsForce.contains("1")) {
            // An is_force value containing 1, such as "1", hides cancel and its divider, so the
            // download link is the only choice left.
            cancel.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            cancel.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the dialog is closed before checkLoginOrProceed may finish
                // the activity.
                updateVersion.dismiss();
                //加载个人数据
                checkLoginOrProceed();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发起跳转
                Logger.debug("*************跳转链接 url = " + strUrl);
                // Opens v_url with ACTION_VIEW. The dialog stays up and the chain does not go on,
                // and because chainStarted is already true, coming back to the splash restarts
                // nothing.
                Intent intentUpdate = new Intent("android.intent.action.VIEW", Uri.parse(strUrl));
                startActivity(intentUpdate);
            }
        });
    }









    //用户协议
    public final void showAgreementDialog() {
        // Built on mActivity and made non-cancelable below. Reject ends the splash; agree stores
        // consent and starts the permission request.
        AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity);
        View viewDialog = LayoutInflater.from(mActivity).inflate(R.layout.dialog_register_privacy_agreement, null);
        TextView titleDesc = viewDialog.findViewById(R.id.app_title_desc);
        TextView contentDesc = viewDialog.findViewById(R.id.app_content_desc);
        QMUIRoundButton btnReject = viewDialog.findViewById(R.id.app_no_agree);
        QMUIRoundButton btnAgree = viewDialog.findViewById(R.id.app_agree);
        titleDesc.setText("用户注册协议和隐私政策");
        String strPrivacy = "欢迎使用店友宝。为了更好的保护您的权益，" +
                "请务必在使用前，审慎阅读、充分理解" +
                "“用户注册协议”和“隐私政策”" +
                "各条款，我们所采的信息仅用于为您提供优质的服务体验，" +
                "你可以阅读《用户注册协议》和《隐私政策》了解全部的条款内容。" +
                "如您同意，请点击“同意”开始接受我们的服务，感谢您的信任。";
        SpannableString spanPrivacy = new SpannableString(strPrivacy);
        AgreementLinkSpan privacy1 = new AgreementLinkSpan(mActivity, "url_register");
        AgreementLinkSpan privacy2 = new AgreementLinkSpan(mActivity, "url_privacy");
        // The spans use fixed, end-exclusive character offsets into strPrivacy, 84 to 92 and 93 to
        // 99, so any edit to the text before or inside those ranges changes which characters
        // become links.
        spanPrivacy.setSpan(privacy1, 84, 92, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPrivacy.setSpan(privacy2, 93, 99, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentDesc.setText(spanPrivacy);
        // LinkMovementMethod lets the clickable spans receive taps; without it the text still
        // shows but clicks on the links do nothing.
        contentDesc.setMovementMethod(LinkMovementMethod.getInstance());
        btnReject.setText("拒绝");
        btnAgree.setText("同意");
        btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // agreementDialog is read when the button is clicked, which is after the
                // assignment at the end of this method, so by then it is set.
                agreementDialog.dismiss();
                finish();
            }
        });
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreementDialog.dismiss();
                // Consent is written to storage and to the field together, so both the current
                // onStart checks and later launches skip the dialog.
                PreferenceUtil.put(mActivity, "dyb_needAgree", false);
                needAgree = false;
                PreferenceUtil.put(mActivity, "agreeAgreement", "yes");
                ShopApplication.initPush();

                //检查手机网络权限
                PermissionX.init(SplashActivity.this)
                    .permissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_WIFI_STATE)
                    .request(new RequestCallback() {
                        @Override
                        public void onResult(boolean allAuthed, List<String> authed, List<String> denied) {
                            if (!allAuthed) {
                                toastShow("请开启网络访问权限");
                                //跳转应用设置
                                Intent phoneIntent = new Intent("android.settings.APPLICATION_SETTINGS");
                                startActivity(phoneIntent);
                            }else {
                                //检查版本更新
                                checkAppVersion();
                            }
                        }
                    });
            }
        });
        // Assigned before show(), so onStart's isShowing check and both button listeners see this
        // dialog.
        agreementDialog = dialog.create();
        agreementDialog.setCancelable(false);
        agreementDialog.show();
        agreementDialog.getWindow().setContentView(viewDialog);
        agreementDialog.getWindow().setGravity(Gravity.CENTER);
    }
}
