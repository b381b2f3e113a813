package com.quanolin.http;

/**
 * A failed server reply: the error code the server names (e.g. USER_NOT_AUTH).
 */
public class ErrResponse {
    private String errcode;

    public String getErrcode() {
        return errcode;
    }
}
