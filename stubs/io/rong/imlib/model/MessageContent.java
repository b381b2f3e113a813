/*
 * Stand-in for the IM SDK (io.rong, not served): a message's content. A content travels as the
 * bytes of encode() and is rebuilt on the receiving side through its (byte[]) constructor, so the
 * two users of a conversation exchange real encoded payloads.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public abstract class MessageContent implements Parcelable {
    private String extra;

    public abstract byte[] encode();

    protected JSONObject getBaseJsonObject() {
        JSONObject json = new JSONObject();
        try {
            if (extra != null) json.put("extra", extra);
        } catch (org.json.JSONException ignored) {
        }
        return json;
    }

    protected void parseBaseJsonObject(JSONObject json) {
        extra = json.optString("extra", null);
    }

    protected void writeToBaseInfoParcel(Parcel dest) {
        dest.writeString(extra);
    }

    protected void readFromBaseInfoParcel(Parcel in) {
        extra = in.readString();
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
