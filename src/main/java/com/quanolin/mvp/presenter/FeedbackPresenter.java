/*
 * Submits feedback with a list of image strings. The presenter implements FeedbackOps itself and
 * also holds a FeedbackModelImpl as its FeedbackOps, so submitFeedback shows a loading dialog and
 * delegates the same call. On success the success notice is shown before loading is hidden; on
 * error, loading is hidden first.
 */
package com.quanolin.mvp.presenter;

import com.quanolin.bean.FeedbackBody;
import com.quanolin.mvp.model.FeedbackModelImpl;

import java.util.List;

import contract.FeedbackContract;

public class FeedbackPresenter implements FeedbackModelImpl.FeedbackCallback, FeedbackContract.FeedbackOps {

    private FeedbackContract.FeedbackView view;

    private FeedbackContract.FeedbackOps model;

    public FeedbackPresenter(FeedbackContract.FeedbackView view) {
        this.view = view;
        model = new FeedbackModelImpl(this);
    }

    @Override
    public void onSuccess() {
        view.onSubmitSuccess();
        view.hideLoading();
    }

    @Override
    public void onError() {
        view.hideLoading();
        view.onSubmitError();
    }

    @Override
    public void submitFeedback(FeedbackBody body, List<String> images) {
        view.showLoadingDialog();
        model.submitFeedback(body, images);
    }
}
