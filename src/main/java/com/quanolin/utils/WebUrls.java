package com.quanolin.utils;

/**
 * Addresses of the web pages the app opens (policies, user agreement, help catalogue). They all
 * live under BASE_URL, the one place to point them at another host.
 */
public final class WebUrls {
    public static final String BASE_URL = "http://127.0.0.1:8080/";

    private WebUrls() {
    }

    public static String getPrivacyPolicyUrl() {
        return BASE_URL + "privacy-policy.html";
    }

    public static String getUserAgreementUrl() {
        return BASE_URL + "user-agreement.html";
    }

    public static String getCatalogUrl() {
        return BASE_URL + "catalog.html";
    }

    public static String getDreamPolicyUrl() {
        return BASE_URL + "dream-policy.html";
    }
}
