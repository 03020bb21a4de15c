/*
 * Builds a multipart form POST to the stored URL carrying one file, read from the given path, as
 * raw octet-stream data.
 */
package com.sh.libnetwork;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FileUploadRequest<T> extends Request<T, FileUploadRequest> {

    public FileUploadRequest(String url, String filepath1) {
        super(url);
        this.filepath=filepath1;
    }

    private String filepath;
    @Override
    protected okhttp3.Request generateRequest(okhttp3.Request.Builder builder) {

        File file = new File(filepath);

        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);

        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("avatarFile", file.getName(), fileBody) // 添加参数
                .build();

        return builder.url(mUrl).post(multipartBody).build();
    }
}
