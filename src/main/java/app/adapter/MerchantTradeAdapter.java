/*
 * Shows merchant transactions as rows with merchant name, transaction time and amount, each text
 * given a fixed Chinese label. When the transaction time is empty or null, the row falls back to
 * the record's creation time. Tapping a row passes its current adapter position to an optional
 * listener. It inflates the same row layout as TradeRecordAdapter2 and binds the same three texts.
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
import com.hc.shopalliance.model.TradeRecordXYiF;

import java.math.BigDecimal;
import java.util.List;

//商户交易明细适配器
public class MerchantTradeAdapter extends RecyclerView.Adapter<MerchantTradeAdapter.DealViewHolder> {
    /**
     * The caller's list object, read directly on every bind.
     */
    public List<TradeRecordXYiF.Data> dealList;
    public View itemView;
    public MerchantTradeClickListener clickListener = null;

    public MerchantTradeAdapter(Context context, List<TradeRecordXYiF.Data> dealList, String type) {
        this.dealList = dealList;
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, and an empty list gives zero rows.
        if (dealList.size() > 0) {
            return dealList.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(final DealViewHolder holder, int position) {
        // Concatenating with "" turns a null name into the text "null", which the next check
        // replaces with an empty string, so a missing name shows as "商户名称: ".
        String merchantName = dealList.get(position).getPosMerName() + "";
        if (merchantName == null || merchantName.equals("null")) {
            merchantName = "";
        }
        DealViewHolder.getMerchantNameView(holder).setText("商户名称: " + merchantName);
        // Same conversion, so a null deal_time becomes "null" and, like an empty string, makes the
        // row show create_time instead. For example, a deal_time of "2020-01-02 10:00:00" is shown
        // as is, while a null one shows the creation time.
        String transTime = dealList.get(position).getDeal_time() + "";
        if (!transTime.isEmpty() && !transTime.equals("null")) {
            DealViewHolder.getDealTimeView(holder).setText("交易时间: " + transTime);
        } else {
            DealViewHolder.getDealTimeView(holder).setText("交易时间: " + dealList.get(position).getCreate_time());
        }
        // The amount is printed through BigDecimal's string form, which keeps its scale, so 12.50
        // shows as "¥ 12.50".
        BigDecimal transAmount = dealList.get(position).getDeal_money();
        DealViewHolder.getDealMoneyView(holder).setText("¥ " + transAmount);
        DealViewHolder.getItemLayout(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    // The position is read at tap time, so it follows rows that moved after
                    // binding.
                    clickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public DealViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView attaches the inflated row itself.
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_trade_record_one_layout, parent, false);
        return new DealViewHolder(itemView);
    }

    public void setClickListener(MerchantTradeClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Looks up the three text views and the tappable container once per inflated row.
     */
    public class DealViewHolder extends RecyclerView.ViewHolder {
        public TextView merchantNameView;
        public TextView dealTimeView;
        public TextView dealMoneyView;
        public ConstraintLayout itemLayout;

        public DealViewHolder(View itemView) {
            super(itemView);
            merchantNameView = itemView.findViewById(R.id.name_view);
            dealTimeView = itemView.findViewById(R.id.time_view);
            dealMoneyView = itemView.findViewById(R.id.amount_view);
            itemLayout = itemView.findViewById(R.id.item_layout);
        }

        public static TextView getMerchantNameView(DealViewHolder holder) {
            return holder.merchantNameView;
        }

        public static TextView getDealTimeView(DealViewHolder holder) {
            return holder.dealTimeView;
        }

        public static TextView getDealMoneyView(DealViewHolder holder) {
            return holder.dealMoneyView;
        }

        public static ConstraintLayout getItemLayout(DealViewHolder holder) {
            return holder.itemLayout;
        }
    }

    public interface MerchantTradeClickListener {
        public void onItemClick(int position);
    }
}
