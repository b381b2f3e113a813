/*
 * The two methods send the same kind of body to two different endpoints, postDreamComment and
 * submitDreamComment, and report to one shared callback. Neither looks at the server's reply. On
 * success, the caller's own body is handed back through onCommentWritten, and a failure passes
 * only the error message to onError. Since the callbacks are shared, the callback alone does not
 * tell which endpoint was used.
 */
package com.quanolin.mvp.model;

import com.quanolin.dream.bean.DreamCommentsBody;
import com.quanolin.http.BaseSubscriber;
import com.quanolin.http.RetrofitManager;
import com.quanolin.http.dream.DreamResponse;
import contract.DreamCommentWriteContract;

public class DreamCommentWriteModel implements DreamCommentWriteContract.Model {

    /**
     * With a null listener, both requests are still sent, but nothing is reported back.
     */
    private CommentWriteCallback listener;

    public DreamCommentWriteModel(CommentWriteCallback listener) {
        this.listener = listener;
    }

    @Override
    public void postComment(DreamCommentsBody body) {
        RetrofitManager.newInstance()
                .postDreamComment(body)
                //在后台线程执行订阅方法
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                //在UI线程接收结果
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<DreamResponse>() {

                    @Override
                    public void onNext(DreamResponse o) {
                        if (listener != null) {
                            // The body the caller sent is echoed back in place of response data,
                            // so the caller receives exactly what it posted.
                            listener.onCommentWritten(body);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (listener != null) {
                            listener.onError(t.getMessage());
                        }
                    }
                });
    }

    @Override
    public void submitComment(DreamCommentsBody body) {
        RetrofitManager.newInstance()
                .submitDreamComment(body)
                //在后台线程执行订阅方法
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                //在UI线程接收结果
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<DreamResponse>() {

                    @Override
                    public void onNext(DreamResponse o) {
                        if (listener != null) {
                            // This endpoint reports success the same way postComment does, so the
                            // callback cannot tell the two apart.
                            listener.onCommentWritten(body);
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

    public interface CommentWriteCallback {
        void onCommentWritten(DreamCommentsBody body);

        void onError(String err);
    }
}
