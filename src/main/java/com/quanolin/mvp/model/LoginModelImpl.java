/*
 * Sends an account and password to the login endpoint off the main thread. On success it records
 * the credentials through AccountManager and calls onLoginSuccess; on failure it passes the error
 * message to onLoginError, both on the main thread.
 */
package com.quanolin.mvp.model;

import android.util.Log;

import com.quanolin.bean.Repo;
import com.quanolin.http.BaseSubscriber;
import com.quanolin.http.RetrofitManager;
import com.quanolin.manager.AccountManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import contract.SimpleRequestContract.SimpleRequestOps;

public class LoginModelImpl implements SimpleRequestOps {
    private final static String TAG = "LoginModelImpl";
    private LoginCallback listener;

    public LoginModelImpl(LoginCallback listener) {
        this.listener = listener;
    }

    @Override
    public void login(String account, String password) {
        RetrofitManager.newInstance()
                .login(account, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Repo>() {
                    @Override
                    public void onFailure(Throwable e) {
                        // With a null listener or a null throwable, no callback fires at all, so
                        // the caller hears nothing for that failure.
                        if (listener != null && e != null) {
                            listener.onLoginError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(Repo repo) {
                        Log.d(TAG, "login,response: " + repo.getResult());
                        // Runs before onLoginSuccess, so by the time the listener is told,
                        // AccountManager has already been given the credentials.
                        AccountManager.getInstance().login(account, password);
                        if (listener != null) {
                            listener.onLoginSuccess();
                        }
                    }
                });
    }

    public interface LoginCallback {
        void onLoginError(String error);

        void onLoginSuccess();
    }
}
