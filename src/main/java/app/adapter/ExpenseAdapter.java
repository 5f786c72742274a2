/*
 * Lists account debits and credits in a RecyclerView. For each row it picks the icon, title,
 * detail line and signed amount from the row's type and the sign of out_money. Type 0 covers order
 * payments, type 1 covers withdrawals, and any other type is a deduction labelled by out_sources.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.shopalliance.R;
import com.hc.shopalliance.model.ExpenseDetailsModel;

import java.math.BigDecimal;
import java.util.List;

public class ExpenseAdapter extends RecyclerView.Adapter<ExpenseAdapter.ExpenseViewHolder> {

    private List<ExpenseDetailsModel.Data> items;

    private View rootView;

    public ExpenseAdapter(Context context, List<ExpenseDetailsModel.Data> items) {
        this.items=items;
    }

    @NonNull
    @Override
    public ExpenseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_expense_details_item,parent,false);
        return new ExpenseViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull ExpenseViewHolder holder, int position) {
        holder.timeText.setText(items.get(position).getCreate_time());

        int type = items.get(position).getType();
        BigDecimal money = items.get(position).getOut_money();
        // Zero reference for the sign checks, and for turning a negative amount into its positive
        // size in the detail text.
        BigDecimal A = new BigDecimal("0");

        if (type==0) {
            holder.iconImage.setImageResource(R.drawable.icon_information_order);
            // compareTo returns -1 only for a strictly negative amount. Zero and positive amounts
            // take the refund branch and are shown with a leading plus.
            if (money.compareTo(A)==-1) {
                holder.typeText.setText("订单支付");
                holder.detailText.setText("订单号: "+items.get(position).getCode());

                // A negative BigDecimal already prints its own minus sign, so no prefix is added
                // here.
                holder.amountText.setText(money+"");
            }
            else {
                holder.typeText.setText("订单支付退款");
                holder.detailText.setText("订单号: "+items.get(position).getCode());

                holder.amountText.setText("+"+money);
            }
        }
        else if (type==1) {
            holder.iconImage.setImageResource(R.drawable.icon_information_withdraw);
            if (money.compareTo(A)==-1) {
                holder.typeText.setText("提现");
                // Subtracting the amount from zero shows the withdrawn sum as positive: out_money
                // -50.00 gives the detail 提现50.00元 and the amount -50.00.
                holder.detailText.setText("提现"+A.subtract(money)+"元");

                holder.amountText.setText(money+"");
            }
            else {
                holder.typeText.setText("提现失败退回");
                holder.detailText.setText("提现失败退回"+money+"元");

                // For example, out_money 50.00 shows +50.00 for a failed withdrawal that was
                // returned.
                holder.amountText.setText("+"+money);
            }
        }
        else {
            // This branch has no sign check, and the detail always shows zero minus out_money, so
            // an amount of -8 reads 扣款8元 with the amount -8.
            holder.iconImage.setImageResource(R.drawable.icon_information_deduction);
            holder.typeText.setText(""+items.get(position).getOut_sources());
            holder.detailText.setText("扣款"+A.subtract(money)+"元");

            holder.amountText.setText(money+"");
        }
    }

    @Override
    public int getItemCount() {
        return items.size()>0?items.size():0;
    }

    public class ExpenseViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconImage;
        private TextView typeText;
        private TextView detailText;
        private TextView timeText;
        private TextView amountText;

        public ExpenseViewHolder(View itemView) {
            super(itemView);
            iconImage = itemView.findViewById(R.id.expense_icon_image);
            typeText = itemView.findViewById(R.id.expense_type_text);
            detailText = itemView.findViewById(R.id.merchant_text);
            timeText = itemView.findViewById(R.id.time_text);
            amountText = itemView.findViewById(R.id.expense_money_text);
        }
    }
}
