/*
 * Shows the user's account balances and opens the income details, withdrawal records and
 * withdrawal request screens. onCreate binds the views and click handlers once through initView,
 * while onStart calls refreshAccount each time the screen becomes visible. refreshAccount fetches
 * an AccountModel and writes its amounts into the text views, or on a 401 code shows the message
 * and hands off to toLoginClass. The views must be bound before the first refresh, which holds
 * because onCreate runs before onStart.
 */
package com.hc.shopalliance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.model.AccountModel;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import com.hc.shopalliance.utils.StatusBarUtils;
import com.hc.shopalliance.util.Logger;

import java.math.BigDecimal;

/**
 * 我的账户
 */
public class MyAccountActivity extends BaseActivity {
    public ConstraintLayout titleBar;

    public ImageButton backButton;

    public TextView userMoneyView;

    public TextView inMoneyView;

    public TextView outMoneyView;

    public TextView wineCouponView;

    public TextView couponView;

    public QMUIRoundButton withdrawButton;

    public ConstraintLayout incomeExpenseLayout;

    public ConstraintLayout withdrawalsRecordsLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);

        StatusBarUtils.setTranslucent(this);
        StatusBarUtils.setDarkMode(this);

        initView();
    }

    public final void initView() {
        backButton = (ImageButton) findViewById(R.id.ib_back);
        titleBar = (ConstraintLayout) findViewById(R.id.cl_titleBar);
        // Top padding equal to the status bar height keeps the title bar clear of the translucent
        // status bar.
        titleBar.setPadding(0, StatusBarUtils.getStatusBarHeight(MyAccountActivity.this), 0, 0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        userMoneyView = (TextView) findViewById(R.id.tv_userMoney);
        inMoneyView = (TextView) findViewById(R.id.tv_inMoney);
        outMoneyView = (TextView) findViewById(R.id.tv_outMoney);
        wineCouponView = (TextView) findViewById(R.id.tv_wineCoupon);
        couponView = (TextView) findViewById(R.id.tv_coupon);
        withdrawButton = (QMUIRoundButton) findViewById(R.id.qmui_withdraw);
        incomeExpenseLayout = (ConstraintLayout) findViewById(R.id.cl_incomeExpense);
        withdrawalsRecordsLayout = (ConstraintLayout) findViewById(R.id.cl_withdrawalsRecords);

        //我的收益明细
        incomeExpenseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Income details opens through toFragmentClass, unlike the other two entries,
                // which use toClass.
                toFragmentClass(IncomeExpenseActivity.class);
            }
        });

        //提现记录
        withdrawalsRecordsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClass(WithdrawalsRecordsActivity.class);
            }
        });

        //提现申请
        withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClass(WithdrawActivity.class);
            }
        });
    }

    @Override
    public void onStart() {
        // Refreshing in onStart rather than onCreate reloads the balances each time the screen
        // returns to view, such as after coming back from WithdrawActivity.
        super.onStart();

        //刷新账户信息
        refreshAccount();
    }

    /**
     * 刷新账户
     */
    public final void refreshAccount(){
        // Sends the user id and token held by the base class; the reply is parsed into an
        // AccountModel.
        addSubscription(apiStores().loadAccount(userId, userToken), new ApiCallback<AccountModel>() {
            @Override
            public void onSuccess(AccountModel model) {
                if (model == null) {
                    Logger.e("*************获取我的账户 数据获取失败: data = null");
                } else {
                    //解析
                    String code = model.getCode() + "";
                    String msg = model.getMsg() + "";

                    // The code is matched with contains, and "200" is tested first, so a code text
                    // containing "200" counts as success even if it also contains "401".
                    if (code.contains("200")) {
                        //获取成功 数据处理
                        String outMoney = "" + new BigDecimal("0").subtract(model.getData().getOut_money());

                        // Outgoing money is shown negated: the line above subtracts out_money from
                        // zero, so an out_money of 150.50 displays as -150.50. The other amounts
                        // are shown as returned, through string concatenation.
                        userMoneyView.setText(model.getData().getUser_money()+"");
                        inMoneyView.setText(model.getData().getIn_money()+"");
                        outMoneyView.setText(outMoney);
                        wineCouponView.setText(model.getData().getWine_coupon()+"");
                        couponView.setText(model.getData().getCoupon()+"");
                    } else if (code.contains("401")) {
                        //提示信息
                        toastShow(msg);
                        // On a 401 code the server message is shown before toLoginClass is called.
                        toLoginClass();
                    } else {
                        Logger.e("***************获取我的账户 请求失败 msg = " + msg);
                        toastShow(msg);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // On a request failure the views keep whatever amounts they showed before; the
                // error is only shown and logged.
                toastShow(msg);
                Logger.e("*************请求失败 msg = " + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
