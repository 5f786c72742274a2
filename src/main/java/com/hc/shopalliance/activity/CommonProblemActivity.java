/*
 * Lists frequently asked questions fetched from the server, greets the user by their saved name
 * and offers a contact button. onCreate loads the saved name and substitutes a fixed
 * unverified-user label when it is blank. initView then builds the greeting, wires an empty
 * JSONArray into TitleListAdapter and finally calls loadProblems. The request's success callback
 * refills that same array object and notifies the adapter, so both must exist before loadProblems
 * runs. Tapping an item opens HelpIssueDetailsActivity with that entry's JSON.
 */
package com.hc.shopalliance.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import com.hc.shopalliance.util.ClipboardUtil;
import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.util.PreferenceUtil;
import app.adapter.TitleListAdapter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class CommonProblemActivity extends BaseActivity {

    public ConstraintLayout titleLayout;
    public ImageButton backButton;
    public TextView greetingText;
    public RecyclerView problemList;
    public QMUIRoundButton contactButton;

    public JSONArray problemData;
    public TitleListAdapter problemAdapter;
    public String userName = "";

    public final void initView() {
        titleLayout = findViewById(R.id.title_layout);
        backButton = findViewById(R.id.back_button);
        TextView titleText = findViewById(R.id.title_text);
        //设置标题栏顶部内边距
        titleLayout.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight((Context) this), 0, 0);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        greetingText = findViewById(R.id.user_name_text);
        problemList = findViewById(R.id.problem_list);
        contactButton = findViewById(R.id.contact_button);
        // onCreate never leaves userName empty, so a missing name arrives here as the label 未实名用户
        // and falls to the else branch. An empty saved name therefore shows 您好, 新用户.
        if(!userName.isEmpty() && !userName.equals("未实名用户")){
            greetingText.setText("您好, " +userName);
        }else {
            greetingText.setText("您好, 新用户");
        }
        problemData = new JSONArray();
        problemAdapter = new TitleListAdapter(mActivity,problemData);
        problemList.setLayoutManager(new LinearLayoutManager(mActivity));
        problemList.setAdapter(problemAdapter);
        problemAdapter.setClickListener(new TitleListAdapter.TitleClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putString("typeName", "常见问题");
                // The clicked entry travels as its JSON string under the key dataJSONO. The
                // position is used as an index into problemData.
                bundle.putString("dataJSONO",problemData.getJSONObject(position).toJSONString());
                toClass(HelpIssueDetailsActivity.class,bundle);
            }
        });
        contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // userId and userToken come from BaseActivity. If either is empty, needLogin is
                // called instead of copying the number.
                if(userId.isEmpty() || userToken.isEmpty()){
                    needLogin();
                }else{
                    ClipboardUtil.copy(mActivity, "01012345678");
                }

            }
        });
        loadProblems();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_problem);
        //状态栏设置
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        userName = PreferenceUtil.getString(this, "user_name", "");
        if(userName.isEmpty()){
            userName = "未实名用户";
        }
        String iconUrl = PreferenceUtil.getString(mActivity, "icon", "");
        String userPhone = PreferenceUtil.getString(mActivity, "user_phone", "");
        initView();
    }
    /**
     *  加载常见问题列表
     */
    public final void loadProblems(){
        // Requests the list for the current userId. onFinish does nothing, so a failure only
        // toasts and logs, and the list keeps whatever it held.
        addSubscription(apiStores().loadCommonProblem(userId), new ApiCallback<JSONObject>() {
            @Override
            public void onFailure(String msg) {
                toastShow(msg);
                Logger.log("*************获取常见问题 data = "+msg);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(JSONObject data) {
                if(data == null){
                    Logger.log("*************获取常见问题 数据获取失败: data = null");
                    return;
                }
                // Concatenation turns a missing code or msg into the text null rather than
                // throwing. Any code whose text contains 200 counts as success.
                String codeStr = ""+data.get("code");
                String msgStr = ""+data.get("msg");
                if(codeStr.contains("200")){
                    // Clearing before addAll replaces the list instead of appending to it, so a
                    // repeated load shows each problem once.
                    problemData.clear();
                    JSONArray jsonArray = data.getJSONArray("data");
                    problemData.addAll(jsonArray);
                    problemAdapter.notifyDataSetChanged();
                } else{
                    Logger.log("***************获取常见问题 数据返回失败 msg = "+msgStr);
                    toastShow(msgStr);
                }
            }
        });
    }
}
