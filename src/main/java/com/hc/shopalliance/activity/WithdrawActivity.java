/*
 * Lets the user withdraw their account balance to a bound bank card. onCreate sets up the views
 * through initView, and onStart reloads the verification status and card details from preferences,
 * then fetches the balance with loadAccount2. The amount field is filtered as the user types: at
 * most two decimals, a lone "." becomes "0.", a leading zero may only be followed by ".", and the
 * amount is capped at the current balance. Submit checks verification, a bound card, a non-empty
 * amount and the minimum of 10, then opens a password keyboard. The entered password goes to
 * submitWithdraw, which on success clears the field and reloads the balance.
 */
package com.hc.shopalliance.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSONObject;
import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.model.AccountModel;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.xyzlf.custom.keyboardlib.IKeyboardListener;
import com.xyzlf.custom.keyboardlib.KeyboardDialog;

import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.util.PreferenceUtil;
import com.hc.shopalliance.utils.DensityUtil;
import com.hc.shopalliance.utils.StatusBarUtils;

import java.math.BigDecimal;

public class WithdrawActivity extends BaseActivity {
    public ConstraintLayout titleBar;
    public ImageButton backButton;

    public ConstraintLayout bankCardLayout;
    public ConstraintLayout addBankLayout;
    public TextView bankNameText;
    public EditText amountEdit;
    public TextView balanceText;
    public TextView allInText;

    public QMUIRoundButton submitButton;

    /**
     * Last balance string from loadAccount2. It starts as "0" so it always parses as a BigDecimal,
     * which means the amount watcher clears any input until the first balance arrives.
     */
    public String balance = "0";
    public String bankCard = "";
    public String bankName = "";
    /**
     * Captured in the submit click after validation and read later by submitWithdraw, once the
     * password is entered, so the request uses the value that passed the minimum check.
     */
    public String amount = "";

    public KeyboardDialog keyboardDialog;
    /**
     * Read from preferences in onStart. Empty or "0" is treated as not verified by both the
     * add-card and submit handlers.
     */
    public String realStatus = "";

    public final void initView() {
        backButton = findViewById(R.id.back);
        titleBar = findViewById(R.id.title_bar);
        // onCreate makes the status bar translucent, so this padding keeps the title bar from
        // sitting under it.
        titleBar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        bankCardLayout = findViewById(R.id.bank_card_layout);
        addBankLayout = findViewById(R.id.add_bank_layout);
        bankNameText = findViewById(R.id.bank_name_text);
        TextView bankCardText = findViewById(R.id.bank_card_text);
        amountEdit = findViewById(R.id.amount_edit);
        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    //删除第一位位0后面的内容(只能输入一个0)
                    if (s != null && s.length() != 0) {
                        //删除“.”后面超过2位后的数据
                        if (s.toString().contains(".")) {
                            // Digits after the point are length - 1 - index of ".". For example,
                            // "12.345" gives 6 - 1 - 2 = 3, which is more than 2, so it is cut to
                            // index + 3 = 5 chars, "12.34".
                            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                                s = s.toString().subSequence(0,
                                        s.toString().indexOf(".") + 2 + 1);
                                // setText re-enters this watcher, but the shortened text no longer
                                // matches this branch, so the rewrite settles after one pass.
                                amountEdit.setText(s);
                                amountEdit.setSelection(s.length());
                            }
                        }
                        // A lone "." is rewritten to "0.", and the caret goes after it at index 2.
                        if (s.toString().trim().equals(".")) {
                            s = "0" + s;
                            amountEdit.setText(s);
                            amountEdit.setSelection(2);
                        }
                        // A leading 0 followed by anything other than "." is cut back to just "0".
                        // For example, "05" becomes "0", while "0.5" is kept.
                        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                            if (!"." .equals(s.toString().substring(1, 2))) {
                                amountEdit.setText(s.subSequence(0, 1));
                                amountEdit.setSelection(1);
                                return;
                            }
                        }
                    }
                }catch (Exception e){
                    amountEdit.setText(balance);
                    amountEdit.setSelection(balance.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field rather than s, so it sees the text after any rewrite made in
                // onTextChanged.
                String amount = amountEdit.getText() + "";
                if (amount.isEmpty()) return;
                // Runs after every edit, including the setText calls above. Balance is "0" until
                // loadAccount2 succeeds.
                BigDecimal balanceMoney = new BigDecimal(balance);
                BigDecimal amountMoney = new BigDecimal(amount);
                // With a zero balance every entry is cleared. Otherwise an amount above the
                // balance is replaced by the balance; for example, balance "50.00" with entry "80"
                // gives "50.00".
                if (balanceMoney.compareTo(new BigDecimal("0")) == 0) {
                    amountEdit.setText("");
                } else if (amountMoney.compareTo(balanceMoney) == 1) {
                    amountEdit.setText(balance);
                    amountEdit.setSelection(balance.length());
                }
            }
        });
        TextView pointText = findViewById(R.id.point_text);
        balanceText = findViewById(R.id.balance_text);
        allInText = findViewById(R.id.all_in_text);
        submitButton = findViewById(R.id.submit);

        addBankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unverified user is sent to certification first. Otherwise the bank card
                // screen opens in "add" mode.
                if(realStatus.isEmpty() || realStatus.equals("0")) {
                    toastShow("请先实名认证");
                    toClass(CertificationActivity.class);
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "add");
                    toClass(BankCardActivity.class, bundle);
                }
            }
        });

        allInText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BigDecimal balanceMoney = new BigDecimal(balance);
                // Fills the field only when the balance is non-zero. With a zero balance the
                // watcher would clear the field anyway.
                if(balanceMoney.compareTo(new BigDecimal("0")) != 0){
                    amountEdit.setText(balance);
                    amountEdit.setSelection(balance.length());
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(realStatus.isEmpty() || realStatus.equals("0")) {
                    toastShow("请先实名认证");
                    toClass(CertificationActivity.class);
                }else{

                    // A card counts as bound only if the card string is non-empty and not the
                    // literal "null", and the name is non-empty. This is the same test onStart
                    // uses to pick the layout.
                    if (bankCard.isEmpty() || bankCard.equals("null") || bankName.isEmpty()) {
                        toastShow("请先绑定结算卡");
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "add");
                        toClass(BankCardActivity.class, bundle);
                    } else {
                        amount = amountEdit.getText() + "";
                        if (amount.isEmpty()) {
                            toastShow("请输入提现金额");
                        } else {
                            BigDecimal amountMoney = new BigDecimal(amount);
                            // The minimum is 10. "9.99" is rejected, while "10" passes because
                            // compareTo returns 0.
                            if (amountMoney.compareTo(new BigDecimal("10")) == -1) {
                                toastShow("提现金额需不小于10元");
                            }else {
                                showPasswordKeyboard();
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        StatusBarUtils.setTranslucent(this);
        StatusBarUtils.setLightMode(this);
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart rather than onCreate so the status, card and balance refresh whenever
        // the screen becomes visible again, e.g. after returning from certification or the bank
        // card screen.
        realStatus = PreferenceUtil.getString(this, "real_status","");
        bankName = PreferenceUtil.getString(this, "bank_name", "");
        bankCard = PreferenceUtil.getString(this, "bank_card", "");
        if (bankCard.isEmpty() || bankCard.equals("null") || bankName.isEmpty()) {
            bankCardLayout.setVisibility(View.GONE);
            addBankLayout.setVisibility(View.VISIBLE);
        } else {
            bankCardLayout.setVisibility(View.VISIBLE);
            addBankLayout.setVisibility(View.GONE);
            // Shows the bank name followed by the last four characters of the card in full-width
            // parentheses.
            bankNameText.setText(bankName + "（" + bankCard.substring(bankCard.length() -4) + "）");
        }
        loadAccount2();
    }

    public final void submitWithdraw(String password) {
        // Sends the amount field captured at submit time, together with the card, name and the
        // password handed in by the keyboard listener.
        addSubscription(apiStores().loadWithdraw(userId, userToken, amount, bankCard, bankName, password), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject model) {
                if (model == null) {
                    Logger.log("*************提交提现申请 数据获取失败: data = null");
                    return;
                }
                String code = model.get("code") + "";
                String msg = model.get("msg") + "";
                // The response code is turned into a string and matched with contains. "200" means
                // success, "401" sends the user to login, and anything else shows the server
                // message.
                if (code.contains("200")) {
                    toastShow("提现申请已提交", Gravity.BOTTOM, 0, DensityUtil.dpToPx(18), 1);
                    // Clearing the field runs the watcher, which returns early on empty text.
                    amountEdit.setText("");
                    loadAccount2();
                } else if (code.contains("401")) {
                    toLoginClass();
                } else {
                    Logger.log("***************提交提现申请 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                toastShow("请求失败 " + msg);
                Logger.log("*************提交提现申请 msg = " + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public final void showPasswordKeyboard() {
        // A new dialog is built on each submit. The listener reaches it through the field to
        // dismiss it.
        keyboardDialog = new KeyboardDialog(mActivity);
        keyboardDialog.setKeyboardLintener(new IKeyboardListener() {
            @Override
            public void onPasswordChange(String s) {

            }

            @Override
            public void onPasswordComplete(String s) {
                // The password goes straight to the request and is not stored on the activity.
                submitWithdraw(s);
                keyboardDialog.dismiss();
            }

            @Override
            public void onForgetPwd() {
                keyboardDialog.dismiss();
                toClass(PwdResetActivity.class);
            }
        });
        keyboardDialog.show();
    }

    public final void loadAccount2() {
        addSubscription(apiStores().loadAccount(userId, userToken), new ApiCallback<AccountModel>() {
            @Override
            public void onSuccess(AccountModel model) {
                if (model == null) {
                    Logger.log("*************获取用户实时余额 数据获取失败: data = null");
                    return;
                }
                String code = model.getCode() + "";
                String msg = model.getMsg() + "";
                if (code.contains("200")) {
                    // This balance string is what the amount watcher and the fill-all action
                    // compare against.
                    balance = model.getData().getUser_money() + "";
                    balanceText.setText("获取用户实时余额 " + balance + " 元，");
                } else if (code.contains("401")) {
                    toLoginClass();
                } else {
                    Logger.log("***************获取用户实时余额 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                toastShow(msg);
                Logger.log("*************获取我的账户 msg = " + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
