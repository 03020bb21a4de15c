package com.sh.satel.activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.kongzue.dialogx.dialogs.PopTip;
import com.sh.db.SatelDbHelper;
import com.sh.db.commoninfo.CommomInfoBean;
import com.sh.satel.activity.device.sos.SosRecordBean;
import com.sh.satel.activity.msg.contract.vo.ContactSelectBean;
import com.sh.satel.activity.msg.talk.msgquick.MsgQuickDataStore;
import com.sh.satel.activity.msg.talk.msgquick.MsgQuickItemBean;
import com.sh.satel.ble.BleService;
import com.sh.satel.ble.MsgBean;
import com.sh.satel.bluetooth.TextByteUtils;
import com.sh.satel.bluetooth.blebean.cmd.CommonQueryUtils;
import com.sh.satel.bluetooth.blebean.cmd.WeatherNmpPayload;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.service.ServiceDataListener;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.SatelThreadUtils;
import com.sh.satel.wheel.FloatViewFactory;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity implements ServiceDataListener, EasyPermissions.PermissionCallbacks {
    private BleService bleService;


    /**
     * 通过卫星获取天气
     */
    public void weixingNmpWeather() {
        // Every branch needs a connected service; with bleService null the method does nothing and
        // shows no tip.
        if (bleService != null) {
            // Device type 1 sends the first comma-separated field of the stored "platformCardNo"
            // content. Any other type passes null and also handles result code 2.
            if (bleService.getConnectDeviceType() == 1) {
                // The database lookup runs off the UI thread, so the tip inside is shown from that
                // worker thread.
                SatelThreadUtils.asyn(new Runnable() {
                    @Override
                    public void run() {
                        CommomInfoBean commomInfoBean = SatelDbHelper.getInstance().getCommomInfoDao().getOneByOnlyTag("platformCardNo");
                        if (commomInfoBean != null) {
                            String content = commomInfoBean.getContent();
                            if (!TextUtils.isEmpty(content)) {
                                // For content "A,B" this sends "A". A value with no comma is sent
                                // whole.
                                String[] split = content.split(",");
                                int query = WeatherNmpPayload.makeQuery(bleService, (byte) 1, (byte) 20, split[0]);
                                // For device type 1 only result 1 gets a tip; any other code is
                                // silent.
                                if (query == 1) {
                                    PopTip.show("缺少经纬度，请稍后重试");
                                }
                            }
                        }
                    }
                });
            } else {
                int query = WeatherNmpPayload.makeQuery(bleService, (byte) 1, (byte) 20, null);
                if (query == 1) {
                    PopTip.show("缺少经纬度，请稍后重试");
                } else if (query == 2) {
                    PopTip.show("缺少随机数，请稍后重试");
                }
            }
        }
    }

    /**
     * 恢复SOS操作
     */
    private void restoreSosStatus() {
        // The database read and JSON parse run on a worker thread, and the float view is shown
        // only through SatelThreadUtils.ui.
        SatelThreadUtils.asyn(new Runnable() {
            @Override
            public void run() {
                Long userId = DataStoreSpeedCache.getInstance().getLongValue("userId");
                // No saved record for this user means nothing is restored.
                CommomInfoBean commomInfoBean = SatelDbHelper.getInstance().getCommomInfoDao().getOneByTag(userId, "sosSaveStatus");
                if (commomInfoBean != null) {
                    SosRecordBean sosRecordBean = JSONObject.parseObject(commomInfoBean.getContent(), SosRecordBean.class);
                    // Status 1 always shows the SOS view. Any other status shows it only when the
                    // cached "showsos" flag is true, and a null flag counts as false.
                    if (sosRecordBean.getStatus() == 1) {
                        SatelThreadUtils.ui(new Runnable() {
                            @Override
                            public void run() {
                                FloatViewFactory.getInstance().multiShowSos();
                            }
                        });
                    } else {
                        SatelThreadUtils.ui(new Runnable() {
                            @Override
                            public void run() {
                                Boolean aBoolean = DataStoreSpeedCache.getInstance().getBooleanValue("showsos");
                                if (aBoolean != null && aBoolean) {
                                    FloatViewFactory.getInstance().multiShowSos();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 手持同步：预置消息、联系人、紧急联系人及状态查询
     *
     * @param iscor 为 true 时不发送 csq 与 cbt 查询
     */
    private void scInfoInit(boolean iscor, boolean byhand) {
        SatelThreadUtils.asyn(new Runnable() {
            @Override
            public void run() {
                Long userId = DataStoreSpeedCache.getInstance().getLongValue("userId");
                // The random value goes into every command below. Without it nothing is sent, and
                // the method returns without logging.
                Long random = bleService.getCurrentRandom();
                if (random == null) {
                    return;
                }
                // A manual sync skips preset messages, contacts and emergency contacts, and sends
                // only the status queries at the end.
                if (!byhand) {
                    List<MsgQuickItemBean> msgQuickItemBeans = MsgQuickDataStore.apiDataToBeansAsync();
                    List<byte[]> setSpm = CommonQueryUtils.setSpm(random, msgQuickItemBeans);
                    // Packets go out one at a time with a 100 ms pause between them. An
                    // interruption is logged and the loop carries on with the next packet.
                    for (byte[] data : setSpm) {
                        FileLog.e("手持同步中：预置消息", TextByteUtils.printHexString(data));
                        bleService.writeWithProcess(new MsgBean(-1, data, false));
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    //所有的联系人，分多个包发送

                    List contactInfoBeans = SatelDbHelper.getInstance().getContactDao().getContactAll(userId);
                    // An empty or null contact list is logged and skipped. The emergency-contact
                    // and status steps still run.
                    if (contactInfoBeans == null || contactInfoBeans.size() == 0) {
                        FileLog.e("手持同步：", "联系人为空，跳过同步！");
                    } else {
                        FileLog.e("手持同步", "联系人原始数据:" + JSONObject.toJSONString(contactInfoBeans));
                        List<byte[]> setScp = CommonQueryUtils.setScp(random, contactInfoBeans);
                        // setScp can return no packets even for a non-empty list, so that case is
                        // logged separately.
                        if (setScp.size() == 0) {
                            FileLog.e("手持同步：", "跳过同步！联系人为空");
                        } else {
                            for (byte[] cmd142 : setScp) {
                                FileLog.e("手持同步中：联系人", TextByteUtils.printHexString(cmd142));
                                bleService.writeWithProcess(new MsgBean(-1, cmd142, false));
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }
                    CommomInfoBean commomInfoBean = SatelDbHelper.getInstance().getCommomInfoDao().getOneByTag(userId, "sosContract");
                    if (commomInfoBean != null){
                        List<ContactSelectBean> contactSelectBeans = JSONObject.parseArray(commomInfoBean.getContent(), ContactSelectBean.class);
                        if (contactSelectBeans != null && contactSelectBeans.size() > 0){
                            FileLog.e("手持同步", "紧急联系人原始数据:" + JSONObject.toJSONString(contactSelectBeans));
                            List<byte[]> setEcp154 = CommonQueryUtils.setEcp(random, contactSelectBeans);
                            for (byte[] ecp154 : setEcp154) {
                                FileLog.e("手持同步", "紧急联系人同步:" + TextByteUtils.printHexString(ecp154));
                                // Emergency-contact packets pass 1 as the first MsgBean argument,
                                // while the other writes here pass -1.
                                bleService.writeWithProcess(new MsgBean(1, ecp154, false));
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }else{
                            FileLog.e("手持同步：", "紧急联系人为空");
                        }
                    }else{
                        FileLog.e("手持同步：", "数据库无紧急联系人");
                    }



                }
                // Status queries are sent on every sync, manual or not, in this order: cth, css,
                // then csq and cbt unless iscor, then sci last.
                byte[] css = CommonQueryUtils.getCss(random);
                byte[] sci = CommonQueryUtils.getSci(random);
                byte[] cth = CommonQueryUtils.getCth(random);
                List<byte[]> data = new ArrayList<>();
                data.add(cth);
                data.add(css);
                if (!iscor) {
                    byte[] cbor = CommonQueryUtils.getCbt(random);
                    // csq is built from the primitive long, while the other builders take the
                    // boxed random.
                    data.add(CommonQueryUtils.getCsq(random.longValue()));
                    data.add(cbor);
                }
                data.add(sci);
                // Unlike the sync loops above, these queries are written back to back with no
                // pause.
                for (byte[] d : data) {
                    bleService.writeWithProcess(new MsgBean(-1, d, false));
                }
            }
        });
    }
}
