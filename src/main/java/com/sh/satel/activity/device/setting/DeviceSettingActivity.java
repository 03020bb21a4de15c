/*
 * Shows the device settings screen: it picks which sections to show from the cached device type,
 * loads stored settings into a radio group and seven switches, and writes each change back as a
 * SysSettingBean. In each SysSettingBean, the type code names the setting and the JSON holds the
 * value. Loading runs in a SatelThreadUtils.asyn task that hands every view update to
 * SatelThreadUtils.ui. Tagged rows go through expands, which either opens a sub-settings activity
 * or toggles an ExpandableLayout found by a derived tag and rotates its arrow. Between onStart and
 * onStop the activity binds to BleService and registers under the key "DeviceSettingActivity",
 * though its service callbacks only log or do nothing.
 */
package com.sh.satel.activity.device.setting;

import android.animation.ObjectAnimator;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.sh.db.SatelDbHelper;
import com.sh.db.syssetting.SysSettingBean;
import com.sh.libcommon.global.AppGlobals;
import com.sh.satel.R;
import com.sh.satel.activity.device.language.LanguageSettingActivity;
import com.sh.satel.activity.device.onoffdevice.OnOffDeviceSettingActivity;
import com.sh.satel.activity.device.sos.SosContactsSettingActivity;
import com.sh.satel.activity.device.timgsetting.TimeSettingActivity;
import com.sh.satel.activity.map.offline.OfflineActivity;
import com.sh.satel.bean.setting.AlgorithmSetting;
import com.sh.satel.bean.setting.TrueOrFalseSetting;
import com.sh.satel.ble.BleService;
import com.sh.satel.ble.MsgBean;
import com.sh.satel.databinding.ActivityDeviceSettingBinding;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.service.ServiceDataListener;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.SatelThreadUtils;
import com.sh.satel.utils.SettingUtils;
import com.sh.satel.wheel.expand.ExpandHeader;
import com.sh.satel.wheel.expand.ExpandableLayout;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Serves both as the BleService data listener and as the single checked-change listener for all
 * seven switches, telling them apart by view id in onCheckedChanged.
 */
public class DeviceSettingActivity extends AppCompatActivity implements ServiceDataListener, CompoundButton.OnCheckedChangeListener{

    private static final String TAG = DeviceSettingActivity.class.getSimpleName();
    private ActivityDeviceSettingBinding binding;
    /**
     * Locale shared by the calendar and by the String.format calls in the picker callbacks.
     */
    private Locale china = Locale.CHINA;
    /**
     * Created once with the activity and never refreshed, so the date and time pickers open at the
     * moment this activity instance was built, not when the dialog is shown.
     */
    private Calendar calendar = Calendar.getInstance(china);

    private String[] snPositionTimes = {"1分钟", "2分钟", "5分钟", "10分钟", "30分钟", "1小时", "5小时"};
    private String[] snTraceTimes = {"1分钟", "2分钟", "5分钟", "10分钟", "30分钟", "1小时", "5小时"};
    /**
     * Labels for the temperature and distance spinners; the index in each array is the spinner
     * position.
     */
    private String[] snExpandeUnitTemps = {"摄氏", "华氏"};
    private String[] snExpandeUnitDistances = {"公里", "英里", "海里"};
    /**
     * Set in onServiceConnected and read in onStop; it stays null until the bind completes, which
     * is why onStop checks it.
     */
    private BleService bleService;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //这里我们得到了Activity和Service通信的中介--binder
            BleService.BleBinder binder = (BleService.BleBinder) service;
            // The binder is cast to BleService.BleBinder, which holds only because the service
            // runs in this process.
            DeviceSettingActivity.this.bleService = binder.getService();
            // The same literal key is passed to unRegistDataListener in onStop, so both must be
            // changed together.
            bleService.setOnServiceDataListener("DeviceSettingActivity",DeviceSettingActivity.this);
            Log.e(TAG, "绑定成功");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e(TAG, "取消绑定");
        }
    };


    /**
     * Toggles two fixed groups of views by device type: for type 2 the first group is shown and
     * the second hidden, and for any other value, including a missing cache entry, the reverse.
     */
    private void showUi() {
        View[] shouchiViews = new View[]{binding.tvShouchiSetting, binding.llShouchiSetting, binding.ehYhmmm};
        View[] beisanViews = new View[]{binding.tvBeisanSetting, binding.llBeisanSetting, binding.rlVoiceCompressLevel};

        //判断是否是手持设备/北三设备，设备类型 2 为手持
        Integer type = DataStoreSpeedCache.getInstance().getIntValue("deviceType");
        // The null check comes first because the cache returns an Integer; unboxing a null in the
        // comparison would throw a NullPointerException.
        if (type != null && type == 2) {
            for (int i = 0; i < shouchiViews.length; i++) {
                shouchiViews[i].setVisibility(View.VISIBLE);
                FileLog.e(TAG, "当前是手持，展示手持ui");
            }

            for (int i = 0; i < beisanViews.length; i++) {
                beisanViews[i].setVisibility(View.GONE);
                FileLog.e(TAG, "当前是手持，关闭北三ui");
            }
        } else {
            for (int i = 0; i < shouchiViews.length; i++) {
                shouchiViews[i].setVisibility(View.GONE);
                FileLog.e(TAG, "当前是北三，关闭手持ui");
            }

            for (int i = 0; i < beisanViews.length; i++) {
                beisanViews[i].setVisibility(View.VISIBLE);
                FileLog.e(TAG, "当前是北三，展示北三ui");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityDeviceSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        AppGlobals.setAndroidNativeLightStatusBar(this, false);

        // initView must run before initData: its switch and radio listeners are already installed
        // when initData's posted updates call setChecked and check, so restoring a stored value
        // that differs from the layout default also fires the listener and saves that value again.
        initView();
        showUi();
        initData();
    }

    private void initView() {
        // Only the temperature and distance spinners are filled here; their selection listener is
        // empty, so a choice made in them is not stored by this screen.
        initSpinner(snExpandeUnitTemps, binding.snExpandeUnitTemp);
        initSpinner(snExpandeUnitDistances, binding.snExpandeUnitDistance);
        // Runs the same toggle that a tap on the compression header's first child would, so that
        // section's expanded state is flipped once while the screen is built.
        this.autoClickExpands(binding.ehCompr);
        binding.ivGoback.setOnClickListener(v -> finish());

        binding.switchMsgTxtSplit.setOnCheckedChangeListener(this);
        binding.switchVoiceCompressLevel.setOnCheckedChangeListener(this);
        binding.switchMsgLocationShare.setOnCheckedChangeListener(this);
        binding.switchMsgTimeShare.setOnCheckedChangeListener(this);
        binding.switchMsgNotice.setOnCheckedChangeListener(this);
        binding.switchSendStatus.setOnCheckedChangeListener(this);
        binding.switchMsgCallback.setOnCheckedChangeListener(this);

        // The algorithm choice is stored as setting type 1; each radio button's tag must hold the
        // algorithm number as text, since Integer.parseInt throws on anything else.
        binding.rgAlg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = findViewById(checkedId);

                //算法类型 1:自算法 2：第三方算法
                SysSettingBean sysSettingBean = new SysSettingBean();
                sysSettingBean.setType(1);
                int type = Integer.parseInt(radioButton.getTag().toString());
                AlgorithmSetting algorithmSetting = new AlgorithmSetting(
                        type);

                // The AlgorithmSetting is serialized with fastjson and handed to
                // SettingUtils.saveSetting with the type code; initData reads it back with
                // parseObject on the same class.
                sysSettingBean.setJson(JSONObject.toJSONString(algorithmSetting));
                SettingUtils.saveSetting(sysSettingBean);
            }
        });
    }

    /**
     * Deletes the stored Bluetooth device rows matching the address through the BLE device DAO,
     * inside a SatelThreadUtils.asyn task rather than directly on the calling thread.
     */
    private void removeDevice(String address) {
        SatelThreadUtils.asyn(new Runnable() {
            @Override
            public void run() {
                SatelDbHelper.getInstance().getBleDeviceDao().deleteByAddress(address);
            }
        });
    }


    /**
     * Restores stored settings in two passes: first the type 1 algorithm entry selects a radio
     * button, then every stored entry is parsed as a TrueOrFalseSetting and routed by type code to
     * its switch.
     */
    private void initData() {
        SatelThreadUtils.asyn(new Runnable() {
            @Override
            public void run() {


                SysSettingBean settingByType = SettingUtils.getSettingByType(1);
                // With no stored algorithm entry the radio group keeps whatever the layout
                // checked.
                if (settingByType != null) {
                    AlgorithmSetting algorithmSetting = JSONObject.parseObject(
                            settingByType.getJson(), AlgorithmSetting.class);

                    SatelThreadUtils.ui(new Runnable() {
                        @Override
                        public void run() {
                            // Any stored algorithm other than 2 selects the self button; for
                            // example a stored 1, or an unexpected 0, both check rb_alg_self.
                            int radioButtonId = R.id.rb_alg_self;
                            if (algorithmSetting.getAlgorithm() == 2) {
                                radioButtonId = R.id.rb_alg_third;
                            }
                            binding.rgAlg.check(radioButtonId);
                        }
                    });
                }

                // Reads all rows, not only the switch types; rows whose type has no case below,
                // such as type 1, are parsed but then ignored.
                List<SysSettingBean> settingAll = SatelDbHelper.getInstance()
                        .getSysSettingBeanDao()
                        .getSettingAll();
                for (SysSettingBean sysSettingBean:settingAll
                ) {
                    int type = sysSettingBean.getType();
                    TrueOrFalseSetting trueOrFalseSetting = JSONObject.parseObject(
                            sysSettingBean.getJson(), TrueOrFalseSetting.class);
                    // These type codes must stay in step with onCheckedChanged: 2 text split, 7
                    // callback, 3 location share, 4 time share, 5 notice, 6 send status, 11 voice
                    // compression.
                    switch (type) {
                        case 2:
                            // Each update is posted through SatelThreadUtils.ui instead of
                            // touching the view inside the asyn task, and the lambda captures the
                            // setting parsed for that row.
                            SatelThreadUtils.ui(() -> {binding.switchMsgTxtSplit.setChecked(trueOrFalseSetting.isSelect());});
                            break;
                        case 7:
                            SatelThreadUtils.ui(() -> {binding.switchMsgCallback.setChecked(trueOrFalseSetting.isSelect());});
                            break;
                        case 3:
                            SatelThreadUtils.ui(() -> {binding.switchMsgLocationShare.setChecked(trueOrFalseSetting.isSelect());});
                            break;
                        case 4:
                            SatelThreadUtils.ui(() -> {binding.switchMsgTimeShare.setChecked(trueOrFalseSetting.isSelect());});
                            break;
                        case 5:
                            SatelThreadUtils.ui(() -> {binding.switchMsgNotice.setChecked(trueOrFalseSetting.isSelect());
                            });
                            break;
                        case 6:
                            SatelThreadUtils.ui(() -> {binding.switchSendStatus.setChecked(trueOrFalseSetting.isSelect());});
                            break;
                        case 11:
                            SatelThreadUtils.ui(() -> {binding.switchVoiceCompressLevel.setChecked(trueOrFalseSetting.isSelect());});
                            break;
                    }
                }
            }
        });
    }

    /**
     * Builds an adapter over the given labels with the custom item and dropdown layouts, then
     * attaches it together with an empty selection listener.
     */
    private void initSpinner(String[] snCountry, Spinner snCountryView) {
        ArrayAdapter<String> snCountryAdpt = new ArrayAdapter<String>(this, R.layout.custom_spinner_text_item);
        snCountryAdpt.addAll(snCountry);
        snCountryAdpt.setDropDownViewResource(R.layout.custom_spinner_dropdown_item);
        snCountryView.setAdapter(snCountryAdpt);
        snCountryView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Opens a date picker preset from the calendar field and writes the chosen date into the given
     * view as year/month/day; a view that is not a TextView is left unchanged.
     */
    public void showDatePickerDialog(final View view) {
        DatePickerDialog datepickerdialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view1, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, hence month + 1: month index 11 with day 3 is
                // written as year/12/3.
                if (view instanceof TextView) {
                    ((TextView) view).setText(String.format(china, "%d/%d/%d", year, month + 1, dayOfMonth));
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datepickerdialog.show();
    }

    /**
     * Opens a 24-hour time picker preset from the calendar field and writes the choice as
     * zero-padded hours and minutes, so 7 hours and 5 minutes becomes 07:05.
     */
    public void showTimePickerDialog(final View view){
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view1, int hourOfDay, int minute) {
                if (view instanceof TextView) {
                    ((TextView) view).setText(String.format(china, "%02d:%02d", hourOfDay, minute));
                }
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        timePickerDialog.show();
    }

    /**
     * Simulates a click on the header's first child; a header with no children does nothing.
     */
    public void autoClickExpands(ExpandHeader header) {
        View rl = header.getChildAt(0);
        if (rl == null) {
            return;
        }
        expands(rl);
    }

    /**
     * Routes a tagged view: a known tag starts the matching settings activity, and any other tag
     * is looked up as "tag_" plus the tag, so a view tagged compr toggles the layout tagged
     * tag_compr. Views without a tag, or with no matching layout, are ignored.
     */
    public void expands(View view) {
        Object objtag = view.getTag();
        if(objtag==null) return;
        String tag = objtag.toString();
        if ("expande_time".equals(tag)) {
            startActivity(new Intent(DeviceSettingActivity.this, TimeSettingActivity.class));
        } else if ("expande_user".equals(tag)) {
            startActivity(new Intent(DeviceSettingActivity.this, NamePswSettingActivity.class));
        } else if ("expande_sos_interval".equals(tag)) {
            startActivity(new Intent(DeviceSettingActivity.this, SosIntervalSettingActivity.class));
        } else if ("expande_sim".equals(tag)) {
            startActivity(new Intent(DeviceSettingActivity.this, SimSettingActivity.class));
        } else if ("expande_sc_position".equals(tag)) {
            startActivity(new Intent(DeviceSettingActivity.this, PositionSCUpSettingActivity.class));
        } else if ("expande_language".equals(tag)) {
            startActivity(new Intent(DeviceSettingActivity.this, LanguageSettingActivity.class));
        } else if ("expande_notice".equals(tag)) {
            startActivity(new Intent(DeviceSettingActivity.this, NoticeSettingActivity.class));
        } else if ("expande_unit".equals(tag)) {
            startActivity(new Intent(DeviceSettingActivity.this, UnitSettingActivity.class));
        } else if ("expande_kaiguanji".equals(tag)) {
            startActivity(new Intent(DeviceSettingActivity.this, OnOffDeviceSettingActivity.class));
        } else if ("expande_sos".equals(tag)) {
            startActivity(new Intent(DeviceSettingActivity.this, SosContactsSettingActivity.class));
        } else if ("expande_pwi".equals(tag)) {
            startActivity(new Intent(DeviceSettingActivity.this, PwiSettingActivity.class));
        } else if ("expande_trace".equals(tag)) {
            startActivity(new Intent(DeviceSettingActivity.this, TmsSettingActivity.class));
        } else if ("expande_position".equals(tag)) {
            startActivity(new Intent(DeviceSettingActivity.this, PositionUpSettingActivity.class));
        } else if ("expande_position_s".equals(tag)) {
            startActivity(new Intent(DeviceSettingActivity.this, PositionSUpSettingActivity.class));
        } else if ("expande_cnx".equals(tag)) {
            startActivity(new Intent(DeviceSettingActivity.this, ReportCardActivity.class));
        } else if ("activity_offine".equals(tag)) {
            startActivity(new Intent(DeviceSettingActivity.this, OfflineActivity.class));
        } else {
            View v = binding.getRoot().findViewWithTag("tag_" + tag);
            if (v == null) {
                return;
            }
            // Only an ExpandableLayout is toggled; any other view found under that tag is left
            // alone.
            if (v instanceof ExpandableLayout) {
                ExpandableLayout expandableLayout = (ExpandableLayout) v;
                int state = expandableLayout.getState();
                // 3: 已展开, 0: 已闭合
                if (state == 3) {
                    // An expanded layout collapses and its arrow turns back to 0 degrees; any
                    // other state value expands it and turns the arrow to -180 degrees.
                    expandableLayout.collapse(); //闭合
                    // The clicked view is cast to RelativeLayout, so every row that toggles a
                    // layout this way must be a RelativeLayout.
                    arrawAnimate((RelativeLayout) view, 3);
                } else {
                    expandableLayout.expand();
                    arrawAnimate((RelativeLayout) view, 0);
                }
            }
        }
    }

    /**
     * Rotates the arrow image tagged right_arraw to 0 degrees when state is 3 and to -180 degrees
     * otherwise, over 100 ms, starting from its current rotation.
     */
    public void arrawAnimate(RelativeLayout rl_contain, int state) {
        for (int i = 0; i < rl_contain.getChildCount(); i++) {
            if (rl_contain.getChildAt(i) instanceof ImageView) {
                ImageView iv = (ImageView) rl_contain.getChildAt(1);
                if (iv.getTag().equals("right_arraw")) {
                    //修改ObjectAnimator的第三个参数即可设置图片的旋转角度
                    ObjectAnimator animator = ObjectAnimator.ofFloat(iv, "rotation", state == 3 ? 0 : -180f);
                    //旋转时间毫秒
                    animator.setDuration(100);
                    animator.start();
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // BIND_AUTO_CREATE starts BleService if it is not running; bleService is supplied later by
        // the connection callback, not by this call.
        Intent intent = new Intent(this, BleService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        // Unregistering comes before unbinding so the service drops this listener first; if the
        // bind never completed the field is still null and nothing is unregistered.
        if(bleService!=null){
            bleService.unRegistDataListener("DeviceSettingActivity");
        }
        super.onStop();
        unbindService(serviceConnection);
    }

    @Override
    public void onConnectStatus(int state) {

    }

    @Override
    public void onConnectFailed(int errorCode) {
        Log.e(TAG, "onConnectFailed:"+errorCode );
    }

    @Override
    public void onNotifyStatus(int status) {
        Log.e(TAG, "onNotifyStatus:"+status );
    }

    @Override
    public void onMtuChanged(int mtu) {
        Log.e(TAG, "onMtuChanged:"+mtu );
    }

    @Override
    public void onFrequency(long frequency) {

    }

    @Override
    public void onNotifyMsg(byte[] originArr) {

    }

    @Override
    public void onConnectCancel(String address) {
        Log.e(TAG, "onConnectCancel:"+address );

    }

    @Override
    public void onBluetoothStatusChanged(boolean status) {
        Log.e(TAG, "onBluetoothStatusChanged:"+status );
    }

    @Override
    public void retryInfo(MsgBean msgBean, int subScript, int retryTimes, String hexString) {

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Each switch id maps to a fixed setting type code; the new state is wrapped in a
        // TrueOrFalseSetting, serialized with fastjson and saved. Any other id falls through and
        // nothing is saved.
        switch (compoundButton.getId()){
            case R.id.switch_msg_txt_split:
                SysSettingBean sysSettingBean = new SysSettingBean();
                // Type 2 holds the text-split flag, and initData restores it under the same code.
                sysSettingBean.setType(2);
                TrueOrFalseSetting trueOrFalseSetting = new TrueOrFalseSetting(b
                );

                sysSettingBean.setJson(JSONObject.toJSONString(trueOrFalseSetting));
                SettingUtils.saveSetting(sysSettingBean);
                break;
            case R.id.switch_msg_callback:
            SysSettingBean sysSettingBean2 = new SysSettingBean();
            // Type 7 is read back into switchMsgCallback by initData.
            sysSettingBean2.setType(7);
            TrueOrFalseSetting trueOrFalseSetting2 = new TrueOrFalseSetting(b
            );

            sysSettingBean2.setJson(JSONObject.toJSONString(trueOrFalseSetting2));
            SettingUtils.saveSetting(sysSettingBean2);
            break;
            case R.id.switch_msg_location_share:
                SysSettingBean sysSettingBean3 = new SysSettingBean();
                // Type 3 is the location-share flag, matched by initData's case 3.
                sysSettingBean3.setType(3);
                TrueOrFalseSetting trueOrFalseSetting3 = new TrueOrFalseSetting(b
                );

                sysSettingBean3.setJson(JSONObject.toJSONString(trueOrFalseSetting3));
                SettingUtils.saveSetting(sysSettingBean3);
                break;
            case R.id.switch_msg_time_share:
                SysSettingBean sysSettingBean4 = new SysSettingBean();
                // Type 4 is the time-share flag, matched by initData's case 4.
                sysSettingBean4.setType(4);
                TrueOrFalseSetting trueOrFalseSetting4 = new TrueOrFalseSetting(b
                );

                sysSettingBean4.setJson(JSONObject.toJSONString(trueOrFalseSetting4));
                SettingUtils.saveSetting(sysSettingBean4);
                break;
            case R.id.switch_msg_notice:
                SysSettingBean sysSettingBean5 = new SysSettingBean();
                // Type 5 is the notice flag, matched by initData's case 5.
                sysSettingBean5.setType(5);
                TrueOrFalseSetting trueOrFalseSetting5 = new TrueOrFalseSetting(b
                );

                sysSettingBean5.setJson(JSONObject.toJSONString(trueOrFalseSetting5));
                SettingUtils.saveSetting(sysSettingBean5);
                break;
            case R.id.switch_send_status:
                SysSettingBean sysSettingBean6 = new SysSettingBean();
                // Type 6 is the send-status flag, matched by initData's case 6.
                sysSettingBean6.setType(6);
                TrueOrFalseSetting trueOrFalseSetting6 = new TrueOrFalseSetting(b
                );

                sysSettingBean6.setJson(JSONObject.toJSONString(trueOrFalseSetting6));
                SettingUtils.saveSetting(sysSettingBean6);
                break;
            case R.id.switch_voice_compress_level:
                SysSettingBean sysSettingBean7 = new SysSettingBean();
                // Type 11 is the voice compression flag, restored by initData's case 11; the codes
                // 8 to 10 are not used on this screen.
                sysSettingBean7.setType(11);
                TrueOrFalseSetting trueOrFalseSetting7 = new TrueOrFalseSetting(b
                );

                sysSettingBean7.setJson(JSONObject.toJSONString(trueOrFalseSetting7));
                SettingUtils.saveSetting(sysSettingBean7);
                break;
        }
    }
}
