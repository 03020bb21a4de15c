/*
 * Holds one app release as plain fields: version, download location, size and notes as text, plus
 * a force-upgrade flag. It is Serializable with no declared serialVersionUID, so the runtime
 * derives the id from the class shape, and any field change makes older serialized copies
 * unreadable.
 */
package com.sh.satel.bean;

import java.io.Serializable;

/**
 * One app release of GET /ota/appPage.
 */
public class UpdateApp implements Serializable {

    /**
     * 版本号，如 1.2.3
     */
    private String version;

    /**
     * 安装包地址，绝对地址或相对于 App.baseUrl
     */
    private String fileUrl;

    /**
     * 安装包大小，字节（数字文本）
     */
    private String fileSize;

    /**
     * 更新说明
     */
    private String remark;

    /**
     * 是否强制升级
     */
    private boolean compel;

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

    /**
     * Returned as text; a caller that needs a byte count must parse it and handle null or
     * non-numeric values itself.
     */
    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean getCompel() {
        return compel;
    }

    public void setCompel(boolean compel) {
        this.compel = compel;
    }
}
