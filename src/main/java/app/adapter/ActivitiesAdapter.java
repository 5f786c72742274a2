/*
 * Binds a list of activity records to RecyclerView rows, each with a Glide-loaded cover image and
 * a status badge. RecyclerView calls onCreateViewHolder to inflate a row and look up its views
 * once, then calls onBindViewHolder per position to fill it from items. A tap on a row goes to the
 * listener set through setListener, along with the row's current adapter position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hc.shopalliance.R;
import com.hc.shopalliance.model.ActivitiesListModel;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class ActivitiesAdapter extends RecyclerView.Adapter<ActivitiesAdapter.ActivityViewHolder> {
    public Context context;
    /**
     * Overwritten by every onCreateViewHolder call, so it refers only to the most recently
     * inflated row.
     */
    public View rootView;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Null until setListener is called; until then the click handler's null check drops every tap.
     */
    public OnItemClickListener listener = null;

    public class ActivityViewHolder extends RecyclerView.ViewHolder {
        public QMUIRadiusImageView coverImage;
        public ImageView statusIcon;
        public ConstraintLayout container;

        public ActivityViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.activity_cover);
            statusIcon = itemView.findViewById(R.id.activity_status_icon);
            container = itemView.findViewById(R.id.container_root);
        }
    }

    /**
     * Read on every bind and count query, so it must be non-null; later changes show only after
     * the caller notifies the adapter.
     */
    public List<ActivitiesListModel.Data> items;

    public ActivitiesAdapter(Context context, List<ActivitiesListModel.Data> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size() > 0 ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityViewHolder holder, final int position) {
        // Appending an empty string turns a null URL into the text null, so Glide always receives
        // a string and shows the placeholder while loading.
        String imgUrl = items.get(position).getX_img() + "";
        Glide.with(context)
                .load(imgUrl)
                .fitCenter()
                .placeholder(R.drawable.loading_cover)
                .into(holder.coverImage);
        int status = items.get(position).getStatus();
        // Status 0, 1 and 2 pick the before, ongoing and ended badges; any other value leaves the
        // icon as it was, so a recycled row keeps its previous badge.
        switch (status) {
            case 0:
                holder.statusIcon.setImageResource(R.drawable.activities_status_before);
                break;
            case 1:
                holder.statusIcon.setImageResource(R.drawable.activities_status_going);
                break;
            case 2:
                holder.statusIcon.setImageResource(R.drawable.activities_status_end);
                break;
            default:
                break;
        }
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not captured at bind time, so it
                // follows later moves; it can be NO_POSITION while a removal is pending.
                if (listener != null)
                    listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @NonNull
    @Override
    public ActivityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_list, parent, false);
        return new ActivityViewHolder(rootView);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
