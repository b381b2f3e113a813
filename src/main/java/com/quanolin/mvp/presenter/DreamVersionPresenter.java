/*
 * Passes a version, language and position to DreamVersionUpdateModel.updateVersion and hands the
 * resulting bean back to the view with the same pos, letting the view match the result to its
 * request. loadVersion shows loading, only onComplete hides it, and onError signals a failure
 * without a message.
 */
package com.quanolin.mvp.presenter;

import com.quanolin.dream.bean.DreamVersionBean;
import com.quanolin.mvp.model.DreamVersionUpdateModel;

import contract.VersionContract;

public class DreamVersionPresenter implements DreamVersionUpdateModel.VersionUpdateCallback {

    private VersionContract.DreamVersionView view;

    private VersionContract.DreamVersionOps model;

    public DreamVersionPresenter(VersionContract.DreamVersionView view) {
        this.view = view;
        model = new DreamVersionUpdateModel(this);
    }

    @Override
    public void onVersionUpdated(DreamVersionBean bean, int pos) {
        view.onVersionUpdated(bean, pos);
    }

    @Override
    public void onComplete() {
        view.hideLoading();
    }

    @Override
    public void onError() {
        view.showError();
    }

    public void loadVersion(String version, String language, int pos) {
        view.showLoading();
        model.updateVersion(version, language, pos);
    }
}
