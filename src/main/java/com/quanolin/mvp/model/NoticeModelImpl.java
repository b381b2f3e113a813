/*
 * Fetches a list of notices for the given request body on the io scheduler. The list goes to
 * NoticeCallback on the main thread, and any failure goes to onError. A successful response is
 * also logged as JSON.
 */
package com.quanolin.mvp.model;

import android.util.Log;

import com.google.gson.Gson;
import com.quanolin.bean.NoticeMsg;
import com.quanolin.bean.NoticeReqBody;
import com.quanolin.http.BaseSubscriber;
import com.quanolin.http.RetrofitManager;
import com.quanolin.http.notice.NoticeResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import contract.NoticeListContract.NoticeListOps;

public class NoticeModelImpl implements NoticeListOps {
    /**
     * Used without a null check in both outcomes, so a null callback passed to the constructor
     * makes result delivery throw NullPointerException.
     */
    private NoticeCallback listener;

    public NoticeModelImpl(NoticeCallback listener) {
        this.listener = listener;
    }

    @Override
    public void fetchNotices(NoticeReqBody noticeReqBody) {
        RetrofitManager.newInstance()
                .getNotices(noticeReqBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<NoticeResponse<List<NoticeMsg>>>() {
                    @Override
                    public void onFailure(Throwable e) {
                        listener.onError();
                    }

                    @Override
                    public void onNext(NoticeResponse<List<NoticeMsg>> response) {
                        // The listener gets the list first. If it throws, the log line below is
                        // skipped.
                        listener.onNoticesLoaded(response.getMsg());
                        // A new Gson serializes the whole list again on every response, only to
                        // produce this log line.
                        Log.e("TAG", "onNext:getNotice " + new Gson().toJson(response.getMsg()));
                    }
                });
    }

    public interface NoticeCallback {
        void onNoticesLoaded(List<NoticeMsg> list);
        void onError();
    }
}
