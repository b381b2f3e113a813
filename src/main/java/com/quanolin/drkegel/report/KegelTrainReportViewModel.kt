/*
 * Loads and publishes training-report data for the report screens. Each public method runs its
 * work inside launchSafely, calls ReportRepository and pushes the outcome into a private
 * StickyLiveData, which is exposed read-only as LiveData. Six of the nine methods bracket the call
 * with showLoading and hideLoading. The day, month and calendar loaders publish only when the
 * response reports success. The two delete paths publish list positions rather than data.
 */
package com.quanolin.drkegel.report

import androidx.lifecycle.LiveData
import com.quanolin.drkegel.app.BaseViewModel
import com.quanolin.drkegel.livedata.StickyLiveData
import com.quanolin.drkegel.report.entity.KegelTrainCourseEntity
import com.quanolin.drkegel.report.entity.KegelTrainDetailsEntity
import com.quanolin.drkegel.report.entity.KegelTrainReportBody
import com.quanolin.drkegel.report.entity.MonthlyTrainSummary

class KegelTrainReportViewModel : BaseViewModel() {
    /**
     * The repository is built on first use, which is the first load, save or delete call.
     */
    private val repository by lazy { ReportRepository() }
    private val detailsLiveData = StickyLiveData<KegelTrainDetailsEntity>()
    /**
     * Unlike the other holders, this keeps the whole ApiResponse, so observers of result must
     * check success themselves.
     */
    private val resultLiveData = StickyLiveData<ApiResponse<KegelTrainDetailsEntity>>()
    private val reportLiveData = StickyLiveData<KegelTrainDetailsEntity>()
    private val summaryLiveData = StickyLiveData<List<KegelTrainCourseEntity>>()
    private val dayDetailsLiveData = StickyLiveData<List<KegelTrainDetailsEntity>>()
    private val monthDetailsLiveData = StickyLiveData<List<KegelTrainDetailsEntity>>()
    private val calendarLiveData = StickyLiveData<List<MonthlyTrainSummary>>()
    /**
     * Holds exactly two entries, group position then child position, and is set only by
     * markChildTrain.
     */
    private val idsLiveData = StickyLiveData<List<Int>>()
    private val positionLiveData = StickyLiveData<Int>()

    val reportData: LiveData<KegelTrainDetailsEntity> = reportLiveData
    val details: LiveData<KegelTrainDetailsEntity> = detailsLiveData
    val result: LiveData<ApiResponse<KegelTrainDetailsEntity>> = resultLiveData
    val summary: LiveData<List<KegelTrainCourseEntity>> = summaryLiveData
    val dayDetails: LiveData<List<KegelTrainDetailsEntity>> = dayDetailsLiveData
    val monthDetails: LiveData<List<KegelTrainDetailsEntity>> = monthDetailsLiveData
    val calendar: LiveData<List<MonthlyTrainSummary>> = calendarLiveData
    val ids: LiveData<List<Int>> = idsLiveData
    val position: LiveData<Int> = positionLiveData

    /** The month whose reports monthDetails holds. */
    var detailsMonth: String? = null
        private set

    /**
     * 标记子训练为非有效训练
     * @param groupPosition 父条目
     * @param childPosition 子条目
     * @param rId   子条目id
     */
    fun markChildTrain(groupPosition: Int, childPosition: Int, rId: Int) {
        launchSafely {
            showLoading()
            // Publishing happens only when deleteReport returns true. For example, group 1 and
            // child 3 yields ids [1, 3].
            if (repository.deleteReport(rId)){
                idsLiveData.setData(listOf(groupPosition,childPosition))
            }
            hideLoading()
        }
    }

    fun loadSummary() {
        launchSafely {
            summaryLiveData.setData(repository.fetchTrainRecords())
        }
    }

    fun loadDayDetails(dayForDate: String) {
        launchSafely {
            showLoading()
            val details = repository.getDayDetails(dayForDate)
            // On failure nothing is published, so observers keep whatever list they last received.
            if (details.isSuccess()) {
                dayDetailsLiveData.setData(details.result())
            }
            hideLoading()
        }
    }

    fun loadResult() {
        launchSafely {
            resultLiveData.setData(repository.getLatestDetails())
        }
    }

    fun loadMonthDetails(monthForDate: String) {
        launchSafely {
            showLoading()
            val details = repository.getMonthDetails(monthForDate)
            if (details.isSuccess()) {
                // detailsMonth is set before the list is published, so an observer reading it sees
                // the month that matches the new list.
                detailsMonth = monthForDate
                monthDetailsLiveData.setData(details.result())
            }
            hideLoading()
        }
    }

    fun loadCalendar() {
        launchSafely {
            showLoading()
            val calendar = repository.getSummaryList()
            if (calendar.isSuccess()) {
                calendarLiveData.setData(calendar.result())
            }
            hideLoading()
        }
    }

    fun loadDetails(rId: Int) {
        launchSafely {
            showLoading()
            // Whatever getDetails returns is published, with no success check.
            detailsLiveData.setData(repository.getDetails(rId))
            hideLoading()
        }
    }

    fun saveReport(body: KegelTrainReportBody?) {
        launchSafely {
            // body may be null and is passed to uploadReport unchanged.
            reportLiveData.setData(repository.uploadReport(body))
        }
    }

    fun selectPosition(position: Int, rId: Int) {
        launchSafely {
            showLoading()
            // This is the same delete as markChildTrain, but it publishes a single flat position
            // instead of a group and child pair.
            if (repository.deleteReport(rId)) {
                positionLiveData.setData(position)
            }
            hideLoading()
        }
    }
}
