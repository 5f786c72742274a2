/*
 * Shows detail images from a JSON array, each stretched to the full screen width with its height
 * following the image's aspect ratio. The screen width is measured once in the constructor. Each
 * bind builds a Glide request with a failure listener and loads it into a custom target, which
 * resizes the row's ImageView before setting the drawable. Each holder keeps its last target, so a
 * recycled row cancels its old load before starting a new one.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.hc.shopalliance.R;

import com.hc.shopalliance.util.ScreenUtil;

public class DetailImageAdapter extends RecyclerView.Adapter<DetailImageAdapter.DetailImageViewHolder> {

    public JSONArray images;
    public Context context;
    /**
     * Screen width in pixels, read once at construction; every image is laid out at this width.
     */
    public int imageWidth;

    public View rootView;

    public class DetailImageViewHolder extends RecyclerView.ViewHolder{
        public ImageView imageView;
        /**
         * Target of this holder's current load; it is cleared at the next bind so a late result
         * for the old URL cannot land in the reused row.
         */
        public Target<Drawable> target;

        public DetailImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.detail_image_item);
        }
    }



    public DetailImageAdapter(Context context, JSONArray images) {
        this.context = context;
        this.images = images;
        this.imageWidth = ScreenUtil.getScreenWidth(context);
    }

    @Override
    public int getItemCount() {
        return images.size() > 0 ? images.size() : 0;
    }

    @NonNull
    @Override
    public DetailImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_image_list, parent, false);
        return new DetailImageViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull DetailImageViewHolder holder, final int position) {
        // Each array element is turned into its URL string by concatenation, so a null element
        // becomes the text null.
        String imageUrl = images.get(position) + "";
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        // Caches both source and transformed data on disk and uses the same loading drawable as
        // placeholder and error image; dontAnimate turns off transitions.
        options.fitCenter().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).
                placeholder(R.drawable.loading_detail).error(R.drawable.loading_detail);

        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(imageUrl).apply(options);

        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException glideException, Object o, Target<Drawable> target, boolean b) {
                Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
                toast.setText("详情图片加载失败");
                toast.setGravity(Gravity.BOTTOM, 0, 200);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
                ((Activity)context).finish();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                // Returning false lets the drawable pass on to the custom target below.
                return false;
            }
        });

        Glide.with(context).clear(holder.target);
        // into returns the target it was given, which is kept so the next bind can clear it.
        holder.target = requestBuilder.into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                int w = drawable.getIntrinsicWidth();
                int h = drawable.getIntrinsicHeight();
                // The scale factor is intrinsic width over target width, and dividing the
                // intrinsic height by it keeps the aspect ratio: a 540 by 960 image on a
                // 1080-pixel screen gives 0.5 and a height of 1920.
                float radio = (float) (w * 1.0 / (imageWidth * 1.0));
                int height = (int) (h * 1.0 / radio);
                ViewGroup.LayoutParams param = holder.imageView.getLayoutParams();
                param.width = imageWidth;
                param.height = height;
                holder.imageView.setImageDrawable(drawable);
            }
        });
    }
}
