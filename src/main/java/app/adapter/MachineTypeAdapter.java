/*
 * Shows terminal model images in a list and opens a product description screen for the model
 * tapped. Binding loads each image with Glide, center-cropped, with a default icon shown while
 * loading, and attaches a click listener that looks the row up again at tap time. That row's son
 * id is passed to ProductDescriptionActivity as a string extra named "son_id".
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hc.shopalliance.R;
import com.hc.shopalliance.activity.ProductDescriptionActivity;
import com.hc.shopalliance.model.BuyMachineModel;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

/**
 * 终端型号适配器
 */
public class MachineTypeAdapter extends RecyclerView.Adapter<MachineTypeAdapter.ImageViewHolder> {

    public Context context;
    public List<BuyMachineModel.Type_list> typeList;
    public View rootView; // 布局视图

    public MachineTypeAdapter(Context context, List<BuyMachineModel.Type_list> typeList) {
        this.context = context;
        this.typeList = typeList;
    }

    @Override
    public MachineTypeAdapter.ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.machine_type_item, viewGroup, false);
        return new ImageViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final MachineTypeAdapter.ImageViewHolder holder, int i) {

        // Concatenation turns a null image value into the string "null" rather than a null model.
        String image = "" + typeList.get(i).getX_img();
        Glide.with(context).load(image).centerCrop().placeholder(R.drawable.defaulticon).into(holder.getImage());

        // 点击打开商品描述
        holder.getImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 商品子型号id
                int position = holder.getAdapterPosition();
                // The position is read at click time, not fixed at bind time, so it follows moved
                // rows; a row being removed reports NO_POSITION and the tap is ignored.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Sent as a string even if the model holds a number, so the receiving screen must
                // read it with getString.
                String sonId = "" + typeList.get(position).getSon_id();

                Intent intent = new Intent(context, ProductDescriptionActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("son_id", sonId);
                intent.putExtras(bundle);

                // Started from the adapter's context; the new screen receives only the son id.
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Equals the list size; 0 when empty.
        return typeList.size() > 0 ? typeList.size() : 0;
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public QMUIRadiusImageView image; // 终端型号图片

        public ImageViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.machine_type_item_image);
        }

        public QMUIRadiusImageView getImage() {
            return image;
        }
    }
}
