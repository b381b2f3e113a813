/*
 * Submits a feedback form, uploading each attached file first and writing the returned URLs into
 * the body's attachment field before posting it. submitFeedback builds one Flowable. With no
 * files, it posts the body directly. Otherwise, concatMap turns each path into a one-URL flow
 * through uploadImageFlow and uploadImage, where FeedbackPicUploadObserver pushes the URL into the
 * emitter. toList gathers the URLs, and uploadAttachmentsAndSubmit posts the body. Work runs on
 * the io scheduler, and the FeedbackCallback hears the outcome on the Android main thread.
 */
package com.quanolin.mvp.model;

import com.quanolin.bean.FeedbackBody;
import com.quanolin.http.BaseSubscriber;
import com.quanolin.http.FeedBackResponse;
import com.quanolin.http.RetrofitManager;
import com.quanolin.utils.LogUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

import java.io.File;
import java.util.List;

import contract.FeedbackContract.FeedbackOps;

public class FeedbackModelImpl implements FeedbackOps {
    static final String TAG = FeedbackModelImpl.class.getSimpleName();
    /**
     * Set once in the constructor and may be null, which is why every use is guarded.
     */
    private FeedbackCallback listener;

    public FeedbackModelImpl(FeedbackCallback listener) {
        this.listener = listener;
    }

    /**
     * The observer emits the picture URL and then completes on success, or errors the emitter on
     * failure, so each call yields at most one URL.
     */
    private void uploadImage(String path, FlowableEmitter<String> emitter) throws Exception {
        RetrofitManager.newInstance()
                .uploadFeedbackPic(new File(path))
                .subscribe(new FeedbackPicUploadObserver(this, emitter));
    }

    private Publisher<String> uploadImageFlow(String path) throws Exception {
        // Every subscription to this Flowable starts a fresh upload, and BUFFER holds the URL
        // until downstream requests it.
        Flowable<String> images = Flowable.create((FlowableEmitter<String> emitter) -> {
            uploadImage(path, emitter);
        }, BackpressureStrategy.BUFFER);
        return images;
    }

    /**
     * Joins the URLs with commas and no trailing comma: ["a","b","c"] gives "a,b,c" and ["a"]
     * gives "a". Mutates the caller's bean before posting it.
     */
    private static Publisher uploadAttachmentsAndSubmit(FeedbackBody bean, List<String> strings) throws Exception {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < strings.size(); i++) {
            final String item = strings.get(i);
            LogUtils.d(TAG, "apply:" + item);
            if (i == strings.size() - 1) {
                sb.append(item);
            } else {
                sb.append(item + ",");
            }
        }
        bean.setAttachment(sb.toString());
        return RetrofitManager.newInstance().submitFeedback(bean);
    }

    @Override
    public void submitFeedback(FeedbackBody feedbackBody, List<String> list) {
        Flowable observable = null;
        // An empty list skips uploading entirely, and the attachment is set explicitly rather than
        // left as it was.
        if (list.isEmpty()) {
            feedbackBody.setAttachment("");
            observable = RetrofitManager.newInstance().submitFeedback(feedbackBody);
        } else {
            // concatMap starts the next upload only after the previous one completes, so URLs keep
            // the input order. One failed upload errors the whole chain, and nothing is posted.
            observable = Flowable.fromIterable(list)
                    .concatMap(path -> {
                        return uploadImageFlow(path);
                    })
                    .toList()
                    .flatMapPublisher((List<String> s) -> {
                        return uploadAttachmentsAndSubmit(feedbackBody, s);
                    });
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<FeedBackResponse>() {
                    @Override
                    public void onFailure(Throwable e) {
                        // Reached for a failed upload as well as a failed post, and the callback
                        // cannot tell the two apart.
                        if (listener != null) {
                            listener.onError();
                        }
                    }

                    @Override
                    public void onNext(FeedBackResponse responseBody) {
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }
                });
    }

    public interface FeedbackCallback {
        void onError();

        void onSuccess();
    }
}
