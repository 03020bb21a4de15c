package com.sh.satel.bean;

/**
 * One satellite of a GSV sentence. Sorted by satellite number (the number is text such as "07";
 * a shorter text sorts first, equal lengths alphabetically, which is numeric order for digits).
 */
public class SatleBean implements Comparable<SatleBean> {

    /**
     * 1 = 北斗，2 = GPS
     */
    private int type;

    /**
     * 卫星编号
     */
    private String no;

    /**
     * 仰角，度；未知为 -1
     */
    private int elevation;

    /**
     * 方位角，度；未知为 -1
     */
    private int azimuth;

    /**
     * 信噪比，dB-Hz；无信号为 0
     */
    private int snr;

    /**
     * 解析时刻，毫秒
     */
    private long currentTime;

    public SatleBean(int type, String no, int elevation, int azimuth, int snr) {
        this.type = type;
        this.no = no;
        this.elevation = elevation;
        this.azimuth = azimuth;
        this.snr = snr;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNo() {
        return no;
    }

    public int getElevation() {
        return elevation;
    }

    public int getAzimuth() {
        return azimuth;
    }

    public int getSnr() {
        return snr;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    @Override
    public int compareTo(SatleBean other) {
        if (no.length() != other.no.length()) {
            return no.length() - other.no.length();
        }
        return no.compareTo(other.no);
    }
}
