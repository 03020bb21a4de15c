package com.sh.libnetwork;

import android.util.Log;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * @Desc 请求基类
 * T is the type the response body is converted to; R is the concrete request, so that addHeader
 * chains keep it.
 */
public abstract class Request<T, R extends Request> {
    private static final String TAG = "Request";

    /**
     * Absolute URL: a path given to the constructor gets ApiService's base URL in front of it.
     */
    protected String mUrl;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public Request(String url) {
        if (url != null && !url.startsWith("http")) {
            url = ApiService.sBaseUrl + url;
        }
        mUrl = url;
    }

    /**
     * A null value is sent as an empty header (callers pass the token before the first login).
     */
    public R addHeader(String name, String value) {
        headers.put(name, value == null ? "" : value);
        return (R) this;
    }

    protected abstract okhttp3.Request generateRequest(okhttp3.Request.Builder builder);

    /**
     * Sends the request asynchronously. Exactly one callback runs, on OkHttp's thread: onSuccess
     * for 2xx, onUnAuth for 401, onError for any other status or a network failure. The body is
     * converted to the callback's type argument, e.g. Result&lt;UserInfo&gt;. A request that cannot
     * be built (e.g. a bad URL) gets onError at once, on the calling thread.
     * The parameter is raw because callers usually leave T unset (ApiService.get(url) infers
     * Object) and pass a typed callback such as JsonCallback&lt;Result&lt;String&gt;&gt;.
     */
    public void execute(final JsonCallback callback) {
        final okhttp3.Request request;
        final Type type;
        try {
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
            request = generateRequest(builder);
            type = ((ParameterizedType) callback.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        } catch (Exception e) {
            ApiResponse<T> response = new ApiResponse<>();
            response.status = -1;
            response.message = e.toString();
            deliver(callback, response);
            return;
        }
        ApiService.sOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ApiResponse<T> response = new ApiResponse<>();
                response.status = -1;
                response.message = e.toString();
                deliver(callback, response);
            }

            @Override
            public void onResponse(Call call, Response res) {
                ApiResponse<T> response = new ApiResponse<>();
                response.status = res.code();
                response.success = res.isSuccessful();
                String text = null;
                try (ResponseBody body = res.body()) {
                    text = body == null ? null : body.string();
                    response.body = (T) ApiService.sConvert.convert(text, type);
                } catch (Exception e) {
                    if (response.success) {
                        // A 2xx body that cannot be read or converted is reported as an error.
                        response.success = false;
                        response.status = -1;
                        text = e.toString();
                    }
                }
                if (!response.success) {
                    response.message = text == null || text.isEmpty() ? res.message() : text;
                }
                deliver(callback, response);
            }
        });
    }

    private void deliver(JsonCallback callback, ApiResponse<T> response) {
        try {
            if (response.success) {
                callback.onSuccess(response);
            } else if (response.status == 401) {
                callback.onUnAuth(response);
            } else {
                callback.onError(response);
            }
        } catch (RuntimeException e) {
            // A caller's exception would otherwise end the app from OkHttp's thread.
            Log.e(TAG, mUrl, e);
        }
    }
}
