/*
 * Passes a DreamInfoBody to DreamInfoModel.fetchDreamInfo and shows either the returned
 * DreamDetailBean or an error message on the detail view. No loading state is touched.
 */
package com.quanolin.mvp.presenter;

import com.quanolin.dream.bean.DreamDetailBean;
import com.quanolin.dream.bean.DreamInfoBody;
import com.quanolin.mvp.model.DreamInfoModel;

import contract.DreamDetailContract;

public class DreamDetailPresenter implements DreamInfoModel.DreamInfoCallback {

    private DreamDetailContract.DreamDetailView view;

    private DreamDetailContract.DreamDetailOps model;

    public DreamDetailPresenter(DreamDetailContract.DreamDetailView view) {
        this.view = view;
        model = new DreamInfoModel(this);
    }

    @Override
    public void onSuccess(DreamDetailBean bean) {
        view.showDetail(bean);
    }

    @Override
    public void onError(String msg) {
        view.showError(msg);
    }

    /**
     * updateDream does nothing beyond starting the model call; any outcome reaches the view only
     * through onSuccess or onError.
     */
    public void updateDream(DreamInfoBody body) {
        model.fetchDreamInfo(body);
    }
}
