/*
 * Shows a list of income entries, one row per IncomeDetailsModel.Data item, each with a
 * day-of-month title and a signed amount. onCreateViewHolder inflates item_income_details, the
 * holder caches the title, amount and divider views, and onBindViewHolder fills them from the
 * entry at that position. The list passed to the constructor is kept and read on every bind.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.shopalliance.R;
import com.hc.shopalliance.model.IncomeDetailsModel;

import java.math.BigDecimal;
import java.util.List;

public class IncomeDetailsAdapter extends RecyclerView.Adapter<IncomeDetailsAdapter.IncomeDetailsViewHolder> {
    public List<IncomeDetailsModel.Data> incomeList;
    public View rootView;

    public IncomeDetailsAdapter(Context context, List<IncomeDetailsModel.Data> incomeList) {
        this.incomeList = incomeList;
    }

    @Override
    public int getItemCount() {
        // Same as incomeList.size(), since an empty list already yields 0.
        return incomeList.size() > 0 ? incomeList.size() : 0;
    }

    @Override
    public IncomeDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_income_details, parent, false);
        return new IncomeDetailsViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(IncomeDetailsViewHolder holder, int position) {

        // Only the final row hides its divider, so no line trails the last entry.
        if (position == incomeList.size() - 1) {
            holder.dividerView.setVisibility(View.INVISIBLE);
        }
        String time = incomeList.get(position).getIn_time();
        // Keeps the last two characters as the day and drops a leading zero: a time ending in "07"
        // becomes "7", one ending in "17" stays "17"; null, empty or one-character values skip
        // this step.
        if (!TextUtils.isEmpty(time) && time.length() >= 2) {
            time = time.substring(time.length() - 2);
            String zero = time.substring(0, 1);
            if (zero.equals("0")) {
                time = time.substring(time.length() - 1);
            }
        }
        BigDecimal money = incomeList.get(position).getIn_money();
        // compareTo gives -1 only for amounts below zero, which get the deduction title and print
        // with their own minus sign; zero and positive amounts get the total-income title and a
        // "+" prefix, e.g. 12.50 shows "+12.50".
        if (money.compareTo(new BigDecimal("0")) == -1) {
            holder.titleView.setText(time + "号扣款");
            holder.moneyView.setText(money + "");
        } else {
            holder.titleView.setText(time + "号总收入");
            holder.moneyView.setText("+" + money);
        }
    }

    public class IncomeDetailsViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView moneyView;
        public View dividerView;

        public IncomeDetailsViewHolder(View rootView) {
            super(rootView);
            titleView = (TextView) rootView.findViewById(R.id.tv_newToAdd);
            moneyView = (TextView) rootView.findViewById(R.id.tv_newToOrderMoney);
            dividerView = rootView.findViewById(R.id.view_divider);
        }
    }
}
