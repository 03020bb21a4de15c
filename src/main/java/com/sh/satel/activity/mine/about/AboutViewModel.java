/*
 * Asks the server for the newest app release and publishes a "new version" text when that release
 * is newer than the installed one. checkUpdate requests one page holding one entry, compares that
 * entry's version with the installed version name, and sets the text on the UI thread. The
 * activity observes the text through getText. update passes the activity on to
 * UpdateCheckerUtil.checkAndUpdate.
 */
package com.sh.satel.activity.mine.about;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.sh.libnetwork.ApiResponse;
import com.sh.libnetwork.ApiService;
import com.sh.libnetwork.JsonCallback;
import com.sh.libnetwork.Result;
import com.sh.satel.R;
import com.sh.satel.bean.UpdateApp;
import com.sh.satel.bean.UpdateAppWrap;
import com.sh.satel.utils.SystemUtil;
import com.sh.satel.utils.UpdateCheckerUtil;

import java.util.List;

public class AboutViewModel extends ViewModel {

    /**
     * Holds no value until a newer release is found. Nothing here clears it, so once set it stays
     * for the lifetime of the view model.
     */
    private final MutableLiveData<String> mUpdateText;

    public AboutViewModel() {
        mUpdateText = new MutableLiveData<>();
    }

    /**
     * context must be an Activity, because the success callback casts it to reach runOnUiThread.
     * verName is read before the request so the callback compares against the installed version.
     */
    public void checkUpdate(Context context){
        String verName = SystemUtil.getVerName(context);
        String url = "/ota/appPage?pageNo=1&pageSize=1&code=GG-APP";
        ApiService.get(url)
                .execute(new JsonCallback<Result<UpdateAppWrap>>() {
                    @Override
                    public void onSuccess(ApiResponse<Result<UpdateAppWrap>> response) {
                        if(response.body!=null){
                            Result<UpdateAppWrap> body = response.body;
                            UpdateAppWrap data = body.getData();
                            if(data==null){
                                return;
                            }
                            List<UpdateApp> list = data.getList();
                            // Only the first entry is used, and pageSize=1 asks for at most one.
                            // An empty list leaves the text unset.
                            if(list.size()>0){
                                UpdateApp updateApp = list.get(0);
                                String version = updateApp.getVersion();
                                // The text is only produced when compaireVersion returns true. It
                                // is the txt_new_version string with the remote version appended,
                                // e.g. that string followed by "2.0.1".
                                if(UpdateCheckerUtil.compaireVersion(verName,version)){
                                    ((Activity)context).runOnUiThread(()->{
                                        mUpdateText.setValue(context.getString(R.string.txt_new_version)+version);
                                    });
                                }
                            }
                        }
                    }
                    // Cached, failed and unauthorized responses are ignored, so no update text
                    // appears in those cases.
                    @Override
                    public void onCacheSuccess(ApiResponse<Result<UpdateAppWrap>> response) {
                    }
                    @Override
                    public void onError(ApiResponse<Result<UpdateAppWrap>> response) {
                    }
                    @Override
                    public void onUnAuth(ApiResponse<Result<UpdateAppWrap>> response) {
                    }
                });
    }

    public void update(Activity activity){
        UpdateCheckerUtil.checkAndUpdate(activity,false);
    }


    public LiveData<String> getText() {
        return mUpdateText;
    }
}
