package com.quanolin.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quanolin.share.login.VTLoginListener;
import com.quanolin.share.login.instance.LoginInstance;
import com.quanolin.share.login.instance.QQLoginInstance;
import com.quanolin.share.login.instance.WxLoginInstance;

/**
 * Third-party login: platform 3 is WeChat, platform 1 is QQ. The login runs on a screen of its own
 * (SocialActivity), which passes the other app's answer to handleResult.
 */
public class VTLogin {
    private static LoginInstance instance;
    private static int platform;
    private static VTLoginListener listener;

    public static void login(Context context, int platform, VTLoginListener listener) {
        VTLogin.platform = platform;
        VTLogin.listener = listener;
        SocialActivity.start(context, true);
    }

    /** On the login's own screen: the platform's instance logs in there. */
    static void action(Activity activity) {
        if (listener == null) {
            activity.finish();
            return;
        }
        VTLoginListener listener = VTLogin.listener;
        VTLogin.listener = null;
        recycle();
        if (platform == 3) {
            instance = new WxLoginInstance(activity, listener, true);
        } else if (platform == 1) {
            instance = new QQLoginInstance(activity, listener, true);
        } else {
            activity.finish();
            listener.loginFailure(platform, new Exception("unknown platform " + platform));
            return;
        }
        if (!instance.isInstall(activity)) {
            activity.finish();
            listener.loginFailure(platform, new Exception("app not installed"));
            return;
        }
        instance.doLogin(activity, listener, true);
    }

    static void handleResult(int requestCode, int resultCode, Intent data) {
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
}
