package com.sh.satel.bean;

/**
 * Answer of GET /ota/launcher: where to download the start page image.
 */
public class LauncherBean {

    /**
     * 启动页图片地址，绝对地址或空
     */
    private String startpageurl;

    public String getStartpageurl() {
        return startpageurl;
    }

    public void setStartpageurl(String startpageurl) {
        this.startpageurl = startpageurl;
    }
}
