/*
 * updateVersion takes vid, did and an int type. onVersionUpdated hands back the bean with an int
 * pos, and showError carries no message. DreamVersionUpdateContract.Model extends DreamVersionOps.
 */
package contract;

import com.quanolin.dream.bean.DreamVersionBean;

/**
 * One dream version: DreamVersionFragment, DreamVersionPresenter, DreamVersionUpdateModel.
 */
public interface VersionContract {

    interface DreamVersionView {
        void showLoading();

        void hideLoading();

        void onVersionUpdated(DreamVersionBean bean, int pos);

        void showError();
    }

    interface DreamVersionOps {
        void updateVersion(String vid, String did, int type);
    }
}
