/*
 * Binds a list of address records into swipeable rows that show the receiver name, the phone and
 * the full address, with a rounded tag image drawn before the address of the default record. The
 * edit text opens AddressActivity with the record's fields passed as string extras. Row taps and
 * delete taps go to listeners registered through the setters, and each listener receives the
 * holder's adapter position at click time. The list is held by reference, so removeItem shrinks
 * the caller's list too and then notifies the RecyclerView.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.shopalliance.R;
import com.hc.shopalliance.activity.AddressActivity;
import com.hc.shopalliance.model.AddressListModel;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import com.hc.shopalliance.util.Logger;
import com.hc.shopalliance.util.ScreenUtil;
import com.hc.shopalliance.util.TagDrawable;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressHolder> {

    /**
     * Optional; while it is null, tapping a row does nothing.
     */
    private AddressItemClickListener itemClickListener = null;
    /**
     * Optional; while it is null, the delete button neither closes the swipe menu nor reports
     * anything.
     */
    private AddressDeleteListener deleteListener = null;
    /**
     * Kept by reference from the constructor, so removeItem removes the record from the caller's
     * list as well.
     */
    private List<AddressListModel.Data> addresses;
    private Context context;
    /**
     * Reassigned on every onCreateViewHolder, so it refers only to the most recently inflated row
     * view.
     */
    private View rowView;
    /**
     * Recomputed from the screen size on every bind; tagUnit is the width allowed per character of
     * the tag label.
     */
    private int tagUnit, tagHeight;
    private String defaultTag = "默认";


    public AddressAdapter(Context context, List<AddressListModel.Data> addresses) {

        this.context = context;
        this.addresses = addresses;
    }

    @Override
    public int getItemCount() {
        return addresses.size() > 0 ? addresses.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull AddressHolder holder, int position) {

        holder.nameText.setText(addresses.get(position).getReceive_name());
        holder.phoneText.setText(addresses.get(position).getReceive_phone());

        // Province, city, county and detail are joined with no separator, and a null part appears
        // as the text null.
        String address = addresses.get(position).getProvince() + addresses.get(position).getCity() + addresses.get(position).getCounty() + addresses.get(position).getDetail_site();

        // the "default" tag is sized relative to the screen
        tagUnit = ScreenUtil.getScreenWidth(context);
        tagHeight = ScreenUtil.getScreenHeight(context) / 38;
        // Integer division: on a 1080 by 1920 screen, tagUnit is 1080 / 25 = 43 and tagHeight is
        // 1920 / 38 = 50.
        tagUnit = tagUnit / 25;

        TagDrawable.ConfigBuilder builder = TagDrawable.builder().config();
        // The width scales with the label's character count, so a two-character label at tagUnit
        // 43 is 86 pixels wide; the font size is 70 percent of the height, so a height of 50 gives
        // 35.
        builder.width(defaultTag.length() * tagUnit);
        builder.height(tagHeight);
        builder.textColor(Color.parseColor("#AAAAAA"));
        builder.fontSize((int)(tagHeight * 0.7));

        Drawable mDrawable = builder.endConfig().buildRoundRect(defaultTag, Color.parseColor("#e5e5e5"), 5);
        // ImageSpan measures and draws with the drawable's bounds, so the bounds must be set
        // before the span is attached.
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());

        // Only is_default equal to 1 gets the tag; any other value shows the plain address.
        if (addresses.get(position).getIs_default() == 1)
            setTagText(address, mDrawable, holder.addressText);
        else
            holder.addressText.setText(address);

        holder.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position is read when the click happens, not captured at bind time, so the
                // matching record is used even after earlier rows were inserted or removed.
                int position = holder.getAdapterPosition();
                // Every field is stored as a string: the empty-string prefix turns numbers into
                // text and turns null into the text null.
                Bundle data = new Bundle();
                data.putString("receive_id", "" + addresses.get(position).getReceive_id());
                data.putString("receive_name", "" + addresses.get(position).getReceive_name());
                data.putString("receive_phone", "" + addresses.get(position).getReceive_phone());
                data.putString("province", "" + addresses.get(position).getProvince());
                data.putString("city", "" + addresses.get(position).getCity());
                data.putString("county", "" + addresses.get(position).getCounty());
                data.putString("detail_site", "" + addresses.get(position).getDetail_site());
                data.putString("is_default", "" + addresses.get(position).getIs_default());

                Intent intent = new Intent(context, AddressActivity.class);
                intent.putExtras(data);
                context.startActivity(intent);
            }
        });
        holder.rowContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener != null) {
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log("********** 删除");
                // The swipe menu is closed first, and only when a listener is set, before the
                // position is reported.
                if(deleteListener != null) {
                    ((SwipeMenuLayout)rowView).quickClose();
                    deleteListener.onDelete(holder.getAdapterPosition());
                }
            }
        });
    }

    @NonNull
    @Override
    public AddressAdapter.AddressHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {

        rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_address, parent, false);
        return new AddressHolder(rowView);
    }

    /**
     * Looks up the row's views once at creation, so binding does not repeat findViewById.
     */
    public class AddressHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private TextView phoneText;
        private ImageButton deleteButton;
        private TextView addressText;
        private TextView editText;
        private ConstraintLayout rowContainer;

        AddressHolder(@NonNull View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.Trades_Subject);
            phoneText = itemView.findViewById(R.id.Address_Row_Phone);
            addressText = itemView.findViewById(R.id.Address_Row_Address);
            editText = itemView.findViewById(R.id.Address_Row_Edit);
            deleteButton = itemView.findViewById(R.id.Address_Row_Delete);
            rowContainer = itemView.findViewById(R.id.Address_Row_Container);
        }
    }

    /**
     * Receives the holder's adapter position, which can be RecyclerView.NO_POSITION while the row
     * is being removed.
     */
    public interface AddressItemClickListener {
        void onItemClick(int position);
    }

    public interface AddressDeleteListener {
        void onDelete(int position);
    }

    public void setItemClickListener(AddressItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setDeleteListener(AddressDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Out-of-range positions are ignored. Otherwise the record is removed from the shared list,
     * and the view is told about the removal and about the following rows, whose positions shifted
     * down by one.
     */
    public void removeItem(int position) {

        if (position < 0 || position >= addresses.size()) {
            return;
        }

        addresses.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, addresses.size() - 1);
    }

    // the leading spaces leave room for the tag image over the first character
    private void setTagText(String text, Drawable tagIcon, TextView textView) {
        // Three spaces come before the text, and the span covers index 0 only, so one space is
        // replaced by the image and the other two separate it from the address.
        SpannableString sbPrefix = new SpannableString("   " + text);
        if(tagIcon != null) {
            ImageSpan span = new ImageSpan(tagIcon);
            sbPrefix.setSpan(span, 0, 1, android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            // With no icon no image is drawn, and the address shows after the three spaces.
            sbPrefix.setSpan("", 0, 1, android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        textView.setText(sbPrefix);
    }
}
