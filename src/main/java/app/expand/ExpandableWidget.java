/*
 * Extends Expandable with a readable and settable resource id hint, the same pair that
 * ExpandableHelper stores and saves.
 */
package app.expand;

import androidx.annotation.IdRes;

public interface ExpandableWidget extends Expandable {
    @IdRes int getExpandedComponentIdHint();

    void setExpandedComponentIdHint(@IdRes int id);
}
