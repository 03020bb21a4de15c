/*
 * Shows an ordered, editable list of contact numbers in which any entry with an empty number
 * renders as an add button instead of a contact row. The add row launches ContactsActivity through
 * the hosting SosContactsSettingActivity's result launcher. Contact rows can be deleted, or moved
 * up or down by swapping sort values and re-sorting the shared list in place. Every change redraws
 * the whole list with notifyDataSetChanged.
 */
package com.sh.satel.activity.device.sos;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.dialogx.dialogs.PopTip;
import com.sh.satel.R;
import com.sh.satel.activity.msg.contract.ContactsActivity;
import com.sh.satel.activity.msg.contract.vo.ContactSelectBean;

import java.util.Collections;
import java.util.List;

public class SosContactsAdapter extends RecyclerView.Adapter<SosContactsAdapter.SosContactsViewHolder> {

    private Context context;
    private List<ContactSelectBean> datas;

    public static final int VIEW_TYPE_PLUS = 1;
    public static final int VIEW_TYPE_NORMAL = 2;

    public SosContactsAdapter(Context context, List<ContactSelectBean> datas){
        this.context = context;
        this.datas= datas;
    }

    @Override
    public SosContactsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if(viewType == VIEW_TYPE_PLUS){
            //添加联系人的条目
            itemView = LayoutInflater.from(context).inflate(R.layout.rv_sos_item_contract_item_add, parent, false);
        }else{
            itemView = LayoutInflater.from(context).inflate(R.layout.rv_sos_item_contract_item, parent, false);
        }
        return new SosContactsViewHolder(itemView);
    }

    /**
     * The row kind follows the data: an empty or null number selects the add layout, so showing
     * the add button needs an entry with an empty number in datas.
     */
    @Override
    public int getItemViewType(int position) {
        boolean b = TextUtils.isEmpty(datas.get(position).getNumber());
        if (b) {
            return VIEW_TYPE_PLUS;
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }

    @Override
    public void onBindViewHolder(SosContactsViewHolder holder, int position) {

        ContactSelectBean contactSelectBean = datas.get(position);

        // Add rows get only the launch click and return before the contact-row listeners and text
        // are set.
        if(holder.getItemViewType() == VIEW_TYPE_PLUS){
            holder.llContainer.setOnClickListener(view -> {
                // The limit counts every entry in datas, including any add placeholder; with 11 or
                // more entries the tip is shown and nothing is launched.
                if(datas !=null && datas.size()>10){
                    PopTip.show("最多10个联系人");
                    return;
                }
                Intent intent = new Intent(context, ContactsActivity.class);
                intent.putExtra("data",2);
                ((SosContactsSettingActivity)context).getResultLauncher().launch(intent);
            });
            return;
        }

        holder.ivCha.setOnClickListener(view -> {
            try{
                datas.remove(position);
                notifyDataSetChanged();
            }catch (Exception e){
                e.printStackTrace();
                PopTip.show("删除失败");
            }
        });
        // Moving up swaps sort values with the row above and re-sorts. For sorts 0, 1, 2 and a tap
        // on position 1, the tapped contact takes sort 0 and the one above takes 1, so after
        // sorting the tapped contact comes first. The row only moves if ContactSelectBean's
        // natural ordering follows sort.
        holder.ivArrs.setOnClickListener(view -> {
            if(position>0){
                int sort = contactSelectBean.getSort();
                ContactSelectBean contactSelectBeanNext = datas.get(position - 1);
                contactSelectBean.setSort(contactSelectBeanNext.getSort());
                contactSelectBeanNext.setSort(sort);
                Collections.sort(datas);
                notifyDataSetChanged();
            }

        });
        // Moving down needs more than two entries and a position below size minus 2; with 4
        // entries only positions 0 and 1 can move, swapping sort values with the next row the same
        // way as moving up.
        holder.ivArrx.setOnClickListener(view -> {
            if(datas.size()>2 && (position < ((datas.size()-1)-1)) ){
                int sort = contactSelectBean.getSort();
                ContactSelectBean contactSelectBeanNext = datas.get(position + 1);
                contactSelectBean.setSort(contactSelectBeanNext.getSort());
                contactSelectBeanNext.setSort(sort);
                Collections.sort(datas);
                notifyDataSetChanged();
            }
        });
        holder.tvSatel.setText(contactSelectBean.getNumber());

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class SosContactsViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llContainer;
        ImageView ivCha;
        ImageView ivArrs;
        ImageView ivArrx;
        TextView tvSatel;
        public SosContactsViewHolder(View itemView) {
            super(itemView);
            llContainer = itemView.findViewById(R.id.ll_container);
            ivCha = itemView.findViewById(R.id.iv_cha);
            ivArrs = itemView.findViewById(R.id.iv_arrs);
            ivArrx = itemView.findViewById(R.id.iv_arrx);
            tvSatel = itemView.findViewById(R.id.tv_satelid);
        }
    }
}
