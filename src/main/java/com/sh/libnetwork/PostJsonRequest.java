/*
 * Builds a POST to the stored URL whose body is the content serialized to JSON by fastjson, sent
 * with a UTF-8 JSON media type.
 */
package com.sh.libnetwork;

import com.alibaba.fastjson.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostJsonRequest<T> extends Request<T, PostJsonRequest> {
    private Object content;


    public PostJsonRequest(String url, Object json) {
        super(url);
        this.content=json;
    }

    @Override
    protected okhttp3.Request generateRequest(okhttp3.Request.Builder builder) {
        // The content is serialized each time the request is built.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),JSONObject.toJSONString(content));
        return builder.url(mUrl).post(requestBody).build();
    }
}
