/*
 * Shows a list of image URLs, each stretched to the full screen width with its height scaled to
 * keep the source aspect ratio. The screen width is read once at construction. onBindViewHolder
 * cancels the holder's previous Glide request and loads the new URL into a custom target. Its
 * onResourceReady sizes the ImageView before showing the drawable. Each holder keeps its current
 * target, so a recycled row can drop a stale load.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.shopalliance.R;

import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hc.shopalliance.util.ScreenUtil;

/**
 * 图片列表adapter，图片按屏幕宽度等比缩放
 */
public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.PictureViewHolder> {
    public Context context;
    public List<String> imageUrls;
    public View rootView;
    /**
     * Captured once in the constructor, so a later rotation or resize does not reach this adapter.
     */
    public int screenWidth;

    public PictureAdapter(Context context,
                          List<String> imgUrls) {
        this.context = context;
        this.imageUrls = imgUrls;
        screenWidth = ScreenUtil.getScreenWidth(context);
    }

    @Override
    public void onBindViewHolder(final PictureViewHolder holder, int position) {
        // Appending "" turns a null entry into the text "null" instead of passing null to Glide.
        String imgUrl = imageUrls.get(position) + "";
        final int width = screenWidth;
        BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
        requestOptions.fitCenter().dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.placeholder_picture).error(R.drawable.placeholder_picture);
        // Clearing the holder's old target first keeps a slower, earlier load for a recycled row
        // from landing in the image view after the new one.
        Glide.with(context).clear(holder.target);
        holder.target = Glide.with(context)
                .load(imgUrl)
                .apply(requestOptions)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        int drawableWidth = drawable.getIntrinsicWidth();
                        int drawableHeight = drawable.getIntrinsicHeight();
                        double widthTemp = drawableWidth * 1.0;
                        double heightTemp = drawableHeight * 1.0;
                        // w is source pixels per screen pixel, and h is the height at full width.
                        // A 540x960 drawable on a 1080 screen gives w = 0.5 and h = 1920, so the
                        // view becomes 1080x1920.
                        float w = (float) (widthTemp / (width * 1.0));
                        double h = heightTemp / w;
                        int height = (int) (1.0 * h);
                        // The row's image view is given the computed width and height, and the
                        // drawable is set only after that.
                        ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
                        layoutParams.width = width;
                        layoutParams.height = height;
                        holder.imageView.setImageDrawable(drawable);
                    }
                });
    }

    @Override
    public int getItemCount() {
        // Equals the list size, so an empty list gives 0 rows.
        return imageUrls.size() > 0 ? imageUrls.size() : 0;
    }

    @Override
    public PictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // rootView holds only the most recently inflated row.
        rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_of_protocol_picture, parent, false);
        return new PictureViewHolder(rootView);
    }

    public class PictureViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        /**
         * Remembers the in-flight request target so the next bind of this holder can clear it.
         */
        private SimpleTarget<Drawable> target;

        public PictureViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.pic_view);
        }
    }

}
