/*
 * fetchNormalNotice sends a NoticeReqBody. The view receives the whole NormalNoticeRes on success,
 * or a message string on failure.
 */
package contract;

import com.quanolin.bean.NoticeReqBody;
import com.quanolin.bean.NormalNoticeRes;

/**
 * The notice list screen: NoticeActivity, NormalNoticePresenter, NormalNoticeModelImpl.
 */
public interface NormalNoticeContract {

    interface NormalNoticeView {
        void onNoticesLoaded(NormalNoticeRes rsp);

        void onLoadFailed(String msg);
    }

    interface NormalNoticeOps {
        void fetchNormalNotice(NoticeReqBody body);
    }
}
