/*
 * Retrofit service describing the report endpoints; each call is a suspend function returning its
 * payload wrapped in ApiResponse. It covers listing reports by day or month, monthly summaries,
 * course status, fetching one or the latest report, adding and deleting.
 */
package com.quanolin.drkegel.report

import com.quanolin.drkegel.report.entity.KegelTrainCourseEntity
import com.quanolin.drkegel.report.entity.KegelTrainDetailsEntity
import com.quanolin.drkegel.report.entity.KegelTrainReportBody
import com.quanolin.drkegel.report.entity.MonthlyTrainSummary
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ReportApi {
    /**
     * Shares this path with getReportsByMonth; only the query key, day or month, differs.
     */
    @GET("report/my")
    suspend fun getReportsByDay(@Query("day") dayForDate: String): ApiResponse<List<KegelTrainDetailsEntity>>

    @POST("report/{r_id}/del")
    suspend fun deleteReport(@Path("r_id") rId: Int): ApiResponse<Any>

    @GET("report/my-month-whole")
    suspend fun getMonthlyWholeReports(): ApiResponse<List<MonthlyTrainSummary>>

    @GET("v2/report/my-course-status")
    suspend fun getCourseStatus(): ApiResponse<List<KegelTrainCourseEntity>>

    /**
     * Returns the stored report's details for the submitted body.
     */
    @POST("v2/report/add")
    suspend fun addReport(@Body reportEntity: KegelTrainReportBody?): ApiResponse<KegelTrainDetailsEntity>

    @GET("report/my")
    suspend fun getReportsByMonth(@Query("month") monthForDate: String): ApiResponse<List<KegelTrainDetailsEntity>>

    @GET("report/{rId}")
    suspend fun getReport(@Path("rId") rId: Int): ApiResponse<KegelTrainDetailsEntity>

    @GET("v2/report/my-latest")
    suspend fun getLatestReport(): ApiResponse<KegelTrainDetailsEntity>
}
