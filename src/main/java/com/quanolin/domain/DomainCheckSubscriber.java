package com.quanolin.domain;

import com.vt.net_lib.base.UrlConfig;
import com.quanolin.utils.LogUtils;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Receives the domains that passed checkDomain and ignores them, acting only when the stream ends.
 * On completion it saves the update time if saveTimestamp is set. It calls onDomainReady after
 * both completion and error.
 */
class DomainCheckSubscriber implements Subscriber<String> {

    final DomainActivity activity;
    final boolean saveTimestamp;
    Subscription subscription;

    DomainCheckSubscriber(DomainActivity activity, boolean saveTimestamp) {
        this.activity = activity;
        this.saveTimestamp = saveTimestamp;
    }


    @Override
    public void onSubscribe(Subscription s) {
        subscription = s;
        // Registering here lets the activity cancel this subscription in onDestroy.
        activity.compositeDisposable.add(new SubscriptionDisposable(this));
        // Requests the whole domain list at once, so no backpressure limits it.
        subscription.request(Long.MAX_VALUE);
    }


    @Override
    public void onNext(String s) {

    }

    @Override
    public void onError(Throwable t) {
        // 报错不保存时间，直接继续
        activity.onDomainReady();
    }

    @Override
    public void onComplete() {
        if (saveTimestamp) {
            // 保存现在的时间戳
            LogUtils.d(activity.tag, "服务器域名校验完成，保存当前时间");
            UrlConfig.getInstance().saveUpdateTime();
        } else {
            LogUtils.d(activity.tag, "离线域名校验完成");
        }
        activity.onDomainReady();
    }

}
