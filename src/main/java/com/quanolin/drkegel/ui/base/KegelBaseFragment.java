/*
 * Base for the app's fragments that feeds each Android lifecycle callback into a BehaviorSubject,
 * so RxLifecycle transformers can end subscriptions at a matching event, and that drives subclass
 * setup through abstract hooks. initArguments runs from onCreate after context and activity are
 * cached. onCreateView asks the subclass for a RootBinding and returns its root. The K0 override
 * calls initView, initData and initListener. One KProgressHUD is built lazily by showHud, reused
 * while the view lives, and dropped in onDestroyView.
 */
package com.quanolin.drkegel.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.quanolin.drkegel.R;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import app.context.LocaleHelper;
import app.viewbinding.RootBinding;

public abstract class KegelBaseFragment extends me.yokeyword.fragmentation.f_2 implements LifecycleProvider<FragmentEvent> {
    /**
     * Set in onCreate; showHud passes context to KProgressHUD.create, so loading should only be
     * shown after onCreate.
     */
    protected Context context;
    protected Activity activity;
    /**
     * Null until the first showHud, then reused; reset to null in onDestroyView so the next view
     * gets a new instance.
     */
    private KProgressHUD progressHud;

    /**
     * Holds the latest lifecycle event for bindToLifecycle, bindUntilEvent and lifecycle; each
     * callback below must emit its event or bound streams never end.
     */
    private final io.reactivex.subjects.BehaviorSubject<FragmentEvent> lifecycleSubject = io.reactivex.subjects.BehaviorSubject.create();

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // RxLifecycleAndroid pairs the last emitted event with its closing one, e.g. a
        // subscription bound after CREATE_VIEW ends at DESTROY_VIEW.
        return RxLifecycleAndroid.bindFragment(this.lifecycleSubject);
    }

    @Override
    public void K0(@Nullable Bundle savedInstanceState) {
        super.K0(savedInstanceState);
        // The hooks run in the order initView, initData, initListener; reordering changes what
        // each hook can expect to be ready.
        this.initView();
        this.initData();
        this.initListener();
    }

    @Override
    public void N0() {
        super.N0();
        // lazyLoad is called only from here, after the superclass N0 has run.
        lazyLoad();
    }

    /**
     * 子类可重写
     */
    protected void lazyLoad() {
    }

    @Override
    @CheckResult
    @NonNull
    public <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
        // Ends the stream at the given event, e.g. PAUSE ends it at the next onPause whenever it
        // was bound.
        return RxLifecycle.bindUntilEvent(this.lifecycleSubject, event);
    }

    public void hideLoading() {
        // Does nothing before the first showHud or after onDestroyView has cleared the hud.
        if (this.progressHud != null) {
            this.progressHud.k();
        }

    }

    public void showLoading(int message) {
        this.showLoading(message, -1);
    }

    public void showLoading(int message, int detail) {
        // -1 means no text: it becomes null instead of a getString lookup, e.g.
        // showLoading(R.string.kegelHudLoading, -1) passes only the message.
        this.showHud(message == -1 ? (null) : this.getString(message), detail == -1 ? (null) : this.getString(detail));
    }

    @Override
    @CheckResult
    @NonNull
    public final Observable<FragmentEvent> lifecycle() {
        // hide() lets callers subscribe without being able to emit events into the subject.
        return this.lifecycleSubject.hide();
    }

    public void showLoading(String message) {
        this.showHud(message, (String) null);
    }

    public void showHud(String message, String description) {
        // While a hud is already showing, the call is ignored and the new text is not applied.
        if (!this.isHudShowing()) {
            if (this.progressHud == null) {
                // The first call builds the hud from context in the indeterminate spinner style,
                // passing message and description down the builder chain.
                this.progressHud = KProgressHUD.create(context)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .w(message)
                        .s(description)
                        .p(true)
                        .D();
            } else {
                // Later calls reuse the same instance with the new message and description.
                this.progressHud.w(message).s(description).D();
            }
        }
    }

    private boolean isHudShowing() {
        // No hud yet counts as not showing; otherwise the answer comes from l().
        if (this.progressHud == null) {
            return false;
        } else {
            return this.progressHud.l();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The saved locale is applied to the host activity before ATTACH is emitted.
        LocaleHelper.applySavedLocale(activity, false);
        this.lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.lifecycleSubject.onNext(FragmentEvent.CREATE);
        activity = getActivity();
        this.context = getActivity();
        // Runs after both fields are set, so subclasses may use context and activity inside
        // initArguments.
        this.initArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the root view is returned; the binding itself is not kept by this class.
        RootBinding viewBinding = createViewBinding(inflater, container);
        return viewBinding.getRoot();
    }

    protected abstract RootBinding createViewBinding(LayoutInflater inflater, ViewGroup container);

    @Override
    public void onDestroy() {
        // Teardown events are emitted before the superclass call and start/resume events after it,
        // so bound streams end before the superclass tears down.
        this.lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        this.lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
        // If l() reports the hud as showing, k() is called on it; the reference is then dropped so
        // the next showHud builds a new one.
        if (this.progressHud != null) {
            if (this.progressHud.l()) {
                this.progressHud.k();
            }

            this.progressHud = null;
        }

    }

    @Override
    public void onDetach() {
        this.lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @Override
    public void onPause() {
        this.lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onStop() {
        this.lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);

    }

    /**
     * 初始化参数
     */
    protected abstract void initArguments();

    /**
     * 初始化视图
     */
    protected abstract void initView();

    /**
     * 监听器
     */
    protected abstract void initListener();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    public void showLoading() {
        // Default loading text with no detail line.
        this.showLoading(R.string.kegelHudLoading);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}
