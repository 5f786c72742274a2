/*
 * Shows one read-only row per statistics record. Each row has eight labelled values: large and
 * small trade counts, purchase count, new terminals, joined and activated merchants, date and
 * trade volume. Rows have no click handling, and the adapter only reads the list it was given.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.shopalliance.R;
import com.hc.shopalliance.model.SearchUserDataModel;

import java.util.List;

public class StatisticsAdapter extends RecyclerView.Adapter<StatisticsAdapter.StatisticsHolder>
{
    /**
     * Held by reference, so changes the caller makes to this list appear only after the caller
     * notifies the adapter.
     */
    private List<SearchUserDataModel.Data> statistics;
    private View rowView;

    public StatisticsAdapter(Context context, List<SearchUserDataModel.Data> statistics)
    {
        this.statistics = statistics;
    }

    @Override
    public void onBindViewHolder(@NonNull StatisticsHolder holder, int position) {

        // Each value is appended to its Chinese label by string concatenation, so a null getter
        // result shows as the text null and numbers print in their default Java form.
        holder.bigDealText.setText("大额交易：" + statistics.get(position).getBig_deal());
        holder.microDealText.setText("小额交易：" + statistics.get(position).getMicro_deal());
        holder.purchaseText.setText("采购数量：" + statistics.get(position).getPurchase());
        holder.newTerminalText.setText("新增终端：" + statistics.get(position).getMachines());
        holder.merchantText.setText("入网商户：" + statistics.get(position).getMerchants());
        holder.activeMerchantText.setText("激活商户：" + statistics.get(position).getActive());
        holder.dateText.setText("日期：" + statistics.get(position).getTime());
        holder.volumeText.setText("交易量：" + statistics.get(position).getVolume());
    }

    @Override
    public int getItemCount() {
        // Returns the list size, which is 0 for an empty list.
        return statistics.size() > 0 ? statistics.size() : 0;
    }

    @NonNull
    @Override
    public StatisticsAdapter.StatisticsHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {

        // Inflated without attaching it to the parent, because RecyclerView adds each row to the
        // list itself.
        rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_statistics, parent, false);
        return new StatisticsHolder(rowView);
    }

    public class StatisticsHolder extends RecyclerView.ViewHolder
    {
        private TextView bigDealText;
        private TextView microDealText;
        private TextView purchaseText;
        private TextView newTerminalText;
        private TextView merchantText;
        private TextView activeMerchantText;
        private TextView dateText;
        private TextView volumeText;

        /**
         * Finds the eight text views once per holder; the date view uses the Trades_Change_Time id
         * defined in the row layout.
         */
        StatisticsHolder(@NonNull View itemView)
        {
            super(itemView);

            bigDealText = itemView.findViewById(R.id.Statistics_Big_Deal);
            microDealText = itemView.findViewById(R.id.Statistics_Micro_Deal);
            purchaseText = itemView.findViewById(R.id.Statistics_Purchase);
            newTerminalText = itemView.findViewById(R.id.Statistics_New_Terminal);
            merchantText = itemView.findViewById(R.id.Statistics_Merchant);
            activeMerchantText = itemView.findViewById(R.id.Statistics_Actuve_Merchant);
            dateText = itemView.findViewById(R.id.Trades_Change_Time);
            volumeText = itemView.findViewById(R.id.Statistics_Volume);
        }
    }
}
