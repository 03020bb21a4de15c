package com.sh.satel.bean;

/**
 * A selectable text label of the SOS screen (accident kind or injury level).
 */
public class TxtLabel {

    /**
     * Boxed once here, so the same Integer is set as a view tag and compared by
     * reference later.
     */
    private Integer id;

    private String name;

    private boolean selected;

    public TxtLabel(int id, String name, boolean selected) {
        this.id = id;
        this.name = name;
        this.selected = selected;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }
}
