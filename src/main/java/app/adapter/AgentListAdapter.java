/*
 * Binds a list of AgentListModel.Agent_list entries into RecyclerView rows. Each row shows a
 * Glide-loaded avatar, a combined name/level/phone line, a volume figure, a customer total, a
 * registration time and a colored real-name status label. onCreateViewHolder inflates
 * item_agent_list, and AgentViewHolder looks up the row's child views once. onBindViewHolder then
 * fills those views from the entry at the given position. Clicks on a row's container go to an
 * optional ItemClickListener set through setListener, which receives the holder's adapter position
 * at click time.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hc.shopalliance.R;
import com.hc.shopalliance.model.AgentListModel;
import com.hc.shopalliance.util.TextEditUtil;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class AgentListAdapter extends RecyclerView.Adapter<AgentListAdapter.AgentViewHolder> {

    /**
     * Stored by reference rather than copied, and read on every count and bind, so changes to the
     * caller's list show after the adapter is notified. It must not be null.
     */
    public List<AgentListModel.Agent_list> agents;
    public View inflatedView;
    public Context context;
    /**
     * Stays null until setListener is called, and row clicks do nothing while it is null.
     */
    public ItemClickListener listener = null;

    public AgentListAdapter(Context context, List<AgentListModel.Agent_list> agents) {
        this.context = context;
        this.agents = agents;
    }

    public static ItemClickListener getListener(AgentListAdapter adapter) {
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
        // Gives 0 for an empty list and the entry count otherwise; for example, 5 agents give 5.
        int count = 0;
        if (agents.size() > 0) {
            count = agents.size();
        }
        return count;
    }

    /**
     * The lint check is suppressed because Context.getColor, used in the status switch below,
     * needs API level 23.
     */
    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(AgentViewHolder holder, final int position) {

        // Only the last row hides v_click; for example, with 4 agents position 3 gets GONE and
        // positions 0 to 2 get VISIBLE. Both branches set it because a recycled holder may still
        // carry the other state.
        if (position == agents.size() - 1) {
            AgentViewHolder.getClickView(holder).setVisibility(View.GONE);
        } else {
            AgentViewHolder.getClickView(holder).setVisibility(View.VISIBLE);
        }

        //获取相关数据
        String iconUrl = agents.get(position) .getIcon() + "";
        // Appending "" turns each field into text, and a null field becomes the text "null"
        // instead of throwing.
        String nameText = agents.get(position).getUser_name() + "";
        String level = agents.get(position).getLevel() + "";
        String phone = agents.get(position).getUser_phone() + "";
        //将数据显示
        Glide.with(context).load(iconUrl).centerCrop().placeholder(R.drawable.icon_def_touxiang).into(AgentViewHolder.getIcon2(holder));
        // Joins the processed name, "V" plus the level, and the processed phone with four-space
        // gaps; for example, level 3 puts "    V3    " between name and phone.
        AgentViewHolder.getNameText(holder).setText(TextEditUtil.nameToEncrypt(nameText) + "    V" + level + "    " + TextEditUtil.phoneToEncrypt(phone));
        AgentViewHolder.getVolumeText(holder).setText(agents.get(position).getVolume() + "");
        AgentViewHolder.getTotalAgentText(holder).setText("总客户数：" + agents.get(position).getTotal_agent());
        AgentViewHolder.getCreateTimeText(holder).setText("注册时间：" + agents.get(position).getCreate_time());

        //实名状态
        int real_status = agents.get(position).getReal_status();
        // Only statuses 0, 1 and 2 set the label and color. Any other value leaves whatever a
        // recycled holder last showed.
        switch (real_status) {
            case 0:
                AgentViewHolder.getStatusText(holder).setTextColor(context.getColor(R.color.orange));
                AgentViewHolder.getStatusText(holder).setText("未实名");
                break;
            case 1:
                AgentViewHolder.getStatusText(holder).setTextColor(context.getColor(R.color.green));
                AgentViewHolder.getStatusText(holder).setText("已实名");
                break;
            case 2:
                AgentViewHolder.getStatusText(holder).setTextColor(context.getColor(R.color.green));
                AgentViewHolder.getStatusText(holder).setText("实名已绑卡");
                break;
        }

        //点击事件处理
        AgentViewHolder.getContainer(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public AgentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflatedView keeps only the most recently inflated row, because each call overwrites it.
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_agent_list, parent, false);
        return new AgentViewHolder(inflatedView);
    }

    /**
     * Caches the row's child views by id so that binding does not repeat findViewById; the static
     * getters just return these fields.
     */
    public class AgentViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout container;
        public QMUIRadiusImageView icon;
        public TextView nameText, volumeText, totalAgentText, createTimeText, statusText;
        public View clickView;

        public AgentViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            icon = itemView.findViewById(R.id.iv_icon2);
            nameText = itemView.findViewById(R.id.tv_name);
            volumeText = itemView.findViewById(R.id.tv_volume);
            totalAgentText = itemView.findViewById(R.id.tv_total_agent);
            createTimeText = itemView.findViewById(R.id.tv_time);
            statusText = itemView.findViewById(R.id.tv_status);
            clickView = itemView.findViewById(R.id.v_click);
        }

        public static ConstraintLayout getContainer(AgentViewHolder holder) {
            return holder.container;
        }

        public static QMUIRadiusImageView getIcon2(AgentViewHolder holder) {
            return holder.icon;
        }

        public static TextView getNameText(AgentViewHolder holder) {
            return holder.nameText;
        }

        public static TextView getVolumeText(AgentViewHolder holder) {
            return holder.volumeText;
        }

        public static TextView getTotalAgentText(AgentViewHolder holder) {
            return holder.totalAgentText;
        }

        public static TextView getCreateTimeText(AgentViewHolder holder) {
            return holder.createTimeText;
        }

        public static TextView getStatusText(AgentViewHolder holder) {
            return holder.statusText;
        }

        public static View getClickView(AgentViewHolder holder) {
            return holder.clickView;
        }

    }

}
