/*
 * Lists JL trade records using the same row rules as the HLB list. Each row shows the
 * constructor's merchant name, a deal time that falls back to the create time, and a yuan amount.
 * Taps go to an optional TradeJlItemListener with the row's current adapter position.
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
import com.hc.shopalliance.model.TradeRecordJL;

import java.math.BigDecimal;
import java.util.List;

/**
 * 交易记录(JL)列表adapter
 */
public class TradeJlAdapter extends RecyclerView.Adapter<TradeJlAdapter.TradeJlViewHolder> {
    /**
     * Shown on every row instead of each record's getMer_name().
     */
    public String merchantName;
    public List<TradeRecordJL.Data> trades;
    public View rootView;
    /**
     * Null until setListener is called, and taps are ignored while it is null.
     */
    public TradeJlItemListener listener = null;

    public TradeJlAdapter(Context context,
                          List<TradeRecordJL.Data> items,
                          String merchantName) {
        this.trades = items;
        this.merchantName = merchantName;
    }

    @Override
    public int getItemCount() {
        return trades.size() > 0 ? trades.size() : 0;
    }

    @Override
    public void onBindViewHolder(final TradeJlViewHolder holder, int position) {
        String mName = trades.get(position).getMer_name();

        holder.merchantNameView.setText("商户名称: " + merchantName);
        // A null deal time becomes "null" after appending "", so that text and the empty string
        // both fall back to getCreate_time().
        String dTime = trades.get(position).getDeal_time() + "";
        if (dTime.isEmpty() || dTime.equals("null")) {
            holder.dealTimeView.setText("交易时间: " + trades.get(position).getCreate_time());
        } else {
            holder.dealTimeView.setText("交易时间: " + dTime);
        }
        BigDecimal dMoney = trades.get(position).getDeal_money();
        // A BigDecimal of 8.00 shows as "¥ 8.00", and a null amount as "¥ null".
        holder.dealMoneyView.setText("¥ " + dMoney);

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Listeners must handle NO_POSITION (-1), which is passed when the row is
                    // being removed.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public TradeJlViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the same item layout as TradeHlbAdapter, so both lists share row ids and
        // appearance.
        rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_of_dealtrade_hlb_new, parent, false);
        return new TradeJlViewHolder(rootView);
    }

    public class TradeJlViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout itemLayout;
        public TextView merchantNameView;
        public TextView dealTimeView;
        public TextView dealMoneyView;

        public TradeJlViewHolder(View itemView) {
            super(itemView);
            merchantNameView = itemView.findViewById(R.id.text_view_1);
            dealTimeView = itemView.findViewById(R.id.deal_time_view);
            dealMoneyView = itemView.findViewById(R.id.deal_money_view);
            itemLayout = itemView.findViewById(R.id.item_layout);
        }
    }

    /**
     * Safe to set at any time relative to binding, since the click handler reads the field when
     * tapped.
     */
    public void setListener(TradeJlItemListener listener) {
        this.listener = listener;
    }

    public interface TradeJlItemListener {
        void onItemClick(int position);
    }

}
