package com.sh.satel.bean.setting;

/**
 * An on/off setting (setting types 2-7 and 11).
 * Stored as JSON in SysSettingBean.json.
 */
public class TrueOrFalseSetting {

    private boolean select;

    public TrueOrFalseSetting() {
    }

    public TrueOrFalseSetting(boolean select) {
        this.select = select;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
