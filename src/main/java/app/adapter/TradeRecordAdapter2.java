/*
 * Shows transaction records in the same row layout as MerchantTradeAdapter, with one merchant name
 * used for every row. Each row shows the transaction time, or the creation time when that is empty
 * or null, together with the amount. Tapping a row passes its current adapter position to an
 * optional listener.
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
import com.hc.shopalliance.model.TradeRecordZFModel;

import java.math.BigDecimal;
import java.util.List;

//交易记录适配器
public class TradeRecordAdapter2 extends RecyclerView.Adapter<TradeRecordAdapter2.TradeViewHolder> {
    public List<TradeRecordZFModel.Data> transList;
    /**
     * Given once to the constructor and shown on every row, so all records are treated as
     * belonging to one merchant.
     */
    public String merchantName;
    public View itemView;
    public TradeRecordClickListener clickListener = null;

    public TradeRecordAdapter2(Context context, List<TradeRecordZFModel.Data> transList, String merchantName) {
        this.transList = transList;
        this.merchantName = merchantName;
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, and an empty list gives zero rows.
        if (transList.size() > 0) {
            return transList.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(final TradeViewHolder holder, int position) {
        // A null merchantName prints as "商户名称: null", because string concatenation renders null
        // that way.
        TradeViewHolder.getMerchantNameView(holder).setText("商户名称: " + merchantName);
        // Appending "" turns a null transTime into the text "null", so both a missing and an empty
        // time fall through to create_time. A value like "2021-05-01 08:00" is shown as is.
        String transTime = transList.get(position).getTransTime() + "";
        if (!transTime.isEmpty() && !transTime.equals("null")) {
            TradeViewHolder.getTransTimeView(holder).setText("交易时间: " + transTime);
        } else {
            TradeViewHolder.getTransTimeView(holder).setText("交易时间: " + transList.get(position).getCreate_time());
        }
        // The amount appears in BigDecimal's string form with its scale kept, so 3.00 shows as "¥
        // 3.00".
        BigDecimal transAmount = transList.get(position).getTransAmount();
        TradeViewHolder.getTransAmountView(holder).setText("¥ " + transAmount);
        TradeViewHolder.getItemLayout(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    // The position is read at tap time, so it stays correct after rows move, and
                    // it may be NO_POSITION (-1) during a pending update.
                    clickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public TradeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses adapter_trade_record_one_layout, so the view IDs looked up below must match those
        // in MerchantTradeAdapter.
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_trade_record_one_layout, parent, false);
        return new TradeViewHolder(itemView);
    }

    public void setClickListener(TradeRecordClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Finds the three texts and the tappable container once per inflated row.
     */
    public class TradeViewHolder extends RecyclerView.ViewHolder {
        public TextView merchantNameView;
        public TextView transTimeView;
        public TextView transAmountView;
        public ConstraintLayout itemLayout;

        public TradeViewHolder(View itemView) {
            super(itemView);
            merchantNameView = itemView.findViewById(R.id.name_view);
            transTimeView = itemView.findViewById(R.id.time_view);
            transAmountView = itemView.findViewById(R.id.amount_view);
            itemLayout = itemView.findViewById(R.id.item_layout);
        }

        public static TextView getMerchantNameView(TradeViewHolder holder) {
            return holder.merchantNameView;
        }

        public static TextView getTransTimeView(TradeViewHolder holder) {
            return holder.transTimeView;
        }

        public static TextView getTransAmountView(TradeViewHolder holder) {
            return holder.transAmountView;
        }

        public static ConstraintLayout getItemLayout(TradeViewHolder holder) {
            return holder.itemLayout;
        }
    }

    public interface TradeRecordClickListener {
        public void onItemClick(int position);
    }
}
