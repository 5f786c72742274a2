/*
 * Shows the serial numbers in a transfer, one text row per entry, each with its unit count. The
 * list is read by reference, and no taps are handled.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.shopalliance.R;
import com.hc.shopalliance.model.TransferDetailsModel;

import java.util.List;

//转划详情：包含的SN列表适配器
public class SnListAdapter extends RecyclerView.Adapter<SnListAdapter.SnViewHolder> {
    public List<TransferDetailsModel.Sn_list> snList;
    public View itemView;

    public SnListAdapter(Context context, List<TransferDetailsModel.Sn_list> snList) {
        this.snList = snList;
    }

    @Override
    public void onBindViewHolder(final SnViewHolder holder, int position) {
        // Formats each row as SN plus count; an entry with sn "A1" and num 10 shows "SN:A1(10台装)".
        SnViewHolder.getSnTextView(holder).setText("SN:" + snList.get(position).getSn() + "("
                + snList.get(position).getNum() + "台装)");
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, and an empty list gives zero rows.
        if (snList.size() > 0) {
            return snList.size();
        } else {
            return 0;
        }
    }

    @Override
    public SnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_sn_list_layout, parent, false);
        return new SnViewHolder(itemView);
    }

    /**
     * A static nested class, so holders keep no reference to the adapter.
     */
    public static class SnViewHolder extends RecyclerView.ViewHolder {
        public TextView snTextView;

        public SnViewHolder(View itemView) {
            super(itemView);
            snTextView = itemView.findViewById(R.id.sn_text_view);
        }

        public static TextView getSnTextView(SnViewHolder holder) {
            return holder.snTextView;
        }
    }
}
