/*
 * Shows a list of orders, each row holding the parent name, a status, price totals and a nested
 * list of the order's goods. onBindViewHolder fills a row from OrderModel.Data, builds a fresh
 * OrderGoodsAdapter for the nested list, and wires click handlers that forward the row's current
 * adapter position to one of three optional listeners. Callers register those listeners through
 * the three setters; one left null makes the matching click do nothing. The adapter keeps the list
 * passed to its constructor and reads it on every bind.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.shopalliance.R;
import com.hc.shopalliance.model.OrderModel;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {
    /**
     * Receives the adapter position of a row whose body or any of whose goods was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public View rootView;
    public Context context;
    public List<OrderModel.Data> orders;
    /**
     * Set through setOnItemClickListener; while null, row and goods taps are ignored.
     */
    public OnItemClickListener shipListener = null;

    /**
     * Receives the adapter position when a row's pay button is tapped.
     */
    public interface OnPayClickListener {
        void onPayClick(int position);
    }

    public OnPayClickListener payListener = null;

    /**
     * Receives the adapter position when a row's cancel button is tapped.
     */
    public interface OnCancelClickListener {
        void onCancelClick(int position);
    }

    public OnCancelClickListener cancelListener = null;

    public class OrderViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout container;
        public ConstraintLayout shipLayout;
        public ConstraintLayout payLayout;
        public TextView parentNameView;
        public TextView goodsCountView;
        public TextView statusView;
        public TextView totalView;
        public TextView payAmountView;
        public TextView payAmountLabel;
        public TextView totalLabel;
        public Button cancelButton;
        public Button payButton;
        public RecyclerView goodsRecycler;


        public OrderViewHolder(View rootView) {
            super(rootView);
            container = (ConstraintLayout) rootView.findViewById(R.id.cl_containerNewTo);
            RelativeLayout payConfirmLayout = (RelativeLayout) rootView.findViewById(R.id.rl_orderConfirmPayTips);
            goodsRecycler = (RecyclerView) rootView.findViewById(R.id.rv_detail);
            parentNameView = (TextView) rootView.findViewById(R.id.tv_newToHardware);
            statusView = (TextView) rootView.findViewById(R.id.tv_newToSales);
            ImageView orderStatusIconView = (ImageView) rootView.findViewById(R.id.iv_orderStatusIcon);
            payAmountView = (TextView) rootView.findViewById(R.id.tv_newToOrderMoney);
            totalView = (TextView) rootView.findViewById(R.id.tv_newToMerchant);
            shipLayout = (ConstraintLayout) rootView.findViewById(R.id.cl_OrderShip);
            goodsCountView = (TextView) rootView.findViewById(R.id.tv_newToCount);
            payAmountLabel = (TextView) rootView.findViewById(R.id.tv_newToMoney);
            totalLabel = (TextView) rootView.findViewById(R.id.tv_newToSum);
            cancelButton = (Button) rootView.findViewById(R.id.btn_OrderCancel);
            payButton = (Button) rootView.findViewById(R.id.btn_orderPay);
            ImageView arrowIcon = (ImageView) rootView.findViewById(R.id.iv_arrowIcon);
            payLayout = (ConstraintLayout) rootView.findViewById(R.id.cl_OrderInfo);
        }
    }

    public OrderAdapter(Context context, List<OrderModel.Data> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getItemCount() {
        // Equivalent to orders.size(), since an empty list already yields 0.
        return orders.size() > 0 ? orders.size() : 0;
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // rootView is overwritten on each inflation, so it refers only to the most recently
        // created row.
        rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_order, viewGroup, false);
        return new OrderViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final OrderViewHolder holder, int i) {
        int status = orders.get(i).getStatus();
        holder.parentNameView.setText(orders.get(i).getParent_name());
        // Status 2 shows the ship layout and hides the pay layout; any other status shows the pay
        // layout. Only 1, 2 and 3 set a status text; other values clear statusView's text.
        if (status == 2) {
            holder.shipLayout.setVisibility(View.VISIBLE);
            holder.payLayout.setVisibility(View.GONE);
            holder.statusView.setText("已发货");
        } else {
            holder.shipLayout.setVisibility(View.GONE);
            holder.payLayout.setVisibility(View.VISIBLE);
            if (status == 1) {
                holder.statusView.setText("待发货");
            } else if (status == 3) {
                holder.statusView.setText("已完成");
            } else {
                holder.statusView.setText("");
            }
        }
        holder.totalView.setText("总价 \u00a5 " + orders.get(i).getSum_money() + "  实付款");
        holder.payAmountView.setText("\u00a5 " + orders.get(i).getPay_money());
        holder.totalLabel.setText("总价 \u00a5 " + orders.get(i).getSum_money() + "  实付款");
        holder.payAmountLabel.setText("\u00a5 " + orders.get(i).getPay_money());
        // Reads as "N items in total", N being the goods count of this order.
        holder.goodsCountView.setText("共" + orders.get(i).getGoods_info().size() + "件商品");

        // Copies the order's goods into a new list so the nested adapter holds its own list
        // instead of the model's.
        List<OrderModel.Goods_info> goods_info = new ArrayList<>();
        goods_info.clear();
        goods_info.addAll(orders.get(i).getGoods_info());
        OrderGoodsAdapter orderGoodsAdapter = new OrderGoodsAdapter(context, goods_info);
        // A tap on any goods item reports the outer row's position, not the goods position, so it
        // acts like tapping the row itself.
        orderGoodsAdapter.setListener(new OrderGoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (shipListener != null) {
                    shipListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        // Vertical scrolling is turned off so the nested goods list does not scroll on its own
        // inside the outer list.
        holder.goodsRecycler.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        holder.goodsRecycler.setAdapter(orderGoodsAdapter);
        orderGoodsAdapter.notifyDataSetChanged();

        // Positions are read with getAdapterPosition at click time, not the bind-time index, so
        // they follow inserts and removals made since binding; RecyclerView returns NO_POSITION
        // (-1) when the row has no current position.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shipListener != null) {
                    shipListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });

        // 设置支付按钮的监听器
        holder.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payListener != null) {
                    payListener.onPayClick(holder.getAdapterPosition());
                }
            }
        });

        // 设置取消按钮的监听器
        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onCancelClick(holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Registering replaces any earlier listener; passing null stops row and goods taps from being
     * forwarded.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.shipListener = listener;
    }

    public void setOnPayClickListener(OnPayClickListener listener) {
        this.payListener = listener;
    }

    public void setOnCancelClickListener(OnCancelClickListener listener) {
        this.cancelListener = listener;
    }
}
