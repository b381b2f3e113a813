/*
 * Checks that ShareDialog hands the tapped channel to a listener set before it first shows, and
 * that starting a RippleView invalidates it.
 */
package com.quanolin.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.quanolin.ui.FromStart;
import com.quanolin.widget.dialog.ShareDialog;
import com.v.magicmotion.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /** A share listener set before the dialog first shows hears the tapped channel. */
    @Test
    public void shareDialogHandsOnAListenerSetBeforeItShows() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // One-element array so the anonymous listener can store the item it is given.
        int[] picked = {-1};
        ShareDialog dialog = new ShareDialog(screen);
        dialog.setShareListener(new ShareDialog.ShareListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onShareSelected(int pos, int item) {
                picked[0] = item;
            }
        });
        dialog.show();
        RecyclerView channels = dialog.findViewById(R.id.rvShareMode);
        // Laid out first because findViewHolderForAdapterPosition returns null for rows not yet
        // laid out.
        FromStart.layout(channels);
        channels.findViewHolderForAdapterPosition(0).itemView.performClick();
        FromStart.idle(0);
        // Tapping the row at position 0 reports item 3.
        assertEquals(3, picked[0]);
    }

    /** Starting the ripple asks for a draw, which keeps the circles drawn until they fade. */
    @Test
    public void startingTheRippleAsksForADraw() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        RippleView ripple = new RippleView(screen);
        screen.setContentView(ripple);
        FromStart.idle(0);
        // Clears the invalidations from setting the content view, so the check below sees only the
        // one from start.
        shadowOf(ripple).clearWasInvalidated();
        ripple.start();
        assertTrue(shadowOf(ripple).wasInvalidated());
    }
}
