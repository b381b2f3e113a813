/*
 * Unchecked exception whose message and errCode both hold the server error code.
 */
package com.quanolin.http;

public class ResultException extends RuntimeException{
    private String errCode;
    public ResultException(String errCode) {
        super(errCode);
        this.errCode=errCode;
    }

    public String getErrCode() {
        return errCode;
    }
}
