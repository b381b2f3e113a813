/*
 * Gson target for the data payload of a sensor frame: the adjusted average, the combined, left and
 * right pressure values, and the raw left and right readings. @Keep protects the class from
 * shrinking, and SerializedName fixes the JSON keys, so adjustedValueBoth is read from the key
 * adjustedBoth.
 */
package com.quanolin.drkegel.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class KegelDtosSensorValueBean {

    /**
     * A key missing from a frame leaves its field at the initializer, 0 or 0f, because Gson runs
     * the implicit no-argument constructor.
     */
    @SerializedName("adjustedBoth")
    float adjustedValueBoth = 0f;//修正后平均压力值
    @SerializedName("both")
    int both = 0;//双传感器压力值
    @SerializedName("rawLeft")
    int rawLeft = 0;//左传感器原始数据
    @SerializedName("left")
    int left = 0;//左传感器值
    @SerializedName("rawRight")
    int rawRight = 0;//右传感器原始数据
    @SerializedName("right")
    int right = 0;//右传感器值

    public float getAdjustedValueBoth() {
        return adjustedValueBoth;
    }

    public int getBoth() {
        return both;
    }

    public int getLeft() {
        return left;
    }

    public int getRawLeft() {
        return rawLeft;
    }

    public int getRawRight() {
        return rawRight;
    }

    public int getRight() {
        return right;
    }

    public void setAdjustedValueBoth(float adjustedValueBoth) {
        this.adjustedValueBoth = adjustedValueBoth;
    }

    public void setBoth(int both) {
        this.both = both;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setRawLeft(int rawLeft) {
        this.rawLeft = rawLeft;
    }

    public void setRawRight(int rawRight) {
        this.rawRight = rawRight;
    }

    public void setRight(int right) {
        this.right = right;
    }
}
