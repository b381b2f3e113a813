package com.quanolin.utils;

/**
 * Addresses of the web pages the app opens (policies, user agreement, help catalogue). They all
 * live on the website host.
 */
public final class WebUrls {

    private WebUrls() {
    }

    private static String base() {
        return ServerUrls.under(com.vt.net_lib.base.ServerUrls.instance.getWebsiteUrl(), "");
    }

    public static String getPrivacyPolicyUrl() {
        return base() + "privacy-policy.html";
    }

    public static String getUserAgreementUrl() {
        return base() + "user-agreement.html";
    }

    public static String getCatalogUrl() {
        return base() + "catalog.html";
    }

    public static String getDreamPolicyUrl() {
        return base() + "dream-policy.html";
    }
}
