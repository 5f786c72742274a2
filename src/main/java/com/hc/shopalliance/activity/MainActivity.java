/*
 * Main screen that pages three fragments under a three-tab bottom bar. selectedTab mirrors the
 * pager item, and every path that changes it also calls setCurrentItem and the matching
 * selectXTab, which recolors the icons and text and switches the status bar mode. onCreate builds
 * the views and shows the agreement dialog until it is accepted. onStart reloads the stored
 * credentials and either stops push when they are missing or calls fetchUserInfo, which caches the
 * profile fields and sets the push alias. Back on tab 2 or 3 returns to tab 1; on tab 1 it needs
 * two presses within two seconds to go to the home screen.
 */
package com.hc.shopalliance.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.jpush.android.api.JPushInterface;

import com.hc.shopalliance.R;
import com.hc.shopalliance.ShopApplication;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.customize.MyViewPager;
import com.hc.shopalliance.model.UserInfoModel;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import app.adapter.FragmentListPagerAdapter;
import app.agent.HomeEarningsFragment;
import app.agent.HomeFragment;
import app.agent.UserCenterFragment;
import app.widget.AgreementLinkSpan;
import com.hc.shopalliance.utils.StatusBarUtils;
import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Index 0–2, kept equal to the pager's current item and to the highlighted tab.
     */
    public int selectedTab = 0;
    public ImageView firstTabIcon;
    public ImageView secondTabIcon;
    public ImageView thirdTabIcon;
    public TextView firstTabText;
    public TextView secondTabText;
    public TextView thirdTabText;
    public LinearLayout firstTabLayout;
    public LinearLayout secondTabLayout;
    public LinearLayout thirdTabLayout;
    public MyViewPager viewPager;
    public Bundle extras;
    public Dialog agreementDialog;
    public FragmentManager fragmentManager;
    public ArrayList<Fragment> fragments;
    /**
     * Static, so it is shared by every instance. The first back press sets it and a timer clears
     * it 2000 ms later.
     */
    public static Boolean backPressedOnce = false;
    public static boolean initialized;

    public final void initView() {
        StatusBarUtils.translucent(this);
        StatusBarUtils.setStatusBarLightMode(this);
        // The launch extras are handed to the first page through HomeFragment.newInstance.
        extras = getIntent().getExtras();
        viewPager = findViewById(R.id.vp_main);
        firstTabIcon = findViewById(R.id.iv_main_tab1_icon);
        secondTabIcon = findViewById(R.id.iv_main_tab2_icon);
        thirdTabIcon = findViewById(R.id.iv_main_tab3_icon);
        firstTabText = findViewById(R.id.tv_main_tab1_text);
        secondTabText = findViewById(R.id.tv_main_tab2_text);
        thirdTabText = findViewById(R.id.tv_main_tab3_text);
        firstTabLayout = findViewById(R.id.ll_main_tab1);
        secondTabLayout = findViewById(R.id.ll_main_tab2);
        thirdTabLayout = findViewById(R.id.ll_main_tab3);
        firstTabLayout.setOnClickListener(this);
        secondTabLayout.setOnClickListener(this);
        thirdTabLayout.setOnClickListener(this);

        // The order here fixes the page indices 0, 1 and 2, which onClick, onStart and onKeyDown
        // map to the first, second and third tab.
        fragments = new ArrayList<>();
        fragments.add(HomeFragment.newInstance(extras));
        fragments.add(new HomeEarningsFragment());
        fragments.add(new UserCenterFragment());

        fragmentManager = getSupportFragmentManager();
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(fragmentManager, fragments);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(3);
        selectedTab = 0;
        viewPager.setCurrentItem(selectedTab);
        selectFirstTab();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();

        // Acceptance stores "yes". An empty or "null" value means it was never accepted, so the
        // dialog appears on every creation until the user accepts.
        String agreementAgree = PreferenceUtil.getString(this, "agreeAgreement", "");
        if (agreementAgree.isEmpty() || agreementAgree.equals("null")) {
            showAgreementDialog();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (selectedTab == 0) {
                handleBackPress();
            } else {
                selectedTab = 0;
                viewPager.setCurrentItem(selectedTab);
                selectFirstTab();
            }
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-read on each start, so values stored elsewhere since the last start are used by the
        // checks and the request below.
        userId = PreferenceUtil.getString(this, "userId", "");
        userToken = PreferenceUtil.getString(this, "userToken", "");

        // Re-applies the tab colors and status bar mode for whatever page is showing. For example,
        // page 1 leads to selectSecondTab and a dark status bar.
        if (viewPager != null) {
            switch (viewPager.getCurrentItem()) {
                case 0:
                    selectedTab = 0;
                    viewPager.setCurrentItem(selectedTab);
                    selectFirstTab();
                    break;
                case 1:
                    selectedTab = 1;
                    viewPager.setCurrentItem(selectedTab);
                    selectSecondTab();
                    break;
                case 2:
                    selectedTab = 2;
                    viewPager.setCurrentItem(selectedTab);
                    selectThirdTab();
                    break;
            }
        }


        // Without both values, the push alias is deleted, push is stopped and no profile request
        // is made.
        if (userId.isEmpty() || userToken.isEmpty()) {
            JPushInterface.deleteAlias(this, 0);
            JPushInterface.stopPush(getApplicationContext());
            return;
        }
        fetchUserInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_main_tab1:
                // Tapping the tab that is already selected does nothing.
                if (selectedTab == 0) break;
                selectedTab = 0;
                viewPager.setCurrentItem(selectedTab);
                selectFirstTab();
                break;
            case R.id.ll_main_tab2:
                if (selectedTab == 1) break;
                selectedTab = 1;
                viewPager.setCurrentItem(selectedTab);
                selectSecondTab();
                break;
            case R.id.ll_main_tab3:
                if (selectedTab == 2) break;
                selectedTab = 2;
                viewPager.setCurrentItem(selectedTab);
                selectThirdTab();
                break;
        }
    }

    /**
     * 筛选第一个按钮
     */
    public final void selectFirstTab() {
        // The first tab uses a light status bar mode, while selectSecondTab and selectThirdTab
        // switch to dark mode.
        StatusBarUtils.setStatusBarLightMode(this);
        firstTabIcon.setColorFilter(getResources().getColor(R.color.colorPrimary));
        secondTabIcon.setColorFilter(getResources().getColor(R.color.gray_bf));
        thirdTabIcon.setColorFilter(getResources().getColor(R.color.gray_bf));
        firstTabText.setTextColor(getResources().getColor(R.color.text_selected));
        secondTabText.setTextColor(getResources().getColor(R.color.gray_bf));
        thirdTabText.setTextColor(getResources().getColor(R.color.gray_bf));
    }

    /**
     * 筛选第二个按钮
     */
    public final void selectSecondTab() {
        StatusBarUtils.setStatusBarDarkMode(this);
        firstTabIcon.setColorFilter(getResources().getColor(R.color.gray_bf));
        secondTabIcon.setColorFilter(getResources().getColor(R.color.colorPrimary));
        thirdTabIcon.setColorFilter(getResources().getColor(R.color.gray_bf));
        firstTabText.setTextColor(getResources().getColor(R.color.gray_bf));
        secondTabText.setTextColor(getResources().getColor(R.color.text_selected));
        thirdTabText.setTextColor(getResources().getColor(R.color.gray_bf));
    }

    /**
     * 筛选第三个按钮
     */
    public final void selectThirdTab() {
        StatusBarUtils.setStatusBarDarkMode(this);
        firstTabIcon.setColorFilter(getResources().getColor(R.color.gray_bf));
        secondTabIcon.setColorFilter(getResources().getColor(R.color.gray_bf));
        thirdTabIcon.setColorFilter(getResources().getColor(R.color.colorPrimary));
        firstTabText.setTextColor(getResources().getColor(R.color.gray_bf));
        secondTabText.setTextColor(getResources().getColor(R.color.gray_bf));
        thirdTabText.setTextColor(getResources().getColor(R.color.text_selected));
    }

    /**
     * 处理返回键按下事件
     */
    public final void handleBackPress() {
        // A second press while the flag is set sends a HOME intent instead of finishing, so this
        // activity stays alive in the background. Pressing at 0 s and again at 1.5 s goes home,
        // but pressing at 0 s and again at 2.5 s only shows the toast again.
        if (backPressedOnce) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return;
        }
        backPressedOnce = true;
        Toast.makeText(this, "再按一次回到桌面", Toast.LENGTH_SHORT).show();
        // Each first press creates a new Timer. Its task runs off the main thread and only clears
        // the static flag.
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                backPressedOnce = false;
            }
        };
        timer.schedule(task, 2000);
    }

    /**
     * 获取用户信息
     */
    public final void fetchUserInfo() {
        // A code containing "200" stores the profile and enables push, a code containing "401"
        // goes to the login screen, and any other code shows the server message.
        addSubscription(apiStores().loadUserInfo(userId, userToken), new ApiCallback<UserInfoModel>() {
            @Override
            public void onSuccess(UserInfoModel userInfoModel) {
                if (userInfoModel == null) {
                    Logger.log("*************获取用户信息 数据获取失败: data = null");
                    return;
                }
                String code = "" + userInfoModel.getCode();
                String msg = "" + userInfoModel.getMsg();
                if (code.contains("200")) {
                    // The in-memory userId and userToken are refreshed together with the stored
                    // ones. Each value is prefixed with "", so a null field is stored as the text
                    // "null", which the checks elsewhere compare against.
                    userId = "" + userInfoModel.getData().getUser_id();
                    userToken = "" + userInfoModel.getData().getToken();
                    PreferenceUtil.putString(mActivity, "userId", "" + userInfoModel.getData().getUser_id());
                    PreferenceUtil.putString(mActivity, "userToken", "" + userInfoModel.getData().getToken());
                    PreferenceUtil.putString(mActivity, "icon", "" + userInfoModel.getData().getIcon());
                    PreferenceUtil.putString(mActivity, "user_name", "" + userInfoModel.getData().getUser_name());
                    PreferenceUtil.putString(mActivity, "user_phone", "" + userInfoModel.getData().getUser_phone());
                    PreferenceUtil.putString(mActivity, "user_money", "" + userInfoModel.getData().getUser_money());
                    PreferenceUtil.putString(mActivity, "lock_money", "" + userInfoModel.getData().getLock_money());
                    PreferenceUtil.putString(mActivity, "bank_name", "" + userInfoModel.getData().getBank_name());
                    PreferenceUtil.putString(mActivity, "bank_card", "" + userInfoModel.getData().getBank_card());
                    PreferenceUtil.putString(mActivity, "inviter_id", "" + userInfoModel.getData().getInviter_id());
                    PreferenceUtil.putString(mActivity, "inviter_name", "" + userInfoModel.getData().getInviter_name());
                    PreferenceUtil.putString(mActivity, "inviter_phone", "" + userInfoModel.getData().getInviter_phone());
                    PreferenceUtil.putString(mActivity, "level", "" + userInfoModel.getData().getLevel());
                    PreferenceUtil.putString(mActivity, "pay_pswd", "" + userInfoModel.getData().getPay_pswd());
                    PreferenceUtil.putString(mActivity, "real_status", "" + userInfoModel.getData().getReal_status());
                    PreferenceUtil.putString(mActivity, "status", "" + userInfoModel.getData().getStatus());
                    PreferenceUtil.putString(mActivity, "create_time", "" + userInfoModel.getData().getCreate_time());
                    PreferenceUtil.putString(mActivity, "real_time", "" + userInfoModel.getData().getReal_time());
                    PreferenceUtil.putString(mActivity, "is_partner", "" + userInfoModel.getData().getIs_partner());
                    // wine_partner and wine_coupon are both written from getIs_partner, the same
                    // value stored as is_partner.
                    PreferenceUtil.putString(mActivity, "wine_partner", "" + userInfoModel.getData().getIs_partner());
                    PreferenceUtil.putString(mActivity, "wine_coupon", "" + userInfoModel.getData().getIs_partner());
                    PreferenceUtil.putString(mActivity, "card_id", "" + userInfoModel.getData().getCard_id());
                    PreferenceUtil.putString(mActivity, "bonus_level", "" + userInfoModel.getData().getBonus_level());
                    PreferenceUtil.putString(mActivity, "is_tx", "" + userInfoModel.getData().getIs_tx());
                    PreferenceUtil.putString(mActivity, "is_team", "" + userInfoModel.getData().getIs_team());
                    PreferenceUtil.putString(mActivity, "is_buy", "" + userInfoModel.getData().getIs_buy());
                    // The alias is the fresh userId, and resuming push reverses the stopPush that
                    // onStart calls when credentials are missing.
                    JPushInterface.setAlias(mActivity, 0, userId);
                    JPushInterface.resumePush(getApplicationContext());
                } else if (code.contains("401")) {
                    toLoginClass();
                } else {
                    Logger.log("***************获取用户信息 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.log("*************获取用户信息 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 弹出用户协议
     */
    public final void showAgreementDialog() {
        // Builds a custom agreement view in an AlertDialog whose only exits are the two buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_agreement, null);
        TextView tvTitle = view.findViewById(R.id.tv_agreement_title);
        TextView tvContent = view.findViewById(R.id.tv_agreement_content);
        QMUIRoundButton btnNo = view.findViewById(R.id.btn_agreement_no);
        QMUIRoundButton btnYes = view.findViewById(R.id.btn_confirm);
        tvTitle.setText("用户注册协议和隐私政策");
        // 设置超链接文本
        String msg = "欢迎使用乐享通。为了更好的保护您的权益，请务必在使用前，审慎阅读、充分理解“用户注册协议”和“隐私政策”各条款，我们所采的信息仅用于为您提供优质的服务体验，你可以阅读《用户注册协议》和《隐私政策》了解全部的条款内容。如您同意，请点击“同意”开始接受我们的服务，感谢您的信任。";
        SpannableString content = new SpannableString(msg);
        AgreementLinkSpan registerSpan = new AgreementLinkSpan(mActivity, "url_register");
        AgreementLinkSpan privacySpan = new AgreementLinkSpan(mActivity, "url_privacy");
        // The spans sit at fixed character offsets in msg, with the end index exclusive. Any edit
        // to the text at or before these positions shifts them, so the offsets must be
        // recalculated.
        content.setSpan(registerSpan, 84, 92, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(privacySpan, 93, 99, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(content);
        //设置TextView可点击
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        btnNo.setText("拒绝");
        btnYes.setText("同意");
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejecting stores nothing, so the dialog shows again the next time this activity
                // is created.
                agreementDialog.dismiss();
                toLoginClass();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreementDialog.dismiss();
                // Both flags are stored before push is initialized, so the check in onCreate will
                // not show the dialog again.
                PreferenceUtil.putBoolean(mActivity, "dyb_needAgree", false);
                PreferenceUtil.putString(mActivity, "agreeAgreement", "yes");
                ShopApplication.initPush();
            }
        });
        agreementDialog = builder.create();
        // Not cancelable, so back presses and outside taps cannot dismiss it without a choice.
        agreementDialog.setCancelable(false);
        agreementDialog.show();
        // Setting the inflated view on the window after show() replaces the AlertDialog's own
        // layout with it.
        agreementDialog.getWindow().setContentView(view);
        Window dialogWindow = agreementDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
    }

}
