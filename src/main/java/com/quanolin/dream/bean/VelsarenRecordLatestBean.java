/*
 * Wraps the single latest record; record stays null when the reply carries none.
 */
package com.quanolin.dream.bean;

/**
 * The user's latest dream record.
 */
public class VelsarenRecordLatestBean {
    private DreamDetailBean record;

    public DreamDetailBean getRecord() {
        return record;
    }

    public void setRecord(DreamDetailBean record) {
        this.record = record;
    }
}
