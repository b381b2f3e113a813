/*
 * Logs in through WeChat in up to three steps. doLogin sends a SendAuth request; WeChat's answer
 * reaches handleResult as an intent, and an ERR_OK response starts GetWXToken, which exchanges the
 * authorization code for a WxToken at the oauth2/access_token endpoint. If the constructor's
 * fetchUserInfo flag is set, GetUserInfo then loads the profile with that token; otherwise the
 * token alone is reported. Both tasks run their request on a background thread and report on the
 * UI thread, and every listener callback here passes platform code 3.
 */
package com.quanolin.share.login.instance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quanolin.share.SocialManager;
import com.quanolin.share.login.LoginResult;
import com.quanolin.share.login.VTLoginListener;
import com.quanolin.share.login.result.BaseToken;
import com.quanolin.share.login.result.WxToken;
import com.quanolin.share.login.result.WxUser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class WxLoginInstance extends LoginInstance {

    private IWXAPI         mIWXAPI;
    private VTLoginListener mLoginListener;

    /**
     * Task references kept so recycle can cancel a request that is still in flight; each new
     * request replaces the previous reference.
     */
    private GetWXToken getWXToken;
    private GetUserInfo getUserInfo;
    /**
     * Captured at construction; this value, not the doLogin argument, decides whether GetWXToken
     * goes on to fetch the profile.
     */
    private boolean fetchUserInfo;
    private static final String BASE_URL = "https://api.weixin.qq.com/sns/";
    private static final String SCOPE_BASE = "snsapi_base";
    public static final  String SCOPE_USER_INFO = "snsapi_userinfo";

    public WxLoginInstance(Activity activity, VTLoginListener listener, boolean fetchUserInfo) {
        super(activity, listener, fetchUserInfo);
        mLoginListener = listener;
        mIWXAPI = WXAPIFactory.createWXAPI(activity,
                SocialManager.CONFIG.getWxId());
        this.fetchUserInfo = fetchUserInfo;
    }

    /**
     * Builds the code-for-token exchange URL from the configured app id and secret plus the
     * authorization code, with no encoding. A malformed URL is logged and null returned; the
     * NullPointerException this causes in GetWXToken is caught, kept in error and reported through
     * loginFailure.
     */
    private URL buildTokenUrl(String code) {
        URL url = null;
        try {
            url = new URL("https://api.weixin.qq.com/sns/oauth2/access_token?" +
                    "appid=" + SocialManager.CONFIG.getWxId() +
                    "&secret=" + SocialManager.CONFIG.getWxSecret() +
                    "&code=" + code +
                    "&grant_type=authorization_code");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Same pattern for the userinfo endpoint, using the token's access token and openid; a null
     * return fails GetUserInfo the same way.
     */
    private URL buildUserInfoUrl(BaseToken token) {
        URL url = null;
        try {
            url = new URL("https://api.weixin.qq.com/sns/userinfo?access_token="
                    + token.getAccessToken() + "&openid=" + token.getOpenid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Each call replaces getWXToken, so recycle can only cancel the latest exchange.
     */
    private void getToken(String code) {
        getWXToken = new GetWXToken();
        getWXToken.execute(code);
    }

    /**
     * Wraps the cause in a new Exception, so listeners find the original through getCause() and
     * see its toString() as the message.
     */
    private void loginFailure(Exception e) {
        mLoginListener.loginFailure(3,
                new Exception(e));
    }

    @Override
    public void doLogin(Activity activity, VTLoginListener listener, boolean fetchUserInfo) {
        // Unlike every other callback here, loginRequest goes to the listener argument rather than
        // mLoginListener.
        if (listener != null) {
            listener.loginRequest(3);
        }
        SendAuth.Req req = new SendAuth.Req();
        // The user-info scope is requested whatever fetchUserInfo is; the state is the current
        // millisecond clock as a decimal string.
        req.scope = SCOPE_USER_INFO;
        req.state = String.valueOf(System.currentTimeMillis());
        mIWXAPI.sendReq(req);
    }

    @Override
    public void fetchUserInfo(BaseToken token) {
        getUserInfo = new GetUserInfo();
        getUserInfo.execute(token);
    }

    @Override
    public void handleResult(int requestCode, int resultCode, Intent data) {
        // A null intent is ignored, so no listener callback fires for that call.
        if (data != null) {
            // A new handler is built on each call; onReq ignores incoming requests, and only
            // responses that are SendAuth.Resp of type 1 are acted on.
            mIWXAPI.handleIntent(data, new IWXAPIEventHandler() {
                @Override
                public void onReq(BaseReq baseReq) {

                }

                @Override
                public void onResp(BaseResp baseResp) {
                    if (baseResp instanceof SendAuth.Resp) {
                        // 1: send-auth command
                        if (baseResp.getType() == 1) {
                            SendAuth.Resp wxResp = (SendAuth.Resp) baseResp;
                            // Maps WeChat's result code to the listener: ERR_OK continues to the
                            // token exchange, user cancel becomes loginCancel, and denied,
                            // send-failed, unsupported and any other code become loginFailure with
                            // a fixed message.
                            switch (wxResp.errCode) {
                                case BaseResp.ErrCode.ERR_OK:
                                    // No listener callback yet; GetWXToken reports success or
                                    // failure once the exchange finishes.
                                    getToken(wxResp.code);
                                    break;
                                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                                    mLoginListener.loginFailure(3,
                                            new Exception("Wx auth denied"));
                                    break;
                                case BaseResp.ErrCode.ERR_USER_CANCEL:
                                    mLoginListener.loginCancel(3);
                                    break;
                                case BaseResp.ErrCode.ERR_SENT_FAILED:
                                    mLoginListener.loginFailure(3,
                                            new Exception("Wx sent failed"));
                                    break;
                                case BaseResp.ErrCode.ERR_UNSUPPORT:
                                    mLoginListener.loginFailure(3,
                                            new Exception("Wx UnSupport"));
                                    break;
                                default:
                                    mLoginListener.loginFailure(3,
                                            new Exception("Wx auth error"));
                                    break;
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean isInstall(Context context) {
        return mIWXAPI.isWXAppInstalled();
    }

    @Override
    public void recycle() {
        // Detaches the WeChat API and cancels both tasks; a task cancelled before it finishes
        // calls onCancelled instead of onPostExecute, so it does not report to the listener. The
        // listener and API fields are left set.
        if (mIWXAPI != null) {
            mIWXAPI.detach();
        }
        if (getWXToken != null) {
            getWXToken.cancel(true);
        }
        if (getUserInfo != null) {
            getUserInfo.cancel(true);
        }
    }


    /**
     * Exchanges an authorization code for a WxToken off the UI thread, then in onPostExecute
     * either fails, starts GetUserInfo or reports a token-only success.
     */
    public class GetWXToken extends AsyncTask<String, Void, WxToken> {
        /**
         * Set by doInBackground when it catches an exception and read in onPostExecute, so the
         * failure carries the real cause rather than the generic message.
         */
        private Exception error;

        public GetWXToken() {
        }

        @Override
        protected WxToken doInBackground(String... params) {
            HttpsURLConnection connection = null;
            try {
                URL url = buildTokenUrl(params[0]);
                connection = (HttpsURLConnection) url.openConnection();
                // Any status other than HTTP_OK skips parsing and returns null with error still
                // unset.
                if (connection.getResponseCode() == HttpsURLConnection.HTTP_OK) {
                    InputStream is = connection.getInputStream();
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    // Copies the body 1024 bytes at a time until end of stream; the collected
                    // bytes are then decoded as UTF-8 and parsed as JSON.
                    while (-1 != (len = is.read(buffer))) {
                        bos.write(buffer, 0, len);
                        bos.flush();
                    }
                    is.close();
                    String jsonStr = bos.toString("utf-8");
                    JSONObject object = new JSONObject(jsonStr);
                    // If the JSONObject constructor or WxToken.parse throws, the catch below keeps
                    // the exception in error.
                    return WxToken.parse(object);
                }
            } catch (Exception e) {
                e.printStackTrace();
                error = e;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(WxToken result) {
            super.onPostExecute(result);
            // A null result means either a caught exception or a non-OK status, and error tells
            // them apart. For example, a 400 response reports Exception("WxToken = null") wrapped
            // by loginFailure, while a connection failure reports the wrapped IOException itself.
            if (result == null) {
                loginFailure(error != null ? error : new Exception("WxToken = null"));
                return;
            }
            // With fetchUserInfo set, the listener first sees the token through
            // beforeFetchUserInfo, and loginSuccess waits for GetUserInfo.
            if (fetchUserInfo) {
                mLoginListener.beforeFetchUserInfo(3, result);
                fetchUserInfo(result);
            } else {
                mLoginListener.loginSuccess(new LoginResult(3, result));
            }
        }
    }


    /**
     * Loads the WeChat profile for a token and reports success with both the token and the
     * profile, or a failure.
     */
    public class GetUserInfo extends AsyncTask<BaseToken, Void, WxUser> {
        /**
         * Stored in doInBackground because onPostExecute receives only the WxUser but must put the
         * token in the LoginResult.
         */
        BaseToken token;
        private Exception error;

        public GetUserInfo() {
        }

        @Override
        protected WxUser doInBackground(BaseToken... params) {
            HttpsURLConnection connection = null;
            try {
                token = params[0];
                URL url = buildUserInfoUrl(token);
                connection = (HttpsURLConnection) url.openConnection();
                // As in GetWXToken, a non-OK status returns null with error unset, which
                // onPostExecute reports with the generic message.
                if (connection.getResponseCode() == HttpsURLConnection.HTTP_OK) {
                    InputStream is = connection.getInputStream();
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while (-1 != (len = is.read(buffer))) {
                        bos.write(buffer, 0, len);
                        bos.flush();
                    }
                    is.close();
                    String jsonStr = bos.toString("utf-8");
                    JSONObject object = new JSONObject(jsonStr);
                    return WxUser.parse(object);
                }
            } catch (Exception e) {
                e.printStackTrace();
                error = e;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(WxUser result) {
            super.onPostExecute(result);
            // A failure reports the caught exception when there is one and otherwise "WxUser =
            // null"; loginFailure wraps either one.
            if (result != null) {
                mLoginListener.loginSuccess(new LoginResult(3, token, result));
            } else {
                loginFailure(error != null ? error : new Exception("WxUser = null"));
            }
        }
    }
}
