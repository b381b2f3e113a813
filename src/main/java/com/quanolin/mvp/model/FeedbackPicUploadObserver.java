/*
 * Turns the single response of one upload into the emitter created by
 * FeedbackModelImpl.uploadImageFlow. Success forwards the result's picture URL and completes.
 * Failure logs the error, posts a short toast and errors the emitter.
 */
package com.quanolin.mvp.model;

import com.v.magicmotion.R;
import com.quanolin.bean.FeedbackPic;
import com.quanolin.http.BaseSubscriber;
import com.quanolin.http.FeedBackResponse;
import com.quanolin.http.ResultException;
import com.quanolin.utils.LogUtils;
import com.quanolin.utils.ToastUtils;

import io.reactivex.FlowableEmitter;

class FeedbackPicUploadObserver extends BaseSubscriber<FeedBackResponse<FeedbackPic>> {
    final FeedbackModelImpl owner;
    final FlowableEmitter<String> emitter;

    FeedbackPicUploadObserver(FeedbackModelImpl owner, FlowableEmitter<String> emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void onFailure(Throwable e) {
        LogUtils.e(FeedbackModelImpl.TAG, "图片/录屏上传失败: " + e.getMessage());
        ToastUtils.postShowShortRes(R.string.feedback_upload_image_fail);
        // The original throwable is replaced by a ResultException with a fixed code, so downstream
        // sees that code rather than the cause's message.
        ResultException exception = new ResultException("40001");
        emitter.onError(exception);
    }

    @Override
    public void onNext(FeedBackResponse<FeedbackPic> response) {
        LogUtils.d(FeedbackModelImpl.TAG, "图片/录屏上传成功:" + response.getResult().getPicUrl());
        // The complete call after this single onNext is what lets concatMap move on to the next
        // path.
        emitter.onNext(response.getResult().getPicUrl());
        emitter.onComplete();
    }
}
