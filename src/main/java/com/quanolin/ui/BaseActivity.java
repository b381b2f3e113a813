/*
 * Base activity for the app's screens. onCreate runs a fixed sequence: it registers the screen in
 * ActivityStack, sets context, applies the saved locale, runs ActivityInitHelper, routes volume
 * keys to the music stream, inflates getLayoutId, binds views, then calls initPresenter, initData,
 * initView, initListener and initAfterView. Any exception in that sequence is logged and
 * swallowed, so the remaining steps are skipped. One loading dialog is created lazily and reused.
 * The float view is attached on each resume and detached on destroy, and isResumed follows
 * onResume and onPause.
 */
package com.quanolin.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.SkinAppCompatDelegateImpl;

import app.context.LocaleHelper;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.v.magicmotion.R;
import com.quanolin.music.MusicAct;
import com.quanolin.utils.ActivityInitHelper;
import com.quanolin.utils.ActivityStack;
import com.quanolin.utils.LogUtils;
import com.quanolin.widget.floatview.FloatViewManager;
import com.quanolin.widget.loading.LoadingDialogBuilder;

public abstract class BaseActivity extends MusicAct {

    /**
     * Simple name of the runtime subclass, used as the log tag.
     */
    public final String tag = getClass().getSimpleName();
    protected boolean isResumed; // resume状态
    private LoadingDialogBuilder loadingDialog;
    /**
     * Set to this in onCreate; showLoading builds its dialog from it, so that needs onCreate to
     * have run.
     */
    public Context context;

    /**
     * The && short-circuits, so no permission after the first denied one is checked; an empty
     * array returns true.
     */
    protected boolean checkPermissions(String permissions[]) {
        boolean bool = true;
        for (String per : permissions) {
            bool = bool && (checkCallingOrSelfPermission(per) == PackageManager.PERMISSION_GRANTED);
        }
        return bool;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(@Nullable Bundle savedInstanceState);

    protected void initPresenter() {

    }

    protected abstract void initData();

    Unbinder unbinder;

    /**
     * False when no dialog was ever created.
     */
    private boolean isLoadingShowing() {
        if (loadingDialog == null) {
            return false;
        }
        return loadingDialog.isShowing();
    }

    /**
     * dismiss loading
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * show loading dialog
     */
    public void showLoading() {
        showLoading(getString(R.string.paint_gesture_loading));
    }

    /**
     * show loading dialog
     */
    public void showLoading(String msg) {
        // The first call builds a cancelable dialog; later calls reuse it and only change the
        // message.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogBuilder.create(context).setMessage(msg).setCancelable(true).show2();
        } else {
            loadingDialog.setMessage(msg).show2();
        }
    }

    private void setStatusBarStyle() {
        LocaleHelper.applySavedLocale(this, false);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping before super makes resources resolve with the locale chosen by LocaleHelper.
        super.attachBaseContext(LocaleHelper.wrapContext(newBase));
    }

    @NonNull
    @Override
    public AppCompatDelegate getDelegate() {
        // Every call returns the skin-aware delegate from SkinAppCompatDelegateImpl.get in place
        // of the default one.
        return SkinAppCompatDelegateImpl.get(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // super.onCreate is also inside the try, so its failures are logged the same way.
            super.onCreate(savedInstanceState);
            ActivityStack.getInstance().addActivity(this);
            context = this;
            setStatusBarStyle();
            ActivityInitHelper.init();
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            // The layout must be set before binding, because the binding searches the decor view.
            setContentView(getLayoutId());
            // If a required view is missing, bind throws before the assignment, so unbinder stays
            // null.
            unbinder = ButterKnife.bind(this);
            initPresenter();
            initData();
            initView(savedInstanceState);
            initListener();
            initAfterView();
            LogUtils.debug(tag, "onCreate: " + getClass().getSimpleName());
        } catch (Exception e) {
            LogUtils.error(tag, "error: " + e);
        }
    }

    @Override
    protected void onDestroy() {
        FloatViewManager.obtain().detachFromActivity(this);
        ActivityStack.getInstance().removeActivity(this);
        // Dismisses the dialog and drops it, so it cannot be reused after destroy.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
        // Bindings are cleared before super.onDestroy. A second unbind throws. unbinder stays null
        // when onCreate failed before binding.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attached on each resume after super.onResume; onDestroy detaches it.
        FloatViewManager.obtain().attachToActivity(this);
        isResumed = true;
    }

    /** Registers for broadcasts of this app and the system; the caller unregisters. */
    protected void registerBroadcastReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // From API 33 the receiver is registered with the not-exported flag; older releases use
        // the two-argument overload.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * Called after initView, once the bound views have been set up.
     */
    protected abstract void initListener();

    /** Runs last in onCreate, once the views and listeners are set; screens with nothing to do there skip it. */
    protected void initAfterView() {
    }
}
