package com.v.magicmotion.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quanolin.share.SocialActivity;

/**
 * Where WeChat answers a login or share: its intent goes on to the running share or login screen,
 * whose instance reads it.
 */
public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handOn(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handOn(intent);
    }

    private void handOn(Intent answer) {
        startActivity(new Intent(this, SocialActivity.class).putExtras(answer)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
