/*
 * Collects every field that any auth or card-binding request might need in one mutable body. A
 * caller sets only the fields its request uses and leaves the rest null. The numeric fields are
 * boxed Integers and the nested device and phone parts are object references, so any of them can
 * be null. The getters return whatever was set, with no defaults or validation.
 */
package com.sh.satel.bean.query;

import com.sh.satel.bean.MobilePhone;
import com.sh.satel.bean.SatelliteDevice;

/**
 * Request body of the auth endpoints and of PUT /card/bind. Fields left null are not sent.
 */
public class AuthQueryBody {

    /**
     * Username, password, oldPassword and confirm are stored as plain text. Nothing here checks
     * that password and confirm match; that check belongs to the caller.
     */
    private String username;

    private String password;

    private String oldPassword;

    /**
     * 确认密码
     */
    private String confirm;

    private String mobile;

    /**
     * 短信验证码
     */
    private String code;

    private String token;

    private String cardNo;

    /**
     * Boxed Integer, like the remaining numeric fields, so an unset value stays null instead of
     * defaulting to 0.
     */
    private Integer memberId;

    /**
     * 短信场景：1 登录，2 注册，3 换手机号，4 忘记密码
     */
    private Integer scene;

    /**
     * 绑卡类型：2 SC 卡，3 北斗卡
     */
    private Integer type;

    /**
     * 单包最大长度
     */
    private Integer maxLength;

    /**
     * The bind body nests the terminal and phone card numbers in these two objects, apart from the
     * top-level cardNo. Setting one of these does not fill the other.
     */
    private SatelliteDevice satelliteDevice;

    private MobilePhone mobilePhone;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getConfirm() {
        return confirm;
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    /**
     * Returns a boxed value, so assigning an unset scene to an int throws NullPointerException.
     */
    public Integer getScene() {
        return scene;
    }

    public void setScene(Integer scene) {
        this.scene = scene;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(Integer maxLength) {
        this.maxLength = maxLength;
    }

    public SatelliteDevice getSatelliteDevice() {
        return satelliteDevice;
    }

    public void setSatelliteDevice(SatelliteDevice satelliteDevice) {
        this.satelliteDevice = satelliteDevice;
    }

    public MobilePhone getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(MobilePhone mobilePhone) {
        this.mobilePhone = mobilePhone;
    }
}
