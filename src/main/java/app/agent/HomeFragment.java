/*
 * Drives the home tab: a banner of activities, a three-column policy grid, a hot-news image, a
 * ticker of the latest orders, today's amounts and message prompts. The four shared sections start
 * from JSON strings passed in the arguments and are redrawn by restoreCachedData. When any string
 * is empty, a pull-to-refresh runs a chain of four requests (activities, policy, hot news, latest
 * orders) that refills the strings and ends by calling restoreCachedData again. Per-user data
 * (today's earnings, the unread count and the notice popup) loads only when userId and userToken
 * are both non-empty. Amount masking is kept in the preferences "showMoney" and "showMoneyB", and
 * two static flags hold "later" choices on dialogs for the rest of the process.
 */
package app.agent;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PolicyAdapter;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.hc.shopalliance.R;
import com.hc.shopalliance.activity.ActivitiesDetailsActivity;
import com.hc.shopalliance.activity.BuyListActivity;
import com.hc.shopalliance.activity.BuyMachineActivity;
import com.hc.shopalliance.activity.CertificationActivity;
import com.hc.shopalliance.activity.DividendActivity;
import com.hc.shopalliance.activity.MessageDetailsActivity;
import com.hc.shopalliance.activity.MessageListActivity;
import com.hc.shopalliance.activity.MyAccountActivity;
import com.hc.shopalliance.activity.MyAgentActivity;
import com.hc.shopalliance.activity.PromoteActivity;
import com.hc.shopalliance.activity.SuggestActivity;
import com.hc.shopalliance.activity.TransferActivity;
import com.hc.shopalliance.base.BaseFragment;
import com.hc.shopalliance.customize.TextSwitchView;
import com.hc.shopalliance.model.ActivitiesListModel;
import com.hc.shopalliance.model.AllDayEarnings;
import com.hc.shopalliance.model.HomeHotModel;
import com.hc.shopalliance.model.HomePolicyModel;
import com.hc.shopalliance.model.MessageListModel;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.hc.shopalliance.util.TextEditUtil;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.hc.shopalliance.util.ClipboardUtil;
import com.hc.shopalliance.util.DateUtil;
import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.util.PreferenceUtil;
import com.hc.shopalliance.utils.StatusBarUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener so a single onClick, switching on view id, serves the header
 * buttons, the grid cells, the account row, the order ticker and both eye icons.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    // 消息
    private ConstraintLayout header;
    private ImageButton ibService;
    private ImageButton ibMessage;
    private TextView tvUnreadMsgCount;

    // 刷新
    private SmartRefreshLayout refreshLayout;

    // banner
    private BGABanner mBanner;
    /**
     * Activity items in banner order; the banner's click and fill callbacks index this list by
     * position, so it must stay in the same order as bannerImageUrls and tips.
     */
    List<ActivitiesListModel.Data> dataListModels;
    /**
     * Cover image URLs handed to mBanner.setData, rebuilt in the same loop as tips so that entry i
     * of each list belongs to activity i.
     */
    List<String> bannerImageUrls;
    /**
     * The activity_id of each banner item as a string, passed to mBanner.setData as the second
     * list beside the image URLs.
     */
    List<String> tips;

    // 机具订单最新十条
    private ConstraintLayout clLatestOrders;
    private TextSwitchView tsvLatestOrders;
    /**
     * A single array instance that restoreCachedData clears and refills before handing it to the
     * ticker, so the ticker is given the same object on every redraw.
     */
    private JSONArray recordsArray;

    // 我要买机
    private TextView tvBuyMachine;

    // 政策 + 首页热点资讯
    private RecyclerView mRecyclerView;
    /**
     * Backing list handed to PolicyAdapter at construction; restoreCachedData refills it in place
     * and then calls notifyDataSetChanged instead of building a new list.
     */
    List<HomePolicyModel.Data> dataPolicyModels;
    PolicyAdapter mAdapter;

    /**
     * Holds the parsed hot-news items; only the image of element 0 is ever displayed.
     */
    private List<HomeHotModel.Data> hotModelList;

    // 功能按钮九宫格
    private LinearLayout llBuyMachine;
    private LinearLayout llBuyRecord;
    private LinearLayout llMyAgent;
    private LinearLayout llAgentIncome;
    private LinearLayout llPromotion;
    private LinearLayout llPromotionCenter;
    private LinearLayout llSuggest;
    private LinearLayout llAssetTransfer;
    private LinearLayout llMore;

    // 我的账户
    private LinearLayout llAccount;

    private ImageView ivShowMoneyA;
    private ImageView ivShowMoneyB;
    private TextView tvMoneyA;
    private TextView tvMoneyB;

    /**
     * In-memory copies of the two mask preferences; every path re-reads the preference before
     * using them, so the stored value wins over whatever these held before.
     */
    private boolean isShowMoneyA = true;
    private boolean isShowMoneyB = true;

    private ImageView ivHotIcon;

    // 引导
    private ImageView guide_buy;

    /**
     * Last known payloads for banner, policy, hot news and latest orders; filled from the
     * arguments in onCreate and overwritten by each successful chain step. An empty value means
     * the section has not loaded, which makes restoreCachedData start a refresh instead of
     * drawing.
     */
    private String bannerJson = "", policyJson = "", hotJson = "", msgJson = "";
    /**
     * Serializes each successful response back into a string and parses those strings again in
     * restoreCachedData, so argument data and refreshed data go through the same parsing path.
     */
    private Gson gson = new Gson();

    /**
     * Amounts behind tvMoneyA and tvMoneyB; reset to 0.00 whenever the user is logged out and
     * replaced by the earnings response otherwise.
     */
    BigDecimal total_trade = new BigDecimal("0.00"), sum_money = new BigDecimal("0.00");

    /**
     * Static, so a "later" choice on the real-name or guide dialog outlives this fragment instance
     * and suppresses the dialog until the process ends; nothing here sets them back to true.
     */
    private static boolean isRealNameShow = true, isGuideShow = true;

    /**
     * Read from the "real_status" preference; "0" triggers the real-name dialog, while the guide
     * prompt needs a value that is neither "0" nor empty.
     */
    private String mRealName = "";      // 实名状态

    /**
     * Falls back to the placeholder label whenever the "user_name" preference is empty.
     */
    private String storeName = "";
    private String userIcon;
    private String userPhone;

    /**
     * Arguments should carry the keys "home_banner", "home_policy", "home_hot" and "home_msg",
     * which onCreate reads before the view exists.
     */
    public static Fragment newInstance(Bundle bundle) {
        HomeFragment homeFragment = new HomeFragment();
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    /**
     * Binds views and listeners, connects the adapter and refresh header, and finishes with
     * restoreCachedData, so the lists and adapter below must exist before that last call.
     */
    @Override
    public void initView(View view) {
        // 消息
        header = view.findViewById(R.id.cl_header);
        // Pushes the header's content down by the status bar height so it starts below the status
        // bar area.
        header.setPadding(0, StatusBarUtils.getStatusBarHeight(mActivity), 0, 0);

        ibService = view.findViewById(R.id.ib_service);
        ibMessage = view.findViewById(R.id.ib_message);
        // This view is the unread-message badge that loadUnreadNum2 shows or hides.
        tvUnreadMsgCount = view.findViewById(R.id.tv_total_amount);

        // 刷新布局
        refreshLayout = view.findViewById(R.id.refreshLayout);

        // 功能按钮九宫格
        llBuyMachine = view.findViewById(R.id.ll_buy_machine);
        llBuyRecord = view.findViewById(R.id.ll_buy_record);
        llMyAgent = view.findViewById(R.id.ll_my_agent);
        llAgentIncome = view.findViewById(R.id.ll_agent_income);
        llPromotion = view.findViewById(R.id.ll_promotion);
        llPromotionCenter = view.findViewById(R.id.ll_promotion_center);
        llSuggest = view.findViewById(R.id.ll_suggest);
        llAssetTransfer = view.findViewById(R.id.ll_asset_transfer);
        llMore = view.findViewById(R.id.ll_more);

        // 我的账户
        llAccount = view.findViewById(R.id.ll_account);
        llAccount.setOnClickListener(HomeFragment.this);

        ivShowMoneyA = view.findViewById(R.id.iv_show_moneyA);
        ivShowMoneyB = view.findViewById(R.id.iv_show_moneyB);
        tvMoneyA = view.findViewById(R.id.tv_moneyA);
        tvMoneyB = view.findViewById(R.id.tv_moneyB);

        ivHotIcon = view.findViewById(R.id.iv_home_hot);

        // banner
        mBanner = view.findViewById(R.id.car_vp_helper);

        // 机具订单最新十条
        clLatestOrders = view.findViewById(R.id.cl_latest_orders);
        // Tapping the ticker area opens the message list through the same case as the message
        // button.
        clLatestOrders.setOnClickListener(HomeFragment.this);

        tvBuyMachine = view.findViewById(R.id.tv_buy_machine);
        mRecyclerView = view.findViewById(R.id.recycle_view);
        tvBuyMachine.setOnClickListener(HomeFragment.this);

        tsvLatestOrders = view.findViewById(R.id.tsv_latest_orders);
        ScrollView scrollView = view.findViewById(R.id.scrollView);

        // 引导
        guide_buy = view.findViewById(R.id.guide_buy);
        ImageView guide_user_head = view.findViewById(R.id.guide_user_head);
        ImageView guide_account = view.findViewById(R.id.guide_account);

        // Created before the banner delegate and adapter that read them, so a banner callback
        // never finds null lists.
        dataListModels = new ArrayList<>();
        bannerImageUrls = new ArrayList<>();
        tips = new ArrayList<>();

        // banner 点击事件
        mBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                Bundle bundle = new Bundle();
                JSONArray jsonArray = new JSONArray();
                // Copies the tapped activity's details_img entries as strings into a JSON array;
                // two images give a two-element array, which is passed as "json_array". Position
                // indexes dataListModels, which lines up because the banner data was built from
                // that list in the same order.
                for (int i = 0; i < dataListModels.get(position).getDetails_img().size(); i++) {
                    jsonArray.add(dataListModels.get(position).getDetails_img().get(i) + "");
                }
                bundle.putString("json_array", jsonArray.toJSONString());
                toClass(ActivitiesDetailsActivity.class, bundle);
            }
        });

        dataPolicyModels = new ArrayList<>();
        mAdapter = new PolicyAdapter(mActivity, dataPolicyModels);

        // Three columns with the grid's own vertical scrolling turned off by returning false from
        // canScrollVertically.
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3, OrientationHelper.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // Allocated once here; later redraws only clear and refill it.
        recordsArray = new JSONArray();

        hotModelList = new ArrayList<>();

        ibMessage.setOnClickListener(HomeFragment.this);
        ibService.setOnClickListener(this);

        // 功能按钮九宫格
        llBuyMachine.setOnClickListener(HomeFragment.this);
        llBuyRecord.setOnClickListener(HomeFragment.this);
        llMyAgent.setOnClickListener(HomeFragment.this);
        llAgentIncome.setOnClickListener(HomeFragment.this);
        llPromotion.setOnClickListener(HomeFragment.this);
        llPromotionCenter.setOnClickListener(HomeFragment.this);
        llSuggest.setOnClickListener(HomeFragment.this);
        llAssetTransfer.setOnClickListener(HomeFragment.this);
        llMore.setOnClickListener(HomeFragment.this);
        ivShowMoneyA.setOnClickListener(this);
        ivShowMoneyB.setOnClickListener(this);

        // Only pull-down refresh is available; load-more is off.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);

        // 刷新头
        ClassicsHeader refreshHeader = new ClassicsHeader(mActivity);
        // The classic header also displays when the last refresh happened.
        refreshHeader.setEnableLastTime(true);
        refreshLayout.setRefreshHeader(refreshHeader);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refresh) {
                // 实名状态
                mRealName = PreferenceUtil.getString(mActivity, "real_status", "");
                // 名字
                storeName = PreferenceUtil.getString(mActivity, "user_name", "");
                if (storeName.isEmpty()) {
                    storeName = "未实名用户";
                }
                // 头像
                userIcon = PreferenceUtil.getString(mActivity, "icon", "");
                // 手机
                userPhone = PreferenceUtil.getString(mActivity, "user_phone", "");

                // An empty userId or userToken is treated as logged out throughout this class.
                if (userId.isEmpty() || userToken.isEmpty()) {
                    total_trade = new BigDecimal("0.00");
                    sum_money = new BigDecimal("0.00");

                    // 显示的金额
                    isShowMoneyA = PreferenceUtil.getBoolean(mActivity, "showMoney", true);
                    isShowMoneyB = PreferenceUtil.getBoolean(mActivity, "showMoneyB", true);

                    if (isShowMoneyA) {
                        ivShowMoneyA.setImageResource(R.drawable.icon_open_eye);
                        // With both amounts reset to 0.00, the visible text is whatever
                        // judgeThousand makes of zero.
                        tvMoneyA.setText(TextEditUtil.judgeThousand(total_trade) + "");
                    } else {
                        ivShowMoneyA.setImageResource(R.drawable.icon_close_eye);
                        tvMoneyA.setText("****");
                    }

                    if (isShowMoneyB) {
                        ivShowMoneyB.setImageResource(R.drawable.icon_open_eye);
                        tvMoneyB.setText(TextEditUtil.judgeThousand(sum_money) + "");
                    } else {
                        ivShowMoneyB.setImageResource(R.drawable.icon_close_eye);
                        tvMoneyB.setText("****");
                    }
                } else {
                    // 加载首页消息
                    loadHomeMessage2();

                    // 今日的时间
                    String today = DateUtil.getCurrentDate("yyyy-MM-dd");
                    // Today's date in "yyyy-MM-dd" form is the only filter sent with the earnings
                    // request.
                    loadAllDayEarnings2(today);
                }

                // Same ticker timing and restart as onStart, so a refresh resumes the ticker even
                // if onStop halted it.
                tsvLatestOrders.setTextStillTime(3500);
                tsvLatestOrders.startTimer();

                // 依次加载活动列表、政策、热点资讯和最新订单
                loadActivitiesList4();
            }
        });

        // If any of the four argument strings is empty this calls autoRefresh, which fires the
        // onRefresh above and eventually draws once the chain completes.
        restoreCachedData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_service:
                // Copies the fixed number string to the clipboard; no confirmation is shown here.
                ClipboardUtil.copy(mActivity, "075500000000");
                break;
            // 消息
            case R.id.ib_message:
            // Falls through from the message button, so both views share the login check and open
            // the message list.
            case R.id.cl_latest_orders:
                // Logged-out users get needLogin instead of navigation; the same gate guards buy
                // record, my agent, asset transfer and the account row.
                if (userId.isEmpty() || userToken.isEmpty()) {
                    needLogin();
                } else {
                    // 点击跳转到详细中
                    toFragmentClass(MessageListActivity.class);
                }
                break;
            // 购买机具
            case R.id.ll_buy_machine:
            case R.id.tv_buy_machine:
                // 跳转到购机页面
                toClass(BuyMachineActivity.class);
                break;
            // 购买记录
            case R.id.ll_buy_record:
                if (userId.isEmpty() || userToken.isEmpty()) {
                    needLogin();
                    // return and break behave the same here because nothing follows the switch.
                    return;
                }
                toClass(BuyListActivity.class);
                break;
            // 我的代理
            case R.id.ll_my_agent:
                if (userId.isEmpty() || userToken.isEmpty()) {
                    needLogin();
                    return;
                }

                // 当前日期时间
                Bundle bundle = new Bundle();
                // Passes the current month as "yyyy-MM" under "date_time".
                bundle.putString("date_time", DateUtil.getCurrentDate("yyyy-MM"));

                toClass(MyAgentActivity.class, bundle);
                break;
            // 代理收益
            case R.id.ll_agent_income:
                toClass(DividendActivity.class);
                break;
            // 推广活动
            case R.id.ll_promotion:
                toClass(PromoteActivity.class);
                break;
            // 展业商城
            case R.id.ll_promotion_center:
                // Shows a notice only; this cell opens no screen.
                toastShow("展业商城功能暂未开放");
                break;
            // 意见建议
            case R.id.ll_suggest:
                toClass(SuggestActivity.class);
                break;
            // 资产转出
            case R.id.ll_asset_transfer:
                if (userId.isEmpty() || userToken.isEmpty()) {
                    needLogin();
                    return;
                }
                toClass(TransferActivity.class);
                break;
            // 更多
            case R.id.ll_more:
                toastShow("敬请期待更多功能");
                break;
            // 我的账户
            case R.id.ll_account:
                if (userId.isEmpty() || userToken.isEmpty()) {
                    needLogin();
                    return;
                }
                toClass(MyAccountActivity.class);
                break;
            // 显示余额A
            case R.id.iv_show_moneyA:
                // Reads the stored flag rather than the field, stores its negation and redraws: a
                // stored true becomes false, the closed-eye icon and "****"; a stored false
                // becomes true and the formatted total_trade.
                isShowMoneyA = PreferenceUtil.getBoolean(mActivity, "showMoney", true);
                if (isShowMoneyA) {
                    // 存储关闭--》改为眼睛关闭图片
                    PreferenceUtil.putBoolean(mActivity, "showMoney", false);
                    ivShowMoneyA.setImageResource(R.drawable.icon_close_eye);
                    tvMoneyA.setText("****");
                } else {
                    // 存储开启--》改为眼睛开启图片
                    PreferenceUtil.putBoolean(mActivity, "showMoney", true);
                    ivShowMoneyA.setImageResource(R.drawable.icon_open_eye);
                    // Shows whichever total_trade was last loaded, or 0.00 if none was.
                    tvMoneyA.setText(TextEditUtil.judgeThousand(total_trade) + "");
                }
                break;
            // 显示余额B
            case R.id.iv_show_moneyB:
                // Same toggle as above, using the "showMoneyB" key and sum_money.
                isShowMoneyB = PreferenceUtil.getBoolean(mActivity, "showMoneyB", true);
                if (isShowMoneyB) {
                    // 存储关闭--》改为眼睛关闭图片
                    PreferenceUtil.putBoolean(mActivity, "showMoneyB", false);
                    ivShowMoneyB.setImageResource(R.drawable.icon_close_eye);
                    tvMoneyB.setText("****");
                } else {
                    // 存储开启--》改为眼睛开启图片
                    PreferenceUtil.putBoolean(mActivity, "showMoneyB", true);
                    ivShowMoneyB.setImageResource(R.drawable.icon_open_eye);
                    tvMoneyB.setText(TextEditUtil.judgeThousand(sum_money) + "");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing key yields "", which restoreCachedData treats as not loaded and answers with a
        // refresh.
        bannerJson = getArguments().getString("home_banner", "");
        policyJson = getArguments().getString("home_policy", "");
        hotJson = getArguments().getString("home_hot", "");
        msgJson = getArguments().getString("home_msg", "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs each time the fragment becomes visible, so per-user data is refetched on every return
     * to this tab.
     */
    @Override
    public void onStart() {
        super.onStart();
        // 实名状态
        mRealName = PreferenceUtil.getString(mActivity, "real_status", "");
        storeName = PreferenceUtil.getString(mActivity, "user_name", "");
        if (storeName.isEmpty()) {
            storeName = "未实名用户";
        }

        PreferenceUtil.getString(mActivity, "icon", "");
        PreferenceUtil.getString(mActivity, "user_phone", "");

        // Logged out: amounts drop to 0.00 and are drawn according to the stored masks.
        if (userId.isEmpty() || userToken.isEmpty()) {
            total_trade = new BigDecimal("0.00");
            sum_money = new BigDecimal("0.00");

            // 取出来
            isShowMoneyA = PreferenceUtil.getBoolean(mActivity, "showMoney", true);
            isShowMoneyB = PreferenceUtil.getBoolean(mActivity, "showMoneyB", true);

            if (isShowMoneyA) {
                ivShowMoneyA.setImageResource(R.drawable.icon_open_eye);
                tvMoneyA.setText(TextEditUtil.judgeThousand(total_trade) + "");
            } else {
                ivShowMoneyA.setImageResource(R.drawable.icon_close_eye);
                tvMoneyA.setText("****");
            }
            if (isShowMoneyB) {
                ivShowMoneyB.setImageResource(R.drawable.icon_open_eye);
                tvMoneyB.setText(TextEditUtil.judgeThousand(sum_money) + "");
            } else {
                ivShowMoneyB.setImageResource(R.drawable.icon_close_eye);
                tvMoneyB.setText("****");
            }
        } else {
            // While real_status is "0" and the flag is still true, the real-name dialog is shown
            // in place of the notice popup, so at most one of those two dialogs appears from this
            // call.
            if (mRealName.equals("0") && isRealNameShow) {
                showRealNameDialog();
            } else {
                loadHomeMessage2();
            }
            // 加载消息未读数量
            loadUnreadNum2();

            // 今日的时间
            String today = DateUtil.getCurrentDate("yyyy-MM-dd");
            // Earnings load regardless of which dialog branch ran above.
            loadAllDayEarnings2(today);
        }
        tsvLatestOrders.setTextStillTime(3500);
        tsvLatestOrders.startTimer();

        // 引导页
        if (!(mRealName.equals("0") || mRealName.isEmpty()) && isGuideShow) {
            boolean isFirst = PreferenceUtil.getBoolean(mActivity, "guide_dialog", true);
            if (isFirst) {
                // 是第一次
                showGuideDialog();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // The null check covers a stop before initView has bound the ticker; the timer is
        // restarted by onStart and onRefresh.
        if (tsvLatestOrders != null) {
            tsvLatestOrders.stopTimer();
        }
    }

    /**
     * Shows a non-cancelable prompt to verify identity. "Later" clears the static flag so onStart
     * stops asking until the process restarts; the commit button leaves the flag set, so the
     * dialog returns on the next onStart while real_status is still "0".
     */
    private void showRealNameDialog() {
        final Dialog dialog = new AlertDialog.Builder(mActivity).create(); // 初始化AlertDialog
        final View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_common_layout, null);
        final TextView mTitle = view.findViewById(R.id.title); // 标题
        final TextView mCommit = view.findViewById(R.id.commit); // 确定按钮
        final TextView mCancel = view.findViewById(R.id.cancel); // 取消按钮
        final TextView mContent = view.findViewById(R.id.content);

        mTitle.setText("实名认证");
        mContent.setText("尊敬的服务商：\n   请先进行实名认证，认证完成后方可购机。");
        mCancel.setText("下次再说");
        mCommit.setText("去认证");

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isRealNameShow = false;
                dialog.dismiss();
            }
        });

        mCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                toClass(CertificationActivity.class);
            }
        });

        // Non-cancelable, so back and outside taps do not dismiss it; only the two buttons do.
        dialog.setCancelable(false);
        dialog.show();
        // The custom view goes on the window after show(), since an AlertDialog builds its own
        // content during show() and would otherwise replace this view.
        dialog.getWindow().setContentView(view); // 设置dialog的内容布局
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * 活动列表
     */
    private void loadActivitiesList4() {
        // First link of the refresh chain; it passes "1" and "99" to the request unchanged.
        addSubscription(apiStores().loadActivitiesList("1", "99"), new ApiCallback<ActivitiesListModel>() {
            @Override
            public void onFailure(String msg) {
                refreshLayout.finishRefresh(false);

                Logger.error("活动列表 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onSuccess(ActivitiesListModel model) {
                if (model == null) {
                    Logger.error("活动列表 数据获取失败: data = null");
                    return;
                }
                String code = model.getCode() + "";
                String message = model.getMsg() + "";

                // The code is turned into a string and tested with contains("200"), so any code
                // whose text includes "200" counts as success.
                if (TextUtils.isEmpty(code) || !code.contains("200")) {
                    refreshLayout.finishRefresh(false);
                    Logger.error("活动列表 数据返回失败 msg = " + message);
                    toastShow(message);
                } else {
                    // The model is serialized back to JSON and stored; nothing is drawn until the
                    // last link calls restoreCachedData.
                    bannerJson = gson.toJson(model) + "";

                    // 加载政策
                    loadHomePolicy6();
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }


    /**
     * 获取首页政策
     */
    private void loadHomePolicy6() {
        // Second link of the chain; success stores policyJson and moves on to the hot-news
        // request.
        addSubscription(apiStores().loadHomePolicy(), new ApiCallback<HomePolicyModel>() {
            @Override
            public void onFailure(String msg) {
                refreshLayout.finishRefresh(false);
                Logger.error("获取首页政策 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onSuccess(HomePolicyModel model) {
                if (model == null) {
                    Logger.error("获取首页政策 数据获取失败: data = null");
                    return;
                }
                String code = model.getCode() + "";
                String message = model.getMsg() + "";

                if (TextUtils.isEmpty(code) || !code.contains("200")) {
                    refreshLayout.finishRefresh(false);
                    Logger.error("获取首页政策 数据返回失败 msg = " + message);
                    toastShow(message);
                } else {
                    policyJson = gson.toJson(model) + "";

                    // 首页热点资讯
                    loadHomeHot5();
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 首页热点资讯
     */
    private void loadHomeHot5() {
        // Third link; success stores hotJson and requests the latest orders.
        addSubscription(apiStores().loadHomeHot(), new ApiCallback<HomeHotModel>() {
            @Override
            public void onFailure(String msg) {
                refreshLayout.finishRefresh(false);
                Logger.error("获取首页热点资讯 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onSuccess(HomeHotModel model) {
                if (model == null) {
                    Logger.error("获取首页热点资讯 数据获取失败: data = null");
                    return;
                }
                String code = model.getCode() + "";
                String message = model.getMsg() + "";

                if (TextUtils.isEmpty(code) || !code.contains("200")) {
                    refreshLayout.finishRefresh(false);
                    Logger.error("获取首页热点资讯 数据返回失败 msg = " + message);
                    toastShow(message);
                } else {
                    hotJson = gson.toJson(model) + "";

                    // 首页 -- > 最新的十条订单
                    loadLatestOrders();
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 首页中间 -- > 最新十条订单
     */
    private void loadLatestOrders() {
        // Last link. Its success ends the refresh as successful and draws all four sections; its
        // failure also sends the user to login.
        addSubscription(apiStores().latestTenOrders(), new ApiCallback<JSONObject>() {
            @Override
            public void onFailure(String msg) {
                refreshLayout.finishRefresh(false);
                Logger.error("最新的十条订单 请求失败 msg = " + msg);
                toastShow(msg);
                toLoginClass();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The refresh is marked successful as soon as any response arrives, before the
                // code is checked.
                refreshLayout.finishRefresh(true);

                if (jsonObject == null) {
                    Logger.error("最新的十条订单 数据获取失败: data = null");
                    return;
                }
                String code = jsonObject.get("code") + "";
                String message = jsonObject.get("msg") + "";

                if (TextUtils.isEmpty(code) || !code.contains("200")) {
                    Logger.error("最新的十条订单 数据返回失败 msg = " + message);
                    toastShow(message);
                } else {
                    // Only after this string is stored are all four sections non-empty for a
                    // normal pass through the chain, so restoreCachedData draws instead of
                    // refreshing again.
                    msgJson = jsonObject.toJSONString() + "";

                    // 显示首页数据
                    restoreCachedData();
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Renders the home page from the four cached JSON strings. Nothing is drawn, only
     * refreshLayout.autoRefresh() is called, unless every one of them is non-empty, so a partly loaded set
     * never reaches the views. Each section is then applied or toasted on its own, judged by a
     * code of exactly 200.
     */
    private void restoreCachedData() {
        // When any payload is missing this starts a refresh instead of drawing.
        if (TextUtils.isEmpty(bannerJson) ||
                TextUtils.isEmpty(policyJson) ||
                TextUtils.isEmpty(hotJson) ||
                TextUtils.isEmpty(msgJson)) {
            refreshLayout.autoRefresh();
            return;
        }

        // banner
        ActivitiesListModel bannerModel = gson.fromJson(bannerJson, ActivitiesListModel.class);
        // 首页政策
        HomePolicyModel policyModel = gson.fromJson(policyJson, HomePolicyModel.class);
        // 最新订单
        JSONObject homeMessageModel = JSON.parseObject(msgJson);
        // 首页热点
        HomeHotModel homeHotModel = gson.fromJson(hotJson, HomeHotModel.class);

        // 1 - - > 活动banner
        if (bannerModel.getCode() == 200) {
            // Replaces the activity list and then rebuilds the two derived lists from it in the
            // same order.
            dataListModels.clear();
            dataListModels.addAll(bannerModel.getData());

            bannerImageUrls.clear();
            tips.clear();

            // One URL and one tip per activity: three activities give three cover URLs and three
            // activity_id strings.
            for (int i = 0; i < dataListModels.size(); i++) {
                bannerImageUrls.add(dataListModels.get(i).getX_img());
                tips.add(dataListModels.get(i).getActivity_id() + "");
            }

            // 设置数据适配器
            mBanner.setAdapter(new BGABanner.Adapter() {
                @Override
                public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
                    // Reads the cover URL from dataListModels by position rather than from the
                    // model argument; string concatenation turns a null URL into the text "null".
                    String coverImg = dataListModels.get(position).getX_img() + "";

                    Glide.with(mActivity)
                            .load(coverImg)
                            .fitCenter()
                            .placeholder(R.drawable.cover_activity)
                            .into((ImageView) itemView);
                }
            });

            // Hands both parallel lists to the banner in one call.
            mBanner.setData(bannerImageUrls, tips);    // 设置banner数据
        } else {
            toastShow(bannerModel.getMsg());
        }

        // 2 - - > 政策
        if (policyModel.getCode() == 200) {
            // Refilled in place so the list already given to the adapter carries the new items
            // before notifyDataSetChanged.
            dataPolicyModels.clear();
            dataPolicyModels.addAll(policyModel.getData());

            mAdapter.notifyDataSetChanged();
        } else {
            toastShow(policyModel.getMsg());
        }

        // 3 - - > 最新的十条订单
        if (homeMessageModel.getInteger("code") == 200) {
            // Replaces the records and passes the same array to the ticker.
            recordsArray.clear();
            recordsArray.addAll(homeMessageModel.getJSONArray("data"));

            tsvLatestOrders.setData(mActivity, recordsArray);
            // The ticker row is hidden when the array is empty and shown otherwise.
            if (recordsArray.size() > 0) {
                clLatestOrders.setVisibility(View.VISIBLE);
            } else {
                clLatestOrders.setVisibility(View.GONE);
            }
        } else {
            toastShow(homeMessageModel.getString("msg"));
        }

        // 4 - - > 最新的热点资讯
        if (homeHotModel.getCode() == 200) {
            hotModelList.clear();
            hotModelList.addAll(homeHotModel.getData());

            // Only the first hot item's image is shown, so an empty data list leaves it as it is.
            if (hotModelList.isEmpty()) {
                // This return leaves the whole method, but the hot-news section is the last one,
                // so no other section is skipped.
                return;
            }
            // Concatenation turns a null hot_img into the text "null" before loading.
            String home_hot = hotModelList.get(0).getHot_img() + "";

            // Fits the image without animation, caches it on disk and uses the activity cover as
            // both placeholder and error image.
            final BaseRequestOptions<RequestOptions> options = new RequestOptions();
            options.fitCenter().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.cover_activity).error(R.drawable.cover_activity);

            Glide.with(mActivity).load(home_hot).apply(options).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                    int imgWidth = drawable.getIntrinsicWidth();
                    int imgHeight = drawable.getIntrinsicHeight();

                    // 按控件宽度等比缩放高度
                    float ivWidthScaling = (float) (imgWidth * 1.0 / (ivHotIcon.getWidth() * 1.0));
                    double ivHeight = imgHeight * 1.0 / ivWidthScaling;

                    // The view's existing layout params object is changed in place, width set to
                    // the current width and height to the scaled value, before the drawable is
                    // set.
                    ViewGroup.LayoutParams params = ivHotIcon.getLayoutParams();
                    params.width = ivHotIcon.getWidth();
                    params.height = (int) ivHeight;

                    ivHotIcon.setImageDrawable(drawable);
                }
            });
        } else {
            toastShow(homeHotModel.getMsg());
        }
    }

    /**
     * 当天的收益
     */
    private void loadAllDayEarnings2(final String today) {
        // Sends userId, userToken and the given date. A code containing "401" sends the user to
        // login; success stores both amounts and redraws them according to the stored masks.
        addSubscription(apiStores().loadAllDayEarnings(userId, userToken, today),
                new ApiCallback<AllDayEarnings>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(String msg) {
                refreshLayout.finishRefresh(false);
                toastShow(msg);
                Logger.error("获取账户信息 data = " + msg);
            }

            @Override
            public void onSuccess(AllDayEarnings baseModel) {
                if (baseModel == null) {
                    Logger.error("获取账户信息 数据获取失败: data = null");
                    return;
                }
                String code = baseModel.getCode() + "";
                String message = baseModel.getMsg() + "";

                if (TextUtils.isEmpty(code) || !code.contains("200")) {
                    // Only reached when the code is not a success, so "401" is tested among
                    // failing codes.
                    if (code.contains("401")) {
                        // 需要重新登录
                        toLoginClass();
                    } else {
                        Logger.error("获取账户信息 数据返回失败 jsonObject = " + baseModel);

                        toastShow(message);
                    }
                } else {
                    // The response replaces both amounts even when their text stays masked, so a
                    // later eye toggle shows the fresh values.
                    total_trade = baseModel.getData().getTotal_trade();
                    sum_money = baseModel.getData().getSum_money();

                    isShowMoneyA = PreferenceUtil.getBoolean(mActivity, "showMoney", true);
                    isShowMoneyB = PreferenceUtil.getBoolean(mActivity, "showMoneyB", true);

                    // 动态设置是否隐藏A跟B
                    if (isShowMoneyA) {
                        ivShowMoneyA.setImageResource(R.drawable.icon_open_eye);
                        tvMoneyA.setText(TextEditUtil.judgeThousand(total_trade) + "");
                    } else {
                        ivShowMoneyA.setImageResource(R.drawable.icon_close_eye);
                        tvMoneyA.setText("****");
                    }
                    if (isShowMoneyB) {
                        ivShowMoneyB.setImageResource(R.drawable.icon_open_eye);
                        tvMoneyB.setText(TextEditUtil.judgeThousand(sum_money) + "");
                    } else {
                        ivShowMoneyB.setImageResource(R.drawable.icon_close_eye);
                        tvMoneyB.setText("****");
                    }
                }
            }
        });
    }

    /**
     * 加载消息提示框
     */
    private void loadHomeMessage2() {
        // Requests notices with userId and "2"; a 401 code ends the refresh and goes to login, and
        // success can open the popup for the first notice.
        addSubscription(apiStores().loadHomeMessage(userId, "2"), new ApiCallback<MessageListModel>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(String msg) {
                refreshLayout.finishRefresh(false);
                Logger.error("获取首页显示消息 data = " + msg);
                toastShow(msg);
            }

            @Override
            public void onSuccess(MessageListModel baseModel) {
                if (baseModel == null) {
                    Logger.error("获取首页显示消息 数据获取失败: data = null");
                    return;
                }
                String code = baseModel.getCode() + "";
                String message = baseModel.getMsg() + "";

                if (TextUtils.isEmpty(code) || !code.contains("200")) {
                    if (code.contains("401")) {
                        // 需要重新登录
                        refreshLayout.finishRefresh(false);
                        toLoginClass();
                    } else {
                        Logger.error("获取首页显示消息 数据返回失败 msg = " + message);
                        toastShow(message);
                    }
                } else {
                    // Only the first notice is considered, and only when it is unread ("0"); an
                    // empty list shows nothing.
                    if (baseModel != null && baseModel.getData().size() > 0) {
                        String msgId = baseModel.getData().get(0).getNotice_id() + "";
                        String title = baseModel.getData().get(0).getTitle() + "";
                        String content = baseModel.getData().get(0).getContent() + "";
                        String notice_time = baseModel.getData().get(0).getNotice_time() + "";

                        String is_read = baseModel.getData().get(0).getIs_read() + "";
                        if (is_read.equals("0")) {
                            // 没有读取显示
                            showMessageDialog(title, content, msgId, notice_time);
                        }
                    }
                }
            }
        });
    }

    /**
     * 加载消息未读数量
     */
    private void loadUnreadNum2() {
        // Fetches the unread count and shows it as a badge, or hides the badge when the count is
        // not positive.
        addSubscription(apiStores().loadUnreadNum(userId, userToken), new ApiCallback<JSONObject>() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(String msg) {
                Logger.error("消息未读数 请求失败 msg = " + msg);
                toastShow(msg);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject == null) {
                    Logger.error("消息未读数 数据获取失败: data = null");
                    return;
                }
                String code = jsonObject.get("code") + "";
                String message = jsonObject.get("msg") + "";

                if (TextUtils.isEmpty(code) || !code.contains("200")) {
                    Logger.error("消息未读数 数据返回失败 msg = " + message);
                    toastShow(message);
                } else {
                    // The data value is turned into text and parsed as a BigDecimal, so both
                    // numeric and string data are accepted.
                    String loadUnReadNum = jsonObject.get("data") + "";
                    BigDecimal decimal = new BigDecimal(loadUnReadNum);

                    // 未读数
                    int totalAmount = decimal.setScale(0, BigDecimal.ROUND_DOWN).intValue();

                    if (totalAmount > 0) {
                        // 显示未读数量
                        tvUnreadMsgCount.setVisibility(View.VISIBLE);
                        tvUnreadMsgCount.setText(totalAmount + "");
                    } else {
                        // 隐藏未读数量
                        tvUnreadMsgCount.setVisibility(View.INVISIBLE);
                        tvUnreadMsgCount.setText("");
                    }
                }
            }
        });
    }

    /**
     * The commit button opens MessageDetailsActivity with the notice fields and "is_read" set to
     * "0"; cancel only dismisses, so a notice still unread is offered again the next time it
     * loads.
     */
    private void showMessageDialog(final String title, final String content, final String msgId, final String notice_time) {
        final Dialog dialog = new AlertDialog.Builder(mActivity).create(); // 初始化AlertDialog
        final View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_short_msg_hint, null);
        final TextView tvTitle = view.findViewById(R.id.tv_msg_title); // 标题
        TextView tvContent = view.findViewById(R.id.content);
        TextView tvCommit = view.findViewById(R.id.commit); // 确定按钮
        TextView tvCancel = view.findViewById(R.id.cancel); // 取消按钮

        // 标题改为跑马灯方式
        tvTitle.setText(title);
        // A marquee scrolls only when the text is single-line and the view is selected, so these
        // calls are set together.
        tvTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvTitle.setSingleLine(true);
        tvTitle.setSelected(true);
        tvTitle.setFocusable(true);
        tvTitle.setFocusableInTouchMode(true);

        // Four tab characters are prepended as a first-line indent.
        tvContent.setText("\t" + "\t" + "\t" + "\t" + content);

        tvCommit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

                Bundle bundle = new Bundle();
                bundle.putString("notice_id", msgId);
                bundle.putString("title", title);
                bundle.putString("content", content);
                bundle.putString("notice_time", notice_time);
                bundle.putString("is_read", "0");

                // 跳转到页面
                toClass(MessageDetailsActivity.class, bundle);
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setContentView(view); // 设置dialog的内容布局
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * 以下是引导页部分-------------------------------------------------------
     */
    private void showGuideDialog() {
        // Offers the purchase walkthrough. "Later" clears the static flag for this process only;
        // the commit button permanently clears "guide_dialog" so onStart stops offering it, sets
        // "start_guide" and opens the overlay.
        final Dialog dialog = new AlertDialog.Builder(mActivity).create(); // 初始化AlertDialog
        final View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_common_layout, null);
        final TextView mTitle = view.findViewById(R.id.title); // 标题
        final TextView mCommit = view.findViewById(R.id.commit); // 确定按钮
        final TextView mCancel = view.findViewById(R.id.cancel); // 取消按钮
        final TextView mContent = view.findViewById(R.id.content);

        mTitle.setText("新手引导");
        mContent.setText("尊敬的服务商：\n   恭喜您已完成实名认证，是否进行新手购机引导!");
        mCancel.setText("下次再看");
        mCommit.setText("购机引导");

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                isGuideShow = false;
            }
        });

        mCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // 不再开启
                PreferenceUtil.putBoolean(mActivity, "guide_dialog", false);
                PreferenceUtil.putBoolean(mActivity, "start_guide", true);

                // 开启引导页
                showHomeGuide();
            }
        });

        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setContentView(view); // 设置dialog的内容布局
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Builds a single-page overlay that highlights guide_buy with the custom layout
     * guide_buy_more_layout; tapping the highlight opens BuyMachineActivity. alwaysShow(true)
     * shows it on every call under the label "home_guide", and both the show and remove callbacks
     * store false under "home_guide".
     */
    private void showHomeGuide() {
        HighlightOptions.Builder optionBuilder = new HighlightOptions.Builder();
        optionBuilder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到购机页面
                toClass(BuyMachineActivity.class);
            }
        });
        HighlightOptions option1 = optionBuilder.build();

        GuidePage controller = GuidePage.newInstance();
        // 添加引导的view
        controller.addHighLightWithOptions(guide_buy, option1);
        // 添加自定义的界面
        controller.setLayoutRes(R.layout.guide_buy_more_layout);

        Builder builder = NewbieGuide.with(getActivity());
        builder.setLabel("home_guide");
        builder.alwaysShow(true);
        builder.setOnGuideChangedListener(new OnGuideChangedListener() {
            @Override
            public void onShowed(Controller guideController) {
                // 引导层显示
                Logger.info("**home_guide 引导层显示");

                PreferenceUtil.putBoolean(mActivity, "home_guide", false);
            }

            @Override
            public void onRemoved(Controller guideController) {
                // 引导层消失
                Logger.info("**home_guide 引导层消失");

                PreferenceUtil.putBoolean(mActivity, "home_guide", false);
            }
        });
        builder.addGuidePage(controller);
        builder.show();
    }

    /**
     * Supplies the layout resource that the base fragment inflates for this screen.
     */
    @Override
    public int setLayout() {
        return R.layout.fragment_home;
    }
}
