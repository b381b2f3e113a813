/*
 * When the request behind deleteUser emits a value, the current account and the gesture account
 * are marked logged out and saved, and the stored vibration modes are cleared. After that, success
 * is reported to the callback. A failure hands only the error message to the callback, and local
 * state is left as it was.
 */
package com.quanolin.mvp.model;

import account.Account2;
import com.quanolin.bean.Repo;
import com.quanolin.database.table.Account;
import com.quanolin.http.BaseSubscriber;
import com.quanolin.http.RetrofitManager;
import com.quanolin.manager.AccountManager;
import contract.DeleteUserContract;
import velsaren.DreamAlarmManager;
import gesture.GestureDataManager;

public class DeleteUserModel implements DeleteUserContract.Model {

    private static final String TAG = "DeleteUserModel";
    /**
     * The callback may be null, and that changes more than notification (see onNext).
     */
    private DeleteUserCallback listener;

    public DeleteUserModel(DeleteUserCallback listener) {
        this.listener = listener;
    }

    @Override
    public void deleteUser() {
        RetrofitManager.newInstance()
                .getRandomRepo()
                //在后台线程执行订阅方法
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                //在UI线程接收结果
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Repo>() {

                    @Override
                    public void onNext(Repo o) {
                        // The null check wraps the local logout as well, so with no listener the
                        // accounts stay logged in and the vibration modes are kept.
                        if (listener != null) {
                            Account account = AccountManager.getInstance().getCurrentAccount();
                            account.setLogin(false);
                            account.saveOrUpdate();

                            Account2 account2 = GestureDataManager.getInstance().getAccount();
                            account2.setLogin(false);
                            // Both records are saved before success() is called, so the callback
                            // already sees the logged-out state.
                            account2.saveOrUpdate(false);

                            DreamAlarmManager.INSTANCE.clearVibModes();

                            listener.success();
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

    public interface DeleteUserCallback {
        void success();

        void onError(String err);
    }
}
