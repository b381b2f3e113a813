package com.quanolin.share;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.quanolin.share.login.VTLoginListener;
import com.quanolin.share.login.instance.LoginInstance;
import com.quanolin.share.login.instance.QQLoginInstance;
import com.quanolin.share.login.instance.WxLoginInstance;

/**
 * Third-party login: platform 3 is WeChat, platform 1 is QQ. The screen that started the login
 * passes its activity results to handleResult.
 */
public class VTLogin {
    private static LoginInstance instance;

    public static void login(Context context, int platform, VTLoginListener listener) {
        Activity activity = findActivity(context);
        if (activity == null) {
            listener.loginFailure(platform, new Exception("login needs an activity"));
            return;
        }
        recycle();
        if (platform == 3) {
            instance = new WxLoginInstance(activity, listener, true);
        } else if (platform == 1) {
            instance = new QQLoginInstance(activity, listener, true);
        } else {
            listener.loginFailure(platform, new Exception("unknown platform " + platform));
            return;
        }
        if (!instance.isInstall(activity)) {
            listener.loginFailure(platform, new Exception("app not installed"));
            return;
        }
        instance.doLogin(activity, listener, true);
    }

    public static void handleResult(int requestCode, int resultCode, Intent data) {
        if (instance != null) {
            instance.handleResult(requestCode, resultCode, data);
        }
    }

    public static void recycle() {
        if (instance != null) {
            instance.recycle();
            instance = null;
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
