/*
 * Binds TradeRecordXYF.Data trades into the same item_trade_record row layout that
 * TradeRecordAdapter uses. Here each row takes its merchant name from the trade's own POS merchant
 * field and its time from deal_time. The constructor stores only the trade list. onBindViewHolder
 * fills the row and attaches a click handler that forwards the holder's current adapter position
 * to the optional ItemClickListener.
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
import com.hc.shopalliance.model.TradeRecordXYF;

import java.math.BigDecimal;
import java.util.List;

public class TradeRecordXyfAdapter extends RecyclerView.Adapter<TradeRecordXyfAdapter.TradeXyfViewHolder> {

    public List<TradeRecordXYF.Data> trades;
    public View inflatedView;
    /**
     * Stays null until setListener is called, and clicks are ignored while it is null.
     */
    public ItemClickListener listener = null;

    public TradeRecordXyfAdapter(Context context, List<TradeRecordXYF.Data> trades, String merchantName) {
        this.trades = trades;
    }

    public static ItemClickListener getListener(TradeRecordXyfAdapter adapter) {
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
    public void onBindViewHolder(TradeXyfViewHolder holder, final int position) {

        //将数据显示
        String posName = trades.get(position).getPosMerName() + "";
        if (posName == null || posName.equals("null")) {
            posName = "";
        }
        TradeXyfViewHolder.getMerchantText(holder).setText("商户名称: " + posName);
        // deal_time is converted to text the same way; an empty or "null" value falls back to
        // create_time.
        String dealTime = trades.get(position).getDeal_time() + "";
        if (dealTime.isEmpty() || dealTime.equals("null")) {
            TradeXyfViewHolder.getTimeText(holder).setText("交易时间: " + trades.get(position).getCreate_time());
        } else {
            TradeXyfViewHolder.getTimeText(holder).setText("交易时间: " + dealTime);
        }
        BigDecimal dealMoney = trades.get(position).getDeal_money();
        // Shown through BigDecimal.toString, which keeps the scale; for example, 8.00 gives "¥
        // 8.00".
        TradeXyfViewHolder.getAmountText(holder).setText("¥ " + dealMoney);

        //点击事件处理
        TradeXyfViewHolder.getContainer(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public TradeXyfViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trade_record, parent, false);
        return new TradeXyfViewHolder(inflatedView);
    }

    /**
     * Static holder using the same view ids as TradeRecordAdapter's holder, since both inflate
     * item_trade_record.
     */
    public static class TradeXyfViewHolder extends RecyclerView.ViewHolder {

        public TextView merchantText, timeText, amountText;
        public ConstraintLayout container;

        public TradeXyfViewHolder(View itemView) {
            super(itemView);
            merchantText = itemView.findViewById(R.id.tv_name);
            timeText = itemView.findViewById(R.id.tv_time);
            amountText = itemView.findViewById(R.id.tv_amount);
            container = itemView.findViewById(R.id.container);
        }

        public static TextView getMerchantText(TradeXyfViewHolder holder) {
            return holder.merchantText;
        }

        public static TextView getTimeText(TradeXyfViewHolder holder) {
            return holder.timeText;
        }

        public static TextView getAmountText(TradeXyfViewHolder holder) {
            return holder.amountText;
        }

        public static ConstraintLayout getContainer(TradeXyfViewHolder holder) {
            return holder.container;
        }
    }

}
