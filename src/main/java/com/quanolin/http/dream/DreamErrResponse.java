/*
 * Plain holder pairing an integer error code with a message, with a toString for logging. Until
 * the fields are set, code is 0 and msg is null.
 */
package com.quanolin.http.dream;

public class DreamErrResponse {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "DreamErrResponse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
