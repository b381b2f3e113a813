package com.quanolin.build;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.quanolin.utils.MainApplication;
import com.quanolin.widget.dialog.CommonDialog;
import com.v.magicmotion.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's Application starts, and an app layout inflates with its strings through R. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsAndDialogLayoutInflatesWithItsStrings() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);
        assertSame(app, MainApplication.getContext());

        int[] clicks = {0};
        CommonDialog dialog = new CommonDialog.CommonDialogBuilder(app)
                .setMessage(R.string.scan_frequently)
                .setNegativeButton(R.string.cancel, (d, which) -> clicks[0]++)
                .create();
        dialog.show();

        TextView message = dialog.findViewById(R.id.message_tv);
        TextView cancel = dialog.findViewById(R.id.cancel_tv);
        assertEquals(app.getString(com.quanolin.lib_ble.R.string.scan_frequently), message.getText().toString());
        assertEquals("Cancel", cancel.getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.ok_tv).getVisibility());
        cancel.performClick();
        assertEquals(1, clicks[0]);
    }
}
