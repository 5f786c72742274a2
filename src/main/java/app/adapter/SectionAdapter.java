/*
 * Shows grouped sections, each with a title, a content text and a nested list of notices. Each
 * section is a JSON object read by key: "title", "content" and the array "data_list". Binding
 * builds a fresh NoticeAdapter over a new JSONArray for the section and attaches it to the
 * holder's inner list. It then copies the section's items in and notifies the adapter.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hc.shopalliance.R;

/**
 * 分组列表适配器
 */
public class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.SectionViewHolder> {

    public Context context;
    public JSONArray sections;
    public View rootView; // 布局视图

    public SectionAdapter(Context context, JSONArray sections) {
        this.context = context;
        this.sections = sections;
    }

    @Override
    public SectionAdapter.SectionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notice_section_item, viewGroup, false);
        return new SectionViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(SectionAdapter.SectionViewHolder sectionViewHolder, int i) {

        // Missing title or content keys end up as the text "null", because the values below are
        // concatenated with "".
        JSONObject section = sections.getJSONObject(i);
        // 标题
        String month = "" + section.get("title");
        // 内容
        String count = "" + section.get("content");

        // 设置文本
        sectionViewHolder.getTitleText().setText(month + "");
        sectionViewHolder.getContentText().setText(count + "");

        // A new adapter on every bind means a recycled row never shows the notices of the section
        // it held before.
        JSONArray notices = new JSONArray();
        NoticeAdapter adapter = new NoticeAdapter(context, notices);

        sectionViewHolder.getInnerList().setAdapter(adapter);

        // clear has no effect on the new array; the items are copied in after the adapter is
        // attached, and notifyDataSetChanged makes the inner list read them.
        notices.clear();
        notices.addAll(section.getJSONArray("data_list"));
        adapter.notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        // Equals the array size; 0 when empty.
        return sections.size() > 0 ? sections.size() : 0;
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText; // 标题
        public TextView contentText; // 内容
        public RecyclerView innerList; // 内部列表

        public SectionViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.item_title);
            contentText = view.findViewById(R.id.notice_section_item_count);

            innerList = view.findViewById(R.id.notice_section_item_inner_list);
            // The inner list gets its linear layout manager once, when the holder is created;
            // binds only swap its adapter.
            innerList.setLayoutManager(new LinearLayoutManager(getContext(SectionAdapter.this)));

        }

        public TextView getTitleText() {
            return titleText;
        }

        public TextView getContentText() { return contentText; }

        public RecyclerView getInnerList() { return innerList; }

    }

    /**
     * Lets the inner holder class reach the adapter's context through a static call.
     */
    private static Context getContext(SectionAdapter adapter) {
        return adapter.context;
    }
}
