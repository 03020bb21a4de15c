/*
 * Shows a list of strings in a RecyclerView, one row per string, each row inflated from the
 * quick-message item layout with the string placed in its single text view. The list is kept by
 * reference, so a caller that changes it must notify the adapter before the rows show the change.
 */
package com.sh.satel.activity.device.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sh.satel.R;

import java.util.List;

public class CardStringAdapter extends RecyclerView.Adapter<CardStringAdapter.MsgQuickViewHolder> {
    private List<String> datas;
    private Context context;

    public CardStringAdapter(Context context,List<String> datas){
        this.context = context;
        this.datas = datas;
    }

    @Override
    public MsgQuickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.rv_item_msg_quick, parent, false);
        return new MsgQuickViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(MsgQuickViewHolder holder, int position) {
        // Position comes from RecyclerView and stays below getItemCount, which reads the size of
        // this same list.
        String content = datas.get(position);
        holder.tv_msg_quick.setText(content);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class MsgQuickViewHolder extends RecyclerView.ViewHolder {

        TextView tv_msg_quick;
        public MsgQuickViewHolder(View itemView) {
            super(itemView);
            tv_msg_quick = itemView.findViewById(R.id.tv_msg_quick);
        }
    }
}
