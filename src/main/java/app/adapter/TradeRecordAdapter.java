/*
 * Binds TradeRecordSMQModel.Data trades into item_trade_record rows. Each row shows one merchant
 * name shared by all rows, a trade time and the amount after a ¥ sign. The merchant name is fixed
 * at construction. onBindViewHolder uses the pay time, falling back to the creation time, and
 * attaches a click handler that forwards the current adapter position to the optional
 * ItemClickListener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.shopalliance.R;
import com.hc.shopalliance.model.TradeRecordSMQModel;

import java.math.BigDecimal;
import java.util.List;

public class TradeRecordAdapter extends RecyclerView.Adapter<TradeRecordAdapter.TradeViewHolder> {

    public List<TradeRecordSMQModel.Data> trades;
    /**
     * Shared by every row; a null value shows as the text "null".
     */
    public String merchantName;
    public View inflatedView;
    public ItemClickListener listener = null;

    public TradeRecordAdapter(Context context, List<TradeRecordSMQModel.Data> trades, String merchantName) {
        this.trades = trades;
        // Only the trade list and merchant name are kept; the context argument is not stored.
        this.merchantName = merchantName;
    }

    public static ItemClickListener getListener(TradeRecordAdapter adapter) {
        return adapter.listener;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // Gives 0 for an empty list and the trade count otherwise.
        if (trades.size() > 0) {
            count = trades.size();
        }
        return count;
    }

    @Override
    public void onBindViewHolder(TradeViewHolder holder, final int position) {

        //将数据显示
        TradeViewHolder.getMerchantText(holder).setText("商户名称: " + merchantName);
        // An empty pay time, or one equal to the text "null", shows the create_time value instead;
        // any other pay time is shown as is.
        if (trades.get(position).getPayTime().isEmpty() || trades.get(position).getPayTime().equals("null")) {
            TradeViewHolder.getTimeText(holder).setText("交易时间: " + trades.get(position).getCreate_time());
        } else {
            TradeViewHolder.getTimeText(holder).setText("交易时间: " + trades.get(position).getPayTime());
        }
        BigDecimal dealMoney = trades.get(position).getDeal_money();
        // The BigDecimal is turned into text through toString, which keeps the scale it arrived
        // with; for example, 12.50 shows as "¥ 12.50".
        TradeViewHolder.getAmountText(holder).setText("¥ " + dealMoney);

        //点击事件处理
        TradeViewHolder.getContainer(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public TradeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trade_record, parent, false);
        return new TradeViewHolder(inflatedView);
    }

    /**
     * Caches the row's three text views and its container by id.
     */
    public class TradeViewHolder extends RecyclerView.ViewHolder {

        public TextView merchantText, timeText, amountText;
        public ConstraintLayout container;

        public TradeViewHolder(View itemView) {
            super(itemView);
            merchantText = itemView.findViewById(R.id.tv_name);
            timeText = itemView.findViewById(R.id.tv_time);
            amountText = itemView.findViewById(R.id.tv_amount);
            container = itemView.findViewById(R.id.container);
        }

        public static TextView getMerchantText(TradeViewHolder holder) {
            return holder.merchantText;
        }

        public static TextView getTimeText(TradeViewHolder holder) {
            return holder.timeText;
        }

        public static TextView getAmountText(TradeViewHolder holder) {
            return holder.amountText;
        }

        public static ConstraintLayout getContainer(TradeViewHolder holder) {
            return holder.container;
        }
    }

}
