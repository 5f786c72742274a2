/*
 * Shows each item of a purchase list as a row with category name, product image, gift name, units
 * per pack, price and quantity. onBindViewHolder reads everything from goodsList at the given
 * position and loads the image through Glide. Edit, delete and detail taps go to three optional
 * listeners, each receiving the row's position at the moment of the tap. removeItem changes the
 * same list the caller passed in and tells RecyclerView which rows moved.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.shopalliance.R;
import com.hc.shopalliance.model.BuyListModel;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import com.bumptech.glide.Glide;

import java.util.List;

//购买商品列表适配器
public class BuyGoodsAdapter extends RecyclerView.Adapter<BuyGoodsAdapter.GoodsViewHolder> {
    /**
     * The caller's own list object, not a copy, so removeItem changes what the caller holds, and
     * changes the caller makes outside this class need a notify call before they appear.
     */
    public List<BuyListModel.Data> goodsList;
    public Context context;
    /**
     * Set again on every onCreateViewHolder, so it refers only to the most recently inflated row,
     * not to any particular bound row.
     */
    public View itemView;
    /**
     * Each listener starts null and every click handler checks for null first, so taps before a
     * setter is called do nothing.
     */
    public DeleteClickListener deleteListener = null;
    public EditClickListener editListener = null;
    public DetailClickListener detailListener = null;

    public BuyGoodsAdapter(Context context, List<BuyListModel.Data> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, and an empty list gives zero rows.
        if (goodsList.size() > 0) {
            return goodsList.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(final GoodsViewHolder holder, int position) {
        // Each view is set again on every bind because a recycled holder still shows the previous
        // row's values until it is overwritten.
        GoodsViewHolder.getParentNameView(holder).setText(goodsList.get(position).getGoods_info().getParent_name());
        //商品图片
        String goodsHeader = goodsList.get(position).getGoods_info().getX_img() + "";
        Glide.with(context)
                .load(goodsHeader)
                .centerCrop()
                .placeholder(R.drawable.goods_default_round_icon)
                .into(GoodsViewHolder.getGoodsImageView(holder));
        GoodsViewHolder.getGiftNameView(holder).setText(goodsList.get(position).getGoods_info().getGift_name());
        // Adds the 台装 suffix to the unit count, so 10 becomes "10台装", while numsView below shows
        // the quantity as a bare number.
        GoodsViewHolder.getNumView(holder).setText(goodsList.get(position).getGoods_info().getNum() + "台装");
        GoodsViewHolder.getPriceView(holder).setText("¥ " + goodsList.get(position).getGoods_info().getPrice());
        GoodsViewHolder.getNumsView(holder).setText(goodsList.get(position).getNums() + "");
        //编辑
        GoodsViewHolder.getEditView(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editListener != null) {
                    // The position is read when the tap happens rather than captured at bind time,
                    // so after removeItem shifts rows the listener still gets the current index.
                    // RecyclerView can report NO_POSITION (-1) while an update is pending.
                    editListener.onEditClick(holder.getAdapterPosition());
                }
            }
        });
        //删除
        GoodsViewHolder.getDeleteView(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deleteListener != null) {
                    deleteListener.onDeleteClick(holder.getAdapterPosition());
                }
            }
        });
        //机具详情
        GoodsViewHolder.getDetailButton(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detailListener != null) {
                    detailListener.onDetailClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView attaches the row itself while the parent's
        // layout params still apply to it.
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_buy_goods_layout, parent, false);
        return new GoodsViewHolder(itemView);
    }

    public void setDeleteListener(DeleteClickListener listener) {
        this.deleteListener = listener;
    }

    public void setEditListener(EditClickListener listener) {
        this.editListener = listener;
    }

    public void setDetailListener(DetailClickListener listener) {
        this.detailListener = listener;
    }

    /**
     * Positions outside the list, including -1, are ignored. With five items, removeItem(1) drops
     * index 1 and leaves four, announces the removal, then calls notifyItemRangeChanged(1, 3) so
     * three rows from index 1 are rebound.
     */
    public void removeItem(int position) {
        if (position >= 0 && position < goodsList.size()) {
            goodsList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, goodsList.size() - 1);
        }
    }

    /**
     * Looks up the row's subviews once per inflated layout so that binding avoids repeated
     * findViewById calls. The static getters only return these fields.
     */
    public class GoodsViewHolder extends RecyclerView.ViewHolder {
        public TextView parentNameView;
        public QMUIRadiusImageView goodsImageView;
        public ImageButton detailButton;
        public TextView giftNameView;
        public TextView numView;
        public TextView priceView;
        public TextView numsView;
        public TextView editView;
        public TextView deleteView;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            parentNameView = itemView.findViewById(R.id.parent_name_view);
            goodsImageView = itemView.findViewById(R.id.goods_image_view);
            giftNameView = itemView.findViewById(R.id.name_view);
            numView = itemView.findViewById(R.id.num_view);
            priceView = itemView.findViewById(R.id.amount_view);
            editView = itemView.findViewById(R.id.edit_view);
            deleteView = itemView.findViewById(R.id.delete_view);
            numsView = itemView.findViewById(R.id.count_view);
            detailButton = itemView.findViewById(R.id.detail_button);
        }

        public static TextView getParentNameView(GoodsViewHolder holder) {
            return holder.parentNameView;
        }

        public static QMUIRadiusImageView getGoodsImageView(GoodsViewHolder holder) {
            return holder.goodsImageView;
        }

        public static ImageButton getDetailButton(GoodsViewHolder holder) {
            return holder.detailButton;
        }

        public static TextView getGiftNameView(GoodsViewHolder holder) {
            return holder.giftNameView;
        }

        public static TextView getNumView(GoodsViewHolder holder) {
            return holder.numView;
        }

        public static TextView getPriceView(GoodsViewHolder holder) {
            return holder.priceView;
        }

        public static TextView getNumsView(GoodsViewHolder holder) {
            return holder.numsView;
        }

        public static TextView getEditView(GoodsViewHolder holder) {
            return holder.editView;
        }

        public static TextView getDeleteView(GoodsViewHolder holder) {
            return holder.deleteView;
        }
    }

    /**
     * The int is the adapter position of the tapped row, which the caller uses as an index into
     * the list it passed in.
     */
    public interface DeleteClickListener {
        void onDeleteClick(int position);
    }

    public interface EditClickListener {
        void onEditClick(int position);
    }

    public interface DetailClickListener {
        void onDetailClick(int position);
    }
}
