/*
 * Container fragment that hosts step screens in a FrameLayout it builds itself, using its child
 * fragment manager's back stack as the step stack. attach reuses the instance found by tag or adds
 * a new one with commitNow. BaseFragment reaches it as the parent fragment of each step.
 */
package com.quanolin.dream.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.v.magicmotion.R

/**
 * Holds the dream screens as a stack of steps in its own container: showStep pushes one, goBack
 * pops the top one, clearSteps empties the stack.
 */
class WelcomeFragmentNavigator : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Every replace and topFragment lookup targets this id, so it must stay the container's
        // id.
        return FrameLayout(inflater.context).apply { id = R.id.dream_step_container }
    }

    val stepCount: Int
        get() = childFragmentManager.backStackEntryCount

    /**
     * Each call replaces the visible step and adds a back-stack entry; stepCount grows by one once
     * the asynchronous commit runs.
     */
    fun showStep(step: Fragment) {
        childFragmentManager.beginTransaction()
            .replace(R.id.dream_step_container, step)
            .addToBackStack(null)
            .commit()
    }

    fun goBack() {
        childFragmentManager.popBackStack()
    }

    fun clearSteps() {
        if (stepCount > 0) {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, returning the container
            // to its state before the first step.
            childFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    fun topFragment(): Fragment? {
        return childFragmentManager.findFragmentById(R.id.dream_step_container)
    }

    companion object {
        private const val TAG = "WelcomeFragmentNavigator"

        /** The navigator in containerId of fragmentManager, added there on first use. */
        @JvmStatic
        fun attach(fragmentManager: FragmentManager, containerId: Int): WelcomeFragmentNavigator {
            val existing = fragmentManager.findFragmentByTag(TAG)
            if (existing is WelcomeFragmentNavigator) {
                return existing
            }
            val navigator = WelcomeFragmentNavigator()
            // commitNow applies the transaction before returning, so the navigator is already
            // added, and a later attach finds it by TAG.
            fragmentManager.beginTransaction().replace(containerId, navigator, TAG).commitNow()
            return navigator
        }
    }
}
