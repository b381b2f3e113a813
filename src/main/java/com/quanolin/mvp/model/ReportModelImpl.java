/*
 * Submits a report, uploading each attached file first and storing the comma-joined URLs in the
 * bean's url field before posting it. submitReport builds one Flowable. With no files, it posts
 * the bean directly. Otherwise, concatMap runs uploadImageFlow for each path, where
 * ReportPicUploadObserver feeds a single URL into the emitter. toList collects the URLs, and
 * uploadAttachmentsAndSubmit posts the report. The chain runs on the io scheduler, and
 * ReportCallback hears the result on the Android main thread.
 */
package com.quanolin.mvp.model;

import android.util.Log;

import com.quanolin.dream.bean.JuBaoBean;
import com.quanolin.http.BaseSubscriber;
import com.quanolin.http.ResultResponse;
import com.quanolin.http.RetrofitManager;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

import java.io.File;
import java.util.List;

import contract.ReportContract.ReportOps;

public class ReportModelImpl implements ReportOps {
    static final String TAG = ReportModelImpl.class.getSimpleName();
    /**
     * Set once in the constructor and may be null, which is why every use is guarded.
     */
    private ReportCallback listener;

    public ReportModelImpl(ReportCallback listener) {
        this.listener = listener;
    }

    /**
     * The upload's subscription emits nothing itself. The URL, or the error, arrives later through
     * the emitter held by ReportPicUploadObserver.
     */
    private void uploadImage(String path, FlowableEmitter<String> emitter) throws Exception {
        RetrofitManager.newInstance()
                .uploadFeedbackPic(new File(path))
                .subscribe(new ReportPicUploadObserver(this, emitter));
    }

    /**
     * 把单个文件的异步上传转成flow，backpressure策略为BUFFER
     */
    private Publisher<String> uploadImageFlow(String image) throws Exception {
        // Every subscription to this Flowable triggers a new upload, so it is subscribed once per
        // path by concatMap.
        Flowable<String> images = Flowable.create((FlowableEmitter<String> emitter) -> {
            uploadImage(image, emitter);
        }, BackpressureStrategy.BUFFER);
        return images;
    }

    /**
     * Joins the URLs with commas and no trailing comma, for example ["x","y"] gives "x,y". Mutates
     * the caller's bean before posting it.
     */
    private static Publisher uploadAttachmentsAndSubmit(JuBaoBean bean, List<String> strings) throws Exception {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < strings.size(); i++) {
            final String item = strings.get(i);
            Log.d(TAG, "apply:" + item);
            if (i == strings.size() - 1) {
                sb.append(item);
            } else {
                sb.append(item + ",");
            }
        }
        bean.setUrl(sb.toString());
        return RetrofitManager.newInstance().reportJubao(bean);
    }

    @Override
    public void submitReport(JuBaoBean juBaoBean, List<String> list) {
        Flowable observable = null;
        // With nothing attached, uploads are skipped and url is set explicitly instead of keeping
        // any earlier value.
        if (list.isEmpty()) {
            juBaoBean.setUrl("");
            observable = RetrofitManager.newInstance().reportJubao(juBaoBean);
        } else {
            // concatMap waits for each upload to complete before starting the next, so URL order
            // matches the list. Any upload failure errors the chain, and the report is not posted.
            observable = Flowable.fromIterable(list)
                    .concatMap(path -> {
                        return uploadImageFlow(path);
                    })
                    .toList()
                    .flatMapPublisher((List<String> s) -> {
                        return uploadAttachmentsAndSubmit(juBaoBean, s);
                    });
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResultResponse>() {
                    @Override
                    public void onFailure(Throwable e) {
                        // Covers both a failed upload and a failed post, with no way for the
                        // callback to tell them apart.
                        if (listener != null) {
                            listener.onError();
                        }
                    }

                    @Override
                    public void onNext(ResultResponse responseBody) {
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }
                });
    }

    public interface ReportCallback {
        void onSuccess();

        void onError();
    }
}
