/*
 * Lists policy types from TerminalPolicyTypeModel.Data as item_terminal_policy rows that show the
 * policy name, with the divider hidden under the last row. onBindViewHolder fills each row and
 * attaches a click handler. That handler reports the holder's current adapter position to the
 * optional ItemClickListener set via setListener. The Context passed to the constructor is not
 * stored.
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
import com.hc.shopalliance.model.TerminalPolicyTypeModel;

import java.util.List;

public class TerminalPolicyTypeAdapter extends RecyclerView.Adapter<TerminalPolicyTypeAdapter.TypeViewHolder> {

    public List<TerminalPolicyTypeModel.Data> types;
    public View inflatedView;
    /**
     * Stays null until setListener is called, and clicks are dropped while it is null.
     */
    public ItemClickListener listener = null;

    public TerminalPolicyTypeAdapter(Context context, List<TerminalPolicyTypeModel.Data> types) {
        this.types = types;
    }

    public static ItemClickListener getListener(TerminalPolicyTypeAdapter adapter) {
        return adapter.listener;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        // Gives 0 for an empty list and the number of types otherwise.
        int count = 0;
        if (types.size() > 0) {
            count = types.size();
        }
        return count;
    }

    @Override
    public void onBindViewHolder(TypeViewHolder holder, final int position) {

        //获取相关数据
        String nameText = types.get(position).getPolicy_name() + "";
        //将数据显示
        TypeViewHolder.getNameText(holder).setText(nameText);
        // INVISIBLE keeps the divider's space in the layout, unlike GONE; for example, with 3
        // types only position 2 hides it. Both branches set visibility because holders are reused.
        if (position == types.size() - 1) {
            TypeViewHolder.getDivider(holder).setVisibility(View.INVISIBLE);
        } else {
            TypeViewHolder.getDivider(holder).setVisibility(View.VISIBLE);
        }

        //点击事件处理
        TypeViewHolder.getContainer(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public TypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_terminal_policy, parent, false);
        return new TypeViewHolder(inflatedView);
    }

    /**
     * Static, so a holder keeps no reference to the adapter. The name view comes from tv_status,
     * the divider from v_click and the container from tv_type_container.
     */
    public static class TypeViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public View divider;
        public ConstraintLayout container;

        public TypeViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_status);
            divider = itemView.findViewById(R.id.v_click);
            container = itemView.findViewById(R.id.tv_type_container);
        }

        public static TextView getNameText(TypeViewHolder holder) {
            return holder.nameText;
        }

        public static View getDivider(TypeViewHolder holder) {
            return holder.divider;
        }

        public static ConstraintLayout getContainer(TypeViewHolder holder) {
            return holder.container;
        }

    }

}
