/*
 * Logs in with the QQ SDK and can then fetch the user's profile over HTTPS. doLogin hands
 * mIUiListener to Tencent.login, and results that come back as activity results are forwarded to
 * the same listener by handleResult. onComplete parses a QQToken and either reports success at
 * once or starts LoadGestureData, an AsyncTask that queries get_user_info and reports success with
 * the profile or a failure. Every listener callback here passes platform code 1.
 */
package com.quanolin.share.login.instance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.quanolin.share.ShareLogger;
import com.quanolin.share.SocialManager;
import com.quanolin.share.login.LoginResult;
import com.quanolin.share.login.VTLoginListener;
import com.quanolin.share.login.result.BaseToken;
import com.quanolin.share.login.result.QQToken;
import com.quanolin.share.login.result.QQUser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class QQLoginInstance extends LoginInstance {
    private static final String SCOPE = "get_simple_userinfo";
    private IUiListener mIUiListener;
    private VTLoginListener mLoginListener;
    private Tencent     mTencent;
    /**
     * Kept so recycle can cancel a profile request that is still in flight.
     */
    private LoadGestureData loadGestureData;

    private static final String URL_QQ = "https://graph.qq.com/user/get_user_info";

    /**
     * Appends access_token, the configured QQ app id as oauth_consumer_key and openid to the base
     * URL without encoding them. A malformed URL is logged and null returned; openConnection on
     * that null in LoadGestureData then throws, which is caught there and ends as loginFailure.
     */
    public URL buildUserInfoUrl(BaseToken token, String url) {
        URL url2 = null;
        try {
            url2 = new URL(
                    url + "?access_token=" + token.getAccessToken() + "&oauth_consumer_key="
                            + SocialManager.CONFIG.getQqId() + "&openid=" + token.getOpenid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url2;
    }

    public QQLoginInstance(final Activity activity, final VTLoginListener listener, final boolean fetchUserInfo) {
        super(activity, listener, fetchUserInfo);
        mTencent = Tencent.createInstance(SocialManager.CONFIG.getQqId(),
                activity.getApplicationContext());
        if (Tencent.isPermissionNotGranted()) {
            Tencent.setIsPermissionGranted(true);
        }
        mLoginListener = listener;
        // One listener serves both doLogin and handleResult. Error, cancel and a token parse
        // failure finish the activity before notifying; the success paths do not finish it here.
        mIUiListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                ShareLogger.i("QQ auth success");
                try {
                    QQToken token = QQToken.parse((JSONObject) o);
                    // With fetchUserInfo set, loginSuccess waits for LoadGestureData, and the
                    // listener first sees the token through beforeFetchUserInfo.
                    if (fetchUserInfo) {
                        listener.beforeFetchUserInfo(1, token);
                        fetchUserInfo(token);
                        return;
                    }
                    listener.loginSuccess(new LoginResult(1, token));
                } catch (JSONException e) {
                    ShareLogger.i("Illegal token, please check your config");
                    activity.finish();
                    listener.loginFailure(1, e);
                }
            }

            @Override
            public void onError(UiError uiError) {
                ShareLogger.i("QQ login error");
                activity.finish();
                // Code and detail are joined with no separator, so errorCode 5 with detail "bad"
                // gives the message "QQError: 5bad".
                listener.loginFailure(1,
                        new Exception("QQError: " + uiError.errorCode + uiError.errorDetail));
            }

            @Override
            public void onCancel() {
                ShareLogger.i("auth cancel");
                activity.finish();
                listener.loginCancel(1);
            }

            @Override
            public void onWarning(int i) {

            }
        };
    }

    @Override
    public void doLogin(Activity activity, VTLoginListener listener, boolean fetchUserInfo) {
        // Uses the listener stored at construction; the listener and fetchUserInfo arguments are
        // not read, since the flag captured by the constructor's callback decides whether the
        // profile is fetched.
        if (mLoginListener != null) {
            mLoginListener.loginRequest(1);
        }
        mTencent.login(activity, SCOPE, mIUiListener);
    }

    @Override
    public void fetchUserInfo(BaseToken token) {
        loadGestureData = new LoadGestureData();
        loadGestureData.execute(token);
    }

    @Override
    public void handleResult(int requestCode, int resultCode, Intent data) {
        // Tencent SDK login request codes
        if (data != null && (requestCode == 11101
                || requestCode == 10102)) {
            // Only the two SDK request codes with non-null data are forwarded; any other activity
            // result is ignored.
            Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        }
    }

    @Override
    public boolean isInstall(Context context) {
        return mTencent.isQQInstalled(context);
    }

    @Override
    public void recycle() {
        // Drops the SDK and listener references and cancels the profile task; a cancelled
        // AsyncTask calls onCancelled instead of onPostExecute, the method that uses
        // mLoginListener. With mTencent null, doLogin and isInstall cannot be called afterwards.
        mIUiListener = null;
        mLoginListener = null;
        mTencent = null;
        if (loadGestureData != null) {
            loadGestureData.cancel(true);
        }
    }


    public class LoadGestureData extends AsyncTask<BaseToken, Void, QQUser> {
        BaseToken token;

        @Override
        protected QQUser doInBackground(BaseToken... params) {
            // Kept in a field because onPostExecute receives only the QQUser but must put the
            // token in the LoginResult.
            token = params[0];
            HttpsURLConnection connection = null;
            try {
                URL url = buildUserInfoUrl(token, URL_QQ);
                connection = (HttpsURLConnection) url.openConnection();
                if (connection.getResponseCode() == 200) {
                    InputStream is = connection.getInputStream();
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    // Reads the body in 1024-byte chunks until read returns -1, so a 2500-byte
                    // response takes three data reads before the end of the stream.
                    while (-1 != (len = is.read(buffer))) {
                        bos.write(buffer, 0, len);
                        bos.flush();
                    }
                    is.close();
                    String jsonStr = bos.toString("utf-8");
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    return QQUser.parse(params[0].getOpenid(), jsonObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(QQUser result) {
            super.onPostExecute(result);
            // A null result covers a non-200 status and any caught exception alike, so both reach
            // the listener as the same "user == null" failure.
            if (result != null) {
                mLoginListener.loginSuccess(new LoginResult(1, token, result));
            } else {
                mLoginListener.loginFailure(1, new Exception("user == null"));
            }
        }
    }
}
