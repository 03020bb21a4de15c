/*
 * Displays a contact list in a RecyclerView. A row with an empty number becomes the add button,
 * and every other row shows its number with delete, move-up and move-down controls. The adapter
 * holds the same list object as PinganContactsSettingActivity, so each edit here changes the
 * activity's data directly. Reordering swaps the sort values of two neighbours, re-sorts the
 * shared list and redraws every row. The add row casts its context to
 * PinganContactsSettingActivity, so the adapter only works when hosted by that activity.
 */
package com.sh.satel.activity.home.pingan;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.dialogx.dialogs.PopTip;
import com.sh.satel.R;
import com.sh.satel.activity.msg.contract.ContactsActivity;
import com.sh.satel.activity.msg.contract.vo.ContactSelectBean;

import java.util.Collections;
import java.util.List;

public class PinganContactsAdapter extends RecyclerView.Adapter<PinganContactsAdapter.PinganContactsViewHolder>{
    public static final int VIEW_TYPE_PLUS = 1;
    public static final int VIEW_TYPE_NORMAL = 2;
    private Context context;
    /**
     * Shared with the owning activity and edited in place; it includes the add row as well as real
     * contacts.
     */
    private List<ContactSelectBean>datas;

    public PinganContactsAdapter(Context context, List<ContactSelectBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @NonNull
    @Override
    public PinganContactsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == VIEW_TYPE_PLUS) {
            // 加载添加联系人布局
            view = LayoutInflater.from(context).inflate(R.layout.rv_sos_item_contract_item_add, parent, false);
        } else {
            // 加载普通联系人布局
            view = LayoutInflater.from(context).inflate(R.layout.rv_sos_item_contract_item, parent, false);
        }
        return new PinganContactsViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes from the data alone, e.g. a bean with number null or "" gives
        // VIEW_TYPE_PLUS and "123" gives VIEW_TYPE_NORMAL.
        return TextUtils.isEmpty(datas.get(position).getNumber())?VIEW_TYPE_PLUS:VIEW_TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(@NonNull PinganContactsViewHolder holder, int position) {
        ContactSelectBean contactSelectBean = datas.get(position);
        if(holder.getItemViewType()==VIEW_TYPE_PLUS){
            holder.llContainer.setOnClickListener(v->{
                // The size counts the add row too, so with the add row plus 10 contacts (size 11)
                // the picker is not opened.
                if(datas!=null&&datas.size()>10){
                    PopTip.show("最多10个联系人");
                    return;
                }
                Intent intent = new Intent(context, ContactsActivity.class);
                intent.putExtra("data", 2);
                ((PinganContactsSettingActivity)context).getResultLauncher().launch(intent);
            });
        }else{
            holder.ivCha.setOnClickListener(v->{
                // The position is the one captured at bind time; notifyDataSetChanged rebinds
                // every row, so later clicks get the updated positions.
                datas.remove(position);
                notifyDataSetChanged();
            });
            holder.ivArrs.setOnClickListener(v->{
                // Swaps sort values with the row above before re-sorting, e.g. sorts 0 and 1 at
                // positions 0 and 1 become 1 and 0, so the clicked row moves to position 0.
                if(position>0){
                    int sort = contactSelectBean.getSort();
                    ContactSelectBean contactSelectBeanUp = datas.get(position - 1);
                    contactSelectBean.setSort(contactSelectBeanUp.getSort());
                    contactSelectBeanUp.setSort(sort);
                    Collections.sort(datas);
                    notifyDataSetChanged();
                }
            });
            holder.ivArrx.setOnClickListener(v->{
                //多于两位
                if(datas.size()>2&&position<datas.size()-2){
                    int sort = contactSelectBean.getSort();
                    ContactSelectBean contactSelectBeanNx = datas.get(position + 1);
                    contactSelectBean.setSort(contactSelectBeanNx.getSort());
                    contactSelectBeanNx.setSort(sort);
                    Collections.sort(datas);
                    notifyDataSetChanged();
                }
            });
            holder.tvSatel.setText(contactSelectBean.getNumber());
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class PinganContactsViewHolder extends RecyclerView.ViewHolder{
        ImageView ivCha;
        ImageView ivArrs;
        ImageView ivArrx;
        TextView tvSatel;
        LinearLayout llContainer;
        public PinganContactsViewHolder(@NonNull View itemView) {
            super(itemView);
            llContainer = itemView.findViewById(R.id.ll_container);
            ivCha = itemView.findViewById(R.id.iv_cha);
            ivArrs = itemView.findViewById(R.id.iv_arrs);
            ivArrx = itemView.findViewById(R.id.iv_arrx);
            tvSatel = itemView.findViewById(R.id.tv_satelid);
        }
    }
}
