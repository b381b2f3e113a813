/*
 * Mutable holder for one training record: title, description, date text, a completion flag, time,
 * count and level. It has only plain getters and setters, with no checks or conversions.
 */
package com.quanolin.drkegel.models;

public class KegelRecord  {

    private String desc;

    private String title;

    /**
     * Kept as free text; no format is parsed or checked here.
     */
    private String date;

    private boolean completed;

    private int time;

    private int count;

    private int level;
    /**
     * Leaves the strings null, the numbers 0 and completed false until the setters are called.
     */
    public KegelRecord() {

    }

    public String getDesc() {
        return desc;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public int getTime() {
        return time;
    }

    public int getCount () {
        return count;
    }

    public int getLevel() {
        return level;
    }

    public boolean isCompleted() {
        return completed;
    }


    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
