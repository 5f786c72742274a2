/*
 * Lists products with an icon, a name, a trade volume and a colored bar showing each product's
 * share of a total, and forwards row taps to an optional listener. The total is fixed in the
 * constructor, and every row's percentage is computed against it. onBindViewHolder loads the icon
 * with Glide, builds a fresh two-layer drawable for the bar and sets the bar's progress.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.hc.shopalliance.R;
import com.hc.shopalliance.model.DealToDayMonthProductModel;
import com.hc.shopalliance.util.TextEditUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * 交易-进度条列表适配器
 */
public class ProgressListAdapter extends RecyclerView.Adapter<ProgressListAdapter.ProgressViewHolder> {
    private Context context;
    private List<DealToDayMonthProductModel.Data> data;
    private View itemView;
    /**
     * The zero value serves only as the threshold when testing whether the total is positive.
     */
    private BigDecimal totalAmount, zeroAmount = new BigDecimal("0");
    private ProgressClickListener listener = null;

    /**
     * totalAmount is kept for the adapter's lifetime; a new total needs a new adapter.
     */
    public ProgressListAdapter(Context context, List<DealToDayMonthProductModel.Data> data, BigDecimal totalAmount) {
        this.context = context;
        this.data = data;
        this.totalAmount = totalAmount;
    }

    @Override
    public int getItemCount() {
        return data.size() > 0 ? data.size() : 0;
    }

    @Override
    public void onBindViewHolder(final ProgressViewHolder holder, int position) {
        // Appending "" turns a null field into the text "null", which is why the checks below
        // compare against "null".
        String icon = data.get(position).getIncome_img() + "";
        String name = data.get(position).getSon_name() + "";
        BigDecimal amount = data.get(position).getSum_volume();
        String color = data.get(position).getColor() + "";
        if (color.isEmpty() || color.equals("null")) {
            // A missing or "null" color falls back to this default.
            color = "#d11f12";
        }
        //品牌机具图标
        ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(icon).centerCrop()).placeholder(R.drawable.placeholder_avatar)).into(holder.icon);
        //品牌机具名称
        holder.nameText.setText(name);
        //品牌机具交易量
        holder.amountText.setText("" + TextEditUtil.judgeThousand(amount));
        //品牌机具进度条
        //定义矩形
        GradientDrawable backDrawable = new GradientDrawable();
        //设置圆角
        backDrawable.setCornerRadius(5);
        //设置颜色
        backDrawable.setColor(Color.parseColor("#E5E8EE"));
        //进度矩形
        GradientDrawable progressDrawable = new GradientDrawable();
        // The progress layer gets the same corner radius as the background. Color.parseColor
        // throws IllegalArgumentException for a color string it cannot parse.
        progressDrawable.setCornerRadius(5);
        progressDrawable.setColor(Color.parseColor(color));
        // 新建一个ClipDrawable对象
        ClipDrawable clipDrawable = new ClipDrawable(progressDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        // Each bind builds its own drawables, so one row's color and clip level do not carry over
        // to another row. The ClipDrawable shows a left-aligned share of the bar set by the
        // ProgressBar's progress.
        Drawable[] drawablesLayer = {backDrawable, clipDrawable};
        //创建对象
        LayerDrawable layerdrawable = new LayerDrawable(drawablesLayer);
        //设置系统进度条背景
        layerdrawable.setId(0, android.R.id.background);
        //设置系统进度条数值进度
        layerdrawable.setId(1, android.R.id.progress);
        //设置背景
        holder.progressBar.setProgressDrawable(layerdrawable);
        //设置进度
        //大于0则设置进度，否则为0
        if (totalAmount.compareTo(zeroAmount) == 1) {
            //计算占比
            BigDecimal dealFromNumber = amount.divide(totalAmount, 2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100"));
            // The share is divided to 2 decimals half-up, multiplied by 100 and truncated to a
            // whole number. For example, 1 of 3 gives 0.33, which becomes 33; 2 of 3 gives 0.67,
            // which becomes 67.
            holder.progressBar.setProgress(dealFromNumber.setScale(0, BigDecimal.ROUND_DOWN).intValue());
        } else {
            // A total of zero or less shows an empty bar and avoids dividing by zero.
            holder.progressBar.setProgress(0);
        }

        //点击事件
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Reports the current adapter position when the listener is set.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public ProgressViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        //创建的布局
        itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_deal_progress, viewGroup, false);
        //创建的布局ViewHolder
        return new ProgressViewHolder(itemView);
    }

    //数据点击接口参数
    public void setListener(ProgressClickListener listener) {
        this.listener = listener;
    }

    //定义点击接口
    public interface ProgressClickListener {
        //点击
        void onItemClick(int position);
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        //每行布局
        private ConstraintLayout rowLayout;
        //图标
        private ImageView icon;
        //名称
        private TextView nameText;
        //进度条
        private ProgressBar progressBar;
        //金额
        private TextView amountText;

        public ProgressViewHolder(@NonNull View itemView) {
            super(itemView);
            //图标
            icon = itemView.findViewById(R.id.item_deal_progress_image);
            //名称
            nameText = itemView.findViewById(R.id.item_tomonth_performance_title_text);
            //进度条
            progressBar = itemView.findViewById(R.id.item_deal_progress_progressBar);
            //金额
            amountText = itemView.findViewById(R.id.item_tomonth_performance_amount_text);
            //行布局
            rowLayout = itemView.findViewById(R.id.item_earnings_record_layout);
        }
    }
}
