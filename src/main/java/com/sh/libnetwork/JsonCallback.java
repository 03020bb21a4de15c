/*
 * Request callback base whose four outcome hooks do nothing unless a subclass overrides them.
 */
package com.sh.libnetwork;

/**
 * @Desc 自定义请求回调
 */

public abstract class JsonCallback<T> {

    public  void onCacheSuccess(ApiResponse<T> response){

    }

    public  void onSuccess(ApiResponse<T> response){

    }

    public void onError(ApiResponse<T> response) {

    }

    public void onUnAuth(ApiResponse<T> response){

    }
}
