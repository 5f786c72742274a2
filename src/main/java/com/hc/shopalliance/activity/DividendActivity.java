/*
 * Shows the dividend screen: four header figures and a ranking list, all for the previous month
 * except the all-time total. Pulling down, or the automatic refresh on open, calls refreshData,
 * which starts four independent requests. Each request's callback writes only its own views. Only
 * the ranking-list request ends the refresh animation. The rules button opens a fixed-text dialog
 * and stays disabled until one of that dialog's two buttons closes it.
 */
package com.hc.shopalliance.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.model.RankingBonus;
import com.hc.shopalliance.model.RankingBonusList;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.hc.shopalliance.util.TextEditUtil;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.hc.shopalliance.util.Logger;
import app.adapter.RankingBonusAdapter;
import com.hc.shopalliance.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分红 或者 分润
 */
public class DividendActivity extends BaseActivity {

    public ImageButton backButton;
    public ConstraintLayout titleBar;
    /**
     * Header figures, each set by a different request: totalBonusView by loadTotalBonus,
     * monthBonusView by loadMonthBonus2, and rankView and sumBonusView by loadPersonalRanking.
     */
    public TextView totalBonusView, monthBonusView, rankView, sumBonusView, rulesButton;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * rankingList is the list the adapter renders. fetchedRankingList holds the latest server
     * page, which is then copied into rankingList, so the adapter's list object is never swapped,
     * only refilled.
     */
    public List<RankingBonusList.Data> rankingList, fetchedRankingList;
    public RankingBonusAdapter rankingAdapter;

    /**
     * Set back to 1 after each successful ranking-list load.
     */
    public int currentPage;
    /**
     * Holds the most recently shown rules dialog, so the dialog's button handlers can dismiss it
     * through this field.
     */
    public Dialog ruleDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dividend);
        initView();
    }


    public final void initView() {
        StatusBarUtils.setTransparent(DividendActivity.this);
        StatusBarUtils.setLightMode(DividendActivity.this);

        backButton = (ImageButton) findViewById(R.id.back_button);
        TextView titleView = (TextView) findViewById(R.id.title_view);
        rulesButton = (TextView) findViewById(R.id.rules_button);
        titleBar = (ConstraintLayout) findViewById(R.id.title_bar);
        // The status bar is made transparent above, so the title bar is padded down by the status
        // bar height to keep its contents below it.
        int paddingTop = StatusBarUtils.getStatusBarHeight(this);
        titleBar.setPadding(0, paddingTop, 0, 0);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        totalBonusView = (TextView) findViewById(R.id.total_bonus_view);
        monthBonusView = (TextView) findViewById(R.id.month_bonus_view);
        rankView = (TextView) findViewById(R.id.rank_view);
        sumBonusView = (TextView) findViewById(R.id.sum_bonus_view);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);


        // 查看上榜规则
        rulesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so repeated taps cannot stack several rules dialogs; only the
                // dialog's own buttons enable it again.
                rulesButton.setEnabled(false);
                showInfoDialog("上榜规则",
                        "一次性采购100台，可上榜一档分红\n\n" +
                                "一次性采购500台，可上榜二档分红\n\n" +
                                "一次性采购1000台，可上榜三档分红\n\n" +
                                "分红标准是以个人和团队总交易量为基数，根据档次额外参与公司大盘分红。\n");
            }
        });


        fetchedRankingList = new ArrayList<>();
        rankingList = new ArrayList<>();
        // The cast holds because rankingList was just assigned an ArrayList. The adapter keeps
        // this same list, which is why later updates clear and refill it instead of reassigning
        // it.
        rankingAdapter = new RankingBonusAdapter(mActivity, (ArrayList<RankingBonusList.Data>) rankingList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(rankingAdapter);

        refreshLayout.setEnableRefresh(true);
        // Load-more is off because the whole ranking list arrives in one response, so
        // pull-to-refresh is the only gesture.
        refreshLayout.setEnableLoadMore(false);
        ClassicsHeader header = new ClassicsHeader(this);
        header.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshData();
            }
        });
        // Fires onRefresh right away, and so refreshData, so data loads on open without the user
        // pulling.
        refreshLayout.autoRefresh();
    }


    /**
     * 刷新 获取数据
     */
    public final void refreshData() {
        // 先获取 上个月
        String time = TextEditUtil.getLastMonth("yyyy-MM");
        // Concatenating with an empty string turns a null result into the text null rather than
        // passing null on to the requests.
        String targetTime = time + "";

        // 加载 所有人 的历史分红
        loadTotalBonus();

        // 加载采购 指定时间的 月份总分红
        loadMonthBonus2(targetTime);

        // 加载采购 指定时间的 个人排行分红
        loadPersonalRanking(targetTime);

        // 加载采购 指定时间的 排行榜 分红列表
        loadRankingList(targetTime);
    }


    /**
     * 加载采购 指定时间的 排行榜 分红列表
     *
     * @param targetTime
     */
    public final void loadRankingList(String targetTime) {
        // -----采购 指定时间的 排行榜 分红列表
        addSubscription(apiStores().loadRankingBonusList(userId, targetTime),
                new ApiCallback<RankingBonusList>() {
                    @Override
                    public void onSuccess(RankingBonusList data) {
                        // Ends the refresh before the null check, so the header stops spinning
                        // even when the body is null. This is the only request of the four that
                        // ends the refresh.
                        refreshLayout.finishRefresh(true);
                        if (null == data) {
                            Logger.error("按时间查询排行榜数据 数据获取失败: data = null");
                            return;
                        }

                        String code = "" + data.getCode();
                        String msg = "" + data.getMsg();
                        // A response counts as successful when the text of its code contains 200.
                        // A null code becomes the text null and falls to the else branch.
                        if (code.contains("200")) {
                            // 操作成功
                            // 更新 显示视图
                            currentPage = 1; // 重置当前 页面索引值
                            // Clears before adding, so each refresh replaces the list instead of
                            // appending to it; an empty server list empties the screen.
                            fetchedRankingList.clear();
                            fetchedRankingList.addAll(data.getData()); // 解析后台数据并显示
                            rankingList.clear();
                            rankingList.addAll(fetchedRankingList);
                            rankingAdapter.notifyDataSetChanged();
                        } else {
                            Logger.error("按时间查询排行榜数据 数据返回失败 msg = " + msg);
                            toastShow("" + msg);
                        }

                    }

                    @Override
                    public void onFailure(String msg) {
                        // false makes the refresh header show a failed state.
                        refreshLayout.finishRefresh(false);
                        Logger.error("按时间查询排行榜数据 msg = " + msg);
                        toastShow("查询排行榜数据失败");
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * 加载所有人 的历史分红
     */
    public final void loadTotalBonus() {
        // 加载所有人 的历史分红
        addSubscription(apiStores().loadAllBonus(),
                new ApiCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {

                        // Unlike the ranking list, this request does not touch the refresh header,
                        // whatever the outcome.
                        if (null == data) {
                            Logger.error("获取所有人历史总分红 数据获取失败: data = null");
                            return;
                        }

                        String code = "" + data.get("code");
                        String msg = "" + data.get("msg");
                        if (code.contains("200")) {
                            // 操作成功
                            JSONObject object2 = data.getJSONObject("data");
                            // Concatenation turns a missing sum_money into the text null, which is
                            // then shown as-is.
                            String totalBonusStr = "" + object2.get("sum_money");

                            totalBonusView.setText("" + totalBonusStr);
                        } else {
                            Logger.error("获取历史总分红失败 数据返回失败 msg = " + msg);
                            toastShow("" + msg);
                        }

                    }

                    @Override
                    public void onFailure(String msg) {
                        Logger.error("获取历史总分红失败 msg = " + msg);
                        toastShow("获取历史总分红失败");
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * 按时间查询月份总分红
     *
     * @param targetTime 指定时间
     */
    public final void loadMonthBonus2(final String targetTime) {
        // Uses the same month string as the other requests but sends no user id, since it asks for
        // the month's total across everyone.
        addSubscription(apiStores().loadMonthBonus(targetTime),
                new ApiCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        if (null == data) {
                            Logger.error("按时间查询月份总分红 数据获取失败: data = null");
                            return;
                        }

                        String code = "" + data.get("code");
                        String msg = "" + data.get("msg");
                        if (code.contains("200")) {
                            // 操作成功
                            JSONObject object2 = data.getJSONObject("data");
                            String bonusStr = "" + object2.get("sum_money");

                            monthBonusView.setText("" + bonusStr);
                        } else {
                            Logger.error("按时间查询月份总分红 数据返回失败 msg = " + msg);
                            toastShow("" + msg);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        Logger.error("按时间查询月份总分红 msg = " + msg);
                        toastShow("查询月份总分红失败");
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }


    /**
     * 采购 指定时间的 个人排行分红
     */
    public final void loadPersonalRanking(String targetTime) {
        // 按时间查询个人排行榜
        addSubscription(apiStores().loadRankingBonus(userId, targetTime),
                new ApiCallback<RankingBonus>() {
                    @Override
                    public void onSuccess(RankingBonus data) {
                        if (null == data) {
                            Logger.error("按时间查询个人排行 数据获取失败: data = null");
                            return;
                        }

                        String code = "" + data.getCode();
                        String msg = "" + data.getMsg();
                        if (code.contains("200")) {
                            // 操作成功
                            rankView.setText("" + data.getData().getRank());
                            sumBonusView.setText("" + data.getData().getSum_bonus());
                        } else {
                            // Any non-200 code is read as not ranked: both views show 未上榜 and no
                            // toast is shown, unlike the other requests.
                            rankView.setText("未上榜");
                            sumBonusView.setText("未上榜");
                        }

                    }

                    @Override
                    public void onFailure(String msg) {
                        // A transport failure leaves the previous rank text in place and only
                        // shows a toast.
                        Logger.error("按时间查询个人排行 msg = " + msg);
                        toastShow("查询个人排行失败");
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }


    /**
     * 给出 提示对话框 自定义
     */
    public final void showInfoDialog(String title, String msg) {
        // Builds the dialog from a custom layout whose title and message views are filled from the
        // arguments. Both buttons do the same thing: dismiss the dialog and enable rulesButton
        // again.
        final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

        View view = LayoutInflater.from(mActivity).inflate(R.layout.custom_dialog_overseas_list, null);
        TextView titleView = (TextView) view.findViewById(R.id.title);
        TextView messageView = (TextView) view.findViewById(R.id.tv_goToLogin);
        TextView cancelButton = (TextView) view.findViewById(R.id.tv_backOperate);
        TextView acceptButton = (TextView) view.findViewById(R.id.tv_nextTime);

        // Appending an empty string makes a null argument display as the text null instead of
        // failing.
        titleView.setText(title + ""); // 设置信息
        messageView.setText(msg + "");

        // These labels replace whatever text the layout gives the two buttons.
        cancelButton.setText("下次再看");
        acceptButton.setText("知道了");

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 下次再看
                ruleDialog.dismiss();
                rulesButton.setEnabled(true);
            }
        });


        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 知道了
                ruleDialog.dismiss();
                rulesButton.setEnabled(true);
            }
        });

        ruleDialog = builder.create();
        // Not cancelable, so back or an outside tap cannot close it. Closing only through the two
        // buttons guarantees rulesButton is enabled again.
        ruleDialog.setCancelable(false);
        // show() runs before the window's content is replaced, so the custom view takes over after
        // the dialog has installed its own layout.
        ruleDialog.show();
        ruleDialog.getWindow().setContentView(view);
        ruleDialog.getWindow().setGravity(Gravity.CENTER);
    }


}
