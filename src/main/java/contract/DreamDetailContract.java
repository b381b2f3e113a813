/*
 * Pairs a view that shows a DreamDetailBean or an error message with one operation that requests
 * dream info from a DreamInfoBody.
 */
package contract;

import com.quanolin.dream.bean.DreamDetailBean;
import com.quanolin.dream.bean.DreamInfoBody;

/**
 * A dream record: VelsarenMainFragment, VelsarenInfoFragment, DreamDetailPresenter, DreamInfoModel.
 */
public interface DreamDetailContract {

    interface DreamDetailView {
        void showDetail(DreamDetailBean bean);

        void showError(String msg);
    }

    interface DreamDetailOps {
        void fetchDreamInfo(DreamInfoBody body);
    }
}
