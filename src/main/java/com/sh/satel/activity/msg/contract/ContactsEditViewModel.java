/*
 * Backs a contact edit screen in which the bound fields write straight into one ContactBean.
 * save() validates that bean on the calling thread, then queues a background task that checks the
 * local contact table for clashes, inserts or updates the row, and mirrors the change through
 * ContactsApiUtils. Success is reported only by posting true to saveSuccess, and each rejection
 * shows a PopTip and returns. A bean id above zero marks an edit rather than a new contact, while
 * originBean, set before save(), decides whether a duplicate found in the table may be the contact
 * itself. A separate static routine re-links stored message items to the current contact list.
 */
package com.sh.satel.activity.msg.contract;

import android.text.TextUtils;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSONObject;
import com.kongzue.dialogx.dialogs.PopTip;
import com.sh.db.SatelDbHelper;
import com.sh.db.contract.ContactBean;
import com.sh.db.message.MessageItemBean;
import com.sh.satel.activity.msg.contract.api.ContactsApiUtils;
import com.sh.satel.bluetooth.MqttUtils;
import com.sh.satel.service.DataStoreSpeedCache;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.SatelThreadUtils;
import com.sh.satel.utils.ToolUtils;

import java.util.List;
import java.util.Objects;

public class ContactsEditViewModel extends ViewModel {
    private static final String TAG = ContactsEditViewModel.class.getSimpleName();

    /**
     * The bean the form edits. The constructor fills it with an empty ContactBean so the
     * data-binding getters below can dereference it, and save() treats a null here as an
     * incomplete form.
     */
    public ObservableField<ContactBean> contactBean = new ObservableField<>();

    /**
     * Receives true from the background save task through postValue, so observers get it on the
     * main thread. No shown path posts false: a failed save only shows a tip.
     */
    public MutableLiveData<Boolean> saveSuccess = new MutableLiveData<>();
    /**
     * Starts false. When true, save() also demands a satellite number and a service number that
     * parses as a long.
     */
    public MutableLiveData<Boolean> checkboxAggree = new MutableLiveData<>(false);
    /**
     * Snapshot of the contact before editing, supplied through setOriginBean. While it is null,
     * duplicates found during save are never treated as the contact itself, so any match rejects
     * the save.
     */
    private ContactBean originBean;

    public ContactBean getOriginBean() {
        return originBean;
    }



    public ContactsEditViewModel() {
        // Set default value for your ObservableField here
        ContactBean bean = new ContactBean();
        contactBean.set(bean);
    }

    /**
     * Must be set before the background task of save() runs, because the duplicate checks and the
     * change logging read this field at that time.
     */
    public void setOriginBean(ContactBean originBean) {
        this.originBean = originBean;
    }

    /**
     * Validation order decides which message is shown: number formats first, then the required
     * name, then at least one of satellite number or mobile, then the checkbox rules. For example,
     * an invalid satellite number with an empty name reports the satellite number, not the name.
     * Once the bean is valid, the work branches on whether satelid is empty and runs on a
     * background thread, so this method returns before anything is stored.
     */
    public void save() {
        // Read once here; a null value counts the same as false in both checks below.
        Boolean outerCheckBoxAgree = checkboxAggree.getValue();
        ContactBean object = contactBean.get();
        if(object ==null){
            PopTip.show("请填写完整");
            return;
        }
        String name = object.getName();
        String satelid = object.getSatelid();

        String satelid2 = object.getSatelid2();
        String mobile = object.getMobile();
        // Empty numbers skip the format checks; whether an empty field is allowed is decided by
        // the required-field checks further down.
        if (!TextUtils.isEmpty(satelid)  && !MqttUtils.isVariableNumber(satelid)) {
            PopTip.show("卫星号有误");
            return;
        }

        if (!TextUtils.isEmpty(satelid2) && !MqttUtils.isVariableNumber(satelid2)) {
            PopTip.show("客服号有误");
            return;
        }

        // A mobile must pass both ToolUtils.isMobileNO and MqttUtils.isVariableNumber, and failing
        // either shows the same tip.
        if (!TextUtils.isEmpty(mobile) && !ToolUtils.isMobileNO(mobile)) {
            PopTip.show("手机号有误");
            return;
        }
        if (!TextUtils.isEmpty(mobile) && !MqttUtils.isVariableNumber(mobile)) {
            PopTip.show("手机号有误");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            PopTip.show("请填写名字");
            return;
        }
        // A contact needs at least one reachable number, satellite or mobile; a service number
        // alone is not enough.
        if (TextUtils.isEmpty(satelid) && TextUtils.isEmpty(mobile)) {
            PopTip.show("请填写卫星号或手机号");
            return;
        }
        //页面选择了业务但是没填卫星号
        if (outerCheckBoxAgree!=null && outerCheckBoxAgree && TextUtils.isEmpty(satelid)) {
                PopTip.show("请填写卫星号");
                return;
        }

        if(outerCheckBoxAgree!=null && outerCheckBoxAgree){
            if(TextUtils.isEmpty(satelid2)) {
                PopTip.show("请填写客服号");
                return;
            }
            // Besides the format check above, the service number must fit in a signed long, so a
            // digit string longer than 19 characters throws NumberFormatException and is rejected.
            try {
                Long.parseLong(satelid2);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
                PopTip.show("客服号有误");
                return;
            }
        }
        // The emergent field is reset to 0 on every save that passes validation, whatever the bean
        // held.
        object.setEmergent(0);

        //只保存手机号的情况
        if(TextUtils.isEmpty(satelid)) {
            // The task captures object itself, so its fields are read when the task runs, while
            // satelid, satelid2 and mobile hold the values read before it was queued.
            SatelThreadUtils.asyn(new Runnable() {
                @Override
                public void run() {
                    // Logged only for edits, comparing the old and new satellite and service
                    // numbers.
                    if(originBean!=null){
                        FileLog.e("修改联系人",String.format("原卫%s 原虚%s 新卫%s 新虚%s ", originBean.getSatelid(),originBean.getSatelid2(),object.getSatelid(),object.getSatelid2()));
                    }
                    // The current user id scopes every DAO lookup and is stamped onto the bean
                    // before it is stored.
                    Long userId = DataStoreSpeedCache.getInstance().getLongValue("userId");
                    object.setUserid(userId);
                    //判断名字重不重叠
                    ContactBean oneContactByName = SatelDbHelper.getInstance().getContactDao().getOneContactByName(object.getName(), userId);
                    if (oneContactByName != null) {
                        // When editing, a name match on the contact's own row is allowed; with no
                        // originBean any match rejects, even one with the same id.
                        if (originBean==null || object.getId() != oneContactByName.getId()) {
                            PopTip.show("已经存在联系人:" + oneContactByName.getName());
                            return;
                        }
                    }

                    //判断是不是新建
                    if (object.getId() > 0) {
                        //判断手机号是否已被其他联系人使用
                        ContactBean oneContactByMobile = SatelDbHelper.getInstance().getContactDao().getOneContactByMobile(object.getMobile(), userId);
                        if (oneContactByMobile != null) {
                            if (originBean==null || object.getId() != oneContactByMobile.getId()) {
                                PopTip.show("已经存在该手机号联系人:" + oneContactByMobile.getName());
                                return;
                            }
                        }
                        if(TextUtils.isEmpty(object.getSatelid())){
                            SatelDbHelper.getInstance().getContactDao().updateOne(object);
                            ContactsApiUtils.update(object);
                            saveSuccess.postValue(true);

                        }else{
                            ContactBean oneContactBySatelid = SatelDbHelper.getInstance().getContactDao().getOneContactBySatelid(satelid, userId);
                            if(oneContactBySatelid != null){
                                if(originBean==null || object.getId() !=originBean.getId()) {
                                    PopTip.show("已经存在该卫星号联系人:" + oneContactBySatelid.getName());
                                    return;
                                }
                            }
                            //卫星号和客服号联合查询
                            if(!TextUtils.isEmpty(satelid2)) {
                                if (originBean == null || object.getId() != originBean.getId()) {
                                    ContactBean oneContactBySatelidSatelid2 = SatelDbHelper.getInstance().getContactDao().getOneContactBySatelidSatelid2(satelid, satelid2, userId);
                                    if (oneContactBySatelidSatelid2 != null) {
                                        PopTip.show("已经存在相同号码客服:" + oneContactBySatelidSatelid2.getName());
                                        return;
                                    }
                                }
                            }
                            if (TextUtils.isEmpty(satelid2)) {
                                if (originBean!=null && !satelid.equals(originBean.getSatelid())) {
                                    SatelDbHelper.getInstance().getContactDao().updateOne(object);
                                    ContactsApiUtils.update(object);
                                    saveSuccess.postValue(true);
                                    return;
                                }
                            }else{
                                if (originBean!=null && (!satelid.equals(originBean.getSatelid()) || !satelid2.equals(originBean.getSatelid2()))) {
                                    SatelDbHelper.getInstance().getContactDao().updateOne(object);
                                    ContactsApiUtils.update(object);

                                    saveSuccess.postValue(true);
                                    return;
                                }
                            }
                            SatelDbHelper.getInstance().getContactDao().updateOne(object);
                            ContactsApiUtils.update(object);

                        }

                    } else {
                        //新建时判断手机号是否已存在
                        ContactBean oneContact = SatelDbHelper.getInstance().getContactDao().getOneContactByMobile(object.getMobile(), userId);
                        if (oneContact != null) {
                            PopTip.show("已经存在该手机号联系人:" + oneContact.getName());
                            return;
                        }
                        // The generated row id is written back into the bean, so the bean handed
                        // to ContactsApiUtils.create already carries its local id.
                        long id = SatelDbHelper.getInstance().getContactDao().insertOneContact(object);
                        object.setId(id);
                        ContactsApiUtils.create(object);

                    }
                    // Reached after a successful insert or update; each duplicate found above
                    // returned without posting.
                    saveSuccess.postValue(true);
                }
            });

        }

        //保存卫星号的情况
        else{
            // Satellite branch: the number must also parse as a long, and this is checked on the
            // calling thread before any background work is queued.
            try {
                Long.parseLong(satelid);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
                PopTip.show("卫星号有误");
                return;
            }
            // Order inside the task: name clash, then mobile clash if a mobile was given, then
            // satellite-number clashes, then update or insert.
            SatelThreadUtils.asyn(new Runnable() {
                @Override
                public void run() {
                    if(originBean!=null){
                        FileLog.e("修改联系人",String.format("原卫%s 原虚%s 新卫%s 新虚%s ", originBean.getSatelid(),originBean.getSatelid2(),object.getSatelid(),object.getSatelid2()));
                    }
                    Long userId = DataStoreSpeedCache.getInstance().getLongValue("userId");
                    object.setUserid(userId);
                    //判断名字重不重叠
                    ContactBean oneContactByName = SatelDbHelper.getInstance().getContactDao().getOneContactByName(object.getName(), userId);
                    if (oneContactByName != null) {
                        if (originBean==null || object.getId() != oneContactByName.getId()) {
                            PopTip.show("已经存在联系人:" + oneContactByName.getName());
                            return;
                        }
                    }

                    //判断手机号存不存在
                    if (!TextUtils.isEmpty(mobile)) {
                        ContactBean oneContactByMobile = SatelDbHelper.getInstance().getContactDao().getOneContactByMobile(object.getMobile(), userId);
                        if (oneContactByMobile != null) {
                            if (originBean==null || object.getId() != oneContactByMobile.getId()) {
                                PopTip.show("已经存在该手机号联系人:" + oneContactByMobile.getName());
                                return;
                            }
                        }
                    }
                    //判断是不是新建
                    if (object.getId() > 0) {
                        ContactBean oneContactBySatelid = SatelDbHelper.getInstance().getContactDao().getOneContactBySatelid(satelid, userId);
                        // With a service number, the satellite number may be shared: the combined
                        // check below applies, as for a new contact.
                        if(oneContactBySatelid != null && TextUtils.isEmpty(satelid2)){
                            if(originBean==null || object.getId() !=oneContactBySatelid.getId()) {
                                PopTip.show("已经存在该卫星号联系人:" + oneContactBySatelid.getName());
                                return;
                            }
                        }
                        //卫星号和客服号联合查询
                        if(!TextUtils.isEmpty(satelid2)) {
                            // This combined satelid plus satelid2 check allows a match on the
                            // contact itself when editing.
                            ContactBean oneContactBySatelidSatelid2 = SatelDbHelper.getInstance().getContactDao().getOneContactBySatelidSatelid2(satelid, satelid2, userId);
                            if (oneContactBySatelidSatelid2 != null && (originBean == null || object.getId() != oneContactBySatelidSatelid2.getId())) {
                                PopTip.show("已经存在相同号码客服:" + oneContactBySatelidSatelid2.getName());
                                return;
                            }
                        }
                        // Both outcomes update the row locally and through ContactsApiUtils.update
                        // and post true. When the satellite or service number differs from
                        // originBean the task returns at once; otherwise it falls through to the
                        // shared post below.
                        if (TextUtils.isEmpty(satelid2)) {
                            if (originBean!=null && !satelid.equals(originBean.getSatelid())) {
                                SatelDbHelper.getInstance().getContactDao().updateOne(object);
                                ContactsApiUtils.update(object);
                                saveSuccess.postValue(true);
                                return;
                            }
                        }else{
                            if (originBean!=null && (!satelid.equals(originBean.getSatelid()) || !satelid2.equals(originBean.getSatelid2()))) {
                                SatelDbHelper.getInstance().getContactDao().updateOne(object);
                                ContactsApiUtils.update(object);

                                saveSuccess.postValue(true);
                                return;
                            }
                        }
                        SatelDbHelper.getInstance().getContactDao().updateOne(object);
                        ContactsApiUtils.update(object);

                    } else {
                        // For a new contact the clash check goes through checkSameInfo, so a
                        // filled service number is matched together with the satellite number
                        // rather than the satellite number alone.
                        ContactBean sameBean = checkSameInfo(object,userId);
                        if (sameBean != null) {
                            PopTip.show("已经存在该卫星号联系人:" + sameBean.getName());
                            return;
                        }
                        // insertOneContact returns the generated row id, which is stored back
                        // before the server create call.
                        long id = SatelDbHelper.getInstance().getContactDao().insertOneContact(object);
                        object.setId(id);
                        ContactsApiUtils.create(object);

                    }
                    saveSuccess.postValue(true);
                }
            });

        }
        // Runs on the calling thread right after the task is queued, so it may log the bean before
        // the task sets userid or the new id. Early validation returns never reach it.
        FileLog.e(TAG, JSONObject.toJSONString(object));

    }

    /**
     * 查找卫星号相同的联系人,填写了客服号时卫星号和客服号都需相同
     */
    private ContactBean checkSameInfo(ContactBean originBean,Long userId) {

        // The parameter is the bean being saved, not the field of the same name; an empty satelid2
        // selects the single-number lookup.
        if(TextUtils.isEmpty(originBean.getSatelid2())) {
            return SatelDbHelper.getInstance().getContactDao().getOneContactBySatelid(originBean.getSatelid(), userId);
        }else{
            return SatelDbHelper.getInstance().getContactDao().getOneContactBySatelidSatelid2(originBean.getSatelid(), originBean.getSatelid2(), userId);

        }
    }
    private void initMessageItem(ContactBean originBean, ContactBean newBeanBean){
        FileLog.e("修改联系人","初始化消息列表");
        MessageItemBean onByCid = SatelDbHelper.getInstance().getMessageDao().getOnByCid(originBean.getId());
        if(onByCid!=null){
            onByCid.setContactid(0L);
            onByCid.setStranger(1);
            onByCid.setSatelid(originBean.getSatelid());
            if(TextUtils.isEmpty(originBean.getSatelid2())){
                onByCid.setContractname(originBean.getSatelid());
                FileLog.e("修改联系人","更新消息名"+originBean.getSatelid());
            }else{
                onByCid.setContractname(originBean.getSatelid()+"_"+originBean.getSatelid2());
                onByCid.setSatelid2(originBean.getSatelid2());
                FileLog.e("修改联系人","更新消息名"+originBean.getSatelid()+"_"+originBean.getSatelid2());
            }
            SatelDbHelper.getInstance().getMessageDao().updateBean(onByCid);
        }else{
            MessageItemBean onBySatelidStranger = SatelDbHelper.getInstance().getMessageDao().getOnBySatelidStranger(Long.parseLong(newBeanBean.getSatelid()), newBeanBean.getUserid());
            if(onBySatelidStranger!=null){
                onBySatelidStranger.setContractname(newBeanBean.getName());
                onBySatelidStranger.setContactid(newBeanBean.getId());
                onBySatelidStranger.setSatelid(newBeanBean.getSatelid());
                onBySatelidStranger.setSatelid2(newBeanBean.getSatelid2());
                onBySatelidStranger.setStranger(0);
                onBySatelidStranger.setContractname(newBeanBean.getName());
                SatelDbHelper.getInstance().getMessageDao().updateBean(onBySatelidStranger);
            }
        }
    }

    /**
     * 按当前联系人列表刷新消息列表中的联系人信息
     */
    public static void refreshMessageItemWithContract(){
        // The work runs on a background thread. Each stored message item of the current user is
        // matched against the full contact list of that user and rewritten in place through
        // updateBean.
        SatelThreadUtils.asyn(new Runnable() {
            @Override
            public void run() {
                try {
                    Long userId = DataStoreSpeedCache.getInstance().getLongValue("userId");
                    List<MessageItemBean> messageList = SatelDbHelper.getInstance().getMessageDao().getMessageAll(userId);
                    List<ContactBean> contactAll = SatelDbHelper.getInstance().getContactDao().getContactAll(userId);
                    // Each message either binds to one contact and stops scanning, or, if no
                    // contact claims it, falls back at the end to a stranger entry named by its
                    // satelid.
                    for (MessageItemBean onBean : messageList) {
                        boolean isChange = false;
                        long cid = onBean.getContactid();
                        int stranger = onBean.getStranger();
                        for (ContactBean contactBean : contactAll) {
                            String name = contactBean.getName();
                            String satelid = contactBean.getSatelid();
                            String mobile = contactBean.getMobile();
                            String satelid2 = contactBean.getSatelid2();
                            //陌生人消息按号码匹配联系人
                            if(stranger==1){
                                String contractName = onBean.getContractname();
                                boolean matchSatelid=false;
                                boolean matchMobile=false;
                                boolean matchBizSatelid=false;
                                if(satelid!=null && satelid.equals(contractName)){
                                    matchSatelid = true;
                                }
                                if(mobile!=null && mobile.equals(contractName)){
                                    matchMobile = true;
                                }
                                //反向匹配
                                if(!TextUtils.isEmpty(satelid2) && (contractName!=null && contractName.endsWith(satelid2))){
                                    matchBizSatelid = true;
                                }
                                if(matchSatelid || matchMobile || matchBizSatelid) {
                                    onBean.setContractname(contactBean.getName());
                                    onBean.setContactid(contactBean.getId());
                                    onBean.setStranger(0);
                                    SatelDbHelper.getInstance().getMessageDao().updateBean(onBean);
                                    isChange=true;
                                    break;
                                }
                            }else {
                                //联系人ID等同于当前联系人id
                                if (contactBean.getId() == cid) {
                                    boolean satelidSame = Objects.equals(satelid, onBean.getSatelid());
                                    boolean mobileSame = Objects.equals(mobile, onBean.getSatelid());
                                    boolean satelidSame2 = Objects.equals(satelid2, onBean.getSatelid2());
                                    boolean nameSame = Objects.equals(name, onBean.getContractname());

                                    // Two empty service numbers could compare equal; forcing false
                                    // keeps that from counting as a number match.
                                    if (TextUtils.isEmpty(satelid2) && TextUtils.isEmpty(onBean.getSatelid2())) {
                                        satelidSame2 = false;
                                    }
                                    // With no number in common, the item reverts to a stranger
                                    // named satelid_satelid2, or just satelid when it has no
                                    // service number.
                                    if (!satelidSame && !mobileSame && !satelidSame2) {
                                        if (!TextUtils.isEmpty(onBean.getSatelid2())) {
                                            onBean.setContractname(onBean.getSatelid() + "_" + onBean.getSatelid2());
                                        } else {
                                            onBean.setContractname(onBean.getSatelid());
                                        }
                                        onBean.setContactid(0L);
                                        onBean.setStranger(1);
                                        SatelDbHelper.getInstance().getMessageDao().updateBean(onBean);
                                        isChange = true;
                                    }

                                    // A name mismatch rewrites the item from the contact: its
                                    // name, its id and stranger flag 0.
                                    if (!nameSame) {
                                        onBean.setContractname(contactBean.getName());
                                        onBean.setContactid(contactBean.getId());
                                        onBean.setStranger(0);
                                        SatelDbHelper.getInstance().getMessageDao().updateBean(onBean);
                                        isChange = true;
                                    }
                                    // Finding the contact by id counts as handled even when
                                    // nothing was written, so the fallback below is skipped.
                                    isChange = true;
                                    break;

                                }

                            }

                        }
                        // No contact matched, which also covers linked items whose contact id no
                        // longer exists. The item becomes a stranger named by its satelid alone,
                        // without the service-number suffix used above.
                        if (!isChange) {
                            onBean.setContractname(onBean.getSatelid());
                            onBean.setContactid(0L);
                            onBean.setStranger(1);
                            SatelDbHelper.getInstance().getMessageDao().updateBean(onBean);
                        }
                    }
                }catch (Exception e){
                    // Any exception from the DAO calls is rethrown unchecked on the background
                    // thread instead of being reported to a caller.
                    throw new RuntimeException(e);
                }
            }

        });

    }
    //数据绑定使用的get/set方法
    public String getName(){
        // Assumes contactBean still holds a bean, as the constructor ensures unless it is later
        // set to null.
        return contactBean.get().getName();
    }
    public void setName(String name){
        // The setters change the held bean in place without calling contactBean.set, so observers
        // of contactBean are not notified; save() reads these values from that same object.
        contactBean.get().setName(name);
    }
    public String getMobile(){
        return contactBean.get().getMobile();
    }
    public void setMobile(String mobile){
        contactBean.get().setMobile(mobile);
    }
    public String getSatelid(){
        return contactBean.get().getSatelid();
    }
    public void setSatelid(String satelid){
        // An empty satellite number sends save() down the mobile-only branch.
        contactBean.get().setSatelid(satelid);
    }
    public String getSatelid2(){
        return contactBean.get().getSatelid2();
    }
    public void setSatelid2(String satelid2){
        // A non-empty service number switches the satellite-number clash checks in the satellite
        // branch of save() to the combined satelid plus satelid2 lookup.
        contactBean.get().setSatelid2(satelid2);
    }

}
