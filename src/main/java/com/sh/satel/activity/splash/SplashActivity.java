/*
 * Shows a splash image with a two-second skippable countdown and then chooses between the main
 * screen and the login screen. When the network is available at creation, it fetches company info,
 * OTA launcher data and update info, copies a placeholder image to external storage, and loads a
 * customized start image if one exists. When the countdown ends or the user taps it, gotoPage
 * routes the user. If offline, a saved offline user is restored from the database into
 * DataStoreSpeedCache. If online with a login, the stored token is checked on the server.
 * Otherwise the login screen opens. A token check that ends in a general error falls back to the
 * offline path, and a successful check also refreshes the platform card numbers stored in the
 * database.
 */
package com.sh.satel.activity.splash;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.sh.db.SatelDbHelper;
import com.sh.db.commoninfo.CommomInfoBean;
import com.sh.libnetwork.ApiResponse;
import com.sh.libnetwork.ApiService;
import com.sh.libnetwork.JsonCallback;
import com.sh.libnetwork.Result;
import com.sh.satel.R;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.activity.login.LoginActivity;
import com.sh.satel.bean.UserInfo;
import com.sh.satel.databinding.ActivitySplashBinding;
import com.sh.satel.network.utils.NetworkUtils;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.FileUtils;
import com.sh.satel.utils.SatelThreadUtils;
import com.sh.satel.utils.UpdateCheckerUtil;
import com.sh.satel.utils.UserUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class SplashActivity extends AppCompatActivity {
    public static final String TAG = SplashActivity.class.getSimpleName();

    private ActivitySplashBinding binding;
    /**
     * Kept as a field so the tap handler can cancel it; otherwise onFinish would call gotoPage a
     * second time after a manual skip.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(binding.getRoot());
        initPageUrl();
        initView();
        //删除文件日志
        FileLog.delBefore3();
    }


    /**
     * 获取页面初始化地址
     */
    private void initPageUrl() {
        //有网络，获取公司信息
        if (NetworkUtils.isNetworkAvailable()) {
            UserUtils.getInstance().fetchCompanyInfo();
            UserUtils.getInstance().fetchOtaLauncher();
            UpdateCheckerUtil.getUpdateInfo(this);
        }
    }

    private void initView() {
        copyResourceToExternalFilesDir();
        ImageView imageView = findViewById(R.id.iv_splash);
        // A customized image at the launcher path under the name "startpage" takes priority; if
        // Glide fails to load it, the bundled splash is shown instead.
        String customizedPath = FileUtils.getLauncherPath() + File.separator + "startpage";
        if (new File(customizedPath).exists()) {
            Glide.with(this).load(customizedPath)
                    .error(R.mipmap.splash)
                    .into(imageView);
        } else {
            Glide.with(this).load(R.mipmap.splash).into(imageView);
        }

        // Runs for 2000 ms in total with a tick every 1000 ms. onFinish performs the automatic
        // navigation.
        countDownTimer = new CountDownTimer(2000, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                String jump = getResources().getString(R.string.jump);
                // Integer division truncates, so the label adds one to show the time rounded up.
                // For example, 1999 ms gives leftTime 1 and shows "2", and 999 ms gives 0 and
                // shows "1".
                long leftTime = millisUntilFinished / 1000;
                binding.tvCountdown.setText((leftTime > 0 ? leftTime + 1 : "1") + " " + jump);
            }

            @Override
            public void onFinish() {
                gotoPage();
            }
        }.start();

        binding.tvCountdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels first so the timer's onFinish cannot start a second navigation after
                // this one.
                countDownTimer.cancel();
                v.setOnClickListener(null);
                gotoPage();
            }
        });
    }

    /**
     * 将无缓存图保存到外部文件目录
     */
    private void copyResourceToExternalFilesDir() {
        String externalFilesDir = FileUtils.getExternalFilesDir();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.no_cache);
        // The target is externalFilesDir/nocache.png. It is written only when the file does not
        // exist yet, so later launches keep the existing copy.
        File file = new File(String.format("%s/%s.png", externalFilesDir, "nocache"));
        if (!file.exists()) {
            try {
                // If createNewFile returns false, nothing is written. Both catch blocks only print
                // the stack trace, so a failed copy never stops the splash flow.
                if (file.createNewFile()) {
                    //文件创建成功，开始写入内容
                    try (FileOutputStream fos = new FileOutputStream(file)) {
                        // PNG is lossless, so the quality value 100 has no effect on the output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 是否有Token
     */
    private void gotoPage() {
        // Network availability is checked again here instead of reusing the check in initPageUrl,
        // because connectivity can change during the countdown.
        if (!NetworkUtils.isNetworkAvailable()) {  //无网
            offlineIn();   //无网络登录
        } else {
            //有登录过
            if (UserUtils.getInstance().isLogin()) {
                //有网并且有Token
                Log.e(TAG, "有网开始验证Token！");
                //验证Token
                tokenCheck();
            } else {
                //有网并且无Token
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * 无网络登录
     */
    private void offlineIn() {
        // The database read runs on a background thread. startActivity and finish are then called
        // from that thread.
        SatelThreadUtils.asyn(new Runnable() {
            @Override
            public void run() {
                //有Token，放行
                Log.e(TAG, "没网 有Token，放行！");
                // The offline user is stored as a JSON UserInfo under the tag "offlineUser". A
                // missing record or empty content sends the user to the login screen.
                CommomInfoBean commomInfoBean = SatelDbHelper.getInstance().getCommomInfoDao().getOneByOnlyTag("offlineUser");
                if (commomInfoBean != null && !TextUtils.isEmpty(commomInfoBean.getContent())) {
                    UserInfo userInfo = JSONObject.parseObject(commomInfoBean.getContent(), UserInfo.class);
                    // Copies the saved session fields into DataStoreSpeedCache under the same keys
                    // that tokenCheck and platformCard later read, for example "token".
                    DataStoreSpeedCache.getInstance().setStringValue("token", userInfo.getToken());
                    DataStoreSpeedCache.getInstance().setLongValue("userId", userInfo.getId());
                    DataStoreSpeedCache.getInstance().setStringValue("username", userInfo.getUsername());
                    DataStoreSpeedCache.getInstance().setStringValue("nickname", userInfo.getNickname());
                    DataStoreSpeedCache.getInstance().setStringValue("mobile", userInfo.getMobile());
                    DataStoreSpeedCache.getInstance().setStringValue("avatar", userInfo.getAvatar());
                    //压缩库Token
                    UserUtils.getCompressLicense();
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent2 = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(intent2);
                    finish();
                }
            }
        });
    }


    /**
     * 验证Token
     */
    public void tokenCheck() {
        // The cached token is sent as the Authorization header exactly as stored, with nothing
        // added.
        String token = DataStoreSpeedCache.getInstance().getStringValue("token");
        ApiService.get("/auth/tokenCheck")
                .addHeader("Authorization", token)
                .execute(new JsonCallback<Result<Boolean>>() {
                    // Any success callback opens the main screen; the Boolean in the body is not
                    // read.
                    @Override
                    public void onSuccess(ApiResponse<Result<Boolean>> response) {
                        //跳转到主页
                        Log.e(TAG, "验证Token成功！");
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                        // platformCard is static and its result is written to the database from
                        // its own callback, so finishing this activity right after does not depend
                        // on it.
                        platformCard();
                        UserUtils.getCompressLicense();

                        finish();
                    }

                    // Cached responses are ignored, so only a live server answer moves the user
                    // on.
                    @Override
                    public void onCacheSuccess(ApiResponse<Result<Boolean>> response) {
                    }

                    @Override
                    public void onError(ApiResponse<Result<Boolean>> response) {
                        // A general request error is handled the same way as having no network:
                        // the offline user record decides between the main and login screens.
                        offlineIn();
                    }

                    @Override
                    public void onUnAuth(ApiResponse<Result<Boolean>> response) {
                        // An unauthorized answer means the stored token was rejected, so the user
                        // must log in again.
                        Log.e(TAG, "验证Token失败，重新登录！");
                        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
    }


    /**
     * Fetches the platform card numbers with the cached token, joins them with commas, and upserts
     * the result under the tag "platformCardNo". For example, ["A","B"] is stored as "A,B". A null
     * body or a null or empty list leaves any stored value unchanged.
     */
    public static void platformCard() {
        String token = DataStoreSpeedCache.getInstance().getStringValue("token");
        ApiService.get("/app/config/getPlatformCardNo")
                .addHeader("Authorization", token)
                .execute(new JsonCallback<Result<List<String>>>() {
                    @Override
                    public void onUnAuth(ApiResponse<Result<List<String>>> response) {

                    }

                    @Override
                    public void onSuccess(ApiResponse<Result<List<String>>> response) {
                        if (response.body != null) {
                            List<String> data = response.body.getData();
                            if (data != null && data.size() > 0) {
                                String join = String.join(",", data);
                                SatelThreadUtils.asyn(new Runnable() {
                                    @Override
                                    public void run() {
                                        CommomInfoBean commomInfoBean = SatelDbHelper.getInstance().getCommomInfoDao().getOneByOnlyTag("platformCardNo");
                                        // Updates the existing record when the tag is already
                                        // present; otherwise it inserts a new record, so the tag
                                        // keeps a single row.
                                        if (commomInfoBean != null) {
                                            commomInfoBean.setContent(join);
                                            SatelDbHelper.getInstance().getCommomInfoDao().updateOne(commomInfoBean);
                                        } else {
                                            CommomInfoBean commomInfoBean0 = new CommomInfoBean(0L, "platformCardNo", join);
                                            SatelDbHelper.getInstance().getCommomInfoDao().insertOneInfo(commomInfoBean0);
                                        }

                                    }
                                });
                            }
                        }


                    }

                    // Errors, unauthorized answers and cached responses are all ignored, which
                    // keeps the previously stored card numbers.
                    @Override
                    public void onError(ApiResponse<Result<List<String>>> response) {
                    }

                    @Override
                    public void onCacheSuccess(ApiResponse<Result<List<String>>> response) {
                    }
                });
    }

}
