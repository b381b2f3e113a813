/*
 * Loads the detail of one dream version for a vid, did and type, and reports it to the callback
 * together with the type that was asked for. The request runs on the io scheduler, and the
 * callbacks run on the Android main thread.
 */
package com.quanolin.mvp.model;

import com.quanolin.dream.bean.DreamVersionBean;
import com.quanolin.http.BaseSubscriber;
import com.quanolin.http.RetrofitManager;
import com.quanolin.http.dream.DreamResponse;
import contract.DreamVersionUpdateContract;

public class DreamVersionUpdateModel implements DreamVersionUpdateContract.Model {

    private VersionUpdateCallback listener;

    public DreamVersionUpdateModel(VersionUpdateCallback listener) {
        this.listener = listener;
    }

    @Override
    public void updateVersion(String vid, String did, int type) {
        // type is sent to the server as the third argument and is also kept in the closure, so it
        // can be reported back.
        RetrofitManager.newInstance()
                .getDreamDetailVersion(vid, did, type)
                //在后台线程执行订阅方法
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                //在UI线程接收结果
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<DreamResponse<DreamVersionBean>>() {

                    @Override
                    public void onFailure(Throwable t) {
                        if (listener != null) {
                            // The Throwable is dropped, so the callback only learns that the
                            // update failed.
                            listener.onError();
                        }
                    }

                    @Override
                    public void onNext(DreamResponse<DreamVersionBean> response) {
                        if (listener != null) {
                            // The caller's type is echoed back: calling with type 2 leads to
                            // onVersionUpdated(bean, 2), which lets the caller match the reply to
                            // the request.
                            listener.onVersionUpdated(response.getData(), type);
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

    public interface VersionUpdateCallback {
        void onVersionUpdated(DreamVersionBean bean, int type);

        void onError();

        void onComplete();
    }
}
