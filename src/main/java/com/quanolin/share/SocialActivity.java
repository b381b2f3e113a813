package com.quanolin.share;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

/**
 * The screen a share or a third-party login runs on, transparent over the caller's screen: the
 * instance shares or logs in on it, gets the other app's answer from it (its activity result, or
 * WeChat's intent handed on by WXEntryActivity) and finishes it when done. Back from another app
 * that gives no answer, it closes itself.
 */
public class SocialActivity extends Activity {
    private static final String EXTRA_LOGIN = "login";
    private boolean shown;

    /** Opens the share's (or the login's) own screen over the caller's. */
    static void start(Context context, boolean login) {
        Intent intent = new Intent(context, SocialActivity.class).putExtra(EXTRA_LOGIN, login);
        if (activityOf(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The activity a (possibly wrapped) context belongs to, or null. */
    static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private boolean isLogin() {
        return getIntent().getBooleanExtra(EXTRA_LOGIN, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isLogin()) {
            VTLogin.action(this);
        } else {
            VTShare.action(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shown) {
            finish();
        }
        shown = true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleResult(0, RESULT_OK, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handleResult(requestCode, resultCode, data);
    }

    private void handleResult(int requestCode, int resultCode, Intent data) {
        if (isLogin()) {
            VTLogin.handleResult(requestCode, resultCode, data);
        } else {
            VTShare.handleResult(requestCode, resultCode, data);
        }
    }
}
