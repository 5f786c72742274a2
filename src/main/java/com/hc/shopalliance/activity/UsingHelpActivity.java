/*
 * Lists help entries fetched from the server and opens a detail screen for the tapped one.
 * initView attaches an adapter that shares the helpData array, registers the click handler, then
 * calls loadUsingHelp. The request's success callback refills that same array and notifies the
 * adapter. On tap, the entry at that position is serialized to a JSON string and passed in a
 * Bundle to HelpIssueDetailsActivity.
 */
package com.hc.shopalliance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.utils.StatusBarUtils;

import app.adapter.TitleListAdapter;

/**
 * 使用帮助: 帮助条目列表, 点击打开 HelpIssueDetailsActivity 查看文字、图片或视频
 */
public class UsingHelpActivity extends BaseActivity {

    public View titleBar;//顶部标题栏
    public ImageButton backButton;//返回按钮
    public TextView titleText;//标题文字
    public RecyclerView helpList;//帮助列表
    public JSONArray helpData;//帮助数据
    public TitleListAdapter helpAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_using_help);
        StatusBarUtils.setTranslucent(this);
        StatusBarUtils.setLightMode(this);
        initView();
    }

    public final void initView() {
        titleBar = findViewById(R.id.layout_title_bar);
        backButton = findViewById(R.id.image_title_left_back);
        titleText = findViewById(R.id.text_title_center);
        titleBar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        backButton.setOnClickListener(v -> finish());
        titleText.setText("使用帮助");

        helpList = findViewById(R.id.using_help_list);
        // 适配器持有同一个数组, 加载后清空再填充
        helpData = new JSONArray();
        helpAdapter = new TitleListAdapter(mActivity, helpData);
        helpList.setLayoutManager(new LinearLayoutManager(mActivity));
        helpList.setAdapter(helpAdapter);
        // The position comes from the adapter and indexes helpData directly, so it matches only
        // while the adapter and helpData hold the same contents.
        helpAdapter.setClickListener(new TitleListAdapter.TitleClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putString("typeName", "使用帮助");
                // The detail screen receives three extras: the entry as a JSON string under
                // "dataJSONO", the list position, and the fixed type name.
                bundle.putString("dataJSONO", helpData.getJSONObject(position).toJSONString());
                toClass(HelpIssueDetailsActivity.class, bundle);
            }
        });
        // Loading starts only after the adapter is attached, so even a fast response has a list to
        // refresh.
        loadUsingHelp();
    }

    /**
     * 加载使用帮助列表
     */
    public final void loadUsingHelp() {
        addSubscription(apiStores().loadUsingHelp(), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (data == null) {
                    Logger.error("*************获取使用帮助 数据获取失败: data = null");
                    return;
                }
                // Concatenating with "" turns a missing key into the text "null". That fails the
                // "200" check and falls through to the error branch, which toasts msg.
                String code = "" + data.get("code");
                String msg = "" + data.get("msg");
                if (code.contains("200")) {
                    // Clearing first keeps a reload from appending duplicates of entries already
                    // shown.
                    helpData.clear();
                    helpData.addAll(data.getJSONArray("data"));
                    helpAdapter.notifyDataSetChanged();
                } else {
                    Logger.error("*************获取使用帮助 数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.error("*************获取使用帮助 msg = " + msg);
                toastShow(msg);
            }

            // No cleanup is needed when the request ends, so this callback is empty.
            @Override
            public void onFinish() {
            }
        });
    }
}
