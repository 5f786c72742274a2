/*
 * Builds the profile screen: a header with the user's name, masked phone number and avatar; a
 * banner for users whose stored real-name status is "0"; and a set of entries that each open
 * another screen. initView sizes the status-bar spacer and sends every tap to onClick. Each time
 * the fragment starts, onStart reloads the cached user fields from preferences and redraws the
 * header from them. onClick reads those fields, together with userId and userToken, to decide
 * whether to navigate, ask for login or show a toast. Being logged in is judged only by whether
 * userId and userToken are both non-empty.
 */
package app.agent;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.hc.shopalliance.R;
import com.hc.shopalliance.ShopApplication;
import com.hc.shopalliance.activity.AddressListActivity;
import com.hc.shopalliance.activity.AgreementActivity;
import com.hc.shopalliance.activity.CertificateActivity;
import com.hc.shopalliance.activity.CertificationActivity;
import com.hc.shopalliance.activity.CommonProblemActivity;
import com.hc.shopalliance.activity.InformationActivity;
import com.hc.shopalliance.activity.MessageListActivity;
import com.hc.shopalliance.activity.MyAccountActivity;
import com.hc.shopalliance.activity.MyDealActivity;
import com.hc.shopalliance.activity.MyIncomeActivity;
import com.hc.shopalliance.activity.NameCardActivity;
import com.hc.shopalliance.activity.OrderActivity;
import com.hc.shopalliance.activity.PromoteActivity;
import com.hc.shopalliance.activity.SettingActivity;
import com.hc.shopalliance.activity.StockActivity;
import com.hc.shopalliance.activity.TerminalListActivity;
import com.hc.shopalliance.activity.TransferActivity;
import com.hc.shopalliance.activity.UsingHelpActivity;
import com.hc.shopalliance.activity.WithheldActivity;
import com.hc.shopalliance.base.BaseFragment;
import com.hc.shopalliance.util.ClipboardUtil;
import com.hc.shopalliance.util.PreferenceUtil;
import com.hc.shopalliance.util.TextEditUtil;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * 功能：我的界面
 */
public class UserCenterFragment extends BaseFragment implements View.OnClickListener {

    private ConstraintLayout unverifiedBanner;
    private View statusBarView;
    private LinearLayout orderAllLayout, orderUnpaidLayout, orderShippedLayout, orderCompletedLayout;
    private LinearLayout transferLayout, inviteLayout, agreementOneLayout, agreementTwoLayout, withheldLayout;
    private LinearLayout myAccountLayout, incomeLayout, myDealLayout,stockLayout, certificateLayout;
    private LinearLayout addressLayout, promoteLayout, commonProblemLayout;
    private LinearLayout usingHelpLayout, terminalLayout, callServiceLayout, settingLayout;
    /**
     * Holds the extras for a navigation. A fresh Bundle is created before each use, so keys from
     * one entry never carry into another.
     */
    private Bundle extras;
    private TextView nameText, phoneText;
    private ImageButton messageButton;
    private ImageView authIcon;
    private QMUIRadiusImageView avatarImage;
    private QMUIRoundButton loginButton, certifyButton;
    /**
     * Profile fields cached from preferences in onStart. These defaults apply only until onStart
     * first runs.
     */
    private String userName = "", avatarUrl = "", userPhone = "";
    /**
     * A realStatus of exactly "0" shows the unverified banner and blocks the deals and certificate
     * entries; an empty value does neither.
     */
    private String realStatus = "", isPartner = "0", level = "1";
    /**
     * inviterPhone is the text that the invite entry copies to the clipboard.
     */
    private String shopUrl = ShopApplication.registerUrl,inviterPhone = "";
    @Override
    public int setLayout() {
        return R.layout.fragment_user_center;
    }

    @Override
    public void initView(View view) {
        statusBarView = view.findViewById(R.id.status_bar_view);
        // The spacer's height is set to the system status-bar height, so the content below starts
        // under the bar. The cast requires the spacer's parent to be a ConstraintLayout.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) statusBarView.getLayoutParams();
        params.height = QMUIStatusBarHelper.getStatusbarHeight((Context) mActivity);
        statusBarView.setLayoutParams(params);
        nameText = view.findViewById(R.id.user_name_text_view);
        phoneText = view.findViewById(R.id.user_phone_text_view);
        loginButton = view.findViewById(R.id.login_zhuce_button);
        // Every clickable view uses this fragment as its listener, so all taps land in onClick and
        // are told apart by view id.
        loginButton.setOnClickListener(this);
        avatarImage = view.findViewById(R.id.avatar_image_view);
        avatarImage.setOnClickListener(this);
        authIcon = view.findViewById(R.id.auth_picture_view);
        authIcon.setOnClickListener(this);
        messageButton = view.findViewById(R.id.message_button);
        messageButton.setOnClickListener(this);

        orderAllLayout = view.findViewById(R.id.see_all_order_layout);
        orderUnpaidLayout = view.findViewById(R.id.unpaid_order_layout);
        orderShippedLayout = view.findViewById(R.id.shipped_order_layout);
        orderCompletedLayout = view.findViewById(R.id.sign_of_receipt_layout);

        myAccountLayout = view.findViewById(R.id.my_account_layout);
        incomeLayout = view.findViewById(R.id.gain_income_layout);
        myDealLayout = view.findViewById(R.id.my_deal_layout);
        certificateLayout = view.findViewById(R.id.certificate_layout);

        inviteLayout = view.findViewById(R.id.invite_layout);
        transferLayout = view.findViewById(R.id.transfer_layout);
        agreementTwoLayout = view.findViewById(R.id.agreement_two_layout);
        agreementOneLayout = view.findViewById(R.id.agreement_one_layout);

        addressLayout = view.findViewById(R.id.address_layout);
        promoteLayout = view.findViewById(R.id.promote_layout);
        commonProblemLayout = view.findViewById(R.id.common_problem_layout);

        usingHelpLayout = view.findViewById(R.id.using_help_layout);
        terminalLayout = view.findViewById(R.id.terminal_device_layout);
        callServiceLayout = view.findViewById(R.id.call_service_layout);
        settingLayout = view.findViewById(R.id.setting_layout);
        withheldLayout = view.findViewById(R.id.withheld_layout);

        // The banner is only looked up here. Whether it is visible is decided in onStart from
        // realStatus.
        unverifiedBanner = view.findViewById(R.id.unverified_banner_layout);
        certifyButton = view.findViewById(R.id.go_to_certify_button);
        stockLayout = view.findViewById(R.id.stock_layout);

        orderAllLayout.setOnClickListener(this);
        orderUnpaidLayout.setOnClickListener(this);
        orderShippedLayout.setOnClickListener(this);
        orderCompletedLayout.setOnClickListener(this);

        myAccountLayout.setOnClickListener(this);
        incomeLayout.setOnClickListener(this);
        myDealLayout.setOnClickListener(this);
        certificateLayout.setOnClickListener(this);

        inviteLayout.setOnClickListener(this);
        transferLayout.setOnClickListener(this);
        agreementTwoLayout.setOnClickListener(this);
        agreementOneLayout.setOnClickListener(this);

        addressLayout.setOnClickListener(this);
        promoteLayout.setOnClickListener(this);
        commonProblemLayout.setOnClickListener(this);

        usingHelpLayout.setOnClickListener(this);
        terminalLayout.setOnClickListener(this);
        callServiceLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        withheldLayout.setOnClickListener(this);
        certifyButton.setOnClickListener(this);
        stockLayout.setOnClickListener(this); // 我的库存
    }

    @Override
    public void onClick(View v) {
        // Most entries first check login: an empty userId or userToken counts as logged out, and
        // the entry returns without navigating.
        switch (v.getId()) {
            case R.id.see_all_order_layout: // 查看全部订单
                // The all-orders entry goes to login through toLoginClass, while the other guarded
                // entries call needLogin.
                if (userId.isEmpty() || userToken.isEmpty()) {
                    toLoginClass();
                    return;
                }
                extras = new Bundle();
                // type picks the tab OrderActivity opens: "0" for all orders, "1" awaiting
                // payment, "2" awaiting shipment, "3" completed, following the labels beside each
                // case.
                extras.putString("type", "0");
                toClass(OrderActivity.class, extras);
                break;
            case R.id.unpaid_order_layout: // 待支付
                if (userId.isEmpty() || userToken.isEmpty()) {
                    needLogin();
                    return;
                }
                extras = new Bundle();
                extras.putString("type", "1");
                toClass(OrderActivity.class, extras);
                break;
            case R.id.shipped_order_layout: // 待发货
                if (userId.isEmpty() || userToken.isEmpty()) {
                    needLogin();
                    return;
                }
                extras = new Bundle();
                extras.putString("type", "2");
                toClass(OrderActivity.class, extras);
                break;
            case R.id.sign_of_receipt_layout: // 已完成
                if (userId.isEmpty() || userToken.isEmpty()) {
                    needLogin();
                    return;
                }
                extras = new Bundle();
                extras.putString("type", "3");
                toClass(OrderActivity.class, extras);
                break;
            case R.id.invite_layout: // 邀请码
                // Copies the cached inviter phone with no login check. When nothing is stored, an
                // empty string is copied.
                ClipboardUtil.copy(mActivity, inviterPhone + "");
                break;
            case R.id.go_to_certify_button: // 去实名
                if (userId.isEmpty() || userToken.isEmpty()) {
                    needLogin();
                    return;
                }
                toClass(CertificationActivity.class);
                break;
            case R.id.stock_layout: // 我的库存
                if (userId.isEmpty() || userToken.isEmpty()) {
                    needLogin();
                    return;
                }
                toClass(StockActivity.class);
                break;
            case R.id.agreement_one_layout: // 注册流程
                // The agreement pages need no login. img_type picks the page ("4" for the
                // registration flow, "2" for the service agreement), and read_rules is always true
                // from here.
                extras = new Bundle();
                extras.putString("img_type", "4");
                extras.putBoolean("read_rules", true);
                toClass(AgreementActivity.class, extras);
                break;
            case R.id.agreement_two_layout: // 服务协议
                extras = new Bundle();
                extras.putString("img_type", "2");
                extras.putBoolean("read_rules", true);
                toClass(AgreementActivity.class, extras);
                break;
            case R.id.my_account_layout: // 我的账户
                if (userId.isEmpty() || userToken.isEmpty()) {
                    needLogin();
                    return;
                }
                toClass(MyAccountActivity.class);
                break;
            case R.id.gain_income_layout: // 我的收益
                if (userId.isEmpty() || userToken.isEmpty()) {
                    needLogin();
                    return;
                }
                // Income, messages and terminal devices open through toFragmentClass; the other
                // entries use toClass.
                toFragmentClass(MyIncomeActivity.class);
                break;
            case R.id.my_deal_layout: // 我的交易
                // Only realStatus is checked here, with no login check, so an empty realStatus
                // passes and the deals screen opens.
                if (realStatus.equals("0")) {
                    toastShow("您还未实名认证");
                    return;
                }
                toClass(MyDealActivity.class);
                break;
            case R.id.promote_layout: // 邀请推广
                if (userId.isEmpty() || userToken.isEmpty()) {
                    needLogin();
                    return;
                }
                toClass(PromoteActivity.class);
                break;
            case R.id.using_help_layout: // 使用帮助
                // Usage help and common questions open without any login check.
                toClass(UsingHelpActivity.class);
                break;
            case R.id.certificate_layout: // 我的证书
                // The certificate entry needs both a login and a realStatus other than "0",
                // checked in that order, so a logged-out user is sent to login before any status
                // toast.
                if (userId.isEmpty() || userToken.isEmpty()) {
                    needLogin();
                    return;
                }
                if (realStatus.equals("0")) {
                    toastShow("您还未实名认证");
                    return;
                }
                toClass(CertificateActivity.class);
                break;
            case R.id.common_problem_layout: // 常见问题
                toClass(CommonProblemActivity.class);
                break;
            case R.id.setting_layout: // 设置界面
                if (userId.isEmpty() || userToken.isEmpty()) {
                    needLogin();
                    return;
                }
                toClass(SettingActivity.class);
                break;
            case R.id.call_service_layout: // 拨打客服电话
                // Only a toast with the service number is shown, placed with Gravity.BOTTOM and an
                // 18 dp value converted to pixels; no dialer is opened.
                toastShow("请商户拨打 01234567890", Gravity.BOTTOM, 0, QMUIDisplayHelper.dpToPx(18), 1);
                break;
            case R.id.withheld_layout: // 代扣记录
                if (userId.isEmpty() || userToken.isEmpty()) {
                    needLogin();
                    return;
                }
                toClass(WithheldActivity.class);
                break;
            case R.id.transfer_layout: // 机具调拨
                if (userId.isEmpty() || userToken.isEmpty()) {
                    needLogin();
                    return;
                }
                toClass(TransferActivity.class);
                break;
            case R.id.address_layout: // 地址管理
                if (userId.isEmpty() || userToken.isEmpty()) {
                    needLogin();
                    return;
                }
                toClass(AddressListActivity.class);
                break;
            case R.id.message_button: // 消息
                if (userId.isEmpty() || userToken.isEmpty()) {
                    needLogin();
                    return;
                }
                toFragmentClass(MessageListActivity.class);
                break;
            case R.id.terminal_device_layout: // 终端机具
                if (userId.isEmpty() || userToken.isEmpty()) {
                    needLogin();
                    return;
                }
                toFragmentClass(TerminalListActivity.class);
                break;
            case R.id.auth_picture_view: // 名片
                if (userId.isEmpty() || userToken.isEmpty()) {
                    needLogin();
                    return;
                }
                toClass(NameCardActivity.class);
                break;
            case R.id.avatar_image_view: // 身份信息
                if (userId.isEmpty() || userToken.isEmpty()) {
                    needLogin();
                    return;
                }
                toClass(InformationActivity.class);
                break;
            case R.id.login_zhuce_button: // 登录注册
                // The login/register button calls needLogin every time, without checking the
                // current state.
                needLogin();
                break;
        }
    }

    @Override
    public void onStart() {
        // Runs each time the fragment becomes visible, so profile changes saved to preferences
        // elsewhere show up without rebuilding the view.
        super.onStart();
        userName = PreferenceUtil.get(mActivity, "user_name", "");
        avatarUrl = PreferenceUtil.get(mActivity, "icon", "");
        userPhone = PreferenceUtil.get(mActivity, "user_phone", "");
        // realStatus defaults to empty, so when the key is missing the banner below stays hidden.
        realStatus = PreferenceUtil.get(mActivity, "real_status", "");
        isPartner = PreferenceUtil.get(mActivity, "is_partner", "0");
        level = PreferenceUtil.get(mActivity,"level","1");
        inviterPhone = PreferenceUtil.get(mActivity,"inviter_phone","");
        // When logged out, the header shows a greeting and the login button and hides the phone
        // line. The auth icon's visibility is not changed on this path.
        if (userId.isEmpty() || userToken.isEmpty()) { // 没登录或没注册
            nameText.setText("Hi!  欢迎来到店友宝~");
            phoneText.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
        } else {
            phoneText.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.GONE);
            // An empty user name shows a placeholder text. Otherwise the auth icon is shown and
            // the name is followed by the level; for example, name N with level "3" gives "N  V3".
            if (userName.isEmpty()) {
                nameText.setText("未实名");
            } else {
                authIcon.setVisibility(View.VISIBLE);
                if (isPartner.equals("0")) {
                    nameText.setText(userName + "  V" + level);
                } else {
                    nameText.setText(userName + "  V" + level);
                }
            }
            // 调用手机号加密方法
            phoneText.setText("登录账号: " + TextEditUtil.phoneToEncrypt(userPhone));
        }
        // The avatar loads only when a URL is stored, with ic_user shown while loading and on
        // error. With no URL the view keeps whatever it showed before.
        if (!avatarUrl.isEmpty()) {
            Glide.with(mContext).load(avatarUrl).centerCrop().placeholder(R.drawable.ic_user).error(R.drawable.ic_user).into(avatarImage);
        }

        // Only the exact value "0" shows the banner; an empty status or any other value hides it.
        if (realStatus.equals("0")) { // 未实名 显示实名状态栏
            unverifiedBanner.setVisibility(View.VISIBLE);
        } else {// 其他情况
            unverifiedBanner.setVisibility(View.GONE);
        }
    }
}
