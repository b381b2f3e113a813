/*
 * Declares the Retrofit endpoints that RetrofitManager binds to ServerUrls.getSyncUrl() with plain
 * Gson conversion; each returns a cold Flowable that makes one HTTP call when subscribed.
 */
package com.quanolin.http;

import com.quanolin.bean.Repo;
import com.quanolin.drkegel.report.ApiResponse;
import com.quanolin.drkegel.report.entity.KegelTrainDetailsEntity;
import com.quanolin.drkegel.report.entity.ReportVersionEntity;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ReportApi {
    /**
     * Paths have no leading slash, so they resolve beneath the base URL's path, and each map entry
     * becomes one query parameter.
     */
    @GET("app/random")
    Flowable<Repo> getRandomApp(@QueryMap Map<String, String> params);

    @POST("app/user/track")
    Flowable<Repo> trackUser();

    @GET("report/my-course-version")
    Flowable<ApiResponse<ReportVersionEntity>> getCourseVersion();

    @GET("v2/report/my-latest")
    Flowable<ApiResponse<KegelTrainDetailsEntity>> getLatestReport();
}
