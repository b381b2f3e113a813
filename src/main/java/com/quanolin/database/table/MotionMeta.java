/*
 * Keeps posture data and chart data as two strings and writes them as one JSON object string.
 */
package com.quanolin.database.table;

import org.json.JSONException;
import org.json.JSONObject;

public class MotionMeta {
	private String chartData;
	private String postureData;

	/**
	 * Takes postureData first, the reverse of the field order.
	 */
	public MotionMeta(String postureData, String chartData) {
		super();
		this.postureData = postureData;
		this.chartData = chartData;
	}

	public String getChartData() {
		return chartData;
	}

	public String getPostureData() {
		return postureData;
	}

	public void setChartData(String chartData) {
		this.chartData = chartData;
	}

	public void setPostureData(String postureData) {
		this.postureData = postureData;
	}

	public String tojSONString() {
		JSONObject object = new JSONObject();
		try {
			// Android's JSONObject.put removes the key for a null value, so an unset field is left
			// out of the string.
			object.put("postureData", postureData);
			object.put("chartData", chartData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}
}
