/*
 * Sends an SOS alarm or its cancellation to the platform and reports the outcome through
 * `sosSuccess`. Observers read the posted code to tell which action happened and whether it
 * succeeded.
 */
package com.sh.satel.activity.device.sos;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSONObject;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.sh.libnetwork.ApiResponse;
import com.sh.libnetwork.ApiService;
import com.sh.libnetwork.JsonCallback;
import com.sh.libnetwork.PostJsonRequest;
import com.sh.libnetwork.Result;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.utils.FileLog;

public class SosViewModel extends ViewModel {
    public static final String TAG = SosViewModel.class.getSimpleName();

    /**
     * Codes: 0 = cancellation sent, 1 = SOS sent, 2 = cancellation failed, 3 = SOS failed.
     */
    public MutableLiveData<Integer> sosSuccess = new MutableLiveData<>();


    /**
     * An alarm status of 0 means cancellation; any other value is treated as an SOS. The cached
     * token is sent as the Authorization header.
     */
    public void sendSos(AppBatchSosMessageBean sosbean) {
        String tag = sosbean.getAlarmStatus() == 0 ? "取消" : "SOS";
        FileLog.e(TAG, tag + "指令发送平台：" + JSONObject.toJSONString(sosbean));
        String token = DataStoreSpeedCache.getInstance().getStringValue("token");
        ((PostJsonRequest) ApiService.postJson("/sos/batch/upload", sosbean).addHeader("Authorization", token))
                .execute(new JsonCallback<Result<String>>() {
                    @Override
                    public void onSuccess(ApiResponse<Result<String>> response) {
                        TipDialog.show(tag + "指令已发送至平台!", WaitDialog.TYPE.SUCCESS);
                        // postValue is used because it can be called from any thread.
                        sosSuccess.postValue(sosbean.getAlarmStatus() == 0 ? 0 : 1);
                    }


                    @Override
                    public void onCacheSuccess(ApiResponse<Result<String>> response) {

                    }

                    @Override
                    public void onError(ApiResponse<Result<String>> response) {
                        TipDialog.show(tag + "指令发送平台失败!", WaitDialog.TYPE.ERROR);
                        sosSuccess.postValue(sosbean.getAlarmStatus() == 0 ? 2 : 3);
                    }

                    @Override
                    public void onUnAuth(ApiResponse<Result<String>> response) {
                        FileLog.e(TAG, tag + "指令发送失败，token失效");
                        // An expired token is reported with the same failure code as an error, but
                        // no dialog is shown.
                        sosSuccess.postValue(sosbean.getAlarmStatus() == 0 ? 2 : 3);
                    }
                });
    }

}
