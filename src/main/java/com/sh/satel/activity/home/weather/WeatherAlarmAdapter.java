/*
 * Binds weather alert entries to RecyclerView rows showing title, type and level, region id,
 * description and publish time, and colours the level label by the colour word found in the level.
 * It keeps the caller's list by reference; the caller changes that list and then notifies the
 * adapter.
 */
package com.sh.satel.activity.home.weather;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.sh.satel.R;
import com.sh.satel.bean.WeatherAlarm;

import java.util.List;

public class WeatherAlarmAdapter extends RecyclerView.Adapter<WeatherAlarmAdapter.WeatherAlarmViewHolder> {


    /**
     * Same instance the activity fills and notifies; it is never changed here.
     */
    private List<WeatherAlarm> datas;
    private Context context;

    public WeatherAlarmAdapter(List<WeatherAlarm> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @NonNull
    @Override
    public WeatherAlarmViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_weather_alarm, parent, false);
        return new WeatherAlarmViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WeatherAlarmViewHolder holder, int position) {

        WeatherAlarm alarm = datas.get(position);
        holder.tv_title.setText(alarm.getTitle());
        // The label text is the type and the level joined by one space.
        holder.tv_level.setText(alarm.getType() + " " + alarm.getLevel());
        String level = alarm.getLevel();
        // The first colour found wins, checked in the order yellow (黄), orange (橙), blue (蓝), red
        // (红), so a level naming two colours takes the earlier one; the level must be non-null.
        if (level.contains("黄")) {
            holder.tv_level.setBackground(AppCompatResources.getDrawable(context, R.drawable.txt_label_dark_yellow));
        } else if (level.contains("橙")) {
            holder.tv_level.setBackground(AppCompatResources.getDrawable(context, R.drawable.txt_label_origin));
        } else if (level.contains("蓝")) {
            holder.tv_level.setBackground(AppCompatResources.getDrawable(context, R.drawable.txt_label_dark_blue));
        } else if (level.contains("红")) {
            holder.tv_level.setBackground(AppCompatResources.getDrawable(context, R.drawable.txt_label_dark_red));
        } else {
            holder.tv_level.setBackground(AppCompatResources.getDrawable(context, R.drawable.txt_label_origin));
        }
        holder.tv_code.setText(alarm.getRegionId());
        holder.tv_content.setText(alarm.getDescription());
        holder.tv_pubtime.setText(alarm.getPubDate());

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Holds the five text views found once when the holder is created, so binding only sets text
     * and the label background.
     */
    public static class WeatherAlarmViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        TextView tv_level;
        TextView tv_code;
        TextView tv_content;
        TextView tv_pubtime;

        public WeatherAlarmViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_level = itemView.findViewById(R.id.tv_level);
            tv_code = itemView.findViewById(R.id.tv_code);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_pubtime = itemView.findViewById(R.id.tv_pubtime);
        }
    }

}
