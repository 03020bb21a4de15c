/*
 * Shows the current plan record for the user's card. onStart binds BleService and onStop unbinds
 * it. When the service connects, the activity registers itself as a data listener, reads the card
 * number from cache according to the connected device type, and requests "/card/bill" for that
 * card. The single Meal returned replaces the list shown by MealAdapter. The listener callbacks at
 * the end are empty; they exist only to satisfy ServiceDataListener.
 */
package com.sh.satel.activity.mine.fee.meal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.sh.libcommon.global.AppGlobals;
import com.sh.libnetwork.ApiResponse;
import com.sh.libnetwork.ApiService;
import com.sh.libnetwork.GetRequest;
import com.sh.libnetwork.JsonCallback;
import com.sh.libnetwork.Result;
import com.sh.satel.activity.BaseActivity;
import com.sh.satel.bean.Meal;
import com.sh.satel.ble.BleService;
import com.sh.satel.ble.MsgBean;
import com.sh.satel.bluetooth.blebean.cmd.bd.Icr2IcpCmdImpl;
import com.sh.satel.databinding.ActivityMealBinding;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.service.ServiceDataListener;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.SatelThreadUtils;
import com.sh.satel.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class MealActivity extends BaseActivity implements ServiceDataListener {
    private static final String TAG = MealActivity.class.getSimpleName();
    private ActivityMealBinding binding;
    private BleService bleService;
    private MealAdapter adapter;
    private List<Meal> datas;
    /**
     * Set only by initCard and never cleared. If the cache is empty on a later connection, the
     * value from an earlier connection is kept and used.
     */
    private String cardNo; // 卡号




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMealBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        AppGlobals.setAndroidNativeLightStatusBar(this, false);
        initView();
    }

    private void initView() {
        binding.ivGoback.setOnClickListener(v->{
            finish();
        });
        initRecyclerView();

    }

    private void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvHisMeal.setLayoutManager(mLayoutManager);
        datas = new ArrayList<>();
        adapter = new MealAdapter(this,datas);
        binding.rvHisMeal.setAdapter(adapter);
    }


    /**
     * onServiceConnected fires on each successful bind. Because onStart binds every time, the card
     * lookup and the query run again whenever the activity comes back to the foreground.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            FileLog.e("BusinessActivity", "连接成功");
            BleService.BleBinder binder = (BleService.BleBinder) service;
            bleService = binder.getService();
            // Registers this activity with the service under the key "MealActivity".
            bleService.setOnServiceDataListener("MealActivity",MealActivity.this);
            // initCard must run before the empty check, since that check reads the cardNo it sets.
            initCard();
            // With no card number, a warning dialog is shown and no request is sent.
            if (TextUtils.isEmpty(cardNo)){
                TipDialog.show(MealActivity.this, "获取卡号失败无法查询", WaitDialog.TYPE.WARNING);
            } else {
                initList();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            FileLog.e("BusinessActivity", "连接失败");
        }
    };

    private void initCard() {
        // Device type 1 takes the card from the cached "icInfo" JSON, parsed as Icr2IcpCmdImpl,
        // and uses its userId. Every other type uses the cached "scCard" string directly. A
        // missing value leaves cardNo unchanged.
        if (bleService.getConnectDeviceType() == 1) {
            String bai = DataStoreSpeedCache.getInstance().getStringValue("icInfo");
            if (TextUtils.isEmpty(bai)) {
                return;
            }
            Icr2IcpCmdImpl icr2Icp = JSONObject.parseObject(bai, Icr2IcpCmdImpl.class);
            if (icr2Icp == null) return;
            cardNo = icr2Icp.getUserId();
        } else {
            String scCard = DataStoreSpeedCache.getInstance().getStringValue("scCard");
            if (TextUtils.isEmpty(scCard)) {
                return;
            }
            cardNo = scCard;
        }
    }

    /**
     * 查询我的套餐
     * */
    private void initList() {
        String token = DataStoreSpeedCache.getInstance().getStringValue("token");
        // cardNo is appended to the query string as is, without URL encoding.
        GetRequest request = (GetRequest) ApiService.get("/card/bill?cardNo="+cardNo)
                .addHeader("Authorization", token);
        request.execute(new JsonCallback<Result<Meal>>() {
            @Override
            public void onSuccess(ApiResponse<Result<Meal>> response) {
                if(response.body!=null){
                    Meal data = response.body.getData();
                    // A reply without data shows a warning and leaves the current list untouched.
                    if (data == null){
                        TipDialog.show(MealActivity.this,"该卡无法查询到数据",WaitDialog.TYPE.WARNING);
                        return ;
                    }
                    FileLog.e(TAG,JSONObject.toJSONString(data));
                    // The list is cleared and given exactly one Meal, so the adapter never shows
                    // more than one row from this screen.
                    SatelThreadUtils.ui(new Runnable() {
                        @Override
                        public void run() {
                            datas.clear();
                            datas.add(data);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }

            @Override
            public void onError(ApiResponse<Result<Meal>> response) {
                // A null body means no server message exists, so a generic error text is shown
                // instead.
                if(response.body==null){
                    PopTip.show("查询出错");
                }else {
                    PopTip.show(response.body.getMsg());
                }
            }

            @Override
            public void onUnAuth(ApiResponse<Result<Meal>> response) {
                // An unauthorised reply hands control to the shared login prompt.
                UserUtils.getInstance().unLoginDialog(MealActivity.this);
            }

            @Override
            public void onCacheSuccess(ApiResponse<Result<Meal>> response) {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // BIND_AUTO_CREATE starts the service if it is not already running. This bind is paired
        // with the unbind in onStop, so each start and stop cycle binds once and unbinds once.
        Intent intent = new Intent(this, BleService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unbindService(serviceConnection);
    }

    @Override
    protected String activityName() {
        // Returns the fully qualified class name, not the simple name held in TAG.
        return MealActivity.class.getName();
    }

    @Override
    public void onBluetoothStatusChanged(boolean isEnabled) {

    }

    @Override
    public void onFrequency(long number) {

    }

    @Override
    public void retryInfo(MsgBean bean, int count, int allCount, String reason) {

    }

    @Override
    public void onNotifyMsg(byte[] data) {

    }

    @Override
    public void onConnectStatus(int status) {

    }

    @Override
    public void onConnectFailed(int status) {

    }

    @Override
    public void onConnectCancel(String address) {

    }

    @Override
    public void onNotifyStatus(int status) {

    }

    @Override
    public void onMtuChanged(int mtu) {

    }
}
