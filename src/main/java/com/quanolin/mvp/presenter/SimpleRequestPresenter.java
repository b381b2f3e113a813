/*
 * Logs in with an account and password through LoginModelImpl: submitRequest shows loading and
 * calls login, and both callbacks hide loading before showing success or the error message.
 */
package com.quanolin.mvp.presenter;

import com.quanolin.mvp.model.LoginModelImpl;

import contract.SimpleRequestContract;

public class SimpleRequestPresenter implements LoginModelImpl.LoginCallback {

    private SimpleRequestContract.SimpleRequestView view;

    /**
     * Built in the field initializer, so it exists before the constructor assigns view.
     */
    private SimpleRequestContract.SimpleRequestOps model = new LoginModelImpl(this);

    public SimpleRequestPresenter(SimpleRequestContract.SimpleRequestView view) {
        this.view = view;
    }

    @Override
    public void onLoginSuccess() {
        view.hideLoading();
        view.showSuccess();
    }

    @Override
    public void onLoginError(String msg) {
        view.hideLoading();
        view.showError(msg);
    }

    public void submitRequest(String account, String password) {
        view.showLoading();
        model.login(account, password);
    }
}
