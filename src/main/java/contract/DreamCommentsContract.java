/*
 * Pairs a comments view that has loading, result and error callbacks with one fetch operation
 * keyed by dreamId, vId and index. Model adds nothing to that operation.
 */
package contract;

import com.quanolin.dream.bean.DreamCommentsBean;

/**
 * Loading dream comments: VelsarenInfoFragment, DreamCommentsPresenter, DreamCommentsModel.
 */
public interface DreamCommentsContract {

    interface DreamCommentsView {
        void showLoading();

        void hideLoading();

        void showComments(DreamCommentsBean bean);

        void showError(String msg);
    }

    interface DreamCommentsOps {
        void fetchComments(String dreamId, String vId, int index);
    }

    interface Model extends DreamCommentsOps {
    }
}
