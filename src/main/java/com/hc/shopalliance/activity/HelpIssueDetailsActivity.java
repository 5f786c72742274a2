/*
 * Shows one help item, passed in the intent as a JSON string, as a text panel, an image list or a
 * video player, chosen by the item's type field. onCreate reads the extras; initView must run
 * before showContent, because showContent writes into the views, the image array and the adapter
 * that initView creates. Only one of the three panels is made visible. The image list is filled by
 * changing the array it shares with its adapter. The video starts at once and is then paused,
 * resumed and stopped along with the activity.
 */
package com.hc.shopalliance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;

import com.hc.shopalliance.util.Logger;
import app.adapter.DetailImageAdapter;
import com.hc.shopalliance.utils.StatusBarUtils;

public class HelpIssueDetailsActivity extends BaseActivity {
    public ImageButton backButton;//返回按钮
    public ConstraintLayout titleBar;//顶部标题栏
    public TextView titleText;//标题文字
    public TextView numberedTitleText;//带编号标题文字
    public TextView contentText;//下级列表内容

    public VideoView videoView;//视频
    public ConstraintLayout textLayout;//文本布局
    public ConstraintLayout imageLayout;//图片布局
    public ConstraintLayout videoLayout;//视频布局

    /**
     * Zero-based index of the item in the list it came from; it is shown one-based in front of the
     * text title.
     */
    public int position = 0;//下级列表位置
    public String typeName = "";//下级列表名称
    public String dataJson = "";//下级列表数据
    public RecyclerView imageList;//列表
    public JSONArray imageUrls;//图片链接数组
    public DetailImageAdapter imageAdapter;//图片适配器

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_issue_details);//指定Activity绘制的UI布局
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setLightStatusBarText(this);//将状态栏字体改为浅色

        //获取传来的数据
        position = getIntent().getExtras().getInt("position", 0);
        // The item JSON is read under the key dataJSONO; if the key is absent, the empty default
        // is used.
        typeName = getIntent().getExtras().getString("typeName", "");
        dataJson = getIntent().getExtras().getString("dataJSONO", "");

        //初始化控件
        initView();

        //加载不同内容
        showContent();
    }

    public MediaController mediaController;//供视频播放使用
    public final void showContent(){
        JSONObject dataJSONO = JSON.parseObject(dataJson);
        // The type text is tested in order, so any text containing 1 takes the text branch even if
        // it also contains 2. A missing type becomes the text null and falls through to the video
        // branch.
        String type = "" + dataJSONO.get("type");//类型(1:文本、2:图片、其他:视频)
        if (type.contains("1")){
            //文本
            textLayout.setVisibility(View.VISIBLE);
            imageLayout.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);

            // The addition runs left to right before the string join, so position 0 gives the
            // prefix 1. followed by the title.
            numberedTitleText.setText(position + 1 + "." + dataJSONO.get("title"));
            contentText.setText("" + dataJSONO.get("content"));

        }else if (type.contains("2")){
            //图片
            textLayout.setVisibility(View.GONE);
            imageLayout.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);

            titleText.setText("" + dataJSONO.get("title"));
            //由逗号分隔的字符串转换为数组形式
            String details_img = dataJSONO.get("content") + "";
            //拼装字符串为["图1 URL","图2 URL","图3 URL",...]形式
            String details_img2 = "[\"" +details_img +"\"]";
            // Turns comma-separated URLs into a JSON array literal. Content a,b becomes ["a","b"]
            // and parses into two strings; content with no comma gives a one-element array, and
            // empty content gives one empty string.
            String details_img3 = details_img2.replace(",","\",\"");

            Logger.info( "*********图片字符串转换为数组 details_img = " + details_img3);
            // imageUrls is the same array object given to the adapter in initView, so it is
            // cleared and refilled in place; a new array would not reach the adapter.
            imageUrls.clear();//清空内容，防止无数据时原本的数据显示
            JSONArray imageUrls_temp = JSON.parseArray("" + details_img3);
            imageUrls.addAll(imageUrls_temp);//重新添加
            imageAdapter.notifyDataSetChanged();//刷新列表
        }else {
            //视频
            textLayout.setVisibility(View.GONE);
            imageLayout.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);

            titleText.setText("" + dataJSONO.get("title"));//标题文字
            String details_video = "" + dataJSONO.get("content");//提取出视频链接
            // The controller is created only in this branch, so it stays null for text and image
            // items.
            mediaController = new MediaController(this);//视频播放控制器
            videoView.setMediaController(mediaController);//绑定播放控制器
            videoView.setVideoPath(details_video);//指定播放视频的链接
            mediaController.setMediaPlayer(videoView);//绑定播放器
            videoView.requestFocus();
            // Playback begins as soon as the item opens; onPause, onResume and onStop then control
            // the same view.
            videoView.start();
        }
    }

    public final void initView() {
        backButton = findViewById(R.id.image_title_left_back);//返回按钮
        titleText = findViewById(R.id.text_title_center);//标题文字
        titleBar = findViewById(R.id.layout_title_bar);//顶部标题栏
        titleBar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);//解决状态栏与标题栏重叠的问题。

        //注册返回按钮点击事件
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //设置标题文字
        titleText.setText(typeName);

        numberedTitleText = findViewById(R.id.text_title_content);//带编号标题文字
        contentText = findViewById(R.id.text_content_content);//下级列表内容

        textLayout = findViewById(R.id.layout_text_content);//文本布局
        imageLayout = findViewById(R.id.layout_image_content);//图片布局
        videoView = findViewById(R.id.vv_content_video);//视频
        videoLayout = findViewById(R.id.layout_video_content);//视频布局

        //设置展示列表
        imageList = findViewById(R.id.recycler_image_content);//图片展示列表
        // Starts empty and is shared with the adapter; showContent fills it later.
        imageUrls = new JSONArray();
        imageAdapter = new DetailImageAdapter(this, imageUrls);
        // One column, laid out vertically, with vertical scrolling turned off so the list itself
        // never scrolls.
        imageList.setLayoutManager(new GridLayoutManager(mActivity, 1, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁止recyclerView滚动
            }
        });
        imageList.setNestedScrollingEnabled(false);
        imageList.setHasFixedSize(true);
        imageList.setFocusable(false);
        // Keeps up to 600 off-screen item views ready instead of sending them to the recycle pool,
        // so rows that come back are not bound again.
        imageList.setItemViewCacheSize(600);
        // A new pool used only by this list, so its recycled views are not shared with any other
        // RecyclerView.
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        imageList.setRecycledViewPool(pool);
        imageList.setAdapter(imageAdapter);

    }

    @Override
    public void onPause() {
        super.onPause();
        //暂停播放
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //重新开始
        if (videoView != null) {
            videoView.resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束播放，释放资源
        if (videoView != null) {
            // stopPlayback releases the player; when the screen comes back, the resume call in
            // onResume is what reopens the same video path.
            videoView.stopPlayback();
        }
    }
}
