/*
 * Edits one delivery address: it either creates a new one or changes an existing one passed in
 * through the launching intent's extras. onCreate picks the mode and copies any extras into the
 * shared string fields. initView then fills the form from those fields and wires a
 * province/city/district picker whose selection writes back into province, city and county. The
 * save button reads the form into the same fields, validates them in order and sends the add or
 * the update request; a reply whose code contains 200 closes the screen. A touch outside a focused
 * text field hides the soft keyboard.
 */
package com.hc.shopalliance.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSONObject;
import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.utils.StatusBarUtils;
import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class AddressActivity extends BaseActivity {
    // 模式定义：add-新增收货地址，change-修改收货地址
    public String mode = "add", receiveId;
    /**
     * Form state shared by onCreate, the picker listener, the save button and both requests. In
     * add mode province, city and county stay null until a region is picked; in change mode they
     * start from the extras. receiveId is only filled in change mode and only sent by updateSite.
     */
    public String receiveName, receivePhone, province, city, county, detailSite, isDefault;
    public ConstraintLayout headerLayout;
    public ImageButton backButton;
    public TextView titleView;

    public EditText nameEdit, phoneEdit, areaEdit, detailEdit;
    public CheckBox defaultCheckBox;
    public QMUIRoundButton saveButton;

    /**
     * Created with the activity, but it gets its config and listeners in initView, and onCreate
     * binds it with init(this) after that.
     */
    public CityPickerView cityPicker = new CityPickerView();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a finger-down the keyboard is hidden only if the focused view is an EditText and the
        // touch falls outside it. isTouchOutsideView returns false for a null focus, so view is
        // never null when hideSoftInputFromWindow runs.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isTouchOutsideView(view, ev)) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            //必不可少，否则所有的组件都不会有TouchEvent了
            return super.dispatchTouchEvent(ev);
        }
        // Every other action goes to the window first and reaches onTouchEvent only if no view
        // consumed it.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public final void initView() {
        // 一. 标题栏
        backButton = findViewById(R.id.title_back_btn);
        headerLayout = findViewById(R.id.header_layout);
        // Padding the header by the status bar height keeps the title row below the status bar.
        headerLayout.setPadding(0, StatusBarUtils.getStatusBarHeight((Context) this), 0, 0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView = findViewById(R.id.title_name_text);
        // 二. 收货地址信息
        nameEdit = findViewById(R.id.receive_name_edit);
        phoneEdit = findViewById(R.id.receive_phone_edit);
        areaEdit = findViewById(R.id.receive_area_edit);
        detailEdit = findViewById(R.id.receive_site_edit);
        defaultCheckBox = findViewById(R.id.checkbox);
        // 三. 保存按钮
        saveButton = findViewById(R.id.save_btn);
        // mode must already be set here, which is why onCreate calls initView only after reading
        // the extras.
        if (mode.equals("change")) {
            titleView.setText("修改收货地址");
            // 填充收货人姓名，手机号，收货地址，详细地址等信息
            nameEdit.setText(receiveName);
            phoneEdit.setText(receivePhone);
            areaEdit.setText(province + city + county);
            detailEdit.setText(detailSite);
            // Only "0" and "1" change the checkbox; any other value, including the empty fallback
            // for a missing extra, leaves it unchecked as it starts.
            switch (isDefault) {
                case "0":
                    defaultCheckBox.setChecked(false);
                    break;
                case "1":
                    defaultCheckBox.setChecked(true);
                    break;
            }
        } else {
            titleView.setText("添加收货地址");
        }
        // 城市选择器 PRO_CITY_DIS：省、市、区
        CityConfig cityConfig = new CityConfig.Builder()
                .title("选择地区")
                .titleTextSize(18)
                .titleTextColor("#282828")
                .titleBackgroundColor("#F8F8F8")
                .confirTextColor("#087EE7")
                .confirmText("确认")
                .confirmTextSize(15)
                .cancelTextColor("#8A8A8A")
                .cancelText("取消")
                .cancelTextSize(15)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                .showBackground(true)
                .visibleItemsCount(3)
                .province("广东省")
                .city("深圳市")
                .district("龙岗区")
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .setCustomItemLayout(R.layout.item_city)
                .setCustomItemTextViewId(R.id.item_city_name_tv)
                .drawShadows(true)
                .setLineColor("#E5E5E5")
                .setLineHeigh(1)
                .setShowGAT(true)
                .build();
        cityPicker.setConfig(cityConfig);

        // areaEdit acts as a button: tapping it opens the picker, and the picked region is written
        // back into it without separators.
        areaEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 城市选择点击联动效果
                cityPicker.showCityPicker();
            }
        });
        // 城市选择器交互
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Appending an empty string turns a null name into the text "null" instead of
                // leaving the field null.
                AddressActivity.this.province = province.getName() + "";
                AddressActivity.this.city = city.getName() + "";
                AddressActivity.this.county = district.getName() + "";
                // 地区展示格式示例：广东省深圳市龙岗区
                areaEdit.setText(AddressActivity.this.province + AddressActivity.this.city + AddressActivity.this.county);
            }

            @Override
            public void onCancel() {

            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each Editable is converted to a String and stored in the shared fields that
                // addSite and updateSite send.
                receiveName = nameEdit.getText() + "";
                receivePhone = phoneEdit.getText() + "";
                detailSite = detailEdit.getText() + "";
                String area = areaEdit.getText() + "";
                // The checkbox state replaces any is_default value that came from the extras.
                if (defaultCheckBox.isChecked()) {
                    isDefault = "1";
                } else {
                    isDefault = "0";
                }
                // Checks run in the order name, phone, detail, area and stop at the first failure,
                // so only one toast appears. For example, with both name and phone empty only the
                // name prompt shows. area is the displayed text, so a region loaded from extras
                // counts as chosen. Each check also rejects the literal text "null".
                if (receiveName.isEmpty() || receiveName.equals("null")) {
                    toastShow("请输入收件人姓名");
                } else if (receivePhone.isEmpty() || receivePhone.equals("null")) {
                    toastShow("请输入收件人联系方式");
                } else if (detailSite.isEmpty() || detailSite.equals("null")) {
                    toastShow("请选输入详细地址");
                } else if (area.isEmpty() || area.equals("null")) {
                    toastShow("请选择收件地址");
                } else {
                    // 点击保存后，如果地址模式为change，则触发'修改收货地址'接口，否则，触发'添加收货地址'接口
                    if (mode.equals("change")) {
                        updateSite();
                    } else {
                        addSite();
                    }
                }
            }
        });
    }

    /**
     * 添加收货地址
     */
    public final void addSite() {
        addSubscription(apiStores().loadAddSite(userId, userToken, receiveName, receivePhone, province, city, county, detailSite, isDefault),
                new ApiCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // A null reply is only logged: no toast is shown and the screen stays
                        // open.
                        if (jsonObject == null) {
                            Logger.e("*************添加收货地址 数据获取失败: data = null");
                        } else {
                            // A missing key becomes the text "null" and falls through to the last
                            // branch. Codes match by substring, so any code text containing 200
                            // counts as success.
                            String code = jsonObject.get("code") + "";
                            String msg = jsonObject.get("msg") + "";
                            if (code.contains("200")) {
                                toastShow(msg);
                                finish();
                            } else if (code.contains("401")) {
                                toLoginClass();
                            } else {
                                Logger.e("***************添加收货地址 数据返回失败 msg = " + msg);
                                toastShow(msg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // The failure message is shown and the form keeps its contents, so saving
                        // can be tried again.
                        toastShow(msg);
                        Logger.e("*************添加收货地址 msg = " + msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * 修改收货地址
     */
    public final void updateSite() {
        // Same reply handling as addSite, but receiveId is also sent so the server changes the
        // existing address instead of adding one.
        addSubscription(apiStores().loadUpdateSite(userId, userToken, receiveId, receiveName, receivePhone, province, city, county, detailSite, isDefault),
                new ApiCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (jsonObject == null) {
                            Logger.e("*************修改收货地址 数据获取失败: data = null");
                        } else {
                            String code = jsonObject.get("code") + "";
                            String msg = jsonObject.get("msg") + "";
                            if (code.contains("200")) {
                                toastShow(msg);
                                finish();
                            } else if (code.contains("401")) {
                                toLoginClass();
                            } else {
                                Logger.e("***************修改收货地址 数据返回失败 msg = " + msg);
                                toastShow(msg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        toastShow(msg);
                        Logger.e("*************修改收货地址 msg = " + msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * 判断触摸点是否落在输入框之外
     */
    public boolean isTouchOutsideView(View v, MotionEvent event) {
        // Only a focused EditText can be touched outside; a null or other view returns false, so
        // the keyboard is left alone.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            // The bounds are the field's window position plus its size. For example, left 40 and
            // width 200 give right 240, so x 100 is inside and x 260 is outside. The strict
            // comparisons mean a touch exactly on an edge counts as outside.
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        // 状态栏各个机型适配
        StatusBarUtils.initStatusBar(this);
        StatusBarUtils.adaptStatusBar(this);

        // Any extras at all switch to change mode; absent keys fall back to empty strings rather
        // than null.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            mode = "change";
            receiveId = bundle.getString("receive_id", "");
            receiveName = bundle.getString("receive_name", "");
            receivePhone = bundle.getString("receive_phone", "");
            province = bundle.getString("province", "");
            city = bundle.getString("city", "");
            county = bundle.getString("county", "");
            detailSite = bundle.getString("detail_site", "");
            isDefault = bundle.getString("is_default", "");
        } else {
            // 收货地址模式（change：修改地址，add：添加地址）
            mode = "add";
        }
        // initView must come after the mode and field setup above, because it reads them to choose
        // the title and fill the form.
        initView();
        cityPicker.init(this);
    }


}
