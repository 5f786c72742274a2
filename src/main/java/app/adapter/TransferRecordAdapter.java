/*
 * Shows transfer records as rows with the user name, creation time, a policy name and a count of
 * serial numbers in Chinese numerals. The policy name is taken from the first entry of the
 * record's sn_list, and the count from that list's size. Tapping a row passes its current adapter
 * position to an optional listener.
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
import com.hc.shopalliance.model.TransferRecordModel;
import com.hc.shopalliance.util.TextEditUtil;

import java.util.List;

//转划列表适配器
public class TransferRecordAdapter extends RecyclerView.Adapter<TransferRecordAdapter.TransferViewHolder> {
    /**
     * The caller's list object, read again on every bind.
     */
    public List<TransferRecordModel.Data> transferList;
    public View itemView;
    public TransferClickListener clickListener = null;

    public TransferRecordAdapter(Context context, List<TransferRecordModel.Data> transferList) {
        this.transferList = transferList;
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, and an empty list gives zero rows.
        if (transferList.size() > 0) {
            return transferList.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(final TransferViewHolder holder, int position) {
        // Appending "" shows a null user name or a null time as the text "null".
        TransferViewHolder.getUserNameView(holder).setText(transferList.get(position).getUser_name() + "");
        TransferViewHolder.getCreateTimeView(holder).setText(transferList.get(position).getCreate_time() + "");
        // Only the first SN entry's policy is shown, so each record's sn_list must contain at
        // least one entry, since get(0) on an empty list throws.
        TransferViewHolder.getPolicyNameView(holder).setText(transferList.get(position).getSn_list().get(0).getPolicy_name() + "");
        // Counts SN entries, not the units inside them. A record with three entries shows
        // numberToChinese(3) followed by 台, regardless of each entry's num.
        TransferViewHolder.getSnCountView(holder).setText(TextEditUtil.numberToChinese(transferList.get(position).getSn_list().size()) + "台");
        TransferViewHolder.getItemLayout(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    // The position is read at tap time so it follows rows that moved after
                    // binding.
                    clickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public TransferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_transfer_record_layout, parent, false);
        return new TransferViewHolder(itemView);
    }

    public void setClickListener(TransferClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * A static nested class, so each holder keeps only its five views and no reference to the
     * adapter.
     */
    public static class TransferViewHolder extends RecyclerView.ViewHolder {
        public TextView userNameView;
        public TextView createTimeView;
        public TextView policyNameView;
        public TextView snCountView;
        public ConstraintLayout itemLayout;

        public TransferViewHolder(View itemView) {
            super(itemView);
            userNameView = itemView.findViewById(R.id.name_view);
            createTimeView = itemView.findViewById(R.id.time_view);
            policyNameView = itemView.findViewById(R.id.policy_name_view);
            snCountView = itemView.findViewById(R.id.count_view);
            itemLayout = itemView.findViewById(R.id.item_layout);
        }

        public static TextView getUserNameView(TransferViewHolder holder) {
            return holder.userNameView;
        }

        public static TextView getCreateTimeView(TransferViewHolder holder) {
            return holder.createTimeView;
        }

        public static TextView getPolicyNameView(TransferViewHolder holder) {
            return holder.policyNameView;
        }

        public static TextView getSnCountView(TransferViewHolder holder) {
            return holder.snCountView;
        }

        public static ConstraintLayout getItemLayout(TransferViewHolder holder) {
            return holder.itemLayout;
        }
    }

    public interface TransferClickListener {
        public void onItemClick(int position);
    }
}
