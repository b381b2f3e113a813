/*
 * Runs a third-party login and then registers it with the server. login checks the network and
 * starts VTLogin with loginListener. On success, the listener copies the platform user into
 * instance fields and calls requestServerLogin. That sends the current account's uuid, openId and
 * loginType to the server. If the server replies that the user exists, it falls back to
 * loginByOpenId and saves a login account; otherwise it updates the anonymous profile. The
 * instance fields are shared between the listener and both request callbacks, so a later login
 * overwrites what an earlier one is still using.
 */
package com.quanolin.mvp.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.v.magicmotion.R;
import com.quanolin.bean.AccountInfo;
import com.quanolin.bean.Repo;
import com.quanolin.database.table.EntityBase;
import com.quanolin.http.BaseSubscriber;
import com.quanolin.http.ResultResponse;
import com.quanolin.http.RetrofitManager;
import com.quanolin.manager.AccountManager;
import com.quanolin.share.VTLogin;
import com.quanolin.share.login.LoginResult;
import com.quanolin.share.login.VTLoginListener;
import com.quanolin.share.login.result.QQUser;
import com.quanolin.share.login.result.WxUser;
import com.quanolin.utils.MainApplication;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import contract.RegisterContract.ContextOps;

public class ThirdLoginModelImpl implements ContextOps {
    private final static String TAG = "ThirdLoginModelImpl";
    private ThirdLoginCallback listener;
    /**
     * openId, loginType, nickname and avatarUrl are written in loginSuccess and read in
     * requestServerLogin and its callbacks.
     */
    private String openId;
    private String loginType;
    private String nickname;
    /**
     * "1" when the platform reports sex 1, otherwise "0".
     */
    private String sex;
    private String avatarUrl;
    private Map<String, String> params;

    public ThirdLoginModelImpl(ThirdLoginCallback listener) {
        this.listener = listener;

    }

    /**
     * Every callback here calls listener without a null check, unlike the request callbacks
     * further down.
     */
    private VTLoginListener loginListener = new VTLoginListener() {
        @Override
        public void loginCancel(int platform) {
            listener.onLoginCancel();
        }

        @Override
        public void loginFailure(int platform, Exception e) {
            // A platform failure shows its message as a toast and is reported as a cancel, so the
            // callback has no separate error for it.
            Toast.makeText(MainApplication.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            Log.d(TAG, "onError: Throwable：" + e.getMessage());
            listener.onLoginCancel();
        }

        @Override
        public void loginSuccess(LoginResult loginResult) {
            // onLoginStart fires before the platform check, and requestServerLogin runs for every
            // platform. For a platform other than 3 or 1, the fields keep the values from the
            // previous login, or null on first use.
            listener.onLoginStart();
            switch (loginResult.getPlatform()) {
                // 微信
                case 3:
                    // Platform 3 is sent to the server as loginType "1", and platform 1 as "2".
                    loginType = "1";
                    WxUser wxUser = (WxUser) loginResult.getUserInfo();
                    openId = wxUser.getOpenId();
                    nickname = wxUser.getNickname();
                    if (wxUser.getSex() == 1) {
                        sex = "1";
                    } else {
                        sex = "0";
                    }
                    avatarUrl = wxUser.getHeadImageUrl();
                    break;
                // QQ
                case 1:
                    loginType = "2";
                    QQUser qqUser = (QQUser) loginResult.getUserInfo();
                    openId = qqUser.getOpenId();
                    nickname = qqUser.getNickname();
                    String headImageUrlLarge = qqUser.getHeadImageUrlLarge();
                    // Prefers the large avatar and falls back to the regular one when the large
                    // URL is null or empty.
                    avatarUrl = (TextUtils.isEmpty(headImageUrlLarge) ? qqUser.getHeadImageUrl() : headImageUrlLarge);
                    if (qqUser.getSex() == 1) {
                        sex = "1";
                    } else {
                        sex = "0";
                    }
                    break;
                default:
                    break;
            }
            requestServerLogin();
        }
    };

    private void requestServerLogin() {
        //向服务器传送用户信息
        params = new HashMap<>();
        params.put("nick",nickname);
        params.put("avatar",avatarUrl);
        // The current account's uuid is sent with the third-party identity, so getCurrentAccount
        // must return an account here.
        EntityBase currentAccount = AccountManager.getInstance().getCurrentAccount();
        RetrofitManager.newInstance()
                .loginByThirdParty(currentAccount.getUuuId(), openId, loginType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResultResponse<AccountInfo>>() {
                    @Override
                    public void onFailure(Throwable e) {
                        //服务器已经存在此用户
                        if ("USER_EXISTS".equals(e.getMessage()) && !TextUtils.isEmpty(openId)) {
                            RetrofitManager.newInstance().loginByOpenId(openId).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<Repo>() {
                                @Override
                                public void onFailure(Throwable e) {
                                    if (listener != null && e != null) {
                                        listener.onLoginError(e.getMessage());
                                    }

                                }

                                @Override
                                public void onNext(Repo response) {
                                    // parseInt turns "1" or "2" into 1 or 2. This path saves a
                                    // separate login account, whereas the success path updates the
                                    // anonymous profile.
                                    AccountManager.getInstance().saveLoginAccount(openId, nickname, avatarUrl, Integer.parseInt(loginType));
                                    if (listener != null) {
                                        listener.onLoginSuccess();
                                    }
                                }
                            });
                        } else if (listener != null && e != null) {
                            listener.onLoginError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(ResultResponse<AccountInfo> response) {
                        // Runs before onLoginSuccess, so the profile already holds the third-party
                        // nickname and avatar when the listener is told.
                        AccountManager.getInstance().updateAnonymousProfile(openId, nickname, avatarUrl, Integer.parseInt(loginType));
                        if (listener != null) {
                            listener.onLoginSuccess();
                        }
                    }
                });
    }

    @Override
    public void login(final Context context, int loginType) {
        // When offline, only a toast is shown and no ThirdLoginCallback method fires.
        if (ScreenUtils.isNetworkAvailable(context)) {
            VTLogin.login(context, loginType, loginListener);
        } else {
            ToastUtils.postShowShortRes(R.string.mm_network_failed);
        }
    }

    public interface ThirdLoginCallback {
        void onLoginStart();

        void onLoginError(String error);

        void onLoginCancel();


        void onLoginSuccess();
    }
}
