/*
 * Holds one switch row: string resource ids for its title and description, its current checked
 * state, and the key that identifies the row to listeners.
 */
package com.quanolin.settings;

public class AppControlItem {
    private int titleRes;
    /**
     * 0 means no description is set on the row.
     */
    private int descRes;
    private boolean checked;
    private String key;

    public AppControlItem(int titleRes, int descRes, boolean checked, String key) {
        this.titleRes = titleRes;
        this.descRes = descRes;
        this.checked = checked;
        this.key = key;
    }

    public int getDescRes() {
        return descRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public String getKey() {
        return key;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setDescRes(int descRes) {
        this.descRes = descRes;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
