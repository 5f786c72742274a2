/*
 * Fills trade-record rows with one merchant name shared by all rows, plus each record's trade time
 * and amount. onCreateViewHolder inflates rows and onBindViewHolder fills them for each position.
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
import com.hc.shopalliance.model.TradeRecordLDP;

import java.math.BigDecimal;
import java.util.List;

public class LdpTradeRecordAdapter extends RecyclerView.Adapter<LdpTradeRecordAdapter.LdpTradeRecordViewHolder> {

    public List<TradeRecordLDP.Data> items;
    /**
     * Shared by every row; a null value or the text null is replaced by an empty string on the
     * first bind and stays replaced.
     */
    public String shopName;
    public View rootView;

    public LdpTradeRecordAdapter(Context context,List<TradeRecordLDP.Data> items,String shopName) {
        this.items = items;
        this.shopName = shopName;
    }

    public class LdpTradeRecordViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView timeText;
        public TextView moneyText;
        public ConstraintLayout container;


        public LdpTradeRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.item_title);
            timeText = itemView.findViewById(R.id.trade_record_time);
            moneyText = itemView.findViewById(R.id.trade_record_money);
            container = itemView.findViewById(R.id.container_root);
        }
    }

    @Override
    public int getItemCount() {
        return items.size() > 0 ? items.size() : 0;
    }

    @NonNull
    @Override
    public LdpTradeRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.trade_record_item, parent, false);
        return new LdpTradeRecordViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull LdpTradeRecordViewHolder holder, int position) {
        String shopName = this.shopName;
        // The check reads a local copy but writes the field itself, so later binds see the cleaned
        // name directly.
        if (shopName == null || shopName.equals("null"))
            this.shopName = "";
        holder.nameText.setText("商户名称: " + this.shopName);

        String time = items.get(position).getDeal_time() + "";
        // A null deal time becomes the text null through concatenation, so both empty and missing
        // values fall back to the creation time.
        if (time.isEmpty() || time.equals("null"))
            holder.timeText.setText("交易时间: " + items.get(position).getCreate_time());
        else
            holder.timeText.setText("交易时间: " + time);

        BigDecimal moneyInt = items.get(position).getDeal_money();
        // Printed in BigDecimal's string form, keeping its scale, so 8.00 shows as ¥ 8.00.
        holder.moneyText.setText("¥ " + moneyInt);

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens and may be NO_POSITION while a removal
                // is pending.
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
     * Null until setListener is called; taps are ignored until then.
     */
    public LdpTradeRecordAdapter.OnItemClickListener listener = null;
}
