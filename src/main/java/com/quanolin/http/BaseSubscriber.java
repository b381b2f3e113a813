/*
 * Base Reactive Streams subscriber for HTTP calls that requests every item up front and sorts
 * errors by network state. With a network, subclasses get onFailure, and an authorization failure
 * triggers at most one re-login per subscriber. Without a network, a long toast shows the
 * network-failed text plus any quoted host from the error message. Every error ends with
 * onComplete.
 */
package com.quanolin.http;

import android.util.Log;

import com.google.gson.JsonParseException;
import com.v.magicmotion.R;
import com.quanolin.database.table.Account;
import com.quanolin.manager.AccountManager;
import com.quanolin.mvp.model.LoginModelImpl;
import com.quanolin.utils.MainApplication;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.utils.ToastUtils;

import app.context.LocaleHelper;

import java.text.ParseException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public abstract class BaseSubscriber<T> implements Subscriber<T> {
    private static final String TAG = "BaseSubscriber";
    /**
     * Counts re-login attempts by this subscriber; the check below allows only one.
     */
    private int retryCount = 0;

    public abstract void onFailure(Throwable e);

    private void reLogin() {
        LoginModelImpl loginModel = new LoginModelImpl(null);
        Account account = AccountManager.getInstance().getCurrentAccount();
        if (account != null && account.isLogin()) {
            loginModel.login(account.getName(), account.getPwd());
            retryCount++;
        }
    }

    @Override
    public void onSubscribe(Subscription s) {
        // Unbounded demand, so the publisher never waits for further requests.
        s.request(Long.MAX_VALUE);
    }

    @Override
    public void onError(Throwable e) {

        if (ScreenUtils.isNetworkAvailable(MainApplication.getContext())) {

            onFailure(e);
            Log.d("BaseSubscriber", "onError,e = " + e);

            // Walks the cause chain so that cayouse ends one level above the root cause, or stays
            // e when there is no cause; e.g. for A caused by B caused by C it ends at B.
            Throwable throwable = e;
            Throwable cayouse = e;
            while (throwable.getCause() != null) {
                cayouse = throwable;
                throwable = throwable.getCause();
            }


            if (cayouse instanceof ResultException) {

                // A ResultException's message is the server errcode, so it is compared with
                // USER_NOT_AUTH.
                if (ErrorCodes.USER_NOT_AUTH.equals(cayouse.getMessage()) && retryCount < 1) {
                    reLogin();
                }

            } else if (cayouse instanceof JsonParseException || cayouse instanceof JSONException || cayouse instanceof ParseException) {

            }
        } else {
            String netReason = "";
            try {
                // Takes the first double-quoted text in the message and strips a fixed host suffix
                // and the quotes; a null message or one without quotes leaves netReason empty.
                Pattern pattern = Pattern.compile("\"([^\"]*)\"");
                Matcher matcher = pattern.matcher(e.getMessage());
                if (matcher.find()) {
                    netReason = matcher.group();
                    netReason = netReason.replace(".service.example", "");
                    netReason = netReason.replace("\"", "");
                }
            } catch (Exception ex) {

            }
            ToastUtils.postShowLongText(LocaleHelper.getAppContext().getResources().getText(R.string.mm_network_failed) + netReason);
        }

        // Subclasses overriding onComplete see it after both error paths as well as after normal
        // completion.
        onComplete();
    }

    @Override
    public void onComplete() {

    }
}
