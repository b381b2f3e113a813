/*
 * Two independent requests, one for the bedtime and one for the custom mode, share one callback.
 * Each has its own success method, while onError and onComplete are common to both. The replies
 * are only forwarded, and nothing is written to local storage here. Both chains subscribe on the
 * io scheduler and deliver on the Android main thread.
 */
package com.quanolin.mvp.model;

import com.quanolin.dream.bean.VelsarenBedtimeBean;
import com.quanolin.dream.bean.VelsarenBedtimeBody;
import com.quanolin.dream.bean.VelsarenCustomModeSetBean;
import com.quanolin.dream.bean.VelsarenCustomModeSetBody;
import com.quanolin.http.BaseSubscriber;
import com.quanolin.http.RetrofitManager;
import com.quanolin.http.dream.DreamResponse;
import contract.VelsarenBedtimeContract;

/**
 * Saves the Velsaren bedtime and the custom mode on the server, and forwards each reply's data to
 * the callback.
 */
public class VelsarenBedtimeModel implements VelsarenBedtimeContract.Model {

    /**
     * When the listener is null, the requests are still sent, but every result is dropped.
     */
    private BedtimeCallback listener;

    public VelsarenBedtimeModel(BedtimeCallback listener) {
        this.listener = listener;
    }

    @Override
    public void setBedtime(VelsarenBedtimeBody body) {
        // The body is sent through setBedtime unchanged. The bean the server returns is what
        // onBedtimeSet receives.
        RetrofitManager.newInstance()
                .setBedtime(body)
                //在后台线程执行订阅方法
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                //在UI线程接收结果
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<DreamResponse<VelsarenBedtimeBean>>() {

                    @Override
                    public void onFailure(Throwable t) {
                        if (listener != null) {
                            // This is the same onError that setCustomMode uses, so an error
                            // message alone does not say which request failed.
                            listener.onError(t.getMessage());
                        }
                    }

                    @Override
                    public void onNext(DreamResponse<VelsarenBedtimeBean> response) {
                        if (listener != null) {
                            listener.onBedtimeSet(response.getData());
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
    public void setCustomMode(VelsarenCustomModeSetBody body) {
        // The body is sent through setCustomMode unchanged, and the server's reply goes to
        // onCustomModeSet.
        RetrofitManager.newInstance()
                .setCustomMode(body)
                //在后台线程执行订阅方法
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                //在UI线程接收结果
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<DreamResponse<VelsarenCustomModeSetBean>>() {

                    @Override
                    public void onFailure(Throwable t) {
                        if (listener != null) {
                            listener.onError(t.getMessage());
                        }
                    }

                    @Override
                    public void onNext(DreamResponse<VelsarenCustomModeSetBean> response) {
                        if (listener != null) {
                            // The data is forwarded without a null check, so the callback may
                            // receive null.
                            listener.onCustomModeSet(response.getData());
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
     * The two success methods are separate, but onError and onComplete are shared by both
     * requests.
     */
    public interface BedtimeCallback {
        void onBedtimeSet(VelsarenBedtimeBean bean);

        void onCustomModeSet(VelsarenCustomModeSetBean bean);

        void onError(String err);

        void onComplete();
    }
}
