/*
 * Shows the user's order list: the list is fetched from the server whenever the screen starts,
 * each row can be raised, lowered or removed through a server call, and a server-computed total is
 * kept on screen. After every successful list load or row change, the activity does three things.
 * It joins all row ids into goodsId, asks the server for their sum (stored in goodsMoney), and
 * serializes the rows into the jsonArray text. The settle button hands these three fields to
 * ConfirmOrderActivity. Replies count as success when the code text contains "200", and codes
 * containing "401" send the user to login.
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
import com.hc.shopalliance.model.BuyListModel;
import com.hc.shopalliance.model.SummationModel;
import com.hc.shopalliance.retrofit.ApiCallback;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.hc.shopalliance.util.Logger;
import app.adapter.BuyGoodsAdapter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 订购清单
 */

public class BuyListActivity extends BaseActivity {

    public ConstraintLayout titleBar;
    public ImageButton backButton;

    public TextView totalPriceView;
    public QMUIRoundButton settleButton;

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public ConstraintLayout emptyLayout;

     public List<BuyListModel.Data> dataList;
     public BuyGoodsAdapter adapter;

     /**
      * Replaced after each load or change by the qd_id of every row joined with commas in list
      * order, e.g. rows with ids 7 and 9 give "7,9"; it keeps its old value when the list becomes
      * empty.
      */
     public String goodsId = "";//商品id
     /**
      * Set only by a successful reply in loadTotalPrices2, so it stays null until the first sum
      * arrives and is not cleared when the list empties.
      */
     public String goodsMoney;//商品总价
     /**
      * JSON text of the current rows, rebuilt after every successful load or row change; null
      * before the first successful load.
      */
     public String jsonArray;

     public final void initView(){
            titleBar = findViewById(R.id.title_bar);
            backButton = findViewById(R.id.btn_back);

            // The status bar is made translucent in onCreate, so the title bar is padded down by
            // the status bar height to keep its content below it.
            titleBar.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight((Context) this),0,0);

            //控件点击事件
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            totalPriceView = findViewById(R.id.tv_total_price);
            settleButton = findViewById(R.id.btn_settle);
            settleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Settling needs at least one row; with none, only a toast is shown and
                    // nothing is opened.
                    if (dataList.size() > 0){
                        //跳转至确认订单
                        Bundle data = new Bundle();
                        data.putString("type", "2");
                        data.putString("goods_id", goodsId);//商品id
                        data.putString("goods_money", goodsMoney);//商品总价
                        // The package id is read from the first row only, so every row is sent
                        // under that one id.
                        data.putString("policy_id", dataList.get(0).getGoods_info().getPolicy_id() + "");//套餐id
                        data.putString("json_array", jsonArray);//Json Array格式
                        toClass(ConfirmOrderActivity.class, data);
                    } else {
                        toastShow("暂无可结算商品");
                    }
                }
            });

            //初始化RecyclerView
            recyclerView = findViewById(R.id.recycler_view);

            //初始化smartRefreshLayout
            refreshLayout =findViewById(R.id.refresh_layout);
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(false);

            // Header that also shows the time of the last refresh.
            ClassicsHeader classicsHeader = new ClassicsHeader(this);
            classicsHeader.setEnableLastTime(true);
            refreshLayout.setRefreshHeader(classicsHeader);

            //初始化空布局
            emptyLayout = findViewById(R.id.cl_empty);

            //初始化商品集合
            dataList = new ArrayList<>();
            // The callbacks below change dataList and then notify this adapter.
            adapter = new BuyGoodsAdapter(mActivity, dataList);
            //数量加一
            adapter.setDeleteListener(new BuyGoodsAdapter.DeleteClickListener() {
                @Override
                public void onDeleteClick(int position) {
                    // Type "1" asks the server to add one to this row's quantity.
                    changeGoodsNum(position, "1");
                }
            });
            //数量减一，至少保留一件
            adapter.setEditListener(new BuyGoodsAdapter.EditClickListener() {
                @Override
                public void onEditClick(int position) {
                    // Type "2" is sent only while the quantity is above 1, so from here a row
                    // never drops below one; at 1 no request is made.
                    if (dataList.get(position).getNums() > 1){
                        changeGoodsNum(position, "2");
                    } else {
                        toastShow("数量不能再减少了");
                    }
                }
            });
            //删除商品
            adapter.setDetailListener(new BuyGoodsAdapter.DetailClickListener() {
                @Override
                public void onDetailClick(int position) {
                    // Type "3" asks the server to remove this row.
                    changeGoodsNum(position, "3");
                }
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            recyclerView.setAdapter(adapter);


            //设置下拉刷新监听
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // Each pull-down reloads the whole list rather than patching it.
                    loadPurchaseList2();
                }
            });
        }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_list);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // autoRefresh here triggers the refresh listener, so the list is reloaded every time the
        // screen becomes visible again, such as after returning from the confirm page.
        refreshLayout.autoRefresh();
    }

    /***************************************网络请求解析**********************************************/

     //获取订购清单列表
     public final void loadPurchaseList2() {
         // Requests the list with the userId and userToken held by BaseActivity. On success it
         // replaces dataList, toggles the empty view, rebuilds goodsId and requests the total, and
         // then rebuilds the JSON text.
         addSubscription(apiStores().loadPurchaseList(userId, userToken), new ApiCallback<BuyListModel>() {
             @Override
             public void onSuccess(BuyListModel data) {
                 // The refresh header is closed before the null check, so it stops spinning even
                 // when no body arrives.
                 refreshLayout.finishRefresh(true);
                 if (data == null) {
                     Logger.log("*************获取订购清单列表 " +
                             "数据获取失败: data = null");
                     return;
                 }

                 String code = data.getCode() + "";
                 String msg = data.getMsg() + "";
                 // The check tests whether the code text contains "200" rather than comparing for
                 // equality, so any code whose digits include 200 takes this branch.
                 if (code.contains("200")){
                     dataList.clear();
                     dataList.addAll(data.getData());
                     adapter.notifyDataSetChanged();
                     // The empty layout is visible only when the reply holds no rows.
                     if (dataList.size() >0) {
                         emptyLayout.setVisibility(View.GONE);
                     }else {
                         emptyLayout.setVisibility(View.VISIBLE);
                     }

                     if (dataList.size() >0){
                         // The join starts from the first id, and each further row appends ",id",
                         // so a single row gives just its id with no comma.
                         goodsId = "" + dataList.get(0).getQd_id();
                         if (dataList.size() > 1){
                             for (int i=1; i<dataList.size(); i++){
                                 goodsId += "," + dataList.get(i).getQd_id();
                             }
                         }
                         loadTotalPrices2(goodsId);//获取总额信息

                     }else {
                         // With no rows, no total request is made and the total is shown as "¥
                         // 0.00" directly.
                         totalPriceView.setText("¥ " +"0.00");
                     }

                     //商品信息转为JsonArray格式
                     JSONArray jsonArray = new JSONArray();
                     // Builds one object per row in list order. Numbers are turned into strings
                     // with + "", while son_id is stored exactly as the getter returns it.
                     for (int i=0; i<dataList.size(); i++){
                         JSONObject jsonObject = new JSONObject();
                         jsonObject.put("goods_id", dataList.get(i).getQd_id() + "");//商品Id
                         jsonObject.put("goods_img", dataList.get(i).getGoods_info().getX_img() + "");//商品图片
                         jsonObject.put("goods_name", dataList.get(i).getGoods_info().getGift_name() + "");//商品名称
                         jsonObject.put("goods_detail", dataList.get(i).getGoods_info().getDetail() + "");//商品详情
                         jsonObject.put("goods_num", dataList.get(i).getNums() + "");//商品数量
                         jsonObject.put("goods_price", dataList.get(i).getGoods_info().getPrice() + "");//商品价格
                         jsonObject.put("nums", dataList.get(i).getGoods_info().getNum() + "");//礼包数量
                         jsonObject.put("son_id", dataList.get(i).getGoods_info().getSon_id());
                         jsonObject.put("son_type_id", dataList.get(i).getGoods_info().getSon_type_id() + "");
                         jsonObject.put("is_integral", dataList.get(i).getGoods_info().getIs_integral() + "");

                         jsonArray.add(jsonObject);
                     }
                     // The field is qualified because the local JSONArray named jsonArray hides
                     // it.
                     BuyListActivity.this.jsonArray = jsonArray.toJSONString();

                 } else if (code.contains("401")){
                     //登录异常统一处理 跳转至登录页
                     toLoginClass();
                 } else {
                     // Any code without "200" or "401" is logged and its message is shown as a
                     // toast.
                     Logger.log("***************获取订购清单列表 " +
                             "数据返回失败 msg = " + msg);
                     toastShow(msg);
                 }
             }

             @Override
             public void onFailure(String msg) {
                 // Network failure closes the header with a failed state.
                 refreshLayout.finishRefresh(false);
                 toastShow(msg);
                 Logger.log("*************获取订购清单列表 " +
                         "msg = " + msg);
             }

             @Override
             public void onFinish() {

             }
         });
     }

     //订购清单items数量变更 增_减_删
    public final void changeGoodsNum(int position, String type) {
         // The row object is captured now so that the reply can find it again by indexOf, even if
         // the list was reloaded or shifted while the request was in flight.
         final BuyListModel.Data item = dataList.get(position);
         String goods_id = item.getQd_id() + "";
        addSubscription(apiStores().loadChangeNum(goods_id, type), new ApiCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (data == null) {
                    Logger.log("*************订购清单item_加_减_删 " +
                            "数据获取失败: data = null");
                    return;
                }

                String code = data.get("code") + "";
                String msg = data.get("msg") + "";
                if (code.contains("200")){

                    //更新单个item
                    int index = dataList.indexOf(item);
                    // If the row is no longer in dataList, index is -1 and the switch gets "",
                    // which matches no case. The quantity is then left alone, but the total and
                    // the JSON are still rebuilt below.
                    switch (index < 0 ? "" : type){
                        case "1":
                            //加一
                            //数量 +1
                            int addNum = dataList.get(index).getNums() + 1;
                            dataList.get(index).setNums(addNum);
                            adapter.notifyItemChanged(index);//刷新指定位置的item
                            break;

                        case "2":
                            //减一
                            //数量 -1
                            int remainingNum = dataList.get(index).getNums() - 1;
                            dataList.get(index).setNums(remainingNum);
                            adapter.notifyItemChanged(index);//刷新指定位置的item
                            break;

                        case "3":
                            //删除
                            adapter.removeItem(index);//移除item
                            break;
                    }

                    // The id string and total are rebuilt the same way as after a full load,
                    // because a quantity or row count change alters the sum.
                    if (dataList.size() >0){
                        goodsId = "" + dataList.get(0).getQd_id();
                        if (dataList.size() > 1){
                            for (int i=1; i<dataList.size(); i++){
                                goodsId += "," + dataList.get(i).getQd_id();
                            }
                        }
                        loadTotalPrices2(goodsId);//获取总额信息

                    } else {
                        totalPriceView.setText("¥ " +"0.00");
                    }

                    //商品信息转为JsonArray格式
                    JSONArray jsonArray = new JSONArray();
                    // The JSON text is rebuilt so the settle button sends the quantities now
                    // shown.
                    for (int i=0; i<dataList.size(); i++){
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("goods_id", dataList.get(i).getQd_id() + "");//商品Id
                        jsonObject.put("goods_img", dataList.get(i).getGoods_info().getX_img() + "");//商品图片
                        jsonObject.put("goods_name", dataList.get(i).getGoods_info().getGift_name() + "");//商品名称
                        jsonObject.put("goods_detail", dataList.get(i).getGoods_info().getDetail() + "");//商品详情
                        jsonObject.put("goods_num", dataList.get(i).getNums() + "");//商品数量
                        jsonObject.put("goods_price", dataList.get(i).getGoods_info().getPrice() + "");//商品价格
                        jsonObject.put("nums", dataList.get(i).getGoods_info().getNum() + "");//礼包数量
                        jsonObject.put("son_id", dataList.get(i).getGoods_info().getSon_id());
                        jsonObject.put("son_type_id", dataList.get(i).getGoods_info().getSon_type_id() + "");
                        jsonObject.put("is_integral", dataList.get(i).getGoods_info().getIs_integral() + "");

                        jsonArray.add(jsonObject);
                    }
                    // The field is qualified because the local variable hides it.
                    BuyListActivity.this.jsonArray = jsonArray.toJSONString();

                } else if (code.contains("401")){
                    //登录异常统一处理 跳转至登录页
                    toLoginClass();
                } else {
                    Logger.log("***************订购清单item_加_减_删 " +
                            "数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                toastShow(msg);
                Logger.log("*************订购清单item_加_减_删 " +
                        "msg = " + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //获取订购/采购清单合计
    public final void loadTotalPrices2(String goodsId) {
        // Asks the server for the sum of the given comma-joined ids; the reply updates goodsMoney
        // and the total text but not the list.
        addSubscription(apiStores().loadTotalPrices(goodsId), new ApiCallback<SummationModel>() {
            @Override
            public void onSuccess(SummationModel data) {
                if (data == null) {
                    Logger.log("*************获取订购/采购清单合计 " +
                            "数据获取失败: data = null");
                    return;
                }

                String code = data.getCode() + "";
                String msg = data.getMsg() + "";
                if (code.contains("200")){
                    // Stored as text, because the same value is shown here and later passed to the
                    // confirm page.
                    goodsMoney = data.getData().getSum_money() + "";

                    totalPriceView.setText("¥ " + goodsMoney);
                } else if (code.contains("401")){
                    //登录异常统一处理 跳转至登录页
                    toLoginClass();
                } else {
                    Logger.log("***************获取订购/采购清单合计 " +
                            "数据返回失败 msg = " + msg);
                    toastShow(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                toastShow(msg);
                Logger.log("*************获取订购/采购清单合计 " +
                        "msg = " + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

}
