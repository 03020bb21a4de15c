/*
 * Screen for joining an existing group by id. The join button reads the entered id and rejects an
 * empty one with a tip. Otherwise createGroup sends the id as a PUT to "/group/join" with the
 * cached token as the Authorization header. A reply with code 0 opens a dialog whose OK button
 * closes the screen, and an error shows the server's message or a generic tip.
 */
package com.sh.satel.activity.home.group;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.sh.libcommon.global.AppGlobals;
import com.sh.libnetwork.ApiResponse;
import com.sh.libnetwork.ApiService;
import com.sh.libnetwork.JsonCallback;
import com.sh.libnetwork.PutRequest;
import com.sh.libnetwork.Result;
import com.sh.satel.activity.BaseActivity;
import com.sh.satel.databinding.ActivityGroupAddBinding;
import com.sh.satel.service.DataStoreSpeedCache;

public class GroupAddActivity extends BaseActivity {
    private ActivityGroupAddBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGroupAddBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initView();
    }

    private void initView() {
        AppGlobals.setAndroidNativeLightStatusBar(this, false);

        binding.ivGoback.setOnClickListener(v -> finish());

        binding.btnJoin.setOnClickListener(v -> {
            String s = binding.tvId.getText().toString();
            // isEmpty rejects only a zero-length string; an id made of spaces is still sent.
            if(TextUtils.isEmpty(s)) {
                PopTip.show("请输入队伍ID");
                return;
            }
            createGroup(s);
        });
    }

    /**
     * Sends the join request, not a create request: the body is {"id": id} and the path is
     * "/group/join".
     */
    public void createGroup(String id) {
        // The token is read from the cache on every call and put into the header unchanged.
        String token = DataStoreSpeedCache.getInstance().getStringValue("token");

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        PutRequest request = (PutRequest) ApiService.putRequest("/group/join", jsonObject)
                .addHeader("Authorization", token);

        request.execute(new JsonCallback<Result<String>>() {

            @Override
            public void onSuccess(ApiResponse<Result<String>> response) {
                // A success callback with a null body or a non-zero code shows nothing; only code
                // 0 opens the confirmation dialog.
                if(response.body != null && response.body.getCode() == 0) {
                    MessageDialog.show("提示", "加入成功", "确定").setOkButton( new OnDialogButtonClickListener<MessageDialog>() {
                        @Override
                        public boolean onClick(MessageDialog baseDialog, View v) {
                            finish();
                            // Returning false lets DialogX dismiss the dialog as usual after
                            // finish has been called.
                            return false;
                        }
                    });
                }
            }

            // Cached and unauthorised responses are ignored, so no feedback appears for them.
            @Override
            public void onCacheSuccess(ApiResponse<Result<String>> response) {

            }

            @Override
            public void onUnAuth(ApiResponse<Result<String>> response) {

            }

            @Override
            public void onError(ApiResponse<Result<String>> response) {
                // With no body a generic error tip is shown; otherwise the server's own msg text.
                if(response.body == null) {
                    PopTip.show("请求出错");
                } else {
                    PopTip.show(response.body.getMsg());
                }
            }

        });
    }

    @Override
    protected String activityName() {
        return "GroupAddActivity";
    }
}
