/*
 * Carries app version, app id and channel strings. Instances are made only through
 * RequestHeadConfigBuilder, whose setters return the builder so calls can chain. build copies the
 * builder's current values into a new config that has no setters, so later builder changes leave
 * it untouched, and any field never set stays null.
 */
package com.vt.net_lib.config;

public class RequestHeadConfig {

    private String appVersion;
    private String appId;

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    private String channel;

    private  RequestHeadConfig(RequestHeadConfigBuilder builder){
        this.appId = builder.appId;
        this.appVersion = builder.appVersion;
        this.channel = builder.channel;
    }

    public static class RequestHeadConfigBuilder{

        private String appVersion;

        private String appId;

        private String channel;

        public RequestHeadConfig build(){
            return new RequestHeadConfig(this);
        }

        public RequestHeadConfigBuilder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public RequestHeadConfigBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public RequestHeadConfigBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }
    }



}
