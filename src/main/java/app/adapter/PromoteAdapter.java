/*
 * Shows a list of promotion images loaded by Glide and reports which one was tapped.
 * onCreateViewHolder inflates a row holding a single image view. onBindViewHolder loads the item's
 * image URL into it and sets a click handler that passes the current adapter position to the
 * listener from setListener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hc.shopalliance.R;
import com.hc.shopalliance.model.PromoteModel;

import java.util.List;

public class PromoteAdapter extends RecyclerView.Adapter<PromoteAdapter.PromoteViewHolder> {

    public View rootView;

    public Context context;

    public List<PromoteModel.Data> items;

    public PromoteAdapter(Context context, List<PromoteModel.Data> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull PromoteViewHolder holder, int position) {
        // Concatenation yields the text null for a missing URL; the loading drawable then shows
        // both during the load and after it fails.
        String url = items.get(position).getImg_url() + "";
        Glide.with(context)
                .load(url)
                .fitCenter()
                .placeholder(R.drawable.loading_promote)
                .error(R.drawable.loading_promote)
                .into(holder.imageView);

        // The image itself is the tap target; the position is read when the tap happens and may be
        // NO_POSITION during a pending removal.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns the list size, or 0 when empty; the list must not be null.
        return items.size() > 0 ? items.size() : 0;
    }

    @NonNull
    @Override
    public PromoteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.promote_item, parent, false);
        return new PromoteViewHolder(rootView);
    }

    public class PromoteViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public PromoteViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.promote_image);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setListener(PromoteAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Null until setListener is called, and taps are ignored until then.
     */
    public PromoteAdapter.OnItemClickListener listener = null;
}
