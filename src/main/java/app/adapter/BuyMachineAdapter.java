/*
 * Shows one row per purchase group, with the group's name and a nested two-column grid of that
 * group's machine types. Each bind builds a fresh MachineTypeAdapter and layout manager for the
 * nested RecyclerView, so the nested list never keeps data from a recycled row.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.hc.shopalliance.R;
import com.hc.shopalliance.model.BuyMachineModel;

import java.util.List;

//购买机具列表适配器
public class BuyMachineAdapter extends RecyclerView.Adapter<BuyMachineAdapter.BuyMachineViewHolder> {
    public List<BuyMachineModel.Data> buyList;
    public Context context;
    public View itemView;

    public BuyMachineAdapter(Context context, List<BuyMachineModel.Data> buyList) {
        this.context = context;
        this.buyList = buyList;
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, and an empty list gives zero rows.
        if (buyList.size() > 0) {
            return buyList.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(BuyMachineViewHolder holder, int position) {
        // Appending "" displays a null name as the text "null" instead of passing null to setText.
        BuyMachineViewHolder.getParentNameView(holder).setText(buyList.get(position).getParent_name() + "");
        // A new nested adapter over this group's type_list is created on every bind, so a recycled
        // holder never shows the previous group's types.
        MachineTypeAdapter typeAdapter = new MachineTypeAdapter(context, buyList.get(position).getType_list());
        // 内嵌列表不自行滚动
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        BuyMachineViewHolder.getTypeListView(holder).setLayoutManager(layoutManager);
        BuyMachineViewHolder.getTypeListView(holder).setAdapter(typeAdapter);
        // Asks the nested list to redraw all of its items from the adapter just attached.
        typeAdapter.notifyDataSetChanged();
    }

    @Override
    public BuyMachineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // itemView is overwritten on every inflation, so it only ever holds the newest row.
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_buy_type_layout, parent, false);
        return new BuyMachineViewHolder(itemView);
    }

    /**
     * Caches the group name view and the nested list once per inflated row.
     */
    public class BuyMachineViewHolder extends RecyclerView.ViewHolder {
        public TextView parentNameView;
        public RecyclerView typeListView;

        public BuyMachineViewHolder(View itemView) {
            super(itemView);
            parentNameView = itemView.findViewById(R.id.name_view);
            typeListView = itemView.findViewById(R.id.type_list_view);
        }

        public static TextView getParentNameView(BuyMachineViewHolder holder) {
            return holder.parentNameView;
        }

        public static RecyclerView getTypeListView(BuyMachineViewHolder holder) {
            return holder.typeListView;
        }
    }
}
