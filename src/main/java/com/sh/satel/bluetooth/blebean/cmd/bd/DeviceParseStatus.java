/*
 * Holds one int status code for each of five device modules, rdss, rdssIc, rnss, ble and sim4g,
 * where STATUS_ERR (0) marks a parameter parse error and STATUS_NORMAL (1) a normal state. The
 * constructor fills all five at once and each setter changes one, with no check that a value is
 * one of the two codes.
 */
package com.sh.satel.bluetooth.blebean.cmd.bd;

public class DeviceParseStatus {

    //参数解析异常
    public final static int STATUS_ERR = 0;
    // 正常
    public final static int STATUS_NORMAL = 1;

    // 双模
    private int rdss;

    private int rdssIc;

    //定位
    private int rnss;

    // 蓝牙
    private int ble;

    // 4g
    private int sim4g;

    /**
     * Arguments follow field order; all five are ints, so swapping two still compiles.
     */
    public DeviceParseStatus(int rdss, int rdssIc, int rnss, int ble, int sim4g) {
        this.rdss = rdss;
        this.rdssIc = rdssIc;
        this.rnss = rnss;
        this.ble = ble;
        this.sim4g = sim4g;
    }

    public int getRdss() {
        return rdss;
    }

    public void setRdss(int rdss) {
        this.rdss = rdss;
    }

    public int getRdssIc() {
        return rdssIc;
    }

    public void setRdssIc(int rdssIc) {
        this.rdssIc = rdssIc;
    }

    public int getRnss() {
        return rnss;
    }

    public void setRnss(int rnss) {
        this.rnss = rnss;
    }

    public int getBle() {
        return ble;
    }

    public void setBle(int ble) {
        this.ble = ble;
    }

    public int getSim4g() {
        return sim4g;
    }

    public void setSim4g(int sim4g) {
        this.sim4g = sim4g;
    }

    @Override
    public String toString() {
        return "DeviceParseStatus{" +
                "rdss=" + rdss +
                ", rdssIc=" + rdssIc +
                ", rnss=" + rnss +
                ", ble=" + ble +
                ", sim4g=" + sim4g +
                '}';
    }
}
