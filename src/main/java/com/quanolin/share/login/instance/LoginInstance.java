/*
 * Base for platform logins whose subclasses start login, pass activity results to their SDK, fetch
 * a profile from a token and release resources in recycle. Its constructor keeps only the
 * activity; the listener and flag are ignored here.
 */
package com.quanolin.share.login.instance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quanolin.share.login.VTLoginListener;
import com.quanolin.share.login.result.BaseToken;

public abstract class LoginInstance {

  public final Activity mActivity;

  public LoginInstance(Activity activity, VTLoginListener listener, boolean load) {
    mActivity = activity;
  }

  public abstract void doLogin(Activity activity, VTLoginListener listener, boolean load);

  public abstract void fetchUserInfo(BaseToken token);

  public abstract void handleResult(int requestCode, int resultCode, Intent data);

  public abstract boolean isInstall(Context context);

  public abstract void recycle();
}
