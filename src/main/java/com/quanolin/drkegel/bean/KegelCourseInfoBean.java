/*
 * Course state passed between Android components as a Parcelable. writeToParcel flattens the
 * fields, and the Parcel constructor, reached through CREATOR, rebuilds them by reading the same
 * sequence back. The no-argument constructor is for building an instance with setters; it leaves
 * levels and progress at 0 and both flags false.
 */
package com.quanolin.drkegel.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class KegelCourseInfoBean implements Parcelable {

    /**
     * 当前课程是否选中
     */
    private boolean isCurrentCourse;
    /**
     * 课程类型
     */
    private int courseType;
    /**
     * 课程图标
     */
    private int courseIconId;
    /**
     * 详情页面图标
     */
    private int courseDetailIconId;
    /**
     * 课程名称
     */
    private String courseName;
    /**
     * 课程描述
     */
    private String courseDesc;
    /**
     * 当前为第几级
     */
    private int currentLevel = 0;
    /**
     * 一共多少级
     */
    private int maxLevel = 0;
    /**
     * 进度条
     */
    private int currentProgress = 0;
    /**
     * 当前课程是否全部完成
     */
    private boolean isFinish;

    /**
     * The Android Parcel machinery looks up this field by name to recreate single instances and
     * typed arrays, so it must stay public, static and named CREATOR.
     */
    public static final Creator<KegelCourseInfoBean> CREATOR = new Creator<KegelCourseInfoBean>() {
        @Override
        public KegelCourseInfoBean createFromParcel(Parcel in) {
            return new KegelCourseInfoBean(in);
        }

        @Override
        public KegelCourseInfoBean[] newArray(int size) {
            return new KegelCourseInfoBean[size];
        }
    };

    public boolean isCurrentCourse() {
        return isCurrentCourse;
    }

    public void setCurrentCourse(boolean currentCourse) {
        isCurrentCourse = currentCourse;
    }

    public String getCourseDesc() {
        return courseDesc;
    }

    public void setCourseDesc(String courseDesc) {
        this.courseDesc = courseDesc;
    }

    public int getCourseDetailIconId() {
        return courseDetailIconId;
    }

    public void setCourseDetailIconId(int courseDetailIconId) {
        this.courseDetailIconId = courseDetailIconId;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public int getCourseIconId() {
        return courseIconId;
    }

    public void setCourseIconId(int courseIconId) {
        this.courseIconId = courseIconId;
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(int currentLevel) {
        this.currentLevel = currentLevel;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(courseType);
        dest.writeInt(courseIconId);
        dest.writeInt(courseDetailIconId);
        dest.writeString(courseName);
        dest.writeString(courseDesc);
        dest.writeInt(maxLevel);
        dest.writeInt(currentLevel);
        dest.writeInt(currentProgress);
        // Each boolean is stored as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isCurrentCourse ? 1 : 0));
        dest.writeByte((byte) (isFinish ? 1 : 0));
    }

    public KegelCourseInfoBean(Parcel in) {
        courseType = in.readInt();
        courseIconId = in.readInt();
        courseDetailIconId = in.readInt();
        courseName = in.readString();
        courseDesc = in.readString();
        maxLevel = in.readInt();
        currentLevel = in.readInt();
        currentProgress = in.readInt();
        // Any nonzero byte reads as true, so a written 1 comes back as true and a 0 as false.
        isCurrentCourse = in.readByte() != 0;
        isFinish = in.readByte() != 0;
    }

    public KegelCourseInfoBean() {
    }
}
