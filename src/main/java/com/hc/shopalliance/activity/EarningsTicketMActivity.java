package com.hc.shopalliance.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.model.EarningsMachineModel;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.hc.shopalliance.util.TextEditUtil;
import com.lljjcoder.style.citypickerview.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.EarningsMachineAdapter;
import d.core.common.util.DensityUtil;
import d.core.common.util.StatusBarUtils;
import d.n.a.b.d.a.f_2;
import d.n.a.b.d.b.c_2;
import d.n.a.b.d.d.e_2;
import d.n.a.b.d.d.g_2;
import d.tools.common.util.DateUtil;
import d.tools.common.util.Logger;
import d.tools.common.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Lists one user's machine-coupon earnings for a month. The whole response is kept in allItems and
 * shown 15 at a time through pageItems. Pulling up appends the next slice from memory and does not
 * send another request.
 */
public class EarningsTicketMActivity extends BaseActivity {

    public ConstraintLayout titleBar, emptyView;
    public TextView titleText;
    public ImageButton backButton, dateButton;
    public RecyclerView recyclerView;
    public EarningsMachineAdapter adapter;
    public List<EarningsMachineModel.Data> allItems, pageItems;
    public SmartRefreshLayout refreshLayout;
    /**
     * 1-based number of the last slice appended to pageItems; reset to 1 on each successful load.
     */
    public int page = 1;

    /**
     * Only the title switch reads this; the request and the detail payload below use the literal
     * "4".
     */
    public int ticketType = 4;
    /**
     * selectedMonth stays empty until a month is confirmed in the picker, and is sent as-is with
     * each request. createTime is read once in onCreate and sets the earliest selectable date.
     */
    public String selectedMonth = "", createTime = "";
    public d.e.a.k.b_2 pickerView;

    public final void initView() {
        titleBar = findViewById(com.hc.shopalliance.R.id.consTitleBar);
        backButton = findViewById(com.hc.shopalliance.R.id.btnBack);
        titleText = findViewById(com.hc.shopalliance.R.id.titleBack);
        switch (ticketType) {
            case 4:
                titleText.setText("机器券收益");
                break;
            case 5:
                titleText.setText("红酒券收益");
                break;
        }

        titleBar.setPadding(0, StatusBarUtils.a((Context) this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        dateButton = findViewById(com.hc.shopalliance.R.id.btnDate);
        // Raises the button above overlapping siblings so it is drawn on top and receives the
        // taps.
        dateButton.bringToFront();

        dateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        emptyView = findViewById(com.hc.shopalliance.R.id.consEmptyView);

        recyclerView = findViewById(com.hc.shopalliance.R.id.revTicketsData);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        allItems = new ArrayList<>();
        pageItems = new ArrayList<>();

        // The adapter is built on pageItems itself, so that list is cleared and refilled in place,
        // never reassigned.
        adapter = new EarningsMachineAdapter(mActivity,pageItems);
        recyclerView.setAdapter(adapter);

        adapter.setListener(new EarningsMachineAdapter.MachineClickListener() {
            @Override
            public void onItemClick(int position) {
                /**
                 * 点击机器券条目，跳转到 TicketDetailsActivity.java【门票详情】
                 * type = "4" 机器券
                 * sn  机器编号
                 * num  获得张数
                 * time  时间
                 */
                JSONObject object = new JSONObject();
                // position indexes pageItems, the shown slices, not allItems.
                object.put("type","4");
                object.put("sn",""+ pageItems.get(position).getSn());
                object.put("num",pageItems.get(position).getCoupon() + "张");
                object.put("time",""+pageItems.get(position).getCreate_time());

                Bundle bundle = new Bundle();
                // String concatenation stores the JSON text of object under "data".
                bundle.putString("data",""+object);

                toClass(TicketDetailsActivity.class,bundle);
            }
        });

        refreshLayout = findViewById(com.hc.shopalliance.R.id.smartEarningsTicketM);
        refreshLayout.g(true);
        refreshLayout.e(true);

        d.n.a.b.c.a_2 header = new d.n.a.b.c.a_2(mActivity);
        header.b(true);
        refreshLayout.a(header);
        d.n.a.b.b.a_2 footer = new d.n.a.b.b.a_2(mActivity);
        footer.a(c_2.e);
        refreshLayout.a((d.n.a.b.d.a.c_2) footer);
        refreshLayout.f(false);

        //下拉刷新监听
        refreshLayout.a(new g_2() {
            @Override
            public void b(f_2 layout) {
                loadIncomeDetails();
            }
        });

        //上拉加载监听
        refreshLayout.a(new e_2() {
            @Override
            public void a(f_2 layout) {
                // page advances even when allItems is used up; paginate then returns an empty list
                // and nothing is added. Example: 40 items give pages of 15, 15 and 10, and page 4
                // adds nothing.
                page += 1;

                pageItems.addAll(paginate(allItems,page,15));

                adapter.notifyDataSetChanged();

                refreshLayout.b(true);
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.hc.shopalliance.R.layout.activity_external_earnings_ticket_m);

        StatusBarUtils.c(this);
        StatusBarUtils.a(this);

        createTime = PreferenceUtil.a(mActivity,"create_time","");

        // initView assigns refreshLayout, so it must run before the call below.
        initView();

        refreshLayout.a();
    }

    public final void showDatePicker() {
        Calendar calendar; // 选中的日期
        // The picker opens on the last chosen month, else on the current one. Both are parsed with
        // "yyyy-MM", the pattern used when a choice is stored.
        if (selectedMonth.isEmpty()){
            // 没有选中过时间，传进去的值默认是当前月
            calendar = TextEditUtil.StringToCalendar(DateUtil.a("yyyy-MM"),"yyyy-MM");
        }else {
            // 传进去的值默认是上次选择的时间
            calendar = TextEditUtil.StringToCalendar(selectedMonth,"yyyy-MM");
        }

        /*设置可选（开始）时间*/
        Calendar startDate = TextEditUtil.StringToCalendar(createTime,"yyyy-MM-dd HH:mm:ss");

        /*设置可选（结束）时间*/
        Calendar endDate = Calendar.getInstance();

        d.e.a.g.a_2 builder = new d.e.a.g.a_2(mActivity, new d.e.a.i.e_2(){

            @Override
            public void a(Date date, View v) {
                selectedMonth = TextEditUtil.DateToString(date,"yyyy-MM");

                refreshLayout.a();
            }
        });

        builder.a(new boolean[]{true, true, false, false, false, false});
        builder.a("取消");
        builder.b("确认");
        builder.c(18);
        builder.g(18);
        builder.c("选择日期");

        builder.d(false);
        builder.b(false);

        builder.f(getResources().getColor(com.hc.shopalliance.R.color.textColor3));
        builder.d(getResources().getColor(com.hc.shopalliance.R.color.textColor1));
        builder.b(getResources().getColor(com.hc.shopalliance.R.color.colorAccent));
        builder.e(getResources().getColor(R.color.white));
        builder.a(getResources().getColor(R.color.white));

        builder.a(calendar);
        builder.a(startDate,endDate);
        builder.a("","","","","","");

        builder.a(true);
        builder.c(false);

        pickerView = builder.a();
        pickerView.l();
    }

    /**
     * Returns page pageNumber (1-based) of pageSize items, with fewer on the last page. A null or
     * empty list, or a page past the end, gives an empty list. A pageNumber of 1 or less gives the
     * first page. Neither Integer may be null, since both are unboxed.
     */
    public final List<EarningsMachineModel.Data> paginate(List<EarningsMachineModel.Data> list, Integer pageNumber, Integer pageSize) {
        int start = 0;
        // 生成空分页对象
        List<EarningsMachineModel.Data> pageList = new ArrayList<>();

        // 判断输入是否合法
        if (list != null && list.size() > 0) {
            // 获取分页开始位置
            if (pageNumber > 1) {
                start = (pageNumber - 1) * pageSize;
            }

            for (int i = 0; i < pageSize; i++) {
                // Stops at the end of the list. When start is past the end, list.size() - start is
                // negative and nothing is added. Example: 40 items, page 3, size 15: start is 30,
                // i runs 0..9, items 30..39.
                if (i >= list.size() - start) break;
                pageList.add(list.get(start + i));
            }
        }

        return pageList;
    }

    public final void loadIncomeDetails() {
        /**
         * type :机器券（4）  红酒券（5）
         */
        addSubscription(
                apiStores().loadIncomeDetailsMachine(
                        userId,
                        userToken,
                        "4",
                        selectedMonth
                ),
                new ApiCallback<EarningsMachineModel>() {
                    @Override
                    public void onSuccess(EarningsMachineModel model) {
                        // This runs before the checks below, so it happens for every success
                        // reply, including a null model.
                        refreshLayout.c(true);

                        if (model == null) {
                            Logger.b("*************收益明细列表_立刷机器券 数据获取失败: data = null");
                            return;
                        }

                        // Concatenation turns a null code or msg into "null", which matches
                        // neither branch below and ends in the toast.
                        String code = "" + model.getCode();
                        String msg = "" + model.getMsg();

                        // Codes are matched as substrings, so any code containing "200" takes this
                        // branch before "401" is tested.
                        if (code.contains("200")) {

                            // 以下是成功获取到“收益明细”列表后的操作
                            allItems.clear();
                            // allItems is replaced wholesale and paging restarts at 1, dropping
                            // slices appended by earlier pull-ups.
                            allItems.addAll(model.getData());

                            pageItems.clear();

                            page = 1;

                            pageItems.addAll(paginate(allItems,page,15));

                            adapter.notifyDataSetChanged();

                            if (allItems.size() > 0){
                                emptyView.setVisibility(View.GONE);
                            }else {
                                emptyView.setVisibility(View.VISIBLE);
                            }

                        } else if (code.contains("401")) {
                            toLoginClass();
                        } else {
                            Logger.b("***************收益明细列表_立刷机器券 数据返回失败 msg = " + msg);

                            toastShow(msg,Gravity.BOTTOM,0,DensityUtil.a(18),0);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        refreshLayout.c(false);

                        toastShow(msg,Gravity.BOTTOM,0,DensityUtil.a(18),0);
                        Logger.b("*************收益明细列表_立刷机器券 msg = " + msg);
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}
