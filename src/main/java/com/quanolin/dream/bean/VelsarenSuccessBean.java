package com.quanolin.dream.bean;

import com.google.gson.annotations.SerializedName;

/**
 * How often a dream version succeeded (0..1).
 */
public class VelsarenSuccessBean {
    @SerializedName("success_rate")
    private double successRate;

    public double getSuccessRate() {
        return successRate;
    }

    public void setSuccessRate(double successRate) {
        this.successRate = successRate;
    }
}
