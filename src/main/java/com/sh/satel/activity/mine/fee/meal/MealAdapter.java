/*
 * Shows Meal plan records in rows inflated from rv_item_meal_now. The holder caches eight
 * TextViews. onBindViewHolder fills seven of them with labelled values from the Meal and puts a
 * fixed notice in the last one. The list belongs to the caller and is read directly for both
 * binding and item count.
 */
package com.sh.satel.activity.mine.fee.meal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sh.satel.R;
import com.sh.satel.bean.Meal;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class MealAdapter extends RecyclerView.Adapter<MealAdapter.MealHolder>{
    private Context context;
    /**
     * This is the caller's list, not a copy; MealActivity refills it in place and then notifies
     * this adapter.
     */
    private List<Meal> datas;
    private SimpleDateFormat df =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public MealAdapter(Context context, List<Meal> datas ){
        this.context = context;
        this.datas = datas;
    }
    @Override
    public MealAdapter.MealHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.rv_item_meal_now, parent, false);
        return new MealHolder(view);
    }

    @Override
    public void onBindViewHolder(MealAdapter.MealHolder holder, int position) {
        Meal meal = datas.get(position);
        // A null entry returns early without touching the row, so a recycled row keeps whatever
        // text it showed before.
        if (meal == null){
            return;
        }
        holder.tv_1.setText("卡号："+meal.getCardNo());
        // The dates are concatenated as returned by Meal, with no formatting applied.
        holder.tv_2.setText("套餐生效日期："+meal.getEffDate());
        holder.tv_3.setText("套餐失效日期："+meal.getExpDate());
        // The base, used, remaining and out-of-plan values are message counts, as the labels say.
        holder.tv_4.setText("套餐周期内资源初始值(条)："+meal.getOfferBase());
        holder.tv_5.setText("套餐周期内资源使用值(条)："+meal.getOfferUse());
        holder.tv_6.setText("套餐周期内资源剩余值(条)："+meal.getOfferRemain());
        holder.tv_7.setText("套餐外使用量(条)："+meal.getOfferOut());
        // This notice is the same fixed text for every row and does not depend on the Meal.
        holder.tv_8.setText("备注：数据由中国电信集团卫星通信有限公司提供，可微信搜索小程序\"电信卫星网厅\"查看。中国电信卫星公司客服热线4008710000。");
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    /**
     * Looks up the eight TextViews once per inflated row, so binding only sets text.
     */
    static public class MealHolder extends RecyclerView.ViewHolder {
        TextView tv_1;
        TextView tv_2;
        TextView tv_3;
        TextView tv_4;
        TextView tv_5;
        TextView tv_6;
        TextView tv_7;
        TextView tv_8;

        public MealHolder(View itemView) {
            super(itemView);
            tv_1 = itemView.findViewById(R.id.tv_1);
            tv_2 = itemView.findViewById(R.id.tv_2);
            tv_3 = itemView.findViewById(R.id.tv_3);
            tv_4 = itemView.findViewById(R.id.tv_4);
            tv_5 = itemView.findViewById(R.id.tv_5);
            tv_6 = itemView.findViewById(R.id.tv_6);
            tv_7 = itemView.findViewById(R.id.tv_7);
            tv_8 = itemView.findViewById(R.id.tv_8);
        }
    }
}
