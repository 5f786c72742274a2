/*
 * Binds TeamAgentModel.Data entries into item_team_agent rows. Each row shows an avatar, a name
 * line ending in the level, a phone line and a dist label. onCreateViewHolder inflates the row and
 * TeamAgentViewHolder caches its views. onBindViewHolder fills them from the entry at the position
 * and attaches a click handler that passes the current adapter position to the optional
 * ItemClickListener. The entry list is held by reference, so every count and bind reads it live.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hc.shopalliance.R;
import com.hc.shopalliance.model.TeamAgentModel;
import com.hc.shopalliance.util.TextEditUtil;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class TeamAgentAdapter extends RecyclerView.Adapter<TeamAgentAdapter.TeamAgentViewHolder> {

    public List<TeamAgentModel.Data> agents;
    public View inflatedView;
    public Context context;
    /**
     * Stays null until setListener is called, and row clicks are ignored while it is null.
     */
    public ItemClickListener listener = null;

    public TeamAgentAdapter(Context context, List<TeamAgentModel.Data> agents) {
        this.context = context;
        this.agents = agents;
    }

    public static ItemClickListener getListener(TeamAgentAdapter adapter) {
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
        // Gives 0 for an empty list and the entry count otherwise.
        int count = 0;
        if (agents.size() > 0) {
            count = agents.size();
        }
        return count;
    }

    @Override
    public void onBindViewHolder(TeamAgentViewHolder holder, final int position) {

        //获取相关数据
        String iconUrl = agents.get(position).getIcon() + "";
        // Appending "" turns each field into text, so a null field shows as "null" instead of
        // failing.
        String nameText = agents.get(position).getUser_name() + "";
        String phone = agents.get(position).getUser_phone() + "";
        //将数据显示
        Glide.with(context).load(iconUrl).centerCrop().placeholder(R.drawable.icon_def_touxiang).into(TeamAgentViewHolder.getIcon3(holder));
        // The name text ends with four spaces, "V" and the level; for example, level 2 ends in "
        // V2".
        TeamAgentViewHolder.getNameText(holder).setText(TextEditUtil.nameToEncrypt(TextEditUtil.nameToEncrypt(nameText) + "") + "    V" + agents.get(position).getLevel());
        TeamAgentViewHolder.getPhoneText(holder).setText(TextEditUtil.phoneToEncrypt(phone) + "(");
        // The dist value is followed by a fixed suffix; for example, 1 gives "1级客户".
        TeamAgentViewHolder.getDistText(holder).setText(agents.get(position).getDist() + "级客户");

        //点击事件处理
        TeamAgentViewHolder.getContainer(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public TeamAgentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflatedView only remembers the most recent row inflated.
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_agent, parent, false);
        return new TeamAgentViewHolder(inflatedView);
    }

    /**
     * Looks up the row's views once by id; this layout's clickable container id is item_container.
     */
    public class TeamAgentViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout container;
        public QMUIRadiusImageView icon;
        public TextView nameText, phoneText, distText;

        public TeamAgentViewHolder(View itemView) {
            super(itemView);
            phoneText = itemView.findViewById(R.id.tv_phone);
            distText = itemView.findViewById(R.id.tv_dist);
            nameText = itemView.findViewById(R.id.tv_name);
            icon = itemView.findViewById(R.id.iv_icon2);
            container = itemView.findViewById(R.id.item_container);
        }

        public static QMUIRadiusImageView getIcon3(TeamAgentViewHolder holder) {
            return holder.icon;
        }

        public static TextView getNameText(TeamAgentViewHolder holder) {
            return holder.nameText;
        }

        public static TextView getPhoneText(TeamAgentViewHolder holder) {
            return holder.phoneText;
        }

        public static TextView getDistText(TeamAgentViewHolder holder) {
            return holder.distText;
        }

        public static ConstraintLayout getContainer(TeamAgentViewHolder holder) {
            return holder.container;
        }
    }
}
