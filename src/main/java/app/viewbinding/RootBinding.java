package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Convenience interface for ViewBinding which exposes the root view.
 */
public interface RootBinding {

    /**
     * Returns the root view of this ViewBinding.
     */
    @NonNull
    View getRoot();
}
