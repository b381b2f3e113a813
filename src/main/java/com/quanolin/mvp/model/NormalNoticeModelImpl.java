/*
 * Fetches a single notice for the given request body on the io scheduler. The response's payload
 * goes to NormalNoticeCallback on the main thread, and any failure goes to onError.
 */
package com.quanolin.mvp.model;

import com.quanolin.bean.NormalNoticeRes;
import com.quanolin.bean.NoticeReqBody;
import com.quanolin.http.BaseSubscriber;
import com.quanolin.http.RetrofitManager;
import com.quanolin.http.notice.NoticeResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import contract.NormalNoticeContract.NormalNoticeOps;

public class NormalNoticeModelImpl implements NormalNoticeOps {
    /**
     * Used without a null check in both outcomes, so the constructor needs a non-null callback or
     * delivering a result throws NullPointerException.
     */
    private NormalNoticeCallback listener;

    public NormalNoticeModelImpl(NormalNoticeCallback listener) {
        this.listener = listener;
    }

    @Override
    public void fetchNormalNotice(NoticeReqBody noticeReqBody) {
        RetrofitManager.newInstance()
                .getNormalNotice(noticeReqBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<NoticeResponse<NormalNoticeRes>>() {
                    @Override
                    public void onFailure(Throwable e) {
                        listener.onError();
                    }

                    @Override
                    public void onNext(NoticeResponse<NormalNoticeRes> response) {
                        // As the response's type parameter shows, getMsg here returns the
                        // NormalNoticeRes payload, not a text message.
                        listener.onNoticeLoaded(response.getMsg());
                    }
                });
    }

    public interface NormalNoticeCallback {
        void onNoticeLoaded(NormalNoticeRes normalNotice);
        void onError();
    }
}
