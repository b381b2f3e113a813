/*
 * Submits a JuBaoBean report with a list of image strings through ReportModelImpl, which is also
 * held through the ReportOps interface this presenter implements. submitReport calls showLoading8
 * first. On success, onReportSuccess is called before hideLoading; on error, loading is hidden and
 * then view.release runs, with no error message passed.
 */
package com.quanolin.mvp.presenter;

import com.quanolin.dream.bean.JuBaoBean;
import com.quanolin.mvp.model.ReportModelImpl;

import java.util.List;

import contract.ReportContract;

public class ReportPresenter implements ReportModelImpl.ReportCallback, ReportContract.ReportOps {

    private ReportContract.ReportView view;

    private ReportContract.ReportOps model;

    public ReportPresenter(ReportContract.ReportView view) {
        this.view = view;
        model = new ReportModelImpl(this);
    }

    @Override
    public void onSuccess() {
        view.onReportSuccess();
        view.hideLoading();
    }

    @Override
    public void onError() {
        view.hideLoading();
        view.release();
    }

    @Override
    public void submitReport(JuBaoBean body, List<String> images) {
        view.showLoading8();
        model.submitReport(body, images);
    }
}
