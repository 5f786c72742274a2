/*
 * Displays notices from a JSON array as rows of title and body text. Each bind reads the JSON
 * object at the row's position and copies its title and content fields into the row's two text
 * views. No click handling is attached.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hc.shopalliance.R;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeViewHolder> {

    /**
     * Overwritten by every inflate, so it refers only to the newest row.
     */
    public View rootView;

    public JSONArray notices;

    public NoticeAdapter(Context context, JSONArray notices) {
        this.notices = notices;
    }

    @Override
    public void onBindViewHolder(@NonNull NoticeViewHolder holder, int position) {
        JSONObject object = notices.getJSONObject(position);
        // A missing field reads as null, and the concatenation renders it as the text null.
        String title = object.get("title") + "";
        String content = object.get("content") + "";
        holder.titleText.setText(title + "");
        holder.contentText.setText(content + "");
    }

    @Override
    public int getItemCount() {
        // Returns the array size, or 0 when empty; the array must not be null.
        return notices.size() > 0 ? notices.size() : 0;
    }

    @NonNull
    @Override
    public NoticeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notice_item, parent, false);
        return new NoticeViewHolder(rootView);
    }

    public class NoticeViewHolder extends RecyclerView.ViewHolder{
        public TextView contentText;
        public TextView titleText;

        public NoticeViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.item_title);
            contentText = itemView.findViewById(R.id.notice_content);
        }
    }
}
