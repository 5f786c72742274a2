/*
 * Lists withdrawal records, each row showing the time, the amount, the bank name with the last
 * four card digits, and a colored status label. onCreateViewHolder inflates the row and the holder
 * looks up its four views once. onBindViewHolder fills them from the record at the position. There
 * is no click handling.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.shopalliance.R;
import com.hc.shopalliance.model.WithdrawalsRecordsModel;

import java.util.List;

/**
 * 提现记录列表-适配器
 */
public class WithdrawalsRecordsAdapter extends RecyclerView.Adapter<WithdrawalsRecordsAdapter.WithdrawalViewHolder> {

    private Context context;
    private List<WithdrawalsRecordsModel.Data> data;
    private View itemView;


    public WithdrawalsRecordsAdapter(Context context, List<WithdrawalsRecordsModel.Data> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size() > 0 ? data.size() : 0;
    }

    /**
     * context.getColor(int) needs API 23, and this annotation silences the lint warning about it.
     */
    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(final WithdrawalViewHolder holder, int position) {

        //提现时间
        holder.dateText.setText(data.get(position).getTx_time() + "");
        //提现金额
        holder.bankText.setText(data.get(position).getTx_money() + "");
        //提现状态
        int status = data.get(position).getStatus();
        //提现卡号
        String card_num = data.get(position).getBank_card() + "";

        // Only the last four characters are kept: "12345678" becomes "5678". Shorter strings are
        // shown whole, and a null card shows as the four-character text "null".
        if (!TextUtils.isEmpty(card_num) && card_num.length() >= 4) {
            card_num = card_num.substring(card_num.length() - 4);

        }
        //银行卡信息
        holder.amountText.setText(data.get(position).getBank_name() + "(" + card_num + ")");


        // Statuses 0 to 3 map to pending review, paying, received and failed, each with its own
        // color. Any other value leaves the text and color unchanged, so a recycled row keeps the
        // status it showed before.
        switch (status) {
            case 0:
                holder.statusText.setText("待审核");
                holder.statusText.setTextColor(context.getColor(R.color.red));
                break;
            case 1:
                holder.statusText.setText("打款中");
                holder.statusText.setTextColor(context.getColor(R.color.green));
                break;
            case 2:
                holder.statusText.setText("已到账");
                holder.statusText.setTextColor(context.getColor(R.color.green));
                break;
            case 3:
                holder.statusText.setText("提现失败");
                holder.statusText.setTextColor(context.getColor(R.color.blue));
                break;
        }


    }

    @Override
    public WithdrawalViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        //创建的布局
        itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mine_withdrawal, viewGroup, false);
        //创建的布局ViewHolder
        return new WithdrawalViewHolder(itemView);
    }


    public class WithdrawalViewHolder extends RecyclerView.ViewHolder {
        //日期
        private TextView dateText;
        //银行卡信息
        private TextView amountText;
        //状态
        private TextView statusText;
        //提现金额
        private TextView bankText;

        public WithdrawalViewHolder(@NonNull View itemView) {
            super(itemView);
            // The names do not follow the content: amountText receives the bank name with card
            // tail, and bankText receives the withdrawal amount.
            dateText = itemView.findViewById(R.id.item_tomonth_performance_dateTitle_text);
            amountText = itemView.findViewById(R.id.item_tomonth_performance_businessAdd_text);
            statusText = itemView.findViewById(R.id.item_tomonth_performance_machineAdd_text);
            bankText = itemView.findViewById(R.id.item_tomonth_performance_amount_text);
        }
    }
}
