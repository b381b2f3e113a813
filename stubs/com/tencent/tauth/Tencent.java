// Stand-in for the QQ open SDK (com.tencent.tauth, not served). No sign-in service is rebuilt:
// login and share hand the request to the QQ app (com.tencent.mobileqq) when it is installed, and
// onActivityResultData turns the app's answer (a JSON text in "key_response") into the listener
// call, so a LoginResult can come back; without the app the listener gets onError.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final int REQUEST_LOGIN = 11101;
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;
    private static boolean permissionGranted;
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public static Tencent createInstance(String appId, Context context, String authority) {
        return new Tencent(appId);
    }

    public static boolean isPermissionNotGranted() {
        return !permissionGranted;
    }

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        Bundle params = new Bundle();
        params.putString("scope", scope);
        return request(activity, "login", params, REQUEST_LOGIN, listener);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        request(activity, "shareToQQ", params, REQUEST_QQ_SHARE, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        request(activity, "shareToQzone", params, REQUEST_QZONE_SHARE, listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        request(activity, "publishToQzone", params, REQUEST_QZONE_SHARE, listener);
    }

    private int request(Activity activity, String action, Bundle params, int requestCode, IUiListener listener) {
        if (!isQQInstalled(activity)) {
            listener.onError(new UiError(-1, "QQ not installed", "QQ not installed"));
            return -1;
        }
        Intent intent = new Intent().setPackage(QQ_PACKAGE).putExtra("action", action)
                .putExtra("app_id", appId).putExtras(params);
        activity.startActivityForResult(intent, requestCode);
        return 0;
    }

    /**
     * Hands the QQ app's answer to the listener: RESULT_OK with a JSON "key_response" completes,
     * RESULT_CANCELED cancels, anything else is an error.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
            return true;
        }
        String response = data == null ? null : data.getStringExtra("key_response");
        try {
            if (resultCode == Activity.RESULT_OK && response != null) {
                listener.onComplete(new JSONObject(response));
                return true;
            }
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "bad response", e.getMessage()));
            return true;
        }
        listener.onError(new UiError(resultCode, "QQ error", String.valueOf(response)));
        return true;
    }
}
