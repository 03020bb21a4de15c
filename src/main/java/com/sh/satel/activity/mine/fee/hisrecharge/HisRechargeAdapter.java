/*
 * Turns each WalletChange in the list owned by the activity into a row inflated from
 * rv_item_his_recharge. The holder looks up the eight TextViews once, and onBindViewHolder fills
 * them with labelled text. Numeric codes for type and state are mapped to words, and the log time
 * string is treated as epoch milliseconds.
 */
package com.sh.satel.activity.mine.fee.hisrecharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sh.satel.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HisRechargeAdapter extends RecyclerView.Adapter<HisRechargeAdapter.HisRechargeHolder>{
    private Context context;
    /**
     * This is the caller's list reference, not a copy, so getItemCount follows the caller's
     * in-place changes once notifyDataSetChanged is called.
     */
    private List<WalletChange> datas;
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public HisRechargeAdapter(Context context,List<WalletChange> datas ){
        this.context = context;
        this.datas = datas;
    }
    @Override
    public HisRechargeHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.rv_item_his_recharge, parent, false);
        return new HisRechargeHolder(view);
    }

    @Override
    public void onBindViewHolder(HisRechargeAdapter.HisRechargeHolder holder, int position) {
        WalletChange walletChange = datas.get(position);
        Integer type = walletChange.getType();
        Integer state = walletChange.getState();
        // Type 1 shows as recharge and any other value as consumption. State 1 is unfinished, 2 is
        // finished and anything else (for example 3) is closed.
        holder.tv_type.setText("变动类型："+(type==1?"充值":"消费"));
        holder.tv_state.setText("变动状态："+(state==1?"未完成":(state==2?"已完成":"已关闭")));
        holder.tv_log_no.setText("流水号："+walletChange.getLogNo());
        holder.tv_order.setText("订单编号："+walletChange.getOrderNo());
        // getLogTime must be a decimal string of epoch milliseconds. It is parsed to a long and
        // formatted in the device time zone as year-month-day hour:minute:second.
        holder.tv_log_time.setText("变动时间："+ simpleDateFormat.format(new Date(Long.parseLong(walletChange.getLogTime()))));
        holder.tv_amount.setText("变动金额（元）："+walletChange.getAmount());
        holder.tv_balance.setText("变动前金额（元）"+walletChange.getBalance());
        // Both branches set visibility because holders are recycled; without the GONE branch, a
        // row with no remark could still show the remark of the entry it last displayed.
        if(walletChange.getRemark()!=null){
            holder.tv_remark.setVisibility(View.VISIBLE);
            holder.tv_remark.setText("备注："+walletChange.getRemark());
        }else {
            holder.tv_remark.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    /**
     * Caches the row's TextViews so binding does not search the view tree again for each item.
     */
    static public class HisRechargeHolder extends RecyclerView.ViewHolder {
        TextView tv_type;
        TextView tv_state;
        TextView tv_log_no;
        TextView tv_order;
        TextView tv_log_time;
        TextView tv_amount;
        TextView tv_balance;
        TextView tv_remark;

        public HisRechargeHolder(View itemView) {
            super(itemView);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_state = itemView.findViewById(R.id.tv_state);
            tv_log_no = itemView.findViewById(R.id.tv_log_no);
            tv_order = itemView.findViewById(R.id.tv_order);
            tv_log_time = itemView.findViewById(R.id.tv_log_time);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            tv_balance = itemView.findViewById(R.id.tv_balance);
            tv_remark = itemView.findViewById(R.id.tv_remark);
        }
    }
}
