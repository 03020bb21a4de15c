/*
 * Plain mutable fields for the current user's identity, session token and profile. Nothing is
 * validated or derived, so a null or empty token is stored and returned exactly as given.
 */
package com.sh.satel.bean;

/**
 * The logged-in user (POST /auth/login, GET /user/get), also kept as the offline user.
 */
public class UserInfo {

    /**
     * Boxed Long, so an id that was never set stays null, and unboxing it into a long throws
     * NullPointerException.
     */
    private Long id;

    private String token;

    private String username;

    private String nickname;

    private String mobile;

    /**
     * 头像地址，绝对地址或相对于 App.baseUrl
     */
    private String avatar;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Returns the stored text unchanged; resolving a relative path is left to the caller.
     */
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
