/*
 * Lists ordered terminal machines, one row per entry, each showing its serial number after an
 * "SN:" prefix. The list is held by reference and read at bind time; the context argument is not
 * kept.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.shopalliance.R;
import com.hc.shopalliance.model.OrderMachineModel;

import java.util.List;

/**
 * 终端机SN适配器
 */
public class MachineSnAdapter extends RecyclerView.Adapter<MachineSnAdapter.SnViewHolder> {

    public List<OrderMachineModel.Data> machineList;
    /**
     * Overwritten by each onCreateViewHolder call, so it holds only the last inflated row.
     */
    public View rootView; // 布局视图

    public MachineSnAdapter(Context context, List<OrderMachineModel.Data> machineList) {
        this.machineList = machineList;
    }

    @Override
    public MachineSnAdapter.SnViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        rootView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.machine_sn_item, viewGroup, false);
        return new SnViewHolder(rootView);
    }

    /**
     * Builds the text from the entry at position i; for example, serial 12345 shows as "SN:12345".
     */
    @Override
    public void onBindViewHolder(MachineSnAdapter.SnViewHolder snViewHolder, int i) {
        // sn
        snViewHolder.getSnText().setText("SN:" + machineList.get(i).getSn());
    }

    @Override
    public int getItemCount() {
        // Equals the list size; 0 when empty.
        return machineList.size() > 0 ? machineList.size() : 0;
    }

    public class SnViewHolder extends RecyclerView.ViewHolder {

        public TextView snText; // sn

        public SnViewHolder(View view) {
            super(view);
            // The serial text goes into the item_title view of machine_sn_item.
            snText = view.findViewById(R.id.item_title);
        }

        public TextView getSnText() {
            return snText;
        }
    }
}
