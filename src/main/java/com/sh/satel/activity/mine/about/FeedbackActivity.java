/*
 * Lets the user type feedback and post it to the server. The submit button sends the current text
 * as content with type "1" to /workorder/submit, with the token read from DataStoreSpeedCache as
 * the Authorization header. Server answers become toasts or tips, and a code of 0 also clears the
 * input. A text watcher keeps a counter label of the form "n/240" in step with the input length.
 */
package com.sh.satel.activity.mine.about;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.kongzue.dialogx.dialogs.PopTip;
import com.sh.libcommon.global.AppGlobals;
import com.sh.libnetwork.ApiResponse;
import com.sh.libnetwork.ApiService;
import com.sh.libnetwork.JsonCallback;
import com.sh.libnetwork.Result;
import com.sh.satel.databinding.ActivityFeedbackBinding;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.utils.SatelThreadUtils;

public class FeedbackActivity extends AppCompatActivity {
    private ActivityFeedbackBinding binding;
    private String  userId=null;
    /**
     * Read once in onCreate. A token stored in the cache later is not picked up until the activity
     * is created again.
     */
    private String token=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFeedbackBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        // This runs after initView, but no click can be handled before onCreate returns, so submit
        // always sees the token read here.
        token = DataStoreSpeedCache.getInstance().getStringValue("token");
    }

    private void initView() {
        AppGlobals.setAndroidNativeLightStatusBar(this,false);
        binding.ivGoback.setOnClickListener((v) -> {
            finish();
        });
        binding.btnSubmintFeeback.setOnClickListener((v) -> {
            // The text is sent exactly as typed, including when it is empty. The 240 appears only
            // in the counter label.
            String content = binding.etFeedback.getText().toString();
            submit(content);
        });
        binding.etFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s.length() counts UTF-16 chars, so 12 typed characters show "12/240".
                binding.tvTextlimit.setText((String.format("%d/240",s.length())));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Runs the Toast through SatelThreadUtils.ui so that the network callbacks can call this
     * method.
     */
    private void showToast(String msg) {
        SatelThreadUtils.ui(() -> {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        });
    }

    private void submit(String content) {
        JSONObject paramStruct = new JSONObject();
        paramStruct.put("content", content);
        // type is sent as the string "1", not as a number.
        paramStruct.put("type", "1");

        String url = "/workorder/submit";
        ApiService.postJson(url,paramStruct)
                .addHeader("Authorization",token)
                .execute(new JsonCallback<Result<Boolean>>() {
                    @Override
                    public void onSuccess(ApiResponse<Result<Boolean>> response) {
                        //给予用户反馈
                        if(response.body!=null){
                            int code = response.body.getCode();
                            // Only code 0 counts as success; then the input box is cleared. Any
                            // other code in a success response shows the server message.
                            if(code==0){
                                showToast("反馈成功");
                                SatelThreadUtils.ui(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Clearing the field also fires onTextChanged, which
                                        // resets the counter to "0/240".
                                        binding.etFeedback.setText("");
                                    }
                                });

                            }else{
                                String msg = response.body.getMsg();
                                // A null server message falls back to the generic error text.
                                showToast(msg != null ? msg : "反馈出错");
                            }
                        }
                    }

                    @Override
                    public void onCacheSuccess(ApiResponse<Result<Boolean>> response) {
                    }

                    @Override
                    public void onError(ApiResponse<Result<Boolean>> response) {
                        // A failed request shows the server's message when a body came back, and
                        // the generic error text otherwise.
                        if(null==response.body){
                            PopTip.show("反馈出错");
                        }else{
                            PopTip.show(response.body.getMsg());
                        }
                    }

                    @Override
                    public void onUnAuth(ApiResponse<Result<Boolean>> response) {

                    }
                });

    }
}
