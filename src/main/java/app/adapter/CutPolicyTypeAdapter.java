/*
 * Shows a list of policy names separated by dividers, with no divider under the last row. Tapping
 * anywhere on a row passes that row's current adapter position to an optional PolicyClickListener.
 * The list is kept by reference, so the caller's later changes need a notify call before they
 * appear. The Context argument is accepted but not stored.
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
import com.hc.shopalliance.model.CutPolicyTypeModel;

import java.util.List;

//政策名称适配器
public class CutPolicyTypeAdapter extends RecyclerView.Adapter<CutPolicyTypeAdapter.PolicyViewHolder> {
    public List<CutPolicyTypeModel.Data> policyList;
    public View itemView;
    /**
     * Stays null until setClickListener is called, and taps do nothing while it is null.
     */
    public PolicyClickListener clickListener = null;

    public CutPolicyTypeAdapter(Context context, List<CutPolicyTypeModel.Data> policyList) {
        this.policyList = policyList;
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, and an empty list gives zero rows.
        if (policyList.size() > 0) {
            return policyList.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(final PolicyViewHolder holder, int position) {
        // Appending "" shows a null policy name as the text "null".
        PolicyViewHolder.getPolicyNameView(holder).setText(policyList.get(position).getPolicy_name() + "");
        // Only the last row hides its divider. With three policies, position 2 gets INVISIBLE,
        // which keeps the divider's space unlike GONE. The else branch is needed because a
        // recycled holder may come from a row that used to be last.
        if (position == (policyList.size() - 1)) {
            PolicyViewHolder.getDividerView(holder).setVisibility(View.INVISIBLE);
        } else {
            PolicyViewHolder.getDividerView(holder).setVisibility(View.VISIBLE);
        }
        PolicyViewHolder.getItemLayout(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    // The position is read at tap time so it stays correct after rows shift, and
                    // it can be NO_POSITION (-1) during a pending update.
                    clickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public PolicyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_policy_type_layout, parent, false);
        return new PolicyViewHolder(itemView);
    }

    public void setClickListener(PolicyClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Holds the name, the divider and the tappable row layout, found once per inflated row.
     */
    public class PolicyViewHolder extends RecyclerView.ViewHolder {
        public TextView policyNameView;
        public View dividerView;
        public ConstraintLayout itemLayout;

        public PolicyViewHolder(View itemView) {
            super(itemView);
            policyNameView = itemView.findViewById(R.id.policy_name_view);
            dividerView = itemView.findViewById(R.id.divider_view);
            itemLayout = itemView.findViewById(R.id.policy_item_layout);
        }

        public static TextView getPolicyNameView(PolicyViewHolder holder) {
            return holder.policyNameView;
        }

        public static View getDividerView(PolicyViewHolder holder) {
            return holder.dividerView;
        }

        public static ConstraintLayout getItemLayout(PolicyViewHolder holder) {
            return holder.itemLayout;
        }
    }

    public interface PolicyClickListener {
        public void onItemClick(int position);
    }
}
