/*
 * Lists the goods of an order, filling in the image, name, quantity with a unit and total price
 * for each entry, and reports taps on a row to an optional listener. The listener is kept in a
 * field and read when a tap happens, so setting it after rows are bound still takes effect. The
 * tag view of every row is hidden again on each bind.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hc.shopalliance.R;
import com.hc.shopalliance.model.OrderModel;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

/**
 * 订单商品适配器
 */
public class OrderGoodsAdapter extends RecyclerView.Adapter<OrderGoodsAdapter.OrderGoodsViewHolder> {

    public Context context;
    public List<OrderModel.Goods_info> goodsList;
    public View rootView; // 布局视图

    // 监听点击
    public OnItemClickListener listener = null;

    // 点击接口
    public interface OnItemClickListener {
        /**
         * Receives the adapter position of the tapped row, read at tap time.
         */
        void onItemClick(int position);
    }

    public OrderGoodsAdapter(Context context, List<OrderModel.Goods_info> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    @Override
    public OrderGoodsAdapter.OrderGoodsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_goods_item, viewGroup, false);
        return new OrderGoodsViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final OrderGoodsViewHolder orderGoodsViewHolder, int i) {
        // 商品图片
        String goodsImage =  goodsList.get(i).getX_img();
        // Unlike the other adapters' image values, this one is passed to Glide as it is, without
        // string concatenation.
        Glide.with(context).load(goodsImage).centerCrop().placeholder(R.drawable.defaulticon).into(orderGoodsViewHolder.getImage());
        // 商品名称
        orderGoodsViewHolder.getNameText().setText(goodsList.get(i).getPolicy_name());
        // 商品数量
        if(goodsList.get(i).getParent_id() == 2) {
            // parent_id 2 uses the unit "件" and anything else uses "台"; for example, nums 5 shows
            // "5件" or "5台".
            orderGoodsViewHolder.getCountText().setText(goodsList.get(i).getNums() + "件");
        }
        else {
            orderGoodsViewHolder.getCountText().setText(goodsList.get(i).getNums() + "台");
        }
        // 商品标签
        orderGoodsViewHolder.getTagText().setVisibility(View.GONE);
        // 商品价格
        orderGoodsViewHolder.getPriceText().setText("¥ " + goodsList.get(i).getTotal_price());
        // 点击回调
        orderGoodsViewHolder.getContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps do nothing. The position is not checked here, so a row
                // being removed can report RecyclerView.NO_POSITION (-1) to the listener.
                if(listener != null) {
                    // 点击
                    listener.onItemClick(orderGoodsViewHolder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Equals the list size; 0 when empty.
        return goodsList.size() > 0 ? goodsList.size() : 0;
    }

    public class OrderGoodsViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout container; // 条目容器
        public QMUIRadiusImageView image; // 商品图片
        public TextView nameText; // 商品名称
        public TextView countText; // 商品数量
        public TextView tagText; // 商品标签
        public TextView priceText; // 商品价格

        /**
         * Views are found once per holder; the container is the tap target.
         */
        public OrderGoodsViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.item_container);
            image = view.findViewById(R.id.goods_item_image);
            nameText = view.findViewById(R.id.item_title);
            countText = view.findViewById(R.id.goods_item_count);
            tagText = view.findViewById(R.id.order_goods_item_tag);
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
        public TextView getTagText() { return tagText; }
        public TextView getPriceText() {
            return priceText;
        }

        public ConstraintLayout getContainer() {
            return container;
        }
    }

    // 添加监听
    public void setListener(OnItemClickListener l){
        // Replaces any earlier listener; null turns tap reporting off.
        listener = l;
    }
}
