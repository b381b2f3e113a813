/*
 * Requests the dream version list and passes it to the callback, followed by a completion signal,
 * or an error signal with no detail. The request runs on the io scheduler, and the callbacks run
 * on the Android main thread.
 */
package com.quanolin.mvp.model;

import com.quanolin.dream.bean.DreamVersionBean;
import com.quanolin.http.BaseSubscriber;
import com.quanolin.http.RetrofitManager;
import com.quanolin.http.dream.DreamResponse;
import contract.DreamVersionListContract;

import java.util.List;

public class DreamVersionListModel implements DreamVersionListContract.Model {

    private VersionListCallback listener;

    public DreamVersionListModel(VersionListCallback listener) {
        this.listener = listener;
    }

    @Override
    public void fetchVersionList() {
        RetrofitManager.newInstance()
                .getDreamVersionList()
                //在后台线程执行订阅方法
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                //在UI线程接收结果
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<DreamResponse<List<DreamVersionBean>>>() {

                    @Override
                    public void onNext(DreamResponse<List<DreamVersionBean>> response) {
                        if (listener != null) {
                            // The list is passed on as the server returned it, so it may be null
                            // or empty.
                            listener.onVersionsLoaded(response.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (listener != null) {
                            // The Throwable is not passed on, so the callback only learns that the
                            // request failed, not why.
                            listener.onError();
                        }
                    }
                    @Override
                    public void onComplete() {
                        if (listener != null) {
                            // onComplete is called separately from onVersionsLoaded, so a caller
                            // can end a loading state after the list has been delivered.
                            listener.onComplete();
                        }
                    }
                });
    }

    public interface VersionListCallback {
        void onVersionsLoaded(List<DreamVersionBean> versions);

        void onError();

        void onComplete();
    }
}
