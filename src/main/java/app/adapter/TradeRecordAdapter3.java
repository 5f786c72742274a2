/*
 * Lists trade records, showing the merchant number, trade time and amount for each entry, and
 * reports row taps to an optional listener by adapter position. Text fields are built by string
 * concatenation, so absent values arrive as the text "null" and are replaced. A missing merchant
 * number shows as empty, and a missing trade time is replaced by the creation time. The context
 * and string constructor arguments are not kept.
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
import com.hc.shopalliance.model.TradeRecordFZG;

import java.math.BigDecimal;
import java.util.List;

/**
 * 交易记录适配器
 */
public class TradeRecordAdapter3 extends RecyclerView.Adapter<TradeRecordAdapter3.TradeRecordViewHolder> {

    public View rootView; // 布局视图
    // 列表数据
    public List<TradeRecordFZG.Data> tradeList;

    // 监听点击
    public OnItemClickListener listener = null;

    // 点击接口
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Only the list is kept, by reference.
     */
    public TradeRecordAdapter3(Context context, List<TradeRecordFZG.Data> tradeList, String s) {
        this.tradeList = tradeList;
    }

    @Override
    public TradeRecordAdapter3.TradeRecordViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.trade_record_item, viewGroup, false);
        return new TradeRecordViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(TradeRecordAdapter3.TradeRecordViewHolder tradeRecordViewHolder, int i) {

        // 商户号
        String merchant_id = "" + tradeList.get(i).getMerchantno_fuiou();
        // After concatenation the value cannot be null, so this catches a null merchant number
        // that has become "null" and shows it as empty.
        if(merchant_id == null || merchant_id.equals("null")) merchant_id = "";

        tradeRecordViewHolder.getMerchantText().setText("商户号: " + merchant_id);

        // 交易时间为空时显示创建时间
        String dealTime = "" + tradeList.get(i).getDeal_time();
        // An empty or "null" trade time falls back to the creation time, which then appears after
        // the same "交易时间: " label.
        if(dealTime.isEmpty() || dealTime.equals("null")) {
            tradeRecordViewHolder.getTimeText().setText("交易时间: " + tradeList.get(i).getCreate_time());
        }
        else {
            tradeRecordViewHolder.getTimeText().setText("交易时间: " + dealTime);
        }
        // 金额
        BigDecimal money = tradeList.get(i).getDeal_money();
        // The BigDecimal's string form is shown as it is and keeps its scale; for example, 12.50
        // shows as "¥ 12.50".
        tradeRecordViewHolder.getAmountText().setText("¥ " + money);

        // 点击回调
        tradeRecordViewHolder.getContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps do nothing. The position is read at tap time and not
                // checked, so it can be NO_POSITION.
                if(listener != null) {
                    // 点击
                    listener.onItemClick(tradeRecordViewHolder.getAdapterPosition());
                }
            }
        });

    }

    /**
     * Equals the list size; 0 when empty.
     */
    @Override
    public int getItemCount() { return tradeList.size() > 0 ? tradeList.size() : 0; }

    public class TradeRecordViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout container; // 条目容器
        public TextView merchantText; // 商户号
        public TextView timeText; // 交易时间
        public TextView amountText; // 交易金额

        public TradeRecordViewHolder(View view) {
            super(view);
            merchantText = view.findViewById(R.id.item_title);
            timeText = view.findViewById(R.id.trade_record_item_time);
            amountText = view.findViewById(R.id.item_price);
            container = view.findViewById(R.id.item_container);

        }

        public TextView getMerchantText() { return merchantText; }

        public TextView getTimeText() { return timeText; }

        public TextView getAmountText() { return amountText; }

        public ConstraintLayout getContainer() {
            return container;
        }
    }

    // 添加监听
    public void setListener(OnItemClickListener l){
        // Replaces any earlier listener; null stops tap reporting.
        listener = l;
    }
}
