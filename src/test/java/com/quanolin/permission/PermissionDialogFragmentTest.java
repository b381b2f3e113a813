/*
 * Tests PermissionDialogFragment by answering, through its host activity, the runtime permission
 * request it makes. ask shows the dialog, reads the request Robolectric recorded, grants the
 * permission app-wide when the user says yes, then feeds the answer back through
 * onRequestPermissionsResult. Every Permission the dialog reports is appended to results, so
 * counts show how many answers reached the callback. Io work runs on the trampoline scheduler, so
 * one main-looper idle is enough to finish each round.
 */
package com.quanolin.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.Permission;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The permission dialog asks through the activity; the system's answer (the app's grants) decides
 * the result: granted goes to the callback, denied with a rationale too, denied without one first
 * shows the reject message.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionDialogFragmentTest {
    private static final String CAMERA = Manifest.permission.CAMERA;

    private FragmentActivity activity;
    private final List<Permission> results = new ArrayList<>();

    @Before
    public void setUp() {
        // Trampoline runs io work on the calling thread, so results arrive during the test instead
        // of on a background thread.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Restores the default schedulers, so later tests are not left on trampoline.
        RxJavaPlugins.reset();
    }

    /** Shows the dialog and answers the system request it makes: the user grants or refuses. */
    private PermissionDialogFragment ask(boolean userGrants) {
        PermissionDialogFragment dialog = new PermissionDialogFragment()
                .setPermission(new VTPermission("Camera", "For photos", "Camera refused", new String[]{CAMERA}))
                .setCallback(results::add);
        dialog.show(activity.getSupportFragmentManager(), "permission");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(CAMERA, request.requestedPermissions[0]);
        if (userGrants) {
            // The class comment says the app's grants decide the answer, so a yes needs this
            // grant; the int array below only mirrors it.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{userGrants ? 0 : -1});
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void grantedRequestReachesCallbackAndClosesDialog() {
        PermissionDialogFragment dialog = ask(true);
        assertEquals(1, results.size());
        assertTrue(results.get(0).granted);
        // After a grant, the dialog removes itself.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void deniedRequestShowsRejectMessageUnlessRationaleIsDue() {
        // With a rationale due, the denial goes straight to the callback and no reject alert
        // appears.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        ask(false);
        assertEquals(1, results.size());
        assertFalse(results.get(0).granted);
        assertTrue(results.get(0).shouldShowRequestPermissionRationale);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Without a rationale, the reject message is shown first and the callback waits: results
        // stays at 1 until the alert is dismissed.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, false);
        ask(false);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Camera refused", shadowOf(alert).getMessage().toString());
        assertEquals(1, results.size());
        // Cancelling the alert delivers the second, denied result.
        alert.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, results.size());
        assertFalse(results.get(1).granted);
    }
}
