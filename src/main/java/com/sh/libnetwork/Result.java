/*
 * Generic envelope of a server reply: an int code, a message and a payload of type T, each read
 * and written through plain accessors.
 */
package com.sh.libnetwork;

/**
 * @Desc 接口返回结构 {"code": 0, "msg": "...", "data": ...}; code 0 means success.
 */
public class Result<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
