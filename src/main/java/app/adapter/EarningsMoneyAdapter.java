/*
 * Lists money earnings records, each row showing a source type, a time and an amount, and forwards
 * row taps to an optional listener. onCreateViewHolder inflates the row and the holder looks up
 * its four views once. onBindViewHolder fills them from the record at the position and sets a
 * click handler that reports the current adapter position. The listener field is read on each tap,
 * so it can be set at any point.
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
import com.hc.shopalliance.model.EarningsMoneyModel;

import java.util.List;

/**
 * 收益-金额列表适配器
 */
public class EarningsMoneyAdapter extends RecyclerView.Adapter<EarningsMoneyAdapter.MoneyViewHolder> {

    /**
     * The caller's list is kept as is; the row count follows its size.
     */
    private List<EarningsMoneyModel.Data> data;
    private View itemView;
    private MoneyClickListener listener = null;

    public EarningsMoneyAdapter(Context context, List<EarningsMoneyModel.Data> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size() > 0 ? data.size() : 0;
    }

    @Override
    public void onBindViewHolder(final MoneyViewHolder holder, int position) {
        //类型
        holder.typeText.setText("类型：" + data.get(position).getIn_sources());
        //时间
        if (data.get(position).getIn_time().isEmpty() || data.get(position).getIn_time().equals("null")) {
            // An empty in-time, or one holding the text "null", falls back to the create time. Any
            // other value is shown as given.
            holder.timeText.setText("时间：" + data.get(position).getCreate_time());
        } else {
            holder.timeText.setText("时间：" + data.get(position).getIn_time());
        }
        //金额
        holder.moneyText.setText("" + data.get(position).getIn_money());

        //点击事件
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The holder's position is read when tapped, so it matches the row's current
                    // place in the list. A null listener makes the tap do nothing.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public MoneyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        //创建的布局
        itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_earnings_record, viewGroup, false);
        //创建的布局ViewHolder
        return new MoneyViewHolder(itemView);
    }


    //数据点击接口参数
    public void setListener(MoneyClickListener listener) {
        this.listener = listener;
    }

    //定义点击接口
    public interface MoneyClickListener {
        //点击
        void onItemClick(int position);
    }

    /**
     * Caches the row layout and three text views so that binding does not search the view tree
     * again.
     */
    public class MoneyViewHolder extends RecyclerView.ViewHolder {
        //每行布局
        private ConstraintLayout rowLayout;
        //类型
        private TextView typeText;
        //时间
        private TextView timeText;
        //金额
        private TextView moneyText;


        public MoneyViewHolder(@NonNull View itemView) {
            super(itemView);

            // The whole row layout takes the tap, not only its text views.
            rowLayout = itemView.findViewById(R.id.item_earnings_record_layout);
            //类型
            typeText = itemView.findViewById(R.id.item_earnings_record_title_text);
            //时间
            timeText = itemView.findViewById(R.id.item_tomonth_performance_dateTitle_text);
            //金额
            moneyText = itemView.findViewById(R.id.item_tomonth_performance_amount_text);
        }
    }
}
