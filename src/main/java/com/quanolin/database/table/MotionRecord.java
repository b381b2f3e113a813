/*
 * Maps one row of the motionrecord table: four measurement strings, a date and a JSON payload,
 * keyed by the uuuId kept in EntityBase. The four dura getters turn missing values into "0", while
 * toJSONString writes the raw fields, so the two can differ for the same record. save hands the
 * row to the DatabaseHelper singleton.
 */
package com.quanolin.database.table;

import android.text.TextUtils;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.quanolin.database.DatabaseHelper;

import org.json.JSONException;
import org.json.JSONObject;

import app.error.AppSubException;

@Table(name = "motionrecord")
public class MotionRecord extends EntityBase {
    @Column(column = "duraTime")
    private String duraTime;
    @Column(column = "duraCount")
    private String duraCount;
    @Column(column = "duraScore")
    private String duraScore;
    @Column(column = "duraCalorie")
    private String duraCalorie;
    @Column(column = "dateTime")
    private String dateTime;
    @Column(column = "jsonString")
    private String jsonString;

    public MotionRecord() {
    }

    /**
     * uuuId goes through EntityBase's setter; the other arguments are stored as given, with no
     * check for null or empty.
     */
    public MotionRecord(String uuuId, String duraTime, String duraCount, String duraScore, String duraCalorie,
            String dateTime, String jsonString) {
        setUuuId(uuuId);
        this.duraTime = duraTime;
        this.duraCount = duraCount;
        this.duraScore = duraScore;
        this.duraCalorie = duraCalorie;
        this.dateTime = dateTime;
        this.jsonString = jsonString;
    }

    /**
     * No default here, unlike the dura getters: a missing date comes back as null or empty.
     */
    public String getDateTime() {
        return dateTime;
    }

    public String getDuraCalorie() {
        // TextUtils.isEmpty is true for both null and "", so either gives "0", while a value such
        // as "12" is returned unchanged. The same rule holds for the other three dura getters.
        if (TextUtils.isEmpty(duraCalorie)) {
            return "0";
        }
        return duraCalorie;
    }

    public String getDuraCount() {
        if (TextUtils.isEmpty(duraCount)) {
            return "0";
        }
        return duraCount;
    }

    public String getDuraScore() {
        if (TextUtils.isEmpty(duraScore)) {
            return "0";
        }
        return duraScore;
    }

    public String getDuraTime() {
        if (TextUtils.isEmpty(duraTime)) {
            return "0";
        }
        return duraTime;
    }

    public String getJsonString() {
        return jsonString;
    }

    /**
     * An AppSubException is only printed, so the caller gets no sign of failure. isSync goes to
     * the helper unchanged.
     */
    public void save(boolean isSync) {
        DatabaseHelper helper = DatabaseHelper.getInstance();
        try {
            helper.save(this, isSync);
        } catch (AppSubException e) {
            e.printStackTrace();
        }
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setDuraCalorie(String duraCalorie) {
        this.duraCalorie = duraCalorie;
    }

    public void setDuraCount(String duraCount) {
        this.duraCount = duraCount;
    }

    public void setDuraScore(String duraScore) {
        this.duraScore = duraScore;
    }

    public void setDuraTime(String duraTime) {
        this.duraTime = duraTime;
    }

    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }

    public String toJSONString() {
        JSONObject object = new JSONObject();
        try {
            // Uses the raw fields, not the defaulting getters. With duraTime null, getDuraTime
            // returns "0", but the duraTime key is left out here, since Android's JSONObject.put
            // drops a null value.
            object.put("uuuId", getUuuId());
            object.put("duraTime", duraTime);
            object.put("duraCount", duraCount);
            object.put("duraScore", duraScore);
            object.put("duraCalorie", duraCalorie);
            object.put("dateTime", dateTime);
            object.put("jsonString", jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
