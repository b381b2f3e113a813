/*
 * Requests a room id with the caller's params and accepts only a non-empty result of exactly five
 * characters. Any other result reissues the same request from onNext. Each request stores its
 * Subscription in onSubscribe, which is what lets cancelRequest stop the request currently in
 * flight. Results and errors reach RoomIdCallback on the main thread.
 */
package com.quanolin.mvp.model;

import android.text.TextUtils;

import com.quanolin.bean.Repo;
import com.quanolin.http.BaseSubscriber;
import com.quanolin.http.RetrofitManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscription;

import java.util.Map;

import contract.MapRequestContract.MapRequestOps;

public class RoomIdModelImpl implements MapRequestOps {
    private final static String TAG = "GetRoomIdModelImpl";
    /**
     * Used without null checks, so it must be non-null before any request completes.
     */
    public RoomIdCallback listener;
    /**
     * Holds the last value the server returned, whether or not it passed the length check.
     */
    private String roomId;
    /**
     * Overwritten by every retry's onSubscribe, so it always refers to the most recent request.
     */
    private Subscription subscription;

    public RoomIdModelImpl(RoomIdCallback listener) {
        this.listener = listener;
    }

    @Override
    public void requestRoomId(Map<String, String> params) {
        RetrofitManager.newInstance()
                .getRandomRepoByParams(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Repo>() {


                    @Override
                    public void onFailure(Throwable e1) {
                        // Passes toString, which includes the exception's class name, not just
                        // getMessage.
                        listener.onRoomIdError(e1.toString());
                    }


                    @Override
                    public void onNext(Repo repo) {
                        roomId = repo.getResult();
                        // 房间号需为5位，否则重新请求
                        if (!TextUtils.isEmpty(roomId) && roomId.length() == 5) {
                            listener.onRoomIdLoaded(roomId);
                        } else {
                            // For example, "1234" or null leads here and "12345" is delivered. No
                            // retry count is kept; each retry is a fresh call with the same
                            // params.
                            requestRoomId(params);
                        }
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        super.onSubscribe(s);
                        subscription = s;
                    }
                });
    }

    @Override
    public void cancelRequest() {
        // Null until the first request subscribes, in which case cancelling does nothing.
        if (subscription != null) {
            subscription.cancel();
        }
    }

    public interface RoomIdCallback {
        void onRoomIdError(String error);

        void onRoomIdLoaded(String repo);
    }
}
