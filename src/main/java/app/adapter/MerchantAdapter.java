/*
 * Lists merchants in a RecyclerView, showing each one's name, SN, terminal policy, join time and
 * three deal totals. Dormant merchants get a different row background. Each field is turned into a
 * string with +"" and shown after a label. Row taps go by adapter position to the optional
 * OnItemClickListener, and context is kept to fetch the background drawables.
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
import com.hc.shopalliance.model.MyMerchantModel;

import java.util.List;

public class MerchantAdapter extends RecyclerView.Adapter<MerchantAdapter.MerchantViewHolder> {

    private Context context;
    private List<MyMerchantModel.Data> items;
    private View rootView;

    private OnItemClickListener listener = null;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public MerchantAdapter(Context context, List<MyMerchantModel.Data> items) {
        this.context=context;
        this.items=items;
    }

    @NonNull
    @Override
    public MerchantViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_merchant_item,parent,false);
        return new MerchantViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull MerchantViewHolder holder, int position) {

        //商户是否休眠
        int isSleep = items.get(position).getIs_sleep();
        // is_sleep 0 selects the normal background, and any other value selects the dormant one.
        // Both branches set the background because a recycled row may still carry the other one.
        if (isSleep==0) {
            holder.itemLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_item_merchant));
        }
        else {
            holder.itemLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_item_merchant_dormant));
        }

        //商户名称
        String merchantName = items.get(position).getMer_name()+"";
        String is_log = items.get(position).getIs_log()+"";
        //商户SN
        String snString = items.get(position).getSn()+"";
        //终端信息
        String terminalText = items.get(position).getPolicy_name()+"";
        //入网时间
        String netTime = items.get(position).getNet_time()+"";
        //累计交易
        String totalDeal = items.get(position).getSum_deal()+"";
        //本月交易
        String monthDeal = items.get(position).getThis_sum()+"";
        //上个月交易
        String lastMonth = items.get(position).getLast_sum()+"";

        // An empty is_log shows the name alone; otherwise is_log is appended in parentheses, so
        // name A with is_log X reads 商户名：A(X).
        if (is_log.isEmpty()) {
            holder.merchantNameText.setText("商户名："+merchantName);
        }
        else {
            holder.merchantNameText.setText("商户名："+merchantName+"("+is_log+")");
        }

        // Each remaining value is shown after its fixed label without formatting.
        holder.snText.setText("SN："+snString);
        holder.terminalText.setText("终端信息："+terminalText);
        holder.netTimeText.setText("入网时间："+netTime);
        holder.totalDealText.setText("累计交易："+totalDeal);
        holder.monthDealText.setText("本月交易："+monthDeal);
        holder.lastMonthText.setText("上月交易："+lastMonth);

        // Replaced on every bind so the handler on a recycled row does not refer to a previous
        // item.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time. It may be RecyclerView.NO_POSITION during
                    // a removal, and it reaches the listener unchecked.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Same as items.size(), so an empty list shows no rows.
        return items.size()>0?items.size():0;
    }

    public class MerchantViewHolder extends RecyclerView.ViewHolder {

        private TextView merchantNameText;
        private TextView snText;
        private TextView terminalText;
        private TextView netTimeText;
        private TextView totalDealText;
        private TextView monthDealText;
        private TextView lastMonthText;
        private ConstraintLayout itemLayout;

        /**
         * Finds each view once per holder, and the ids must exist in layout_merchant_item for
         * binding to reach them.
         */
        public MerchantViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item_layout);
            merchantNameText = itemView.findViewById(R.id.merchant_text);
            snText = itemView.findViewById(R.id.merchant_SN_text);
            terminalText = itemView.findViewById(R.id.merchant_terminal_text);
            netTimeText = itemView.findViewById(R.id.time_text);
            totalDealText = itemView.findViewById(R.id.merchant_total_deal_text);
            monthDealText = itemView.findViewById(R.id.merchant_this_month_deal_text);
            lastMonthText = itemView.findViewById(R.id.merchant_last_month_text);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
