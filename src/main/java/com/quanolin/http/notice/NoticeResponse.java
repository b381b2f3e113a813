/*
 * Envelope for notice responses that holds a string code and a typed payload stored in msg, so the
 * payload must arrive under the JSON key msg. The Parcel support carries only code, so msg is
 * dropped when an instance passes through a Parcel. CREATOR rebuilds a raw NoticeResponse with no
 * payload.
 */
package com.quanolin.http.notice;

import android.os.Parcel;
import android.os.Parcelable;

public class NoticeResponse<T> implements Parcelable {

    private String code;
    private T msg;

    public NoticeResponse() {
    }

    public String getCode() {
        return code;
    }

    public T getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(T msg) {
        this.msg = msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
    }

    /**
     * Reads fields in the same order writeToParcel writes them; both methods must change together.
     */
    protected NoticeResponse(Parcel in) {
        this.code = in.readString();
    }

    public static final Parcelable.Creator<NoticeResponse> CREATOR = new Parcelable.Creator<NoticeResponse>() {
        @Override
        public NoticeResponse createFromParcel(Parcel source) {
            return new NoticeResponse(source);
        }

        @Override
        public NoticeResponse[] newArray(int size) {
            return new NoticeResponse[size];
        }
    };
}
