package com.quanolin.domain;

import io.reactivex.disposables.Disposable;

/**
 * Exposes the subscriber's Subscription as a Disposable for the activity's CompositeDisposable;
 * the flag makes repeated dispose calls do nothing.
 */
class SubscriptionDisposable implements Disposable {

    private boolean disposed;
    final DomainCheckSubscriber subscriber;

    SubscriptionDisposable(DomainCheckSubscriber subscriber) {
        this.subscriber = subscriber;
        this.disposed = false;
    }

    @Override
    public void dispose() {
        if (!disposed) {
            subscriber.subscription.cancel();
            disposed = true;
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
