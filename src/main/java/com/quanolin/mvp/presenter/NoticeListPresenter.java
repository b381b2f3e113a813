/*
 * Fetches the notice list through NoticeModelImpl and implements NoticeListOps, so fetchNotices
 * forwards the request body unchanged. A loaded list goes to getNoticeSuccess. An error reaches
 * showError with the fixed string "error" because the model callback has no message. No loading
 * state is managed here.
 */
package com.quanolin.mvp.presenter;

import com.quanolin.bean.NoticeMsg;
import com.quanolin.bean.NoticeReqBody;
import com.quanolin.mvp.model.NoticeModelImpl;

import java.util.List;

import contract.NoticeListContract;

public class NoticeListPresenter implements NoticeListContract.NoticeListOps, NoticeModelImpl.NoticeCallback {

    NoticeListContract.NoticeListView view;
    NoticeModelImpl model;

    public NoticeListPresenter(NoticeListContract.NoticeListView view) {
        this.view = view;
        model = new NoticeModelImpl(this);
    }

    @Override
    public void onNoticesLoaded(List<NoticeMsg> noticeMsgList) {
        view.getNoticeSuccess(noticeMsgList);
    }

    @Override
    public void onError() {
        view.showError("error");
    }

    @Override
    public void fetchNotices(NoticeReqBody noticeReqBody) {
        model.fetchNotices(noticeReqBody);
    }
}
