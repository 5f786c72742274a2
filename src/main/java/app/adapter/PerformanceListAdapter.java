/*
 * Lists performance summary records, each row showing a date-based title, counts of new merchants,
 * clients, machines and activations, and a trade volume. A tap opens the earnings detail screen
 * for that row. The type string set in the constructor picks personal or team wording in the
 * titles and is passed on to the detail screen. onBindViewHolder parses each record's date string
 * to decide between day and month titles.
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
import com.hc.shopalliance.activity.EarningsDetailsActivity;
import com.hc.shopalliance.model.PerformanceListModel;
import com.hc.shopalliance.util.TextEditUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 业绩记录列表适配器
 */
public class PerformanceListAdapter extends RecyclerView.Adapter<PerformanceListAdapter.PerformanceViewHolder> {
    private Context context;
    private List<PerformanceListModel.Data> data;
    private View itemView;
    /**
     * The calendar, format and date fields are reassigned on every bind and hold only the last
     * bound row's values.
     */
    private Calendar calendar;
    private SimpleDateFormat dateFormat;
    private Date date;
    /**
     * The value "1" selects personal titles; any other value selects team titles. The same string
     * is sent to the detail screen as "type_id".
     */
    private String type;


    public PerformanceListAdapter(Context context, List<PerformanceListModel.Data> data, String type) {
        this.context = context;
        this.data = data;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return data.size() > 0 ? data.size() : 0;
    }

    @Override
    public void onBindViewHolder(final PerformanceViewHolder holder, int position) {

        //显示日期
        String date1_m = data.get(position).getDate();
        // A date longer than 8 characters is read as yyyy-MM-dd and titled by its day of month
        // with 号. A shorter one, such as a 7-character yyyy-MM value, is titled by its month with
        // 月.
        String day_month = null;
        //长度大于8按日解析，否则按月解析
        if (date1_m.length() > 8) {
            //string转日期
            dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                date = dateFormat.parse(date1_m);
                calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Calendar.DATE gives the day of month as a plain number, so day 7 shows as "7号".
                day_month = calendar.get(Calendar.DATE) + "";
                if (type.equals("1")) {
                    holder.performanceTitle.setText(day_month + "号个人业绩");
                } else {
                    holder.performanceTitle.setText(day_month + "号团队业绩");
                }
                holder.volumeTitle.setText(day_month + "号交易量(元)");
            } catch (ParseException e) {
                // If parsing fails, the titles use the raw date string in place of the day number.
                e.printStackTrace();
                date = null;
                if (type.equals("1")) {
                    holder.performanceTitle.setText(date1_m + "个人业绩");
                } else {
                    holder.performanceTitle.setText(date1_m + "团队业绩");
                }
                holder.volumeTitle.setText(date1_m + "交易量(元)");
            }

        } else {
            //string转日期
            dateFormat = new SimpleDateFormat("yyyy-MM");
            try {
                date = dateFormat.parse(date1_m);
                calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Calendar.MONTH is zero-based, so 1 is added: a value of 4 shows as "5月".
                day_month = (calendar.get(Calendar.MONTH) + 1) + "";
                if (type.equals("1")) {
                    holder.performanceTitle.setText(day_month + "月个人业绩");
                } else {
                    holder.performanceTitle.setText(day_month + "月团队业绩");
                }
                holder.volumeTitle.setText(day_month + "月交易量(元)");
            } catch (ParseException e) {
                // If parsing fails, the raw string is shown, as in the day branch.
                e.printStackTrace();
                date = null;
                if (type.equals("1")) {
                    holder.performanceTitle.setText(date1_m + "个人业绩");
                } else {
                    holder.performanceTitle.setText(date1_m + "团队业绩");
                }
                holder.volumeTitle.setText(date1_m + "交易量(元)");
            }
        }

        //商户新增
        holder.merchantText.setText("商户新增：" + data.get(position).getMerchants() + "个");
        //客户新增
        holder.agentText.setText("客户新增：" + data.get(position).getAgent() + "个");
        //机具新增
        holder.machineText.setText("机具新增：" + data.get(position).getMachines() + "台");
        //激活硬件
        holder.activeText.setText("激活硬件：" + data.get(position).getActive() + "台");
        //交易量
        holder.volumeText.setText("" + TextEditUtil.judgeThousand(data.get(position).getVolume()));

        //点击跳转事件
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns without navigating when the row no longer has an adapter position, for
                // example during a pending removal.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                //页面跳转
                Intent intent = new Intent(context, EarningsDetailsActivity.class);
                Bundle bundle = new Bundle();
                //类型ID
                bundle.putString("type_id", type);
                //日期
                bundle.putString("date_time", data.get(holder.getAdapterPosition()).getDate());
                intent.putExtras(bundle);
                // Uses the context given to the constructor to start the screen.
                context.startActivity(intent);
            }
        });
    }

    @Override
    public PerformanceViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        //创建的布局
        itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tomonth_performance, viewGroup, false);
        //创建的布局ViewHolder
        return new PerformanceViewHolder(itemView);
    }

    public class PerformanceViewHolder extends RecyclerView.ViewHolder {
        //每行布局
        private ConstraintLayout rowLayout;
        //业绩交易量标题
        private TextView performanceTitle, volumeTitle;
        //商户新增
        private TextView merchantText;
        //客户新增
        private TextView agentText;
        //机具新增
        private TextView machineText;
        //激活硬件
        private TextView activeText;
        //交易量
        private TextView volumeText;


        public PerformanceViewHolder(@NonNull View itemView) {
            super(itemView);
            rowLayout = itemView.findViewById(R.id.item_tomonth_performance_layout);
            //业绩交易量标题
            volumeTitle = itemView.findViewById(R.id.item_tomonth_performance_volumeTitle_text);
            //交易量
            volumeText = itemView.findViewById(R.id.item_tomonth_performance_amount_text);
            // The performance title is placed in the view with the dateTitle id.
            performanceTitle = itemView.findViewById(R.id.item_tomonth_performance_dateTitle_text);
            //商户新增
            merchantText = itemView.findViewById(R.id.item_tomonth_performance_merchantAdd_text);
            //客户新增
            agentText = itemView.findViewById(R.id.item_tomonth_performance_agentAdd_text);
            //机具新增
            machineText = itemView.findViewById(R.id.item_tomonth_performance_equipmentAdd_text);
            //激活硬件
            activeText = itemView.findViewById(R.id.item_tomonth_performance_activeHardware_text);
        }
    }
}
