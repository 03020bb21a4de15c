/*
 * Renders each OrderBean as a row of text labels. The constructor reads the product list cached
 * under "products" once and builds a map from product code to name. Rows show the mapped name when
 * the code is known, and the raw code otherwise. Each label uses a string resource as a format
 * pattern filled with one value, and numeric status and type codes are turned into fixed labels.
 */
package com.sh.satel.activity.mine.fee.business.hasbuy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.sh.libcommon.utils.StringUtils;
import com.sh.satel.R;
import com.sh.satel.activity.mine.fee.business.ProduceBean;
import com.sh.satel.service.DataStoreSpeedCache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HasBuyAdapter extends RecyclerView.Adapter<HasBuyAdapter.HasBuyHolder> {
    private Context context;
    /**
     * Turns order times into "yyyy-MM-dd HH:mm:ss" in the device's default time zone.
     */
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private List<OrderBean> datas;

    /**
     * If two products share a code, the one later in the cached list overwrites the earlier name.
     */
    private Map<String, String> productMap = new HashMap<>();
    public HasBuyAdapter(Context context, List<OrderBean> datas) {
        this.context = context;
        this.datas = datas;
        // Any parse failure is caught and printed, which leaves the map empty or only partly
        // filled; rows then fall back to product codes.
        try {
            String pList = DataStoreSpeedCache.getInstance().getStringValue("products");
            if (pList!=null) {
                JSONObject jsonObj = JSONObject.parseObject(pList);
                if (jsonObj!=null) {
                    // Parses the "list" field of the wrapper that BusinessActivity stored.
                    List<ProduceBean> products = JSONObject.parseArray(jsonObj.getString("list"), ProduceBean.class);
                    for (ProduceBean p : products) {
                        productMap.put(p.getCode(),p.getName());
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }


    }

    @NonNull
    @Override
    public HasBuyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.rv_item_has_buy,parent,false);
        HasBuyHolder holder = new HasBuyHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull HasBuyHolder holder, int position) {
        OrderBean order = datas.get(position);

        String productTitle = context.getString(R.string.txt_product_name);
        String orderTime = context.getString(R.string.txt_order_time);
        String tmpOrder = context.getString(R.string.txt_tmp_recharge_order);
        String orderMoney = context.getString(R.string.txt_order_money);
        String payStatus = context.getString(R.string.txt_pay_status);
        String orderType = context.getString(R.string.txt_order_type);

        String productName = productMap.get(order.getProductCode());
        holder.title.setText(String.format(Locale.getDefault(),productTitle,productName==null?order.getProductCode():productName));
        holder.order.setText(String.format(Locale.getDefault(),tmpOrder,order.getOrderNo()));
        holder.time.setText(String.format(Locale.getDefault(),orderTime
                   , df.format(new Date(order.getOrderTime()))));
        // State "3" shows refunded and "2" shows paid. Anything else, including null, shows
        // unpaid.
        holder.payStatus.setText(String.format(Locale.getDefault(),payStatus
                ,"3".equals(order.getState())?"已退款":"2".equals(order.getState())?"已支付":"未支付"));
        // Type "1" shows as opening and "2" as renewal; any other value shows as unknown.
        holder.orderType.setText(String.format(Locale.getDefault(),orderType,"1".equals(order.getType())?"开通"
                :"2".equals(order.getType())?"续费":"未知"));
        // Only type "1" orders use select_color for the amount; every other type uses icon_bg_0.
        int resId = "1".equals(order.getType())?R.color.select_color:R.color.icon_bg_0;
        // Passes the colour, a size of 20, the label and the price prefixed with ￥ to
        // StringUtils.textSizeColorSpan.
        holder.money.setText(StringUtils.textSizeColorSpan(context,resId
                ,20,orderMoney,"￥"+order.getPrice()));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class HasBuyHolder extends RecyclerView.ViewHolder {
        LinearLayout hisItem;
        TextView title,order,time,money,payStatus,orderType;
        public HasBuyHolder(@NonNull View itemView) {
            super(itemView);
            hisItem = itemView.findViewById(R.id.ll_his_item);
            title = itemView.findViewById(R.id.tv_his_title);
            order = itemView.findViewById(R.id.tv_his_order);
            time = itemView.findViewById(R.id.tv_his_time);
            money = itemView.findViewById(R.id.tv_his_money);
            payStatus = itemView.findViewById(R.id.tv_pay_status);
            orderType = itemView.findViewById(R.id.tv_order_type);
        }
    }
}
