/*
 * Shows a display-only list of terminal serial numbers with their unit counts, one text line per
 * record.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hc.shopalliance.R;
import com.hc.shopalliance.model.TerminalTypeListModel;

import java.util.List;

public class TerminalSnAdapter extends RecyclerView.Adapter<TerminalSnAdapter.TerminalSnHolder>
{
    private List<TerminalTypeListModel.Data> terminals;
    private View rowView;

    public TerminalSnAdapter(Context context, List<TerminalTypeListModel.Data> terminals)
    {
        this.terminals = terminals;
    }

    @Override
    public void onBindViewHolder(@NonNull TerminalSnHolder holder, int position)
    {
        // The empty-string prefix turns a null sn or num into the text null; an sn of 888 with num
        // 5 gives SN:888(5台装).
        String sn = "" + terminals.get(position).getSn();
        String num = "" + terminals.get(position).getNum();
        holder.snText.setText("SN:" + sn + "(" + num + "台装)");
    }

    @Override
    public int getItemCount() {
        // Returns the list size, which is 0 for an empty list.
        return terminals.size() > 0 ? terminals.size() : 0;
    }

    @NonNull
    @Override
    public TerminalSnAdapter.TerminalSnHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_terminal_sn_dialog, parent, false);
        return new TerminalSnHolder(rowView);
    }

    public class TerminalSnHolder extends RecyclerView.ViewHolder {
        private TextView snText;

        /**
         * Only the text view is kept; no click handler is attached to the row.
         */
        TerminalSnHolder(@NonNull View itemView)
        {
            super(itemView);
            snText = itemView.findViewById(R.id.Trades_Subject);
            ConstraintLayout rootLayout = itemView.findViewById(R.id.Trades_Row);
        }
    }
}
