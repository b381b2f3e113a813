/*
 * Keeps a single process-wide Friend that stores one friend's profile, an alarm-support flag and a
 * connection flag. Setters return this so calls can be chained. setInfo overwrites every field
 * from another Friend, and toJsonString renders the current fields as a JSON string.
 */
package com.quanolin.bean;

import androidx.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps this class and its members from being removed or renamed when the app is shrunk.
 */
@Keep
public class Friend {

	private static Friend instance;

	private String avatar;
	private String nick;
	private String uuuid;
	private int sb;
	private boolean isConn;

	private boolean supportAlarm;

	private Friend() {
	}

	/**
	 * Takes the lock on every call, even after the instance exists. Every caller gets the same
	 * object, so a change made anywhere is seen everywhere.
	 */
	public static Friend getInstance() {

		synchronized (Friend.class) {//同步锁，保证线程安全

			if (instance == null) {
				instance = new Friend();
			}
		}
		return instance;
	}


	public String getAvatar() {
		return avatar;
	}

	public String getNick() {
		return nick;
	}

	public int getSb() {
		return sb;
	}

	public String getUuuid() {
		return uuuid;
	}

	public boolean isConn() {
		return isConn;
	}

	public boolean isSupportAlarm() {
		return supportAlarm;
	}

	public Friend setAvatar(String avatar) {
		this.avatar = avatar;
		return this;
	}

	public Friend setConn(boolean conn) {
		isConn = conn;
		return this;
	}

	/**
	 * Copies all six fields one by one and throws NullPointerException if friend is null; passing
	 * the singleton to itself changes nothing.
	 */
	public void setInfo(Friend friend) {
		this.uuuid = friend.getUuuid();
		this.nick = friend.getNick();
		this.avatar = friend.getAvatar();
		this.supportAlarm = friend.isSupportAlarm();
		this.sb = friend.getSb();
		this.isConn = friend.isConn();
	}

	public Friend setNick(String nick) {
		this.nick = nick;
		return this;
	}

	public Friend setSb(int sb) {
		this.sb = sb;
		return this;
	}

	public Friend setSupportAlarm(boolean supportAlarm) {
		this.supportAlarm = supportAlarm;
		return this;
	}

	public Friend setUuuid(String uuuid) {
		this.uuuid = uuuid;
		return this;
	}

	/**
	 * The JSON keys match the field names. With org.json, putting a null value removes the key, so
	 * a null nick leaves out "nick" entirely. If a put throws, the remaining keys are skipped and
	 * the partial object is still returned.
	 */
	public String toJsonString() {
		JSONObject object = new JSONObject();
		try {
			object.put("uuuid", uuuid);
			object.put("nick", nick);
			object.put("avatar", avatar);
			object.put("supportAlarm", supportAlarm);
			object.put("sb", sb);
			object.put("isConn", isConn);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}
}
