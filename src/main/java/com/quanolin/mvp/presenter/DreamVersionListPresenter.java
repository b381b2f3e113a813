/*
 * Loads the list of dream versions through DreamVersionListModel for the list view. loadVersions
 * shows loading before the fetch, and onComplete is the only callback that hides it. A loaded list
 * goes to view.onSuccess and a failure to view.onFailed, which carries no message because the
 * model's onError has none.
 */
package com.quanolin.mvp.presenter;

import com.quanolin.dream.bean.DreamVersionBean;
import com.quanolin.mvp.model.DreamVersionListModel;

import java.util.List;

import contract.DreamVersionListContract;

public class DreamVersionListPresenter implements DreamVersionListModel.VersionListCallback {

    private DreamVersionListContract.DreamVersionListView view;

    private DreamVersionListContract.DreamVersionListOps model;

    public DreamVersionListPresenter(DreamVersionListContract.DreamVersionListView view) {
        this.view = view;
        model = new DreamVersionListModel(this);
    }

    @Override
    public void onVersionsLoaded(List<DreamVersionBean> beans) {
        view.onSuccess(beans);
    }

    @Override
    public void onError() {
        view.onFailed();
    }

    @Override
    public void onComplete() {
        view.hideLoading();
    }

    public void loadVersions() {
        view.showLoading();
        model.fetchVersionList();
    }
}
