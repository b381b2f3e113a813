/*
 * The view has three result callbacks and two error callbacks (onLoadError and showError), while
 * VelsarenOps declares only two requests. fetchLatestRecord takes a did alone, and
 * fetchVelsarenSuccess takes a vid and a did. DreamVersionContract.Model extends VelsarenOps.
 */
package contract;

import com.quanolin.dream.bean.DreamDetailBean;
import com.quanolin.dream.bean.DreamVersionBean;
import com.quanolin.dream.bean.VelsarenSuccessBean;

/**
 * The velsaren main page: VelsarenMainFragment, VelsarenPresenter, DreamVersionModel.
 */
public interface VelsarenContract {

    interface VelsarenView {
        void showLoading();

        void hideLoading();

        void onRecordLoaded(DreamDetailBean bean);

        void onLoadError(String msg);

        void onVersionLoaded(DreamVersionBean bean);

        void onVelsarenSuccess(VelsarenSuccessBean bean);

        void showError(String msg);
    }

    interface VelsarenOps {
        void fetchLatestRecord(String did);

        void fetchVelsarenSuccess(String vid, String did);
    }
}
