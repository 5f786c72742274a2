/*
 * Lists trade records under one merchant name, each row showing the name, a trade time and the
 * amount, and passes row taps to an optional listener. Every row uses the deal time unless it is
 * empty or the text null, in which case it shows the creation time. The list and the name come
 * from the constructor and are only read here.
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
import com.hc.shopalliance.model.TradeRecordLSModel;

import java.math.BigDecimal;
import java.util.List;

public class TradeLsAdapter extends RecyclerView.Adapter<TradeLsAdapter.TradeLsHolder> {

    private TradeLsClickListener itemClickListener = null;
    private List<TradeRecordLSModel.Data> trades;
    private View rowView;
    /**
     * Shown unchanged on every row, so a null name appears as the text null.
     */
    private String merchantName;

    public TradeLsAdapter(Context context, List<TradeRecordLSModel.Data> trades, String merchantName) {

        this.trades = trades;
        this.merchantName = merchantName;
    }

    @Override
    public int getItemCount() {
        return trades.size() > 0 ? trades.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull final TradeLsHolder holder, int position) {

        trades.get(position).getBusi_sub_type();

        holder.nameText.setText("商户名称: " + merchantName);

        // getDeal_time is dereferenced directly, so it must return a non-null string; an empty
        // value or the text null falls back to create_time.
        if(trades.get(position).getDeal_time().isEmpty() || trades.get(position).getDeal_time().equals("null"))
            holder.timeText.setText("交易时间: " + trades.get(position).getCreate_time());
        else
            holder.timeText.setText("交易时间: " + trades.get(position).getDeal_time());

        BigDecimal deal_money = trades.get(position).getDeal_money();
        // BigDecimal prints through toString, keeping its scale, so 8.00 shows as ¥ 8.00.
        holder.amountText.setText("¥ " + deal_money);
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, so it can be set after the rows are
                // bound; it gets the holder's current position, which may be NO_POSITION.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @NonNull
    @Override
    public TradeLsHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // Uses the row_trades layout, so the holder looks up the Trades_ ids defined there.
        rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_trades, parent, false);
        return new TradeLsHolder(rowView);
    }

    public class TradeLsHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView timeText;
        private TextView amountText;
        private ConstraintLayout rootLayout;

        TradeLsHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.Trades_Subject);
            timeText = itemView.findViewById(R.id.Trades_Change_Time);
            amountText = itemView.findViewById(R.id.Trades_Operation_Amount);
            rootLayout = itemView.findViewById(R.id.Trades_Row);
        }
    }


    public interface TradeLsClickListener {
        void onItemClick(int position);
    }

    /**
     * Replaces any earlier listener; null turns row taps off.
     */
    public void setItemClickListener(TradeLsClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
