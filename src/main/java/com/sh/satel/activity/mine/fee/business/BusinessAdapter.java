/*
 * Binds each ProduceBean from the list it shares with BusinessActivity into a row showing name,
 * price, months of validity, description and an image. Each row's buy button opens a confirmation
 * dialog whose OK button calls activity.buy with that product's code. The list is not copied, so
 * whatever the activity puts in it, followed by notifyDataSetChanged, is what gets shown.
 */
package com.sh.satel.activity.mine.fee.business;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.sh.satel.R;
import com.sh.satel.activity.App;

import java.util.List;

public class BusinessAdapter extends RecyclerView.Adapter<BusinessAdapter.BusinessViewHolder> {
    private BusinessActivity activity;
    private List<ProduceBean> datas;

    public BusinessAdapter(BusinessActivity activity, List<ProduceBean> datas) {
        this.activity = activity;
        this.datas = datas;
    }

    @NonNull
    @Override
    public BusinessViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.rv_item_business,parent,false);
        BusinessViewHolder holder = new BusinessViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BusinessViewHolder holder, int position) {
        ProduceBean bean = datas.get(position);
        holder.title.setText(bean.getName());
        holder.fee.setText("资费："+bean.getPrice());
        holder.time.setText(bean.getEffictive()+"个月内有效");
        holder.desc.setText(bean.getContent());

        String picUrl = bean.getPicUrl();

        // A relative path is prefixed with App.baseUrl; for example, "/img/a.png" becomes baseUrl
        // + "/img/a.png". Any value starting with "http", including "https", is used unchanged.
        if (!picUrl.startsWith("http")) {
            picUrl = App.baseUrl+picUrl;
        }

        // Glide is tied to the activity's lifecycle, and a failed load shows the launcher icon.
        Glide.with(activity).load(picUrl)
                .error(R.mipmap.ic_launcher).into(holder.ivBusinessPic);

        // The listener is set again on every bind and captures this position's bean, so a recycled
        // holder always buys the product it currently shows.
        holder.btnBuy.setOnClickListener((v)->{
            MessageDialog.show("提示","购买"+bean.getName()+"？","确定","取消")
                    .setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                        @Override
                        public boolean onClick(MessageDialog baseDialog, View v) {
                            activity.buy(bean.getCode());
                            return false;
                        }
                    });
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class BusinessViewHolder extends RecyclerView.ViewHolder {
        ImageView ivBusinessPic;
        TextView btnBuy,title,fee,time,desc;
        public BusinessViewHolder(@NonNull View itemView) {
            super(itemView);
            btnBuy =itemView.findViewById(R.id.btn_buy);
            ivBusinessPic = itemView.findViewById(R.id.iv_business_pic);
            title = itemView.findViewById(R.id.tv_business_title);
            fee = itemView.findViewById(R.id.tv_fee);
            time = itemView.findViewById(R.id.tv_validity_time);
            desc = itemView.findViewById(R.id.tv_desc);
        }
    }
}
