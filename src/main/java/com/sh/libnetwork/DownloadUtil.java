/*
 * Downloads a URL into a file using one OkHttpClient held by a lazily created shared instance.
 * download enqueues a GET, so the listener methods run on OkHttp's background thread, not the
 * caller's. The response is copied in 2 KB chunks into the target directory, which is created if
 * missing, with percent progress reported along the way, and then success is reported with the
 * file. A network failure, a non-success status or any error while writing goes to
 * onDownloadFailed instead. Both streams are closed in every case.
 */
package com.sh.libnetwork;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * 文件下载工具类
 */
public class DownloadUtil {

    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * @param url              下载连接
     * @param destFileDir      下载存储目录
     * @param destFileName     下载文件名称
     * @param onDownloadListener 下载回调
     */
    public void download(final String url, final String destFileDir, final String destFileName, final OnDownloadListener onDownloadListener) {
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onDownloadListener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                File fileDir = new File(destFileDir);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                File file = new File(fileDir, destFileName);
                try {
                    is = response.body().byteStream();
                    // A non-success status is thrown so it reaches onDownloadFailed before any
                    // file is opened; the stream taken above is still closed in the finally block.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected HTTP code " + response.code());
                    }
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // If the length is unknown (-1) or 0, no progress is reported.
                        if (total > 0) {
                            // Example: 1024 of 4096 bytes gives 25. The float division keeps the
                            // ratio from truncating to 0 before the multiply.
                            int progress = (int) (sum * 1.0f / total * 100);
                            onDownloadListener.onDownloading(progress);
                        }
                    }
                    fos.flush();
                    // Success is reported after the flush, while the output stream stays open
                    // until the finally block.
                    onDownloadListener.onDownloadSuccess(file);
                } catch (Exception e) {
                    onDownloadListener.onDownloadFailed(e);
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * @param progress 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(Exception e);
    }
}
