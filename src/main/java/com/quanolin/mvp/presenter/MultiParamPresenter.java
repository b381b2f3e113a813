/*
 * Registers a user through RegisterModelImpl for the login view: submitMultiParam shows loading
 * and passes the phone, code, name and invite code to register. Both callbacks hide loading first,
 * then report success or the failure message.
 */
package com.quanolin.mvp.presenter;

import com.quanolin.mvp.model.RegisterModelImpl;

import contract.ThirdPartyLoginContract;

public class MultiParamPresenter implements RegisterModelImpl.RegisterCallback {

    private ThirdPartyLoginContract.LoginView view;

    /**
     * Initialized before the constructor body runs, so view is still null while RegisterModelImpl
     * is being built.
     */
    private ThirdPartyLoginContract.MultiParamOps model = new RegisterModelImpl(this);

    public MultiParamPresenter(ThirdPartyLoginContract.LoginView view) {
        this.view = view;
    }

    /**
     * applyPrivacyPermissions runs last, after loading is hidden and success is shown.
     */
    @Override
    public void onRegisterSuccess() {
        view.hideLoading();
        view.onLoginSuccess();
        view.applyPrivacyPermissions();
    }

    @Override
    public void onRegisterError(String msg) {
        view.hideLoading();
        view.onLoginFailed(msg);
    }

    public void submitMultiParam(String phone, String code, String name, String inviteCode) {
        view.showLoading();
        model.register(phone, code, name, inviteCode);
    }
}
