/*
 * Generic envelope with a success string and a result; ResponseBodyConverter reads success to
 * accept or reject a body. A Parcel round trip keeps only success, leaving result null.
 */
package com.quanolin.http;

import android.os.Parcel;
import android.os.Parcelable;

public class ResultResponse<T> implements Parcelable {

    private String success;
    private T result;
    public T getResult() {
        return result;
    }

    public String getSuccess() {
        return success;
    }


    public void setResult(T result) {
        this.result = result;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.success);
    }

    /**
     * The only constructor, and it reads the Parcel.
     */
    protected ResultResponse(Parcel in) {
        this.success = in.readString();
    }

    public static final Creator<ResultResponse> CREATOR = new Creator<ResultResponse>() {
        @Override
        public ResultResponse createFromParcel(Parcel source) {
            return new ResultResponse(source);
        }

        @Override
        public ResultResponse[] newArray(int size) {
            return new ResultResponse[size];
        }
    };
}
