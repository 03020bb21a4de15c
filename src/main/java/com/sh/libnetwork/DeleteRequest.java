/*
 * Builds an HTTP DELETE for the stored URL; the content passed to the constructor is not sent as a
 * body.
 */
package com.sh.libnetwork;

/**
 * @Desc delete 请求
 */

public class DeleteRequest<T> extends Request<T, DeleteRequest>{
    public DeleteRequest(String url, Object content) {
        super(url);
        this.content = content;
    }

    private Object  content;
    @Override
    protected okhttp3.Request generateRequest(okhttp3.Request.Builder builder) {
       return builder.url(mUrl).delete().build();
    }
}
