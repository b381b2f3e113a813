/*
 * Defines a chat message content that carries an alarm time string, a ring mode and a message id,
 * registered under the "app:alarmmsg" tag as counted and persisted. It travels in two forms.
 * encode and the byte-array constructor use a UTF-8 JSON object built on the base class's fields,
 * while writeToParcel and the Parcel constructor copy the same fields between components. New
 * messages are made with obtain.
 */
package com.quanolin.secretTalk.msg;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:alarmmsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class AlarmCardMessage extends MessageContent {
    private String time;
    /**
     * Defaults to the creation time in milliseconds as text. A decoded message replaces it with
     * the id that was sent, when the JSON has that key, so both sides refer to the card by the
     * same msgId.
     */
    private String msgId = String.valueOf(System.currentTimeMillis());
    private int mode;

    private AlarmCardMessage() {
    }

    public static AlarmCardMessage obtain(String time, int mode) {
        AlarmCardMessage messageContent = new AlarmCardMessage();
        messageContent.time = time;
        messageContent.mode = mode;
        return messageContent;
    }

    @Override
    public byte[] encode() {
        // Starts from the base class JSON so its shared fields travel with the alarm fields; if a
        // put fails, the exception is ignored and encoding goes on.
        JSONObject jsonObject = super.getBaseJsonObject();

        try {
            jsonObject.put("time", time);
            jsonObject.put("mode", mode);
            jsonObject.put("msgId", msgId);
        } catch (JSONException e) {
        }

        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        // Reached only if UTF-8 encoding throws.
        return null;
    }

    public int getMode() {
        return mode;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getTime() {
        return time;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public static final Creator<AlarmCardMessage> CREATOR = new Creator<AlarmCardMessage>() {

        @Override
        public AlarmCardMessage createFromParcel(Parcel source) {
            return new AlarmCardMessage(source);
        }

        @Override
        public AlarmCardMessage[] newArray(int size) {
            return new AlarmCardMessage[size];
        }
    };

    /**
     * Null data or bad JSON leaves a message with a fresh default msgId and no time. Each field is
     * set only when its key is present.
     */
    public AlarmCardMessage(byte[] data) {

        if (data == null) {
            return;
        }

        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {

        }
        if (jsonStr == null)
            return;

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            super.parseBaseJsonObject(jsonObject);

            if (jsonObject.has("time"))
                setTime(jsonObject.optString("time"));
            if (jsonObject.has("mode"))
                setMode(jsonObject.optInt("mode"));
            if (jsonObject.has("msgId"))
                setMsgId(jsonObject.optString("msgId"));
        } catch (JSONException e) {
        }

    }

    /**
     * Reads in exactly the order writeToParcel writes: base info, time, mode, then msgId.
     */
    public AlarmCardMessage(Parcel in) {
        super.readFromBaseInfoParcel(in);
        setTime(ParcelUtils.readFromParcel(in));
        setMode(ParcelUtils.readIntFromParcel(in));
        setMsgId(ParcelUtils.readFromParcel(in));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        super.writeToBaseInfoParcel(dest);
        ParcelUtils.writeToParcel(dest, time);
        ParcelUtils.writeToParcel(dest, mode);
        ParcelUtils.writeToParcel(dest, msgId);
    }
}
