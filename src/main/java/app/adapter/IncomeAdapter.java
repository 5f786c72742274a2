/*
 * Shows income grouped by date, with one row per IncomeModel. Each row displays the model's date
 * and embeds a vertical list of that date's detail records. The embedded list is given a new
 * IncomeDetailsAdapter on every bind. Its layout manager cannot scroll vertically, so the detail
 * items move with the outer list.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.shopalliance.R;
import com.hc.shopalliance.model.IncomeDetailsModel;
import com.hc.shopalliance.model.IncomeModel;

import java.util.ArrayList;
import java.util.List;

public class IncomeAdapter extends RecyclerView.Adapter<IncomeAdapter.DateViewHolder> {

    private View itemView;
    private Context context;
    private List<IncomeModel> incomeList;

    public IncomeAdapter(Context context, List<IncomeModel> data) {
        this.context = context;
        this.incomeList = data;
    }

    @Override
    public int getItemCount() {
        // Returns the number of date groups, which is 0 for an empty list.
        return incomeList.size() > 0 ? incomeList.size() : 0;
    }

    @Override
    public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_list_item_income, parent, false);
        return new DateViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DateViewHolder holder, int position) {
        holder.getDateText().setText("" + incomeList.get(position).getDateTime());
        // The details are copied into a new list, so the inner adapter does not share the model's
        // own list.
        List<IncomeDetailsModel.Data> dataList = new ArrayList<>();
        dataList.clear();
        dataList.addAll(incomeList.get(position).getDataList());
        // Each bind creates a new inner adapter and layout manager, so a recycled row never shows
        // the details of the date it was bound to before.
        IncomeDetailsAdapter adapter = new IncomeDetailsAdapter(context, dataList);
        // 内嵌列表不自行滚动
        holder.getListView().setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        holder.getListView().setAdapter(adapter);
        // The inner adapter is already attached here, so notifyDataSetChanged lays out the detail
        // rows for this binding.
        adapter.notifyDataSetChanged();
    }

    /**
     * Holds the date label and the embedded detail list of one income row.
     */
    class DateViewHolder extends RecyclerView.ViewHolder {

        private TextView dateText;
        private RecyclerView listView;

        public DateViewHolder(View view) {
            super(view);
            listView = view.findViewById(R.id.custom_income_listview);
            dateText = view.findViewById(R.id.custom_date);
        }

        TextView getDateText() {
            return dateText;
        }

        RecyclerView getListView() {
            return listView;
        }
    }
}
