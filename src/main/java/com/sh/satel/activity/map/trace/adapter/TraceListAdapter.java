/*
 * Shows saved trace lines in a RecyclerView as cards with distance, duration, speed, start and end
 * coordinates and times, plus a day header above the first card of each calendar day. The adapter
 * reads from the caller's list by position. Tapping a card opens TraceActivity with that line.
 * Long-pressing opens a bottom menu whose delete option removes the line from the list, refreshes
 * the list, then deletes the line and its points from the database on a background thread. Each
 * view holder finds its views once, so binding only sets text and listeners.
 */
package com.sh.satel.activity.map.trace.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.dialogx.dialogs.BottomMenu;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnIconChangeCallBack;
import com.kongzue.dialogx.interfaces.OnMenuItemClickListener;
import com.sh.db.SatelDbHelper;
import com.sh.db.trace.TraceLineBean;
import com.sh.libcommon.utils.StringUtils;
import com.sh.satel.R;
import com.sh.satel.activity.map.trace.TraceActivity;
import com.sh.satel.utils.SatelThreadUtils;

import java.util.Date;
import java.util.List;

public class TraceListAdapter extends RecyclerView.Adapter<TraceListAdapter.TraceViewHolder> {

    /**
     * The caller's list itself, not a copy; deleting a card removes the entry from it, so the
     * caller sees the change too.
     */
    private final List<TraceLineBean> datas;

    /**
     * Used to start TraceActivity and to resolve the colour for the From and To labels, so it must
     * be able to start activities.
     */
    private final Context context;


    public TraceListAdapter(Context context, List<TraceLineBean> datas) {
        this.datas = datas;
        this.context = context;
    }

    @NonNull
    @Override
    public TraceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false with the parent lets the RecyclerView attach the row itself while keeping
        // the parent's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_trace, parent, false);
        return new TraceViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull TraceViewHolder holder, @SuppressLint("RecyclerView") int position) {
        TraceLineBean trace = datas.get(position);
        try {
            String currentData = StringUtils.getDay(new Date(trace.getFromTime()));
            // The header shows only when this item's day differs from the previous item's day, so
            // same-day items must sit next to each other to share one header; with days A, A, B
            // the headers appear at positions 0 and 2.
            boolean isShow = position != 0 && currentData.equals(StringUtils.getDay(new Date(this.datas.get(position - 1).getFromTime())));
            if (position == 0 || !isShow) {
                // Recycled holders may have had the header hidden, so it is made visible again
                // each time it is needed.
                holder.tvGroupTime.setVisibility(View.VISIBLE);
                holder.tvGroupTime.setText(currentData);
            } else {
                holder.tvGroupTime.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // A failed date conversion only leaves the header as the recycled holder had it; the
            // rest of the card still binds.
            e.printStackTrace();
        }

        float distance = trace.getDistance();
        float speed = trace.getSpeed();
        // Short distances keep three decimals and longer ones one, so 3.14159 shows as 3.142 and
        // 12.34 as 12.3.
        if (distance < 10) {
            holder.traceDistance.setText(StringUtils.textSizeSpan("@#%s@# Km", 20, String.format("%.3f", distance)));
        } else {
            holder.traceDistance.setText(StringUtils.textSizeSpan("@#%s@# Km", 20, String.format("%.1f", distance)));
        }

        holder.traceTime.setText(StringUtils.getTimeTemp(StringUtils.changeTimeFormat(trace.getSecond())));
        // Speed follows the same split with two decimals below 10, so 5.678 shows as 5.68 and
        // 15.27 as 15.3.
        if (speed < 10) {
            holder.traceSpeed.setText(StringUtils.textSizeSpan("@#%s@# Km/h", 20, String.format("%.2f", speed)));
        } else {
            holder.traceSpeed.setText(StringUtils.textSizeSpan("@#%s@# Km/h", 20, String.format("%.1f", speed)));
        }
        // The label From fills the %s slot, followed by longitude then latitude, each printed with
        // %f's six decimals.
        holder.traceFrom.setText(StringUtils.textColorSpan(context, R.color.black_alpah_60, "@#%s@# " + String.format("经 %f   纬%f", trace.getFromLng(), trace.getFromLat()), "From"));
        holder.traceFromTime.setText(StringUtils.dateFormat("yyyy-MM-dd HH:mm:ss", new Date(trace.getFromTime())));
        holder.traceTo.setText(StringUtils.textColorSpan(context, R.color.black_alpah_60, "@#%s@# " + String.format("经 %f   纬%f", trace.getToLng(), trace.getToLat()), "To"));
        holder.traceToTime.setText(StringUtils.dateFormat("yyyy-MM-dd HH:mm:ss", new Date(trace.getToTime())));

        holder.rlTraceItem.setOnClickListener(view -> {
            try {
                Intent intent = new Intent(context, TraceActivity.class);
                // TraceActivity receives the whole line under the traceObj key, so TraceLineBean
                // must be serializable or parcelable for putExtra to accept it.
                intent.putExtra("traceObj", this.datas.get(position));
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        holder.rlTraceItem.setOnLongClickListener(v -> {
            bindOnLongClick(trace, holder);
            // Returning true consumes the long press, so the click listener does not also open
            // TraceActivity.
            return true;
        });
    }

    private void bindOnLongClick(TraceLineBean bean, TraceViewHolder holder) {
        final String[] dialogOptions = {"删除"};
        BottomMenu.show(dialogOptions)
                .setOnIconChangeCallBack(new OnIconChangeCallBack(true) {
                    @Override
                    public int getIcon(BaseDialog dialog, int index, String menuText) {
                        // Each menu text gets its icon by matching the label; any other text gets
                        // 0.
                        switch (menuText) {
                            case "删除":
                                return R.mipmap.img_dialogx_demo_delete;
                        }
                        return 0;
                    }
                })
                .setOnMenuItemClickListener(new OnMenuItemClickListener<BottomMenu>() {
                    @Override
                    public boolean onClick(BottomMenu dialog, CharSequence text, int index) {
                        switch (text.toString()) {
                            case "删除": //第1项：删除
                                // The holder's current adapter position is read when the option is
                                // chosen, so the row that was long-pressed is the one removed from
                                // the list.
                                datas.remove(holder.getAbsoluteAdapterPosition());
                                // A full refresh redraws every row, which also recomputes the day
                                // headers now that the neighbours have changed.
                                TraceListAdapter.this.notifyDataSetChanged();
                                // remove the line and its points from the database off the main thread
                                SatelThreadUtils.asyn(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The id is read before the line is deleted so the points
                                        // can still be matched to their line afterwards.
                                        long id = bean.getId();
                                        SatelDbHelper.getInstance().getTraceLineBeanDao().deleteOne(bean);
                                        // Points are removed by line id after the line itself, so
                                        // both tables lose this trace.
                                        SatelDbHelper.getInstance().getTracePointBeanDao().deleteTraceBeanByLineId(id);
                                    }
                                });
                                break;
                        }
                        return false;
                    }

                });
    }

    @Override
    public int getItemCount() {
        return this.datas.size();
    }

    /**
     * Holds references to the row's views so each bind avoids repeated findViewById lookups.
     */
    static class TraceViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rlTraceItem;
        TextView tvGroupTime;
        TextView traceDistance;
        TextView traceTime;
        TextView traceSpeed;
        TextView traceFrom;
        TextView traceFromTime;
        TextView traceTo;
        TextView traceToTime;

        public TraceViewHolder(@NonNull View itemView) {
            super(itemView);
            rlTraceItem = itemView.findViewById(R.id.rl_trace_item);
            tvGroupTime = itemView.findViewById(R.id.tv_group_time);
            traceDistance = itemView.findViewById(R.id.tv_trace_distance);
            traceTime = itemView.findViewById(R.id.tv_trace_time);
            traceSpeed = itemView.findViewById(R.id.tv_trace_speed);
            traceFrom = itemView.findViewById(R.id.tv_from);
            traceFromTime = itemView.findViewById(R.id.tv_from_time);
            traceTo = itemView.findViewById(R.id.tv_to);
            traceToTime = itemView.findViewById(R.id.tv_to_time);

        }
    }
}
