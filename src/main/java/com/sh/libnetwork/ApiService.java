package com.sh.libnetwork;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * @Desc 网络请求入口. init once with the base URL; the factories take a path (joined to the base
 * URL) or an absolute URL.
 */
public class ApiService {
    static final OkHttpClient sOkHttpClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();
    static String sBaseUrl = "";
    static Convert sConvert = new JsonConvert();

    /**
     * @param convert turns response text into the callback's type; null means JsonConvert
     */
    public static void init(String baseUrl, Convert convert) {
        sBaseUrl = baseUrl;
        sConvert = convert == null ? new JsonConvert() : convert;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostJsonRequest<T> postJson(String url, Object body) {
        return new PostJsonRequest<>(url, body);
    }

    public static <T> PutRequest<T> putRequest(String url, Object body) {
        return new PutRequest<>(url, body);
    }

    public static <T> DeleteRequest<T> delete(String url, Object body) {
        return new DeleteRequest<>(url, body);
    }

    public static <T> FileUploadRequest<T> fileUploadRequest(String url, String filePath) {
        return new FileUploadRequest<>(url, filePath);
    }
}
