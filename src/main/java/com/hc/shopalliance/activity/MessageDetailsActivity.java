/*
 * Shows one notice whose fields arrive as extras on the launching Intent, and asks the server to
 * mark it read when the extras say it is unread. onCreate copies the extras into fields before
 * calling initView, because initView reads those fields to fill the views and to decide whether to
 * call markAsRead. markAsRead sends the request through the base class's addSubscription and
 * reacts to the response code.
 */
package com.hc.shopalliance.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSONObject;
import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.hc.shopalliance.util.TextEditUtil;

import com.hc.shopalliance.utils.DensityUtil;
import com.hc.shopalliance.utils.StatusBarUtils;
import com.hc.shopalliance.util.Logger;

/**
 * 消息详情页面
 */
public class MessageDetailsActivity extends BaseActivity {

    public ImageButton backButton;

    public ConstraintLayout titleBar;

    public TextView timeView;

    public TextView titleView;

    public TextView contentView;

    public String noticeId;
    public String title;
    public String content;
    public String noticeTime;
    public String isRead;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_details);

        StatusBarUtils.setTranslucent(this);
        StatusBarUtils.setLightMode(this);

        Bundle bundle = getIntent().getExtras();
        // A missing key falls back to an empty string, and is_read falls back to "0", so a notice
        // opened without that key counts as unread.
        noticeId = bundle.getString("notice_id", "");
        title = bundle.getString("title", "");
        content = bundle.getString("content", "");
        noticeTime = bundle.getString("notice_time", "");
        isRead = bundle.getString("is_read", "0");

        initView();
    }

    public final void initView() {
        backButton = (ImageButton) findViewById(R.id.ib_back);
        final TextView textView = (TextView) findViewById(R.id.tvTitleBarCenter);
        titleBar = (ConstraintLayout) findViewById(R.id.cl_titleBar);
        // Top padding equal to the status bar height keeps the title bar below the status bar,
        // which the translucent setting lets content draw under.
        titleBar.setPadding(0, StatusBarUtils.getStatusBarHeight(MessageDetailsActivity.this), 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        timeView = (TextView) findViewById(R.id.tv_time);
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_Content);

        // noticeTime must match the pattern yyyy-MM-dd HH:mm:ss to be parsed into a Unix
        // timestamp, which getNewChatTime turns into the display text; the + "" converts that
        // result to a string.
        long beijingTime2UnixTimestamp = TextEditUtil.beijingTime2UnixTimestamp(noticeTime, "yyyy-MM-dd HH:mm:ss");
        timeView.setText(TextEditUtil.getNewChatTime(beijingTime2UnixTimestamp) + "");
        titleView.setText(title);
        contentView.setText(content);

        //未读消息 则标记已读
        if(isRead.equals("0")) {
            // Only the exact string "0" triggers the request, so a value of "1" or anything else
            // skips it.
            markAsRead();
        }
    }

    /**
     * 标记已读
     */
    public final void markAsRead(){
        // Sends noticeId with the user id and token held by the base class; the reply is read as a
        // raw JSON object rather than a model.
        addSubscription(apiStores().loadSetRead(userId, userToken, noticeId), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (data == null) {
                    Logger.e("*************标记消息已读 数据获取失败: data = null");
                } else {
                    //解析
                    String code = data.get("code") + "";
                    String msg = data.get("msg") + "";

                    // The code is matched with contains, and "200" is tested first, so any code
                    // text containing "200" counts as success; a code containing "401" hands off
                    // to toLoginClass.
                    if (code.contains("200")) {
                        //标记成功 无需处理
                    } else if (code.contains("401")) {
                        toLoginClass();
                    } else {
                        Logger.e("***************标记消息已读 数据返回失败 msg = " + msg);
                        // Shows the server's message as a toast with Gravity.BOTTOM and a value of
                        // 18 dp converted to pixels.
                        toastShow(msg, Gravity.BOTTOM, 0, DensityUtil.dp2px(18), 0);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // On a request failure the notice stays unread on the server; the error is only
                // logged and shown, and nothing retries it.
                Logger.e("*************标记消息已读 请求失败 msg = " + msg);
                toastShow(msg, Gravity.BOTTOM, 0, DensityUtil.dp2px(18), 0);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
