package com.sh.satel.bean;

/**
 * Licence of the image and voice codecs (GET /app/compressLicense/get/android), kept as JSON
 * under the tag / key "compressLicense".
 */
public class CompressLicense {

    /**
     * 图像授权码：逗号分隔的十进制数
     */
    private String licensePic;

    /**
     * 语音授权码：逗号分隔的 0x 十六进制数
     */
    private String licenseAudio;

    /**
     * 到期时间，毫秒时间戳
     */
    private long endTime;

    public String getLicensePic() {
        return licensePic;
    }

    public void setLicensePic(String licensePic) {
        this.licensePic = licensePic;
    }

    public String getLicenseAudio() {
        return licenseAudio;
    }

    public void setLicenseAudio(String licenseAudio) {
        this.licenseAudio = licenseAudio;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
