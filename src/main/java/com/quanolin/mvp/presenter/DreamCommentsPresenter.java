/*
 * Loads a page of comments for a version and language through DreamCommentsModel and shows the
 * result or error on the view, passing offset on unchanged. loadComments shows loading first, and
 * only onComplete hides it, so a success or error leaves the indicator up until the model also
 * calls onComplete.
 */
package com.quanolin.mvp.presenter;

import com.quanolin.dream.bean.DreamCommentsBean;
import com.quanolin.mvp.model.DreamCommentsModel;

import contract.DreamCommentsContract;

public class DreamCommentsPresenter implements DreamCommentsModel.CommentsCallback {

    private DreamCommentsContract.DreamCommentsView view;

    private DreamCommentsContract.DreamCommentsOps model;

    public DreamCommentsPresenter(DreamCommentsContract.DreamCommentsView view) {
        this.view = view;
        model = new DreamCommentsModel(this);
    }

    @Override
    public void onSuccess(DreamCommentsBean dreamCommentsBean) {
        view.showComments(dreamCommentsBean);
    }

    @Override
    public void onError(String msg) {
        view.showError(msg);
    }

    @Override
    public void onComplete() {
        view.hideLoading();
    }

    public void loadComments(String version, String language, int offset) {
        view.showLoading();
        model.fetchComments(version, language, offset);
    }
}
