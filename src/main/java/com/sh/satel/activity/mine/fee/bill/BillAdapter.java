/*
 * Binds bills to rv_item_bill rows. Each row shows the date, the card number with a carrier label
 * derived from type, and the count and byte size for chat, SOS, health, location and weather
 * messages. Missing values print as "--". The adapter reads the caller's list directly, so the
 * owner must notify it after changing that list.
 */
package com.sh.satel.activity.mine.fee.bill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sh.satel.R;

import java.util.List;

public class BillAdapter  extends RecyclerView.Adapter<BillAdapter.BillHolder>{
    private Context context;
    private List<BillBean> datas;

    public BillAdapter(Context context, List<BillBean> datas) {
        this.context=context;
        this.datas=datas;
    }

    @NonNull
    @Override
    public BillHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. parent is still
        // passed so the row gets the right layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_item_bill, parent, false);
        return new BillHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BillHolder holder, int position) {
        BillBean bill = datas.get(position);
        // 数据格式 type 1 上合 2 电信卫通 3 北斗三
        String cardType = "";
        // The literal comes first, so a null type falls through to the unknown label instead of
        // throwing.
        if("1".equals(bill.getType())){
            cardType="上合";
        }else if("2".equals(bill.getType())){
            cardType="电信卫通";
        }else if("3".equals(bill.getType())){
            cardType="北斗三";
        }else{
            cardType="未知";
        }
        // Only null becomes "--". A count of 0 still prints "0".
        holder.tv_date.setText("订单归属时间："+nullStringCheck(bill.getDate(),"--"));
        holder.tv_card_info.setText("卡号："+ nullStringCheck(bill.getCardNo(),"--")+" 运营商："+cardType);
        holder.tv_msg_count.setText("短消息条数："+ nullStringCheck(bill.getChatMsgNum(),"--")+ " 字节数："+nullStringCheck(bill.getChatMsgSize(),"--"));
        holder.tv_sos_count.setText("SOS消息条数："+ nullStringCheck(bill.getSosMsgNum(),"--") + " 字节数："+ nullStringCheck(bill.getSosMsgSize(),"--"));
        holder.tv_health_count.setText("健康检查消息条数："+ nullStringCheck(bill.getHealthMsgNum(),"--")+ " 字节数："+ nullStringCheck(bill.getHealthMsgSize(),"--"));
        holder.tv_position_count.setText("位置消息条数："+ nullStringCheck(bill.getLocationMsgNum(),"--")+ " 字节数："+ nullStringCheck(bill.getLocationMsgSize(),"--"));
        holder.tv_weather_count.setText("天气消息条数："+ nullStringCheck(bill.getWeatherMsgNum(),"--")+ " 字节数："+  nullStringCheck(bill.getWeatherMsgSize(),"--"));
    }
    /**
     * Concatenating with "" uses toString, so Integer 37 becomes "37" and the String "2024-05"
     * stays unchanged. null returns defaultData.
     */
    private String nullStringCheck(Object obj,String defaultData){
        return  (null!=obj)? (obj+"") : defaultData;
    }

    @Override
    public int getItemCount() {
        // The count comes from the shared list, so it follows whatever the owning activity put
        // into it.
        return datas.size();
    }


    /**
     * Looks up each row's TextViews once, when the row is inflated, so binding a reused row does
     * not search its views again.
     */
    public static class BillHolder extends RecyclerView.ViewHolder{
        TextView tv_date;
        TextView tv_card_info;
        TextView tv_msg_count;
        TextView tv_health_count;
        TextView tv_position_count;
        TextView tv_sos_count;
        TextView tv_weather_count;
        public BillHolder(@NonNull View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_card_info=itemView.findViewById(R.id.tv_card_info);
            tv_msg_count = itemView.findViewById(R.id.tv_msg_count);
            tv_health_count = itemView.findViewById(R.id.tv_health_count);
            tv_position_count = itemView.findViewById(R.id.tv_position_count);
            tv_sos_count = itemView.findViewById(R.id.tv_sos_count);
            tv_weather_count = itemView.findViewById(R.id.tv_weather_count);
        }
    }
}
