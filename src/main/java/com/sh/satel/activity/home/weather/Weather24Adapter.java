/*
 * Binds a list of hourly weather entries to RecyclerView rows, each showing an hour label, a
 * temperature in Celsius and an icon. The adapter keeps the caller's list by reference, so the
 * owner changes that list in place and then calls notifyDataSetChanged to refresh.
 */
package com.sh.satel.activity.home.weather;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.sh.satel.R;
import com.sh.satel.bean.Weather24;
import com.sh.satel.utils.AndroidUtils;

import java.util.List;

public class Weather24Adapter extends RecyclerView.Adapter<Weather24Adapter.WeatherViewHolder> {


    /**
     * Shared with the creating activity, not copied, so getItemCount and binding always read its
     * current contents.
     */
    private List<Weather24> datas;
    private Context context;

    public Weather24Adapter(List<Weather24> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @NonNull
    @Override
    public WeatherViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_weather_24, parent, false);
        return new WeatherViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WeatherViewHolder holder, int position) {
        Weather24 weather = datas.get(position);
        String time = weather.getTime();
        // Keeps only the two characters right after the first 'T', so a value whose part after 'T'
        // starts "14:00" shows as "14"; a value with no 'T' is shown whole, and the cut needs at
        // least two characters after the 'T'.
        if (!TextUtils.isEmpty(time) && time.contains("T")) {
            int i = time.indexOf("T");
            time = time.substring(i + 1, i + 3);
        }
        holder.tv_time.setText(time);
        holder.tv_text.setText(weather.getTemperature() + "℃");
        // Exceptions from building or starting the Glide load are printed and swallowed, so the
        // row keeps its text; the placeholder shows until the icon resource loads.
        try {
            RequestBuilder mBuilder2 = Glide.with(context)
                    .load(AndroidUtils.getWeatherMipmap(weather.getCode()))
                    .placeholder(R.mipmap.weather_99);
            mBuilder2.into(holder.iv_day);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class WeatherViewHolder extends RecyclerView.ViewHolder {

        TextView tv_time;
        TextView tv_text;
        ImageView iv_day;


        public WeatherViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_text = itemView.findViewById(R.id.tv_text);
            iv_day = itemView.findViewById(R.id.iv_day);
        }
    }

}
