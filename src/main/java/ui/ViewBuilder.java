/*
 * Single-method contract for producing an Android View on demand.
 */
package ui;

import android.view.View;

public interface ViewBuilder {
    View build();
}
