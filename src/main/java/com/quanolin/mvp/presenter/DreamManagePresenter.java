/*
 * Connects the comment view to DreamCommentModel for version and comment operations. Each of the
 * four public request methods shows loading and forwards its arguments to one model call. Results
 * come back through typed callbacks, each forwarded to the same-named view method, except
 * onComplete, which is the only one that hides loading. Errors are split into version, fetch, set
 * and comment callbacks, so the view can tell which kind of request failed.
 */
package com.quanolin.mvp.presenter;

import com.quanolin.dream.bean.DreamCommentsBean;
import com.quanolin.dream.bean.DreamCommentsBody;
import com.quanolin.dream.bean.DreamVersionBean;
import com.quanolin.mvp.model.DreamCommentModel;

import java.util.List;

import contract.CommentContract;

public class DreamManagePresenter implements DreamCommentModel.CommentCallback {

    private CommentContract.DreamCommentView view;

    private CommentContract.DreamManageOps model;

    public DreamManagePresenter(CommentContract.DreamCommentView view) {
        this.view = view;
        model = new DreamCommentModel(this);
    }

    @Override
    public void onVersionsLoaded(List<DreamVersionBean> beans) {
        view.onVersionsLoaded(beans);
    }

    @Override
    public void onVersionLoaded(DreamVersionBean bean, int pos) {
        view.onVersionLoaded(bean, pos);
    }

    @Override
    public void onSetSuccess(DreamVersionBean bean) {
        view.onSetSuccess(bean);
    }

    @Override
    public void onCommentSent() {
        view.onCommentSent();
    }

    @Override
    public void onCommentsLoaded(DreamCommentsBean.CommentsBean bean) {
        view.onCommentsLoaded(bean);
    }

    @Override
    public void onComplete() {
        view.hideLoading();
    }

    @Override
    public void onVersionError(String msg) {
        view.onVersionError(msg);
    }

    @Override
    public void onFetchError(String msg) {
        view.onFetchError(msg);
    }

    @Override
    public void onSetError(String msg) {
        view.onSetError(msg);
    }

    @Override
    public void onCommentError(String msg) {
        view.onCommentError(msg);
    }

    /**
     * updateComment calls setVersionComment with the same text, version and offset, in that order.
     */
    public void updateComment(String text, String version, int offset) {
        view.showLoading();
        model.setVersionComment(text, version, offset);
    }

    public void addComment(String text, String version, int offset) {
        view.showLoading();
        model.operateComment(text, version, offset);
    }

    /**
     * removeComment passes pos and id to loadVersionComments; pos is handed on unchanged.
     */
    public void removeComment(int pos, String id) {
        view.showLoading();
        model.loadVersionComments(pos, id);
    }

    public void submitComment(DreamCommentsBody body) {
        view.showLoading();
        model.sendComment(body);
    }
}
