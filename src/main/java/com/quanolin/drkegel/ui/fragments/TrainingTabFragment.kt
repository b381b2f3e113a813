/*
 * Hosts two history views, a calendar and a list, in one container, and switches between them when
 * either of two tab boxes is clicked, with clicks throttled by ViewClickThrottle. The selected
 * state of the two boxes records which tab is showing. A loading indicator follows the loading
 * flag of a report view model that is shared across the activity.
 */
package com.quanolin.drkegel.ui.fragments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.binding.FragmentKegelHistoryBinding
import app.viewbinding.RootBinding
import com.quanolin.drkegel.R
import com.quanolin.drkegel.report.KegelTrainReportViewModel
import com.quanolin.drkegel.ui.base.KegelBaseFragment
import com.quanolin.drkegel.utils.ViewClickThrottle

class TrainingTabFragment : KegelBaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): TrainingTabFragment {
            val fragment = TrainingTabFragment()
            return fragment
        }
    }

    private lateinit var binding: FragmentKegelHistoryBinding
    /**
     * Slot 0 holds the calendar fragment and slot 1 the list fragment. Both stay null until
     * initView fills them, and the click handlers read these slots.
     */
    private val tabFragments = arrayOfNulls<KegelBaseFragment>(2)
    /**
     * Scoped to the host activity, so other fragments of the same activity share this instance and
     * its loading state.
     */
    private val viewModel by activityViewModels<KegelTrainReportViewModel>()

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): RootBinding {
        binding = FragmentKegelHistoryBinding.inflate(inflater, container, false)
        return binding
    }

    override fun initListener() {

    }

    override fun initData() {
        ViewClickThrottle.setDefaultThrottledClick(binding.calendarBox, ::onLeftTabClick)
        ViewClickThrottle.setDefaultThrottledClick(binding.listBox, ::onRightTabClick)

        viewModel.loadingLiveData.observe(this , ::onLoadingChanged)
    }

    override fun initView() {
        tabFragments[0] = KegelHistoryCalendarFragment.newInstance()
        tabFragments[1] = KegelHistoryListFragment.newInstance()

        // The calendar box is marked selected to match slot 0, which is passed alongside the
        // fragments.
        w1(R.id.container,0, *tabFragments)
        binding.calendarBox.isSelected = true
    }

    override fun initArguments() {

    }

    private fun onLeftTabClick(view: View) {
        // A click on the tab that is already selected does nothing, so J1 is not called again for
        // the same tab.
        if (!binding.calendarBox.isSelected) {
            binding.calendarBox.isSelected = true
            binding.listBox.isSelected = false

            J1(tabFragments[0], tabFragments[1])
        }
    }

    private fun onRightTabClick(view: View) {
        if (!binding.listBox.isSelected) {
            binding.listBox.isSelected = true
            binding.calendarBox.isSelected = false

            J1(tabFragments[1], tabFragments[0])
        }
    }

    /**
     * Null is treated like false, so a missing value hides the loading indicator.
     */
    private fun onLoadingChanged(aBoolean: Boolean?) {
        if (aBoolean == true) {
            showLoading()
        } else {
            hideLoading()
        }
    }
}
