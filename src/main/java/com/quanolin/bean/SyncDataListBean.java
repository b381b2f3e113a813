/*
 * Holds four lists of SyncDataBean entries grouped by category and turns each into a JSON array by
 * calling every entry's tojSON in list order. toJson, the form SyncDataResult embeds, includes
 * only the userinfo array; the motionrecord, record and stepcount arrays are built only when their
 * own methods are called. A list must be set before its method runs, since each method calls
 * size() on it.
 */
package com.quanolin.bean;

import com.quanolin.database.table.SyncDataBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncDataListBean {
	private List<SyncDataBean> motionrecord;
	private List<SyncDataBean> record;
	private List<SyncDataBean> stepcount;
	private List<SyncDataBean> userinfo;
	public List<SyncDataBean> getMotionrecord() {
		return motionrecord;
	}

	public List<SyncDataBean> getRecord() {
		return record;
	}

	public List<SyncDataBean> getStepcount() {
		return stepcount;
	}

	public List<SyncDataBean> getUserinfo() {
		return userinfo;
	}

	public JSONArray motionsensorbeanToJsonarray() {
		JSONArray array = new JSONArray();
		for (int i = 0; i < motionrecord.size(); i++) {
			array.put(motionrecord.get(i).tojSON());
		}
		return array;
	}

	public JSONArray recordsbeanToJson() {
		JSONArray array = new JSONArray();
		for (int i = 0; i < record.size(); i++) {
			array.put(record.get(i).tojSON());
		}
		return array;
	}

	public void setMotionrecord(List<SyncDataBean> motionrecord) {
        this.motionrecord = motionrecord;
    }

	public void setRecord(List<SyncDataBean> record) {
		this.record = record;
	}

	public void setStepcount(List<SyncDataBean> stepcount) {
		this.stepcount = stepcount;
	}

	public void setUserinfo(List<SyncDataBean> userinfo) {
		this.userinfo = userinfo;
	}

	public JSONArray stepcountbeanToJsonarray() {
		JSONArray array = new JSONArray();
		for (int i = 0; i < stepcount.size(); i++) {
			array.put(stepcount.get(i).tojSON());
		}
		return array;
	}
	
	public JSONObject toJson() {
		JSONObject object = new JSONObject();
		try {
			// An empty userinfo list gives an empty object with no userinfo key, not an empty
			// array. A null list throws NullPointerException, which the JSONException handler does
			// not catch.
			if (userinfo.size()>0){
				object.put("userinfo", userinfbeanToJsonarray());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	public JSONArray userinfbeanToJsonarray() {
		JSONArray array = new JSONArray();
		for (int i = 0; i < userinfo.size(); i++) {
			array.put(userinfo.get(i).tojSON());
		}
		return array;
	}
}
