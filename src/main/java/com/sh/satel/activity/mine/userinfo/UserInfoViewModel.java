/*
 * Sends a nickname change to the server and reports the outcome through nickChangeSuccess, which
 * the activity observes. The cached nickname is updated before the LiveData turns true, so
 * observers can read it from the cache. An EventBus event follows 300 ms after any reply that has
 * a body.
 */
package com.sh.satel.activity.mine.userinfo;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.kongzue.dialogx.dialogs.PopTip;
import com.sh.libcommon.global.AppGlobals;
import com.sh.libnetwork.ApiResponse;
import com.sh.libnetwork.ApiService;
import com.sh.libnetwork.JsonCallback;
import com.sh.libnetwork.Result;
import com.sh.satel.bean.MessageEvent;
import com.sh.satel.service.DataStoreSpeedCache;

import org.greenrobot.eventbus.EventBus;

public class UserInfoViewModel extends ViewModel {
    // 定义需要观察的数据
    public MutableLiveData<Boolean> nickChangeSuccess = new MutableLiveData<>(false);

    /**
     * The network callbacks may run off the main thread, so cache and UI updates are posted to the
     * main looper.
     */
    public void updateNickname(final String nickname){
        String token = DataStoreSpeedCache.getInstance().getStringValue("token");
        // The nickname is URL-encoded before it is placed in the query.
        ApiService.putRequest("/user/updateNickname?nickname="+Uri.encode(nickname),null).addHeader("Authorization",token)
                .execute(new JsonCallback<Result<Boolean>>() {
                    @Override
                    public void onSuccess(ApiResponse<Result<Boolean>> response) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        if(response.body!=null){
                            handler.post(()->{
                                // A null data field in a non-null body is treated as a failure.
                                if(Boolean.TRUE.equals(response.body.getData())){
                                    DataStoreSpeedCache.getInstance().setStringValue("nickname",nickname);
                                    nickChangeSuccess.postValue(true);
                                }

                            });
                            // This event is posted whenever a body arrives, even when the data
                            // field is not true.
                            handler.postDelayed(()->{
                                EventBus.getDefault().post(new MessageEvent(3,1));
                            },300);


                        }else{
                            handler.post(()->{Toast.makeText(AppGlobals.getApplication(), "修改失败", Toast.LENGTH_SHORT).show();});
                            // Posting false here resets the state after a failed attempt.
                            nickChangeSuccess.postValue(false);
                        }
                    }

                    @Override
                    public void onCacheSuccess(ApiResponse<Result<Boolean>> response) {

                    }

                    @Override
                    public void onError(ApiResponse<Result<Boolean>> response) {
                        // A null body falls back to a fixed failure text; otherwise the server's
                        // message is shown.
                        if(response.body==null){
                            PopTip.show("修改失败");
                        }else{
                            PopTip.show(response.body.getMsg());
                        }
                        nickChangeSuccess.postValue(false);
                    }

                    @Override
                    public void onUnAuth(ApiResponse<Result<Boolean>> response) {

                    }
                });
    }


}
