package com.quanolin.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Addresses of the partner invitation link, the web games' room pages and the web games' TCP room
 * server. Each one is a setting in the "server_urls" preferences file; an unset key reads as its
 * default: the invitation on the website, the room pages on the game host.
 */
public final class ServerUrls {
    public static final String PREFS_NAME = "server_urls";
    public static final String KEY_SHARE_BASE_URL = "share_base_url";
    public static final String KEY_ROOM_BASE_URL = "room_base_url";
    public static final String KEY_GAME_SERVER_HOST = "game_server_host";
    public static final String KEY_GAME_SERVER_PORT = "game_server_port";

    private ServerUrls() {
    }

    private static SharedPreferences prefs() {
        return MainApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The path on a host, one slash between them. */
    public static String under(String host, String path) {
        return host.endsWith("/") ? host + path : host + "/" + path;
    }

    /** The invitation link: this plus the 5-digit room code, read back through its "invite" parameter. */
    public static String getShareBaseUrl() {
        return prefs().getString(KEY_SHARE_BASE_URL, under(com.vt.net_lib.base.ServerUrls.instance.getWebsiteUrl(), "invite?invite="));
    }

    private static String getRoomBaseUrl() {
        return prefs().getString(KEY_ROOM_BASE_URL, under(com.vt.net_lib.base.ServerUrls.instance.getRemoteGameUrl(), "games/"));
    }

    /** Room page of the bubble game: this plus the room id. */
    public static String getRoomUrlTypeOne() {
        return getRoomBaseUrl() + "bubble/?n=";
    }

    /** Room page of the guitar game. */
    public static String getRoomUrlTypeTwo() {
        return getRoomBaseUrl() + "guitar/?n=";
    }

    /** Room page of the third game. */
    public static String getRoomUrlTypeThree() {
        return getRoomBaseUrl() + "three/?n=";
    }

    public static String getGameServerHost(String defaultHost) {
        return prefs().getString(KEY_GAME_SERVER_HOST, defaultHost);
    }

    public static int getGameServerPort(int defaultPort) {
        return prefs().getInt(KEY_GAME_SERVER_PORT, defaultPort);
    }
}
