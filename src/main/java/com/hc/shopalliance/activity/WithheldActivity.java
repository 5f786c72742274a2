/*
 * Lists the terminals whose cashback is withheld under a chosen policy and lets the user cancel
 * that withholding for a selection of them. On creation the policy types are fetched into
 * policyTypes. Picking one in the policy dialog sets policyId and starts a pull-to-refresh, whose
 * handler fetches that policy's terminals into allTerminals and copies them into
 * filteredTerminals, the list the adapter shows. An SN range dialog, with bounds typed or scanned,
 * rebuilds filteredTerminals from allTerminals. The confirm button joins the checked ids, asks for
 * confirmation, sends the cancel request and refreshes on success.
 */
package com.hc.shopalliance.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.utils.StatusBarUtils;
import com.hc.shopalliance.R;
import app.adapter.CutPolicyTypeAdapter;
import app.adapter.CutTerminalAdapter;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.model.CutPolicyTypeModel;
import com.hc.shopalliance.model.CutTerminalModel;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 终端政策
 */
public class WithheldActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Padded by the status bar height in initView, because the status bar is made translucent and
     * would otherwise overlap the title.
     */
    private ConstraintLayout titleBar;

    // 左上角返回
    private ImageButton backButton;

    /**
     * Registered with this activity's onClick, but onClick has no case for it, so a tap falls to
     * the default branch and does nothing.
     */
    private ImageView imageViewLeft;

    // 机具筛选图标
    private ImageView imageViewRight;

    /**
     * Brought to front in initView so it draws above the refreshable list.
     */
    private LinearLayout bottomBar;

    // 截留的政策信息
    private TextView policyNameText;

    /**
     * Tapping it opens the policy picker, but only once loadPolicyTypes has filled policyTypes.
     */
    private ConstraintLayout policyLayout;

    /**
     * Ticking or unticking it sets the flag on every item in filteredTerminals; its text also
     * shows the total as "共N台".
     */
    private CheckBox selectAllCheckBox;

    /**
     * Shows "已选:N台", where N is recomputed from the item flags after each change.
     */
    private TextView selectedCountText;

    /**
     * Starts the cancel-withholding flow for the terminals that are checked.
     */
    private QMUIRoundButton confirmButton;

    private RecyclerView terminalRecyclerView;

    /**
     * Pull-to-refresh is the only path that loads terminals; choosing a policy and a successful
     * cancel both trigger it through autoRefresh.
     */
    private SmartRefreshLayout refreshLayout;

    /**
     * Its visibility follows the number of policy types loaded, not the number of terminals.
     */
    private ConstraintLayout emptyView;

    /**
     * Filled by loadPolicyTypes and handed by reference to the adapter of each policy dialog.
     */
    private List<CutPolicyTypeModel.Data> policyTypes;

    /**
     * Full terminal list last fetched for policyId; every filter starts from it, so successive
     * filters do not narrow each other.
     */
    private List<CutTerminalModel.Data> allTerminals;

    /**
     * The same list instance is given to terminalAdapter and is only changed in place with clear
     * and addAll, never reassigned, so the adapter keeps seeing its contents.
     */
    private List<CutTerminalModel.Data> filteredTerminals;

    private CutTerminalAdapter terminalAdapter;

    /**
     * Holds whichever dialog was shown last; each show method overwrites it, and the button
     * handlers dismiss through this field.
     */
    private Dialog dialog;

    /**
     * Assigned only when the filter dialog is built; scans are launched only from that dialog, so
     * onActivityResult writes into these once they exist.
     */
    private EditText startSnEdit;

    private EditText endSnEdit;

    private String policyName = "";

    /**
     * Comma-separated ids of the checked terminals, rebuilt in onClick just before the
     * confirmation dialog and read by cancelCut.
     */
    private String selectedTerminalIds = "";

    /**
     * Empty when that bound is unset; otherwise the decimal digits produced by snNumber, so new
     * BigInteger in filterTerminals can parse it.
     */
    private String startSn = "";

    private String endSn = "";

    /**
     * Empty until a policy is picked; while empty, the refresh handler refuses to load terminals.
     */
    private String policyId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView runs before loadPolicyTypes because the request callback writes into
        // policyTypes and emptyView, which initView creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withheld);
        StatusBarUtils.setLightMode(this);
        StatusBarUtils.setTranslucent(this);
        initView();
        loadPolicyTypes();
    }

    /**
     * Finds the views and creates the three lists before the adapter, since the adapter is bound
     * to filteredTerminals. It then installs the selection listeners and the pull-to-refresh
     * handler.
     */
    private void initView() {
        backButton = findViewById(R.id.imageButtonLeft);
        TextView textView = findViewById(R.id.textViewTitle);
        titleBar = findViewById(R.id.toolBar);
        // 顶部留出状态栏高度
        titleBar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        backButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );
        bottomBar = findViewById(R.id.linearLayout);
        // Raising these views keeps them drawn above the list and refresh header that share their
        // parent layout.
        bottomBar.bringToFront();

        imageViewLeft = findViewById(R.id.imageViewLeft);
        imageViewLeft.bringToFront();

        imageViewRight = findViewById(R.id.imageViewRight);
        imageViewRight.bringToFront();

        policyNameText = findViewById(R.id.textViewPolicyName);
        policyLayout = findViewById(R.id.constraintLayout4);
        selectAllCheckBox = findViewById(R.id.checkBox);
        selectedCountText = findViewById(R.id.textViewSelectCount);

        confirmButton = findViewById(R.id.buttonCancel);
        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout3);
        terminalRecyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        ImageView failImg = findViewById(R.id.fail_img);
        emptyView = findViewById(R.id.empty_view);
        policyLayout.setOnClickListener(this);
        imageViewLeft.setOnClickListener(this);
        imageViewRight.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        policyTypes = new ArrayList<>();
        filteredTerminals = new ArrayList<>();
        allTerminals = new ArrayList<>();
        terminalAdapter = new CutTerminalAdapter(mActivity, filteredTerminals);
        terminalRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        terminalRecyclerView.setAdapter(terminalAdapter);

        // Android calls this only when the checked state actually changes, including calls to
        // setChecked from code. Example: with 5 filtered terminals, ticking sets all five flags
        // and shows "已选:5台", since every item is now set.
        selectAllCheckBox.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        int i;
                        if (isChecked) {
                            for (i = 0; i < filteredTerminals.size(); i++) {
                                filteredTerminals.get(i).setChecked(true);
                            }
                            terminalAdapter.notifyDataSetChanged();
                            selectedCountText.setText("已选:" + filteredTerminals.size() + "台");
                        } else {
                            for (i = 0; i < filteredTerminals.size(); i++) {
                                filteredTerminals.get(i).setChecked(false);
                            }
                            terminalAdapter.notifyDataSetChanged();
                            selectedCountText.setText("已选:" + 0 + "台");
                        }
                    }
                }
        );

        terminalAdapter.setClickListener(
                new CutTerminalAdapter.CutTerminalClickListener() {
                    @Override
                    public void onItemClick(int pos) {
                        // Toggles the tapped item's flag; the list item itself is redrawn through
                        // notifyItemChanged.
                        if (filteredTerminals.get(pos).isChecked()) {
                            filteredTerminals.get(pos).setChecked(false);
                        } else {
                            filteredTerminals.get(pos).setChecked(true);
                        }
                        // 更新好已选机具的个数
                        terminalAdapter.notifyItemChanged(pos);
                        // The whole list is recounted rather than adjusted by one, so the text
                        // matches the flags however they were set. Example: 3 of 10 checked,
                        // tapping a checked item shows "已选:2台".
                        int selectedCount = 0;
                        for (int i = 0; i < filteredTerminals.size(); i++) {
                            if (filteredTerminals.get(i).isChecked()) {
                                selectedCount++;
                            }
                        }
                        selectedCountText.setText("已选:" + selectedCount + "台");
                    }
                }
        );

        // 设置刷新主题
        refreshLayout.setEnableRefresh(true);
        // The list is fetched whole, so only pull-to-refresh is enabled.
        refreshLayout.setEnableLoadMore(false);
        SmartRefreshLayout smartRefreshLayout = refreshLayout;
        ClassicsHeader classicsHeader = new ClassicsHeader(mActivity);
        // 开启上次刷新时间显示
        classicsHeader.setEnableLastTime(true);
        smartRefreshLayout.setRefreshHeader(classicsHeader);
        refreshLayout.setOnRefreshListener(
                new OnRefreshListener() {
                    @Override
                    public void onRefresh(@NonNull RefreshLayout layout) {
                        // With no policy chosen, the refresh is finished at once so the header
                        // stops spinning; otherwise loadTerminals finishes it in its callbacks.
                        if (policyId.isEmpty()) {
                            refreshLayout.finishRefresh(true);
                            toastShow("未选择终端政策");
                        } else {
                            loadTerminals();
                        }
                    }
                }
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 201 fills the start SN field and 202 the end SN field, from
        // CaptureActivity. result_type 1 carries the scanned text in result_string, 2 means the
        // scan failed, and any other value is ignored. The text is stored unchanged; digits are
        // extracted only when the filter is confirmed.
        super.onActivityResult(requestCode, resultCode, data);
        // 起始SN扫码
        if (requestCode == 201) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    startSnEdit.setText(result);
                } else if (bundle.getInt("result_type") == 2) {
                    toastShow("扫码失败");
                }
            }
        } else if (requestCode == 202) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    endSnEdit.setText(result);
                } else if (bundle.getInt("result_type") == 2) {
                    toastShow("扫码失败");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageViewRight :
                // The filter opens only while filteredTerminals has items, so after a filter keeps
                // nothing, a refresh is needed before filtering again.
                if (filteredTerminals.size() > 0) {
                    showTerminalFilterDialog();
                } else {
                    toastShow("暂无任何终端");
                }
                break;
            case R.id.buttonCancel:
                // Reset first so ids from an earlier press are not appended again. Example:
                // checked ids 12 and 15 give "12,15" and a count of 2.
                selectedTerminalIds = "";
                int count = 0;
                for (int i = 0; i < filteredTerminals.size(); i++) {
                    if (filteredTerminals.get(i).isChecked()) {
                        count++;
                        if (selectedTerminalIds.isEmpty()) {
                            selectedTerminalIds = "" + filteredTerminals.get(i).getId();
                        } else {
                            selectedTerminalIds += "," + filteredTerminals.get(i).getId();
                        }
                    }
                }
                if (selectedTerminalIds.isEmpty()) {
                    toastShow("请选择您要划拨的终端");
                } else {
                    showCancelDialog("" + count);
                }
                break;
            case R.id.constraintLayout4 :
                // The picker needs loaded policy types; before loadPolicyTypes succeeds this
                // branch only shows a toast.
                if (policyTypes.size() == 0) {
                    toastShow("暂无任何终端");
                } else {
                    showPolicyDialog();
                }
                break;
            default :
                break;
        }
    }

    /**
     * Lists policyTypes in a dialog. Selecting a row stores its id and name, then calls
     * autoRefresh, which runs the refresh handler and so loadTerminals for the new policy.
     */
    private void showPolicyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        View inflate = layoutInflater.inflate(R.layout.rv_dialog, null);
        TextView titleTextView = inflate.findViewById(R.id.textViewHeader);
        RecyclerView policyRecyclerView = inflate.findViewById(R.id.recyclerView);
        titleTextView.setText("滑动选择终端政策");
        policyRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        CutPolicyTypeAdapter cutPolicyTypeAdapter = new CutPolicyTypeAdapter(mActivity, policyTypes);
        policyRecyclerView.setAdapter(cutPolicyTypeAdapter);
        cutPolicyTypeAdapter.notifyDataSetChanged();
        cutPolicyTypeAdapter.setClickListener(
                new CutPolicyTypeAdapter.PolicyClickListener() {
                    @Override
                    public void onItemClick(int pos) {
                        policyId = "" + policyTypes.get(pos).getPolicy_id();
                        policyName = "" + policyTypes.get(pos).getPolicy_name();
                        policyNameText.setText("" + policyName);
                        refreshLayout.autoRefresh();
                        dialog.dismiss();
                    }
                }
        );
        // The content view is set after show, once the dialog has built its own layout, so the
        // inflated view replaces it.
        dialog = builder.create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(inflate);
        window.setGravity(Gravity.CENTER);
    }

    /**
     * count is the number of checked terminals and appears in the message. Confirming dismisses
     * the dialog and calls cancelCut, which sends the selectedTerminalIds just built in onClick.
     */
    private void showCancelDialog(String count) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        View inflate = layoutInflater.inflate(R.layout.withdraw_dialog, null);
        TextView onlineStatusTextView = inflate.findViewById(R.id.textViewHeader);
        TextView textView = inflate.findViewById(R.id.tvContent);
        // 确定按钮
        QMUIRoundButton confirmButton = inflate.findViewById(R.id.buttonConfirm);
        // 取消按钮
        QMUIRoundButton cancelButton = inflate.findViewById(R.id.buttonCancel);
        onlineStatusTextView.setText("取消截留");
        textView.setText("是否确定取消" + count + "台终端的返现截留,确定取消后,自取消时间起,端后续产生的返现将返现至终端所属客户账户。");
        confirmButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // 取消终端政策截留
                        cancelCut();
                    }
                }
        );
        cancelButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }
        );
        dialog = builder.create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(inflate);
        window.setGravity(Gravity.CENTER);
    }

    /**
     * Builds the SN range dialog. Each scan button first asks for permissions, and the confirm
     * button normalises both bounds before filtering.
     */
    private void showTerminalFilterDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        View inflate = layoutInflater.inflate(R.layout.terminal_filter_rule, null);
        TextView titleText = inflate.findViewById(R.id.textViewTitle);

        startSnEdit = inflate.findViewById(R.id.editTextStartSn);
        endSnEdit = inflate.findViewById(R.id.editTextEndSn);

        ImageButton startSnScan = inflate.findViewById(R.id.imageButtonStart);
        ImageButton endSnScan = inflate.findViewById(R.id.imageButtonEnd);

        TextView cancelTextView = inflate.findViewById(R.id.buttonCancel);
        TextView confirmTextView = inflate.findViewById(R.id.buttonConfirm);

        titleText.setText("终端筛选");

        startSnScan.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // All four permissions must be granted or only a toast appears; request
                        // code 201 ties the scan result to the start field, as 202 does below for
                        // the end field.
                        PermissionX.init(WithheldActivity.this)
                                .permissions("android.permission.READ_EXTERNAL_STORAGE",
                                        "android.permission.CAMERA",
                                        "android.permission.WAKE_LOCK",
                                        "android.permission.VIBRATE")
                                .request(new RequestCallback() {
                                    @Override
                                    public void onResult(boolean all, List<String> granted, List<String> denied) {
                                        if (!all) {
                                            toastShow("请开启相机等相关权限");
                                        } else {
                                            Intent intent = new Intent(mActivity, CaptureActivity.class);
                                            startActivityForResult(intent, 201);
                                        }
                                    }
                                });
                    }
                }
        );

        endSnScan.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionX.init(WithheldActivity.this)
                                .permissions("android.permission.READ_EXTERNAL_STORAGE",
                                        "android.permission.CAMERA",
                                        "android.permission.WAKE_LOCK",
                                        "android.permission.VIBRATE")
                                .request(new RequestCallback() {
                                    @Override
                                    public void onResult(boolean all, List<String> granted, List<String> denied) {
                                        if (!all) {
                                            toastShow("请开启相机等相关权限");
                                        } else {
                                            Intent intent = new Intent(mActivity, CaptureActivity.class);
                                            startActivityForResult(intent, 202);
                                        }
                                    }
                                });
                    }
                }
        );

        // 确定
        confirmTextView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each non-empty field is reduced to its first digit run, e.g.
                        // "SN000123A45" becomes "123". Text with no digits becomes "0" and still
                        // counts as a bound; only two empty fields leave the list untouched.
                        dialog.dismiss();
                        startSn = startSnEdit.getText() + "";
                        endSn = endSnEdit.getText() + "";
                        if (!startSn.isEmpty()) {
                            startSn = snNumber(startSn) + "";
                        }
                        if (!endSn.isEmpty()) {
                            endSn = snNumber(endSn) + "";
                        }
                        if (startSn.isEmpty() && endSn.isEmpty()) {
                            toastShow("请录入机具的sn码");
                        } else {
                            // 执行过滤
                            filterTerminals();
                        }
                    }
                }
        );

        // 取消
        cancelTextView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }
        );

        dialog = builder.create();
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        // Clearing these flags lets the EditTexts in the custom view take focus and receive
        // keyboard input; the soft input mode asks for the keyboard when the dialog appears.
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialogWindow.setContentView(inflate);
        dialogWindow.setGravity(Gravity.CENTER);
    }

    /**
     * Needs at least one of startSn and endSn to be non-empty, which the confirm handler ensures.
     * The three branches cover only an end bound, only a start bound, or both. Each rebuilds
     * filteredTerminals from allTerminals, unticks select-all and resets both counts.
     */
    private void filterTerminals() {
        // Only endSn is set here, so an SN with no digits counts as 0 and is kept for any end
        // bound.
        if (startSn.isEmpty()) {
            filteredTerminals.clear();
            for (int i = 0; i < allTerminals.size(); i++) {
                String sn = allTerminals.get(i).getSn() + "";
                BigInteger x = snNumber(sn);
                // Only the first run of digits in each SN is compared, and both bounds are
                // inclusive. For example, SN "AB00150X7" gives 150; with start 100 and end 200 it
                // is kept, and so is an SN whose digits are exactly 100 or 200.
                if (x.compareTo(new BigInteger(endSn)) <= 0) {
                    filteredTerminals.add(allTerminals.get(i));
                }
            }
            // If the box was ticked, this fires its listener, which clears the flags of the items
            // just kept.
            selectAllCheckBox.setChecked(false);
            selectAllCheckBox.setText("共" + filteredTerminals.size() + "台");
            selectedCountText.setText("已选:" + 0 + "台");
            terminalAdapter.notifyDataSetChanged();
        } else if (endSn.isEmpty()) {
            filteredTerminals.clear();
            for (int i = 0; i < allTerminals.size(); i++) {
                String sn = allTerminals.get(i).getSn() + "";
                BigInteger x = snNumber(sn);
                if (x.compareTo(new BigInteger(startSn)) >= 0) {
                    filteredTerminals.add(allTerminals.get(i));
                }
            }
            selectAllCheckBox.setChecked(false);
            selectAllCheckBox.setText("共" + filteredTerminals.size() + "台");
            selectedCountText.setText("已选:" + 0 + "台");
            terminalAdapter.notifyDataSetChanged();
        } else {
            filteredTerminals.clear();
            for (int i = 0; i < allTerminals.size(); i++) {
                String sn = allTerminals.get(i).getSn() + "";
                BigInteger x = snNumber(sn);
                if (x.compareTo(new BigInteger(startSn)) >= 0 && x.compareTo(new BigInteger(endSn)) <= 0) {
                    filteredTerminals.add(allTerminals.get(i));
                }
            }
            selectAllCheckBox.setChecked(false);
            selectAllCheckBox.setText("共" + filteredTerminals.size() + "台");
            selectedCountText.setText("已选:" + 0 + "台");
            terminalAdapter.notifyDataSetChanged();
        }
    }

    // SN 中第一段数字，没有数字时为 0
    static BigInteger snNumber(String sn) {
        Matcher matcher = Pattern.compile("\\d+").matcher(sn);
        return matcher.find() ? new BigInteger(matcher.group()) : BigInteger.ZERO;
    }

    /**
     * 取消终端政策截留
     */
    private void cancelCut() {
        addSubscription(
                apiStores().loadCancelCut(userId, selectedTerminalIds),
                new ApiCallback<JSONObject>() {
                    @Override
                    public void onFailure(String msg) {
                        Logger.error("*************取消终端返现截留 请求失败 msg = " + msg);
                        toastShow(msg);
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(JSONObject data) {
                        if (data == null) {
                            Logger.error("*************取消终端返现截留 数据获取失败: data = null");
                        } else {
                            String code = data.get("code") + "";
                            String msg = data.get("msg") + "";
                            // The code is compared as text with contains, so any code whose text
                            // includes "200" is treated as success.
                            if (code.contains("200")) {
                                toastShow(msg);
                                refreshLayout.autoRefresh();
                            } else {
                                Logger.error("***************取消终端返现截留 数据返回失败 msg = " + msg);
                                toastShow(msg);
                            }
                        }
                    }
                }
        );
    }

    /**
     * 加载截留的政策类型
     */
    private void loadPolicyTypes() {
        addSubscription(
                apiStores().loadCutPolicyType(userId),
                new ApiCallback<CutPolicyTypeModel>() {
                    @Override
                    public void onFailure(String msg) {
                        Logger.error("*************截留的政策类型 请求失败 msg = " + msg);
                        toastShow(msg);
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(CutPolicyTypeModel cutPolicyTypeModel) {
                        if (cutPolicyTypeModel == null) {
                            Logger.error("*************截留的政策类型 数据获取失败: data = null");
                        } else {
                            String code = cutPolicyTypeModel.getCode() + "";
                            String msg = cutPolicyTypeModel.getMsg() + "";
                            if (code.contains("200")) {
                                policyTypes.clear();
                                policyTypes.addAll(cutPolicyTypeModel.getData());
                                if (policyTypes.size() > 0) {
                                    emptyView.setVisibility(View.GONE);
                                } else {
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                            } else if (code.contains("401")) {
                                toLoginClass();
                            } else {
                                Logger.error("***************截留的政策类型 数据返回失败 msg = " + msg);
                                toastShow(msg);
                            }
                        }
                    }
                }
        );
    }

    /**
     * 加载截留终端信息
     */
    private void loadTerminals() {
        addSubscription(
                apiStores().loadCutTerminal(userId, policyId),
                new ApiCallback<CutTerminalModel>() {
                    @Override
                    public void onFailure(String msg) {
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        Logger.error("*************该政策的截留终端列表 请求失败 msg = " + msg);
                        toastShow(msg);
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(CutTerminalModel cutTerminalModel) {
                        refreshLayout.finishRefresh(true);
                        refreshLayout.finishLoadMore(true);
                        if (cutTerminalModel == null) {
                            Logger.error("*************该政策的截留终端列表 数据获取失败: data = null");
                        } else {
                            String code = cutTerminalModel.getCode() + "";
                            String msg = cutTerminalModel.getMsg() + "";
                            if (code.contains("200")) {
                                allTerminals.clear();
                                filteredTerminals.clear();
                                // Flags are cleared on the new items before they are added, so a
                                // fresh load starts with nothing selected.
                                for (int i = 0; i < cutTerminalModel.getData().size(); i++) {
                                    cutTerminalModel.getData().get(i).setChecked(false);
                                }
                                allTerminals.addAll(cutTerminalModel.getData());
                                // Both lists hold the same item objects, so a flag set through
                                // filteredTerminals is also seen in allTerminals and survives
                                // later filters.
                                filteredTerminals.addAll(allTerminals);
                                selectAllCheckBox.setChecked(false);
                                selectAllCheckBox.setText("共" + filteredTerminals.size() + "台");
                                selectedCountText.setText("已选:" + 0 + "台");
                                terminalAdapter.notifyDataSetChanged();
                            } else if (code.contains("401")) {
                                toLoginClass();
                            } else {
                                Logger.error("***************该政策的截留终端列表 数据返回失败 msg = " + msg);
                                toastShow(msg);
                            }
                        }
                    }
                }
        );
    }
}
