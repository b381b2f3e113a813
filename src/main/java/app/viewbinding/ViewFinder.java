package app.viewbinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

/**
 * Looks up views by id among the children of a given view.
 */
public class ViewFinder {

    private ViewFinder() {
        // Empty implementation.
    }

    /**
     * Calls findViewById on each direct child of the given view in turn and returns the first match.
     * The given view itself is not checked.
     *
     * @param view The view whose children are searched.
     * @param id   A specify int value from R.id.
     * @param <T>  View's subclass.
     * @return The found view, or null if the view is not a ViewGroup or no child holds the id.
     */
    @Nullable
    public static <T extends View> T findDescendantView(View view, @IdRes int id) {
        // The result is cast unchecked to T, so a view of another class under this id throws
        // ClassCastException where the caller assigns it.
        T desceView = null;
        if (view instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) view;
            final int count = container.getChildCount();
            for (int i = 0; i < count; ++i) {
                View childView = container.getChildAt(i);
                // findViewById also matches the child itself, so any depth below the given view is
                // searched, but never the given view.
                desceView = childView.findViewById(id);
                if (desceView != null) return desceView;
            }
        }
        return desceView;
    }
}
