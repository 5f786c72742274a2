/*
 * Shows product policy images from a list of ProductPolicyModel.Data and opens
 * PolicyExplainActivity for the tapped item. Binding loads getZc_img() through Glide straight into
 * the row's rounded image view. The click handler looks the item up again at tap time and passes
 * its policy id as the "policy_id" string extra.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.shopalliance.R;
import com.hc.shopalliance.activity.PolicyExplainActivity;
import com.hc.shopalliance.model.ProductPolicyModel;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

import com.bumptech.glide.Glide;

/**
 * 产品政策图片adapter，点击进入政策说明
 */
public class PolicyAdapter2 extends RecyclerView.Adapter<PolicyAdapter2.PolicyViewHolder> {
    public Context context;
    public List<ProductPolicyModel.Data> policies;
    public View rootView;

    public PolicyAdapter2(Context context,
                          List<ProductPolicyModel.Data> items) {
        this.context = context;
        this.policies = items;
    }

    @Override
    public int getItemCount() {
        return policies.size() > 0 ? policies.size() : 0;
    }

    @Override
    public void onBindViewHolder(final PolicyViewHolder holder, int position) {
        // A null getZc_img() becomes the text "null" rather than null.
        String imgUrl = policies.get(position).getZc_img() + "";
        // Because the load goes straight into the ImageView, Glide itself replaces a recycled
        // row's earlier request.
        Glide.with(context)
                .load(imgUrl)
                .fitCenter()
                .placeholder(R.drawable.placeholder_image)
                .into(holder.policyImage);

        holder.policyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, so inserts
                // or removals since binding still resolve to the right item. NO_POSITION (-1)
                // means the row is being removed or is not yet laid out, and the tap is ignored.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // A null policy id is sent as the text "null".
                String policyId = policies.get(holder.getAdapterPosition()).getPolicy_id() + "";
                Intent intent = new Intent(context, PolicyExplainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("policy_id", policyId);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public PolicyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_of_policies_layout, parent, false);
        return new PolicyViewHolder(rootView);
    }

    public class PolicyViewHolder extends RecyclerView.ViewHolder {
        public QMUIRadiusImageView policyImage;

        public PolicyViewHolder(View itemView) {
            super(itemView);
            policyImage = itemView.findViewById(R.id.policy_img_view);
        }
    }

}
