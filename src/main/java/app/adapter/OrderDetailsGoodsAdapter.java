/*
 * Renders the goods of one order detail: for each entry it loads the image with Glide and fills in
 * the name, the quantity with a unit, and the total price. Binding only reads the list at position
 * i, and rows have no click handling.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hc.shopalliance.R;
import com.hc.shopalliance.model.OrderDetailsModel;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

/**
 * 订单详情商品适配器
 */
public class OrderDetailsGoodsAdapter extends RecyclerView.Adapter<OrderDetailsGoodsAdapter.GoodsViewHolder> {

    public Context context;
    public List<OrderDetailsModel.Goods_info> goodsList;
    public View rootView; // 布局视图

    public OrderDetailsGoodsAdapter(Context context, List<OrderDetailsModel.Goods_info> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    @Override
    public OrderDetailsGoodsAdapter.GoodsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_details_goods_item, viewGroup, false);
        return new GoodsViewHolder(rootView);
    }

    /**
     * The holder parameter has the same name as its class, so GoodsViewHolder in this method
     * refers to the instance.
     */
    @Override
    public void onBindViewHolder(OrderDetailsGoodsAdapter.GoodsViewHolder GoodsViewHolder, final int i) {
        // 商品图片
        String goodsImage = "" + goodsList.get(i).getX_img();
        // Center-cropped, with the default icon shown until the image arrives.
        Glide.with(context).load(goodsImage).centerCrop().placeholder(R.drawable.defaulticon).into(GoodsViewHolder.getImage());
        // 商品名称
        GoodsViewHolder.getNameText().setText(goodsList.get(i).getPolicy_name());
        // 商品数量
        if(goodsList.get(i).getParent_id() == 2) {
            // Entries with parent_id 2 use the unit "件" and all others use "台"; for example, 3
            // items with parent_id 2 show "3件", and with parent_id 1 they show "3台".
            GoodsViewHolder.getCountText().setText(goodsList.get(i).getNums() + "件");
        }
        else {
            GoodsViewHolder.getCountText().setText(goodsList.get(i).getNums() + "台");
        }
        // 商品价格
        GoodsViewHolder.getPriceText().setText("¥ " + goodsList.get(i).getTotal_price());
    }

    @Override
    public int getItemCount() {
        // Equals the list size; 0 when empty.
        return goodsList.size() > 0 ? goodsList.size() : 0;
    }

    public class GoodsViewHolder extends RecyclerView.ViewHolder {

        public QMUIRadiusImageView image; // 商品图片
        public TextView nameText; // 商品名称
        public TextView countText; // 商品数量
        public TextView priceText; // 商品价格

        /**
         * The image, title, count and price views are looked up once per holder and reused on
         * every bind.
         */
        public GoodsViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.goods_item_image);
            nameText = view.findViewById(R.id.item_title);
            countText = view.findViewById(R.id.goods_item_count);
            priceText = view.findViewById(R.id.item_price);
        }

        public QMUIRadiusImageView getImage() {
            return image;
        }

        public TextView getNameText() {
            return nameText;
        }

        public TextView getCountText() {
            return countText;
        }

        public TextView getPriceText() {
            return priceText;
        }
    }
}
