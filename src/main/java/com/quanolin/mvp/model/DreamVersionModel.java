/*
 * Both methods report to one callback. The latest-record request is chained with flatMap into a
 * version request, while fetchVelsarenSuccess is a single request for a vid and did pair.
 * observeOn comes before the flatMap, so the record callback runs on the main thread. The inner
 * version request is moved back to the io scheduler and returned to the main thread.
 */
package com.quanolin.mvp.model;

import com.quanolin.dream.bean.DreamDetailBean;
import com.quanolin.dream.bean.DreamVersionBean;
import com.quanolin.dream.bean.VelsarenRecordLatestBean;
import com.quanolin.dream.bean.VelsarenSuccessBean;
import com.quanolin.http.BaseSubscriber;
import com.quanolin.http.RetrofitManager;
import com.quanolin.http.dream.DreamResponse;
import contract.DreamVersionContract;

/**
 * Loads the latest dream record and then the version for the same did. It also runs a separate
 * Velsaren success query.
 */
public class DreamVersionModel implements DreamVersionContract.Model {

    /**
     * Every callback is guarded by a null check, so requests made without a listener still run but
     * report nothing.
     */
    private DreamVersionCallback listener;

    public DreamVersionModel(DreamVersionCallback listener) {
        this.listener = listener;
    }

    @Override
    public void fetchLatestRecord(String did) {
        // The same did feeds both the latest-record request and the version request below, so both
        // results refer to one dream.
        RetrofitManager.newInstance()
                .getVelsarenLatest(did)
                //在后台线程执行订阅方法
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                //在UI线程接收结果
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .flatMap(dreamResponse -> {
                    //获取数据成功后，再操作另外一个接口
                    if (listener != null) {
                        // The record is reported before the version request is built, so
                        // onRecordLoaded comes before onVersionLoaded. The data is cast to
                        // VelsarenRecordLatestBean, and any other type throws here.
                        listener.onRecordLoaded(((VelsarenRecordLatestBean) dreamResponse.getData()).getRecord());
                    }
                    // The inner subscribeOn moves the version request off the main thread, where
                    // the flatMap runs, and the inner observeOn brings the result back.
                    return RetrofitManager.newInstance()
                            .getDreamVersion(did)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                })
                .subscribe(new BaseSubscriber<DreamResponse<DreamVersionBean>>() {

                    @Override
                    public void onFailure(Throwable t) {
                        // Errors of this chain go to onError. fetchVelsarenSuccess uses
                        // onLoadError instead, so the two flows can be told apart.
                        if (listener != null) {
                            listener.onError(t.getMessage());
                        }
                    }

                    @Override
                    public void onNext(DreamResponse<DreamVersionBean> response) {
                        //这里是获取到数据后，操作UI的地方
                        if (listener != null) {
                            // This fires only after the record callback, because the version
                            // request does not start until the flatMap has run.
                            listener.onVersionLoaded(response.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (listener != null) {
                        }
                    }
                });
    }

    @Override
    public void fetchVelsarenSuccess(String vid, String did) {
        // vid and did are forwarded unchanged, and the returned success data goes to
        // onVelsarenSuccess.
        RetrofitManager.newInstance()
                .getVelsarenSuccess(vid, did)
                //在后台线程执行订阅方法
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                //在UI线程接收结果
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<DreamResponse<VelsarenSuccessBean>>() {

                    @Override
                    public void onNext(DreamResponse<VelsarenSuccessBean> response) {
                        if (listener != null) {
                            listener.onVelsarenSuccess(response.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (listener != null) {
                            listener.onLoadError(t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (listener != null) {
                            // onComplete is called after onVelsarenSuccess, once the single reply
                            // has been delivered.
                            listener.onComplete();
                        }
                    }
                });
    }

    /**
     * Record and version arrive through separate methods even though one call to fetchLatestRecord
     * produces both.
     */
    public interface DreamVersionCallback {

        void onVersionLoaded(DreamVersionBean bean);

        void onRecordLoaded(DreamDetailBean bean);

        void onError(String err);

        void onLoadError(String err);

        void onVelsarenSuccess(VelsarenSuccessBean bean);

        void onComplete();
    }
}
