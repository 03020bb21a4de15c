/*
 * Shows MealInstance0 entries in rows inflated from rv_item_meal_instance. The holder caches five
 * TextViews. onBindViewHolder writes the instance number and labelled code, card and service times
 * into them. Start and end times are epoch-millisecond values, formatted with the shared pattern
 * in the default locale and time zone.
 */
package com.sh.satel.activity.mine.fee.meal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sh.satel.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MealAdapter0 extends RecyclerView.Adapter<MealAdapter0.MealHolder>{
    private Context context;
    /**
     * The list belongs to the caller and is read directly, so changes made by the caller show up
     * after a notify call.
     */
    private List<MealInstance0> datas;
    private SimpleDateFormat df =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public MealAdapter0(Context context,List<MealInstance0> datas ){
        this.context = context;
        this.datas = datas;
    }
    @Override
    public MealHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.rv_item_meal_instance, parent, false);
        return new MealHolder(view);
    }

    @Override
    public void onBindViewHolder(MealHolder holder, int position) {
        MealInstance0 instance = datas.get(position);
        // The instance number is shown without a label, unlike the other fields.
        holder.btn_meal_instance_no.setText(instance.getInstanceNo());
        holder.btn_meal_code.setText("产品编码："+instance.getCode());
        holder.tv_meal_card.setText("卡号："+instance.getCardNo());
        // Start and end times go through new Date(long), so they are epoch milliseconds rendered
        // as year-month-day hour:minute:second.
        holder.tv_meal_time_start.setText("服务开始时间："+df.format(new Date(instance.getStartTime())));
        holder.tv_meal_time_end.setText("服务结束时间："+df.format(new Date(instance.getEndTime())));
    }

    @Override
    public int getItemCount() {
        // 实例直接展示
        return datas.size();
    }


    /**
     * Finds the five TextViews once per inflated row and keeps them for later binds.
     */
    static public class MealHolder extends RecyclerView.ViewHolder {
        TextView btn_meal_instance_no;
        TextView btn_meal_code;
        TextView tv_meal_card;
        TextView tv_meal_time_start;
        TextView tv_meal_time_end;

        public MealHolder(View itemView) {
            super(itemView);
            btn_meal_instance_no = itemView.findViewById(R.id.btn_meal_instance_no);
            btn_meal_code = itemView.findViewById(R.id.btn_meal_code);
            tv_meal_card = itemView.findViewById(R.id.tv_meal_card);
            tv_meal_time_start = itemView.findViewById(R.id.tv_meal_time_start);
            tv_meal_time_end = itemView.findViewById(R.id.tv_meal_time_end);
        }
    }
}
