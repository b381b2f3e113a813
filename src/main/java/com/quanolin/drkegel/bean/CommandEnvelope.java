/*
 * Generic JSON wrapper with a numeric cmd, a type string and a payload of type T. Gson can fill
 * data only when it is given the full parameterized type, as handleSensorData does with a
 * TypeToken.
 */
package com.quanolin.drkegel.bean;

import com.google.gson.annotations.SerializedName;

public class CommandEnvelope<T> {
    @SerializedName("cmd")
    private int cmd;

    @SerializedName("type")
    private String type;

    @SerializedName("data")
    private T data;

    public int getCmd() {
        return cmd;
    }

    public T getData() {
        return data;
    }

    public String getType() {
        return type;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setType(String type) {
        this.type = type;
    }
}
