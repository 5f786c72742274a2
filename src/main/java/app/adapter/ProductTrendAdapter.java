/*
 * For each product row, shows its son_name, then requests that product's last-30-days trading for
 * the given shop and draws it as a line chart, or shows the no-data text view instead.
 * onBindViewHolder tags the row's itemView with the son_id, and the response, delivered on the
 * main thread through subscribe3, is dropped if the tag has since changed. Every request's
 * observer goes into one lazily created CompositeDisposable shared by all rows. A response code
 * containing 401 logs the user out to the login screen, other error codes show a custom bottom
 * toast, and userId and userToken are read once from preferences in the constructor.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.shopalliance.R;
import com.hc.shopalliance.ShopApplication;
import com.hc.shopalliance.activity.LoginActivity;
import com.hc.shopalliance.model.DealToProductThirtyDaysModel;
import com.hc.shopalliance.model.ProductToTeamAllModel;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.hc.shopalliance.retrofit.ApiClient;
import com.hc.shopalliance.retrofit.ApiStores;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.util.PreferenceUtil;
import com.hc.shopalliance.utils.DensityUtil;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.view.LineChartView;

/*
 * 适配器的作用就是利用RecyclerView控件将数据Model中的数据加载到视图层显示。
 */
public class ProductTrendAdapter extends RecyclerView.Adapter<ProductTrendAdapter.ProductHolder>
{
    // 列表数据
    public List<ProductToTeamAllModel.Data> products;
    /**
     * Overwritten on every inflate, so it only refers to the latest row created.
     */
    public View rootView;

    // 上下文
    public Context context;

    // 用户ID
    public String userId = "";

    // 用户token
    public String userToken = "";

    // 网络链接的Disposable管理容器, 相当于一个筐, 将所有待一次性销毁Disposable放进筐里
    public CompositeDisposable disposables;

    // Chart图最大值
    public BigDecimal maxTotal;

    // Chart图基础值
    public BigDecimal baseTotal = new BigDecimal("0");

    // 门店Id
    public String shopId;

    // 构造器
    public ProductTrendAdapter(Context context, List<ProductToTeamAllModel.Data> products, String shopId)
    {
        // 上下文
        this.context = context;

        // 传入数据列表
        this.products = products;

        // 门店ID
        this.shopId = shopId;

        // 获取用户id
        userId = PreferenceUtil.getString(context, "userId", "");

        // 获取用户token
        userToken = PreferenceUtil.getString(context, "userToken", "");
    }

    @Override
    public int getItemCount()
    {
        return products.size() > 0 ? products.size() : 0;
    }

    // 将视图填充到ViewHolder中
    @Override
    public void onBindViewHolder(final ProductHolder holder, final int position)
    {
        // Concatenating with an empty string shows a null name as the text "null" rather than
        // throwing.
        holder.titleView.setText("" + products.get(position).getSon_name());

        // 加载趋势图
        loadTrend(holder, products.get(position).getSon_id() + "");
    }

    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // 将布局加载视图中
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_trend, parent, false);

        // 创建ViewHolder实例
        return new ProductHolder(rootView);
    }

    // 条目控件的ViewHolder
    public class ProductHolder extends RecyclerView.ViewHolder
    {
        public TextView titleView;
        public TextView valueView;
        public LineChartView chart;

        public ProductHolder(View itemView)
        {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            valueView = itemView.findViewById(R.id.value);
            chart = itemView.findViewById(R.id.chart);
        }
    }

    // 加载趋势图
    public final void loadTrend(final ProductHolder holder, final String sonId)
    {
        // 记录当前条目对应的产品ID
        holder.itemView.setTag(sonId);

        // 门店交易数据
        subscribe3(getApiStores().accessToEachProductNearlyThirtyDaysOfTrading(userId, userToken, sonId, shopId),
                new ApiCallback<DealToProductThirtyDaysModel>()
                {

                    // Runs on the main thread because subscribe3 observes on it. Order: null
                    // check, code check, recycled-row check, then building the chart series.
                    @Override
                    public void onSuccess(DealToProductThirtyDaysModel model)
                    {
                        // 第一步：判断返回的是否有数据
                        if(model == null)
                        {
                            Logger.error("*************获取各产品近30天交易 "+ "数据获取失败: data = null");
                            return;
                        }

                        // 第二步: 校验数据是否正确
                        String code = model.getCode() + "";
                        // Concatenating with an empty string turns a null code or message into the
                        // text "null", so the contains checks below never throw.
                        String msg = model.getMsg() + "";

                        // 第三步：如果成功，解析数据并显示
                        if(code.contains("200"))
                        {
                            // 条目已被复用给其他产品时不再更新
                            if(!sonId.equals(holder.itemView.getTag()))
                            {
                                // The holder was rebound to another product while the request was
                                // in flight, so drawing now would put this product's chart on the
                                // wrong row.
                                return;
                            }

                            // 第四步：声明多个集合
                            // 图表折线集合
                            List<PointValue> points = new ArrayList<>();

                            // 图表X轴刻度
                            List<AxisValue> axisXLists = new ArrayList<>();

                            // 图表Y轴刻度
                            List<AxisValue> axisYLists = new ArrayList<>();

                            points.clear();
                            axisXLists.clear();
                            axisYLists.clear();

                            // 第五步：对"最近30天产品交易数据"赋值
                            if(model.getData().size() > 0)
                            {
                                // Totals of all days, used only to choose between the chart and
                                // the no-data view.
                                BigDecimal sum = new BigDecimal("0");

                                // X positions step by 10 per entry: the first point is at 10, the
                                // second at 20, and 30 entries end at 300. Each X tick carries
                                // that entry's date as its label.
                                float a = 0;
                                for(int i = 0; i < model.getData().size(); i++)
                                {
                                    sum = sum.add(model.getData().get(i).getTotal());

                                    a = a + 10.00f;
                                    BigDecimal value = model.getData().get(i).getTotal();
                                    points.add(new PointValue(a, value.floatValue()));
                                    AxisValue axisXLables = new AxisValue(a);
                                    axisXLables.setLabel(model.getData().get(i).getDate() + "");
                                    axisXLists.add(axisXLables);

                                    // maxTotal is an adapter field shared by all rows. It is reset
                                    // from the first entry and replaced whenever a later total is
                                    // larger (compareTo returning -1 means the current max is
                                    // smaller). It is read straight after this loop in the same
                                    // main-thread callback, so responses for other rows cannot
                                    // interleave.
                                    if(i == 0)
                                    {
                                        maxTotal = model.getData().get(i).getTotal();
                                    }
                                    else
                                    {
                                        if(maxTotal.compareTo(model.getData().get(i).getTotal()) == -1)
                                            maxTotal = model.getData().get(i).getTotal();
                                    }
                                }

                                // Y ticks start from baseTotal, which is 0, and grow by avage each
                                // step.
                                BigDecimal num = baseTotal;
                                BigDecimal multiple = new BigDecimal("9");
                                BigDecimal wan = new BigDecimal("10000");
                                // One ninth of the largest total, kept to one decimal with
                                // rounding mode 4 (ROUND_HALF_UP). For example, a max of 9000
                                // gives 1000.0.
                                BigDecimal avage = maxTotal.divide(multiple,1, 4);

                                // 图表Y轴刻度
                                AxisValue axisYLables = new AxisValue(0);
                                // A fixed 0 tick at the bottom, so the axis holds 11 values in
                                // all, as the debug log below reports.
                                axisYLables.setLabel("0");
                                axisYLists.add(axisYLables);

                                // Ten steps above zero make the top tick ten ninths of the max.
                                // With a max of 9000, ticks sit at 1000 through 10000, leaving
                                // headroom over the highest point.
                                for(int j = 0; j < 10; j++)
                                {
                                    num = num.add(avage);

                                    // Labels show the tick divided by 10000 to one decimal, half
                                    // up: 1000 becomes "0.1" and 10000 becomes "1.0".
                                    String result = num.divide(wan,1, 4) + "";
                                    // The tick is placed at the raw amount so it lines up with the
                                    // points, whose Y values are raw totals too.
                                    AxisValue axisXLables = new AxisValue(num.floatValue());
                                    axisXLables.setLabel(result);
                                    axisYLists.add(axisXLables);
                                }

                                // 判断是否有金额大于0, 选择显示チャート或暂无数据
                                if(sum.compareTo(baseTotal) == 1)
                                {
                                    // The chart is shown only when the sum is above zero; all-zero
                                    // totals fall to the else branch and show the no-data view.
                                    holder.valueView.setVisibility(View.GONE);
                                    holder.chart.setVisibility(View.VISIBLE);
                                    Logger.debug("************输出图表Y轴 axisYLists.size(); = " + axisYLists.size());
                                    drawChart(holder, points, axisXLists, axisYLists);
                                }
                                else
                                {
                                    holder.valueView.setVisibility(View.VISIBLE);
                                    holder.chart.setVisibility(View.GONE);
                                }
                            }
                            else
                            {
                                // An empty data list is treated the same as all-zero totals.
                                holder.valueView.setVisibility(View.VISIBLE);
                                holder.chart.setVisibility(View.GONE);
                            }
                        }
                        else if(code.contains("401"))
                        {
                            // Any code containing 401 clears the session and leaves the current
                            // Activity for the login screen.
                            logout();
                        }
                        else
                        {
                            Logger.error("***************获取各产品近30天交易 "+ "数据返回失败 msg = " + msg);
                            showToast(msg, Gravity.BOTTOM,0, DensityUtil.dpToPx(18), 0);
                        }
                    }

                    @Override
                    public void onFinish()
                    {

                    }

                    // Request-level failures only log and toast; no row views are touched, so no
                    // recycled-row check is needed here.
                    @Override
                    public void onFailure(String msg)
                    {
                        // 第一步：数据请求失败
                        Logger.error("*************获取各产品近30天交易 msg = " + msg);
                        showToast(msg, Gravity.BOTTOM,0, DensityUtil.dpToPx(18), 0);
                    }
                });
    }

    // 图表绘制
    public final void drawChart(ProductHolder holder, List<PointValue> points, List<AxisValue> axisXLists, List<AxisValue> axisYLists)
    {
        // Builds one straight, unfilled line with circle points and value labels on each point.
        // Both axes show only the tick lists passed in.
        Line line1 = new Line(points);
        line1.setColor(Color.parseColor("#168BF4")); // 设置折线的颜色
        List<Line> lines = new ArrayList<>();
        line1.setShape(ValueShape.CIRCLE);    // 设置折线拐点类型，支持圆形、方形、菱形
        line1.setCubic(false);
        line1.setFilled(false);
        line1.setStrokeWidth(5);
        line1.setPointRadius(5);
        line1.setHasLabels(true);
        line1.setHasLines(true);//设置是否有坐标轴点击事件
        line1.setHasPoints(true);//坐标轴点出现圆点

        // 将折线保存到数据结构中
        lines.add(line1);
        LineChartData data = new LineChartData();
        data.setLines(lines);

        // 设置X轴标题和风格
        Axis axisX = new Axis();
        axisX.setHasTiltedLabels(true);
        axisX.setTextColor(Color.parseColor("#949494"));
        axisX.setTextSize(11);
        axisX.setValues(axisXLists);
        data.setAxisXBottom(axisX);
        axisX.setHasLines(true);//坐标轴文字出现在X轴坐标点上

        // 设置Y轴标题
        Axis axisY = new Axis();
        axisY.setHasLines(true);
        axisY.setTextSize(11);    //Y轴标注文字大小
        axisY.setTextColor(Color.parseColor("#949494")); //设置Y轴标注文字的颜色
        axisY.setValues(axisYLists);
        data.setAxisYLeft(axisY); //设置Y轴在左边
        // This is the last setting applied to axisX before the data reaches the chart at
        // setLineChartData, so it replaces the true set above and the X axis draws no grid lines.
        axisX.setHasLines(false);//坐标轴不文字出现在X轴坐标点上


        // 基本设置
        holder.chart.setInteractive(true); // 设置图表是否可以与用户互动
        // Zoom is horizontal only and capped at 2x; horizontal container scrolling lets the row's
        // parent share horizontal drags with the chart.
        holder.chart.setZoomType(ZoomType.HORIZONTAL); // 设置图表缩放方式：水平、垂直、水平/垂直
        holder.chart.setMaxZoom(2f);// 最大放大比例
        holder.chart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);//设置滚动的方向
        holder.chart.setLineChartData(data);
        holder.chart.setVisibility(View.VISIBLE);
    }

    // 网络访问
    public ApiStores getApiStores()
    {
        // Creates a Retrofit proxy for ApiStores on every call.
        return ApiClient.retrofit().create(ApiStores.class);
    }

    // 网络请求
    public <T> void subscribe3(Observable<T> observable, DisposableObserver<T> subscriber)
    {
        // Created on the first request and then reused for every row's request.
        if(null == disposables)
        {
            disposables = new CompositeDisposable();
        }

        // The observer is added before subscribing, so disposing the container also cancels
        // requests still in flight.
        disposables.add(subscriber);

        // The network call runs on the io scheduler and callbacks come back on the main thread,
        // which the callbacks need because they touch views.
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    // 用户管理-退出登录/token令牌过期
    public void logout()
    {
        // 清除本地缓存数据
        ShopApplication.clearUserData();

        ShopApplication.disablePush();

        // 进入登录页面
        Intent intent = new Intent(context, LoginActivity.class);
        // The context must be an Activity, because it is cast here and in showToast; any other
        // Context type throws ClassCastException at those casts.
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    // 底部Toast
    public void showToast(String msg, int gripView, int offsetX, int offsetY, int duration)
    {
        // 定义Toast
        Toast toast = Toast.makeText(context, "", 0);

        // 获取view的布局文件
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.toast_product_trend, null);
        // The custom layout is inflated without a parent, and only its message text is filled in.
        TextView tv_title = view.findViewById(R.id.TxtToast);
        tv_title.setText(msg);
        // 控制toast的显示位置
        toast.setGravity(gripView, DensityUtil.toPx(context, offsetX), DensityUtil.toPx(context, offsetY));
        // Every call in this class passes 0, which is Toast.LENGTH_SHORT.
        toast.setDuration(duration);

        // 根据toast的布局文件显示自定义的toast
        toast.setView(view);

        toast.show();
    }
}
