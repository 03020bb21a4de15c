/*
 * Keeps the user's contacts in step between the local contact table and the server's contact
 * endpoints. contactsChecker checks the network and runs list on a background thread. list fetches
 * the server list, links each entry to a local row with the same server id, and writes the
 * converted beans back through the contact DAO. update, delete and create each convert or
 * reference one ContactBean and send it with the stored token as the Authorization header. They
 * show a PopTip on the UI thread when the server rejects the call or the request fails. The two
 * bean converters are the only place where server and local field names are mapped.
 */
package com.sh.satel.activity.msg.contract.api;

import com.alibaba.fastjson.JSONObject;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.sh.db.SatelDbHelper;
import com.sh.db.contract.ContactBean;
import com.sh.libnetwork.ApiResponse;
import com.sh.libnetwork.ApiService;
import com.sh.libnetwork.JsonCallback;
import com.sh.libnetwork.Result;
import com.sh.satel.activity.msg.contract.ContactsEditViewModel;
import com.sh.satel.network.utils.NetworkUtils;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.SatelThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactsApiUtils {
    public static final String TAG = "ContactsApiUtils";

    /**
     * 查询全部联系人
     *
     *
     */
    public static void contactsChecker() {
        // The network check runs on the calling thread and only the server fetch is moved to the
        // background. Offline calls just log and return; nothing is queued for later.
        if (NetworkUtils.isNetworkAvailable()) {
            FileLog.e(TAG, "有网，开始同步联系人");
            SatelThreadUtils.asyn(new Runnable() {
                @Override
                public void run() {
                    list();
                }
            });
        } else {
            FileLog.e(TAG, "无网，不同步联系人");
        }
    }

    public static void list() {
        // The cached token is sent as-is; this method does no login or token refresh of its own.
        String token = DataStoreSpeedCache.getInstance().getStringValue("token");
        ApiService.<Result<List<ContactQueryBean>>>get("/contacts/list")
                .addHeader("Authorization", token)
                .execute(new JsonCallback<Result<List<ContactQueryBean>>>() {
                    // Cache, error and unauthorized responses are all ignored, so a failed fetch
                    // leaves the local table untouched and logs nothing.
                    @Override
                    public void onCacheSuccess(ApiResponse<Result<List<ContactQueryBean>>> response) {

                    }

                    @Override
                    public void onSuccess(ApiResponse<Result<List<ContactQueryBean>>> response) {
                        if (response.body == null) {
                            return;
                        }
                        Result<List<ContactQueryBean>> body = response.body;
                        // Only code 0 counts as success; any other code is dropped without a log
                        // or tip.
                        if (body.getCode() == 0) {
                            List<ContactQueryBean> data = body.getData();
                            if (data != null && data.size() > 0) {
                                // The first entry's member id selects which local rows are
                                // compared, so the whole response is handled as one member's
                                // contacts.
                                long memberId = data.get(0).getMemberId();
                                List<ContactBean> contactBeans = SatelDbHelper.getInstance().getContactDao().getContactAll(memberId);
                                // With no local rows, every server entry still has a null localId
                                // and is inserted as a new row.
                                if (contactBeans == null || contactBeans.size() == 0) {
                                    //有数据 本地没数据 直接装载服务器数据
                                    List<ContactBean> contactBeansFromSrv = srvBeans2AppBeans(data);
                                    SatelDbHelper.getInstance().getContactDao().insertContacts(contactBeansFromSrv);
                                    FileLog.e(TAG,"已同步全部联系人");
                                    // The refresh call comes after insertContacts returns, so it
                                    // runs once the new rows have been written.
                                    ContactsEditViewModel.refreshMessageItemWithContract();
                                } else {
                                    //服务器有数据 本地也有数据
                                    //给服务器的每条数据赋值对应的本地ID 本地更新它
                                    for (ContactQueryBean queryBean : data) {
                                        long srvId = queryBean.getId();
                                        //遍历 设置localId
                                        for (ContactBean contactBean : contactBeans) {
                                            if (contactBean == null) {
                                                continue;
                                            }
                                            Long serverId = contactBean.getSrvid();
                                            // getSrvid may return null, so it is checked before
                                            // comparing. Comparing the Long with the primitive
                                            // srvId unboxes it and compares values, not
                                            // references.
                                            if (serverId != null && serverId == srvId) {
                                                queryBean.setLocalId(contactBean.getId());
                                                break;
                                            }
                                        }
                                    }
                                    // srvBean2AppBean copies localId into the bean id, so matched
                                    // entries reach insertContacts carrying their existing local
                                    // key.
                                    List<ContactBean> contactBeansFromSrv = srvBeans2AppBeans(data);
                                    SatelDbHelper.getInstance().getContactDao().insertContacts(contactBeansFromSrv);
                                    FileLog.e(TAG,"已更新全部联系人");
                                    ContactsEditViewModel.refreshMessageItemWithContract();
                                }
                            } else {
                                FileLog.e(TAG,"服务器没有该用户的联系人");
                            }
                        }
                    }

                    @Override
                    public void onError(ApiResponse<Result<List<ContactQueryBean>>> response) {

                    }

                    @Override
                    public void onUnAuth(ApiResponse<Result<List<ContactQueryBean>>> response) {

                    }
                });
    }

    public static void update(ContactBean contactBean) {
        // The conversion runs before the network check so the offline branch can log the payload
        // it would have sent.
        ContactQueryBean contactQueryBean = appBean2SrvBean(contactBean);
        if(!NetworkUtils.isNetworkAvailable()){
            FileLog.e(TAG,"离线更新联系人，无网不上传"+JSONObject.toJSONString(contactQueryBean));
            return;
        }
        FileLog.e(TAG,"待发服务器的数据"+JSONObject.toJSONString(contactQueryBean));
        String token = DataStoreSpeedCache.getInstance().getStringValue("token");
        // This is a PUT with the converted bean as the body; the server's Boolean data is not
        // read, only the code.
        ApiService.putRequest("/contacts/update", contactQueryBean)
                .addHeader("Authorization", token)
                .execute(new JsonCallback<Result<Boolean>>() {
                    @Override
                    public void onCacheSuccess(ApiResponse<Result<Boolean>> response) {

                    }

                    @Override
                    public void onSuccess(ApiResponse<Result<Boolean>> response) {
                        // Any code other than 0 shows the server's message. PopTip goes through
                        // SatelThreadUtils.ui so it is shown on the UI thread.
                        if (response.body.getCode() == 0) {
                            FileLog.e(TAG, "更新成功"+JSONObject.toJSONString(contactBean));
                        } else {
                            SatelThreadUtils.ui(() -> PopTip.show(response.body.getMsg()));
                        }
                        // The wait dialog is dismissed on success, server-side failure and
                        // request errors, but not from onUnAuth.
                        WaitDialog.dismiss();
                    }

                    @Override
                    public void onError(ApiResponse<Result<Boolean>> response) {
                        FileLog.e(TAG, "更新失败" + JSONObject.toJSONString(contactBean));
                        SatelThreadUtils.ui(() -> PopTip.show("联系人更新失败"));
                        WaitDialog.dismiss();
                    }

                    @Override
                    public void onUnAuth(ApiResponse<Result<Boolean>> response) {

                    }
                });
    }

    /**
     * 服务器删除只需要传ID
     *
     * @param contactBean
     */
    public static void delete(ContactBean contactBean) {
        // Offline deletes return here without contacting the server; whatever the caller changed
        // locally stays unsent.
        if(!NetworkUtils.isNetworkAvailable()){
            FileLog.e(TAG,"离线更新联系人，无网不上传"+JSONObject.toJSONString(contactBean));
            return;
        }
        String token = DataStoreSpeedCache.getInstance().getStringValue("token");
        // Only the server id is sent, as a query parameter, and the request body is null.
        ApiService.delete("/contacts/delete?id=" + contactBean.getSrvid(), null)
                .addHeader("Authorization", token)
                .execute(new JsonCallback<Result<Boolean>>() {
                    @Override
                    public void onCacheSuccess(ApiResponse<Result<Boolean>> response) {

                    }

                    @Override
                    public void onSuccess(ApiResponse<Result<Boolean>> response) {

                        if (response.body.getCode() == 0) {
                            FileLog.e(TAG, "删除成功"+JSONObject.toJSONString(contactBean));
                        } else {
                            SatelThreadUtils.ui(() -> PopTip.show(response.body.getMsg()));
                        }
                        WaitDialog.dismiss();
                    }

                    @Override
                    public void onError(ApiResponse<Result<Boolean>> response) {
                        FileLog.e(TAG, "删除失败" + JSONObject.toJSONString(contactBean));
                        SatelThreadUtils.ui(() -> PopTip.show("联系人删除失败"));
                        WaitDialog.dismiss();
                    }

                    @Override
                    public void onUnAuth(ApiResponse<Result<Boolean>> response) {

                    }
                });
    }

    public static void create(ContactBean contactBean) {
        String token = DataStoreSpeedCache.getInstance().getStringValue("token");
        // No network check is made before posting, unlike update and delete.
        ApiService.<Result<Long>>postJson("/contacts/create", appBean2SrvBean(contactBean))
                .addHeader("Authorization", token)
                .execute(new JsonCallback<Result<Long>>() {
                    @Override
                    public void onCacheSuccess(ApiResponse<Result<Long>> response) {

                    }

                    @Override
                    public void onSuccess(ApiResponse<Result<Long>> response) {
                        // On code 0, the server id in data is written into the caller's own bean
                        // and saved with updateOne on a background thread. Later update and delete
                        // calls then address the server record. The wait dialog below is dismissed
                        // at once, before that write finishes.
                        if (response.body.getCode() == 0) {
                            SatelThreadUtils.asyn(new Runnable() {
                                @Override
                                public void run() {
                                    Long id = response.body.getData();
                                    contactBean.setSrvid(id);
                                    SatelDbHelper.getInstance().getContactDao().updateOne(contactBean);
                                }
                            });
                        } else {
                            SatelThreadUtils.ui(() -> PopTip.show(response.body.getMsg()));
                        }
                        WaitDialog.dismiss();
                    }

                    @Override
                    public void onError(ApiResponse<Result<Long>> response) {
                        FileLog.e(TAG, "创建失败" + JSONObject.toJSONString(contactBean));
                        SatelThreadUtils.ui(() -> PopTip.show("联系人上传失败"));
                        WaitDialog.dismiss();
                    }

                    @Override
                    public void onUnAuth(ApiResponse<Result<Long>> response) {

                    }
                });

    }

    /**
     * Mapping: satelid to cardNo, satelid2 to platformNo, userid to memberId, srvid to id, plus
     * mobile and name. A null srvid or userid leaves that target field unset, and the local
     * primary key is not copied.
     */
    public static ContactQueryBean appBean2SrvBean(ContactBean contactBean) {
        ContactQueryBean contactQueryBean = new ContactQueryBean();
        String satelid = contactBean.getSatelid();
        contactQueryBean.setCardNo(satelid);

        Long id = contactBean.getSrvid();
        if (id != null) {
            contactQueryBean.setId(id);
        }
        Long memberId = contactBean.getUserid();
        if (memberId != null) {
            contactQueryBean.setMemberId(memberId);
        }
        contactQueryBean.setMobile(contactBean.getMobile());
        contactQueryBean.setName(contactBean.getName());
        contactQueryBean.setPlatformNo(contactBean.getSatelid2());
        return contactQueryBean;
    }

    /**
     * This is the reverse of appBean2SrvBean. The bean id is set only when localId is present, so
     * a server entry with no local match gives a bean without a local key.
     */
    public static ContactBean srvBean2AppBean(ContactQueryBean contactQueryBean) {
        ContactBean contactBean = new ContactBean();
        if (contactQueryBean.getLocalId() != null) {
            contactBean.setId(contactQueryBean.getLocalId());
        }
        contactBean.setUserid(contactQueryBean.getMemberId());
        contactBean.setSrvid(contactQueryBean.getId());
        contactBean.setSatelid(contactQueryBean.getCardNo());
        contactBean.setSatelid2(contactQueryBean.getPlatformNo());
        contactBean.setMobile(contactQueryBean.getMobile());
        contactBean.setName(contactQueryBean.getName());
        return contactBean;
    }

    /**
     * Converts entries in order into a new list. A null argument would throw, so callers pass
     * non-null data, as list does after its own check.
     */
    public static List<ContactBean> srvBeans2AppBeans(List<ContactQueryBean> data) {
        List<ContactBean> result = new ArrayList<>();
        for (ContactQueryBean contactQueryBean : data) {
            ContactBean contactBean = srvBean2AppBean(contactQueryBean);
            result.add(contactBean);
        }
        return result;
    }
}
