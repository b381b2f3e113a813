package com.quanolin.dream.bean;

/**
 * The toy's answer to a dream programme sent to it: {"setVelsaren":false,"message":"..."}.
 */
public class VelsarenAlarmData {
    private boolean setVelsaren;
    private String message;

    public boolean isSetVelsaren() { return setVelsaren; }
    public String getMessage() { return message; }
}
