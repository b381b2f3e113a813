/*
 * Three independent requests share one callback: a query by version and type, saving a tag body,
 * and loading a tag list for a user and dream. Each request has its own success and error methods
 * and ends through the shared onComplete. Every chain subscribes on the io scheduler and delivers
 * on the Android main thread.
 */
package com.quanolin.mvp.model;

import android.util.SparseArray;

import com.quanolin.dream.bean.DreamListTagBean;
import com.quanolin.dream.bean.DreamQueryBean;
import com.quanolin.dream.bean.DreamTagBean;
import com.quanolin.dream.bean.DreamTagBody;
import com.quanolin.http.BaseSubscriber;
import com.quanolin.http.RetrofitManager;
import com.quanolin.http.dream.DreamResponse;
import contract.DreamTagContract;

public class DreamTagModel implements DreamTagContract.Model {

    private DreamTagCallback listener;

    public DreamTagModel(DreamTagCallback listener) {
        this.listener = listener;
    }

    @Override
    public void queryDream(String vId, int type) {
        // vId and type are both forwarded to the server. The reply's data reaches onQueryLoaded
        // without a null check.
        RetrofitManager.newInstance()
                .queryDream(vId, type)
                //在后台线程执行订阅方法
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                //在UI线程接收结果
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<DreamResponse<DreamQueryBean>>() {

                    @Override
                    public void onNext(DreamResponse<DreamQueryBean> response) {
                        if (listener != null) {
                            listener.onQueryLoaded(response.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (listener != null) {
                            listener.onQueryError(t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (listener != null) {
                            listener.onComplete();
                        }
                    }
                });
    }

    @Override
    public void saveTags(DreamTagBody body, SparseArray<DreamTagBean> tags) {
        RetrofitManager.newInstance()
                .updateDreamTags(body)
                //在后台线程执行订阅方法
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                //在UI线程接收结果
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<DreamResponse>() {

                    @Override
                    public void onNext(DreamResponse o) {
                        if (listener != null) {
                            // The server's reply is ignored, and the caller's own SparseArray is
                            // returned, so the callback sees the tags it asked to save.
                            listener.onTagsSaved(tags);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (listener != null) {
                            listener.onSaveError(t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (listener != null) {
                            listener.onComplete();
                        }
                    }
                });
    }

    @Override
    public void fetchTagList(String userId, String dId) {
        // userId and dId are forwarded unchanged, and the returned tag list goes to
        // onTagListLoaded.
        RetrofitManager.newInstance()
                .getDreamListTags(userId, dId)
                //在后台线程执行订阅方法
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                //在UI线程接收结果
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<DreamResponse<DreamListTagBean>>() {

                    @Override
                    public void onNext(DreamResponse<DreamListTagBean> response) {
                        if (listener != null) {
                            listener.onTagListLoaded(response.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (listener != null) {
                            listener.onTagListError(t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (listener != null) {
                            listener.onComplete();
                        }
                    }
                });
    }

    /**
     * The three error methods let a caller tell apart which request failed. onComplete is shared
     * and does not say which request finished.
     */
    public interface DreamTagCallback {
        void onQueryLoaded(DreamQueryBean bean);

        void onTagsSaved(SparseArray<DreamTagBean> tags);

        void onTagListLoaded(DreamListTagBean bean);

        void onQueryError(String err);

        void onSaveError(String err);

        void onTagListError(String err);

        void onComplete();
    }
}
