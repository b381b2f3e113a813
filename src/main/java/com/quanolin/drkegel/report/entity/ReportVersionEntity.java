/*
 * Wraps the single int from JSON key version, which is 0 if that key is missing.
 */
package com.quanolin.drkegel.report.entity;

import com.google.gson.annotations.SerializedName;

public class ReportVersionEntity {

    @SerializedName("version")
    private int version;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
