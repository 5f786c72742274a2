/*
 * Lets the user narrow a merchant trading list by transaction type and by a start and end period,
 * then returns the choices to the activity that launched it. Tapping the type row opens a
 * three-option dialog; tapping a time row opens a dialog asking for day or month granularity,
 * whose options hand off to DayPickerListener or MonthPickerListener with mode 0 for start and 1
 * for end. Those listeners and their callbacks read and write this screen's private state through
 * the static accessors at the bottom, sharing the dialog, the picker and the date strings. The
 * confirm button packs type, timeJY and timeTB into the result intent and finishes.
 */
package com.hc.shopalliance.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.util.TextEditUtil;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import com.bigkoo.pickerview.view.TimePickerView;
import com.hc.shopalliance.utils.StatusBarUtils;
import com.hc.shopalliance.util.PreferenceUtil;

import java.util.Calendar;

public class MerchantsTradingScreen extends BaseActivity implements View.OnClickListener {

    private ImageButton backButton;
    private ConstraintLayout topBar;

    private String createTime = "";
    private TextView typeText;
    /**
     * "0" after choosing large trades, "1" for small, empty for all; returned unchanged under
     * stringType.
     */
    private String tradingType = "";
    private TextView startText;
    /**
     * startDay and startMonth exclude each other, and so do endDay and endMonth: a day pick fills
     * the day field and clears the month field, a month pick does the reverse, and each picker
     * reopens on its own field's value.
     */
    private String startDay = "";
    private String startMonth = "";
    private TextView endText;
    private String endDay = "";
    private String endMonth = "";
    /**
     * timeJY and timeTB hold the latest start and end pick in whichever format was chosen,
     * yyyy-MM-dd or yyyy-MM, and are what the confirm button returns.
     */
    private String timeJY = "";
    private String timeTB = "";

    /**
     * Holds whichever dialog was created last; the option listeners of both dialogs dismiss
     * through this one field.
     */
    private Dialog dialog;
    private TimePickerView pickerView;
    /**
     * Initial date for the next picker, replaced by the picker listener each time just before it
     * builds the picker.
     */
    private Calendar selectedDate;
    private Calendar startCalendar = TextEditUtil.StringToCalendar("", "yyyy-MM-dd HH:mm:ss");
    /**
     * Upper bound of every picker's range, taken when this activity instance is constructed.
     */
    private Calendar endCalendar = Calendar.getInstance();

    //界面控件
    private ConstraintLayout typeLayout;
    private ConstraintLayout startLayout;
    private ConstraintLayout endLayout;
    private QMUIRoundButton confirmButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchants_trading_screen);
        StatusBarUtils.setLightMode(this);
        StatusBarUtils.setTranslucent(this);
        createTime = PreferenceUtil.get(mActivity, "create_time", "");
        // initView must run after setContentView, since every view it looks up belongs to that
        // layout.
        initView();
    }

    public final void initView() {
        backButton = findViewById(R.id.imageButton);
        TextView titleText = findViewById(R.id.textView);

        topBar = findViewById(R.id.topPanelConstraint);
        // Top padding of the status bar height keeps the top bar's content below the status bar.
        topBar.setPadding(0, StatusBarUtils.getStatusBarHeight((Context) this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //界面控件
        typeText = (TextView) findViewById(R.id.merchantsTradingTypeText);
        startText = (TextView) findViewById(R.id.merchantsTradingStartTimeText);
        endText = (TextView) findViewById(R.id.merchantsTradingEndTimeText);

        typeLayout = (ConstraintLayout) findViewById(R.id.merchantsTradingTypeLayout);
        startLayout = (ConstraintLayout) findViewById(R.id.merchantsTradingStartTimeLayout);
        endLayout = (ConstraintLayout) findViewById(R.id.merchantsTradingEndTimeLayout);

        // The three rows and the confirm button all use this activity's onClick, which tells them
        // apart by view id.
        typeLayout.setOnClickListener(this);
        startLayout.setOnClickListener(this);
        endLayout.setOnClickListener(this);

        confirmButton = (QMUIRoundButton) findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.merchantsTradingTypeLayout:
                showTypeDialog();
                break;
            case R.id.merchantsTradingStartTimeLayout:
                // Mode 0 targets the start fields and 1 the end fields; the mode travels through
                // the chosen picker listener to its callback.
                showDateModeDialog(0);
                break;
            case R.id.merchantsTradingEndTimeLayout:
                showDateModeDialog(1);
                break;
            case R.id.confirm_button:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Fields the user never set are returned as empty strings, since tradingType,
                // timeJY and timeTB all start empty.
                bundle.putString("stringType", tradingType);
                bundle.putString("stringTimeJY", "" + timeJY);
                bundle.putString("stringTimeTB", "" + timeTB);
                intent.putExtras(bundle);
                // RESULT_OK is set only here; leaving through the back button finishes without
                // setting a result in this class.
                setResult(RESULT_OK, intent);
                //设置返回数据
                finish();
                //关闭Activity
                break;
        }
    }

    // 弹出交易类型选择框
    public final void showTypeDialog() {
        // 先得到构造器
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

        View rootView = LayoutInflater.from(mActivity).inflate(R.layout.alertdialog_layout, null);

        TextView snackBar = (TextView) rootView.findViewById(R.id.textView);
        ConstraintLayout optionBig = (ConstraintLayout) rootView.findViewById(R.id.frame_body);
        ConstraintLayout optionSmall = (ConstraintLayout) rootView.findViewById(R.id.frame_head);
        ConstraintLayout optionAll = (ConstraintLayout) rootView.findViewById(R.id.frame_bottom);

        optionBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option sets the code returned to the caller and the label shown, then
                // closes the dialog through the shared field, which refers to this type dialog
                // while it is open.
                tradingType = "0";
                typeText.setText("大额交易");
                dialog.dismiss();
            }
        });

        optionSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tradingType = "1";
                typeText.setText("小额交易");
                dialog.dismiss();
            }
        });

        optionAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tradingType = "";
                typeText.setText("全部交易");
                dialog.dismiss();
            }
        });

        // 创建对话框
        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();

        Window window = dialog.getWindow();
        // The inflated layout is put into the window after show(), replacing the content the
        // builder would otherwise supply, so the option listeners attached above are the ones the
        // user taps.
        window.setContentView(rootView);
        window.setGravity(Gravity.CENTER);
    }

    // 弹出时间类型选择框
    public final void showDateModeDialog(int mode) {
        // 先得到构造器
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

        View rootView = LayoutInflater.from(mActivity).inflate(R.layout.alertdialog_layout_date, null);

        TextView optionDay = (TextView) rootView.findViewById(R.id.textDay);
        TextView optionMonth = (TextView) rootView.findViewById(R.id.textMonth);

        // Both options get the same mode; whichever is tapped dismisses this dialog through
        // getDialog before opening its picker.
        optionDay.setOnClickListener(new DayPickerListener(MerchantsTradingScreen.this, mode));

        optionMonth.setOnClickListener(new MonthPickerListener(MerchantsTradingScreen.this, mode));

        // 创建对话框
        dialog = builder.create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(rootView);
        window.setGravity(Gravity.CENTER);
    }

    // Accessors used by the date picker listeners and callbacks
    public static TextView getStartText(MerchantsTradingScreen screen) {
        return screen.startText;
    }

    public static TextView getEndText(MerchantsTradingScreen screen) {
        return screen.endText;
    }

    public static Dialog getDialog(MerchantsTradingScreen screen) {
        return screen.dialog;
    }

    public static String getStartDay(MerchantsTradingScreen screen) {
        return screen.startDay;
    }

    /**
     * Each setter below stores its argument on the given screen and returns that same argument.
     */
    public static String setStartDay(MerchantsTradingScreen screen, String startDay) {
        screen.startDay = startDay;
        return startDay;
    }

    public static String getStartMonth(MerchantsTradingScreen screen) {
        return screen.startMonth;
    }

    public static String setStartMonth(MerchantsTradingScreen screen, String startMonth) {
        screen.startMonth = startMonth;
        return startMonth;
    }

    public static String getEndDay(MerchantsTradingScreen screen) {
        return screen.endDay;
    }

    public static String setEndDay(MerchantsTradingScreen screen, String endDay) {
        screen.endDay = endDay;
        return endDay;
    }

    public static String getEndMonth(MerchantsTradingScreen screen) {
        return screen.endMonth;
    }

    public static String setEndMonth(MerchantsTradingScreen screen, String endMonth) {
        screen.endMonth = endMonth;
        return endMonth;
    }

    public static String getTimeJY(MerchantsTradingScreen screen) {
        return screen.timeJY;
    }

    public static String setTimeJY(MerchantsTradingScreen screen, String timeJY) {
        screen.timeJY = timeJY;
        return timeJY;
    }

    public static String getTimeTB(MerchantsTradingScreen screen) {
        return screen.timeTB;
    }

    public static String setTimeTB(MerchantsTradingScreen screen, String timeTB) {
        screen.timeTB = timeTB;
        return timeTB;
    }

    public static Calendar getSelectedDate(MerchantsTradingScreen screen) {
        return screen.selectedDate;
    }

    /**
     * Callers replace the Calendar reference rather than changing it in place; the picker listener
     * sets it and reads it back at once for setDate.
     */
    public static Calendar setSelectedDate(MerchantsTradingScreen screen, Calendar selectedDate) {
        screen.selectedDate = selectedDate;
        return selectedDate;
    }

    public static TimePickerView getPickerView(MerchantsTradingScreen screen) {
        return screen.pickerView;
    }

    public static TimePickerView setPickerView(MerchantsTradingScreen screen, TimePickerView pickerView) {
        screen.pickerView = pickerView;
        return pickerView;
    }

    public static Calendar getStartCalendar(MerchantsTradingScreen screen) {
        return screen.startCalendar;
    }

    /**
     * endCalendar has no setter and is never reassigned, so every picker opened in this instance
     * shares the same upper bound.
     */
    public static Calendar getEndCalendar(MerchantsTradingScreen screen) {
        return screen.endCalendar;
    }
}
