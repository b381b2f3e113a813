/*
 * Sends dream comments through a DreamCommentWriteModel and relays its callbacks to the post view:
 * a written comment comes back as a DreamCommentsBody, an error as a message. replyComment uses
 * the model's submitComment and postComment uses its postComment. Neither shows or hides any
 * loading state.
 */
package com.quanolin.mvp.presenter;

import com.quanolin.dream.bean.DreamCommentsBody;
import com.quanolin.mvp.model.DreamCommentWriteModel;

import contract.DreamCommentPostContract;

public class DreamCommentPostPresenter implements DreamCommentWriteModel.CommentWriteCallback {

    private DreamCommentPostContract.DreamCommentPostView view;

    private DreamCommentPostContract.DreamCommentPostOps model;

    public DreamCommentPostPresenter(DreamCommentPostContract.DreamCommentPostView view) {
        this.view = view;
        model = new DreamCommentWriteModel(this);
    }

    @Override
    public void onCommentWritten(DreamCommentsBody bean) {
        view.onCommentWritten(bean);
    }

    @Override
    public void onError(String msg) {
        view.showError(msg);
    }

    public void replyComment(DreamCommentsBody body) {
        model.submitComment(body);
    }

    public void postComment(DreamCommentsBody body) {
        model.postComment(body);
    }
}
