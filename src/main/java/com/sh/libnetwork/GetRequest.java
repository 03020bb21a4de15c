package com.sh.libnetwork;

/**
 * @Desc get 请求; query parameters are already part of the URL.
 */
public class GetRequest<T> extends Request<T, GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest(okhttp3.Request.Builder builder) {
        return builder.url(mUrl).get().build();
    }
}
