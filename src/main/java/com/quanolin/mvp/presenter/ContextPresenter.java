/*
 * Drives a third-party login for a register view: loadContext hands the context and login type to
 * a ThirdLoginModelImpl, which reports back through this presenter's callback methods. Loading is
 * shown only when the model calls onLoginStart, not by loadContext itself, and each of the
 * success, error and cancel callbacks hides it.
 */
package com.quanolin.mvp.presenter;

import android.content.Context;

import com.quanolin.mvp.model.ThirdLoginModelImpl;

import contract.RegisterContract;

public class ContextPresenter implements ThirdLoginModelImpl.ThirdLoginCallback {

    private RegisterContract.ContextView view;

    private RegisterContract.ContextOps model;

    public ContextPresenter(RegisterContract.ContextView view) {
        this.view = view;
        model = new ThirdLoginModelImpl(this);
    }

    @Override
    public void onLoginSuccess() {
        view.hideLoading();
        view.onLoginSuccess();
    }

    @Override
    public void onLoginError(String msg) {
        view.hideLoading();
        view.onLoginFailed(msg);
    }

    /**
     * Hides loading when the user cancels the login.
     */
    @Override
    public void onLoginCancel() {
        view.hideLoading();
    }

    @Override
    public void onLoginStart() {
        view.showLoading();
    }

    public void loadContext(Context context, int loginType) {
        model.login(context, loginType);
    }
}
