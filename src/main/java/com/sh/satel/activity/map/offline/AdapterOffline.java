/*
 * Binds a list of offline-map city records into a RecyclerView, one row per record, each row an
 * expandable header with a body. A record without child cities becomes a single header whose tag
 * shows a progress number. A record with children gets a visible body holding one inflated row per
 * child, each with a title and a progress or action label. Every label's state is read from the
 * shared MKOfflineMap at bind time, and every clickable label carries a "CITY_<id>" tag and the
 * same click listener, which must parse that tag to know the city.
 */
package com.sh.satel.activity.map.offline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.sh.libcommon.utils.StringUtils;
import com.sh.satel.R;
import com.sh.satel.wheel.expand.ExpandMapOfflineHeader;
import com.sh.satel.wheel.expand.ExpandableLayout;

import java.util.ArrayList;
import java.util.List;

public class AdapterOffline extends RecyclerView.Adapter<AdapterOffline.OfflineViewHolder> {

    private String TAG = "AdapterOffline";

    private Context context;
    /**
     * Held by reference, not copied, so the caller can fill this list after construction and then
     * notify the adapter.
     */
    private List<MKOLSearchRecord> datas;
    private View.OnClickListener listener;
    /**
     * Used here only through getUpdateInfo, so every bind reads the current download state instead
     * of caching it.
     */
    private MKOfflineMap offlineMap;

    public AdapterOffline(Context context, List<MKOLSearchRecord> datas, MKOfflineMap offlineMap, View.OnClickListener listener) {
        this.context = context;
        this.datas = datas;
        this.listener = listener;
        this.offlineMap = offlineMap;
    }

    @NonNull
    @Override
    public AdapterOffline.OfflineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_map_offline, parent, false);
        return new OfflineViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull OfflineViewHolder holder, int position) {

        MKOLSearchRecord cityRecord = datas.get(position);
        ArrayList<MKOLSearchRecord> childCities = cityRecord.childCities;
        // An empty childCities list is treated like null, so that record is shown as a single leaf
        // row with no arrow.
        boolean hasChildren = childCities != null && childCities.size() > 0;

        // Rows are recycled, so the root tag and expanded state left by a previously bound record
        // are cleared first.
        holder.header.removeRootTag();
        holder.body.setExpanded(false);
        // For cityID 131 the tag is "CITY_131"; the click listener splits it on "_" to get 131
        // back.
        holder.header.setTextTagCityTag("CITY_" + cityRecord.cityID);
        holder.header.setTextTagOnclick(listener);

        if (!hasChildren) {
            holder.header.setTitle(cityRecord.cityName + "(" + StringUtils.formatDataSize(cityRecord.dataSize) + ")");
            holder.body.setVisibility(View.GONE);
            holder.header.setHasArraw(false);

            MKOLUpdateElement mkolUpdateElement = offlineMap.getUpdateInfo(cityRecord.cityID);
            // A city with no update info gets status -1 and falls to the default branch.
            int status = (mkolUpdateElement == null ? -1 : mkolUpdateElement.status);
            // Status 1 shows the live ratio, status 4 shows 100, and every other status shows 0.
            switch (status) {
                case 1:
                    holder.header.setTextTag(mkolUpdateElement.ratio);
                    break;
                case 4:
                    holder.header.setTextTag(100);
                    break;
                default:
                    holder.header.setTextTag(0);
                    break;
            }
        } else {
            holder.header.setTitle(cityRecord.cityName);
            holder.header.setRootTag("CITY_" + cityRecord.cityID);

            holder.body.setVisibility(View.VISIBLE);
            // The body tag is the header tag with a "tag_" prefix, e.g. "tag_CITY_131", so code
            // that holds "CITY_131" can find this body with findViewWithTag.
            holder.body.setTag("tag_CITY_" + cityRecord.cityID);
            LinearLayout bodyLayout = holder.body.findViewById(R.id.ll_body);
            // A recycled body may still hold the child rows of another record, so they are removed
            // before the children are inflated again.
            bodyLayout.removeAllViews();
            holder.header.setHasArraw(true);

            for (MKOLSearchRecord child : childCities) {
                // Inflated with a null parent and attached later by addView on the body layout.
                RelativeLayout childLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.wheel_expand_map_offline_body_item, null);
                TextView childTitle = childLayout.findViewById(R.id.eh_title);
                TextView tv_progress = childLayout.findViewById(R.id.en_tv_progress);

                // Each child label gets its own city tag, so progress updates and clicks can find
                // and act on exactly that child.
                tv_progress.setTag("CITY_" + child.cityID);
                tv_progress.setOnClickListener(listener);
                childTitle.setText(child.cityName + "(" + StringUtils.formatDataSize(child.dataSize) + ")");

                MKOLUpdateElement mkolUpdateElement = offlineMap.getUpdateInfo(child.cityID);
                int status = (mkolUpdateElement == null ? -1 : mkolUpdateElement.status);
                // Status 1 shows the ratio as "NN%" in blue and status 4 shows the delete label in
                // red. Any other status, including -1 for no info, shows the percentage if the
                // ratio is above 0, or else the download label.
                switch (status) {
                    case 1:
                        tv_progress.setBackground(context.getDrawable(R.drawable.txt_lable_border_blue));
                        tv_progress.setText(mkolUpdateElement.ratio + "%");
                        tv_progress.setTextColor(context.getColor(R.color.icon_bg_7));
                        break;
                    case 4:
                        tv_progress.setBackground(context.getDrawable(R.drawable.txt_lable_border_red));
                        tv_progress.setText(R.string.txt_delete);
                        tv_progress.setTextColor(context.getColor(R.color.icon_bg_10));
                        break;
                    default:
                        tv_progress.setBackground(context.getDrawable(R.drawable.txt_lable_border_blue));
                        if(mkolUpdateElement!=null&&mkolUpdateElement.ratio>0){
                            tv_progress.setText(mkolUpdateElement.ratio + "%");
                        }else{
                            tv_progress.setText(R.string.txt_download);
                        }
                        tv_progress.setTextColor(context.getColor(R.color.icon_bg_7));
                        break;
                }
                bodyLayout.addView(childLayout);
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Keeps the header and expandable body of one row so binding does not look them up again.
     */
    public static class OfflineViewHolder extends RecyclerView.ViewHolder {
        ExpandMapOfflineHeader header;
        ExpandableLayout body;

        public OfflineViewHolder(@NonNull View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.eh_parent);
            body = itemView.findViewById(R.id.el_children);
        }
    }

}
