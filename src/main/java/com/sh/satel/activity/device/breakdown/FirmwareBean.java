/*
 * Plain holder for one firmware release: its version text, download address and file name. It has
 * private fields with matching getters and setters, and it does no checks of its own.
 */
package com.sh.satel.activity.device.breakdown;

/**
 * One firmware release of GET /ota/firmwarePage.
 */
public class FirmwareBean {

    /**
     * 版本号，可带前缀 v
     */
    private String version;

    /**
     * 固件下载地址（绝对地址）
     */
    private String fileUrl;

    /**
     * File name as the listing sends it. Nothing here compares it with the last part of fileUrl.
     */
    private String fileName;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
