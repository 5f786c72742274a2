/*
 * Shows device records as a list whose row content depends on the "page_genre" value read once
 * from the constructor's Bundle. Genres "1" and "2" bind rows from the other-data list, while "3"
 * and "4" bind from the trader list, and getItemCount picks the same list. Only genre "4" rows are
 * clickable. A click opens an action dialog that either starts a merchant trading screen chosen by
 * the record's son_id or starts the merchant progress screen with policy_id and sn. The dialog is
 * kept in a field so that its button listeners can dismiss it.
 */
package app.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.shopalliance.R;
import com.hc.shopalliance.activity.MerchantProgress;
import com.hc.shopalliance.activity.MerchantsTradingHLB;
import com.hc.shopalliance.activity.MerchantsTradingJL;
import com.hc.shopalliance.activity.MerchantsTradingLDP;
import com.hc.shopalliance.activity.MerchantsTradingLDYS;
import com.hc.shopalliance.activity.MerchantsTradingLS;
import com.hc.shopalliance.activity.MerchantsTradingSFT;
import com.hc.shopalliance.activity.MerchantsTradingSMQ;
import com.hc.shopalliance.activity.MerchantsTradingXYF;
import com.hc.shopalliance.activity.MerchantsTradingZF;
import com.hc.shopalliance.model.NewToOtherModel;
import com.hc.shopalliance.model.NewToTraderModel;
import com.hc.shopalliance.util.TextEditUtil;
import com.hc.shopalliance.utils.DensityUtil;

import java.util.List;

/*机具列表Adapter，按 page_genre 显示不同的数据*/
public class DeviceRecordAdapter extends RecyclerView.Adapter<DeviceRecordAdapter.ItemViewHolder> {

    /**
     * Holds only the most recently inflated row view; each holder keeps its own reference to its
     * views.
     */
    private View itemView;
    private Context context;
    /**
     * Set in showActionDialog before the dialog is shown, so the button listeners (which run only
     * after that) always dismiss the dialog currently open.
     */
    private Dialog dialog;
    private List<NewToOtherModel.Data> otherDataList;
    private List<NewToTraderModel.Data> traderDataList;
    private String pageGenre;
    private boolean isMine;

    /**
     * The adapter keeps the caller's two lists rather than copies, so the caller can change them
     * and then call a notify method. page_genre defaults to "" and isMe to false when the Bundle
     * lacks them.
     */
    public DeviceRecordAdapter(Context context, List<NewToOtherModel.Data> data, List<NewToTraderModel.Data> data2, Bundle bundle) {
        this.context = context;
        this.otherDataList = data;
        this.traderDataList = data2;
        pageGenre = bundle.getString("page_genre", "");
        isMine = bundle.getBoolean("isMe", false);
    }

    @Override
    public int getItemCount() {
        // Counts the trader list for genres "3" and "4" and the other-data list for any other
        // genre, including "". With page_genre "4" and 5 trader records, 5 rows are shown whatever
        // the size of the other list.
        return pageGenre.equals("3") || pageGenre.equals("4") ? (traderDataList.size() > 0 ? traderDataList.size() : 0) :
                (otherDataList.size() > 0 ? otherDataList.size() : 0);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All genres share one row layout; onBindViewHolder decides what each of its text views
        // shows.
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_list_item_device, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        // A genre other than "1" to "4" matches no case, so rows are counted from the other-data
        // list but left unbound.
        switch (pageGenre) {
            case "1":
            case "2":
                // Concatenating with "" turns a null user name into the text "null" before it is
                // masked.
                holder.getNameText().setText("机具用户：" + TextEditUtil.nameToEncrypt("" + otherDataList.get(position).getUser_name()));
                // The code field is hidden but still takes its space, so the other fields keep
                // their positions.
                holder.getCodeText().setVisibility(View.INVISIBLE);
                holder.getSnText().setText("机具编号：" + otherDataList.get(position).getSn());
                // Genre "1" shows the activity end time and genre "2" shows the activation time.
                holder.getTimeText().setText(pageGenre.equals("1") ? "活动截止时间：" +
                        otherDataList.get(position).getEnd_time() : "激活时间：" + otherDataList.get(position).getActive_time());
                // Maps status 0, 1 and 2 to not activated, bound and activated; any other value
                // leaves the status text as it was.
                switch (otherDataList.get(position).getActive_status()) {
                    case 0:
                        holder.getStatusText().setText("未激活");
                        break;
                    case 1:
                        holder.getStatusText().setText("已绑定");
                        break;
                    case 2:
                        holder.getStatusText().setText("已激活");
                        break;
                }
                break;
            case "3":
            case "4":
                // A name that already contains "*" is taken as masked and shown as it is; other
                // names are masked here. A null name is masked as the text "null".
                if (traderDataList.get(position).getMer_name() != null && traderDataList.get(position).getMer_name().contains("*"))
                    holder.getNameText().setText("商户名称: " + traderDataList.get(position).getMer_name());
                else
                    holder.getNameText().setText("商户名称: " + TextEditUtil.nameToEncrypt(traderDataList.get(position).getMer_name() + ""));

                // For the user's own records the second line shows the accumulated trade amount;
                // otherwise it shows the merchant code.
                if (isMine) holder.getCodeText().setText("累计交易金额：" + traderDataList.get(position).getDeal_money());
                else holder.getCodeText().setText("商户编号：" + traderDataList.get(position).getMer_code());

                holder.getSnText().setText(traderDataList.get(position).getPolicy_name() + " 机具编号：" + traderDataList.get(position).getSn());
                holder.getTimeText().setText("入网时间：" + traderDataList.get(position).getNet_time());
                switch (traderDataList.get(position).getActive_status()) {
                    case 0:
                        holder.getStatusText().setText("未激活");
                        break;
                    case 1:
                        holder.getStatusText().setText("已绑定");
                        break;
                    case 2:
                        holder.getStatusText().setText("已激活");
                        break;
                }
                // The listener is attached only on this page type, and pageGenre never changes
                // after construction.
                if (pageGenre.equals("4")){
                    holder.getRootLayout().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The position is read again at click time, because the row may have
                            // moved or been removed since it was bound; NO_POSITION means it has
                            // no place in the list.
                            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                                return;
                            }
                            // Each value is turned into a string, so a null becomes "null"; son_id
                            // later selects the trading screen.
                            showActionDialog(traderDataList.get(holder.getAdapterPosition()).getSon_id() + "" ,
                                    traderDataList.get(holder.getAdapterPosition()).getPolicy_id() + "" , traderDataList.get(holder.getAdapterPosition()).getSn() + "" ,
                                    traderDataList.get(holder.getAdapterPosition()).getMer_name() + "");
                        }
                    });
                }
                break;
        }
    }

    /**
     * Looks up the row's views once, so binding does not repeat findViewById.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText, codeText, snText, timeText, statusText;
        private ConstraintLayout rootLayout;

        ItemViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.custom_device_root);
            nameText = itemView.findViewById(R.id.custom_device_name);
            codeText = itemView.findViewById(R.id.custom_device_code);
            snText = itemView.findViewById(R.id.custom_device_sn);
            timeText = itemView.findViewById(R.id.custom_date);
            statusText = itemView.findViewById(R.id.custom_device_status);
        }

        TextView getNameText() {
            return nameText;
        }

        TextView getCodeText() {
            return codeText;
        }

        TextView getSnText() {
            return snText;
        }

        TextView getTimeText() {
            return timeText;
        }

        TextView getStatusText() {
            return statusText;
        }

        ConstraintLayout getRootLayout(){
            return rootLayout;
        }
    }

    /**
     * Builds a toast with an empty text and then replaces its view with a custom layout carrying
     * the message. The context is cast to Activity here, so this adapter must be created with an
     * Activity for the toast to work.
     */
    private void showToast(String content) {
        Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.custom_layout_toast, null);
        TextView textView = view.findViewById(R.id.custom_toast_message);
        textView.setText(content);
        // Places the toast at the bottom, with its vertical offset taken from DensityUtil using
        // 18dp converted to pixels.
        toast.setGravity(Gravity.BOTTOM, 0, DensityUtil.getOffset(context, DensityUtil.dpToPx(18)));
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    /*选择查看交易或商户进度*/
    private void showActionDialog(final String son_id, final String policy_id, final String sn, final String mer_name) {
        // The builder creates a dialog with no content; the custom view is set on the window after
        // show().
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.custom_dialog_action, null);
        TextView titleText = view.findViewById(R.id.custom_action_title);
        ConstraintLayout tradingLayout = view.findViewById(R.id.custom_action_trading);
        ConstraintLayout progressLayout = view.findViewById(R.id.custom_action_progress);
        ConstraintLayout cancelLayout = view.findViewById(R.id.custom_action_cancel);

        // Each choice dismisses the dialog first and then starts the chosen screen.
        tradingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                openTradingActivity(son_id ,sn , mer_name);
            }
        });

        progressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                openProgress(policy_id ,sn);
            }
        });

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The field is assigned here, after the listeners were created; they read it only when
        // clicked, which happens once the dialog is showing.
        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
        // The content view is set after show(), because showing installs the dialog's own layout,
        // and the custom view must replace that layout.
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * The genre parameter receives the record's son_id. For example, "1" or "10" opens
     * MerchantsTradingLS, "2" or "4" opens MerchantsTradingSFT, and "6" or "7" opens
     * MerchantsTradingJL. Any unlisted value, such as "12" or "null", only shows a toast saying
     * trading is not yet available.
     */
    private void openTradingActivity(final String genre , String  sn ,String mer_name) {
       //根据 son_id 打开对应的商户交易页面
        Bundle bundle = new Bundle();
        // Every trading screen gets the same two extras, mer_name and sn, with a null turned into
        // "null".
        bundle.putString("mer_name", "" + mer_name);
        bundle.putString("sn", "" + sn);
        switch (genre) {
            case "1":
            case "10":
                Intent intentLS = new Intent(context, MerchantsTradingLS.class);
                intentLS.putExtras(bundle);
                context.startActivity(intentLS);
                break;
            case "2":
            case "4":
                Intent intentSFT = new Intent(context, MerchantsTradingSFT.class);
                intentSFT.putExtras(bundle);
                context.startActivity(intentSFT);
                break;
            case "3":
                Intent intentZF = new Intent(context, MerchantsTradingZF.class);
                intentZF.putExtras(bundle);
                context.startActivity(intentZF);
                break;
            case "5":
                Intent intentSMQ = new Intent(context, MerchantsTradingSMQ.class);
                intentSMQ.putExtras(bundle);
                context.startActivity(intentSMQ);
                break;
            case "6":
            case "7":
                Intent intentJL = new Intent(context, MerchantsTradingJL.class);
                intentJL.putExtras(bundle);
                context.startActivity(intentJL);
                break;
            case "8":
                Intent intentHLB = new Intent(context, MerchantsTradingHLB.class);
                intentHLB.putExtras(bundle);
                context.startActivity(intentHLB);
                break;
            case "9":
                Intent intentXYF = new Intent(context, MerchantsTradingXYF.class);
                intentXYF.putExtras(bundle);
                context.startActivity(intentXYF);
                break;
            case "11":
                Intent intentLDYS = new Intent(context, MerchantsTradingLDYS.class);
                intentLDYS.putExtras(bundle);
                context.startActivity(intentLDYS);
                break;
            case "13":
                Intent intentLDP = new Intent(context, MerchantsTradingLDP.class);
                intentLDP.putExtras(bundle);
                context.startActivity(intentLDP);
                break;
            default:
                showToast("暂未开放查看交易");
                break;
        }
    }

    /**
     * Starts the progress screen with policy_id and sn as string extras; nothing is checked, so
     * the text "null" can be passed on.
     */
    private void openProgress(String policy_id ,String sn){
        Bundle bundle = new Bundle();
        bundle.putString("policy_id", "" + policy_id);
        bundle.putString("sn", "" + sn);
        Intent intent = new Intent(context, MerchantProgress.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

}
