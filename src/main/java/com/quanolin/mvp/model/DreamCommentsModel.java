/*
 * Loads the comments for one dream version in a single request and hands the result, the error
 * message or completion to the callback. The request is subscribed on the io scheduler, and each
 * callback runs on the Android main thread.
 */
package com.quanolin.mvp.model;

import com.quanolin.dream.bean.DreamCommentsBean;
import com.quanolin.http.BaseSubscriber;
import com.quanolin.http.RetrofitManager;
import com.quanolin.http.dream.DreamResponse;
import contract.DreamCommentsContract;

public class DreamCommentsModel implements DreamCommentsContract.Model {

    private CommentsCallback listener;

    public DreamCommentsModel(CommentsCallback listener) {
        this.listener = listener;
    }

    @Override
    public void fetchComments(String dreamId, String vId, int index) {
        // dreamId, vId and index are passed to the server unchanged. Nothing here checks or limits
        // them.
        RetrofitManager.newInstance()
                .getDreamComments(dreamId, vId, index)
                //在后台线程执行订阅方法
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                //在UI线程接收结果
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<DreamResponse<DreamCommentsBean>>() {
                    @Override
                    public void onFailure(Throwable t) {
                        if (listener != null) {
                            listener.onError(t.getMessage());
                        }
                    }

                    @Override
                    public void onNext(DreamResponse<DreamCommentsBean> response) {
                        if (listener != null) {
                            // The response data is passed on without a check, so the callback has
                            // to cope with a null bean.
                            listener.onSuccess(response.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (listener != null) {
                            // onComplete is reported separately from onSuccess, so a caller can
                            // end a loading state after the data has been delivered.
                            listener.onComplete();
                        }
                    }
                });
    }

    public interface CommentsCallback {
        void onSuccess(DreamCommentsBean bean);

        void onError(String err);

        void onComplete();
    }
}
