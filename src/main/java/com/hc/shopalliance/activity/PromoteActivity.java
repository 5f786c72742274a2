/*
 * Shows promotion posters from the server in a horizontal list that swipes one page at a time.
 * When a logged-in user taps a poster, its id, image URL, QR size and margin ratios are packed
 * into a JSON string, and PromoteDetailsActivity is opened with that string. onCreate has to call
 * initView before loadPromoteList, because the network callback fills promoteList and notifies the
 * adapter, and both are created in initView. The adapter is built on the same list instance, so
 * the callback changes that list in place instead of replacing it.
 */
package com.hc.shopalliance.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.shopalliance.utils.DensityUtil;
import com.hc.shopalliance.utils.StatusBarUtils;
import app.adapter.PromoteAdapter;
import com.hc.shopalliance.util.Logger;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.SnapHelper;

import com.alibaba.fastjson.JSONObject;
import com.hc.shopalliance.R;
import com.hc.shopalliance.base.BaseActivity;
import com.hc.shopalliance.model.PromoteModel;
import com.hc.shopalliance.retrofit.ApiCallback;

import java.util.ArrayList;
import java.util.List;

/*推广海报列表Activity*/
public class PromoteActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public PromoteAdapter adapter;
    public LinearLayoutManager layoutManager;
    public ConstraintLayout titleLayout;
    public ImageButton backButton;
    /**
     * The adapter holds this exact list object, so refreshes must clear and refill it; assigning a
     * new list to the field would leave the adapter showing the old one.
     */
    public List<PromoteModel.Data> promoteList;
    public SnapHelper snapHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promote);
        StatusBarUtils.setTranslucent(PromoteActivity.this);
        StatusBarUtils.setDarkFont(PromoteActivity.this);
        initView();
        loadPromoteList();
    }

    public final void initView() {
        backButton = findViewById(R.id.platform_details_back);
        TextView pageTitle = findViewById(R.id.platform_details_title);
        titleLayout = findViewById(R.id.title_layout);
        // The status bar is made translucent in onCreate, so the title bar gets top padding equal
        // to the status bar height to keep its contents out from under it.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(PromoteActivity.this);
        titleLayout.setPadding(0, statusBarHeight, 0, 0);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.promote_list);
        promoteList = new ArrayList<>();

        // Horizontal and not reversed, so the first poster returned by the server sits at the
        // left.
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PromoteAdapter(mActivity, promoteList);
        recyclerView.setAdapter(adapter);

        // PagerSnapHelper makes each fling settle on exactly one poster, which gives the list its
        // page-by-page swiping.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        adapter.setListener(new PromoteAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // userId and userToken come from BaseActivity; if either is empty the user is sent
                // to login and no detail page is opened.
                if (userId.isEmpty() || userToken.isEmpty()) {
                    needLogin();
                } else {
                    // These keys are the ones loadPictureData in PromoteDetailsActivity reads
                    // back. The id and URL are joined with "" so they are stored as strings, and a
                    // null becomes "null". Size and margins are stored as raw values, and the
                    // receiver reads them with getBigDecimal, so they must be numeric.
                    JSONObject pictureJson = new JSONObject();
                    pictureJson.put("", promoteList.get(pos).getId() + "");
                    pictureJson.put("img_url", promoteList.get(pos).getImg_url() + "");
                    pictureJson.put("img_size", promoteList.get(pos).getImg_size());
                    pictureJson.put("left_margin", promoteList.get(pos).getLeft_margin());
                    pictureJson.put("top_margin", promoteList.get(pos).getTop_margin());
                    String pictureData = pictureJson.toJSONString();//获取推广海时需同时获取的参数
                    Bundle bundle = new Bundle();
                    bundle.putString("picture_data", pictureData);
                    toClass(PromoteDetailsActivity.class, bundle);//跳转到推广海报详情时需传递背景图、和二维码位置参数
                }
            }
        });
    }

    /*获取推广海报列表*/
    public final void loadPromoteList() {
        addSubscription(apiStores().loadImgExtendList(), new ApiCallback<PromoteModel>() {
            @Override
            public void onSuccess(PromoteModel model) {
                if (model == null) {
                    Logger.d("");
                } else {
                    // Joining with "" turns a null code into "null". The check is contains rather
                    // than equals, so any code string that contains 200 counts as success.
                    String errCode = model.getCode() + "";
                    String errMsg = model.getMsg() + "";
                    if (errCode.contains("200")) {
                        // The list is cleared before it is refilled, so a repeated load replaces
                        // the posters instead of appending duplicates.
                        promoteList.clear();
                        promoteList.addAll(model.getData());
                        adapter.notifyDataSetChanged();
                        // On success a hint about swiping left and right is shown 25dp above the
                        // bottom edge.
                        toastShow("左右滑动查看另一张", Gravity.BOTTOM, 0, DensityUtil.dp2px(25), 0);
                    } else {
                        Logger.d("" + errMsg);
                        toastShow(errMsg, Gravity.BOTTOM, 0, DensityUtil.dp2px(18), 0);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // A request failure shows the message passed to onFailure and also logs it.
                toastShow(msg, Gravity.BOTTOM, 0, DensityUtil.dp2px(18), 0);
                Logger.d("" + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
