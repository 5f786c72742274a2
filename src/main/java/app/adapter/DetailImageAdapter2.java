/*
 * Shows a JSON array of image URLs as a vertical run of images, each as wide as the screen and as
 * tall as its aspect ratio requires, all loaded by Glide. The constructor takes the screen width
 * once. Each bind builds a request, clears any load the recycled holder still owns, and stores the
 * new target on the holder so the next bind can cancel it. A failed image shows a toast and
 * finishes the host, so the context passed in must be an Activity.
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

/**
 * 详情图片适配器
 */
public class DetailImageAdapter2 extends RecyclerView.Adapter<DetailImageAdapter2.DetailImageViewHolder> {

    /**
     * Used for every Glide request and, when a load fails, cast to Activity so the screen can be
     * finished.
     */
    public Context context;
    public JSONArray imageUrls;

    /**
     * Reassigned on every onCreateViewHolder call, so it only holds the most recently inflated
     * item view.
     */
    public View rootView; // 布局视图

    /**
     * Width given to every image, taken from the screen width when the adapter is built; each
     * height is scaled from it.
     */
    public int imageWidth; // 图片宽度

    public DetailImageAdapter2(Context context, JSONArray imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
        imageWidth = ScreenUtil.getScreenWidth(context);
    }

    @Override
    public DetailImageAdapter2.DetailImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        rootView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.detail_image_item_2, viewGroup, false);
        return new DetailImageViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(DetailImageAdapter2.DetailImageViewHolder holder, int i) {

        // 图片地址
        String imageUrl = "" + imageUrls.get(i);

        // 图片加载选项
        BaseRequestOptions options = new RequestOptions()
                .fitCenter()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_detail_image)
                .error(R.drawable.default_detail_image);

        // Each entry is turned into text by concatenation, so a null entry becomes the string
        // "null".
        RequestBuilder requestBuilder = Glide.with(context).load(imageUrl).apply((BaseRequestOptions)options);

        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Tells the user, then closes the whole screen; returning false lets Glide still
                // apply the error drawable to the target.
                Toast toast = Toast.makeText(getContext(DetailImageAdapter2.this),"",Toast.LENGTH_SHORT);
                toast.setText("详情图片加载失败");
                toast.setGravity(Gravity.BOTTOM,0,200);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
                ((Activity) context).finish();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Returning false hands the drawable on to the target below, where the sizing
                // happens.
                return false;
            }
        });

        // A recycled holder may still own a load for an earlier position; clearing it stops that
        // image from landing in this row.
        if (holder.target != null) {
            Glide.with(context).clear(holder.target);
        }
        holder.target = requestBuilder.into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                int originalWidth = resource.getIntrinsicWidth();
                int originalHeight = resource.getIntrinsicHeight();
                // Height = originalHeight / (originalWidth / imageWidth), which scales by
                // imageWidth / originalWidth. Example: a 540×900 drawable on a 1080-wide screen
                // gives 900 / 0.5 = 1800.
                int scalTypeHeight = (int) ((originalHeight * 1.0 / (float) (originalWidth * 1.0 / (imageWidth * 1.0))));

                // The layout params are changed in place before the drawable is set, so the
                // ImageView takes the full width and the scaled height.
                ViewGroup.LayoutParams lp = holder.getImage().getLayoutParams();
                lp.width = imageWidth; // 图片宽度
                lp.height = scalTypeHeight; // 调整图片高度

                holder.getImage().setImageDrawable(resource);

            }
        });

    }

    @Override
    public int getItemCount() {
        // Equals the array size; an empty array gives 0.
        return imageUrls.size() > 0 ? imageUrls.size() : 0;
    }

    public class DetailImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image; // 图片
        /**
         * Kept so onBindViewHolder can clear this holder's previous Glide load before it starts a
         * new one.
         */
        Target<Drawable> target; // 当前加载目标
        public DetailImageViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.detail_image_item_image);
        }
        public ImageView getImage() { return image; }
    }

    /**
     * Static accessor that lets the anonymous listener reach the adapter's context.
     */
    private static Context getContext(DetailImageAdapter2 adapter) { return adapter.context; }

}
