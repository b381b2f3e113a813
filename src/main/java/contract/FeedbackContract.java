/*
 * submitFeedback sends the form body and a list of image strings in one call. The view learns only
 * success or failure, with no error text.
 */
package contract;

import com.quanolin.bean.FeedbackBody;

import java.util.List;

/**
 * Feedback: FeedBackActivity, FeedbackPresenter, FeedbackModelImpl.
 */
public interface FeedbackContract {

    interface FeedbackView {
        void showLoadingDialog();

        void hideLoading();

        void onSubmitSuccess();

        void onSubmitError();
    }

    interface FeedbackOps {
        void submitFeedback(FeedbackBody body, List<String> images);
    }
}
