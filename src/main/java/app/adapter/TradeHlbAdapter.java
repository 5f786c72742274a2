/*
 * Lists HLB trade records. Each row shows the merchant name given to the constructor, a deal time
 * and a yuan amount. Row taps go to an optional TradeHlbItemListener set through setListener,
 * which receives the row's current adapter position.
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
import com.hc.shopalliance.model.TradeRecordHLB;

import java.math.BigDecimal;
import java.util.List;

/**
 * 交易记录(HLB)列表adapter
 */
public class TradeHlbAdapter extends RecyclerView.Adapter<TradeHlbAdapter.TradeHlbViewHolder> {
    /**
     * Shown on every row, so each record's own getMer_name() value is not displayed.
     */
    public String merchantName;
    public List<TradeRecordHLB.Data> trades;
    public View rootView;
    /**
     * Stays null until setListener is called, and taps are dropped while it is null.
     */
    public TradeHlbItemListener listener = null;

    public TradeHlbAdapter(Context context,
                           List<TradeRecordHLB.Data> items,
                           String merchantName) {
        this.trades = items;
        this.merchantName = merchantName;
    }

    @Override
    public int getItemCount() {
        return trades.size() > 0 ? trades.size() : 0;
    }

    @Override
    public void onBindViewHolder(final TradeHlbViewHolder holder, int position) {
        String mName = trades.get(position).getMer_name();

        holder.merchantNameView.setText("商户名称: " + merchantName);
        // Appending "" turns a null deal time into "null", which is why the check below matches
        // that text as well as the empty string. Either case falls back to getCreate_time().
        String dTime = trades.get(position).getDeal_time() + "";
        if (dTime.isEmpty() || dTime.equals("null")) {
            holder.dealTimeView.setText("交易时间: " + trades.get(position).getCreate_time());
        } else {
            holder.dealTimeView.setText("交易时间: " + dTime);
        }
        BigDecimal dMoney = trades.get(position).getDeal_money();
        // Concatenation uses BigDecimal.toString, so 12.50 shows as "¥ 12.50" and a null amount as
        // "¥ null".
        holder.dealMoneyView.setText("¥ " + dMoney);

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The position can be NO_POSITION (-1) while the row is being removed, so
                    // listeners must check it before indexing.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public TradeHlbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_of_dealtrade_hlb_new, parent, false);
        return new TradeHlbViewHolder(rootView);
    }

    public class TradeHlbViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout itemLayout;
        public TextView merchantNameView;
        public TextView dealTimeView;
        public TextView dealMoneyView;

        public TradeHlbViewHolder(View itemView) {
            super(itemView);
            merchantNameView = itemView.findViewById(R.id.text_view_1);
            dealTimeView = itemView.findViewById(R.id.deal_time_view);
            dealMoneyView = itemView.findViewById(R.id.deal_money_view);
            // Each of these ids must exist in the inflated layout, otherwise findViewById returns
            // null and the first bind throws.
            itemLayout = itemView.findViewById(R.id.item_layout);
        }
    }

    /**
     * Can be called before or after binding, because the click handler reads the field at tap
     * time.
     */
    public void setListener(TradeHlbItemListener listener) {
        this.listener = listener;
    }

    public interface TradeHlbItemListener {
        void onItemClick(int position);
    }

}
