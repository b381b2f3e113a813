/*
 * Envelope for dream service responses that carries a string code, a message and a typed payload.
 * Gson fills fields by name, so the payload must arrive under the JSON key details even though its
 * getter is getData. The Parcel support writes and reads only code, so msg and details are lost
 * whenever an instance passes through a Parcel.
 */
package com.quanolin.http.dream;

import android.os.Parcel;
import android.os.Parcelable;

public class DreamResponse<T> implements Parcelable {

    /**
     * Kept as a String because DreamResponseConverter treats only the exact text "0" as success.
     */
    private String code;
    private T details;
    private String msg;

    public DreamResponse() {
    }

    public String getCode() {
        return code;
    }

    public T getData() {
        return details;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDetails(T details) {
        this.details = details;
    }

    public void setMsg(String msg) {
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
     * Must read back exactly the fields writeToParcel wrote, in the same order; adding a parcelled
     * field means changing both methods.
     */
    protected DreamResponse(Parcel in) {
        this.code = in.readString();
    }

    /**
     * Raw-typed creator, so an instance restored from a Parcel carries no payload type and a null
     * details.
     */
    public static final Parcelable.Creator<DreamResponse> CREATOR = new Parcelable.Creator<DreamResponse>() {
        @Override
        public DreamResponse createFromParcel(Parcel source) {
            return new DreamResponse(source);
        }

        @Override
        public DreamResponse[] newArray(int size) {
            return new DreamResponse[size];
        }
    };
}
