/*
 * Lets the user read and change the name and password stored on a connected Bluetooth device. The
 * activity binds to BleService in onStart and unbinds in onStop, so it receives device data only
 * while it is visible. Once bound, it sends a GSI query built from the service's current random
 * value, but only when connected to a device of type 2. onNotifyMsg uses the reply to fill the
 * form. Pressing OK checks the fields, sends an UPD frame, and shows a wait dialog that the UPD
 * reply or a five-second timer closes; on success, the dialog's button finishes the activity.
 */
package com.sh.satel.activity.device.setting;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.sh.libcommon.global.AppGlobals;
import com.sh.satel.R;
import com.sh.satel.activity.BaseActivity;
import com.sh.satel.ble.BleService;
import com.sh.satel.ble.MsgBean;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.CommonQueryUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;
import com.sh.satel.bluetooth.blebean.cmd.sc.GsiCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.UpdCmdImpl;
import com.sh.satel.databinding.ActivityNamePswSettingBinding;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.service.ServiceDataListener;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.SatelThreadUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import no.nordicsemi.android.ble.data.Data;

/**
 * Of the listener callbacks, only onNotifyMsg does any work; the other overrides are left empty,
 * so connection changes, retries and MTU updates have no effect on this screen.
 */
public class NamePswSettingActivity extends BaseActivity implements ServiceDataListener {
    public static final String TAG = "NamePswSettingActivity";
    private ActivityNamePswSettingBinding binding;

    @Override
    protected String activityName() {
        return TAG;
    }

    /**
     * This stays null until onServiceConnected runs, which is why the OK handler and onStop both
     * check it before use.
     */
    private BleService bleService;

    @Override
    public void onStart() {
        super.onStart();
        Intent intent = new Intent(this, BleService.class);
        // BIND_AUTO_CREATE starts the service if needed. The matching unbindService call is in
        // onStop, so every onStart/onStop cycle binds once and unbinds once.
        bindService(intent, serviceConnection, Service.BIND_AUTO_CREATE);
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            BleService.BleBinder binder = (BleService.BleBinder) iBinder;
            bleService = binder.getService();
            // The listener is keyed by TAG so that onStop can remove this same entry with
            // unRegistDataListener.
            bleService.setOnServiceDataListener(TAG, NamePswSettingActivity.this);
            FileLog.e(TAG, "绑定成功");
            int deviceType = bleService.getConnectDeviceType();
            // Prefilling happens only when the device is connected and reports type 2. Any other
            // type, or a null random value, sends nothing and shows no message, so the fields
            // start empty.
            if (bleService.isBleConnect() && deviceType == 2) {
                Long mRandom = bleService.getCurrentRandom();
                if (mRandom != null) {
                    byte[] gsi = CommonQueryUtils.getGsi(mRandom);
                    bleService.writeData(new Data(gsi));
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            FileLog.e(TAG, "取消绑定");
        }
    };

    @Override
    public void onStop() {
        // If the service never connected, there is no registration to remove, so this is skipped.
        if (bleService != null) {
            bleService.unRegistDataListener(TAG);
        }
        super.onStop();
        unbindService(serviceConnection);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNamePswSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        initData();
    }

    private void initView() {
        AppGlobals.setAndroidNativeLightStatusBar(this, false);
        binding.ivGoback.setOnClickListener(v -> {
            finish();
        });
        binding.btnOk.setOnClickListener(v -> {
            String name = binding.etName.getText().toString();
            String psw = binding.etPsw.getText().toString();
            String repsw = binding.etRePsw.getText().toString();
            // The checks run in this order: an empty field, then mismatched passwords, then the
            // name pattern, then the password pattern. The first check that fails shows a tip and
            // stops the handler, so nothing is sent.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(psw) || TextUtils.isEmpty(repsw)) {
                PopTip.show("信息不完整");
                return;
            }
            if (!psw.equals(repsw)) {
                PopTip.show("两次密码不同");
                return;
            }
            // Both patterns accept only ASCII letters, digits and the listed punctuation. A name
            // must be 4 to 15 characters and a password 6 to 15. For example, "abc" fails (3
            // characters), "abcd" passes, and "my pass" fails because a space is not in the class.
            Pattern nsp = Pattern.compile("^[a-zA-Z0-9!@#$%^&*()_+\\-=\\[\\]{};':\"\\\\|,.<>\\/?]{4,15}$");
            Matcher nms = nsp.matcher(name);
            Pattern psp = Pattern.compile("^[a-zA-Z0-9!@#$%^&*()_+\\-=\\[\\]{};':\"\\\\|,.<>\\/?]{6,15}$");
            Matcher pms = psp.matcher(psw);
            if (!nms.matches()) {
                PopTip.show("用户名不符合要求");
                return;
            }
            if (!pms.matches()) {
                PopTip.show("密码不符合要求");
                return;
            }
            // The cached user id is passed to setUpd as it is, together with the random value,
            // name and password.
            Long userId = DataStoreSpeedCache.getInstance().getLongValue("userId");
            if (bleService != null && bleService.isBleConnect()) {
                Long mRandom = bleService.getCurrentRandom();
                // The frame cannot be built without the service's current random value, so a null
                // value stops here with a tip.
                if (mRandom == null) {
                    PopTip.show("无随机数");
                    return;
                }
                byte[] upd = CommonQueryUtils.setUpd(mRandom, userId, name, psw);
                bleService.writeData(new Data(upd));
                WaitDialog.show("设置中……");
                // This timer closes the wait dialog even when the device never replies. If the
                // reply arrives first, onNotifyMsg has already closed it, and this call runs again
                // later anyway.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WaitDialog.dismiss();
                    }
                }, 5000);
            } else {
                PopTip.show("请连接设备");
            }
        });
        binding.ivPasswordEye.setOnClickListener(v -> {
            // Any tag other than "open", including no tag at all, takes the else branch. That
            // branch reveals the text and sets the tag to "open", so taps alternate between hidden
            // and shown.
            if ("open".equals(binding.ivPasswordEye.getTag())) {
                binding.ivPasswordEye.setTag("close");
                binding.ivPasswordEye.setImageResource(R.mipmap.eye_close);
                binding.etPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                binding.ivPasswordEye.setTag("open");
                binding.ivPasswordEye.setImageResource(R.mipmap.eye_open);
                binding.etPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        });
        // This works the same way as the password eye above, but toggles the confirmation field on
        // its own.
        binding.ivRepasswordEye.setOnClickListener(v -> {
            if ("open".equals(binding.ivRepasswordEye.getTag())) {
                binding.ivRepasswordEye.setTag("close");
                binding.ivRepasswordEye.setImageResource(R.mipmap.eye_close);
                binding.etRePsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                binding.ivRepasswordEye.setTag("open");
                binding.ivRepasswordEye.setImageResource(R.mipmap.eye_open);
                binding.etRePsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        });
    }

    @Override
    public void onConnectStatus(int status) {

    }

    @Override
    public void onFrequency(long frequency) {

    }

    @Override
    public void onNotifyMsg(byte[] bytes) {
        // The bytes are turned into ASCII only to filter them cheaply. Full decoding runs only
        // when the text contains "UPD" or "GSI"; all other notifications are ignored.
        String msg = TextByteUtils.toAsciiString(bytes);
        if (TextByteUtils.strContainLists(msg, "UPD", "GSI")) {
            SatelliteStructureData deData = SatelliteStructureData.decode(bytes);
            if (deData != null) {
                // Every frame that decodes closes the wait dialog, including a GSI reply that
                // arrives while no UPD request is pending.
                WaitDialog.dismiss();
                ICmd cmdBody = deData.getCmdBody();
                if (cmdBody != null) {
                    if (cmdBody instanceof UpdCmdImpl) {
                        UpdCmdImpl updCmd = (UpdCmdImpl) cmdBody;
                        // A reply value of 0 means failure and keeps the user on the form. Any
                        // other value counts as success, and that dialog's OK button finishes the
                        // activity.
                        if (updCmd.getReplay() == 0) {
                            MessageDialog.show("提示", "设置失败", "确定")
                                    .setOkButton((baseDialog, v) -> {
                                        return false;
                                    });
                        } else {
                            MessageDialog.show("提示", "设置成功", "确定")
                                    .setOkButton((baseDialog, v) -> {
                                        finish();
                                        return false;
                                    });
                        }
                    } else if (cmdBody instanceof GsiCmdImpl) {
                        GsiCmdImpl gsiCmd = (GsiCmdImpl) cmdBody;
                        try {
                            String username = gsiCmd.getUsername();
                            String psw = gsiCmd.getPsw();
                            // The form is filled only when the device returns a non-empty
                            // username. The password is written into both password fields, so the
                            // form passes the match check if the user submits it unchanged.
                            if (!TextUtils.isEmpty(username)) {
                                SatelThreadUtils.ui(new Runnable() {
                                    @Override
                                    public void run() {
                                        binding.etName.setText(username);
                                        binding.etPsw.setText(psw);
                                        binding.etRePsw.setText(psw);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void retryInfo(MsgBean msgBean, int type, int retryNum, String msg) {

    }

    @Override
    public void onBluetoothStatusChanged(boolean isOn) {

    }

    @Override
    public void onConnectFailed(int errorType) {

    }

    @Override
    public void onConnectCancel(String reason) {

    }

    @Override
    public void onMtuChanged(int mtu) {

    }

    @Override
    public void onNotifyStatus(int type) {

    }

    private void initData() {

    }
}
