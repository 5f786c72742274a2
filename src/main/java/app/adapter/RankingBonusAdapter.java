/*
 * Shows a bonus ranking list where each row gives the user name passed through
 * TextEditUtil.nameToEncrypt, a bonus-tier label, the rank and the bonus sum. Rows whose is_self
 * equals 1 get the button_tint colour on all four texts. Other rows get back the colours each
 * holder captured from its layout when it was created, so a recycled holder never keeps the
 * highlight of a previous row.
 */
package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hc.shopalliance.R;
import com.hc.shopalliance.model.RankingBonusList;
import com.hc.shopalliance.util.TextEditUtil;

import java.util.List;

public class RankingBonusAdapter extends RecyclerView.Adapter<RankingBonusAdapter.RankingHolder>
{
    /**
     * Overwritten on every inflate, so it only refers to the latest row created.
     */
    public View rootView;

    public Context context;

    // 列表数据
    public List<RankingBonusList.Data> rankings;

    // 构造器
    public RankingBonusAdapter(Context context, List<RankingBonusList.Data> rankings)
    {
        // 上下文
        this.context = context;

        // 传入数据列表
        this.rankings = rankings;
    }

    // 将视图填充到ViewHolder中
    @Override
    public void onBindViewHolder(final RankingHolder holder, final int position)
    {
        // 当前用户的条目高亮显示
        if(rankings.get(position).getIs_self() == 1)
        {
            // All four texts change together so the current user's row stands out as a whole.
            holder.nameView.setTextColor(context.getResources().getColor(R.color.button_tint));
            holder.bonusView.setTextColor(context.getResources().getColor(R.color.button_tint));
            holder.rankView.setTextColor(context.getResources().getColor(R.color.button_tint));
            holder.sumView.setTextColor(context.getResources().getColor(R.color.button_tint));
        }
        else
        {
            holder.nameView.setTextColor(holder.nameColors);
            holder.bonusView.setTextColor(holder.bonusColors);
            holder.rankView.setTextColor(holder.rankColors);
            holder.sumView.setTextColor(holder.sumColors);
        }

        // The empty-string prefix hands "null" instead of null to nameToEncrypt when the name is
        // missing.
        String name = TextEditUtil.nameToEncrypt("" + rankings.get(position).getUser_name());
        holder.nameView.setText("" + name);

        // Levels 0 to 4 map to tier labels. Any other value sets no text, so a recycled row keeps
        // the tier label of the row it last showed.
        switch(rankings.get(position).getBonus_level())
        {
            case 0:
                holder.bonusView.setText("零档分红");
                break;

            case 1:
                holder.bonusView.setText("一档分红");
                break;

            case 2:
                holder.bonusView.setText("二档分红");
                break;

            case 3:
                holder.bonusView.setText("三档分红");
                break;

            case 4:
                holder.bonusView.setText("四档分红");
                break;
        }

        // Rank and sum are shown as delivered, after fixed labels; a null value prints as "null".
        holder.rankView.setText("排名： " + rankings.get(position).getRank());
        holder.sumView.setText("分红： " + rankings.get(position).getSum_bonus());
    }

    @Override
    public int getItemCount()
    {
        // Both branches return size(), so an empty list gives 0 and a null list throws.
        return rankings.size() > 0 ? rankings.size() : 0;
    }

    @Override
    public RankingHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // 将布局加载视图中
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ranking_bonus, parent, false);

        // 创建ViewHolder实例
        return new RankingHolder(rootView);
    }

    // 条目控件的ViewHolder
    public class RankingHolder extends RecyclerView.ViewHolder
    {
        // 视图
        public TextView nameView;
        public TextView bonusView;
        public TextView rankView;
        public TextView sumView;

        // Text colours from the layout, used for rows of other users
        private final ColorStateList nameColors;
        private final ColorStateList bonusColors;
        private final ColorStateList rankColors;
        private final ColorStateList sumColors;

        public RankingHolder(View itemView)
        {
            super(itemView);

            // 获取控件
            nameView = itemView.findViewById(R.id.label);
            bonusView = itemView.findViewById(R.id.description);
            rankView = itemView.findViewById(R.id.stock);
            sumView = itemView.findViewById(R.id.demand);

            // Captured right after inflation, before any bind has recoloured the views, so they
            // always hold the layout's own colours for restoring non-self rows.
            nameColors = nameView.getTextColors();
            bonusColors = bonusView.getTextColors();
            rankColors = rankView.getTextColors();
            sumColors = sumView.getTextColors();
        }
    }
}
