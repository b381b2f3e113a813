/*
 * Maps the userinfo table, one row per user keyed by uuuId, with profile fields that start at
 * fixed defaults. saveOrUpdate writes the row through the DatabaseHelper singleton, inserting or
 * updating as needed. When asked, it also queues a SyncDataBean under category userinfo that
 * carries this object's full JSON string.
 */
package com.quanolin.database.table;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.quanolin.database.DatabaseHelper;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import app.error.AppSubException;

@Table(name = "userinfo")
public class UserInfo implements Serializable {
	private static final String TAG = "UserInfo";
	private static final long serialVersionUID = 166545079023150810L;
	/**
	 * Because of NoAutoIncrement, the key is assigned by the caller rather than generated;
	 * saveOrUpdate looks the row up by this value.
	 */
	@Column(column = "uuuId")
	@Id
	@NoAutoIncrement
	private String uuuId = "";
	@Column(column = "nick")
	private String nick = "Anonymous";

	@Column(column = "birth")
	private String birth = "-1";
	@Column(column = "gender")
	private String gender = "1";
	@Column(column = "height")
	private String height = "0";

	@Column(column = "metaData")
	private String metaData;

	@Column(column = "hasDevice")
	private boolean hasDevice = false;
	@Column(column = "dateTime")
	private String dateTime = "";

	public UserInfo() {
	}

	public String getBirth() {
		return birth;
	}

	public String getDateTime() {
		return dateTime;
	}

	public String getGender() {
		return gender;
	}

	public String getHeight() {
		return height;
	}

	public String getMetaData() {
		return metaData;
	}

	public String getNick() {
		return nick;
	}

	public String getUuuId() {
		return uuuId;
	}

	public boolean isHasDevice() {
		return hasDevice;
	}

	/**
	 * Whether a row for uuuId already exists decides between insert and update. The local write
	 * happens either way; isSync decides whether listeners are told and whether a sync entry is
	 * queued.
	 */
	public void saveOrUpdate(boolean isSync) {
		DatabaseHelper helper = DatabaseHelper.getInstance();
		try {
			// A null lookup means there is no row yet, so the entry is queued with opType "C". An
			// existing row gets an update matched on uuuId and opType "U".
			if (helper.getUserInfoByUuuId(getUuuId()) == null) {
				helper.save(this, isSync);
				if (isSync) {
					// The content is this object's whole JSON string at the moment of saving, and
					// SyncDataBean.save stores the entry with isSync false.
					new SyncDataBean(getUuuId(), "userinfo", "C", tojSONString()).save();
				}
			} else {
				helper.update(this,WhereBuilder.b("uuuId", "=", getUuuId()),isSync);
				if (isSync) {
					new SyncDataBean(getUuuId(), "userinfo", "U", tojSONString()).save();
				}
			}
		} catch (AppSubException e) {
			// If the helper throws, the sync entry is not queued, because it is created only after
			// the write returns.
			e.printStackTrace();
		}
	}

	public void setBirth(String birth) {

		this.birth = birth;

	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setHasDevice(boolean hasDevice) {
		this.hasDevice = hasDevice;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setMetaData(String metaData) {
		this.metaData = metaData;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setUuuId(String uuuId) {
		this.uuuId = uuuId;
	}

	public String tojSONString() {
		JSONObject object = new JSONObject();
		try {
			object.put("uuuId", uuuId);
			object.put("nick", nick);
			object.put("birth", birth);
			object.put("gender", gender);
			object.put("height", height);
			object.put("metaData", metaData);
			object.put("hasDevice", hasDevice);
			object.put("dateTime", dateTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}
}
