/*
 * Pairs one MonthlyTrainSummary with a list of KegelTrainDetailsEntity records. The class has no
 * parcel support and no @SerializedName, so the Gson instance's field naming policy decides the
 * JSON keys for summary and details.
 */
package com.quanolin.drkegel.report.entity;

import java.util.List;

public class KegelTrainReportData {

    private MonthlyTrainSummary summary;
    private List<KegelTrainDetailsEntity> details;




    public List<KegelTrainDetailsEntity> getDetails() {
        return details;
    }

    public MonthlyTrainSummary getSummary() {
        return summary;
    }

    public void setDetails(List<KegelTrainDetailsEntity> details) {
        this.details = details;
    }

    public void setSummary(MonthlyTrainSummary summary) {
        this.summary = summary;
    }
}
