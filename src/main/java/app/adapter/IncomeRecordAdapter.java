/*
 * Lists per-day income records in a RecyclerView. Each row shows the direct, team, activity,
 * bonus, fuyou and total figures plus the date, each placed after a fixed label. Row taps are
 * reported by adapter position to the OnItemClickListener given to setListener, if one is set.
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
import com.hc.shopalliance.model.MyIncomeRecordModel;

import java.util.List;

public class IncomeRecordAdapter extends RecyclerView.Adapter<IncomeRecordAdapter.IncomeViewHolder> {

    private View rootView;
    private List<MyIncomeRecordModel.Data> items;

    /**
     * Null until setListener is called, and taps are ignored while it is null.
     */
    private OnItemClickListener listener = null;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public IncomeRecordAdapter(Context context, List<MyIncomeRecordModel.Data> items) {
        this.items=items;
    }

    @NonNull
    @Override
    public IncomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_income_item,parent,false);
        return new IncomeViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull IncomeViewHolder holder, int position) {
        // Each value is joined to its label by string concatenation, so whatever the getter
        // returns is shown without formatting.
        holder.directText.setText("直营分润："+items.get(position).getDirect());
        holder.teamText.setText("团队分润："+items.get(position).getTeam());
        holder.activityText.setText("活动收益："+items.get(position).getActivity());
        holder.bonusText.setText("可得分红："+items.get(position).getBonus());
        holder.timeText.setText("日期："+items.get(position).getTime());
        holder.totalText.setText("收益："+items.get(position).getTotal());
        holder.fuyouText.setText("富掌柜："+items.get(position).getFuyou());

        // Re-attached on every bind so that a recycled row never keeps a listener tied to an
        // earlier item.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition is read at tap time, so the listener gets the current
                    // position. It may be RecyclerView.NO_POSITION during a removal, and it is not
                    // filtered here.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Same as items.size(), and zero when the list is empty.
        return items.size()>0?items.size():0;
    }

    public class IncomeViewHolder extends RecyclerView.ViewHolder {

        private TextView directText;
        private TextView teamText;
        private TextView activityText;
        private TextView bonusText;
        private TextView timeText;
        private TextView totalText;
        private TextView fuyouText;
        private ConstraintLayout itemLayout;

        /**
         * Views are looked up once per holder, so binding makes no findViewById calls.
         */
        public IncomeViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item_layout);
            directText = itemView.findViewById(R.id.income_direct_text);
            teamText = itemView.findViewById(R.id.income_team_text);
            activityText = itemView.findViewById(R.id.income_activity_text);
            bonusText = itemView.findViewById(R.id.income_bonus_text);
            timeText = itemView.findViewById(R.id.time_text);
            totalText = itemView.findViewById(R.id.income_total_text);
            fuyouText = itemView.findViewById(R.id.income_fuyou_text);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
