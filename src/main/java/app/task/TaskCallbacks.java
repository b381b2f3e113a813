/*
 * Callback contracts for asynchronous tasks, grouped as nested types. CommonCallback carries
 * success, error, warning and start events; the progress, prepare, validation, typed-result and
 * cache variants extend it with extra hooks. ItemCallback reports per-item events for a batch.
 * Cancelable stops a started task and reports whether it was stopped. CallbackException is an
 * unchecked exception handed to warning handlers.
 */
package app.task;

import java.lang.reflect.Type;

public interface TaskCallbacks {

    interface CommonCallback<ResultType> extends TaskCallbacks {
        void onSuccess(ResultType result);
        void onError(Throwable ex, boolean isOnCallback);
        void onWarning(CallbackException ex);
        void onStarted();
    }

    interface ProgressCallback<ResultType> extends CommonCallback<ResultType> {
        void onWaiting();
        void onLoading();
        void onProgress(long current, long total, boolean isDownloading);
    }

    interface Callback<ResultType> {
        void call(ResultType result);
    }

    interface PrepareCallback<PrepareType, ResultType> extends CommonCallback<ResultType> {
        /**
         * Converts the raw value of PrepareType into the final ResultType and may throw any
         * Throwable.
         */
        ResultType prepare(PrepareType result) throws Throwable;
    }

    interface ResultValidator<ResultType> extends CommonCallback<ResultType> {
        boolean isValid(ResultType result);
    }

    interface TypedCallback<ResultType> extends CommonCallback<ResultType> {
        Type getResultType();
    }

    /**
     * Because CacheCallback extends ResultValidator, an implementer supplies both the validity
     * check and the cache switch.
     */
    interface CacheCallback<ResultType> extends ResultValidator<ResultType> {
        boolean isCacheEnabled();
    }

    interface ItemCallback<ItemType> extends TaskCallbacks {
        void onSuccess(ItemType result);
        void onItemWarning(ItemType key, CallbackException ex);
        void onItemFailed(ItemType key, Throwable ex, boolean isOnCallback);
        void onItemFinished();
        void onItemStart(ItemType key);
    }

    interface Cancelable {
        void cancel();
        boolean isCancelled();
    }

    class CallbackException extends RuntimeException {
        public CallbackException(String detailMessage) {
            super(detailMessage);
        }
    }
}
