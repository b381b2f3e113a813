/*
 * Each of the three sync methods builds its own Retrofit/RxJava chain. The request is subscribed
 * on the io scheduler, and the reply is handled on the Android main thread, where results are
 * written through AppFlowUtils or DreamAlarmManager. syncVelsaren is the only method that chains
 * two requests: the version string from the first reply and the caller's bedtime go into the
 * second request. The class keeps no fields, so the methods share no in-memory state. Each call
 * gets its manager through RetrofitManager.newInstance().
 */
package com.quanolin.mvp.model;

import com.google.gson.Gson;
import com.quanolin.dream.bean.VelsarenDataBean;
import com.quanolin.dream.bean.VelsarenDataWithCustomBean;
import com.quanolin.drkegel.report.ApiResponse;
import com.quanolin.drkegel.report.entity.KegelTrainDetailsEntity;
import com.quanolin.drkegel.report.entity.ReportVersionEntity;
import com.quanolin.drkegel.utils.AppFlowUtils;
import com.quanolin.http.BaseSubscriber;
import com.quanolin.http.RetrofitManager;
import com.quanolin.http.dream.DreamResponse;
import com.quanolin.utils.LogUtils;

import velsaren.DreamAlarmManager;

import functions.ThrowingFunction;

import io.reactivex.annotations.NonNull;

import org.reactivestreams.Publisher;

import java.util.List;

/**
 * Pulls server state into local storage: the report version, the Velsaren alarm data and the
 * Kegel training progress. Each sync is fire-and-forget, so nothing is returned and no caller is
 * notified.
 */
public class DataSyncModel {

    /**
     * 同步报告版本号
     */
    public void syncReportData() {
        RetrofitManager.newInstance()
                .getKegelCourseVersion()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ApiResponse<ReportVersionEntity>>() {

                    @Override
                    public void onNext(ApiResponse<ReportVersionEntity> res) {
                        // A reply that is not marked successful is ignored, so the stored report
                        // version keeps its previous value.
                        if (res.isSuccess()) {
                            AppFlowUtils.saveReportVersion(res.result().getVersion());
                        }
                    }

                    // Errors are swallowed here, which leaves the saved version untouched until a
                    // later sync succeeds.
                    @Override
                    public void onFailure(Throwable t) { }
                });
    }

    /**
     * 同步美梦闹钟数据
     */
    public void syncVelsaren(String bedTime) {
        // The local is captured by the function below, so the second request goes through the same
        // manager instance as the first.
        RetrofitManager mClient = RetrofitManager.newInstance();
        mClient
                .getVelsarenText()
                .flatMap(new ThrowingFunction<DreamResponse<String>, Publisher<DreamResponse<VelsarenDataWithCustomBean>>>() {
                    // This flatMap sits before observeOn, so saving the version and starting the
                    // second request happen before the hop to the main thread.
                    @Override
                    public Publisher<DreamResponse<VelsarenDataWithCustomBean>> apply(@NonNull DreamResponse<String> velsarenTextDreamResponse) throws Exception {
                        String version = velsarenTextDreamResponse.getData();
                        // The version is saved before the second request is made, so it stays
                        // updated even if that request later fails.
                        DreamAlarmManager.INSTANCE.saveAppVersion(version);
                        // Here bedTime is the method argument. Inside onNext below, a local of the
                        // same name holds the server's value instead.
                        return mClient.getVelsarenDataWithCustom(version, bedTime);
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<DreamResponse<VelsarenDataWithCustomBean>>() {

                    @Override
                    public void onFailure(Throwable t) {
                        // Failures from either request end here and are only logged, so stored
                        // alarm data and sleep times stay unchanged.
                        LogUtils.e("TAG", "onErr: " + t.getMessage());
                    }

                    @Override
                    public void onNext(DreamResponse<VelsarenDataWithCustomBean> response) {
                        VelsarenDataWithCustomBean data = response.getData();
                        List<VelsarenDataBean> velsarenData = data.getSeq();
                        // The whole seq list is serialized with Gson and written in one call,
                        // replacing the stored Velsaren data.
                        String jsonDataOrigin = new Gson().toJson(velsarenData);
                        DreamAlarmManager.INSTANCE.writeVelsarenData(jsonDataOrigin);

                        VelsarenDataWithCustomBean.BedtimeBean bedTimeDetail = data.getBedtime();
                        // When the reply has no bedtime block, neither the sleep times nor the
                        // vibration strength are touched.
                        if (bedTimeDetail != null) {
                            String bedTime = bedTimeDetail.getBedTime();
                            String wakeUp = bedTimeDetail.getWakeUp();
                            if (bedTime != null && wakeUp != null) {
                                // Each time is split on ':', so "23:30" gives ["23","30"] and
                                // "07:05" gives ["07","05"]. A value with no ':' or with non-digit
                                // parts throws at the parse below.
                                String[] bedTimes = bedTime.split(":");
                                String[] wakeUpTimes = wakeUp.split(":");
                                // The arguments go in the order bed hour, bed minute, wake hour,
                                // wake minute, so "23:30" and "07:05" pass 23, 30, 7, 5.
                                DreamAlarmManager.INSTANCE.saveSleepTimes(
                                        Integer.parseInt(bedTimes[0]),
                                        Integer.parseInt(bedTimes[1]),
                                        Integer.parseInt(wakeUpTimes[0]),
                                        Integer.parseInt(wakeUpTimes[1])
                                );
                                // The vibration strength is stored only in the branch where both
                                // times parsed, so it is updated together with them.
                                DreamAlarmManager.INSTANCE.setVibStrength(bedTimeDetail.getVibStrength());
                            } else {
                                LogUtils.d("TAG", "reset dream time and sleep habit");
                                // 当存在bedTime 数据异常的情况下
                                DreamAlarmManager.INSTANCE.resetSleepHabit();
                                // This branch runs when either string is null. The sleep habit and
                                // the vibration strength are reset as a pair, so neither keeps a
                                // stale value.
                                DreamAlarmManager.INSTANCE.resetVibStrength();
                            }
                        }
                    }
                });
    }

    /**
     * 同步训练课程进度
     */
    public void syncKegelTrainDetails() {
        RetrofitManager.newInstance()
                .getKegelTrainDetails()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ApiResponse<KegelTrainDetailsEntity>>() {

                    @Override
                    public void onNext(ApiResponse<KegelTrainDetailsEntity> res) {
                        if (res.isSuccess()) {
                            KegelTrainDetailsEntity entity = res.result();
                            // 训练计划当前进度
                            AppFlowUtils.saveCurrentLevel(entity.getCId(), entity.getCurrentLevel());
                            // 缓存服务器传回的关卡完成情况
                            int preFinishLevel = Math.min(entity.getCurrentLevel(), entity.getMaxLevel());
                            // The progress is the current level capped at maxLevel: current 12
                            // with max 10 saves 10, and current 3 with max 10 saves 3. The current
                            // level saved above is not capped.
                            AppFlowUtils.saveLevelProgress(entity.getCId(), preFinishLevel);
                        }
                    }

                    // A failure leaves the cached level and progress at their last saved values.
                    @Override
                    public void onFailure(Throwable t) { }
                });
    }

}
