/*
 * Shows a list of deal detail records, one row each with a merchant label, a deal time and an
 * amount, and reports row taps through an optional listener. onCreateViewHolder inflates a row and
 * the holder looks up its views once. onBindViewHolder then fills those views from the record at
 * the given position and attaches a click handler. The handler reads the listener field only when
 * tapped, so setListener may be called before or after rows are bound.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.shopalliance.R;
import com.hc.shopalliance.model.DealToDetailsDayMonthModel;
import com.hc.shopalliance.util.TextEditUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * 交易进度条-详情列表 -适配器
 */
public class DealDetailsAdapter extends RecyclerView.Adapter<DealDetailsAdapter.DealViewHolder> {

    /**
     * The list passed to the constructor is kept as given, not copied, so the caller's later edits
     * show up once the adapter is notified.
     */
    private List<DealToDetailsDayMonthModel.Data> data;
    private View itemView;
    private DealClickListener listener = null;


    public DealDetailsAdapter(Context context, List<DealToDetailsDayMonthModel.Data> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size() > 0 ? data.size() : 0;
    }

    @Override
    public void onBindViewHolder(final DealViewHolder holder, int position) {
        //依次显示商户名称、商户号、终端号
        String name = data.get(position).getMer_name();
        String code = data.get(position).getMer_code();
        String sn = data.get(position).getSn();

        //商户名称
        holder.nameText.setText("商户名: " + TextEditUtil.snToEncrypt(name));
        // The label falls back in steps: an empty name or the literal text "null" is replaced by
        // the merchant code, and if that is empty or "null" too, by the terminal number. For
        // example, name "null" and code "" ends with the terminal label. Each value goes through
        // TextEditUtil.snToEncrypt before it is shown.
        if (name.isEmpty() || name.equals("null")) {
            //商户号
            holder.nameText.setText("商户号: " + TextEditUtil.snToEncrypt(code));
            if (code.isEmpty() || code.equals("null")) {
                //终端号
                holder.nameText.setText("终端号: " + TextEditUtil.snToEncrypt(sn));
            }
        }
        //交易时间
        String time = data.get(position).getDeal_time();
        // An empty or "null" deal time falls back to the record's create time.
        if (time.isEmpty() || time.equals("null")) {
            holder.timeText.setText("交易时间: " + data.get(position).getCreate_time());
        } else {
            holder.timeText.setText("交易时间: " + data.get(position).getDeal_time());
        }
        //交易金额
        BigDecimal money = data.get(position).getDeal_money();
        // The BigDecimal is concatenated through its toString, so its scale is kept: 12.50 shows
        // as "¥ 12.50".
        holder.moneyText.setText("¥ " + money);

        //点击事件
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The position is read at tap time rather than captured at bind time, so it
                    // follows the row after inserts or removals. It can be
                    // RecyclerView.NO_POSITION while a removal is pending.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });


    }

    @Override
    public DealViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        //创建的布局
        itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_deal_progress_tittle, viewGroup, false);
        //创建的布局ViewHolder
        return new DealViewHolder(itemView);
    }

    //数据点击接口参数
    public void setListener(DealClickListener listener) {
        this.listener = listener;
    }

    //定义点击接口
    public interface DealClickListener {
        //点击
        void onItemClick(int position);
    }

    /**
     * Holds the four views found once per inflated row, so rebinding a recycled row does no
     * further view lookups.
     */
    public class DealViewHolder extends RecyclerView.ViewHolder {
        //商户名称
        private TextView nameText;
        //交易时间
        private TextView timeText;
        //交易金额
        private TextView moneyText;
        //行布局
        private ConstraintLayout rowLayout;


        public DealViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.item_tomonth_performance_title_text);
            timeText = itemView.findViewById(R.id.item_tomonth_performance_dateTitle_text);
            moneyText = itemView.findViewById(R.id.item_tomonth_performance_amount_text);
            rowLayout = itemView.findViewById(R.id.item_earnings_record_layout);

        }
    }
}
