/*
 * Shows the image URLs held in a fastjson JSONArray as full-width RecyclerView rows whose height
 * follows each image's aspect ratio. The constructor reads the screen width once. onBindViewHolder
 * starts a Glide load into a SimpleTarget, and when the drawable arrives the row's ImageView is
 * resized to that width and a scaled height before the drawable is set. Each holder remembers its
 * current target, so a rebind can clear the earlier request first.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hc.shopalliance.R;

import com.hc.shopalliance.util.ScreenUtil;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    public JSONArray imageUrls;
    public View inflatedView;
    public Context context;
    /**
     * Pixel width from ScreenUtil, read at construction and not updated afterwards.
     */
    public int screenWidth;

    public ImageAdapter(Context context, JSONArray imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
        screenWidth = ScreenUtil.getScreenWidth(context);
    }

    @Override
    public int getItemCount() {
        int itemCount = 0;
        if (imageUrls.size() > 0) {
            itemCount = imageUrls.size();
        }
        return itemCount;
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, int position) {

        //获取图片URL
        String url = imageUrls.get(position) + "";
        //指定最大宽度
        final int maxWidthPx = screenWidth;
        //显示图片
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        // These calls configure the options instance itself: fit-center scaling, no animation,
        // full disk caching, and the same drawable for both placeholder and error.
        options.fitCenter()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.icon_def_tupian)
                .error(R.drawable.icon_def_tupian);
        // Clearing the previous target cancels its pending load, so a recycled holder cannot later
        // receive an image meant for an earlier position.
        if (holder.imageTarget != null) {
            Glide.with(context).clear(holder.imageTarget);
        }
        holder.imageTarget = Glide.with(context)
                .load(url)
                .apply(options)
                .into(new SimpleTarget<Drawable>() {

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        //获取图片宽高，计算缩放比例
                        int width = resource.getIntrinsicWidth();
                        int height = resource.getIntrinsicHeight();
                        // Scales the height to the row width as height / (width / maxWidthPx); for
                        // example, a 500x250 image on a 1080 px screen gives 250 / (500/1080) =
                        // 540 px.
                        double scale = (height * 1.0) / (float) ((width * 1.0) / (maxWidthPx * 1.0));
                        //设置ImageView布局的宽高
                        ViewGroup.LayoutParams layoutParams = ImageViewHolder.getImageView(holder).getLayoutParams();
                        layoutParams.width = maxWidthPx;
                        // The cast drops any fractional pixel.
                        layoutParams.height = (int) scale;
                        //设置ImageView的资源
                        ImageViewHolder.getImageView(holder).setImageDrawable(resource);
                    }

                });
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false);
        return new ImageViewHolder(inflatedView);
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        /**
         * The last Glide target started for this holder; it is null before the first bind.
         */
        public SimpleTarget<Drawable> imageTarget;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);
        }

        public static ImageView getImageView(ImageViewHolder holder) {
            return holder.imageView;
        }

    }

}
