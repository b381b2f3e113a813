package com.quanolin.share;

/**
 * The app ids of the third-party SDKs used for login and share.
 */
public class SocialManager {
    public static final Config CONFIG = new Config("YOUR_QQ_APP_ID", "YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");

    public static class Config {
        private final String qqId;
        private final String wxId;
        private final String wxSecret;

        public Config(String qqId, String wxId, String wxSecret) {
            this.qqId = qqId;
            this.wxId = wxId;
            this.wxSecret = wxSecret;
        }

        public String getQqId() {
            return qqId;
        }

        public String getWxId() {
            return wxId;
        }

        public String getWxSecret() {
            return wxSecret;
        }
    }
}
