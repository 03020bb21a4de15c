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
import com.sh.satel.databinding.ActivityGroupCreateBinding;
import com.sh.satel.service.DataStoreSpeedCache;

/**
 * Screen for creating a group from a name. The create button reads the entered name and rejects an
 * empty one with a tip. Otherwise createGroup sends it as a PUT to "/group/create" with the cached
 * token in the Authorization header. A reply with code 0 shows a dialog naming the new group, and
 * its OK button closes the screen; an error shows the server's message or a generic tip.
 */
public class GroupCreateActivity extends BaseActivity {
    private ActivityGroupCreateBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGroupCreateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initView();
    }

    private void initView() {
        AppGlobals.setAndroidNativeLightStatusBar(this, false);

        binding.ivGoback.setOnClickListener(v -> finish());

        binding.btnCreate.setOnClickListener(v -> {
            String s = binding.tvName.getText().toString();
            // Only a zero-length name is refused; a name of spaces passes and is sent as typed.
            if(TextUtils.isEmpty(s)) {
                PopTip.show("起个名字吧");
                return;
            }
            createGroup(s);
        });
    }

    public void createGroup(String groupName) {
        // The token comes from the cache on each request and goes into the header unchanged.
        String token = DataStoreSpeedCache.getInstance().getStringValue("token");

        JSONObject jsonObject = new JSONObject();
        // The only field sent is groupName; the server's reply body is typed as Result<String>.
        jsonObject.put("groupName", groupName);
        PutRequest request = (PutRequest) ApiService.putRequest("/group/create", jsonObject)
                .addHeader("Authorization", token);

        request.execute(new JsonCallback<Result<String>>() {

            @Override
            public void onSuccess(ApiResponse<Result<String>> response) {
                // Any other outcome in this callback, such as a null body or a non-zero code, is
                // silent.
                if(response.body != null && response.body.getCode() == 0) {
                    // The entered name is prefixed to the success text so the user sees which
                    // group was made.
                    MessageDialog.show("提示", groupName+ "创建成功", "确定").setOkButton( new OnDialogButtonClickListener<MessageDialog>() {
                        @Override
                        public boolean onClick(MessageDialog baseDialog, View v) {
                            finish();
                            // Returning false lets the dialog close normally after finish has been
                            // called.
                            return false;
                        }
                    });
                }
            }

            // Cache hits and unauthorised replies do nothing here, so the user gets no message for
            // them.
            @Override
            public void onCacheSuccess(ApiResponse<Result<String>> response) {

            }

            @Override
            public void onUnAuth(ApiResponse<Result<String>> response) {

            }

            @Override
            public void onError(ApiResponse<Result<String>> response) {
                // A missing body falls back to a generic tip; otherwise the server's msg is shown
                // as is.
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
        return "GroupCreateActivity";
    }
}
