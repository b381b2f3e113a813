/*
 * Maps one row of the record table: a training time and a date string, keyed by the uuuId kept in
 * EntityBase, with save and a JSON string form.
 */
package com.quanolin.database.table;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.quanolin.database.DatabaseHelper;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import app.error.AppSubException;

@Table(name = "record")
public class Record extends EntityBase implements Serializable {
	private static final long serialVersionUID = 4010655201734982631L;
	@Column(column = "trainingTime")
	private String trainingTime;
	@Column(column = "dateTime")
	private String dateTime;

	public Record() {
	}

	public Record(String uuuId, String trainingTime, String dateTime) {
		setUuuId(uuuId);
		this.trainingTime = trainingTime;
		this.dateTime = dateTime;
	}

	public String getDateTime() {
		return dateTime;
	}

	public String getTrainingTime() {
		return trainingTime;
	}

	/**
	 * Failures from DatabaseHelper.save are printed and swallowed, so the caller cannot tell
	 * whether the row was written; isSync is passed through unchanged.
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

	public void setTrainingTime(String trainingTime) {
		this.trainingTime = trainingTime;
	}

	/**
	 * Fields are written as stored. A null one is left out, since Android's JSONObject.put drops a
	 * null value.
	 */
	public String toJSONString() {
		JSONObject object = new JSONObject();
		try {
			object.put("uuuId", getUuuId());
			object.put("trainingTime", trainingTime);
			object.put("dateTime", dateTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}
}
