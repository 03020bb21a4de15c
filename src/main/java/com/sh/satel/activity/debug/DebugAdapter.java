/*
 * Binds crash log rows for the debug screen. Each row shows the log id, a short preview of the log
 * text and its crash date, plus a copy action that puts the full log text on the clipboard. The
 * list belongs to DebugActivity and is read here by position, so rows show whatever that list held
 * at the last notify.
 */
package com.sh.satel.activity.debug;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.dialogx.dialogs.PopTip;
import com.sh.db.log.CrashLog;
import com.sh.satel.R;

import java.util.List;

public class DebugAdapter extends RecyclerView.Adapter<DebugAdapter.DebugViewHolder> {

    private List<CrashLog> datas;
    private Context context;
    public DebugAdapter(List<CrashLog> data,Context context){
        this.datas = data;
        this.context = context;
    }

    @Override
    public DebugViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_item_debug, parent, false);
        return new DebugViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DebugViewHolder holder, int position) {
        CrashLog crashLog = datas.get(position);
        holder.tvId.setText(crashLog.getId()+"");
        // The preview keeps at most 30 characters and always appends an ellipsis. A 50-character
        // log shows its first 30, and a 12-character log shows all 12, each followed by …….
        holder.tvContent.setText(crashLog.getLog().substring(0,Math.min(30, crashLog.getLog().length()))+"……");
        holder.tvTime.setText("发生时间："+crashLog.getCrashdate());
        // The listener captures this row's CrashLog, so copy takes the full, untruncated text
        // under the clip label satel.
        holder.tvCopy.setOnClickListener(v->{
            ClipboardManager mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("satel", crashLog.getLog());
            mClipboardManager.setPrimaryClip(mClipData);
            PopTip.show("日志已复制");
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Caches the four text views of rv_item_debug once per inflated row, so binding does no view
     * lookups.
     */
    public class DebugViewHolder extends RecyclerView.ViewHolder{

        TextView tvId;
        TextView tvContent;
        TextView tvCopy;
        TextView tvTime;
        public DebugViewHolder(View itemView) {
            super(itemView);
            tvId = itemView.findViewById(R.id.tv_log_id);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvCopy = itemView.findViewById(R.id.tv_copy);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
