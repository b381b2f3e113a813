/*
 * Maps one row of the syncdata table: an entry holding a category, an operation type and a JSON
 * content string for a given uuuid. The four-argument constructor stamps the creation time. save
 * stores the entry with isSync false, and tojSON gives the form that SyncDataListBean packs into
 * arrays.
 */
package com.quanolin.database.table;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.quanolin.database.DatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.error.AppSubException;

@Table(name = "syncdata")
public class SyncDataBean {
	@Column(column = "content")
	public String content;
	@Column(column = "createTime")
	private String createTime;
	@Column(column = "id")
	@Id
	public int id;
	@Column(column = "category")
	private String category;
	@Column(column = "opType")
	private String opType;
	@Column(column = "uuuid")
	private String uuuid;
	private int svrSeq;
	private int version;
	public SyncDataBean() {
	}

	public SyncDataBean(String uuuid, String category, String opType, String content) {
		this.uuuid = uuuid;
		this.category = category;
		this.opType = opType;
		this.content = content;
		// Formatted at construction in the device's default time zone, so a local time of 2:05:09
		// pm ends in 14:05:09. The no-argument constructor leaves createTime null.
		this.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public String getCategory() {
		return category;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getOpType() {
		return opType;
	}

	public int getSvrSeq() {
		return svrSeq;
	}

	public String getUuuid() {
		return uuuid;
	}

	public int getversion() {
		return version;
	}

	public void save() {
		DatabaseHelper helper = DatabaseHelper.getInstance();
		try {
			helper.save(this, false);
		} catch (AppSubException e) {
			e.printStackTrace();
		}
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setOpType(String opType) {
		this.opType = opType;
	}

	public void setSvrSeq(int svrSeq) {
		this.svrSeq = svrSeq;
	}

	public void setUuuid(String uuuid) {
		this.uuuid = uuuid;
	}

	public void setversion(int version) {
		this.version = version;
	}

	/**
	 * Only content, createTime and opType are written; uuuid, category, id, svrSeq and version are
	 * left out.
	 */
	public JSONObject tojSON() {
		JSONObject object = new JSONObject();
		try {
			object.put("content", content);
			object.put("createTime", createTime);
			object.put("opType", opType);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return object;
	}
}
