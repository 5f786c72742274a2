/*
 * Shows the signed-in user's merchants with paging, search, sorting and per-merchant actions. A
 * pull-to-refresh (also fired once at start) fetches the whole list from the server into
 * allMerchants. The list is shown 22 rows at a time through shownMerchants, the list the adapter
 * binds, and load-more appends the next slice from memory without a request. Search mode fills
 * searchResults by substring match and shows every match unpaged, while sorting reorders
 * allMerchants and restarts at page one. Tapping a row opens an action dialog that leads to a
 * trading screen chosen by son_id, a progress screen, or a remark editor whose result is written
 * back into both lists.
 */
package com.hc.shopalliance.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MerchantAdapter;
import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.utils.StatusBarUtils;
import com.alibaba.fastjson.JSONObject;
import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.model.MyMerchantModel;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.hc.shopalliance.util.TextEditUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.classics.ClassicsAbstract;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 我的商户 | 商户列表
 */
public class MyMerchantActivity extends BaseActivity {
    public ConstraintLayout normalLayout;
    public ImageButton backButton;
    public TextView cancelButton;
    public EditText searchInput;
    public ImageView sortImage;
    public ConstraintLayout searchLayout;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public MerchantAdapter adapter;

    /**
     * One-based index of the last 22-row slice appended to shownMerchants; refresh, cancelling
     * search and every sort set it back to 1 before the first slice is rebuilt.
     */
    public int page = 1;
    /**
     * Full server result, replaced on each successful load; paging, searching and sorting all read
     * from it, and only sorting reorders it.
     */
    public List<MyMerchantModel.Data> allMerchants;
    /**
     * The exact list instance handed to the adapter, so it is only cleared and refilled in place
     * and then the adapter is notified; assigning a new list here would detach it from the
     * adapter.
     */
    public List<MyMerchantModel.Data> shownMerchants;
    /**
     * Matches from the latest call to search(); the search tab shows this list again when
     * reopened, so an earlier filter reappears until the text changes.
     */
    public List<MyMerchantModel.Data> searchResults;
    /**
     * Holds whichever dialog was created last; every dialog button dismisses through this field,
     * which is assigned right after create() and before any click can arrive.
     */
    public Dialog dialog;
    public ConstraintLayout headerLayout;
    public ConstraintLayout searchTab;
    /**
     * Shown only when a successful load returns no merchants at all.
     */
    public ConstraintLayout tipLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView looks views up by id, so it must run after the layout is inflated here.
        setContentView(R.layout.activity_my_merchant);

        initView();
    }

    /**
     * Binds views and listeners, creates the three lists and the adapter, then starts the first
     * load through autoRefresh, so every listener and list exists before any data arrives.
     */
    public final void initView() {
        StatusBarUtils.initStatusBar(this);
        StatusBarUtils.applyStatusBarStyle(this);

        backButton = findViewById(R.id.back_ib);
        TextView titleTv = findViewById(R.id.title_tv);//标题
        normalLayout = findViewById(R.id.normal_cl);
        cancelButton = findViewById(R.id.cancel_tv);
        searchInput = findViewById(R.id.search_et);
        ImageView searchIv = findViewById(R.id.search_iv);

        searchLayout = findViewById(R.id.empty_layout);
        headerLayout = findViewById(R.id.header_cl);
        searchTab = findViewById(R.id.search_cl);
        recyclerView = findViewById(R.id.merchant_rv);
        refreshLayout = findViewById(R.id.merchant_refresh);
        sortImage = findViewById(R.id.sort_iv);
        sortImage.bringToFront();
        ImageView filterIv = findViewById(R.id.device_filter_iv);
        tipLayout = findViewById(R.id.tag1_cl);

        // Pads the header by the status bar height read at runtime, so the header content starts
        // below the status bar area.
        headerLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sortImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSortDialog();
            }
        });
        // Switches to search mode by hiding the normal bar, the tab and the sort icon, then shows
        // the last search results; before anything is typed that list is empty, so the list
        // appears blank.
        searchTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchLayout.setVisibility(View.VISIBLE);
                normalLayout.setVisibility(View.GONE);
                searchTab.setVisibility(View.GONE);
                sortImage.setVisibility(View.GONE);

                shownMerchants.clear();
                shownMerchants.addAll(searchResults);
                adapter.notifyDataSetChanged();
            }
        });

        // Leaves search mode and shows only the first 22 rows of the full list, so any extra pages
        // loaded earlier must be loaded again; the typed text is kept, and so are the old
        // searchResults.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchLayout.setVisibility(View.GONE);
                normalLayout.setVisibility(View.VISIBLE);
                searchTab.setVisibility(View.VISIBLE);
                sortImage.setVisibility(View.VISIBLE);

                page = 1;
                shownMerchants.clear();
                shownMerchants.addAll(getPage(allMerchants, page, 22));
                adapter.notifyDataSetChanged();
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every character change and rescans the whole list; an empty string is
                // contained in every string, so clearing the box matches all merchants.
                String text = "" + searchInput.getText();
                search(text);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        //设置 Header
        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        //设置 Footer
        ClassicsAbstract<ClassicsFooter> footer = new ClassicsFooter(mActivity);
        footer.setSpinnerStyle(SpinnerStyle.Translate);
        refreshLayout.setRefreshFooter((RefreshFooter) footer);
        // Load-more stays off while the rows do not fill the screen, so a list of a few rows never
        // asks for a second slice.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        // page must be reset before loadMerchants, because the success callback takes its first
        // slice using the page field.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                page = 1;
                loadMerchants();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Search mode already shows all matches unpaged, so the footer is just closed
                // without appending anything.
                if (searchLayout.getVisibility() == View.VISIBLE) {
                    refreshLayout.finishLoadMore(true);
                    return;
                }
                // Paging is purely local: the next slice is cut from allMerchants. Past the end,
                // getPage returns an empty list and page keeps growing, which changes nothing on
                // screen.
                page++;
                shownMerchants.addAll(getPage(allMerchants, page, 22));
                adapter.notifyDataSetChanged();
                refreshLayout.finishLoadMore(true);
            }
        });

        allMerchants = new ArrayList<>();           //所有商户
        shownMerchants = new ArrayList<>();         //展示的商户
        searchResults = new ArrayList<>();          //搜索结果
        new ArrayList<>();
        // The adapter keeps this list reference, which is why shownMerchants is always mutated in
        // place.
        adapter = new MerchantAdapter(mActivity, shownMerchants);
        recyclerView.setAdapter(adapter);

        adapter.setListener(new MerchantAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes shownMerchants, which may hold search results, so the values
                // come from the row actually tapped. Appending "" turns each value into a string,
                // and a null field becomes the text "null".
                String son_id = shownMerchants.get(position).getSon_id() + "";
                String policy_id = shownMerchants.get(position).getPolicy_id() + "";
                String mer_name = shownMerchants.get(position).getMer_name() + "";
                String sn = shownMerchants.get(position).getSn() + "";
                String is_log = shownMerchants.get(position).getIs_log() + "";
                showActionDialog(son_id, policy_id, sn, mer_name, is_log, position);
            }
        });

        // Triggers the refresh listener, so the first load takes the same path as a pull: page =
        // 1, then loadMerchants.
        refreshLayout.autoRefresh();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View currentView = getCurrentFocus();
            // 判断如果点击的是输入框以外的区域
            if (isTouchOutsideEditText(currentView, ev)) {
                // 收起键盘
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    // currentView is non-null here, because isTouchOutsideEditText returns false
                    // for a null view.
                    inputMethodManager.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
                }
            }
            // 必不可少，否则所有的组件都不会有TouchEvent了
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch point lies outside its
     * rectangle in window coordinates; any other focus returns false, so the keyboard is left
     * alone. The bounds are strict, so for a field at x = 100 with width 200, a touch at x = 100
     * or x = 300 counts as outside and hides the keyboard.
     */
    public boolean isTouchOutsideEditText(View view, MotionEvent motionEvent) {
        // 判断当前focus焦点是否在输入框上
        if (view != null && (view instanceof EditText)) {
            int[] location = {0, 0};
            // 获取现在拥有焦点的控件view的位置，即EditText
            view.getLocationInWindow(location);
            // 取得相对view的左上角坐标x：
            int x = location[0];
            // 取得相对view的左上角坐标y：
            int y = location[1];
            // 取得相对view的左上角坐标x + 这个控件的宽：
            int right = x + view.getWidth();
            // 取得相对view的左上角坐标y + 这个控件的高：
            int bottom = y + view.getHeight();

            // 判断当前触摸屏幕的坐标是否在EditView的上下左右坐标内，在的话代表点击的
            // 是输入框区域，保留点击EditText的事件
            // 反之，返回true，代表需要隐藏键盘的区域
            boolean isInnerWidth = (motionEvent.getX() > x) && (motionEvent.getX() < right);
            boolean isInnerHeight = (motionEvent.getY() > y) && (motionEvent.getY() < bottom);
            // Inside the box on both axes means the touch belongs to the field, so the keyboard
            // stays open.
            return !(isInnerWidth && isInnerHeight);
        }
        return false;
    }

    /**
     * Builds the sort menu from a custom layout. Each option dismisses the dialog first and then
     * re-sorts the full list. Note that tag2_tv maps to total volume and tag1_tv to this month's
     * volume.
     */
    public final void showSortDialog() {
        AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(mActivity);
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.popup_item_2, null);
        TextView titleTv = contentView.findViewById(R.id.dialog_title_tv);   //标题
        TextView tagTv01 = contentView.findViewById(R.id.tag2_tv);   //按总交易排序
        TextView tagTv02 = contentView.findViewById(R.id.tag1_tv);    //按本月交易排序
        TextView tagTv03 = contentView.findViewById(R.id.tag3_tv);  //按上月交易排序
        TextView tagTv04 = contentView.findViewById(R.id.tag4_tv);  //按入网时间排序
        TextView cancelTv = contentView.findViewById(R.id.cancel_tv); //取消

        titleTv.setText("排序选择");
        tagTv01.setText("按总交易排序");
        tagTv02.setText("按本月交易排序");
        tagTv03.setText("按上月交易排序");
        tagTv04.setText("按入网时间排序");
        cancelTv.setText("取消");

        tagTv01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                sortByTotal();
            }
        });
        tagTv02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                sortByThisMonth();
            }
        });
        tagTv03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                sortByLastMonth();
            }
        });
        tagTv04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                sortByNetTime();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = alertdialogbuilder.create();
        dialog.show();
        // The custom layout replaces the builder's content on the window of the dialog that is
        // already showing, and the whole window is then centred.
        dialog.getWindow().setContentView(contentView);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Orders merchants by last month's amount, largest first, then shows page one of the new
     * order.
     */
    public final void sortByLastMonth() {
        Collections.sort(allMerchants, new Comparator<MyMerchantModel.Data>() {
            @Override
            public int compare(MyMerchantModel.Data o1, MyMerchantModel.Data o2) {
                BigDecimal thisNo1 = o1.getLast_sum();
                BigDecimal thisNo2 = o2.getLast_sum();
                // Returns 1 when o2 is larger, so the larger value sorts first. For example, with
                // 5 and 8, 8.compareTo(5) is 1, so 8 is placed before 5. BigDecimal.compareTo
                // ignores scale, so 5.0 and 5.00 tie, and Collections.sort is stable, so tied rows
                // keep their previous order.
                if (thisNo2.compareTo(thisNo1) == 1) {
                    return 1;
                } else if (thisNo2.compareTo(thisNo1) == 0) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });

        // Only allMerchants is reordered; rows already shown are discarded, and any extra pages
        // are dropped.
        shownMerchants.clear();
        // Sorting reorders the full list, then the shown list starts again at its first page.
        shownMerchants.addAll(getPage(allMerchants, page = 1, 22));
        adapter.notifyDataSetChanged();
    }

    /**
     * Same descending scheme as the other amount sorts, keyed on the total transaction amount.
     */
    public final void sortByTotal() {
        Collections.sort(allMerchants, new Comparator<MyMerchantModel.Data>() {
            @Override
            public int compare(MyMerchantModel.Data o1, MyMerchantModel.Data o2) {
                BigDecimal sumNo1 = o1.getSum_deal();
                BigDecimal sumNo2 = o2.getSum_deal();
                if (sumNo2.compareTo(sumNo1) == 1) {
                    return 1;
                } else if (sumNo2.compareTo(sumNo1) == 0) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        shownMerchants.clear();
        // The assignment inside the call resets the page field to 1 and passes 1 as the page
        // index.
        shownMerchants.addAll(getPage(allMerchants, page = 1, 22));
        adapter.notifyDataSetChanged();
    }

    /**
     * Same descending scheme, keyed on the current month's amount.
     */
    public final void sortByThisMonth() {
        Collections.sort(allMerchants, new Comparator<MyMerchantModel.Data>() {
            @Override
            public int compare(MyMerchantModel.Data o1, MyMerchantModel.Data o2) {
                BigDecimal thisNo1 = o1.getThis_sum();
                BigDecimal thisNo2 = o2.getThis_sum();
                if (thisNo2.compareTo(thisNo1) == 1) {
                    return 1;
                } else if (thisNo2.compareTo(thisNo1) == 0) {
                    return 0;
                } else {
                    return -1;
                }

            }
        });
        shownMerchants.clear();
        shownMerchants.addAll(getPage(allMerchants, page = 1, 22));
        adapter.notifyDataSetChanged();
    }

    /**
     * Orders merchants by join time, newest first, comparing epoch milliseconds. Each comparison
     * parses both strings again with the pattern yyyy-MM-dd HH:mm:ss, so the sort cost includes
     * two parses per comparison.
     */
    public final void sortByNetTime() {
        Collections.sort(allMerchants, new Comparator<MyMerchantModel.Data>() {
            @Override
            public int compare(MyMerchantModel.Data o1, MyMerchantModel.Data o2) {
                String date1 = o1.getNet_time() + "";
                String date2 = o2.getNet_time() + "";
                Date net_time1 = TextEditUtil.StringToDate(date1, "yyyy-MM-dd HH:mm:ss");
                Date net_time2 = TextEditUtil.StringToDate(date2, "yyyy-MM-dd HH:mm:ss");
                // A later time has a larger millisecond value, so returning 1 when o2 is later
                // puts the newer merchant first.
                if (net_time2.getTime() > net_time1.getTime()) {
                    return 1;
                } else if (net_time2.getTime() == net_time1.getTime()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });

        shownMerchants.clear();
        shownMerchants.addAll(getPage(allMerchants, page = 1, 22));
        adapter.notifyDataSetChanged();
    }

    /**
     * Case-sensitive substring match over four fields: sn, merchant name, policy name and the
     * remark held in is_log. Matches keep the current order of allMerchants and are all shown at
     * once, replacing whatever page was visible.
     */
    public final void search(String key) {
        searchResults.clear();
        for (int i = 0; i < allMerchants.size(); i++) {
            String sn = allMerchants.get(i).getSn() + "";
            String merName = allMerchants.get(i).getMer_name() + "";
            String policyName = allMerchants.get(i).getPolicy_name() + "";
            String remark = allMerchants.get(i).getIs_log() + "";
            // One matching field is enough. For example, the key "12" matches any merchant whose
            // sn, name, policy name or remark contains "12".
            if (sn.contains(key) || merName.contains(key) || policyName.contains(key) || remark.contains(key)) {
                searchResults.add(allMerchants.get(i));
            }
        }

        shownMerchants.clear();
        shownMerchants.addAll(searchResults);
        adapter.notifyDataSetChanged();
    }

    /**
     * Action sheet for one row. The listeners capture the row's values and its position, so each
     * choice acts on the row that was tapped even though the dialog field is replaced later.
     */
    public final void showActionDialog(String son_id, String policy_id, String sn, String mer_name, String remark, int position) {
        AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(mActivity);
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.item_merchant, null);
        TextView titleTv = contentView.findViewById(R.id.title_tv);    //标题
        ConstraintLayout transactionItem = contentView.findViewById(R.id.transaction_item);    //查看交易
        ConstraintLayout scheduleItem = contentView.findViewById(R.id.schedule_item);          //查看进度
        ConstraintLayout remarkItem = contentView.findViewById(R.id.remark_item);             //设置备注
        ConstraintLayout cancel = contentView.findViewById(R.id.cancel);
        transactionItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openTrading(son_id, sn, mer_name);
            }
        });
        scheduleItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openProgress(policy_id, sn);
            }
        });
        remarkItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showRemarkDialog(sn, remark, position);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = alertdialogbuilder.create();
        // Allows the back key to close the sheet without choosing an action.
        dialog.setCancelable(true);
        dialog.show();
        dialog.getWindow().setContentView(contentView);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Picks the trading screen from the son_id text. Some ids share a screen, for example 1 and 10
     * or 2 and 4, and any other value, including "null", only shows a toast. Every screen receives
     * the same two extras, mer_name and sn.
     */
    public final void openTrading(String son_id, String sn, String mer_name) {
        Bundle bundle = new Bundle();
        bundle.putString("mer_name", "" + mer_name);
        bundle.putString("sn", "" + sn);
        switch (son_id) {
            case "1":
            case "10":
            {
                Intent intent = new Intent(mActivity, MerchantsTradingLS.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            case "2":
            case "4":
            {
                Intent intent = new Intent(mActivity, MerchantsTradingSFT.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            case "3":
            {
                Intent intent = new Intent(mActivity, MerchantsTradingZF.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            case "5":
            {
                Intent intent = new Intent(mActivity, MerchantsTradingSMQ.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            case "6":
            case "7":
            {
                Intent intent = new Intent(mActivity, MerchantsTradingJL.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            case "8":
            {
                Intent intent = new Intent(mActivity, MerchantsTradingHLB.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            case "9":
            {
                Intent intent = new Intent(mActivity, MerchantsTradingXYF.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            case "11":
            case "12":
            {
                Intent intent = new Intent(mActivity, MerchantsTradingLDYS.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            case "13":
            {
                Intent intent = new Intent(mActivity, MerchantsTradingLDP.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            case "14":
            {
                Intent intent = new Intent(mActivity, MerchantsTradingXYiF.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            case "15":
            {
                Intent intent = new Intent(mActivity, MerchantsTradingFZG.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            case "16":
            {
                Intent intent = new Intent(mActivity, MerchantsTradingJXB.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            default:
                toastShow("暂未开放查看交易");
                break;
        }
    }

    /**
     * Edit box prefilled with the current remark. The close icon only clears the text, cancel
     * discards the edit, and confirm sends the typed text, even if it is empty.
     */
    public final void showRemarkDialog(String sn, String isLog, int position) {
        AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(mActivity);
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.item_edit, null);
        TextView titleTv = contentView.findViewById(R.id.dialog_title_tv);    //标题
        EditText editText = contentView.findViewById(R.id.edit_et);
        ImageView closeIv = contentView.findViewById(R.id.close_iv);
        TextView cancelTv = contentView.findViewById(R.id.edit_cancel_tv);
        TextView changeTv = contentView.findViewById(R.id.certain_tv);

        titleTv.setText("设置备注");
        editText.setFocusable(true);
        editText.setText(isLog + "");

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        changeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The text is read after dismiss, which does not clear the EditText, so the typed
                // value is still available.
                String name = editText.getText() + "";
                updateRemark(sn, name, position);
            }
        });
        dialog = alertdialogbuilder.create();
        dialog.show();
        // 允许弹窗中的输入框获取焦点并弹出键盘
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Asks for the soft keyboard to be shown as soon as the dialog window takes focus.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.getWindow().setContentView(contentView);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Opens the progress screen for one merchant, passing policy_id and sn as string extras.
     */
    public final void openProgress(String policy_id, String sn) {
        Bundle bundle = new Bundle();
        bundle.putString("policy_id", "" + policy_id);
        bundle.putString("sn", "" + sn);
        Intent intent = new Intent(mActivity, MerchantProgress.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Sends the new remark for the terminal sn. On success it updates the in-memory row and
     * redraws only that position, without reloading the list.
     */
    public final void updateRemark(String sn, String remark, int position) {
        addSubscription(apiStores().loadSnRemarks(userId, userToken, sn, remark), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (data == null) {
                    Logger.log("修改终端备注 数据获取失败: data = null");
                    return;
                }
                String code = data.get("code") + "";
                String msg = data.get("msg") + "";
                // The check is a substring test on the code text, so a null code becomes "null"
                // and falls through to the error branch, while a 401 code sends the user to login.
                if (code.contains("200")) {
                    toastShow(msg);
                    // 展示列表可能是搜索结果，需在全部列表中找到同一商户
                    int index = allMerchants.indexOf(shownMerchants.get(position));
                    // A negative index means the shown entry was not found in the full list; in
                    // that case only the shown row is updated below.
                    if (index >= 0) {
                        allMerchants.get(index).setIs_log(remark + "");
                    }
                    // The displayed entry is patched as well, since the adapter draws from
                    // shownMerchants; notifyItemChanged redraws just this row.
                    shownMerchants.get(position).setIs_log(remark + "");
                    adapter.notifyItemChanged(position);
                } else if (code.contains("401")) {
                    toLoginClass();
                } else {
                    Logger.log("修改终端备注 请求失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                toastShow(msg);
                Logger.log("修改终端备注 请求失败 msg = " + msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Fetches the complete merchant list in one request. Both callbacks close the refresh spinner
     * first, so it stops even when the response body is null.
     */
    public final void loadMerchants() {
        addSubscription(apiStores().loadMyMerchant(userId, userToken), new ApiCallback<MyMerchantModel>() {
            @Override
            public void onSuccess(MyMerchantModel data) {
                refreshLayout.finishRefresh(true);
                if (data == null) {
                    Logger.log("查询商户列表 数据获取失败: data = null");
                    return;
                }
                String code = data.getCode() + "";
                String msg = data.getMsg() + "";
                if (code.contains("200")) {
                    // Both lists are emptied before refilling, so a refresh replaces the data
                    // rather than appending duplicates; the shown slice uses the page field that
                    // onRefresh has already set to 1.
                    allMerchants.clear();
                    shownMerchants.clear();

                    allMerchants.addAll(data.getData());
                    shownMerchants.addAll(getPage(allMerchants, page, 22));
                    adapter.notifyDataSetChanged();

                    // The tip shows only for an empty successful result; failed requests leave its
                    // visibility unchanged.
                    if (allMerchants.size() > 0) {
                        tipLayout.setVisibility(View.GONE);
                    } else {
                        tipLayout.setVisibility(View.VISIBLE);
                    }
                } else if (code.contains("401")) {
                    toLoginClass();
                } else {
                    Logger.log("查询商户列表 请求失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                refreshLayout.finishRefresh(false);
                toastShow(msg);
                Logger.log("查询商户列表 请求失败 msg = " + msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Returns a new list holding the items of dataList from (pageIndex − 1) × pageSize up to the
     * end of that page or of the data; a pageIndex of 1 or less starts at 0, and a null or empty
     * list gives an empty result. With 50 items and pageSize 22, page 1 gives items 0–21, page 2
     * gives 22–43, page 3 gives 44–49, and page 4 gives nothing.
     */
    public final List<MyMerchantModel.Data> getPage(List<MyMerchantModel.Data> dataList, Integer pageIndex, Integer pageSize) {
        List<MyMerchantModel.Data> list = new ArrayList<>();
        if (dataList != null && dataList.size() > 0) {
            int p = 0;
            if (pageIndex > 1) {
                p = (pageIndex - 1) * pageSize;
            }
            for (int i = 0; i < pageSize; i++) {
                // Stops at the number of items left after the offset. When the offset is past the
                // end, that count is negative, so the loop breaks on its first pass.
                if (i >= dataList.size() - p) {
                    break;
                }
                list.add(dataList.get(p + i));
            }
        }
        return list;
    }
}
