/*
 * Shows a list of agent rows in a RecyclerView, one layout_new_agent_item row per
 * NewAgentModel.Agent_list entry. onCreateViewHolder inflates a row and AgentViewHolder finds its
 * views once. onBindViewHolder then fills those views from the list item at each position. The
 * list given to the constructor is held by reference and read on every bind, so the adapter must
 * be notified whenever that list changes.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hc.shopalliance.R;
import com.hc.shopalliance.model.NewAgentModel;
import com.hc.shopalliance.util.TextEditUtil;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class AgentAdapter extends RecyclerView.Adapter<AgentAdapter.AgentViewHolder> {

    /**
     * Used only by Glide to load avatars in onBindViewHolder.
     */
    private Context context;
    private List<NewAgentModel.Agent_list> items;

    private View rootView;

    public AgentAdapter(Context context, List<NewAgentModel.Agent_list> items) {
        this.context=context;
        this.items=items;
    }

    @NonNull
    @Override
    public AgentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_new_agent_item,parent,false);
        return new AgentViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull AgentViewHolder holder, int position) {

        // Both branches set the divider because holders are recycled, and a row that hid its
        // divider as the last item may later be bound to an earlier position. With 3 items, only
        // position 2 hides it.
        if (position==items.size()-1) {
            holder.divider.setVisibility(View.GONE);
        }
        else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        //头像
        String avatarImage = items.get(position).getIcon()+"";
        // Glide shows default_image until the avatar loads, then centre-crops the image into the
        // rounded image view.
        Glide.with(context).load(avatarImage).centerCrop().placeholder(R.drawable.default_image).into(holder.avatarImage);

        //名字与手机号
        String userName = items.get(position).getUser_name()+"";
        String userPhone = items.get(position).getUser_phone()+"";
        // The name and phone pass through TextEditUtil and share one text view, separated by four
        // spaces.
        holder.nameText.setText(TextEditUtil.nameToEncrypt(userName)+"    "+TextEditUtil.phoneToEncrypt(userPhone));

        int machines =  items.get(position).getMachines();
        holder.machinesText.setText(machines+"");

        //注册时间
        String registerTime = items.get(position).getCreate_time();
        holder.createTimeText.setText("注册时间："+registerTime);

        //实名状态
        int realStatus = items.get(position).getReal_status();

        // Maps real_status codes to labels: 0 is not verified, 1 is verified, and 2 is verified
        // with a bound card.
        switch (realStatus) {
            case 0:
                holder.statusText.setText("未实名");
                break;
            case 1:
                holder.statusText.setText("已实名");
                break;
            case 2:
                holder.statusText.setText("已实名已绑卡");
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Equivalent to items.size(), so an empty list yields zero rows.
        return items.size()>0?items.size():0;
    }

    public class AgentViewHolder extends RecyclerView.ViewHolder {

        private QMUIRadiusImageView avatarImage;
        private TextView nameText;
        private TextView machinesText;
        private TextView createTimeText;
        private TextView statusText;
        private View divider;

        public AgentViewHolder(View itemView) {
            super(itemView);
            avatarImage = itemView.findViewById(R.id.agent_avatar_image);
            nameText = itemView.findViewById(R.id.merchant_text);
            machinesText = itemView.findViewById(R.id.agent_machines_text);
            createTimeText = itemView.findViewById(R.id.time_text);
            statusText = itemView.findViewById(R.id.agent_real_status_text);
            divider = itemView.findViewById(R.id.agent_divider);
        }
    }
}
