/*
 * One callback serves four independent requests. Each request has its own success and error
 * methods, but all four share onComplete, so onComplete alone does not say which request finished.
 * loadVersionComments is a two-step chain: it reports the user's version list, picks one entry by
 * position, and then loads that version's details. Every chain subscribes on the io scheduler and
 * delivers results on the Android main thread.
 */
package com.quanolin.mvp.model;

import com.quanolin.dream.bean.DreamCommentsBean;
import com.quanolin.dream.bean.DreamCommentsBody;
import com.quanolin.dream.bean.DreamVersionBean;
import com.quanolin.http.BaseSubscriber;
import com.quanolin.http.RetrofitManager;
import com.quanolin.http.dream.DreamResponse;
import contract.DreamCommentContract;

import java.util.List;

public class DreamCommentModel implements DreamCommentContract.Model {

    /**
     * It is checked before every callback, so a null listener makes each request run with no
     * visible result.
     */
    private CommentCallback listener;

    public DreamCommentModel(CommentCallback listener) {
        this.listener = listener;
    }

    @Override
    public void sendComment(DreamCommentsBody body) {
        RetrofitManager.newInstance()
                .postDreamComment(body)
                //在后台线程执行订阅方法
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                //在UI线程接收结果
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<DreamResponse>() {

                    @Override
                    public void onFailure(Throwable t) {
                        if (listener != null) {
                            listener.onCommentError(t.getMessage());
                        }
                    }

                    @Override
                    public void onNext(DreamResponse o) {
                        if (listener != null) {
                            // The reply's content is ignored, and every emitted reply counts as a
                            // sent comment.
                            listener.onCommentSent();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (listener != null) {
                            // The same onComplete is used by all four requests, so a caller
                            // running several at once cannot tell them apart here.
                            listener.onComplete();
                        }
                    }
                });
    }

    @Override
    public void operateComment(String dId, String userId, int index) {
        RetrofitManager.newInstance()
                .operateComment(dId, userId, index)
                //在后台线程执行订阅方法
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                //在UI线程接收结果
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<DreamResponse<DreamCommentsBean.CommentsBean>>() {

                    @Override
                    public void onFailure(Throwable t) {
                        if (listener != null) {
                            // Failures here go to onFetchError, not onCommentError, so this
                            // operation's errors can be told apart from sendComment's.
                            listener.onFetchError(t.getMessage());
                        }
                    }

                    @Override
                    public void onNext(DreamResponse<DreamCommentsBean.CommentsBean> response) {
                        if (listener != null) {
                            // The comment returned by the server for this operation is passed on
                            // as-is.
                            listener.onCommentsLoaded(response.getData());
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
    public void loadVersionComments(int type, String userId) {
        // In loadVersionComments, type is used as a list position and is not sent to the server.
        RetrofitManager.newInstance()
                .getUserDreamVersions(userId)
                //在后台线程执行订阅方法
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                //在UI线程接收结果
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .flatMap(dreamResponse -> {
                    //获取数据成功后，再操作另外一个接口
                    if (listener != null) {
                        // observeOn comes before this flatMap, so the version list is reported on
                        // the main thread, before the detail request exists.
                        listener.onVersionsLoaded((List<DreamVersionBean>) dreamResponse.getData());
                    }
                    // The type argument picks the entry by index: type 0 takes the first version.
                    // An index past the end throws here after onVersionsLoaded has already fired,
                    // and the exception reaches the subscriber as an error.
                    DreamVersionBean bean = (DreamVersionBean) ((List) dreamResponse.getData()).get(type);
                    return RetrofitManager.newInstance()
                            .getDreamDetailVersion(bean.getVId(), userId, 1)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                })
                .subscribe(new BaseSubscriber<DreamResponse<DreamVersionBean>>() {

                    @Override
                    public void onFailure(Throwable t) {
                        if (listener != null) {
                            // This receives failures from either request, and also a failed cast
                            // or index lookup in the flatMap.
                            listener.onVersionError(t.getMessage());
                        }
                    }

                    @Override
                    public void onNext(DreamResponse<DreamVersionBean> response) {
                        if (listener != null) {
                            // The type passed to the callback is the constant 1, the same 1 sent
                            // in the detail request, not the method's type argument.
                            listener.onVersionLoaded(response.getData(), 1);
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
    public void setVersionComment(String dId, String vId, int index) {
        RetrofitManager.newInstance()
                .likeVersion(dId, vId, index)
                //在后台线程执行订阅方法
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                //在UI线程接收结果
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<DreamResponse<DreamVersionBean>>() {

                    @Override
                    public void onFailure(Throwable t) {
                        if (listener != null) {
                            listener.onSetError(t.getMessage());
                        }
                    }

                    @Override
                    public void onNext(DreamResponse<DreamVersionBean> response) {
                        if (listener != null) {
                            listener.onSetSuccess(response.getData());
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
     * Each request has its own success and error methods, but all of them end through the single
     * onComplete.
     */
    public interface CommentCallback {
        void onCommentSent();

        void onCommentError(String err);

        void onVersionLoaded(DreamVersionBean bean, int type);

        void onVersionError(String err);

        void onComplete();

        void onFetchError(String err);

        void onCommentsLoaded(DreamCommentsBean.CommentsBean bean);

        void onSetSuccess(DreamVersionBean bean);

        void onSetError(String err);

        void onVersionsLoaded(List<DreamVersionBean> versions);
    }

}
