package com.quanolin.mvp.presenter;

import com.quanolin.dream.bean.DreamDetailBean;
import com.quanolin.dream.bean.DreamVersionBean;
import com.quanolin.dream.bean.VelsarenSuccessBean;
import com.quanolin.mvp.model.DreamVersionModel;

import contract.VelsarenContract;

/**
 * Routes DreamVersionModel results to the velsaren view. Loading is hidden only through
 * onComplete, not by any result or error callback.
 */
public class VelsarenPresenter implements DreamVersionModel.DreamVersionCallback {

    private VelsarenContract.VelsarenView view;

    private VelsarenContract.VelsarenOps model;

    public VelsarenPresenter(VelsarenContract.VelsarenView view) {
        this.view = view;
        model = new DreamVersionModel(this);
    }

    @Override
    public void onRecordLoaded(DreamDetailBean bean) {
        view.onRecordLoaded(bean);
    }

    /**
     * Load failures reach the view through onLoadError, which is separate from the showError used
     * by onError.
     */
    @Override
    public void onLoadError(String msg) {
        view.onLoadError(msg);
    }

    @Override
    public void onVersionLoaded(DreamVersionBean bean) {
        view.onVersionLoaded(bean);
    }

    @Override
    public void onVelsarenSuccess(VelsarenSuccessBean bean) {
        view.onVelsarenSuccess(bean);
    }

    @Override
    public void onError(String msg) {
        view.showError(msg);
    }

    @Override
    public void onComplete() {
        view.hideLoading();
    }

    public void createVelsaren(String version, String text) {
        view.showLoading();
        model.fetchVelsarenSuccess(version, text);
    }

    /**
     * Unlike createVelsaren, this shows no loading state before calling the model.
     */
    public void removeVelsaren(String id) {
        model.fetchLatestRecord(id);
    }
}
