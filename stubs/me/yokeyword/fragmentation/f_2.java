// Stand-in for Fragmentation (me.yokeyword:fragmentation, not served): the support fragment base,
// under its shrunk name f_2. It tells subclasses when they are first shown (K0, lazy init) and
// each time they become visible (N0), and loads, shows and hides child fragments (w1, J1) or
// starts a fragment in its own place (startFragment).
package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class f_2 extends Fragment {
    private boolean lazyInitDone;
    private boolean supportVisible;
    private Bundle savedState;

    /** Lazy init: runs once, the first time the fragment is visible. */
    public void K0(@Nullable Bundle savedInstanceState) {
    }

    /** Runs each time the fragment becomes visible. */
    public void N0() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        setSupportVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility();
    }

    /** Visible while resumed, not hidden, and inside a visible parent (if any). */
    void updateVisibility() {
        Fragment parent = getParentFragment();
        boolean parentVisible = !(parent instanceof f_2) || ((f_2) parent).supportVisible;
        setSupportVisible(isResumed() && !isHidden() && parentVisible);
    }

    private void setSupportVisible(boolean visible) {
        if (visible == supportVisible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                K0(savedState);
            }
            N0();
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof f_2) {
                    ((f_2) child).updateVisibility();
                }
            }
        }
    }

    /** Adds the fragments to the container (child fragments) and shows the one at showPosition. */
    public void w1(int containerId, int showPosition, f_2... fragments) {
        SupportActivity.loadMultiple(getChildFragmentManager(), containerId, showPosition, fragments);
    }

    /** Shows one child fragment and hides another. */
    public void J1(f_2 show, f_2 hide) {
        SupportActivity.showHide(getChildFragmentManager(), show, hide);
    }

    /** Opens fragment in this fragment's place; back returns here. */
    public void startFragment(f_2 fragment) {
        FragmentManager manager = getParentFragmentManager();
        manager.beginTransaction()
                .hide(this)
                .add(getId(), fragment, fragment.getClass().getName())
                .addToBackStack(fragment.getClass().getName())
                .commit();
    }

    static void addAll(FragmentTransaction transaction, int containerId, int showPosition, f_2[] fragments) {
        for (int i = 0; i < fragments.length; i++) {
            transaction.add(containerId, fragments[i], fragments[i].getClass().getName());
            if (i != showPosition) {
                transaction.hide(fragments[i]);
            }
        }
    }
}
