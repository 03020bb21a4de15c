/*
 * Feeds each satellite bean from the list shared with GnssActivity to a SatelLineView row. The
 * activity refills that list and notifies, while this adapter only reads it by position.
 */
package com.sh.satel.activity.device.gnss;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sh.satel.R;
import com.sh.satel.bean.SatleBean;
import com.sh.satel.wheel.SatelLineView;

import java.util.List;

public class GnssAdapter extends RecyclerView.Adapter<GnssAdapter.GnssViewHolder> {

    private List<SatleBean> datas;
    private Context context;

    public GnssAdapter(List<SatleBean> data, Context context) {
        this.datas = data;
        this.context = context;
    }

    @Override
    public GnssViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_item_satle, parent, false);
        return new GnssViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(GnssViewHolder holder, int position) {
        SatleBean bean = datas.get(position);
        // setParam receives the whole bean for this row.
        holder.slv.setParam(bean);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    /**
     * Holds the single SatelLineView of rv_item_satle, looked up once per inflated row so binding
     * needs no lookup.
     */
    public static class GnssViewHolder extends RecyclerView.ViewHolder {

        SatelLineView slv;

        public GnssViewHolder(View itemView) {
            super(itemView);
            slv = itemView.findViewById(R.id.slv_item);
        }
    }
}
