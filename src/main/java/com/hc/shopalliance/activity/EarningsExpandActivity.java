/*
 * Lists reward income records of one reward type, fetched for an optional month and paged locally.
 * onCreate reads the account creation time and the type extra, builds the views in initView, and
 * then calls autoRefresh, whose refresh listener calls loadData. loadData replaces allData with
 * the server's full list and puts its first 15 rows into displayList, the list the adapter was
 * built on. Each load-more appends the next 15 rows from allData without making another request.
 * Picking a month stores it and refreshes. Tapping a row packs that row's fields into a JSON
 * string that is passed to AwardDetailsActivity.
 */
package com.hc.shopalliance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.model.EarningsMoneyModel;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.hc.shopalliance.util.TextEditUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.hc.shopalliance.util.DateUtil;
import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.util.PreferenceUtil;
import com.bigkoo.pickerview.view.TimePickerView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.hc.shopalliance.utils.StatusBarUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import app.adapter.EarningsMoneyAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**********************************************
 *  拓展奖励 页面
 * ********************************************/
public class EarningsExpandActivity extends BaseActivity {


    public TimePickerView datePickerView;//月份选择器

    public ConstraintLayout titleLayout;
    public ImageButton cancelBtn;
    public ImageButton dateFilterBtn;//日期筛选按钮
    public String selectedMonth = "";

    public String createTime = "";//选择器可选范围的起始时间

    /**
     * Also sent to the server as a string in loadData, and it chooses both the title and the
     * fields sent on a row tap.
     */
    public int rewardType = 1;//1：总拓展奖励 2：红酒出货奖励 3：活动达标奖励
    public TextView title;

    public ConstraintLayout emptyLayout;
    public RecyclerView recyclerView;
    public EarningsMoneyAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    public String merchantName; //服务商名称+手机号
    public String phoneText; //手机号（用于跳转时传参）

    /**
     * 1-based page of allData shown so far; it is reset to 1 on every successful load and advanced
     * by each load-more.
     */
    public int pageNumber = 1;
    public List<EarningsMoneyModel.Data> allData;//includes all the data of certain type
    /**
     * Passed to the adapter at construction and afterwards only cleared and refilled in place,
     * never reassigned, with notifyDataSetChanged after each change.
     */
    public List<EarningsMoneyModel.Data> displayList;//includes data displayed


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earnings_expand);
        StatusBarUtils.setTranslucentStatus(this);
        StatusBarUtils.setStatusBarLightMode(this);
        createTime = PreferenceUtil.getString(mActivity,"create_time","");
        // Read before initView because the title switch there depends on it; a missing type key
        // falls back to 1.
        rewardType = getIntent().getExtras().getInt("type",1);
        initView();
        // Starts the first load through the refresh listener instead of calling loadData directly,
        // so the header animation runs and the finishRefresh in loadData has a refresh to end.
        refreshLayout.autoRefresh();

    }

    public final void initView() {
        titleLayout = findViewById(R.id.title_container);
        cancelBtn = findViewById(R.id.cancel_btn);
        title = findViewById(R.id.tv_art_center);

        // A type other than 1 to 3 leaves the layout's default title text.
        switch (rewardType){
            case 1:
                title.setText("总拓展奖励");
                break;
            case 2:
                title.setText("红酒出货奖励");
                break;
            case 3:
                title.setText("活动达标奖励");
                break;
        }

        titleLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(this),0,0);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        dateFilterBtn = findViewById(R.id.date_filter_btn);
        dateFilterBtn.bringToFront();
        dateFilterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        emptyLayout = findViewById(R.id.empty_layout);
        recyclerView = findViewById(R.id.rv_earnings_money);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        allData = new ArrayList<>();
        displayList = new ArrayList<>();
        // The cast holds because displayList was created as an ArrayList just above.
        adapter = new EarningsMoneyAdapter(mActivity,(ArrayList<EarningsMoneyModel.Data>) displayList);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new EarningsMoneyAdapter.MoneyClickListener() {
            @Override
            public void onItemClick(int position) {
                // The merchant field is read as name(phone); appending an empty string turns a
                // null into the text null.
                merchantName = displayList.get(position).getMer_name() + "";
                // Takes everything after the first '('. Without one, indexOf gives -1 and the +1
                // keeps the whole name. For Shop(123) this yields 123), and the ')' is stripped
                // when the phone entry is built.
                phoneText = merchantName.substring(merchantName.indexOf("(")+1);
                Bundle bu = new Bundle();
                JSONObject jsonObject = new JSONObject();

                switch (rewardType){
                    case 1://总拓展奖励
                        jsonObject.put("type","1");
                        jsonObject.put("sources",displayList.get(position).getIn_sources()+"");
                        // Keeps the text before '(' as the facilitator, or the whole string when
                        // there is no '(', so Shop(123) gives Shop.
                        jsonObject.put("facilitator",merchantName.indexOf("(") < 0 ? merchantName : merchantName.substring(0,merchantName.indexOf("(")));
                        jsonObject.put("phone",phoneText.indexOf(")") < 0 ? phoneText : phoneText.substring(0,phoneText.indexOf(")")));
                        jsonObject.put("money",displayList.get(position).getIn_money()+"");
                        // Falls back to the creation time when the income time is empty or is the
                        // literal text null.
                        if (displayList.get(position).getIn_time().isEmpty()||displayList.get(position).getIn_time().equals("null")){
                            jsonObject.put("time",displayList.get(position).getCreate_time()+"");
                        }else {
                            jsonObject.put("time",displayList.get(position).getIn_time()+"");
                        }
                        break;
                    case 2://红酒出货奖励
                        jsonObject.put("type","2");
                        jsonObject.put("sources",displayList.get(position).getIn_sources()+"");
                        jsonObject.put("facilitator",merchantName.indexOf("(") < 0 ? merchantName : merchantName.substring(0,merchantName.indexOf("(")));
                        jsonObject.put("phone",phoneText.indexOf(")") < 0 ? phoneText : phoneText.substring(0,phoneText.indexOf(")")));
                        // The wine-shipment type also sends the user level and the deal amount,
                        // under the keys level and num.
                        jsonObject.put("level",displayList.get(position).getUser_level()+"");
                        jsonObject.put("num",displayList.get(position).getDeal_money()+"");
                        jsonObject.put("money",displayList.get(position).getIn_money()+"");
                        if (displayList.get(position).getIn_time().isEmpty()||displayList.get(position).getIn_time().equals("null")){
                            jsonObject.put("time",displayList.get(position).getCreate_time()+"");
                        }else {
                            jsonObject.put("time",displayList.get(position).getIn_time()+"");
                        }
                        break;
                    case 3://活动达标奖励
                        jsonObject.put("type","3");
                        jsonObject.put("sources",displayList.get(position).getIn_sources()+"");
                        // The activity type leaves out facilitator and phone and sends the
                        // record's type as zc along with its sn.
                        jsonObject.put("zc",displayList.get(position).getType()+"");
                        jsonObject.put("sn",displayList.get(position).getSn()+"");
                        jsonObject.put("money",displayList.get(position).getIn_money()+"");
                        if (displayList.get(position).getIn_time().isEmpty()||displayList.get(position).getIn_time().equals("null")){
                            jsonObject.put("time",displayList.get(position).getCreate_time()+"");
                        }else {
                            jsonObject.put("time",displayList.get(position).getIn_time()+"");
                        }
                        break;
                }
                // The JSON object is turned into text by string concatenation and passed under the
                // key data; an unknown type sends an empty object.
                bu.putString("data", jsonObject + "");
                toClass(AwardDetailsActivity.class,bu);
            }
        });

        //刷新 加载
        refreshLayout = findViewById(R.id.smart_refresh);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        ClassicsHeader header = new ClassicsHeader(mActivity);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = new ClassicsFooter(mActivity);
        footer.setSpinnerStyle(SpinnerStyle.Translate);
        refreshLayout.setRefreshFooter((RefreshFooter) footer);
        // Load-more stays off while the list does not fill the screen, so a short first page
        // cannot trigger it.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Paging is local: no request is made and the next 15 rows of allData are
                // appended. Past the end, slicePage returns an empty list, so nothing is added.
                pageNumber += 1;
                displayList.addAll(slicePage(allData,pageNumber,15));
                adapter.notifyDataSetChanged();
                // Ends the footer animation right after the synchronous append.
                refreshLayout.finishLoadMore(true);
            }
        });
    }

    public final void showDatePicker(){
        Calendar startDate;
        // Before any pick the picker opens on the current month, while loadData keeps sending the
        // empty month.
        if (selectedMonth.isEmpty()){
            startDate = TextEditUtil.StringToCalendar(DateUtil.getCurrentDate("yyyy-MM"),"yyyy-MM");
        }else {
            startDate = TextEditUtil.StringToCalendar(selectedMonth,"yyyy-MM");
        }

        // Months before the stored creation time cannot be picked, and the upper bound is the
        // current moment.
        Calendar createDate = TextEditUtil.StringToCalendar(createTime,"yyyy-MM-dd HH:mm:ss");
        Calendar endDate = Calendar.getInstance();

        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The month is stored before refreshLayout.autoRefresh(), so a later loadData() sends the
                // new month.
                selectedMonth = TextEditUtil.DateToString(date,"yyyy-MM");
                refreshLayout.autoRefresh();
            }
        });
        //年月日时分秒 的显示与否
        timePickerBuilder.setType(new boolean[]{true, true, false, false, false, false});
        timePickerBuilder.setCancelText("取消");
        timePickerBuilder.setSubmitText("确认");
        timePickerBuilder.setContentTextSize(18);
        timePickerBuilder.setTitleSize(18);
        timePickerBuilder.setTitleText("选择日期");
        timePickerBuilder.setOutSideCancelable(false);
        timePickerBuilder.isCyclic(false);
        timePickerBuilder.setTitleColor(getResources().getColor(R.color.picker_text));
        timePickerBuilder.setSubmitColor(getResources().getColor(R.color.alphas_disabled));
        timePickerBuilder.setCancelColor(getResources().getColor(R.color.picker_accent));
        timePickerBuilder.setTitleBgColor(getResources().getColor(R.color.white));
        timePickerBuilder.setBgColor(getResources().getColor(R.color.white));
        timePickerBuilder.setDate(startDate);//选择器默认选中的时间
        timePickerBuilder.setRangDate(createDate,endDate);//设置可选择时间范围
        timePickerBuilder.setLabel("","","","","","");
        timePickerBuilder.isCenterLabel(true);
        timePickerBuilder.isDialog(false);

        datePickerView = timePickerBuilder.build();
        datePickerView.show();
    }

    public final void loadData(){
        // The type is sent as a string and selectedMonth as stored, so before any pick the month
        // parameter is empty.
        addSubscription(apiStores().loadIncomeDetailsMoney(userId,userToken,rewardType+"",selectedMonth), new ApiCallback<EarningsMoneyModel>() {
            @Override
            public void onSuccess(EarningsMoneyModel model) {
                // Ends the refresh animation first, so it stops on every server reply, including a
                // null model and error codes.
                refreshLayout.finishRefresh(true);
                if (model == null){
                    Logger.error("*************收益明细列表_拓展奖励 数据获取失败: data = null");
                    return;
                }
                String code = model.getCode() + "";
                String msg = model.getMsg() + "";
                // Matches any code text that contains 200. A code containing 401 sends the user to
                // login, and any other code shows the server message while leaving the current
                // list unchanged.
                if (code.contains("200")){
                    // The whole result for the type and month replaces allData and the display
                    // restarts at page 1, so a refresh after paging drops the extra pages.
                    allData.clear();
                    allData.addAll(model.getData());

                    displayList.clear();
                    pageNumber = 1;
                    displayList.addAll(slicePage(allData,pageNumber,15));

                    adapter.notifyDataSetChanged();

                    // The empty view follows allData; the first page is empty only when allData
                    // is.
                    if (allData.size() > 0){
                        emptyLayout.setVisibility(View.GONE);
                    }else {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }else if (code.contains("401")){
                    toLoginClass();
                }else {
                    Logger.error("***************收益明细列表_拓展奖励 数据返回失败 msg = "+msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                // A failed request ends the refresh as failed and keeps the previous list on
                // screen.
                refreshLayout.finishRefresh(false);
                toastShow(msg);
                Logger.error("*************收益明细列表_拓展奖励 msg = "+msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //取出第 page 页（每页 rows 条）的数据
    public final List<EarningsMoneyModel.Data> slicePage(List<EarningsMoneyModel.Data> data,Integer page,Integer rows){
        // With 40 rows and 15 per page, page 1 starts at 0 and gives 15 rows, and page 2 starts at
        // 15 and gives 15. Page 3 starts at 30, where the bound data.size()-index is 10, so it
        // gives 10. Page 4 starts at 45, where the bound is negative, so it gives none.
        List<EarningsMoneyModel.Data> result = new ArrayList<>();
        int index = 0;
        // A null or empty source gives an empty list rather than an error.
        if (data!=null && data.size()>0){
            // Pages below 2, including 0 or negative values, all start at index 0.
            if (page>1){
                index = (page-1)*rows;
            }
            for (int i=0;i<rows&&i<(data.size()-index);i++){
                result.add(data.get(index+i));
            }
        }

        return result;
    }

}
