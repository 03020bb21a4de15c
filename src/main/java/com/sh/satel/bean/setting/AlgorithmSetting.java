package com.sh.satel.bean.setting;

/**
 * Setting type 1: the image algorithm (1 = own, 2 = third party).
 * Stored as JSON in SysSettingBean.json.
 */
public class AlgorithmSetting {

    private int algorithm;

    public AlgorithmSetting() {
    }

    public AlgorithmSetting(int algorithm) {
        this.algorithm = algorithm;
    }

    public int getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(int algorithm) {
        this.algorithm = algorithm;
    }
}
