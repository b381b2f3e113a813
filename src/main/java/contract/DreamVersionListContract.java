/*
 * fetchVersionList takes no arguments. The view receives the beans on success, or a bare onFailed
 * that carries no message. Model adds nothing to DreamVersionListOps.
 */
package contract;

import com.quanolin.dream.bean.DreamVersionBean;

import java.util.List;

/**
 * The dream version list: DreamVersionListPresenter, DreamVersionListModel.
 */
public interface DreamVersionListContract {

    interface DreamVersionListView {
        void showLoading();

        void hideLoading();

        void onSuccess(List<DreamVersionBean> beans);

        void onFailed();
    }

    interface DreamVersionListOps {
        void fetchVersionList();
    }

    interface Model extends DreamVersionListOps {
    }
}
