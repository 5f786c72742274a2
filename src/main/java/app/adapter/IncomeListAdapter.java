/*
 * Shows income records, one row per IncomeListModel.Data entry, each with five labelled text
 * lines: income type, SN, trade amount, income time and income amount. onCreateViewHolder inflates
 * item_income, the holder caches the five text views, and onBindViewHolder formats the entry at
 * that position into them. The list passed to the constructor is kept and read on every bind.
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
import com.hc.shopalliance.model.IncomeListModel;

import java.util.List;

public class IncomeListAdapter extends RecyclerView.Adapter<IncomeListAdapter.IncomeViewHolder> {
    public View rootView;
    public List<IncomeListModel.Data> incomeList;

    public IncomeListAdapter(Context context, List<IncomeListModel.Data> incomeList) {
        this.incomeList = incomeList;
    }

    @Override
    public int getItemCount() {
        // Equivalent to incomeList.size(), since an empty list already yields 0.
        return incomeList.size() > 0 ? incomeList.size() : 0;
    }

    @Override
    public IncomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_income, parent, false);
        return new IncomeViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(IncomeViewHolder holder, int position) {

        // Each value is appended to "" so any getter type becomes text; a null value prints as the
        // word "null" instead of throwing.
        String type = incomeList.get(position).getIn_sources() + "";
        String sn = incomeList.get(position).getSn() + "";
        String tradingPrice = incomeList.get(position).getDeal_money() + "";
        String incomeTime = incomeList.get(position).getIn_time() + "";
        String incomeAmount = incomeList.get(position).getIn_money() + "";

        // The Chinese prefixes label, in order, income type, SN, trade amount, income time and
        // income amount.
        holder.typeView.setText("收益类型：" + type);
        holder.snView.setText("SN：" + sn);
        holder.dealMoneyView.setText("交易金额：" + tradingPrice);
        holder.timeView.setText("收益时间：" + incomeTime);
        holder.moneyView.setText("收益金额：" + incomeAmount);

    }

    public class IncomeViewHolder extends RecyclerView.ViewHolder {
        public TextView typeView;
        public TextView snView;
        public TextView dealMoneyView;
        public TextView timeView;
        public TextView moneyView;

        public IncomeViewHolder(View rootView) {
            super(rootView);

            // The view IDs do not match the content shown; this mapping decides which line gets
            // which value, so swapping an ID swaps the text within the row.
            typeView = (TextView) rootView.findViewById(R.id.tv_newToSales);
            snView = (TextView) rootView.findViewById(R.id.tv_newToHardwareCount);
            dealMoneyView = (TextView) rootView.findViewById(R.id.tv_newToOrderMoney);
            timeView = (TextView) rootView.findViewById(R.id.tv_newToPerformance);
            moneyView = (TextView) rootView.findViewById(R.id.tv_newToDetailsMoney);
            ConstraintLayout container = (ConstraintLayout) rootView.findViewById(R.id.cl_containerNewTo);

        }
    }
}
