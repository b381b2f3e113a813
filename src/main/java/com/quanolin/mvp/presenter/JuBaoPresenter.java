/*
 * Connects the report screen to ReportModelImpl. submitReport shows loading and hands the report
 * and image list to the model, which answers through this presenter's onSuccess or onError.
 */
package com.quanolin.mvp.presenter;

import com.quanolin.dream.bean.JuBaoBean;
import com.quanolin.mvp.model.ReportModelImpl;

import java.util.List;

import contract.JuBaoContract;

/**
 * Sends a report from JuBaoActivity through ReportModelImpl and tells the screen the outcome.
 */
public class JuBaoPresenter implements ReportModelImpl.ReportCallback {

    private final JuBaoContract.IView view;
    /**
     * The model gets this presenter as its callback when it is constructed.
     */
    private final ReportModelImpl model = new ReportModelImpl(this);

    public JuBaoPresenter(JuBaoContract.IView view) {
        this.view = view;
    }

    public void submitReport(JuBaoBean bean, List<String> images) {
        view.onLoadingStart();
        model.submitReport(bean, images);
    }

    @Override
    public void onSuccess() {
        // Loading ends before the outcome is shown, on success and on error alike.
        view.onLoadingEnd();
        view.onSubmitSuccess();
    }

    @Override
    public void onError() {
        view.onLoadingEnd();
        view.onSubmitError();
    }
}
