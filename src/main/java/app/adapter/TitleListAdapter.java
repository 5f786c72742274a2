/*
 * Lists titles held in a fastjson JSONArray, with each row numbered from 1 and followed by the
 * "title" value of the object at that index. Taps on a row's container are passed as the adapter
 * position to the listener set through setClickListener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hc.shopalliance.R;

public class TitleListAdapter extends RecyclerView.Adapter<TitleListAdapter.TitleHolder>
{
    // 列表数据
    public JSONArray titles;
    /**
     * Overwritten on every inflate, so it only refers to the latest row created.
     */
    public View rootView;

    // 列表条目的点击事件
    public TitleClickListener clickListener = null;

    // 构造器
    public TitleListAdapter(Context context, JSONArray titles)
    {
        // 传入数据列表
        this.titles = titles;
    }

    @Override
    public int getItemCount()
    {
        // Both branches return size(), so an empty array gives 0 and a null one throws.
        return titles.size() > 0 ? titles.size() : 0;
    }

    // 将视图填充到ViewHolder中
    @Override
    public void onBindViewHolder(final TitleHolder holder, final int position)
    {
        // 第一步：引用FastJson框架的JSONObject类获取Json的对象
        JSONObject jsonObject = titles.getJSONObject(position);

        // Numbering is position plus one, so index 0 shows "1." before its title. A missing
        // "title" key prints "null".
        holder.titleView.setText((position+1) + "." + jsonObject.get("title"));

        // 点击事件的处理
        holder.container.setOnClickListener(new View.OnClickListener()
        {
            // getAdapterPosition() is read at tap time so the index stays correct after items
            // move; it is -1 (NO_POSITION) for a row just removed.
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
    public TitleHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // 将布局加载视图中
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title_list, parent, false);

        // 创建ViewHolder实例
        return new TitleHolder(rootView);
    }

    // 条目控件的ViewHolder
    public class TitleHolder extends RecyclerView.ViewHolder
    {
        public TextView titleView;
        public ConstraintLayout container;

        public TitleHolder(View itemView)
        {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            container = itemView.findViewById(R.id.container);
        }
    }

    // 设置点击事件
    public void setClickListener(TitleClickListener listener)
    {
        clickListener = listener;
    }

    // 列表条目的点击事件
    public interface TitleClickListener
    {
        void onItemClick(int position);
    }
}
