/*
 * Adapts the Tencent IUiListener callbacks to share events: the final onCancel, onComplete and
 * onError forward to the abstract cancel, success and failure hooks.
 */
package com.quanolin.share.share;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public abstract class VTShareListener implements IUiListener {

    /**
     * 分享请求开始
     */
    public void shareRequest() {

    }

    /**
     * 分享成功
     */
    public abstract void shareSuccess();

    /**
     * 分享失败
     */
    public abstract void shareFailure(Exception e);

    /**
     * 分享取消
     */
    public abstract void shareCancel();

    @Override
    public final void onCancel() {
        shareCancel();
    }

    @Override
    public final void onComplete(Object o) {
        shareSuccess();
    }

    @Override
    public final void onError(UiError uiError) {
        // A null UiError still counts as a failure and gets a fixed message in place of the error
        // detail.
        shareFailure(new Exception(uiError == null ? "QQ share failed" : uiError.errorDetail));
    }
}
