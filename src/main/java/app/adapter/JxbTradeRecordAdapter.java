/*
 * Fills trade-record rows with a merchant code, a trade time and an amount, taken from a list of
 * records. onCreateViewHolder inflates each row and onBindViewHolder fills it for its position.
 * onBindViewHolder also forwards taps to the listener given to setListener.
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
import com.hc.shopalliance.model.TradeRecordJXB;

import java.math.BigDecimal;
import java.util.List;

public class JxbTradeRecordAdapter extends RecyclerView.Adapter<JxbTradeRecordAdapter.TradeRecordViewHolder> {

    public List<TradeRecordJXB.Data> items;
    public View rootView;

    public JxbTradeRecordAdapter(Context context,List<TradeRecordJXB.Data> items,String shopName) {
        this.items = items;
    }

    public class TradeRecordViewHolder extends RecyclerView.ViewHolder {
        public TextView codeText;
        public TextView timeText;
        public TextView moneyText;
        public ConstraintLayout container;


        public TradeRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            codeText = itemView.findViewById(R.id.item_title);
            timeText = itemView.findViewById(R.id.trade_record_time);
            moneyText = itemView.findViewById(R.id.trade_record_money);
            container = itemView.findViewById(R.id.container_root);
        }
    }

    @Override
    public int getItemCount() {
        // Returns the record count, or 0 for an empty list; the list must not be null.
        return items.size() > 0 ? items.size() : 0;
    }

    @NonNull
    @Override
    public TradeRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.trade_record_item, parent, false);
        return new TradeRecordViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull TradeRecordViewHolder holder, int position) {
        // Concatenation turns a null code into the text null, which the equals check maps to an
        // empty string, so the label never shows null.
        String shopCode = items.get(position).getMer_code() + "";
        if (shopCode == null || shopCode.equals("null"))
            shopCode = "";
        holder.codeText.setText("商户编号: " + shopCode);

        String time = items.get(position).getDeal_time() + "";
        // A null deal time becomes the text null here, so both an empty and a missing deal time
        // fall back to the creation time.
        if (time.isEmpty() || time.equals("null"))
            holder.timeText.setText("交易时间: " + items.get(position).getCreate_time());
        else
            holder.timeText.setText("交易时间: " + time);

        BigDecimal moneyInt = items.get(position).getDeal_money();
        // The amount is printed in BigDecimal's own string form, which keeps its scale, so 12.50
        // shows as ¥ 12.50.
        holder.moneyText.setText("¥ " + moneyInt);

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens so it follows later moves; it may be
                // NO_POSITION while a removal is pending.
                if (listener != null)
                    listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Null until setListener is called, and taps do nothing until then.
     */
    public OnItemClickListener listener = null;
}
