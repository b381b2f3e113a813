/*
 * Sends a DreamInfoBody through addDreamRecord and returns the server's DreamDetailBean to the
 * callback, or the error message on failure. The request runs on the io scheduler, and the
 * callbacks run on the Android main thread.
 */
package com.quanolin.mvp.model;

import com.quanolin.dream.bean.DreamDetailBean;
import com.quanolin.dream.bean.DreamInfoBody;
import com.quanolin.http.BaseSubscriber;
import com.quanolin.http.RetrofitManager;
import com.quanolin.http.dream.DreamResponse;
import contract.DreamInfoContract;

public class DreamInfoModel implements DreamInfoContract.Model {

    private DreamInfoCallback listener;

    public DreamInfoModel(DreamInfoCallback listener) {
        this.listener = listener;
    }

    @Override
    public void fetchDreamInfo(DreamInfoBody body) {
        RetrofitManager.newInstance()
                .addDreamRecord(body)
                //在后台线程执行订阅方法
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                //在UI线程接收结果
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<DreamResponse<DreamDetailBean>>() {

                    @Override
                    public void onNext(DreamResponse<DreamDetailBean> response) {
                        if (listener != null) {
                            // The response data is forwarded without a check, so the callback may
                            // receive null.
                            listener.onSuccess(response.getData());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (listener != null) {
                            // Throwable.getMessage() can be null, so onError may receive null.
                            listener.onError(t.getMessage());
                        }
                    }
                });
    }

    public interface DreamInfoCallback {
        void onSuccess(DreamDetailBean bean);

        void onError(String err);
    }

}
