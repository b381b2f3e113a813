/*
 * Pairs a view told of a written comment or an error message with operations that take a
 * DreamCommentsBody, which DreamCommentWriteContract's Model reuses.
 */
package contract;

import com.quanolin.dream.bean.DreamCommentsBody;

/**
 * Writing a dream comment: VelsarenInfoFragment, DreamCommentPostPresenter, DreamCommentWriteModel.
 */
public interface DreamCommentPostContract {

    interface DreamCommentPostView {
        void onCommentWritten(DreamCommentsBody bean);

        void showError(String msg);
    }

    interface DreamCommentPostOps {
        void postComment(DreamCommentsBody body);

        void submitComment(DreamCommentsBody body);
    }
}
