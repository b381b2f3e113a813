/*
 * Pairs a screen-side interface with an operations interface for dream tags. A caller invokes the
 * ops methods (queryDream, saveTags, fetchTagList), and each request has its own success and error
 * callback on the view. The view also declares showLoading and hideLoading next to those result
 * callbacks.
 */
package contract;

import android.util.SparseArray;

import com.quanolin.dream.bean.DreamListTagBean;
import com.quanolin.dream.bean.DreamQueryBean;
import com.quanolin.dream.bean.DreamTagBean;
import com.quanolin.dream.bean.DreamTagBody;

/**
 * Dream diary tags: DreamDiaryFragment, VelsarenMainFragment, DreamTagPresenter, DreamTagModel.
 */
public interface DreamDiaryContract {

    interface DiaryView {
        void showLoading();

        void hideLoading();

        void onTagsSaved(SparseArray<DreamTagBean> tags);

        void onSaveError(String msg);

        void onTagListLoaded(DreamListTagBean bean);

        void onTagListError(String msg);

        void onQueryLoaded(DreamQueryBean bean);

        void showQueryError(String msg);
    }

    interface DreamTagOps {
        void queryDream(String vId, int type);

        void saveTags(DreamTagBody body, SparseArray<DreamTagBean> tags);

        void fetchTagList(String userId, String dId);
    }
}
