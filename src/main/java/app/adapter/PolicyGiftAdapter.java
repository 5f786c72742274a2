/*
 * Shows policy gift packs, each as a button with the gift name and a count text, and turns a tap
 * on a pack into a purchase callback. On a tap it reads the entry at the current adapter position
 * again and packs it into a one-element JSON array of goods with quantity 1. It then passes the
 * goods id, the price text and that array as a JSON string to the listener. Nothing happens when
 * no listener is set or the row no longer has a position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hc.shopalliance.R;
import com.hc.shopalliance.model.PolicyGiftModel;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.math.BigDecimal;
import java.util.List;

/**
 * 政策礼包适配器
 */
public class PolicyGiftAdapter extends RecyclerView.Adapter<PolicyGiftAdapter.PolicyGiftViewHolder> {

    public List<PolicyGiftModel.Data> giftList;
    public View rootView; // 布局视图

    // 监听点击
    public OnBuyClickListener listener = null;

    // 点击接口
    public interface OnBuyClickListener {
        /**
         * The first argument receives the entry's goods id, and goods is a JSON array string
         * holding one object.
         */
        void onBuy(String son_id, String price, String goods);
    }

    public PolicyGiftAdapter(Context context, List<PolicyGiftModel.Data> giftList) {
        this.giftList = giftList;
    }

    @Override
    public PolicyGiftViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.policy_gift_item, viewGroup, false);
        return new PolicyGiftViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final PolicyGiftViewHolder holder, int i) {

        // 数量
        String num = "" + giftList.get(i).getNum();
        // 名称
        holder.getButton().setText("" + giftList.get(i).getGift_name());
        // 数量
        holder.getCountText().setText(num + "台装");

        // 购买
        holder.getContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a row being removed gives NO_POSITION; returning here keeps the list
                // lookups below in range.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                if(listener != null) {
                    // 相关数据
                    int son_id = giftList.get(holder.getAdapterPosition()).getSon_id();
                    String goods_id = "" + giftList.get(holder.getAdapterPosition()).getGoods_id();
                    String x_img = "" + giftList.get(holder.getAdapterPosition()).getX_img();
                    String t_name = "" + giftList.get(holder.getAdapterPosition()).getPolicy_name();
                    String detail = "" + giftList.get(holder.getAdapterPosition()).getDetail();
                    String nums = "" + giftList.get(holder.getAdapterPosition()).getNum();
                    BigDecimal price = giftList.get(holder.getAdapterPosition()).getPrice();
                    String is_integral = "" + giftList.get(holder.getAdapterPosition()).getIs_integral();

                    // 总价
                    String price_total = "" + price.multiply(new BigDecimal("1"));

                    // 商品json
                    JSONObject obj = new JSONObject();
                    obj.put("son_type_id", "" + giftList.get(holder.getAdapterPosition()).getSon_type_id());
                    obj.put("goods_id", goods_id);
                    obj.put("goods_img", x_img);
                    obj.put("goods_name", t_name);
                    obj.put("goods_detail", detail);
                    // The quantity is fixed at one pack; nums carries the pack size from the
                    // entry.
                    obj.put("goods_num", "1");
                    obj.put("nums", nums);
                    obj.put("son_id", son_id);
                    // Multiplying by 1 keeps the price's scale, so 99.00 gives "99.00" and 99.5
                    // gives "99.5"; the same string is the total passed to the listener.
                    obj.put("goods_price", price_total);
                    obj.put("is_integral", is_integral);

                    JSONArray array = new JSONArray();
                    // The array holds exactly this one object.
                    array.add(obj);

                    // 回调
                    listener.onBuy(goods_id, price_total, array.toJSONString());

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Equals the list size; 0 when empty.
        return giftList.size() > 0 ? giftList.size() : 0;
    }

    public class PolicyGiftViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout container; // 条目容器
        public QMUIRoundButton button; // 名称
        public TextView countText; // 数量

        public PolicyGiftViewHolder(View view) {
            super(view);
            button = view.findViewById(R.id.policy_gift_item_button);
            countText = view.findViewById(R.id.item_title);

            // The whole row container, not the button, receives the tap.
            container = view.findViewById(R.id.policy_gift_item_container);
        }

        public QMUIRoundButton getButton() {
            return button;
        }

        public TextView getCountText() {
            return countText;
        }

        public ConstraintLayout getContainer() { return container; }
    }

    // 添加监听
    public void setListener(OnBuyClickListener l){
        listener = l;
    }
}
