package com.vt.net_lib.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quanolin.utils.MainApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The domains the app talks to. The domain config (router config.json or the asset
 * domain/config.json) names candidate domains per service; the first one that answers is kept
 * (saved in preferences). The local server setting (preference "local_server", or the system
 * property "magicmotion.server") points every service at one server on this machine.
 */
public class UrlConfig {
    private static final String PREFS = "url_config";
    private static final String KEY_LOCAL = "local_server";
    private static final String KEY_TIME = "last_update_time";
    /** Config key of each service -> preference key of its chosen domain. */
    private static final String[][] SERVICES = {
            {"account", "account"}, {"magicmotion", "sync"},
            {"magicmotion-game", "remote_game"}, {"magicmotion-remote", "remote_control"}};

    private static UrlConfig instance;
    /** Candidate domain -> preference keys (comma separated) of its services, for the current round of checks. */
    private final Map<String, String> candidates = new LinkedHashMap<>();
    private final List<String> chosenThisRound = new ArrayList<>();

    public static synchronized UrlConfig getInstance() {
        if (instance == null) {
            instance = new UrlConfig();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return MainApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getLocalServerUrl() {
        String url = prefs().getString(KEY_LOCAL, "");
        return TextUtils.isEmpty(url) ? System.getProperty("magicmotion.server", "") : url;
    }

    public void setLocalServerUrl(String url) {
        prefs().edit().putString(KEY_LOCAL, url).commit();
    }

    private String domain(String key) {
        String local = getLocalServerUrl();
        return TextUtils.isEmpty(local) ? prefs().getString(key, "") : local;
    }

    public String getAccountDomainUrl() {
        return domain("account");
    }

    public String getSyncDomainUrl() {
        return domain("sync");
    }

    public String getRemoteGameDomainUrl() {
        return domain("remote_game");
    }

    /** The room server has a setting of its own, which wins over the local server. */
    public String getRemoteControlDomainUrl() {
        String room = prefs().getString("local_room_server", "");
        return TextUtils.isEmpty(room) ? domain("remote_control") : room;
    }

    /**
     * Takes the candidate domains of a new config (each service's base, america, europe, asia).
     */
    public synchronized void setConfig(JsonObject config) {
        candidates.clear();
        chosenThisRound.clear();
        for (String[] service : SERVICES) {
            JsonElement bean = config.get(service[0]);
            if (bean == null || !bean.isJsonObject()) continue;
            for (Map.Entry<String, JsonElement> e : bean.getAsJsonObject().entrySet()) {
                String url = e.getValue().isJsonNull() ? "" : e.getValue().getAsString();
                if (!TextUtils.isEmpty(url)) {
                    String keys = candidates.get(url);
                    if (keys == null) {
                        candidates.put(url, service[1]);
                    } else if (!Arrays.asList(keys.split(",")).contains(service[1])) {
                        candidates.put(url, keys + "," + service[1]);
                    }
                }
            }
        }
    }

    /**
     * Empty while the local server setting is on, so no other host is checked.
     */
    public synchronized List<String> getDomainList() {
        if (!TextUtils.isEmpty(getLocalServerUrl())) {
            return new ArrayList<>();
        }
        return new ArrayList<>(candidates.keySet());
    }

    /**
     * True when the domain answers; the first answering domain of a service becomes its domain.
     */
    public boolean checkDomain(String url) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS).build();
        try (Response ignored = client.newCall(new Request.Builder().url(url).build()).execute()) {
            synchronized (this) {
                String keys = candidates.get(url);
                if (keys != null) {
                    for (String key : keys.split(",")) {
                        if (!chosenThisRound.contains(key)) {
                            chosenThisRound.add(key);
                            prefs().edit().putString(key, url).commit();
                        }
                    }
                }
            }
            return true;
        }
    }

    public void saveUpdateTime() {
        prefs().edit().putLong(KEY_TIME, System.currentTimeMillis()).commit();
    }

    public long getLastUpdateTime() {
        return prefs().getLong(KEY_TIME, 0L);
    }

    public synchronized void release() {
        candidates.clear();
        chosenThisRound.clear();
    }
}
