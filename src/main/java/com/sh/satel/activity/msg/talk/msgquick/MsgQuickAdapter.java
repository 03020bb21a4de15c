/*
 * Shows quick-message entries in a RecyclerView as two kinds of row. A type 1 row shows a group
 * title; any other type shows a tappable message whose click hands its bean to the listener. Each
 * row's type comes straight from its bean's getType, so the data list decides which layout is
 * used. The list is kept by reference, so callers that change it must notify the adapter.
 */
package com.sh.satel.activity.msg.talk.msgquick;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sh.satel.R;

import java.util.List;

public class MsgQuickAdapter extends RecyclerView.Adapter<MsgQuickAdapter.MsgQuickViewHolder> {
    private Context context;
    private OnMsgQuickItemClickListener listener;
    private List<MsgQuickItemBean> datas;

    public MsgQuickAdapter(Context context, OnMsgQuickItemClickListener listener, List<MsgQuickItemBean> datas) {
        this.context = context;
        this.listener = listener;
        this.datas = datas;
    }

    @Override
    public MsgQuickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // viewType is the value from getItemViewType below. Any value other than 1, not only 2,
        // gets the content layout.
        if (viewType == 1) {//标题
            itemView = LayoutInflater.from(context).inflate(R.layout.rv_item_msg_quick_title, parent, false);
        } else {//内容
            itemView = LayoutInflater.from(context).inflate(R.layout.rv_item_msg_quick, parent, false);
        }
        MsgQuickViewHolder vh = new MsgQuickViewHolder(itemView);
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        MsgQuickItemBean msgQuickItemBean = datas.get(position);
        return msgQuickItemBean.getType();
    }

    @Override
    public void onBindViewHolder(MsgQuickViewHolder holder, int position) {
        MsgQuickItemBean bean = datas.get(position);

        if (holder.getItemViewType() == 1) {//标题
            holder.tv_title.setText(bean.getContent());
        } else {//内容
            holder.tv_msg_quick.setText(bean.getContent());
            // The listener is set again on every bind, so a recycled row reports its current bean
            // rather than the one it showed before.
            holder.tv_msg_quick.setOnClickListener(v -> {
                listener.click(bean);
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class MsgQuickViewHolder extends RecyclerView.ViewHolder {
        TextView tv_msg_quick;
        TextView tv_title;

        public MsgQuickViewHolder(View itemView) {
            super(itemView);
            tv_msg_quick = itemView.findViewById(R.id.tv_msg_quick);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }
}
