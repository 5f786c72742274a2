/*
 * Shows home-page policy images in a RecyclerView, loading each through Glide with default_image
 * as the placeholder. Tapping an image opens ProductDescriptionActivity and passes that item's
 * son_id as the "son_id" string extra in a Bundle.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hc.shopalliance.R;
import com.hc.shopalliance.activity.ProductDescriptionActivity;
import com.hc.shopalliance.model.HomePolicyModel;

import java.util.List;

public class PolicyAdapter extends RecyclerView.Adapter<PolicyAdapter.PolicyViewHolder> {

    /**
     * Used both for Glide loading and for starting the description activity.
     */
    private Context context;
    private List<HomePolicyModel.Data> items;

    private View rootView;

    public PolicyAdapter(Context context, List<HomePolicyModel.Data> items) {
        this.context=context;
        this.items=items;
    }

    @NonNull
    @Override
    public PolicyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_policy_item,parent,false);
        return new PolicyViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull PolicyViewHolder holder, int position) {
        String imageUrl = items.get(position).getX_img()+"";

        Glide.with(context).load(imageUrl).centerCrop().placeholder(R.drawable.default_image).into(holder.image);

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row may be removed before the tap is handled, and NO_POSITION would index
                // the list with -1, so such a tap is dropped.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }

                // Read from the position at tap time rather than the bound position, so it matches
                // the item now shown. It is turned into a String for putString.
                String sonId = items.get(holder.getAdapterPosition()).getSon_id()+"";

                // Launched from the stored context, so the context must be able to start
                // activities.
                Intent intent1 = new Intent(context, ProductDescriptionActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("son_id", sonId);
                intent1.putExtras(bundle1);
                context.startActivity(intent1);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Same as items.size(), so an empty list shows no images.
        return items.size()>0?items.size():0;
    }

    public class PolicyViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;

        public PolicyViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.home_policy_image);
        }
    }
}
