/*
 * Lists terminal records. Each row shows the serial number, then one of two sets of fields chosen
 * by activation status, then a registration label. Tapping a row opens TerminalRegisterActivity
 * with the record's log flag, the record id and the type id given to the constructor. The position
 * is re-read from the holder at click time, and the tap is ignored when the holder has no
 * position.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.shopalliance.R;
import com.hc.shopalliance.activity.TerminalRegisterActivity;
import com.hc.shopalliance.model.TerminalDetailsModel;

import java.util.List;

public class TerminalDetailsAdapter extends RecyclerView.Adapter<TerminalDetailsAdapter.TerminalDetailsHolder>
{
    private List<TerminalDetailsModel.Data> terminals;
    /**
     * Passed unchanged as the type_Id extra on every launch of TerminalRegisterActivity from this
     * list.
     */
    private String typeId;
    private Context context;
    private View rowView;

    public TerminalDetailsAdapter(Context context, List<TerminalDetailsModel.Data> terminals, String typeId)
    {
        this.context = context;
        this.terminals = terminals;
        this.typeId = typeId;
    }

    @Override
    public void onBindViewHolder(@NonNull TerminalDetailsHolder holder, int position)
    {
        // The SN prefix is added here, so an sn of 12345 gives text ending in SN12345.
        holder.snText.setText("终端编号:SN" + terminals.get(position).getSn());

        // Status 0 fills the three views with the policy name, the service provider and the
        // activity end time. Any other status fills the same views with the merchant code, the
        // merchant name and the network join time.
        if (terminals.get(position).getActive_status() == 0) {
            holder.policyText.setText("" + terminals.get(position).getPolicy_name());
            holder.agentText.setText("终端服务商:" + terminals.get(position).getUser_name());
            holder.dateText.setText("活动截止时间:" + terminals.get(position).getEnd_time());
        } else {
            holder.policyText.setText("商户编号:" + terminals.get(position).getMer_code());
            holder.agentText.setText("商户名称::" + terminals.get(position).getMer_name());
            holder.dateText.setText("入网时间:" + terminals.get(position).getNet_time());
        }

        // Only 0 and 1 set a label; for any other value this bind sets no text on logStatusText.
        switch (terminals.get(position).getIs_log()) {
            case 0:
                holder.logStatusText.setText("未登记");
                break;
            case 1:
                holder.logStatusText.setText("已登记");
                break;
        }

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // NO_POSITION means the row is being removed or the data is changing, and indexing
                // the list with it would ask for element -1.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // is_log is passed as an int and the id as a string, so the receiving activity
                // must read each with the matching getter.
                int logStatus = terminals.get(holder.getAdapterPosition()).getIs_log();
                String detailsId = "" + terminals.get(holder.getAdapterPosition()).getId();

                Bundle data = new Bundle();
                data.putInt("is_log", logStatus);
                data.putString("details_Id", detailsId);
                data.putString("type_Id", typeId);
                Intent intent = new Intent(context, TerminalRegisterActivity.class);
                intent.putExtras(data);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return terminals.size() > 0 ? terminals.size() : 0;
    }

    @NonNull
    @Override
    public TerminalDetailsAdapter.TerminalDetailsHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_terminal_detail, parent, false);
        return new TerminalDetailsHolder(rowView);
    }

    public class TerminalDetailsHolder extends RecyclerView.ViewHolder {
        private TextView snText;
        private TextView policyText;
        private TextView agentText;
        private TextView logStatusText;
        private TextView dateText;
        private ConstraintLayout rootLayout;

        /**
         * The service-provider view uses the Trades_Subject id and the root uses Trades_Row, the
         * same ids the trade adapters look up in row_trades.
         */
        TerminalDetailsHolder(@NonNull View itemView)
        {
            super(itemView);
            agentText = itemView.findViewById(R.id.Trades_Subject);
            policyText = itemView.findViewById(R.id.Terminal_Details_Policy);
            snText = itemView.findViewById(R.id.Terminal_Details_Sn);
            dateText = itemView.findViewById(R.id.Trades_Change_Time);
            logStatusText = itemView.findViewById(R.id.Terminal_Details_Status);
            rootLayout = itemView.findViewById(R.id.Trades_Row);
        }
    }
}
