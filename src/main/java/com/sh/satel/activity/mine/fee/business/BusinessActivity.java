/*
 * Shows the products that can be bought, fetched from the server, and places orders for them.
 * onCreate builds the list view over the shared datas list and then requests the products. The
 * reply is cached under "products" and copied into datas on the UI thread. onStart binds
 * BleService and onStop unbinds it, so buy can check whether a device is connected. buy is reached
 * from the adapter's confirm dialog and posts an order with a card number and the stored token.
 * Every ServiceDataListener callback here has an empty body.
 */
package com.sh.satel.activity.mine.fee.business;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.kongzue.dialogx.dialogs.PopTip;
import com.sh.libcommon.global.AppGlobals;
import com.sh.libnetwork.ApiResponse;
import com.sh.libnetwork.ApiService;
import com.sh.libnetwork.JsonCallback;
import com.sh.libnetwork.PostJsonRequest;
import com.sh.libnetwork.Result;
import com.sh.satel.activity.mine.fee.business.hasbuy.HasBuyActivity;
import com.sh.satel.bean.DataListWrapper;
import com.sh.satel.ble.BleService;
import com.sh.satel.ble.MsgBean;
import com.sh.satel.bluetooth.blebean.cmd.bd.Icr2IcpCmdImpl;
import com.sh.satel.databinding.ActivityBusinessBinding;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.service.ServiceDataListener;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.JumpRouter;
import com.sh.satel.utils.SatelThreadUtils;
import com.sh.satel.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class BusinessActivity extends AppCompatActivity implements ServiceDataListener
{
    private ActivityBusinessBinding binding;
    private static final String TAG = "BusinessActivity";
    /**
     * The same list instance is handed to BusinessAdapter, so it is only ever changed in place
     * with clear and addAll. Reassigning the field would leave the adapter showing the old list.
     */
    private List<ProduceBean> datas = new ArrayList<>();
    private BusinessAdapter adapter;
    private BleService bleService;
    /**
     * On connect, the binder is cast to BleService.BleBinder, which only works when the service
     * runs in this process. This activity is then passed to the service as a listener, together
     * with TAG.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            FileLog.e(TAG,"连接成功");
            BleService.BleBinder binder = (BleService.BleBinder) service;
            bleService = binder.getService();
            bleService.setOnServiceDataListener(TAG,BusinessActivity.this);

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only logs; bleService keeps whatever reference it last held.
            FileLog.e(TAG,"连接失败");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBusinessBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // initView must run before initList, because initView creates the adapter that the network
        // callback notifies.
        initView();
        initList();
        AppGlobals.setAndroidNativeLightStatusBar(this, false);
    }

    private void initList() {
        // Only page 1 is requested, with a page size of 100, so any products past the first 100
        // are not listed.
        ApiService.<Result<DataListWrapper<ProduceBean>>>get("/product/page?pageSize=100&pageNo=1")
                .execute(new JsonCallback<Result<DataListWrapper<ProduceBean>>>() {
                    // Cached responses are ignored; only a live reply fills the list.
                    @Override
                    public void onCacheSuccess(ApiResponse<Result<DataListWrapper<ProduceBean>>> response) {

                    }

                    @Override
                    public void onSuccess(ApiResponse<Result<DataListWrapper<ProduceBean>>> response) {
                        // A null body or null data leaves the list unchanged and shows no tip.
                        if (response.body!=null) {
                            DataListWrapper<ProduceBean> produceWp = response.body.getData();
                            if (produceWp!=null) {
                                FileLog.e(TAG,JSONObject.toJSONString(produceWp));
                                // The whole wrapper is stored as JSON. HasBuyAdapter later reads
                                // its "list" field to map product codes to names.
                                DataStoreSpeedCache.getInstance().setStringValue("products",JSONObject.toJSONString(produceWp));
                                // The list is changed and the adapter notified on the UI thread,
                                // since this callback is not assumed to run there.
                                SatelThreadUtils.ui(new Runnable() {
                                    @Override
                                    public void run() {
                                        datas.clear();
                                        datas.addAll(produceWp.getList());
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(ApiResponse<Result<DataListWrapper<ProduceBean>>> response) {
                        // With no body there is no server message, so a fixed error tip is shown
                        // instead.
                        if (response.body==null) {
                            PopTip.show("请求出错");
                        }else {
                            PopTip.show(response.body.getMsg());
                        }
                    }

                    @Override
                    public void onUnAuth(ApiResponse<Result<DataListWrapper<ProduceBean>>> response) {
                        UserUtils.getInstance().unLoginDialog(BusinessActivity.this);
                    }
                });
    }

    /**
     * 购买商品
     */
    public void buy(String productCode) {
        // 如果已经连接了设备，则获取设备中的卡号来进行开卡
        String cardInfo;
        // bleService is only set after onServiceConnected, so a tap before the bind completes
        // takes the fallback path. Device type 1 takes the card info stored under "icInfo"; any
        // other state falls back to the stored "scCard" number.
        if (bleService != null && bleService.isBleConnect() && bleService.getConnectDeviceType()==1) {
            cardInfo = DataStoreSpeedCache.getInstance().getStringValue("icInfo");
        }else {
            String scCardNo = DataStoreSpeedCache.getInstance().getStringValue("scCard");
            // Wraps the number as JSON with a userId field so both paths parse into the same
            // Icr2IcpCmdImpl below. A missing scCard leaves cardInfo null, so the isEmpty check
            // below shows the no-card message.
            cardInfo = TextUtils.isEmpty(scCardNo) ? null : "{\"userId\":\""+scCardNo+"\"}";
        }

        // Either path can arrive empty here when no card info is stored.
        if (!TextUtils.isEmpty(cardInfo)) {
            // Only getUserId is used from the parsed object. For example, a stored scCard of "123"
            // becomes {"userId":"123"}, which gives a cardNo of "123".
            Icr2IcpCmdImpl current = JSONObject.parseObject(cardInfo, Icr2IcpCmdImpl.class);
            // The token is read on every purchase and sent as the raw Authorization header value.
            String token = DataStoreSpeedCache.getInstance().getStringValue("token");

            // The request body is {"cardNo": <userId>, "productCode": <code>}.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cardNo",current.getUserId());
            jsonObject.put("productCode",productCode);
            ApiService.<Result<String>>postJson("/order/create",jsonObject)
                    .addHeader("Authorization",token)
                    .execute(new JsonCallback<Result<String>>() {
                        @Override
                        public void onCacheSuccess(ApiResponse<Result<String>> response) {

                        }

                        @Override
                        public void onSuccess(ApiResponse<Result<String>> response) {
                            // Reads body without a null check, unlike onError; a success reply
                            // with a non-zero code shows the server's message.
                            if (response.body.getCode()==0) {
                                // The data string returned by the server is appended to the
                                // success tip.
                                PopTip.show("购买成功"+response.body.getData());
                            } else {
                                PopTip.show(response.body.getMsg());
                            }
                        }

                        @Override
                        public void onError(ApiResponse<Result<String>> response) {
                            if (response.body==null) {
                                PopTip.show("请求出错");
                            }else {
                                PopTip.show(response.body.getMsg());
                            }
                        }

                        @Override
                        public void onUnAuth(ApiResponse<Result<String>> response) {
                            UserUtils.getInstance().unLoginDialog(BusinessActivity.this);
                        }
                    });

        }else {
            PopTip.show("无法购买，暂无卡信息");
        }
    }

    @Override
    protected void onDestroy() {
        UserUtils.getCompressLicense();
        super.onDestroy();
    }

    private void initView() {
        binding.ivGoback.setOnClickListener((v)->{
            finish();
        });

        // 初始化recyclerview
        initRecyclerView();

        // Opens the purchased-orders screen through JumpRouter, using the class name.
        binding.ehHasbuy.setOnClickListener((v)->{
            JumpRouter.jump(this, HasBuyActivity.class.getName());
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.rvHisMeal.setLayoutManager(layoutManager);
        // The adapter gets this activity so that its buy buttons can call back into buy.
        adapter = new BusinessAdapter(this,datas);
        binding.rvHisMeal.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = new Intent(this, BleService.class);
        // BIND_AUTO_CREATE starts the service if it is not running. Since binding happens on every
        // start, the listener is registered again after each stop and start.
        bindService(intent,serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // After unbinding, bleService still points at the old instance, so buy may still consult
        // it.
        unbindService(serviceConnection);
    }

    @Override
    public void onMtuChanged(int mtu) {

    }

    @Override
    public void onNotifyStatus(int status) {

    }

    @Override
    public void onNotifyMsg(byte[] data) {

    }

    @Override
    public void onConnectStatus(int status) {

    }

    @Override
    public void onConnectCancel(String msg) {

    }

    @Override
    public void onConnectFailed(int msg) {

    }

    @Override
    public void onBluetoothStatusChanged(boolean bluetoothOpen) {

    }

    @Override
    public void onFrequency(long frequency) {

    }

    @Override
    public void retryInfo(MsgBean current, int currentCount, int maxCount, String msg) {

    }
}
