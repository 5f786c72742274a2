/*
 * Shows notification rows with a title, message content, an unread dot and a formatted time. One
 * messageType string, fixed at construction, decides the title for every row. Tapping the detail
 * button goes to detailListener, while tapping the row layout goes to deleteListener. removeItem
 * changes the caller's list and updates the rows that follow.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.shopalliance.R;
import com.hc.shopalliance.model.MessageListModel;
import com.hc.shopalliance.util.TextEditUtil;

import java.util.List;

//消息通知列表适配器
public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MessageViewHolder> {
    /**
     * The caller's list object, so removeItem changes the caller's data as well.
     */
    public List<MessageListModel.Data> messageList;
    /**
     * Compared with "0" on every bind, so it must be non-null, and it applies to all rows alike.
     */
    public String messageType = "";//0-系统公告 其他-个人消息
    public View itemView;
    /**
     * Despite its name, this listener receives taps on the whole row layout, and both listeners
     * stay inactive until they are set.
     */
    public MessageDeleteListener deleteListener = null;
    public MessageDetailListener detailListener = null;

    public MessageListAdapter(Context context, List<MessageListModel.Data> messageList, String messageType) {
        this.messageList = messageList;
        this.messageType = messageType;
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, and an empty list gives zero rows.
        if (messageList.size() > 0) {
            return messageList.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(final MessageViewHolder holder, int position) {
        // Every row gets the same title, because this depends only on messageType and not on the
        // message at this position.
        if (messageType.equals("0")) {
            MessageViewHolder.getTitleView(holder).setText("系统公告");
        } else {
            MessageViewHolder.getTitleView(holder).setText("个人消息");
        }
        MessageViewHolder.getContentView(holder).setText(messageList.get(position).getContent() + "");
        // Only an is_read value of 0 shows the dot, and any other value hides it. INVISIBLE keeps
        // the dot's space, so content alignment does not change between read and unread rows.
        if (messageList.get(position).getIs_read() == 0) {
            MessageViewHolder.getUnreadDotView(holder).setVisibility(View.VISIBLE);
        } else {
            MessageViewHolder.getUnreadDotView(holder).setVisibility(View.INVISIBLE);
        }
        // notice_time is parsed with the pattern "yyyy-MM-dd HH:mm:ss" into a numeric time by
        // TextEditUtil, and that number is passed to getNewChatTime to produce the displayed text.
        long time = TextEditUtil.beijingTime2UnixTimestamp(messageList.get(position).getNotice_time(), "yyyy-MM-dd HH:mm:ss");
        String noticeTime = TextEditUtil.getNewChatTime(time);
        MessageViewHolder.getTimeView(holder).setText(noticeTime + "");
        // The detail button has its own listener, separate from the listener on the whole row
        // below.
        MessageViewHolder.getDetailButton(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detailListener != null) {
                    detailListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        // Tapping the row body goes to deleteListener, not detailListener.
        MessageViewHolder.getItemLayout(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deleteListener != null) {
                    deleteListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_message_layout, parent, false);
        return new MessageViewHolder(itemView);
    }

    public void setDeleteListener(MessageDeleteListener listener) {
        this.deleteListener = listener;
    }

    public void setDetailListener(MessageDetailListener listener) {
        this.detailListener = listener;
    }

    /**
     * Indexes outside the list are ignored. With three messages, removeItem(0) leaves two,
     * announces the removal, then calls notifyItemRangeChanged(0, 1).
     */
    public void removeItem(int position) {
        if (position >= 0 && position < messageList.size()) {
            messageList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, messageList.size() - 1);
        }
    }

    /**
     * Caches the six subviews once per inflated row. The static getters only return these fields.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView timeView;
        public ImageView unreadDotView;
        public TextView contentView;
        public ImageButton detailButton;
        public ConstraintLayout itemLayout;

        public MessageViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.time_view);
            unreadDotView = itemView.findViewById(R.id.unread_dot_view);
            titleView = itemView.findViewById(R.id.name_view);
            contentView = itemView.findViewById(R.id.content_view);
            itemLayout = itemView.findViewById(R.id.message_layout);
            detailButton = itemView.findViewById(R.id.detail_button);
        }

        public static TextView getTitleView(MessageViewHolder holder) {
            return holder.titleView;
        }

        public static TextView getTimeView(MessageViewHolder holder) {
            return holder.timeView;
        }

        public static ImageView getUnreadDotView(MessageViewHolder holder) {
            return holder.unreadDotView;
        }

        public static TextView getContentView(MessageViewHolder holder) {
            return holder.contentView;
        }

        public static ImageButton getDetailButton(MessageViewHolder holder) {
            return holder.detailButton;
        }

        public static ConstraintLayout getItemLayout(MessageViewHolder holder) {
            return holder.itemLayout;
        }
    }

    public interface MessageDeleteListener {
        public void onItemClick(int position);
    }

    public interface MessageDetailListener {
        public void onItemClick(int position);
    }
}
