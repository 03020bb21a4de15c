/*
 * Drives the device tab: it builds the layout, shows one of two panel sets depending on a cached
 * device type, and fills a grid of shortcut cards. It watches LiveData on the activity-scoped
 * MainViewModel for Bluetooth state, connection state, RSSI, card info and raw received frames,
 * and updates texts and icons from them. Received frames are decoded into command objects, and the
 * type of each object decides which field is refreshed. User info is also restored from a cached
 * JSON string each time the device tab is selected. The binding lives from onCreateView to
 * onDestroyView, so UI work posted from background threads checks it for null first.
 */
package com.sh.satel.ui.device;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSONObject;
import com.kongzue.dialogx.dialogs.FullScreenDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sh.db.SatelDbHelper;
import com.sh.db.commoninfo.CommomInfoBean;
import com.sh.libcommon.utils.DisplayUtil;
import com.sh.satel.R;
import com.sh.satel.activity.MainActivity;
import com.sh.satel.activity.MainViewModel;
import com.sh.satel.activity.device.breakdown.BreakdownActivity;
import com.sh.satel.activity.device.gnss.GnssActivity;
import com.sh.satel.activity.device.rnss.RnssActivity;
import com.sh.satel.activity.device.select.SelectActivity;
import com.sh.satel.activity.device.sos.SosActivity;
import com.sh.satel.activity.mine.server.ServerActivity;
import com.sh.satel.activity.web.WebActivity;
import com.sh.satel.bean.CompanyInfoBean;
import com.sh.satel.bean.uibean.IconBean;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.ICmd;
import com.sh.satel.bluetooth.blebean.cmd.SatelliteStructureData;
import com.sh.satel.bluetooth.blebean.cmd.bd.Icr2IcpCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.bax.BaxCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.btx.BtxCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.bd.tpx.TpxCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.CbtCmdImpl;
import com.sh.satel.bluetooth.blebean.cmd.sc.CsqCmdImpl;
import com.sh.satel.databinding.FragmentDeviceBinding;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.utils.CellImageTools;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.JumpRouter;
import com.sh.satel.utils.SatelThreadUtils;
import com.sh.satel.wheel.IconCardLayout;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Hosted by MainActivity: several handlers cast getActivity() to MainActivity to read the BLE
 * name, start a device query or disconnect.
 */
public class DeviceFragment extends Fragment {
    /**
     * Obtained from the activity rather than this fragment, so it holds the same LiveData
     * instances that MainActivity and the other tabs post to.
     */
    private MainViewModel mainViewModel;

    /**
     * Non-null only between onCreateView and onDestroyView, so asynchronous callbacks must check
     * it before touching views.
     */
    private FragmentDeviceBinding binding;
    private Long firstLoad = System.currentTimeMillis();
    private static final String TAG = "DeviceFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ViewModelProvider(getActivity()) returns the activity's instance, so values posted by
        // MainActivity reach this fragment.
        mainViewModel = new ViewModelProvider(getActivity()).get(MainViewModel.class);
        binding = FragmentDeviceBinding.inflate(inflater, container, false);
        View refreshLayout = binding.getRoot();
        // initView runs first because it sets the placeholder texts through emptyIcInfo. Later
        // observer updates then overwrite the placeholders rather than being reset by them.
        initView();
        showUi();
        initBleListener();
        return refreshLayout;
    }

    /**
     * Chooses the panel set from the cached integer under "deviceType". The value 2 shows the
     * signal and card panels and hides the GNSS, RNSS and other info panels; null or any other
     * value does the reverse. For type 2 it then reads the "companyInfo" row off the main thread
     * and wires two text buttons to the links that row holds, or to a warning tip when the row or
     * its content is missing.
     */
    private void showUi() {
        Integer integer = DataStoreSpeedCache.getInstance().getIntValue("deviceType");
        if (integer != null && integer == 2) {// device type 2 shows the card panels instead of GNSS/RNSS
            binding.llGnssTitle.setVisibility(View.GONE);
            binding.llRnssTitle.setVisibility(View.GONE);
            binding.llScWxSignal.setVisibility(View.VISIBLE);
            binding.llScInfo.setVisibility(View.VISIBLE);
            binding.llBsInfo.setVisibility(View.GONE);

            // The database read runs on a background thread, and each outcome is posted back with
            // SatelThreadUtils.ui before any view is touched.
            SatelThreadUtils.asyn(new Runnable() {
                @Override
                public void run() {
                    CommomInfoBean commonInfo = SatelDbHelper.getInstance().getCommomInfoDao()
                            .getOneByOnlyTag("companyInfo");
                    if (commonInfo != null) {
                        String content = commonInfo.getContent();
                        if (!TextUtils.isEmpty(content)) {
                            // The stored content is JSON, parsed into CompanyInfoBean with
                            // fastjson.
                            CompanyInfoBean companyInfoBean = JSONObject.parseObject(content, CompanyInfoBean.class);
                            if (companyInfoBean != null) {
                                SatelThreadUtils.ui(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The view may have been destroyed while the query ran,
                                        // and binding is null after onDestroyView.
                                        if (binding == null) return;
                                        binding.tvDxHome.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Opens WebActivity with the bean's telecom service
                                                // hall address passed as the "url" extra.
                                                Intent intent = new Intent(getContext(), WebActivity.class);
                                                intent.putExtra("url", companyInfoBean.getTelecomServiceHall());
                                                getContext().startActivity(intent);
                                            }
                                        });
                                        // The string is read once here. A later click on tvActive
                                        // passes it to isWxAppInstalled, which expects the
                                        // comma-separated form.
                                        String cardService = companyInfoBean.getCardService();
                                        binding.tvActive.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                isWxAppInstalled((MainActivity) getActivity(), cardService);
                                            }
                                        });

                                    }
                                });


                            }
                        } else {
                            // The row exists but its content is empty, so both buttons show the
                            // same warning tip instead of navigating.
                            SatelThreadUtils.ui(() -> {
                                if (binding == null) return;
                                binding.tvDxHome.setOnClickListener(view -> TipDialog.show(getActivity(), "\u65e0\u5bf9\u5e94\u9875\u9762", WaitDialog.TYPE.WARNING));
                                binding.tvActive.setOnClickListener(view -> TipDialog.show(getActivity(), "\u65e0\u5bf9\u5e94\u9875\u9762", WaitDialog.TYPE.WARNING));
                            });
                        }
                    } else {
                        // No companyInfo row exists at all, so both buttons fall back to the same
                        // warning.
                        SatelThreadUtils.ui(() -> {
                            if (binding == null) return;
                            binding.tvDxHome.setOnClickListener(view -> TipDialog.show(getActivity(), "\u65e0\u5bf9\u5e94\u9875\u9762", WaitDialog.TYPE.WARNING));
                            binding.tvActive.setOnClickListener(view -> TipDialog.show(getActivity(), "\u65e0\u5bf9\u5e94\u9875\u9762", WaitDialog.TYPE.WARNING));
                        });
                    }
                }
            });


        } else {
            // Reached for any deviceType other than 2, including when none is cached.
            binding.llGnssTitle.setVisibility(View.VISIBLE);
            binding.llRnssTitle.setVisibility(View.VISIBLE);
            binding.llScInfo.setVisibility(View.GONE);
            binding.llScWxSignal.setVisibility(View.GONE);
            binding.llBsInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens a WeChat mini program described as "appId,userName[,path]".
     */
    public static void isWxAppInstalled(MainActivity mainActivity, String appInof) {
        // Null or empty input stops here with a warning tip.
        if (TextUtils.isEmpty(appInof)) {
            TipDialog.show(mainActivity, "\u6682\u65e0\u63a5\u5165\u5730\u5740", WaitDialog.TYPE.WARNING);
            return;
        }
        // For example "a,b,c" splits into app id a, userName b and path c, while "a,b" launches
        // the mini program without a page path.
        String[] strings = appInof.split(",");
        // A single field means there is no userName, so the launch is refused with a warning.
        if (strings.length == 1) {
            TipDialog.show(mainActivity, "\u8d44\u6599\u4e0d\u8db3", WaitDialog.TYPE.WARNING);
            return;
        }
        if (strings.length < 2) return;
        // The first field is the WeChat app id, used both to create and to register the API
        // object.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(mainActivity, strings[0]);
        wxapi.registerApp(strings[0]);
        boolean installed = wxapi.isWXAppInstalled();
        if (!installed) {
            TipDialog.show(mainActivity, "\u8bf7\u5148\u5b89\u88c5\u5fae\u4fe1", WaitDialog.TYPE.WARNING);
        }
        // The request always targets the release build of the mini program, and the third field,
        // when present, becomes the page path.
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = strings[1];
        if (strings.length > 2) {
            req.path = strings[2];
        }
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        wxapi.sendReq(req);
    }

    /**
     * Observers are bound to the view lifecycle, so they stop when the view is destroyed and never
     * see a null binding. Each observer writes one part of the status area: connection text,
     * Bluetooth text, RSSI icon, battery icon, card info or user info.
     */
    private void initBleListener() {
        mainViewModel.getErrorCode().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {

                // Any error code resets the screen to not connected, reports Bluetooth as on, and
                // clears user info through emptyIcInfo.
                binding.tvDevConnect.setText("\u672a\u8fde\u63a5");
                binding.tvBleStatus.setText("\u5df2\u5f00\u542f");
                emptyIcInfo();
            }
        });
        mainViewModel.getBlueToothStatus().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // aBoolean is unboxed, and true or false selects one of two status texts.
                binding.tvBleStatus.setText(aBoolean ? "\u5df2\u5f00\u542f" : "\u672a\u5f00\u542f");
            }
        });
        mainViewModel.getNotifyRssi().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {

                // Posted to the UI thread. CellImageTools maps the dBm value to a signal drawable.
                SatelThreadUtils.ui(new Runnable() {
                    @Override
                    public void run() {
                        binding.ivRssi.setImageResource(CellImageTools.getSignalDbm(integer, true));
                    }
                });

            }
        });
        // Connection codes: 2 means connected and shows the device row with its name; 1 and any
        // other value count as not connected.
        mainViewModel.getConnectStatus().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer s) {
                // The device row is hidden first and shown again only for state 2, so every other
                // state leaves it hidden.
                hideLLdevice();
                String connectStr = "\u672a\u8fde\u63a5";
                switch (s) {
                    case 1:
                        connectStr = "\u672a\u8fde\u63a5";
                        break;
                    case 2:
                        showLLdevice();
                        connectStr = "\u5df2\u8fde\u63a5";
                        break;
                }
                // When not connected, the RSSI icon is reset to the zero-signal image, and user
                // info is cleared further down.
                if (s != 2) {
                    binding.ivRssi.setImageResource(CellImageTools.getSignal(0, true));
                }
                binding.tvBleStatus.setText("\u5df2\u5f00\u542f");

                binding.tvDevConnect.setText(connectStr);
                if (s != 2) {
                    emptyIcInfo();
                }
            }
        });
        mainViewModel.getNotifyStatus().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
            }
        });
        mainViewModel.getSwitchTab().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Only a switch to the device tab restores the cached user info and reapplies the
                // panel choice, which picks up a deviceType change made elsewhere.
                if (integer == R.id.navigation_device) {
                    initStatus();
                    showUi();
                }


            }
        });
        mainViewModel.getScCard().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                binding.tvCardId.setText("\u5361\u53f7\uff1a" + s);
            }
        });
        mainViewModel.getScCardStatus().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // A value of 0 maps to the not-inserted text, and any other value to the inserted
                // text.
                binding.tvCardStatus.setText("\u63d2\u5361\u72b6\u6001\uff1a" + (integer == 0 ? "\u672a\u63d2\u5361" : "\u5df2\u63d2\u5361"));
            }
        });
        mainViewModel.getRecive().observe(getViewLifecycleOwner(), new Observer<byte[]>() {
            @Override
            public void onChanged(byte[] bytes) {
                // Any non-empty frame shows the link is alive, so the connection text and device
                // row are refreshed even when the frame is not decoded below.
                if (bytes.length > 0) {
                    binding.tvDevConnect.setText("\u5df2\u8fde\u63a5");
                    showLLdevice();
                    binding.tvBleStatus.setText("\u5df2\u5f00\u542f");
                }

                // The bytes are read as ASCII only to look for one of six command tags, and frames
                // containing none of them are ignored.
                String recive = TextByteUtils.toAsciiString(bytes);
                boolean b = TextByteUtils.strContainLists(recive, "TPX", "BTX", "BAX", "ICP", "CBT", "CSQ");
                if (b) {
                    // decode returns null for frames it cannot parse, which ends the handling.
                    SatelliteStructureData satelliteStructureData = SatelliteStructureData.decode(bytes);
                    if (satelliteStructureData == null) return;
                    ICmd cmdBody = satelliteStructureData.getCmdBody();
                    if (cmdBody != null) {
                        // Icr2IcpCmdImpl carries user info. Each text view keeps its label in its
                        // tag, and the value is appended after that label.
                        if (cmdBody instanceof Icr2IcpCmdImpl) {
                            Icr2IcpCmdImpl icr2ICpCmd = (Icr2IcpCmdImpl) cmdBody;
                            FileLog.e(TAG, icr2ICpCmd.getClass().getSimpleName() + "->" + JSONObject.toJSONString(icr2ICpCmd));

                            binding.tvNo.setText(binding.tvNo.getTag().toString() + icr2ICpCmd.getUserId());
                            // User types "3", "2" and "1" map to three fixed labels, and anything
                            // else maps to an unknown label; getUserType must be non-null here
                            // because equals is called on it.
                            binding.tvYys.setText(binding.tvYys.getTag().toString() +
                                    (icr2ICpCmd.getUserType().equals("3") ? "\u5317\u6597\u4e09\u53f7\u7528\u6237" : icr2ICpCmd.getUserType().equals("2") ?
                                            "\u5317\u6597\u4e8c\u53f7\u7528\u6237" : icr2ICpCmd.getUserType().equals("1") ? "\u5317\u6597\u4e00\u53f7\u7528\u6237" : "\u672a\u77e5"));
                            binding.tvFrequency.setText(binding.tvFrequency.getTag().toString() + icr2ICpCmd.getRdssFrameFrequency() + " s");
                            binding.tvLevel.setText(binding.tvLevel.getTag().toString() + icr2ICpCmd.getRdssFrameLengthLevel());

                        } else if (cmdBody instanceof TpxCmdImpl) {
                            // TPX and BTX bodies are only logged, and nothing on screen changes
                            // for them.
                            FileLog.e(TAG, "\u6e29\u5ea6" + JSONObject.toJSONString(cmdBody));
                        } else if (cmdBody instanceof BtxCmdImpl) {
                            FileLog.e(TAG, "\u84dd\u7259\u540d" + JSONObject.toJSONString(cmdBody));
                        } else if (cmdBody instanceof BaxCmdImpl) {
                            BaxCmdImpl tpxCmd = (BaxCmdImpl) cmdBody;
                            FileLog.e(TAG, "\u7535\u91cf" + JSONObject.toJSONString(cmdBody));
                            try {
                                // Battery level arrives as a string, and a non-numeric value falls
                                // back to the zero-percent icon.
                                int batSoc = Integer.parseInt(tpxCmd.getBatSoc());
                                binding.ivPower.setImageResource(CellImageTools.getBatteryPercent(batSoc, true));
                            } catch (NumberFormatException e) {
                                binding.ivPower.setImageResource(CellImageTools.getBatteryPercent(0, true));
                                e.printStackTrace();
                            }
                        } else if (cmdBody instanceof CbtCmdImpl) {
                            CbtCmdImpl tpxCmd = (CbtCmdImpl) cmdBody;
                            FileLog.e(TAG, "\u624b\u6301\u7535\u91cf" + JSONObject.toJSONString(cmdBody));
                            // A reply value of 1 marks a valid answer. The power byte is widened
                            // to int and mapped with getBattery rather than getBatteryPercent.
                            if (tpxCmd.getReplay() == 1) {
                                byte power = tpxCmd.getPower();
                                binding.ivPower.setImageResource(CellImageTools.getBattery((int) power, true));
                            } else {
                                binding.ivPower.setImageResource(CellImageTools.getBatteryPercent(0, true));
                            }
                        } else if (cmdBody instanceof CsqCmdImpl) {
                            CsqCmdImpl tpxCmd = (CsqCmdImpl) cmdBody;
                            if (tpxCmd.getReplay() == 1) {
                                // For example, a reported 85 becomes -85 dBm before it is mapped
                                // to a satellite signal icon.
                                int dbm = tpxCmd.getDbm();

                                // the device reports the signal strength as a positive value
                                binding.ivScWxsignal.setImageResource(CellImageTools.getWxSignalDbm(-1 * dbm, true));
                            } else {
                                // Without a valid reply, the signal icon shows the zero-signal
                                // image.
                                binding.ivScWxsignal.setImageResource(CellImageTools.getSignal(0, true));
                            }
                        }
                    }
                }


            }
        });
    }

    /**
     * Shows the device row and takes its name from MainActivity's current BLE name, which requires
     * the fragment to be attached to MainActivity.
     */
    private void showLLdevice() {
        binding.llDevice.setVisibility(View.VISIBLE);

        MainActivity mainActivity = (MainActivity) getActivity();
        binding.llDeviceName.setText(mainActivity.getBleName());
    }

    private void hideLLdevice() {
        binding.llDevice.setVisibility(View.GONE);
    }

    /**
     * Restores user info from the JSON string cached under "icInfo", using the keys userId,
     * userType, rdssFrameFrequency and rdssFrameLengthLevel. Nothing changes when the cache is
     * empty or null. userType is compared with equals, so that key must be present in the JSON.
     */
    private void initStatus() {
        String icInfo = DataStoreSpeedCache.getInstance().getStringValue("icInfo");
        if (!TextUtils.isEmpty(icInfo)) {
            JSONObject jsonObject = JSONObject.parseObject(icInfo);
            String userId = jsonObject.getString("userId");
            String userType = jsonObject.getString("userType");
            String rdssFrameFrequency = jsonObject.getString("rdssFrameFrequency");
            String rdssFrameLengthLevel = jsonObject.getString("rdssFrameLengthLevel");

            binding.tvNo.setText(binding.tvNo.getTag().toString() + userId);
            binding.tvYys.setText(binding.tvYys.getTag().toString() +
                    (userType.equals("3") ? "\u5317\u6597\u4e09\u53f7\u7528\u6237" : userType.equals("2") ?
                            "\u5317\u6597\u4e8c\u53f7\u7528\u6237" : userType.equals("1") ? "\u5317\u6597\u4e00\u53f7\u7528\u6237" : "\u672a\u77e5"));
            binding.tvFrequency.setText(binding.tvFrequency.getTag().toString() + rdssFrameFrequency + " s");
            binding.tvLevel.setText(binding.tvLevel.getTag().toString() + rdssFrameLengthLevel);
        }
    }

    /**
     * Resets user info and the battery icon to placeholders. If the number text already contains
     * "--", the whole reset is skipped, so repeated disconnect events do nothing after the first
     * and the connection text is also left as it is.
     */
    private void emptyIcInfo() {
        String no = binding.tvNo.getText().toString();
        if (no.contains("--")) return;
        binding.tvDevConnect.setText("\u672a\u8fde\u63a5");

        // The label stored in each view's tag is kept, and "--" replaces the value after it.
        binding.tvNo.setText(binding.tvNo.getTag().toString() + "--");
        binding.tvYys.setText(binding.tvYys.getTag().toString() + "--");
        binding.tvFrequency.setText(binding.tvFrequency.getTag().toString() + "-- s");
        binding.tvLevel.setText(binding.tvLevel.getTag().toString() + "--");
        binding.ivPower.setImageResource(CellImageTools.getBatteryPercent(0, true));
    }


    private void initView() {

        // initRefresh turns off load-more and sets a short listener. The listener set right after
        // this call replaces it: it asks MainActivity to query the device and ends the spinner
        // after 1000 ms.
        initRefresh();
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                MainActivity mainActivity = (MainActivity) getActivity();
                if (mainActivity != null) {
                    mainActivity.initDevQuery();
                }
                refreshLayout.finishRefresh(1000);
            }
        });

        binding.llDeviceAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the device selection screen.
                Intent intent = new Intent(getContext(), SelectActivity.class);
                startActivity(intent);
            }
        });
        // Placeholders are set before any observer can deliver data.
        emptyIcInfo();
        List<IconBean> mockIconBeans = getMockIconBeans();

        for (IconBean bean : mockIconBeans) {
            // Both the row spec and the column spec have weight 1, so the cards share the grid's
            // width and height equally.
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED, 1f),
                    GridLayout.spec(GridLayout.UNDEFINED, 1f));
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            // A right padding of 5 dp is converted to pixels for the device's density.
            linearLayout.setPadding(0, 0, DisplayUtil.dp2px(getContext(), 5), 0);
            IconCardLayout cardLayout = new IconCardLayout(getContext());
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cardLayout.setLayoutParams(layoutParams1);
            cardLayout.setForegroundGravity(Gravity.CENTER_HORIZONTAL);
            cardLayout.setCardBg(bean.getBgDrawable());
            cardLayout.setCardIcon(bean.getIconDrawable());
            cardLayout.setTitle(bean.getName());
            linearLayout.addView(cardLayout);
            // Card type 1 opens the activity named by its page, type 3 only shows a tip, and any
            // other type switches the main tab to its tab id.
            linearLayout.setOnClickListener(view -> {
                if (bean.getType() == 1) {
                    JumpRouter.jump(getContext(), bean.getPage());
                } else if (bean.getType() == 3) {

                    PopTip.show("\u5efa\u8bbe\u4e2d");
                } else {
                    JumpRouter.jumpMainFrement(getActivity(), bean.getTabId());
                }
            });
            binding.glDeviceIconGroup.addView(linearLayout);
            // Tapping the GNSS or RNSS header opens the matching detail activity by class name.
            binding.llGnssTitle.setOnClickListener(view -> {
                JumpRouter.jump(getContext(), GnssActivity.class.getName());
            });
            binding.llRnssTitle.setOnClickListener(view -> {
                JumpRouter.jump(getContext(), RnssActivity.class.getName());
            });

            // The device row is hidden only when bleDisconnect reports success. Any exception,
            // including a failed cast, is caught and printed.
            binding.llDeviceDisconnect.setOnClickListener(view -> {
                try {
                    MainActivity mainActivity =
                            (MainActivity) getActivity();
                    boolean b = mainActivity.bleDisconnect();
                    if (b) {
                        hideLLdevice();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });


        }
    }

    /**
     * Turns off load-more so that only pull-to-refresh is available, with a listener that ends the
     * spinner after 500 ms.
     */
    private void initRefresh() {
        RefreshLayout refreshLayout = binding.refreshLayout;
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(500);
            }
        });
    }

    /**
     * Opens a full-screen form prefilled from the JSON cached under "health". On confirm it checks
     * the fields and writes them back with a timestamp. Any failed check shows a tip and returns
     * without saving or closing the dialog.
     */
    private void dataSync() {
        FullScreenDialog.show(new OnBindView<FullScreenDialog>(R.layout.dialogx_health_input) {
            @Override
            public void onBind(FullScreenDialog dialog, View v) {

                TextView tv_temprature = v.findViewById(R.id.tv_temprature);
                TextView tv_xinlv = v.findViewById(R.id.tv_xinlv);
                TextView tv_bland = v.findViewById(R.id.tv_bland);

                TextView tv_xueya_l = v.findViewById(R.id.tv_xueya_l);
                TextView tv_xueya_h = v.findViewById(R.id.tv_xueya_h);

                TextView tv_cancle = v.findViewById(R.id.btn_cancle);
                TextView tv_confrim = v.findViewById(R.id.btn_ok);


                // A missing cache leaves every field empty, and a key that is absent or empty is
                // shown as empty text.
                String health = DataStoreSpeedCache.getInstance().getStringValue("health");
                if (health != null) {
                    JSONObject jsonObject = JSONObject.parseObject(health);
                    if (jsonObject != null) {
                        String tiwen = jsonObject.getString("tiwen");
                        tv_temprature.setText(TextUtils.isEmpty(tiwen) ? "" : tiwen);
                        String xinlv = jsonObject.getString("xinlv");
                        tv_xinlv.setText(TextUtils.isEmpty(xinlv) ? "" : xinlv);
                        String bland = jsonObject.getString("bland");
                        tv_bland.setText(TextUtils.isEmpty(bland) ? "" : bland);
                        String xueyaH = jsonObject.getString("xueyaH");
                        String _xueyaH = TextUtils.isEmpty(xueyaH) ? "" : xueyaH;
                        String xueyaL = jsonObject.getString("xueyaL");
                        String _xueyaL = TextUtils.isEmpty(xueyaL) ? "" : xueyaL;

                        tv_xueya_h.setText(_xueyaH);
                        tv_xueya_l.setText(_xueyaL);
                    }
                }


                tv_cancle.setOnClickListener(view -> dialog.dismiss());
                tv_confrim.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String _tv_temprature = tv_temprature.getText().toString();
                        String _tv_xinlv = tv_xinlv.getText().toString();
                        String _tv_xueya_l = tv_xueya_l.getText().toString();
                        String _tv_xueya_h = tv_xueya_h.getText().toString();
                        String _tv_bland = tv_bland.getText().toString();

                        JSONObject jsonObject = new JSONObject();
                        // The timestamp uses the default locale in the pattern year-month-day
                        // hours:minutes:seconds.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        jsonObject.put("time", sdf.format(new Date()));
                        // An empty field is stored as an empty string, so every saved JSON holds
                        // all six keys: time, tiwen, xinlv, bland, xueyaH and xueyaL.
                        if (TextUtils.isEmpty(_tv_temprature)) {
                            jsonObject.put("tiwen", "");
                        } else {
                            float temprature = Float.parseFloat(_tv_temprature);
                            // Temperature must lie between 0 and 50 inclusive, so 36.5 passes and
                            // 51.2 is rejected.
                            if (temprature > 50 || temprature < 0) {
                                PopTip.show("\u4f53\u6e29\u6709\u8bef\uff01");
                                return;
                            }
                            jsonObject.put("tiwen", temprature);
                        }
                        if (TextUtils.isEmpty(_tv_xinlv)) {
                            jsonObject.put("xinlv", "");
                        } else {
                            int xinlv = Integer.parseInt(_tv_xinlv);
                            // Heart rate must lie between 0 and 250 inclusive.
                            if (xinlv > 250 || xinlv < 0) {
                                PopTip.show("\u5fc3\u7387\u6709\u8bef\uff01");
                                return;
                            }
                            jsonObject.put("xinlv", xinlv);
                        }
                        if (TextUtils.isEmpty(_tv_bland)) {
                            jsonObject.put("bland", "");
                        } else {
                            // This value is stored as entered, without parsing or a range check.
                            jsonObject.put("bland", _tv_bland);
                        }

                        // Blood pressure is skipped only when both fields are empty; if either one
                        // is filled, both are parsed.
                        if (TextUtils.isEmpty(_tv_xueya_l) && TextUtils.isEmpty(_tv_xueya_h)) {
                            jsonObject.put("xueyaH", "");
                            jsonObject.put("xueyaL", "");
                        } else {
                            int xueya_l = Integer.parseInt(_tv_xueya_l);
                            int xueya_h = Integer.parseInt(_tv_xueya_h);
                            // For example, low 80 with high 120 passes, while high 70 with low 80
                            // fails. In addition, low must be at least 20 and high at most 250.
                            if (xueya_h < xueya_l) {
                                PopTip.show("\u9ad8\u538b\u4e0d\u80fd\u5c0f\u4e8e\u4f4e\u538b\uff01");
                                return;
                            }
                            if (xueya_l < 20) {
                                PopTip.show("\u4f4e\u538b\u662f\u5426\u6b63\u5e38\uff1f");
                                return;
                            }
                            if (xueya_h > 250) {
                                PopTip.show("\u9ad8\u538b\u662f\u5426\u6b63\u5e38\uff1f");
                                return;
                            }
                            jsonObject.put("xueyaH", xueya_h);
                            jsonObject.put("xueyaL", xueya_l);
                        }
                        // Written only after every check has passed, and the dialog is closed
                        // afterwards.
                        DataStoreSpeedCache.getInstance().setStringValue("health", jsonObject.toJSONString());
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Builds a fixed list of six shortcut cards. The first constructor argument is the card type
     * that the click handler in initView reads: 1 opens an activity by class name, 2 switches to a
     * main tab id, and 3 has no target.
     */
    private List<IconBean> getMockIconBeans() {
        List<IconBean> iconBeans = new ArrayList<>();
        IconBean b1 = new IconBean(1, "\u6551\u63f4"
                , R.mipmap.sos_red
                , R.mipmap.water_f,
                SosActivity.class.getName(), 2);
        IconBean b2 = new IconBean(2, "\u6d88\u606f"
                , R.mipmap.icon_message
                , R.mipmap.water_a,
                R.id.navigation_msg,
                2);
        IconBean b3 = new IconBean(2, "\u4f4d\u7f6e"
                , R.mipmap.icon_map_line
                , R.mipmap.water_c,
                R.id.navigation_map
                , 2);
        // Type 3 with a null target, so a click only shows the tip.
        IconBean b4 = new IconBean(3, "\u540c\u6b65"
                , R.mipmap.icon_time
                , R.mipmap.water_d,
                null
                , 2);
        IconBean b5 = new IconBean(1, "\u5ba2\u670d"
                , R.mipmap.icon_kefu
                , R.mipmap.water_e,
                ServerActivity.class.getName(), 2);
        IconBean b6 = new IconBean(1, "\u6545\u969c\u6392\u67e5"
                , R.mipmap.icon_repair
                , R.mipmap.water_f,
                BreakdownActivity.class.getName(), 2);

        iconBeans.add(b1);
        iconBeans.add(b2);
        iconBeans.add(b3);
        iconBeans.add(b4);
        iconBeans.add(b5);
        iconBeans.add(b6);
        return iconBeans;
    }

    /**
     * Clearing the binding lets background callbacks see that the view is gone and drops this
     * fragment's reference to the view tree.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
