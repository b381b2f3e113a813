/*
 * Keeps the expanded flag and an expanded-component id hint for a view that implements Expandable,
 * and tells a CoordinatorLayout parent when that state changes so its dependent views can react.
 * setExpanded and the save and restore pair are the entry points. The bundle keys written on save
 * are the same ones read on restore, so the two must stay in step.
 */
package app.expand;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class ExpandableHelper {
    @NonNull
    private final View view;
    private boolean expanded = false;

    /**
     * Zero means no hint. It is also the value used when a restored bundle lacks the key.
     */
    @IdRes
    private int expandedComponentIdHint = 0;

    public ExpandableHelper(Expandable expandable) {
        // The cast throws ClassCastException if the Expandable given is not a View.
        view = (View) expandable;
    }

    @IdRes
    public int getExpandedComponentIdHint() {
        return expandedComponentIdHint;
    }

    public boolean isExpanded() {
        return expanded;
    }

    private void notifyParentLayout() {
        ViewParent parent = view.getParent();
        // Only a direct CoordinatorLayout parent is notified. Any other parent, or no parent yet,
        // makes this a no-op.
        if (parent instanceof CoordinatorLayout) {
            CoordinatorLayout parentLayout = (CoordinatorLayout) parent;
            parentLayout.dispatchDependentViewsChanged(view);
        }
    }

    public void onRestoreInstanceState(@NonNull Bundle bundle) {
        expanded = bundle.getBoolean("expanded", false);
        expandedComponentIdHint = bundle.getInt("expandedComponentIdHint", 0);

        // Only a restored expanded state is announced to the parent; a restored collapsed state
        // sends nothing.
        if (expanded) {
            notifyParentLayout();
        }
    }

    @NonNull
    public Bundle onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("expanded", expanded);
        bundle.putInt("expandedComponentIdHint", expandedComponentIdHint);
        return bundle;
    }

    public boolean setExpanded(boolean expanded) {
        // Returns true only on an actual change. Repeated calls with the same value neither notify
        // the parent nor report a change.
        if ((this.expanded != expanded)) {
            this.expanded = expanded;
            notifyParentLayout();
            return true;
        } else {
            return false;
        }
    }

    public void setExpandedComponentIdHint(@IdRes int expandedComponentIdHint) {
        this.expandedComponentIdHint = expandedComponentIdHint;
    }
}
