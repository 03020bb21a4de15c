package com.sh.satel.bean.setting;

/**
 * Setting type 9: the terminal language (1 = Chinese, otherwise English).
 * Stored as JSON in SysSettingBean.json.
 */
public class LangSetting {

    private int lang;

    public LangSetting() {
    }

    public LangSetting(int lang) {
        this.lang = lang;
    }

    public int getLang() {
        return lang;
    }

    public void setLang(int lang) {
        this.lang = lang;
    }
}
