/*
 * Turns the current anonymous account into a named one. loginWithUuid sends the uuid, new name and
 * new password; once the server accepts, the local anonymous record is updated from oldName to the
 * new credentials, and then RegisterCallback hears the outcome on the main thread. oldName is used
 * only locally and is never sent to the server.
 */
package com.quanolin.mvp.model;

import com.quanolin.bean.AccountInfo;
import com.quanolin.http.BaseSubscriber;
import com.quanolin.http.ResultResponse;
import com.quanolin.http.RetrofitManager;
import com.quanolin.manager.AccountManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import contract.ThirdPartyLoginContract.MultiParamOps;

public class RegisterModelImpl implements MultiParamOps {
    private final static String TAG = "RegisterModelImpl";
    private RegisterCallback listener;

    public RegisterModelImpl(RegisterCallback listener) {
        this.listener = listener;
    }

    @Override
    public void register(String uuid, String oldName, String newName, String newPwd) {
        RetrofitManager.newInstance()
                .loginWithUuid(uuid, newName, newPwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResultResponse<AccountInfo>>() {
                    @Override
                    public void onFailure(Throwable e) {
                        if (listener != null) {
                            // getMessage may return null, and it is passed on as is.
                            listener.onRegisterError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(ResultResponse<AccountInfo> response) {
                        // The local record changes only after the server accepts. A failure leaves
                        // AccountManager untouched, so local and server state stay in step.
                        AccountManager.getInstance().updateAnonymousAccount(oldName, newName, newPwd, 0);
                        if (listener != null) {
                            listener.onRegisterSuccess();
                        }
                    }
                });
    }

    public interface RegisterCallback {
        void onRegisterError(String error);

        void onRegisterSuccess();
    }
}
