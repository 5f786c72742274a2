/*
 * Shows a filter form for a transaction list and returns the chosen filters to the activity that
 * opened it. onCreate reads the year, month and dateTime extras that bound the selectable dates,
 * then initView wires the header and the filter rows to onClick. The agent, transaction type and
 * card type rows each open a dialog that writes a field directly, or starts another screen whose
 * answer arrives in onActivityResult. The date rows open a picker whose range depends on the dates
 * already chosen. On confirm, onClick packs every field into a result bundle and finishes, so the
 * fields are the only state passed back.
 */
package com.hc.shopalliance.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.util.TextEditUtil;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import com.hc.shopalliance.util.DateUtil;
import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.util.PreferenceUtil;
import com.hc.shopalliance.utils.StatusBarUtils;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

/**
 * Serves as the click listener for the confirm button and all five filter rows, dispatching on
 * view id in onClick.
 */
public class DealScreenActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Holds whichever of the three choice dialogs was built last; each dialog's row listeners
     * dismiss through this field, so it must be assigned before the dialog can be clicked.
     */
    public Dialog dialog;
    public TimePickerView timePicker;
    public ImageButton backButton;
    public ConstraintLayout headerLayout;
    public TextView userNameView;
    public TextView agentView;
    public TextView transactionTypeView;
    public TextView startTimeView;
    public TextView endTimeView;
    public QMUIRoundButton confirmButton;
    public ConstraintLayout agentLayout,transactionTypeLayout,cardTypeLayout,startDateLayout,endDateLayout;
    public EditText snInput;

    /**
     * Year and month of the period being filtered; used by showDatePicker to ask getLastDayOfMonth
     * for the upper date bound.
     */
    public int year = 0;
    public int month = 0;

    public String userName = "";
    public String agentId = "";
    public String snNumber = "";
    /**
     * Month being filtered, as a "yyyy-MM" string; showDatePicker parses it for the lower bound
     * and compares it with the current month.
     */
    public String dateTime = "";

    public String transactionType = "";//刷卡交易1 ；  扫码交易2  ；  闪付交易3 ；  全部交易为空
    public String cardType = "";       //贷记卡1；   准贷记卡2；   借记卡3；   全部为空
    public String startTime = "";
    public String endTime = "";
    /**
     * Dates picked so far as "yyyy-MM-dd", or empty if not picked; they narrow later picker
     * ranges, while startTime and endTime carry the same text into the result.
     */
    public String startDate = "";
    public String endDate = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_filter_record);

        /***********************沉浸式状态栏*****************************************/
        StatusBarUtils.setLightMode(this);         //设置状态栏字体图标黑色
        StatusBarUtils.setTranslucent(this);         //设置状态栏透明色

        // The launching intent must carry extras, and "year" and "month" must hold numbers:
        // BigDecimal throws NumberFormatException on the empty default.
        String yearStr = getIntent().getExtras().getString("year", "");
        String monthStr = getIntent().getExtras().getString("month", "");
        // intValue drops any fraction, so "2023" gives 2023 and "05" gives 5.
        year = new BigDecimal(yearStr).intValue();
        month = new BigDecimal(monthStr).intValue();
        dateTime = getIntent().getExtras().getString("dateTime","");
        userName = "" + PreferenceUtil.get(this,"user_name","");
        // The agent filter starts as the inherited userId and is replaced only by onActivityResult
        // or by the "all" row in showAgentDialog.
        agentId = userId;
        initView();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial press is checked, so a tap outside the focused input closes the
        // keyboard before the tap reaches its target; the event is still dispatched normally
        // afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (shouldHideKeyboard(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * on-screen box. For an input at (40,200) sized 300x80, the box is 40<x<340 and 200<y<280, so
     * a touch at (100,300) returns true; a null focus or any other view type returns false.
     */
    public boolean shouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Strict comparisons mean a touch exactly on the border counts as outside and hides
            // the keyboard.
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    public final void initView(){
        backButton = (ImageButton)findViewById(R.id.header_image_left);
        TextView titleView = (TextView)findViewById(R.id.header_text_text);
        headerLayout = (ConstraintLayout)findViewById(R.id.header_layout);
        // Top padding equal to the status bar height keeps the header below the translucent status
        // bar set in onCreate.
        headerLayout.setPadding(0, StatusBarUtils.getStatusBarHeight((Context) this),0,0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        userNameView = (TextView)findViewById(R.id.deal_filter_user_name);
        snInput = (EditText)findViewById(R.id.deal_filter_input_sn);
        TextView timeTypeView = (TextView)findViewById(R.id.deal_filter_time_type);
        agentView = (TextView)findViewById(R.id.deal_filter_agent);
        transactionTypeView = (TextView)findViewById(R.id.deal_filter_transaction_type);
        startTimeView = (TextView)findViewById(R.id.deal_filter_start_time);
        endTimeView = (TextView)findViewById(R.id.deal_filter_end_time);
        agentLayout = (ConstraintLayout)findViewById(R.id.deal_filter_agent_layout);//代理商
        transactionTypeLayout = (ConstraintLayout)findViewById(R.id.deal_filter_transactionType_layout);//交易类型
        cardTypeLayout = (ConstraintLayout)findViewById(R.id.deal_filter_card_type_layout);//银行卡类型
        startDateLayout = (ConstraintLayout)findViewById(R.id.deal_filter_startDate_layout);//开始时间
        endDateLayout = (ConstraintLayout)findViewById(R.id.deal_filter_endDate_layout);//结束时间
        confirmButton = (QMUIRoundButton)findViewById(R.id.deal_confirm);//确定
        confirmButton.setOnClickListener(this);

        userNameView.setText(""+ TextEditUtil.nameToEncrypt(userName));//用户名

        // These rows and the confirm button share this activity's onClick, which tells them apart
        // by view id.
        agentLayout.setOnClickListener(this);
        transactionTypeLayout.setOnClickListener(this);
        cardTypeLayout.setOnClickListener(this);
        startDateLayout.setOnClickListener(this);
        endDateLayout.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
            // Request code 101 matches the one passed to toClass from the agent dialog.
            case 101:
                // A cancelled or empty result leaves the previous agentId and displayed name
                // unchanged.
                if(resultCode == RESULT_OK){
                    Bundle bundle = data.getExtras();
                    if(bundle != null) {
                        String receive_id = bundle.getString("receive_id", "");
                        String receive_level = bundle.getString("receive_level", "");
                        String  receive_name = bundle.getString("receive_name", "");
                        Logger.debug("****************返回客户信息成功 receive_id = "+receive_id+" , receive_level = "+receive_level +" , receive_name = "+receive_name);
                        agentId = receive_id;
                        userNameView.setText(receive_name);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * ----------------数据监听器----------------
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.deal_confirm://选择完毕 返回到本界面
                // The serial-number text is read only at confirm time; an untouched input yields
                // an empty string.
                snNumber = ""+snInput.getText();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // An empty value in any of these entries means that filter was left at "all" or
                // never chosen; startTime and endTime stay empty unless a date was picked.
                bundle.putString("stringAgent",agentId);//代理商
                bundle.putString("stringSN",snNumber);//SN
                bundle.putString("stringType",transactionType);//交易类型
                bundle.putString("stringCard",""+cardType);//银行卡类型
                bundle.putString("stringTimeKS",""+startTime);//开始时间
                bundle.putString("stringTimeJS",""+endTime);//结束时间
                intent.putExtras(bundle);
                this.setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.deal_filter_agent_layout:
                showAgentDialog();
                break;
            case R.id.deal_filter_transactionType_layout:
                showTransactionTypeDialog();
                break;
            case R.id.deal_filter_card_type_layout:
                showCardTypeDialog();
                break;
            case R.id.deal_filter_startDate_layout:
                showDatePicker(0);
                break;
            case R.id.deal_filter_endDate_layout:
                showDatePicker(1);
                break;
            default:
                break;
        }
    }

    /**
     * ----------------Dialog弹层----------------
     */
    public final void showAgentDialog(){//代理商
        // Builds a fresh dialog each time it is shown, so repeated taps never reuse stale views.
        AlertDialog.Builder mCloseBuilder = new AlertDialog.Builder(mActivity);
        View mCloseView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_deal_choice_agent, null);
        TextView titleView = (TextView) mCloseView.findViewById(R.id.header_text_text);

        ConstraintLayout agentLayout = (ConstraintLayout) mCloseView.findViewById(R.id.deal_filter_agent_layout);
        ConstraintLayout allLayout = (ConstraintLayout) mCloseView.findViewById(R.id.deal_filter_all_layout);

        agentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the agent chooser for a result; its answer is handled in onActivityResult
                // under code 101.
                toClass(TransferAgentActivity.class,101);
                dialog.dismiss();
            }
        });

        allLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing agentId makes confirm send an empty agent value, the "all agents"
                // choice.
                agentId = "";
                userNameView.setText("全部");
                dialog.dismiss();
            }
        });

        // Assigning the field before show() is what lets the listeners above dismiss this
        // particular dialog.
        dialog = mCloseBuilder.create();
        dialog.setCancelable(true);
        dialog.show();
        // The custom view is set on the window after show(), because AlertDialog installs its own
        // layout when first shown and would replace a view set earlier.
        dialog.getWindow().setContentView(mCloseView);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    public final void showTransactionTypeDialog(){//交易类型
        AlertDialog.Builder mCloseBuilder = new AlertDialog.Builder(mActivity);
        View mCloseView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_deal_choice_transaction_type, null);
        TextView titleView = (TextView) mCloseView.findViewById(R.id.header_text_text);

        ConstraintLayout sweepLayout = (ConstraintLayout) mCloseView.findViewById(R.id.deal_filter_transaction_sweepCard_layout);//刷卡交易
        ConstraintLayout scannerLayout = (ConstraintLayout) mCloseView.findViewById(R.id.deal_filter_transaction_scanner_layout);//扫码交易
        ConstraintLayout faceLayout = (ConstraintLayout) mCloseView.findViewById(R.id.deal_filter_transaction_face_layout);//闪付交易
        ConstraintLayout allLayout = (ConstraintLayout) mCloseView.findViewById(R.id.deal_filter_all_layout);//全部交易
        ConstraintLayout noLayout = (ConstraintLayout) mCloseView.findViewById(R.id.deal_filter_transaction_no_layout);

        // This row stores "0", a value outside the codes listed on the field, and leaves the
        // displayed label unchanged.
        noLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transactionType = "0";
                dialog.dismiss();
            }
        });

        sweepLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transactionType = "1";
                agentView.setText("刷卡交易");
                dialog.dismiss();
            }
        });

        scannerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transactionType = "2";
                agentView.setText("扫码交易");
                dialog.dismiss();
            }
        });

        faceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transactionType = "3";
                agentView.setText("闪付交易");
                dialog.dismiss();
            }
        });

        allLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transactionType = "";
                agentView.setText("全部交易");
                dialog.dismiss();
            }
        });

        // Same build, show, then set-content order as the agent dialog, for the same reason.
        dialog = mCloseBuilder.create();
        dialog.setCancelable(true);
        dialog.show();
        dialog.getWindow().setContentView(mCloseView);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    public final void showCardTypeDialog(){//银行卡类型
        AlertDialog.Builder mCloseBuilder = new AlertDialog.Builder(mActivity);
        View mCloseView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_deal_choice_bank_card_type, null);
        TextView titleView = (TextView) mCloseView.findViewById(R.id.header_text_text);

        TextView c1View = (TextView) mCloseView.findViewById(R.id.deal_filter_card_c1);//贷记卡
        TextView c2View = (TextView) mCloseView.findViewById(R.id.deal_filter_card_c2);//准贷记卡
        TextView c3View = (TextView) mCloseView.findViewById(R.id.deal_filter_card_c3);//借记卡
        TextView cAllView = (TextView) mCloseView.findViewById(R.id.deal_filter_card_all);//全部
        TextView cNoView = (TextView) mCloseView.findViewById(R.id.deal_filter_card_no);

        // As with the transaction-type dialog, this row stores "0" without changing any label.
        cNoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardType = "0";
                dialog.dismiss();
            }
        });

        c1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardType = "1";
                transactionTypeView.setText("贷记卡");
                dialog.dismiss();
            }
        });

        c2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardType = "2";
                transactionTypeView.setText("准贷记卡");
                dialog.dismiss();
            }
        });

        c3View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardType = "3";
                transactionTypeView.setText("借记卡");
                dialog.dismiss();
            }
        });

        cAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardType = "";
                transactionTypeView.setText("全部");
                dialog.dismiss();
            }
        });

        dialog = mCloseBuilder.create();
        dialog.setCancelable(true);
        dialog.show();
        dialog.getWindow().setContentView(mCloseView);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * pickerType 0 edits the start date and 1 edits the end date. The range keeps start no later
     * than end: for dateTime "2023-02" with a start of 2023-02-10 already picked, the end picker's
     * lower bound is Feb 10. If an end of 2023-02-20 is then picked, a later start picker is
     * capped at Feb 20.
     */
    public final void showDatePicker(final int pickerType){
        Calendar startCalendar,endCalendar,miniCalendar;
        if(pickerType == 0){
            startCalendar = TextEditUtil.StringToCalendar(dateTime, "yyyy-MM");
            // Upper bound for the start date: the chosen end date if any, otherwise today when
            // dateTime is the current month, otherwise the date from getLastDayOfMonth(year,
            // month).
            if(!endDate.isEmpty()){
                endCalendar = TextEditUtil.StringToCalendar(endDate, "yyyy-MM-dd");
            }else if(dateTime.equals(DateUtil.getCurrentDate("yyyy-MM"))){
                endCalendar = Calendar.getInstance();
            }else{
                endCalendar = TextEditUtil.StringToCalendar(TextEditUtil.getLastDayOfMonth(year,month), "yyyy-MM-dd");
            }
            if(!startDate.isEmpty()){
                miniCalendar = TextEditUtil.StringToCalendar(startDate, "yyyy-MM-dd");
            }else{
                miniCalendar = TextEditUtil.StringToCalendar(dateTime, "yyyy-MM");
            }
        }else{
            // Lower bound for the end date is the chosen start date, falling back to the parsed
            // dateTime month.
            if(!startDate.isEmpty()){
                startCalendar = TextEditUtil.StringToCalendar(startDate, "yyyy-MM-dd");
            }else{
                startCalendar = TextEditUtil.StringToCalendar(dateTime, "yyyy-MM");
            }
            // Upper bound for the end date ignores any chosen end date: today for the current
            // month, otherwise the month's last day.
            if(dateTime.equals(DateUtil.getCurrentDate("yyyy-MM"))){
                endCalendar = Calendar.getInstance();
            }else{
                endCalendar = TextEditUtil.StringToCalendar(TextEditUtil.getLastDayOfMonth(year,month), "yyyy-MM-dd");
            }
            // The pre-selected end date is the previous choice, otherwise the parsed dateTime
            // month.
            if(!endDate.isEmpty()){
                miniCalendar = TextEditUtil.StringToCalendar(endDate, "yyyy-MM-dd");
            }else{
                miniCalendar = TextEditUtil.StringToCalendar(dateTime, "yyyy-MM");
            }
        }
        /**
         * 时间选择器
         */
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date is stored as "yyyy-MM-dd" in both the range field (startDate or
                // endDate) and the result field (startTime or endTime), and shown on the matching
                // label.
                if(pickerType == 0){
                    startDate = TextEditUtil.DateToString(date, "yyyy-MM-dd");
                    startTime = startDate;
                    startTimeView.setText(""+startTime);
                }else{
                    endDate = TextEditUtil.DateToString(date, "yyyy-MM-dd");
                    endTime = endDate;
                    endTimeView.setText(""+endTime);
                }
            }
        });

        // Only year, month and day wheels are shown, so the picked Date carries no meaningful time
        // of day.
        timePickerBuilder.setType(new boolean[]{true, true, true, false, false, false});//true代表显示，false代表隐藏 分别代表的是年月日时分秒
        timePickerBuilder.setCancelText("取消");//取消按钮文字
        timePickerBuilder.setSubmitText("确认");//确认按钮文字
        timePickerBuilder.setContentTextSize(18);
        timePickerBuilder.setTitleSize(18);
        timePickerBuilder.setTitleText("选择日期");//标题文字
        // Tapping outside does not close the picker; it closes only through its cancel or confirm
        // buttons.
        timePickerBuilder.setOutSideCancelable(false);
        timePickerBuilder.isCyclic(false);
        timePickerBuilder.setTitleColor(getResources().getColor(R.color.timepicker_two));
        timePickerBuilder.setSubmitColor(getResources().getColor(R.color.timepicker_message_text));
        timePickerBuilder.setCancelColor(getResources().getColor(R.color.timepicker_confirm_text));
        timePickerBuilder.setTitleBgColor(getResources().getColor(R.color.white));
        timePickerBuilder.setBgColor(getResources().getColor( R.color.white ));
        // Pre-selects miniCalendar, which the branches above set to the previous pick or to the
        // parsed dateTime month.
        timePickerBuilder.setDate(miniCalendar);//设置默认选中时间
        timePickerBuilder.setRangDate(startCalendar,endCalendar);//设置有效日期区间
        timePickerBuilder.setLabel("","","","","","");//设置年月日时分秒的单位
        timePickerBuilder.isCenterLabel(true);
        timePickerBuilder.isDialog(false);

        // A new picker is built on every tap and stored in timePicker, so the range always
        // reflects the latest startDate and endDate.
        timePicker = timePickerBuilder.build();
        timePicker.show();
    }
}
