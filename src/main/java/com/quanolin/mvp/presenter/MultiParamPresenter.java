package com.quanolin.mvp.presenter;

import com.quanolin.mvp.model.RegisterModelImpl;

import contract.ThirdPartyLoginContract;

public class MultiParamPresenter implements RegisterModelImpl.RegisterCallback {

    private ThirdPartyLoginContract.LoginView view;

    /**
     * Created when the field is initialised, with this as callback, before the constructor sets
     * view.
     */
    private ThirdPartyLoginContract.MultiParamOps model = new RegisterModelImpl(this);

    public MultiParamPresenter(ThirdPartyLoginContract.LoginView view) {
        this.view = view;
    }

    /**
     * onRegisterComplete runs last, after loading is hidden and success is shown.
     */
    @Override
    public void onRegisterSuccess() {
        view.hideLoading();
        view.showSuccess();
        view.onRegisterComplete();
    }

    @Override
    public void onRegisterError(String msg) {
        view.hideLoading();
        view.showError(msg);
    }

    public void submitMultiParam(String phone, String code, String name, String inviteCode) {
        view.showLoading();
        model.submitMultiParam(phone, code, name, inviteCode);
    }
}
