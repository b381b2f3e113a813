/*
 * Keeps one RequestHeadConfig in a static field; setConfig must run first, because getConfig
 * throws IllegalArgumentException while the field is null.
 */
package com.vt.net_lib.config;

public class RequestHeadConfigHolder {
    private static RequestHeadConfig config;
    public static RequestHeadConfig getConfig(){
        if (config==null){
            throw new IllegalArgumentException("you shoud init RequestHeadConfig");
        }
        return config;
    }

    public static void setConfig(RequestHeadConfig config) {
        RequestHeadConfigHolder.config = config;
    }
}
