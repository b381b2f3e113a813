/*
 * submitReport sends a JuBaoBean together with a list of image strings. The view has a success
 * callback and release, but no failure callback.
 */
package contract;

import com.quanolin.dream.bean.JuBaoBean;

import java.util.List;

/**
 * Reporting a partner: MMReportActivity, ReportPresenter, ReportModelImpl.
 */
public interface ReportContract {

    interface ReportView {
        void showLoading8();

        void hideLoading();

        void onReportSuccess();

        void release();
    }

    interface ReportOps {
        void submitReport(JuBaoBean bean, List<String> images);
    }
}
