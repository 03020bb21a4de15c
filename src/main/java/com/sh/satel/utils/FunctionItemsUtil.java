/*
 * Supplies the list of function icons shown on the home screen. getHomeIcons reads the saved list
 * as JSON from DataStoreSpeedCache under KEY_FUNCTION and parses it into IconBean objects. It then
 * refreshes their drawables by id from the catalogue built by getAllIconBeans and redirects the
 * trace-list page to the trace-select page. If nothing usable is stored, it saves and returns the
 * built-in defaults from getDefaultIconBeans. addEmptyItem pads a GridLayout with invisible cards.
 */
package com.sh.satel.utils;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.sh.libcommon.global.AppGlobals;
import com.sh.libcommon.utils.DisplayUtil;
import com.sh.satel.R;
import com.sh.satel.activity.device.sos.SosActivity;
import com.sh.satel.activity.home.group.GroupActivity;
import com.sh.satel.activity.home.pingan.PinganActivity;
import com.sh.satel.activity.map.trace.TraceListActivity;
import com.sh.satel.activity.map.trace.TraceSelectActivity;
import com.sh.satel.activity.mine.about.FeedbackActivity;
import com.sh.satel.activity.mine.fee.FeeActivity;
import com.sh.satel.activity.mine.server.ServerActivity;
import com.sh.satel.bean.uibean.IconBean;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.wheel.IconCardLayout;

import java.util.ArrayList;
import java.util.List;

public class FunctionItemsUtil {

    /**
     * DataStoreSpeedCache key under which the home icon list is stored as a JSON array.
     */
    public static final String KEY_FUNCTION = "homeFunc";

    /**
     * 获得主页功能图标列表
     *
     * @return
     */
    public static List<IconBean> getHomeIcons(){
        String jsonStr = DataStoreSpeedCache.getInstance().getStringValue(KEY_FUNCTION);
        try{
            // fastjson maps the stored array onto IconBean. A missing value, bad JSON or an empty
            // array all fall through to the defaults below.
            List<IconBean> iconBeans = JSONObject.parseArray(jsonStr,IconBean.class);

            if(iconBeans != null && iconBeans.size() >0){
                // Built once per call; for each stored icon, the catalogue entry with the same id
                // supplies the drawables. An icon whose id matches nothing keeps the values it was
                // parsed with.
                List<IconBean> allIconTemp = getAllIconBeans();
                for(IconBean iconBean :iconBeans){
                    int id = iconBean.getId();
                    for(IconBean iconBeanTemp: allIconTemp){
                        if(iconBeanTemp.getId() == id ){
                            iconBean.setIconDrawable(iconBeanTemp.getIconDrawable());
                            iconBean.setBgDrawable(iconBeanTemp.getBgDrawable());
                            // 将轨迹列表界面修改为轨迹选择界面
                            if(TraceListActivity.class.getName().equals(iconBean.getPage())){
                                iconBean.setPage(TraceSelectActivity.class.getName());
                            }
                        }
                    }

                }
                return iconBeans;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // 处理数据为空或解析失败的情况
        List<IconBean> iconBeanList = getDefaultIconBeans();
        // 保存一份默认的功能列表
        DataStoreSpeedCache.getInstance().setStringValue(KEY_FUNCTION,JSONObject.toJSONString(iconBeanList));

        // Same id-matching refresh as for a stored list, so callers get identical treatment on
        // both paths.
        List<IconBean> allIconTemp = getAllIconBeans();
        for(IconBean iconBean :iconBeanList){
            int id = iconBean.getId();
            for(IconBean iconBeanTemp: allIconTemp){
                if(iconBeanTemp.getId() == id ){
                    iconBean.setIconDrawable(iconBeanTemp.getIconDrawable());
                    iconBean.setBgDrawable(iconBeanTemp.getBgDrawable());
                    // 将轨迹列表界面修改为轨迹选择界面
                    if(TraceListActivity.class.getName().equals(iconBean.getPage())){
                        iconBean.setPage(TraceSelectActivity.class.getName());
                    }
                }
            }

        }
        return iconBeanList;
    }

    /**
     * Builds new objects on every call, so callers may change the returned beans without affecting
     * later calls. The nine defaults have ids 1 to 9 in display order.
     */
    public static List<IconBean> getDefaultIconBeans() {
        List<IconBean> iconBeanList = new ArrayList<>();
        IconBean sosBean =  new IconBean(1,1,"SOS",R.mipmap.sos_red,R.mipmap.water_a, SosActivity.class.getName(),1,0);
        IconBean pinganBean =  new IconBean(2,1,"平安出行",R.mipmap.icon_shouquan,R.mipmap.water_b, PinganActivity.class.getName(),1,2);
        // Entries whose second argument is 2 carry a navigation id such as R.id.navigation_msg in
        // place of an activity class name.
        IconBean infoBean =  new IconBean(3,2,"信息互动",R.mipmap.nav_btn_msg,R.mipmap.water_c,R.id.navigation_msg,1,1);
        IconBean feeBean =  new IconBean(4,1,"资费管理",R.mipmap.icon_feiyong,R.mipmap.water_d, FeeActivity.class.getName(),1,1);
        IconBean serverBean =  new IconBean(5,1,"客服中心",R.mipmap.icon_kefu,R.mipmap.water_e, ServerActivity.class.getName(),1,1);
        IconBean traceBean = new IconBean(6,1,"位置信息\n轨迹",R.mipmap.trace_black,R.mipmap.water_f,TraceSelectActivity.class.getName(),1,1);
        IconBean groupBean = new IconBean(7,1,"团队位置\n共享",R.mipmap.icon_map_line,R.mipmap.water_b, GroupActivity.class.getName(),1,1);
        IconBean deviceBean =  new IconBean(8,2,"设备状态",R.mipmap.icon_duijiang,R.mipmap.water_b,R.id.navigation_device,1,1);
        IconBean feedBackBean =new IconBean(9,1,"意见反馈",R.mipmap.yijian,R.mipmap.water_c, FeedbackActivity.class.getName(),1,1);

        iconBeanList.add(sosBean);
        iconBeanList.add(pinganBean);
        iconBeanList.add(infoBean);
        iconBeanList.add(feeBean);
        iconBeanList.add(serverBean);
        iconBeanList.add(traceBean);
        iconBeanList.add(groupBean);
        iconBeanList.add(deviceBean);
        iconBeanList.add(feedBackBean);
        return iconBeanList;
    }

    /**
     * 添加透明的空白元素
     * @param gridLayout
     * @param num 需要添加的空白个数
     */
    public static void addEmptyItem(GridLayout gridLayout,int num){
        // A num of zero or less adds nothing.
        for(int i=0;i<num;i++){
            LinearLayout iconCard = new LinearLayout(AppGlobals.getApplication());
            iconCard.setOrientation(LinearLayout.VERTICAL);
            // A weight of 1 on both the row and column spec lets the blank card take an equal
            // share of its grid row and column, like the other cards.
            GridLayout.LayoutParams params= new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED, 1f),
                    GridLayout.spec(GridLayout.UNDEFINED, 1f));
            iconCard.setLayoutParams(params);
            iconCard.setGravity(Gravity.CENTER_HORIZONTAL);
            iconCard.setPadding(0,0, DisplayUtil.dp2px(AppGlobals.getApplication(),5f),0);

            IconCardLayout iconCardItem = new IconCardLayout(AppGlobals.getApplication());
            RelativeLayout.LayoutParams iconParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            iconCardItem.setLayoutParams(iconParams);
            iconCardItem.setForegroundGravity(Gravity.CENTER_HORIZONTAL);
            // Gives the hidden card a background, icon and title so it has content to lay out.
            iconCardItem.setCardBg(R.mipmap.water_a);
            iconCardItem.setCardIcon(R.mipmap.icon_duijiang);
            iconCardItem.setTitle("TEST");
            iconCard.addView(iconCardItem);
            // Alpha 0 hides the card while it still occupies its grid cell.
            iconCard.setAlpha(0);
            gridLayout.addView(iconCard);
        }
    }

    /**
     * Catalogue of every selectable function, used to look up drawables by id. It holds the nine
     * defaults followed by eight extras with ids 10, 11 and 13 to 18, which have no target page
     * (null).
     */
    public static List<IconBean > getAllIconBeans(){
        List<IconBean> allList = new ArrayList<>();
        List<IconBean> iconBeanList = getDefaultIconBeans();
        for(IconBean iconBean:iconBeanList){
            // Defaults whose added type is non-zero are marked 2 in the catalogue; a zero added
            // type is left unchanged.
            if(iconBean.getAddedType() != 0){
                iconBean.setAddedType(2);
            }
            allList.add(iconBean);
        }
        IconBean wifi = new IconBean(10,1,"WIFI热点",R.mipmap.wifi,R.mipmap.water_c,null,1,2);
        IconBean grant = new IconBean(11,1,"已授权",R.mipmap.icon_shouquan,R.mipmap.water_f,null,1,2);
        IconBean iconAdd1 =  new IconBean(13,1,"功能1",R.mipmap.sos_red,R.mipmap.water_a,null,1,2);
        IconBean iconAdd2 =  new IconBean(14,1,"功能2",R.mipmap.icon_duijiang,R.mipmap.water_b,null,1,2);
        IconBean iconAdd3 =  new IconBean(15,1,"功能3",R.mipmap.wifi,R.mipmap.water_c,null,1,2);
        IconBean iconAdd4 =  new IconBean(16,1,"功能4",R.mipmap.icon_feiyong,R.mipmap.water_d,null,1,2);
        IconBean iconAdd5 =  new IconBean(17,1,"功能5",R.mipmap.icon_kefu,R.mipmap.water_e,null,1,2);
        IconBean iconAdd6 =  new IconBean(18,1,"功能6",R.mipmap.icon_shouquan,R.mipmap.water_f,null,1,2);
        allList.add(wifi);
        allList.add(grant);
        allList.add(iconAdd1);
        allList.add(iconAdd2);
        allList.add(iconAdd3);
        allList.add(iconAdd4);
        allList.add(iconAdd5);
        allList.add(iconAdd6);

        return allList;
    }


}
