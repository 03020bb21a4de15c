/*
 * Result holder with a success flag, status code, message and typed body.
 */
package com.sh.libnetwork;

/**
 * @Desc 网络请求结果封装
 */

public class ApiResponse<T> {
    public boolean success;
    public int status;
    public String message;
    public T body;

}
