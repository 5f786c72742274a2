/*
 * Lists wine coupon records in a RecyclerView, each row showing a fixed type label and the
 * record's create_time. Row taps are reported by adapter position to an optional
 * OnItemClickListener set through setListener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.shopalliance.R;
import com.hc.shopalliance.model.EarningsWineModel;

import java.util.List;

public class EarningsWineAdapter extends RecyclerView.Adapter<EarningsWineAdapter.CouponViewHolder> {

    private List<EarningsWineModel.Data> items;
    private View rootView;

    /**
     * Stays null until setListener is called, and taps are ignored until then.
     */
    private OnItemClickListener listener = null;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public EarningsWineAdapter(Context context, List<EarningsWineModel.Data> items) {
        this.items=items;
    }

    @NonNull
    @Override
    public CouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_simple_coupon_item,parent,false);
        return new CouponViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull CouponViewHolder holder, int position) {
        holder.typeText.setText("类型：红酒优惠券");
        holder.timeText.setText("时间："+items.get(position).getCreate_time());

        // A new click listener is attached on every bind, replacing the one left on a recycled
        // row.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time rather than captured at bind, so it follows
                    // later inserts and removals. It can be RecyclerView.NO_POSITION while the row
                    // is being removed, and it is passed on unchecked.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size()>0?items.size():0;
    }

    public class CouponViewHolder extends RecyclerView.ViewHolder {

        private TextView typeText;
        private TextView timeText;
        private ConstraintLayout itemLayout;

        public CouponViewHolder(View itemView) {
            super(itemView);
            typeText = itemView.findViewById(R.id.coupon_type_text);
            timeText = itemView.findViewById(R.id.time_text);
            itemLayout = itemView.findViewById(R.id.item_layout);
        }
    }

    /**
     * Implemented by the screen that owns this adapter so it can react to a tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
