/*
 * Binds daily forecast entries to RecyclerView rows: date, high and low temperatures, day and
 * night descriptions with matching icons, and an optional block of wind, humidity and rain
 * details. Like the hourly adapter, it keeps the caller's list by reference and relies on the
 * caller to notify it after changing that list.
 */
package com.sh.satel.activity.home.weather;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.sh.satel.R;
import com.sh.satel.bean.WeatherFeture;
import com.sh.satel.utils.AndroidUtils;

import java.util.List;

public class WeatherAdapter extends RecyclerView.Adapter<WeatherAdapter.WeatherViewHolder> {


    /**
     * Same instance the activity fills; it is never changed here.
     */
    private List<WeatherFeture> datas;
    private Context context;

    public WeatherAdapter(List<WeatherFeture> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @NonNull
    @Override
    public WeatherViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, because RecyclerView
        // attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_weather, parent, false);
        return new WeatherViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WeatherViewHolder holder, int position) {
        //天气预测
        WeatherFeture feture = datas.get(position);
        holder.tv_time.setText(feture.getDate());
        holder.tv_height.setText("最高：" + feture.getTempHigh() + "℃");
        holder.tv_low.setText("最低：" + feture.getTempLow() + "℃");
        holder.tv_txtDay.setText(feture.getTextDay());
        holder.tv_txtNight.setText(feture.getTextNight());

        // The day and night icons load in separate try blocks, so a failure building one Glide
        // request still lets the other load; each shows the placeholder until its resource
        // arrives.
        try {
            RequestBuilder mBuilder = Glide.with(context)
                    .load(AndroidUtils.getWeatherMipmap(feture.getCodeDay()))
                    .placeholder(R.mipmap.weather_99);
            mBuilder.into(holder.iv_day);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            RequestBuilder mBuilder2 = Glide.with(context)
                    .load(AndroidUtils.getWeatherMipmap(feture.getCodeNight()))
                    .placeholder(R.mipmap.weather_99);
            mBuilder2.into(holder.iv_night);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A non-empty wind direction marks an entry that carries the detail fields, so the divider
        // and the detail block are shown only then.
        String windDirection = feture.getWindDirection();
        if (!TextUtils.isEmpty(windDirection)) {
            //填充vip部分数据
            holder.view_vip_line.setVisibility(View.VISIBLE);
            holder.ll_vip.setVisibility(View.VISIBLE);
            holder.tv_windDirection.setText("风向：" + windDirection);
            holder.tv_windScale.setText("风力：" + feture.getWindScale());
            holder.tv_windSpeed.setText("风速：" + feture.getWindSpeed() + "km/h");
            holder.tv_windDirectionDegree.setText("风向度数：" + feture.getWindDirectionDegree());

            holder.tv_humidity.setText("相对湿度：" + feture.getHumidity() + "%");
            // Precipitation probability is shown as received, with no unit appended, unlike the
            // fields around it.
            holder.tv_preCip.setText("降水概率：" + feture.getPreCip());
            holder.tv_rainFall.setText("降水量：" + feture.getRainFall() + "mm");
        } else {
            holder.view_vip_line.setVisibility(View.GONE);
            holder.ll_vip.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Looks up every child view once when the holder is created, so binding only sets text, images
     * and visibility.
     */
    public static class WeatherViewHolder extends RecyclerView.ViewHolder {


        ImageView iv_day;
        ImageView iv_night;
        TextView tv_time;
        View view_vip_line;
        LinearLayout ll_vip;
        TextView tv_height;
        TextView tv_low;
        TextView tv_txtDay;
        TextView tv_txtNight;

        TextView tv_windDirection;
        TextView tv_windScale;
        TextView tv_windSpeed;
        TextView tv_windDirectionDegree;

        TextView tv_humidity;
        TextView tv_preCip;
        TextView tv_rainFall;

        public WeatherViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_day = itemView.findViewById(R.id.iv_day);
            iv_night = itemView.findViewById(R.id.iv_night);
            view_vip_line = itemView.findViewById(R.id.view_vip_line);
            ll_vip = itemView.findViewById(R.id.ll_vip);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_height = itemView.findViewById(R.id.tv_height);
            tv_low = itemView.findViewById(R.id.tv_low);

            tv_txtDay = itemView.findViewById(R.id.tv_txtDay);
            tv_txtNight = itemView.findViewById(R.id.tv_txtNight);

            tv_windDirection = itemView.findViewById(R.id.tv_windDirection);
            tv_windScale = itemView.findViewById(R.id.tv_windScale);
            tv_windSpeed = itemView.findViewById(R.id.tv_windSpeed);
            tv_windDirectionDegree = itemView.findViewById(R.id.tv_windDirectionDegree);

            tv_humidity = itemView.findViewById(R.id.tv_humidity);
            tv_preCip = itemView.findViewById(R.id.tv_preCip);
            tv_rainFall = itemView.findViewById(R.id.tv_rainFall);
        }
    }

}
