/*
 * DreamCommentView receives results through five typed callbacks and failures through four
 * separate message callbacks, plus showLoading and hideLoading. DreamManageOps lists the four
 * requests, and DreamCommentContract's Model extends it unchanged.
 */
package contract;

import com.quanolin.dream.bean.DreamCommentsBean;
import com.quanolin.dream.bean.DreamCommentsBody;
import com.quanolin.dream.bean.DreamVersionBean;

import java.util.List;

/**
 * Dream versions and their comments: DreamVersionFragment, DreamManagePresenter, DreamCommentModel.
 */
public interface CommentContract {

    interface DreamCommentView {
        void showLoading();

        void hideLoading();

        void onVersionsLoaded(List<DreamVersionBean> beans);

        void onVersionLoaded(DreamVersionBean bean, int pos);

        void onSetSuccess(DreamVersionBean bean);

        void onCommentSent();

        void onCommentsLoaded(DreamCommentsBean.CommentsBean bean);

        void onVersionError(String msg);

        void onFetchError(String msg);

        void onSetError(String msg);

        void onCommentError(String msg);
    }

    /**
     * Every request takes plain ids and ints rather than a bean, except sendComment, which takes a
     * DreamCommentsBody.
     */
    interface DreamManageOps {
        void sendComment(DreamCommentsBody body);

        void operateComment(String dId, String userId, int index);

        void loadVersionComments(int type, String userId);

        void setVersionComment(String dId, String vId, int index);
    }
}
