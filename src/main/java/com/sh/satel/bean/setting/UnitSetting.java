package com.sh.satel.bean.setting;

/**
 * Setting type 10: the unit of the terminal (the tag of the checked radio button, 1 = rb_hs).
 * Stored as JSON in SysSettingBean.json.
 */
public class UnitSetting {

    private int unit;

    public UnitSetting() {
    }

    public UnitSetting(int unit) {
        this.unit = unit;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }
}
