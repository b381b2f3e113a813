/*
 * Pairs a version number with a SyncDataListBean and writes both as one JSON string under the keys
 * Version and SyncData.
 */
package com.quanolin.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncDataResult {
	private SyncDataListBean SyncData;
	private int Version;

	public SyncDataListBean getSyncData() {
		return SyncData;
	}

	public int getVersion() {
		return Version;
	}

	public void setVersion(int version) {
		Version = version;
	}

	public void setsyncData(SyncDataListBean SyncData) {
		this.SyncData = SyncData;
	}

	public String toJsonString() {
		JSONObject object = new JSONObject();
		try {
			object.put("Version", Version);
			// A null SyncData throws NullPointerException here, outside the JSONException handler.
			object.put("SyncData", SyncData.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}
}
