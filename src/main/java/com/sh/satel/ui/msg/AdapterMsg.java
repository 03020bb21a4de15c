/*
 * Binds conversation summaries to rows of rv_message_item, each showing the contact name, a round
 * person view fed that name, an unread badge, a short preview of the latest message and its time.
 * The list is held by reference, so the owner changes it and then calls the matching notify
 * method. Tapping a row opens TalkActivity with that row's bean.
 */
package com.sh.satel.ui.msg;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sh.db.message.MessageItemBean;
import com.sh.satel.R;
import com.sh.satel.activity.msg.talk.TalkActivity;
import com.sh.satel.activity.msg.talk.msgquick.MsgQuickDataStore;
import com.sh.satel.wheel.RoundPersonImage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AdapterMsg extends RecyclerView.Adapter<AdapterMsg.MsgViewHolder> {
    /**
     * Shared with the caller rather than copied; getItemCount reads its current size.
     */
    private List<MessageItemBean> datas;
    private Context context;
    /**
     * Shows month, day and time with seconds, but no year; used only from onBindViewHolder.
     */
    private SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm:ss");

    public AdapterMsg(List<MessageItemBean> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public MsgViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_message_item, parent, false);
        return new MsgViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MsgViewHolder msgViewHolder, int position) {
        // Any exception while binding is printed and leaves the row partly filled from its
        // previous use.
        try {
            MessageItemBean messageBean = datas.get(position);
            msgViewHolder.roundPersonImage.setString(messageBean.getContractname());
            msgViewHolder.roundPersonImage.setRpAlert(messageBean.getNoread() > 0);
            msgViewHolder.tvName.setText(messageBean.getContractname());
            String latestMsg = messageBean.getLatestmessage();
            // The latest message may be a quick-message code. When MsgQuickDataStore returns text
            // for it, that text is shown; a null result keeps the raw message.
            String deMsg = MsgQuickDataStore.getMsgByCode(latestMsg);
            String handledText = latestMsg;
            if (deMsg != null) {
                // Texts over 10 characters are cut: a 14-character text shows its first 10
                // followed by "…", while exactly 10 is shown whole.
                if (deMsg.length() > 10) {
                    handledText = deMsg.substring(0, 10) + "…";
                } else {
                    handledText = deMsg;
                }
            }
            msgViewHolder.tvTitle.setText(handledText);
            // getLatesttime is treated as epoch milliseconds.
            msgViewHolder.tvTime.setText(df.format(new Date(messageBean.getLatesttime())));
            // The badge is hidden when nothing is unread, though its text is set either way.
            msgViewHolder.tvNoReadCount.setVisibility(messageBean.getNoread() > 0 ? View.VISIBLE : View.GONE);
            msgViewHolder.tvNoReadCount.setText(String.valueOf(messageBean.getNoread()));
            // A fresh listener is set on each bind, so a recycled row opens the conversation it
            // currently shows.
            msgViewHolder.msgItem.setOnClickListener(v -> {
                Intent intent = new Intent(context, TalkActivity.class);
                intent.putExtra("message", messageBean);
                context.startActivity(intent);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Looks up its views once from the inflated row, so binding does not search the view tree
     * again.
     */
    public static class MsgViewHolder extends RecyclerView.ViewHolder {
        LinearLayout msgItem;
        LinearLayout llEditMsg;
        RoundPersonImage roundPersonImage;
        TextView tvName;
        TextView tv_edit_delete;
        TextView tvTitle;
        TextView tvTime;
        TextView tvNoReadCount;

        public MsgViewHolder(@NonNull View itemView) {
            super(itemView);
            msgItem = itemView.findViewById(R.id.ll_msg_item);
            llEditMsg = itemView.findViewById(R.id.ll_edit_msg);
            roundPersonImage = itemView.findViewById(R.id.rp_head);
            tvName = itemView.findViewById(R.id.rp_tv_name);
            tv_edit_delete = itemView.findViewById(R.id.tv_edit_delete);
            tvTitle = itemView.findViewById(R.id.rp_tv_title);
            tvTime = itemView.findViewById(R.id.rp_tv_time);
            tvNoReadCount = itemView.findViewById(R.id.rp_tv_no_read);
        }
    }
}
