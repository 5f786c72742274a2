/*
 * Lists trade records under a single merchant name, with each row showing the name, a trade time
 * and the amount. Row taps go to an optional listener by adapter position. The merchant name is
 * cleaned when a row is bound. The time falls back to the record's creation time when no deal time
 * is present.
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
import com.hc.shopalliance.model.TradeRecordLDYS;

import java.math.BigDecimal;
import java.util.List;

public class TradeLdysAdapter extends RecyclerView.Adapter<TradeLdysAdapter.TradeLdysHolder> {

    private TradeLdysClickListener itemClickListener = null;
    private List<TradeRecordLDYS.Data> trades;
    private View rowView;
    /**
     * The same for every row. The first bind replaces null, or the text null, with an empty
     * string, and the field keeps the new value.
     */
    private String merchantName;

    public TradeLdysAdapter(Context context, List<TradeRecordLDYS.Data> trades, String merchantName) {
        this.trades = trades;
        this.merchantName = merchantName;
    }

    @Override
    public int getItemCount() {
        return trades.size() > 0 ? trades.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull final TradeLdysHolder holder, int position) {

        if (merchantName == null || merchantName.equals("null"))
            merchantName = "";
        holder.nameText.setText("商户名称: " + merchantName);

        // Concatenating with an empty string turns a null deal time into the text null, so both a
        // null and an empty deal time fall back to create_time.
        String dealTime = "" + trades.get(position).getDeal_time();
        if(dealTime.isEmpty() || dealTime.equals("null"))
            holder.timeText.setText("交易时间: " + trades.get(position).getCreate_time());
        else
            holder.timeText.setText("交易时间: " + dealTime);

        BigDecimal deal_money = trades.get(position).getDeal_money();
        // BigDecimal prints through toString, which keeps its scale: 12.50 shows as ¥ 12.50, and a
        // null amount shows as ¥ null.
        holder.amountText.setText("¥ " + deal_money);
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so one set after binding still
                // receives taps; the position passed may be NO_POSITION while the row is being
                // removed.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @NonNull
    @Override
    public TradeLdysAdapter.TradeLdysHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_trades, parent, false);
        return new TradeLdysHolder(rowView);
    }

    public class TradeLdysHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView timeText;
        private TextView amountText;
        private ConstraintLayout rootLayout;

        TradeLdysHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.Trades_Subject);
            timeText = itemView.findViewById(R.id.Trades_Change_Time);
            amountText = itemView.findViewById(R.id.Trades_Operation_Amount);
            rootLayout = itemView.findViewById(R.id.Trades_Row);
        }
    }

    public interface TradeLdysClickListener {
        void onItemClick(int position);
    }

    /**
     * Replaces any earlier listener; passing null turns row taps off.
     */
    public void setItemClickListener(TradeLdysClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
