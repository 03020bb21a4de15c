/*
 * Syncs a user's SOS and TYPE_PINGAN contact lists with the server and uploads new bindings.
 * findType fetches one list type, turns each returned contact into a ContactSelectBean whose sort
 * is its index in the server reply, and stores the result as JSON in the local common-info table
 * under a per-type tag, updating the user's existing row or inserting a new one. bind posts a
 * contact list together with a card number. Both return without acting when NetworkUtils reports
 * no network, and neither reports errors to its caller.
 */
package com.sh.satel.activity.device.sos;

import com.alibaba.fastjson.JSONObject;
import com.kongzue.dialogx.dialogs.PopTip;
import com.sh.db.SatelDbHelper;
import com.sh.db.commoninfo.CommomInfoBean;
import com.sh.libnetwork.ApiResponse;
import com.sh.libnetwork.ApiService;
import com.sh.libnetwork.JsonCallback;
import com.sh.libnetwork.Result;
import com.sh.satel.activity.device.sos.dto.BindContact;
import com.sh.satel.activity.msg.contract.vo.ContactSelectBean;
import com.sh.satel.network.utils.NetworkUtils;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.utils.SatelThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class SosAsyncNetwork {

    /**
     * Type values sent as the type query parameter; they also choose the local storage tag.
     */
    public static  final int TYPE_SOS = 1;
    public static  final int TYPE_PINGAN = 2;

    /**
     * Fetches both lists as two independent requests, so one may be stored while the other fails.
     */
    public static void find(Long userid){
        findType(TYPE_SOS,userid);
        findType(TYPE_PINGAN,userid);
    }
    /**
     * A null user id or no network skips the request entirely, leaving any stored list unchanged.
     */
    public static void findType(int type, Long userid){
        if(userid == null){
            return;
        }
        if(!NetworkUtils.isNetworkAvailable()){
            return ;
        }
        // The request and the database write are handed to SatelThreadUtils.asyn; the token is
        // read inside the runnable, at the moment it runs.
        SatelThreadUtils.asyn(new Runnable() {
            @Override
            public void run() {
                String token = DataStoreSpeedCache.getInstance().getStringValue("token");
                ApiService.<Result<List<BindContact>>>get("/sos/linkman/find/type?type="+type)
                        .addHeader("Authorization",token)
                        .execute(new JsonCallback<Result<List<BindContact>>>() {
                            @Override
                            public void onSuccess(ApiResponse<Result<List<BindContact>>> response) {

                                if(response.body == null){
                                    return;
                                }
                                List<BindContact> data = response.body.getData();
                                // An empty or missing list returns before the database write, so
                                // the stored JSON keeps its previous contents.
                                if(data == null || data.size() == 0){
                                    return;
                                }
                                List<ContactSelectBean> contactSelectBeans = new ArrayList<>();
                                for (int i = 0; i < data.size(); i++) {
                                    try {
                                        BindContact bindContact = data.get(i);
                                        ContactSelectBean contactSelectBean = new ContactSelectBean();
                                        // Sort is the index in the server reply, so the first
                                        // contact gets 0, the second 1 and so on, keeping server
                                        // order.
                                        contactSelectBean.setSort(i);
                                        contactSelectBean.setNumber(bindContact.getLinkmanMobileNo());
                                        contactSelectBeans.add(contactSelectBean);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }


                                // One row per user and tag: an existing row has its content
                                // replaced, otherwise a new row is inserted under the tag for this
                                // type.
                                CommomInfoBean commomInfoBean = SatelDbHelper.getInstance().getCommomInfoDao().getOneByTag(userid, type==TYPE_SOS ? "sosContract" : "pinganContract");
                                if(commomInfoBean != null){
                                    commomInfoBean.setContent(JSONObject.toJSONString(contactSelectBeans));
                                    SatelDbHelper.getInstance().getCommomInfoDao().updateOne(commomInfoBean);
                                }else{
                                    SatelDbHelper.getInstance().getCommomInfoDao().insertOneInfo(new CommomInfoBean(userid,type==TYPE_SOS ? "sosContract" : "pinganContract",JSONObject.toJSONString(contactSelectBeans)));
                                }
                            }

                            @Override
                            public void onCacheSuccess(ApiResponse<Result<List<BindContact>>> response) {

                            }

                            @Override
                            public void onError(ApiResponse<Result<List<BindContact>>> response) {

                            }

                            @Override
                            public void onUnAuth(ApiResponse<Result<List<BindContact>>> response) {

                            }
                        });
            }
        });

    }

    /**
     * Sends the list and card number as the JSON fields linkmanBindMobiles and cardNo, with the
     * stored token as the Authorization header. Only success gives feedback, a popup tip; the
     * error, unauthorized and cache callbacks do nothing, and local storage is not updated here.
     */
    public static void bind(List<BindContact> list, String cardNo){
        if(!NetworkUtils.isNetworkAvailable()){
            return ;
        }
        String token = DataStoreSpeedCache.getInstance().getStringValue("token");

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("linkmanBindMobiles", list);
        jsonObject.put("cardNo",cardNo);
        ApiService.<Result<String>>postJson("/sos/linkman/update",jsonObject)
                .addHeader("Authorization",token)
                .execute(new JsonCallback<Result<String>>(){
                    @Override
                    public void onSuccess(ApiResponse<Result<String>> response) {
                        PopTip.show("保存成功");
                    }

                    @Override
                    public void onCacheSuccess(ApiResponse<Result<String>> response) {

                    }

                    @Override
                    public void onError(ApiResponse<Result<String>> response) {

                    }

                    @Override
                    public void onUnAuth(ApiResponse<Result<String>> response) {

                    }
                });
    }
}
