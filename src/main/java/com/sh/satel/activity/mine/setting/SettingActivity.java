/*
 * Runs the settings screen. On-off switches are stored as rows in the settings table, keyed by an
 * integer type, with JSON holding a TrueOrFalseSetting. initView first attaches listeners and
 * opens the device section. initSettingData then reads every row on a background thread and posts
 * each value to its switch on the UI thread. onCheckedChanged writes the opposite way, and it must
 * use the same type codes: 2 text split, 3 location share, 4 time share, 5 notice, 6 send status,
 * 7 callback. Collapsible sections pair a header tagged X with a body tagged "tag_X".
 */
package com.sh.satel.activity.mine.setting;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONObject;
import com.sh.db.SatelDbHelper;
import com.sh.db.syssetting.SysSettingBean;
import com.sh.libcommon.global.AppGlobals;
import com.sh.satel.R;
import com.sh.satel.activity.BaseActivity;
import com.sh.satel.activity.map.offline.OfflineActivity;
import com.sh.satel.bean.setting.TrueOrFalseSetting;
import com.sh.satel.databinding.ActivitySettingBinding;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.SatelThreadUtils;
import com.sh.satel.utils.SettingUtils;
import com.sh.satel.wheel.expand.ExpandHeader;
import com.sh.satel.wheel.expand.ExpandableLayout;

import java.util.List;

public class SettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "SettingActivity";

    private ActivitySettingBinding binding;

    //定位频率
    private String [] snPositionTimes = new String[]{
            "1分钟", "2分钟","5分钟","10分钟","30分钟","1小时","5小时"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        AppGlobals.setAndroidNativeLightStatusBar(this,false);
        initView();
        initSettingData();
    }

    private void initSettingData() {
        // The database read runs off the main thread, and each switch update is posted back with
        // SatelThreadUtils.ui. Because initView attached the listeners first, each restore that
        // changes a switch also runs onCheckedChanged and saves that value again.
        SatelThreadUtils.asyn(new Runnable() {
            @Override
            public void run() {
                List<SysSettingBean> sysSettingBeans = SatelDbHelper.getInstance().getSysSettingBeanDao().getSettingAll();
                for (SysSettingBean bean:sysSettingBeans) {
                    int type = bean.getType();
                    // Every row is parsed as TrueOrFalseSetting before its type is checked. Rows
                    // with types outside 2–7 are parsed and then ignored.
                    TrueOrFalseSetting trueOrFalseSetting = JSONObject.parseObject(bean.getJson(), TrueOrFalseSetting.class);
                    // Each type code drives exactly one switch, matching the setType values in
                    // onCheckedChanged. A new setting needs a case here and a case there.
                    switch (type){
                        case 2:
                            SatelThreadUtils.ui(()->{
                                binding.switchMsgTxtSplit.setChecked(trueOrFalseSetting.isSelect());
                            });
                            break;
                        case 3:
                            SatelThreadUtils.ui(()->{
                                binding.switchMsgLocationShare.setChecked(trueOrFalseSetting.isSelect());
                            });
                            break;
                        case 4:
                            SatelThreadUtils.ui(()->{
                                binding.switchMsgTimeShare.setChecked(trueOrFalseSetting.isSelect());
                            });
                            break;
                        case 5:
                            SatelThreadUtils.ui(()->{
                                binding.switchMsgNotice.setChecked(trueOrFalseSetting.isSelect());
                            });
                            break;
                        case 6:
                            SatelThreadUtils.ui(()->{
                                binding.switchSendStatus.setChecked(trueOrFalseSetting.isSelect());
                            });
                            break;
                        case 7:
                            SatelThreadUtils.ui(()->{
                                binding.switchMsgCallback.setChecked(trueOrFalseSetting.isSelect());
                            });
                            break;
                    }
                }
            }
        });
    }

    private void initView() {
        //默认展开设备
        autoClickExpands(binding.ehDevice);

        //初始化定位频率选择列表
        initSpinner(snPositionTimes,binding.snPositionTime);

        binding.ivGoback.setOnClickListener(v -> finish());
        binding.switchMsgTxtSplit.setOnCheckedChangeListener(this);
        binding.switchMsgLocationShare.setOnCheckedChangeListener(this);
        binding.switchMsgTimeShare.setOnCheckedChangeListener(this);
        binding.switchMsgNotice.setOnCheckedChangeListener(this);
        binding.switchSendStatus.setOnCheckedChangeListener(this);
        binding.switchMsgCallback.setOnCheckedChangeListener(this);
    }

    /**
     * Opens a section at startup by running the header's first child through the same path a tap
     * takes. A header with no children is skipped.
     */
    public void autoClickExpands(ExpandHeader expandHeader){
        View view = expandHeader.getChildAt(0);
        if (view == null)
            return;
        expands(view);
    }

    /**
     * 展开按钮
     * @param expand
     */
    public void expands(View expand){
        // The header view's tag names the section. An untagged view does nothing, and the tag
        // "activity_offine" opens OfflineActivity instead of expanding anything.
        Object objTag = expand.getTag();
        if (objTag == null)
            return;
        String expandContentTag = objTag.toString();
        if (expandContentTag.equals("activity_offine")){
            //跳转
            startActivity(new Intent(this,OfflineActivity.class));
            return;
        }
        //展开子view
        View expandContent = binding.getRoot().findViewWithTag("tag_"+expandContentTag);
        // Example: a header tagged "device" toggles the view tagged "tag_device". A missing match,
        // or a match that is not an ExpandableLayout, is ignored. The header is cast to
        // RelativeLayout, so it must be one.
        if (expandContent == null)
            return;
        if (expandContent instanceof ExpandableLayout) {
            ExpandableLayout expandableLayout=(ExpandableLayout) expandContent;
            // State 3 is the one this code collapses from. Any other state expands, and the arrow
            // rotates to match the new state.
            if (expandableLayout.getState() == 3) {       //判断是否放开
                expandableLayout.collapse();
                //旋转动画, 根据当前的位置状态，执行旋转归零操作，
                arrawAnimate((RelativeLayout)expand,3);
            } else {
                expandableLayout.expand();
                arrawAnimate((RelativeLayout)expand,0);
            }
        }
    }

    /**
     * 箭头动画
     * @param expand
     * @param fold 展开状态
     */
    public void arrawAnimate(RelativeLayout expand , int fold){
        //查找箭头父容器
        for (int i = 0; i < expand.getChildCount(); i++) {
            // Only children that are ImageViews and whose tag equals "right_arraw" are animated.
            if (expand.getChildAt(i) instanceof ImageView){
                //找到图片
                ImageView img = (ImageView) expand.getChildAt(1);
                if (img.getTag().equals("right_arraw")){
                    //设置旋转动画
                    ObjectAnimator rotation = ObjectAnimator.ofFloat(img, "rotation", fold==3?0f:-180f);
                    rotation.setDuration(100);
                    rotation.start();
                }
            }
        }
    }

    /**
     * 初始化定位频率选择列表
     * @param items 选择数据
     * @param spinner
     */
    private void initSpinner(String[] items,Spinner spinner){
        // The closed spinner and its drop-down list use separate custom layouts. The items keep
        // the array's order, so each position indexes straight back into items.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,R.layout.custom_spinner_text_item);
        adapter.addAll(items);
        adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        //监听spinner的item点击事件
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A choice is only logged. Android also calls this once when the adapter is first
                // set, so position 0 is logged at startup.
                FileLog.e(TAG,items[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each switch id maps to its type code, and its new state is saved as a fresh
        // SysSettingBean with that type and the JSON form of TrueOrFalseSetting. Example: turning
        // on switch_send_status saves type 6 wrapping true.
        switch (buttonView.getId()){
            case R.id.switch_msg_txt_split:
                //长文本消息切割为多条短消息
                SysSettingBean sysSettingBean = new SysSettingBean();
                // Type 2 must stay equal to the case in initSettingData that restores
                // switchMsgTxtSplit.
                sysSettingBean.setType(2);

                sysSettingBean.setJson(JSONObject.toJSONString(new TrueOrFalseSetting(isChecked)));
                SettingUtils.saveSetting(sysSettingBean);
                break;
            case R.id.switch_msg_location_share:
                //短信指令接收的使用限制
                SysSettingBean sysSettingBean2 = new SysSettingBean();
                sysSettingBean2.setType(3);

                sysSettingBean2.setJson(JSONObject.toJSONString(new TrueOrFalseSetting(isChecked)));
                SettingUtils.saveSetting(sysSettingBean2);
                break;
            case R.id.switch_msg_time_share:
                //短信指令和回复信息携带当前时间
                SysSettingBean sysSettingBean3 = new SysSettingBean();
                sysSettingBean3.setType(4);

                sysSettingBean3.setJson(JSONObject.toJSONString(new TrueOrFalseSetting(isChecked)));
                SettingUtils.saveSetting(sysSettingBean3);
                break;
            case R.id.switch_msg_notice:
                //SOS键或掉线模式能发送回复信息
                SysSettingBean sysSettingBean4 = new SysSettingBean();
                sysSettingBean4.setType(5);

                sysSettingBean4.setJson(JSONObject.toJSONString(new TrueOrFalseSetting(isChecked)));
                SettingUtils.saveSetting(sysSettingBean4);
                break;
            case R.id.switch_send_status:
                //短信发送状态重试
                SysSettingBean sysSettingBean5 = new SysSettingBean();
                sysSettingBean5.setType(6);

                sysSettingBean5.setJson(JSONObject.toJSONString(new TrueOrFalseSetting(isChecked)));
                SettingUtils.saveSetting(sysSettingBean5);
                break;
            case R.id.switch_msg_callback:
                //显示发送指令返回值
                SysSettingBean sysSettingBean6 = new SysSettingBean();
                sysSettingBean6.setType(7);

                sysSettingBean6.setJson(JSONObject.toJSONString(new TrueOrFalseSetting(isChecked)));
                SettingUtils.saveSetting(sysSettingBean6);
                break;
        }
    }

    @Override
    protected String activityName() {
        return TAG;
    }
}
