/*
 * Mutable model for one course card: id, name, description, drawable icon, enabled state and a
 * free-form extra string. There is no no-argument constructor, so every value is supplied at
 * construction and changed later through setters.
 */
package com.quanolin.drkegel.bean;

import androidx.annotation.DrawableRes;

public class CourseCardBean {

    private int id;
    private String name;
    private String description;
    @DrawableRes
    private int iconRes;
    private boolean enabled;
    private String extra;

    /**
     * Argument order puts iconRes before description, unlike the field order. Name, description
     * and extra are all Strings, so mixing up those three compiles without complaint.
     */
    public CourseCardBean(int id, String name, int iconRes, String description, boolean enabled, String extra) {
        this.id = id;
        this.name = name;
        this.iconRes = iconRes;
        this.description = description;
        this.enabled = enabled;
        this.extra = extra;
    }

    public String getDescription() {
        return description;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getExtra() {
        return extra;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(int id) {
        this.id = id;
    }
}
