/*
 * Sends Kekel report requests to the ReportApi service, wrapping each call in runOnIo inherited
 * from BaseRunner. Upload, course-status and single-report reads unwrap the reply through
 * result(), so a code other than "0" becomes an ApiException. Delete reduces the reply to its
 * success flag. Day, month, latest and summary reads return the raw ApiResponse, so the caller
 * must check isSuccess() itself.
 */
package com.quanolin.drkegel.report

import app.error2.RetrofitManager
import com.vt.net_lib.base.BaseRunner
import com.quanolin.drkegel.report.entity.KegelTrainDetailsEntity
import com.quanolin.drkegel.report.entity.KegelTrainCourseEntity
import com.quanolin.drkegel.report.entity.KegelTrainReportBody
import com.quanolin.drkegel.report.entity.MonthlyTrainSummary

class ReportRepository : BaseRunner() {

    private val service = RetrofitManager.apiServiceFour(ReportApi::class.java)

    suspend fun uploadReport(reportEntity: KegelTrainReportBody?): KegelTrainDetailsEntity =
        runOnIo {
            service.addReport(reportEntity).result()
        }

    suspend fun deleteReport(rId: Int): Boolean =
        runOnIo {
            // A failure code yields false instead of an ApiException.
            service.deleteReport(rId).isSuccess()
        }

    suspend fun fetchTrainRecords(): List<KegelTrainCourseEntity> =
        runOnIo {
            service.getCourseStatus().result()
        }

    /**
     * The date string is passed through as given, and its format is not checked here.
     */
    suspend fun getDayDetails(dayForDate: String): ApiResponse<List<KegelTrainDetailsEntity>> =
        runOnIo {
            service.getReportsByDay(dayForDate)
        }

    suspend fun getLatestDetails(): ApiResponse<KegelTrainDetailsEntity> =
        runOnIo {
            service.getLatestReport()
        }

    suspend fun getMonthDetails(monthForDate: String): ApiResponse<List<KegelTrainDetailsEntity>> =
        runOnIo {
            service.getReportsByMonth(monthForDate)
        }

    suspend fun getSummaryList(): ApiResponse<List<MonthlyTrainSummary>> =
        runOnIo {
            service.getMonthlyWholeReports()
        }

    suspend fun getDetails(rId: Int): KegelTrainDetailsEntity =
        runOnIo {
            service.getReport(rId).result()
        }

}
