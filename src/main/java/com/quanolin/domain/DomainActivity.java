/*
 * Decides at start whether the server domain config must be fetched again, then checks each
 * configured domain. initAfterView registers the ConfigViewModel observers before
 * loadConfigIfExpired, so a request's result reaches onConfigLoaded or onConfigError. With network
 * and no saved time, or one older than 24 hours, the view model fetches the config. With network
 * and a recent time, onDomainReady is called at once. Without network, or on a fetch error, the
 * bundled domain/config.json asset is checked instead. verifyDomain loads the config into
 * UrlConfig and streams its domain list through checkDomain.
 */
package com.quanolin.domain;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vt.net_lib.base.UrlConfig;
import com.quanolin.http.domain.DomainConfig;
import com.quanolin.ui.BaseActivity;
import com.quanolin.utils.MainApplication;
import com.quanolin.utils.DateUtils;
import com.quanolin.utils.LogUtils;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.widget.loading.LoadingDialogBuilder;

import app.error2.ApiException;
import io.reactivex.Flowable;

/**
 * 校验服务器域名，配置文件超过24h才重新获取
 */
public abstract class DomainActivity extends BaseActivity {

    /**
     * 取消网络RxJava
     */
    io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Created on the first showLoading2 call and reused after that; later calls only change its
     * message.
     */
    private LoadingDialogBuilder loadingDialog2;
    private ConfigViewModel viewModel;


    private void initViewModel() {
        // The view model is scoped to this activity, and both observers are bound to its
        // lifecycle.
        viewModel = new ViewModelProvider(this).get(ConfigViewModel.class);
        viewModel.getErrorLiveData().observe(this, this::onConfigError);
        viewModel.getConfigLiveData().observe(this, this::onConfigLoaded);
    }

    /**
     * Filter predicate for verifyDomain; an exception from checkDomain ends the stream in the
     * subscriber's onError, so no time is saved.
     */
    private static boolean validateDomain(String url) throws Exception {
        return UrlConfig.getInstance().checkDomain(url);
    }

    private void onConfigError(ApiException e) {
        LogUtils.d(tag, "获取配置文件错误: " + e);
        DomainConfig localDomain = loadLocalDomainConfig();
        verifyDomain(localDomain, false);
    }

    private void onConfigLoaded(DomainConfig config) {
        LogUtils.d(tag, "获取配置文件成功: 开始处理domain");
        // A null result still counts as loaded: the bundled config is checked with saveTime true,
        // so the timestamp is stored.
        if (config == null) {
            config = loadLocalDomainConfig();
        }
        verifyDomain(config, true);
    }

    //region 校验 domain

    final void onDomainReady(){

    }

    private void verifyDomain(DomainConfig config, boolean saveTime) {

        // Gson turns the typed config into the JsonObject that setConfig takes; this must happen
        // before getDomainList reads it.
        JsonObject obj = new Gson().toJsonTree(config).getAsJsonObject();
        UrlConfig.getInstance().setConfig(obj);

        // observeOn moves the filter and the subscriber callbacks to an io thread, so checkDomain
        // and onDomainReady run off the main thread.
        Flowable.fromIterable(UrlConfig.getInstance().getDomainList())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .filter(DomainActivity::validateDomain)
                .subscribe(new DomainCheckSubscriber(this, saveTime));

    }
    //endregion


    private DomainConfig loadLocalDomainConfig() {
        String content = ScreenUtils.readAsset(this, "domain/config.json");
        Gson gson = new Gson();
        DomainConfig config = gson.fromJson(content, DomainConfig.class);
        return config;
    }


    /**
     * 显示loading
     */
    private void showLoading2(String text) {
        // No dialog is shown while one is already visible, while the activity is finishing, or
        // while the app is in the background.
        if (isLoadingShowing2() || isFinishing() || MainApplication.inBackground) {
            return;
        }

        if (loadingDialog2 == null) {
            loadingDialog2 = LoadingDialogBuilder.create(this).setMessage(text).setCancelable(false).show2();
        } else {
            loadingDialog2.setMessage(text).show2();
        }
    }

    /**
     * 隐藏loading
     */
    private void dismissLoading2() {
        if (loadingDialog2 != null) {
            loadingDialog2.dismiss();
        }
    }

    /**
     * 是否显示loading
     */
    private boolean isLoadingShowing2() {
        return loadingDialog2 == null ? false : loadingDialog2.isShowing();
    }

    @Override
    protected void initAfterView() {
        // Observers must exist before loadConfigIfExpired, which can call requestConfig.
        initViewModel();
        loadConfigIfExpired();
    }

    protected void loadConfigIfExpired() {
        if (ScreenUtils.isNetworkAvailable(MainApplication.get())) {
            long cur = System.currentTimeMillis();
            long lastTime = UrlConfig.getInstance().getLastUpdateTime();
            long dis = cur - lastTime;
            LogUtils.d(tag, "时间差: " + dis + "，24H:" + (86400 * 1000));
            LogUtils.d(tag, "准备获取config: 上次获取时间：" + DateUtils.formatTime(lastTime) + "，当前时间：" + DateUtils.formatTime(cur));
            // 24 hours is 86,400,000 ms. For example, a save made 25 hours ago gives dis =
            // 90,000,000, so the config is requested; lastTime 0 means no time was ever saved.
            if (lastTime == 0L || dis > 86400 * 1000) {
                viewModel.requestConfig();
            } else {
                LogUtils.d(tag, "还没到24h，不需要重新获取");
                onDomainReady();
            }
        } else {
            // 手机无网络
            LogUtils.d(tag, "获取配置文件错误: 咩有网络");
            DomainConfig localDomain = loadLocalDomainConfig();
            verifyDomain(localDomain, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the composite cancels the subscription of any domain check still running.
        compositeDisposable.clear();
        UrlConfig.getInstance().release();
    }
}
