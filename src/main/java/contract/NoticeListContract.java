package contract;

import com.quanolin.bean.NoticeMsg;
import com.quanolin.bean.NoticeReqBody;

import java.util.List;

/**
 * Update notices on the music page: MusicFragment, NoticeListPresenter, NoticeModelImpl.
 */
public interface NoticeListContract {

    interface NoticeListView {
        void getNoticeSuccess(List<NoticeMsg> notices);

        void showError(String message);
    }

    interface NoticeListOps {
        void fetchNotices(NoticeReqBody body);
    }
}
