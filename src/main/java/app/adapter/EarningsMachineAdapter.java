/*
 * Lists machine earnings records, each row showing a fixed type title and the record's create
 * time, and forwards row taps to an optional listener. onCreateViewHolder inflates the row layout
 * and the holder caches its views. onBindViewHolder then sets the text and a click handler that
 * reports the holder's current adapter position.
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
import com.hc.shopalliance.model.EarningsMachineModel;

import java.util.List;

/**
 * 收益-机具列表适配器
 */
public class EarningsMachineAdapter extends RecyclerView.Adapter<EarningsMachineAdapter.MachineViewHolder> {

    /**
     * Kept by reference as passed in. getItemCount returns its size, so an empty list shows no
     * rows.
     */
    private List<EarningsMachineModel.Data> data;
    private View itemView;
    private MachineClickListener listener = null;

    public EarningsMachineAdapter(Context context, List<EarningsMachineModel.Data> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size() > 0 ? data.size() : 0;
    }

    @Override
    public void onBindViewHolder(final MachineViewHolder holder, int position) {
        //标题
        holder.titleText.setText("类型：立刷机器券");
        // The title is the same constant for every row; only the time comes from the data.
        holder.timeText.setText("时间：" + data.get(position).getCreate_time());

        //点击事件
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Uses the position at tap time, so the index stays right after the list
                    // shifts. The listener is checked on each tap, so it may be left unset.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public MachineViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        //创建的布局
        itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_earnings_record_summer, viewGroup, false);

        //创建的布局ViewHolder
        return new MachineViewHolder(itemView);
    }


    //数据点击接口参数
    public void setListener(MachineClickListener listener) {
        this.listener = listener;
    }

    //定义点击接口
    public interface MachineClickListener {
        //点击
        void onItemClick(int position);
    }

    /**
     * The time view uses the same id as in the other row layouts; this works because it is looked
     * up inside this row's own view.
     */
    public class MachineViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private TextView timeText;
        private ConstraintLayout rowLayout;

        public MachineViewHolder(@NonNull View itemView) {
            super(itemView);
            //标题
            titleText = itemView.findViewById(R.id.item_earnings_record_title_text);
            //时间
            timeText = itemView.findViewById(R.id.item_tomonth_performance_dateTitle_text);
            //行布局
            rowLayout = itemView.findViewById(R.id.item_earnings_record_layout);
        }
    }
}
