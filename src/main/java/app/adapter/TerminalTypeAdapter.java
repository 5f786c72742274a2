/*
 * Shows terminal type entries as rows of sn, num and a fixed "台装" suffix, each with a checkbox
 * that follows the entry's checked flag. The list is kept by reference and only read here. Row
 * taps go to the listener from setClickListener as the adapter position, so selection changes are
 * made on the list by the caller and only appear after a refresh.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.shopalliance.model.TerminalTypeListModel;
import com.hc.shopalliance.R;

import java.util.List;

public class TerminalTypeAdapter extends RecyclerView.Adapter<TerminalTypeAdapter.TerminalHolder>
{
    // 列表数据
    public List<TerminalTypeListModel.Data> terminals;
    /**
     * Overwritten on every inflate, so it only refers to the latest row created.
     */
    public View rootView;

    // 列表条目的点击事件
    public TerminalClickListener clickListener = null;

    // 构造器
    public TerminalTypeAdapter(Context context, List<TerminalTypeListModel.Data> terminal)
    {
        // 传入数据列表
        this.terminals = terminal;
    }

    @Override
    public int getItemCount()
    {
        // Both branches return size(), so an empty list gives 0 and a null list throws.
        return terminals.size() > 0 ? terminals.size() : 0;
    }

    // 将视图填充到ViewHolder中
    @Override
    public void onBindViewHolder(final TerminalHolder holder, final int position)
    {
        holder.label.setText(terminals.get(position).getSn()+"("+terminals.get(position).getNum()+"台装)");

        // Both branches set the checkbox so a recycled holder never carries over another row's
        // tick.
        if(terminals.get(position).isChecked())
        {
            holder.checkBox.setChecked(true);
        }
        else
        {
            holder.checkBox.setChecked(false);
        }

        // 点击事件的处理
        holder.container.setOnClickListener(new View.OnClickListener()
        {
            // The position is read at tap time, so it follows moved rows; after a removal it can
            // be RecyclerView.NO_POSITION (-1).
            @Override
            public void onClick(View view)
            {
                // 回调点击事件
                if(clickListener != null)
                    clickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public TerminalHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // 将布局加载视图中
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_terminal_type, parent, false);

        // 创建ViewHolder实例
        return new TerminalHolder(rootView);
    }

    // 条目控件的ViewHolder
    public class TerminalHolder extends RecyclerView.ViewHolder
    {
        public CheckBox checkBox;
        public TextView label;
        public ConstraintLayout container;

        public TerminalHolder(View itemView)
        {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox);
            label = itemView.findViewById(com.hc.shopalliance.R.id.label);
            container = itemView.findViewById(R.id.layoutTerminal);
        }
    }

    // 设置点击事件
    public void setClickListener(TerminalClickListener listener)
    {
        clickListener = listener;
    }

    // 列表条目的点击事件
    public interface TerminalClickListener
    {
        void onItemClick(int position);
    }
}
