/*
 * Builds a PUT to the stored URL with the content as a UTF-8 JSON body.
 */
package com.sh.libnetwork;

import com.alibaba.fastjson.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PutRequest<T> extends Request<T, PutRequest> {
    private Object content;


    public PutRequest(String url, Object content) {
        super(url);
        this.content = content;
    }

    @Override
    protected okhttp3.Request generateRequest(okhttp3.Request.Builder builder) {
        RequestBody requestBody;
        MediaType type = MediaType.parse("application/json; charset=utf-8");

        // OkHttp requires a body for PUT, so null content sends an empty body with the JSON type
        // instead of no body.
        if (content==null) {
            requestBody = RequestBody.create("", type);
            return builder.url(mUrl).put(requestBody).build();
        }
        requestBody = RequestBody.create(JSONObject.toJSONString(content),type);
        return builder.url(mUrl).put(requestBody).build();
    }
}
