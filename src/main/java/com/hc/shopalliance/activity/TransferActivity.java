/*
 * Lets the user transfer chosen terminals to a receiving customer. On start it fetches the policy
 * types. Picking a type stores its id and triggers a pull-to-refresh that pages through that
 * type's terminals 20 at a time, keeping only SNs inside the optional start/end filter. Row taps
 * and the select-all box flip each model's checked flag, and the 已选 counter is recounted from the
 * list. Submitting joins the checked ids, requires a receiver returned from the picker under
 * request code 101, goes through one or two dialogs that set returnType, then posts the transfer.
 * Every dialog is stored in the one dialog field, so each button dismisses whichever dialog was
 * created last.
 */
package com.hc.shopalliance.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.model.TerminalPolicyTypeModel;
import com.hc.shopalliance.model.TerminalTypeListModel;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import app.adapter.TerminalPolicyTypeAdapter;
import app.adapter.TerminalTypeAdapter;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.hc.shopalliance.util.Logger;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the receiver row, the type row, the record and filter icons and
 * the submit button; onClick dispatches on the view id.
 */
public class TransferActivity extends BaseActivity implements View.OnClickListener {
    //返回按钮
    private ImageButton backButton;
    //代理商填充
    private ConstraintLayout agentLayout;
    //代理商名
    private TextView receiveNameText;
    //类型布局
    private ConstraintLayout typeLayout;
    //类型名
    private TextView policyNameText;
    /**
     * Brought to front in initView so it draws above its sibling views in the same parent.
     */
    private LinearLayout bottomLayout;
    //筛选
    private ImageView filterButton;
    //记录
    private ImageView recordButton;
    /**
     * Filled in place by loadPolicyTypes and handed by reference to the adapter in
     * showPolicyTypeDialog; while it is empty the type row only shows a toast.
     */
    private List<TerminalPolicyTypeModel.Data> policyTypes;
    RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    //当前页
    private int pageIndex = 1;
    //是否为添加数据
    private boolean loadMore = false;
    //type_id
    private String typeId = "";
    /**
     * Name of the chosen type, shown in the type row and built into the confirmation sentence.
     */
    private String policyName = "";
    //全选
    private CheckBox selectAllCheckBox;
    //划拨
    private QMUIRoundButton submitButton;
    //已选
    private TextView selectedCountText;
    //划拨的终端
    private String transferIds = "";
    /**
     * The three receiver fields are set only from the picker result for request code 101; submit
     * refuses while any of them is empty.
     */
    private String receiveId = "";
    private String receiveLevel = "";
    private String receiveName = "";
    //终端列表
    private List<TerminalTypeListModel.Data> terminalList;
    /**
     * Holds the same terminalList instance, so each change to that list is followed by a notify
     * call.
     */
    private TerminalTypeAdapter terminalAdapter;
    //起始终端号
    private String startNo = "";
    //结束终端号
    private String endNo = "";
    //筛选框的起止终端号
    private EditText startEdit, endEdit;
    //对话框
    private Dialog dialog;
    //空布局
    private ConstraintLayout emptyLayout;
    //status_bar
    private ConstraintLayout titleLayout;
    //归属
    private String returnType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer);
        // 设置沉浸式状态栏
        QMUIStatusBarHelper.translucent(this);
        // 状态栏字体颜色改变
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        // Runs after setContentView because every findViewById in initView needs the inflated
        // layout.
        initView();
    }

    private void initView() {
        backButton = findViewById(R.id.btn_back);
        TextView titleText = findViewById(R.id.text_title);
        titleLayout = findViewById(R.id.layout_title);
        //statusHeight为状态栏高度
        int statusHeight = QMUIStatusBarHelper.getStatusbarHeight((Context) this);
        titleLayout.setPadding(0, statusHeight, 0, 0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        receiveNameText = findViewById(R.id.text_agent_name);
        policyNameText = findViewById(R.id.text_policy_name);
        agentLayout = findViewById(R.id.layout_agent);
        agentLayout.setOnClickListener(this);
        typeLayout = findViewById(R.id.layout_type);
        typeLayout.setOnClickListener(this);
        bottomLayout = findViewById(R.id.layout_bottom);
        // The bottom bar and the two icons are raised above their siblings so the list cannot
        // cover them.
        bottomLayout.bringToFront();
        recordButton = findViewById(R.id.img_transfer_record);
        recordButton.setOnClickListener(this);
        recordButton.bringToFront();
        filterButton = findViewById(R.id.img_transfer_filter);
        filterButton.setOnClickListener(this);
        filterButton.bringToFront();
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.recycler_refresh_layout);
        selectAllCheckBox = findViewById(R.id.check_box_select);
        submitButton = findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        selectedCountText = findViewById(R.id.text_select_number);
        emptyLayout = findViewById(R.id.empty_layout);
        selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking ticks every loaded row, so the count is simply the list size;
                // unchecking clears them all. loadTerminalList also unchecks this box in code, and
                // that fires this listener whenever the box was checked.
                if (isChecked) {
                    for (int i = 0; i < terminalList.size(); i++) {
                        terminalList.get(i).setChecked(true);
                    }
                    terminalAdapter.notifyDataSetChanged();
                    selectedCountText.setText("已选:" + terminalList.size() + "台");
                } else {
                    for (int i = 0; i < terminalList.size(); i++) {
                        terminalList.get(i).setChecked(false);
                    }
                    terminalAdapter.notifyDataSetChanged();
                    selectedCountText.setText("已选:" + 0 + "台");
                }
            }
        });

        // Both lists exist before the adapter is built, because the adapter keeps this
        // terminalList reference for its whole life.
        policyTypes = new ArrayList<>();
        terminalList = new ArrayList<>();
        terminalAdapter = new TerminalTypeAdapter(mActivity, terminalList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(terminalAdapter);
        terminalAdapter.setClickListener(new TerminalTypeAdapter.TerminalClickListener() {
            @Override
            public void onItemClick(int position) {
                // Toggles the row, then recounts the whole list rather than adding or subtracting
                // one; with 3 of 5 rows checked, tapping an unchecked row shows 已选:4台.
                if (terminalList.get(position).isChecked()) {
                    terminalList.get(position).setChecked(false);
                } else {
                    terminalList.get(position).setChecked(true);
                }
                terminalAdapter.notifyItemChanged(position);
                int count = 0;
                for (int i = 0; i < terminalList.size(); i++) {
                    if (terminalList.get(i).isChecked()) {
                        count++;
                    }
                }
                selectedCountText.setText("已选:" + count + "台");
            }
        });
        // The header shows the last refresh time, and the footer slides in with the content.
        // Load-more is not offered while the rows do not fill the screen.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = new ClassicsFooter(mActivity);
        footer.setSpinnerStyle(SpinnerStyle.Translate);
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Without a type there is nothing to fetch, so the spinner is closed at once and
                // the user is told to choose a type.
                if (typeId.isEmpty()) {
                    refreshLayout.finishRefresh(true);
                    toastShow("未选择类型");
                    return;
                }
                // A refresh always starts at page 1, and loadMore is false so the success path
                // replaces the list instead of appending to it.
                pageIndex = 1;
                loadMore = false;
                loadTerminalList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // The page is advanced before the request; if it fails, onFailure steps it back,
                // for example from 2 back to 1.
                pageIndex = pageIndex + 1;
                loadMore = true;
                loadTerminalList();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 101 is the receiver picker and is read only on RESULT_OK. Codes 201 and 202 are the
        // start and end scans, accepted only when the result carries result_type 1. The scanned
        // text goes into the field of the filter dialog that is still open.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // Missing keys default to "", so submit's emptiness check still catches a receiver
                // that is only partly filled in.
                receiveId = bundle.getString("receive_id", "");
                receiveLevel = bundle.getString("receive_level", "");
                receiveName = bundle.getString("receive_name", "");
                receiveNameText.setText(receiveName);
            }
        } else if ((requestCode == 201 || requestCode == 202) && data != null && data.getIntExtra("result_type", 0) == 1) {
            (requestCode == 201 ? startEdit : endEdit).setText(data.getStringExtra("result_string"));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Types are reloaded on every start, including the return from the receiver picker; the
        // terminal list is not, so the ticked terminals stay.
        loadPolicyTypes();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_agent:
                // Opens the receiver picker with request code 101, the code that onActivityResult
                // checks for.
                toClass(TransferAgentActivity.class, 101);
                break;
            case R.id.layout_type:
                // Types are known only after loadPolicyTypes succeeds; until then there is no list
                // to pick from.
                if (policyTypes.size() == 0) {
                    toastShow("暂无任何终端");
                    return;
                }
                showPolicyTypeDialog();
                break;
            case R.id.img_transfer_record:
                toFragmentClass(TransferRecordActivity.class);
                break;
            case R.id.img_transfer_filter:
                showFilterDialog();
                break;
            case R.id.btn_submit:
                // The id string is rebuilt from the current checked flags on every submit. If ids
                // 7, 9 and 12 are checked, transferIds becomes "7,9,12" and count is 3.
                transferIds = "";
                int count = 0;
                for (int i = 0; i < terminalList.size(); i++) {
                    if (terminalList.get(i).isChecked()) {
                        count++;
                        if (transferIds.isEmpty()) {
                            transferIds = transferIds + terminalList.get(i).getId();
                        } else {
                            transferIds = transferIds + "," + terminalList.get(i).getId();
                        }
                    }
                }
                // The receiver is checked before the selection, so with neither set the user is
                // first asked for the customer.
                if (receiveId.isEmpty() || receiveLevel.isEmpty() || receiveName.isEmpty()) {
                    toastShow("请选择客户");
                    return;
                }
                if (transferIds.isEmpty()) {
                    toastShow("请选择您要划拨的终端");
                    return;
                }
                // Type ids "1", "2" and "4" skip the cash-back question; showTransferConfirm with
                // false then forces returnType to "1". Any other type first asks the return-type
                // question, which sets "0" or "1".
                if (typeId.equals("1") || typeId.equals("2") || typeId.equals("4")) {
                    // Submit stays disabled until a button in the confirmation dialog turns it
                    // back on, so a second tap cannot open another chain of dialogs.
                    submitButton.setClickable(false);
                    showTransferConfirm("" + count, false);
                } else {
                    submitButton.setClickable(false);
                    showReturnTypeDialog(count + "");
                }
                break;
        }
    }

    //加载终端政策分类
    private void loadPolicyTypes() {
        // Fetches the current user's terminal policy types; onStart runs it on every return to
        // this screen.
        addSubscription(apiStores().loadMyTerminalType(userId, userToken), new ApiCallback<TerminalPolicyTypeModel>() {
            @Override
            public void onSuccess(TerminalPolicyTypeModel model) {
                if (model == null) {
                    Logger.error("*************获取我的终端类型 数据获取失败: data = null");
                    return;
                }
                // The code is turned into a string and matched with contains, so a null code
                // becomes "null" and falls through to the error branch.
                String code = model.getCode() + "";
                String msg = model.getMsg() + "";
                if (code.contains("200")) {
                    // Cleared and refilled in place, so the list object shared with the
                    // type-dialog adapter stays the same.
                    policyTypes.clear();
                    policyTypes.addAll(model.getData());
                    if (policyTypes.size() > 0) {
                        // The empty layout is shown only when the server returns no types.
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                } else if (code.contains("401")) {
                    // Code 401 sends the user to the login screen; other failures are logged and
                    // shown as a toast.
                    toLoginClass();
                } else {
                    Logger.error("***************获取我的终端类型 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.error("*************获取我的终端类型 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //加载终端列表
    private void loadTerminalList() {
        // Sends the chosen typeId, the current page as a string and a fixed page size of "20".
        addSubscription(apiStores().loadTerminalTypeList(userId, userToken, typeId, pageIndex + "", "20"), new ApiCallback<TerminalTypeListModel>() {
            @Override
            public void onSuccess(TerminalTypeListModel model) {
                // The same callback serves both refresh and load-more, so both spinners are closed
                // whichever one started.
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
                if (model == null) {
                    Logger.error("*************获取该类型下终端列表 数据获取失败: data = null");
                    return;
                }
                String code = model.getCode() + "";
                String msg = model.getMsg() + "";
                if (code.contains("200")) {
                    // A fresh load replaces the rows; a load-more appends them to what is already
                    // there.
                    if (!loadMore) {
                        terminalList.clear();
                        pageIndex = 1;
                    }
                    // The flag is cleared after use, so a later request counts as a fresh load
                    // unless the load-more listener sets it again.
                    loadMore = false;
                    // Every newly loaded page arrives unchecked, whatever the server sent; only
                    // SNs within the filter range are kept.
                    for (int i = 0; i < model.getData().size(); i++) {
                        model.getData().get(i).setChecked(false);
                        if (inRange(model.getData().get(i).getSn())) {
                            terminalList.add(model.getData().get(i));
                        }
                    }
                    // If the box was checked, unchecking it fires its listener, which unchecks
                    // every row, older pages included. If it was already unchecked, earlier
                    // individual ticks survive. For example, 2 rows ticked on page 1 and then page
                    // 2 loaded leaves 已选:2台.
                    selectAllCheckBox.setChecked(false);
                    // The total counts only rows kept after the range filter; if a page of 20 has
                    // 12 SNs in range, the first page shows 共12台.
                    selectAllCheckBox.setText("共" + terminalList.size() + "台");
                    int checkedCount = 0;
                    for (int i = 0; i < terminalList.size(); i++) {
                        if (terminalList.get(i).isChecked()) {
                            checkedCount++;
                        }
                    }
                    selectedCountText.setText("已选:" + checkedCount + "台");
                    terminalAdapter.notifyDataSetChanged();
                } else if (code.contains("401")) {
                    toLoginClass();
                } else {
                    Logger.error("***************获取该类型下终端列表 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                // On failure both spinners close as failed.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                // Only a load-more has advanced the page, so only then is it stepped back, which
                // lets the next pull fetch the same page again.
                if (loadMore) {
                    pageIndex--;
                    loadMore = false;
                }
                Logger.error("*************获取该类型下终端列表 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void showReturnTypeDialog(String count) {
        // Asks where the cash-back goes before the final confirmation; it is used for every type
        // other than "1", "2" and "4".
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View layoutView = LayoutInflater.from(this).inflate(R.layout.prompt_dialog, null);
        TextView textView = layoutView.findViewById(R.id.text_prompt);
        String text = "请选择划拨的终端返现归属。\n选择<返现归我>，终端活动的所有返现都将返现至您账户下,请如实告知接收用户,如出现纠纷,平台将扣除相应的返现,情节严重将永久封禁账户。\n如不认可上述规定,请选择<返现归他>。";
        textView.setText(text);
        Button submit = layoutView.findViewById(R.id.btn_confirm);
        Button cancel = layoutView.findViewById(R.id.btn_cancel);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The old dialog is dismissed before showTransferConfirm puts a new dialog into
                // the shared field; in the reverse order this line would close the new
                // confirmation instead.
                dialog.dismiss();
                // Confirm means <返现归我> ("0"), and cancel means <返现归他> ("1").
                returnType = "0";
                showTransferConfirm(count, true);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                returnType = "1";
                showTransferConfirm(count, true);
            }
        });
        dialog = builder.create();
        // The dialog cannot be dismissed with Back, so the user must choose one of the two, which
        // leads to the confirmation dialog that turns submit back on.
        dialog.setCancelable(false);
        dialog.show();
        // The inflated view goes on the window after show(), replacing the builder's default
        // layout.
        dialog.getWindow().setContentView(layoutView);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    private void showTransferConfirm(String count, boolean returnFlag) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View layoutView = LayoutInflater.from(mActivity).inflate(R.layout.confirm_dialog, null);
        TextView textView = layoutView.findViewById(R.id.text_prompt);
        QMUIRoundButton submit = layoutView.findViewById(R.id.btn_confirm);
        QMUIRoundButton cancel = layoutView.findViewById(R.id.btn_cancel);
        // The sentence repeats the count, type, receiver level and name, and adds the chosen
        // cash-back owner only when the question was asked.
        if (returnFlag) {
            if (returnType.equals("0")) {
                String text = "共划拨" + policyName + " " + count + "台给(" + receiveLevel + "级客户)" + receiveName
                        + "，并设置<返现归我>，点击确认，立即划拨!";
                textView.setText(text);
            } else {
                String text = "共划拨" + policyName + " " + count + "台给(" + receiveLevel + "级客户)" + receiveName
                        + "，并设置<返现归他>，点击确认，立即划拨!";
                textView.setText(text);
            }
        } else {
            // Types that skip the question always send returnType "1".
            returnType = "1";
            String text = "共划拨" + policyName + " " + count + "台给(" + receiveLevel + "级客户)" + receiveName
                    + "，点击确认，立即划拨!";
            textView.setText(text);
        }

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons turn submit back on, so either choice leaves the screen usable.
                submitButton.setClickable(true);
                dialog.dismiss();
                // Sends the transferIds, receiveId and returnType that were fixed before this
                // dialog opened.
                requestTransfer();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitButton.setClickable(true);
                dialog.dismiss();
            }
        });

        dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setContentView(layoutView);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    //确认划拨
    private void requestTransfer() {
        Logger.error("*************确认划拨终端 数据获取失败: receiveId = " + receiveId + "transferId = " + transferIds);
        // Posts the receiver id, the comma-joined terminal ids and the cash-back owner in one
        // request.
        addSubscription(apiStores().loadTransferTerminal(userId, userToken, receiveId, transferIds, returnType), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
                if (data == null) {
                    Logger.error("*************确认划拨终端 数据获取失败: data = null");
                    return;
                }
                // code and msg are read from the raw JSON; a missing key becomes the string "null"
                // and ends in the error branch.
                String code = data.get("code") + "";
                String msg = data.get("msg") + "";
                if (code.contains("200")) {
                    // Success opens a dialog offering either to reload the list or to leave the
                    // screen.
                    showConfirmDialog();
                } else if (code.contains("401")) {
                    toLoginClass();
                } else {
                    Logger.error("***************确认划拨终端 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                Logger.error("*************获取用户信息 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void showPolicyTypeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View layoutView = LayoutInflater.from(mActivity).inflate(R.layout.recycler_view_list, null);
        RecyclerView recycler = layoutView.findViewById(R.id.recycler_view);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter is built on the shared policyTypes list, so the positions it reports index
        // straight into that list.
        TerminalPolicyTypeAdapter adapter = new TerminalPolicyTypeAdapter(mActivity, policyTypes);
        recycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setListener(new TerminalPolicyTypeAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Rows of the previous type are removed at once, so they do not stay visible while
                // the new type loads.
                terminalList.clear();
                terminalAdapter.notifyDataSetChanged();
                // Concatenating with "" turns the policy id and name into strings, whatever their
                // type in the model.
                typeId = "" + policyTypes.get(position).getPolicy_id();
                policyName = "" + policyTypes.get(position).getPolicy_name();
                policyNameText.setText("" + policyName);
                // autoRefresh runs onRefresh, which now finds a non-empty typeId and loads page 1
                // of the new type.
                refreshLayout.autoRefresh();
                dialog.dismiss();
            }
        });
        dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(layoutView);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    private void showFilterDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View layoutView = LayoutInflater.from(mActivity).inflate(R.layout.terminal_screen_layout, null);
        TextView reset = layoutView.findViewById(R.id.btn_cancel);
        TextView confirm = layoutView.findViewById(R.id.btn_confirm);
        // The edit fields are reassigned each time the dialog opens, so scan results land in the
        // dialog now on screen.
        startEdit = layoutView.findViewById(R.id.edit_terminal_start_sn);
        ImageButton scanStart = layoutView.findViewById(R.id.img_scan_start);
        endEdit = layoutView.findViewById(R.id.edit_terminal_end_sn);
        ImageButton scanEnd = layoutView.findViewById(R.id.img_scan_end);
        TextView typeText = layoutView.findViewById(R.id.text_title);
        typeText.setText("终端筛选");
        // The fields are pre-filled with the bounds currently applied.
        startEdit.setText("" + startNo);
        endEdit.setText("" + endNo);
        scanStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The filter dialog stays open. The scanner result returns with request code 201
                // for the start number and 202 for the end number and goes into its field.
                PermissionX.init(TransferActivity.this)
                        .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WAKE_LOCK, Manifest.permission.VIBRATE)
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean granted, List<String> successPermissions, List<String> failurePermissions) {
                                if (granted) {
                                    Intent intent = new Intent(mActivity, CaptureActivity.class);
                                    startActivityForResult(intent, 201);
                                } else {
                                    toastShow("请开启相机等相关权限");
                                }
                            }
                        });
            }
        });
        scanEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the start scan, but request code 202 sends the result to the end
                // field.
                PermissionX.init(TransferActivity.this)
                        .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WAKE_LOCK, Manifest.permission.VIBRATE)
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean granted, List<String> successPermissions, List<String> failurePermissions) {
                                if (granted) {
                                    Intent intent = new Intent(mActivity, CaptureActivity.class);
                                    startActivityForResult(intent, 202);
                                } else {
                                    toastShow("请开启相机等相关权限");
                                }
                            }
                        });
            }
        });
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset clears both bounds and reloads from page 1; with no type chosen, the
                // refresh only shows the "未选择类型" toast.
                dialog.dismiss();
                startNo = "";
                endNo = "";
                refreshLayout.autoRefresh();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The bounds are stored as typed and are applied by inRange to every page fetched
                // after this.
                startNo = "" + startEdit.getText();
                endNo = "" + endEdit.getText();
                refreshLayout.autoRefresh();
            }
        });
        dialog = builder.create();
        dialog.show();
        // Clearing these flags lets the EditTexts take focus and receive the keyboard, and the
        // soft keyboard is asked to show when the dialog opens.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.getWindow().setContentView(layoutView);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    // SN 中第一段数字在起止号之间（含起止号）
    private boolean inRange(String sn) {
        // An empty bound leaves that side open and both ends are inclusive; with startNo "" and
        // endNo set, any SN whose WithheldActivity.snNumber value is at most that of endNo is
        // kept.
        BigInteger x = WithheldActivity.snNumber(sn);
        return (startNo.isEmpty() || x.compareTo(WithheldActivity.snNumber(startNo)) >= 0)
                && (endNo.isEmpty() || x.compareTo(WithheldActivity.snNumber(endNo)) <= 0);
    }

    private void showConfirmDialog() {
        // Shown after a successful transfer.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View layoutView = LayoutInflater.from(mActivity).inflate(R.layout.single_dialog, null);
        QMUIRoundButton submit = layoutView.findViewById(R.id.btn_confirm);
        QMUIRoundButton cancel = layoutView.findViewById(R.id.btn_cancel);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Reloads so the transferred terminals are fetched again from page 1 and all ticks
                // are cleared.
                refreshLayout.autoRefresh();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The other button closes this screen instead.
                finish();
            }
        });
        dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(layoutView);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }
}
