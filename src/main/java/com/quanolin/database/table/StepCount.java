/*
 * Maps one row of the stepCount table: a step count and a date, both strings, keyed by the uuuId
 * kept in EntityBase. save writes the row through the DatabaseHelper singleton, and toJSONString
 * gives a flat JSON object string of the three values.
 */
package com.quanolin.database.table;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.quanolin.database.DatabaseHelper;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import app.error.AppSubException;

@Table(name = "stepCount")
public class StepCount  extends EntityBase  implements Serializable{
	private static final long serialVersionUID = 4010655201734982631L;
	/**
	 * The count is kept as text, so any numeric check or sum is left to whoever reads this field.
	 */
	@Column(column = "stepCount")
	private String stepCount;
	@Column(column = "dateTime")
	private String dateTime;
	public StepCount() {}

	public StepCount(String uuuId, String stepCount, String dateTime) {
		setUuuId(uuuId);
		this.stepCount = stepCount;
		this.dateTime = dateTime;
	}
	public String getDateTime() {
		return dateTime;
	}
	public String getStepCount() {
		return stepCount;
	}

	/**
	 * An AppSubException is printed and swallowed, so the caller cannot tell the save failed.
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
	public void setStepCount(String stepCount) {
		this.stepCount = stepCount;
	}
	/**
	 * A null stepCount or dateTime drops that key from the output, since Android's JSONObject.put
	 * removes the key on null.
	 */
	public String toJSONString() {
		JSONObject object = new JSONObject();
		try {
			object.put("uuuId", getUuuId());
			object.put("stepCount", stepCount);
			object.put("dateTime", dateTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}
}
