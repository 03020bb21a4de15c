/*
 * Describes one icon entry of the UI: its name, two int drawable values, a position, an optional
 * id from the local database, and either a page string or a tab id as its target. Constructors
 * come in pairs, one taking a page and one taking a tabId, with variants that add addedType and
 * id. Whatever a constructor omits stays at its default of 0 or null. Two groups of int constants,
 * page types and added states, name values that callers can store in the int fields.
 */
package com.sh.satel.bean.uibean;

import java.io.Serializable;

public class IconBean implements Serializable {

    public static final int PAGE_TYPE_ACTIVITY = 1;
    public static final int PAGE_TYPE_MAIN_FRAGMENT = 2;
    public static final int PAGE_TYPE_BUTTON = 3;



    /**
     * ADDED_TYPE_STATICADD is 0, the default of an int field, so a bean built without an addedType
     * argument reads as STATICADD rather than ADDED or NOADDED.
     */
    public static final int ADDED_TYPE_STATICADD = 0;
    public static final int ADDED_TYPE_ADDED = 1;
    public static final int ADDED_TYPE_NOADDED = 2;


    /**
     * No check ties this value to the PAGE_TYPE_* constants; any int is stored as given.
     */
    private int type;

    /**
     * No constructor sets subName, so it is null until setSubName is called.
     */
    private String subName;
    private int position;

    public int getAddedType() {
        return addedType;
    }

    public void setAddedType(int addedType) {
        this.addedType = addedType;
    }

    /**
     * 表示是否已经被添加
     */
    private int addedType;

    private int tabId;

    /***
     * 本地database 中ID
     */
    private int id;

    private String name;

    private int iconDrawable;

    private int bgDrawable;

    /***
     * 跳转页面
     */
    private String page;

    public IconBean() {
    }

    /**
     * Page-target form: tabId is left at 0, and so is id, which only the two eight-argument
     * constructors set.
     */
    public IconBean(int type, String name, int iconDrawable, int bgDrawable, String page, int position) {
        this.type = type;
        this.name = name;
        this.iconDrawable = iconDrawable;
        this.bgDrawable = bgDrawable;
        this.page = page;
        this.position = position;
    }

    /**
     * Tab-target form: page stays null. The parameter lists differ only in String versus int for
     * the fifth argument, so passing an int there selects this overload.
     */
    public IconBean(int type, String name, int iconDrawable, int bgDrawable, int tabId, int position) {
        this.type = type;
        this.name = name;
        this.iconDrawable = iconDrawable;
        this.bgDrawable = bgDrawable;
        this.tabId = tabId;
        this.position = position;
    }

    public IconBean(int type, String name, int iconDrawable, int bgDrawable, String page, int position, int addedType) {
        this.type = type;
        this.name = name;
        this.iconDrawable = iconDrawable;
        this.bgDrawable = bgDrawable;
        this.page = page;
        this.position = position;
        this.addedType = addedType;
    }


    public IconBean(int type, String name, int iconDrawable, int bgDrawable, int tabId, int position, int addedType) {
        this.type = type;
        this.name = name;
        this.iconDrawable = iconDrawable;
        this.bgDrawable = bgDrawable;
        this.tabId = tabId;
        this.position = position;
        this.addedType = addedType;
    }

    /**
     * Used when the entry already has a local database id; the overloads without id leave it at 0.
     */
    public IconBean(int id, int type, String name, int iconDrawable, int bgDrawable, String page, int position, int addedType) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.iconDrawable = iconDrawable;
        this.bgDrawable = bgDrawable;
        this.page = page;
        this.position = position;
        this.addedType = addedType;
    }


    public IconBean(int id, int type, String name, int iconDrawable, int bgDrawable, int tabId, int position, int addedType) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.iconDrawable = iconDrawable;
        this.bgDrawable = bgDrawable;
        this.tabId = tabId;
        this.position = position;
        this.addedType = addedType;
    }

    public int getTabId() {
        return tabId;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIconDrawable() {
        return iconDrawable;
    }

    public void setIconDrawable(int iconDrawable) {
        this.iconDrawable = iconDrawable;
    }

    public int getBgDrawable() {
        return bgDrawable;
    }

    public void setBgDrawable(int bgDrawable) {
        this.bgDrawable = bgDrawable;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
