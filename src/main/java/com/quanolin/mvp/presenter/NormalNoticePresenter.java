/*
 * Fetches normal notices through NormalNoticeModelImpl and implements NormalNoticeOps itself, so
 * callers reach the model through this presenter. A loaded NormalNoticeRes goes to
 * onNoticesLoaded. Any error becomes onLoadFailed with the fixed text "error", since the model's
 * onError carries no detail. No loading state is managed.
 */
package com.quanolin.mvp.presenter;

import com.quanolin.bean.NormalNoticeRes;
import com.quanolin.bean.NoticeReqBody;
import com.quanolin.mvp.model.NormalNoticeModelImpl;

import contract.NormalNoticeContract;

public class NormalNoticePresenter implements NormalNoticeContract.NormalNoticeOps, NormalNoticeModelImpl.NormalNoticeCallback {

    NormalNoticeContract.NormalNoticeView view;
    NormalNoticeModelImpl model;

    public NormalNoticePresenter(NormalNoticeContract.NormalNoticeView view) {
        this.view = view;
        model = new NormalNoticeModelImpl(this);
    }

    @Override
    public void onError() {
        view.onLoadFailed("error");
    }

    @Override
    public void onNoticeLoaded(NormalNoticeRes normalNoticeRes) {
        view.onNoticesLoaded(normalNoticeRes);
    }

    @Override
    public void fetchNormalNotice(NoticeReqBody noticeReqBody) {
        model.fetchNormalNotice(noticeReqBody);
    }
}
