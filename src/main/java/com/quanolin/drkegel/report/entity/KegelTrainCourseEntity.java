/*
 * Holds a user's course progress as Gson fills it from JSON: each int field is bound to a
 * snake_case key by @SerializedName and has one getter and one setter. Keys missing from the JSON
 * leave their fields at 0.
 */
package com.quanolin.drkegel.report.entity;

import com.google.gson.annotations.SerializedName;

public class KegelTrainCourseEntity {
    @SerializedName("course_finish")
    private int courseFinish;

    @SerializedName("current_level")
    private int currentLevel;

    @SerializedName("max_level")
    private int maxLevel;

    public int getCSeq() {
        return cSeq;
    }

    public int getCourseFinish() {
        return courseFinish;
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    /**
     * Declared below the getters, but field order has no effect on how Gson maps c_seq.
     */
    @SerializedName("c_seq")
    private int cSeq;

    public void setCSeq(int cSeq) {
        this.cSeq = cSeq;
    }


    public void setCourseFinish(int courseFinish) {
        this.courseFinish = courseFinish;
    }

    public void setCurrentLevel(int currentLevel) {
        this.currentLevel = currentLevel;
    }

    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }
}
