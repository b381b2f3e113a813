/*
 * Mutable data holder for one playlist row: an id, display name, selection flag, duration and
 * color, all set by the constructor and changeable through setters.
 */
package com.quanolin.secretTalk;

public class PlayListItem {

    public PlayListItem(int id, String name, boolean selected, int duration,int color) {
        this.id = id;
        this.name = name;
        this.selected = selected;
        this.duration = duration;
        this.color = color;
    }

    private int id;
    private String name;
    private boolean selected;
    /**
     * PlayListAdapter hides the duration view when this is -1.
     */
    private int duration;
    /**
     * Used as a color int for the row's text, icon tint and selected background.
     */
    private int color;

    public int getDuration() {
        return duration;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public int getColor() {
        return color;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
