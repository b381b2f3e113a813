package com.quanolin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quanolin.manager.AccountManager;
import com.quanolin.ui.FromStart;
import com.quanolin.ui.MainActivity2;
import com.v.magicmotion.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AccountRoutes;

/**
 * The start, account and privacy jobs (jobs.md section 3, A1-A8), each run from the launcher as a
 * user would, against the server stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Test
    public void a1_consentDisagreeClosesTheAppAgreeGoesOnToRegistration() throws Exception {
        try (FromStart start = new FromStart()) {
            start.open(start.launcher());
            Activity consent = start.open(start.waitForNext(5));
            // Disagree must finish the consent screen without starting anything else, which
            // nextStarted returning null shows.
            start.view(consent, "btn_disagree").performClick();
            FromStart.idle(1);
            assertTrue(consent.isFinishing());
            assertNull(start.nextStarted());

            // The launcher is opened a second time for the agree branch, because the first run
            // left the consent screen finishing.
            start.open(start.launcher());
            consent = start.open(start.waitForNext(5));
            start.view(consent, "btn_agree").performClick();
            Activity register = start.open(start.waitForNext(5));
            assertTrue(consent.isFinishing());
            // The nickname field marks the screen opened after agreeing as the registration
            // screen.
            assertNotNull(start.view(register, "nick_et"));
        }
    }

    @Test
    public void a2_registerRefusesAnEmptyNameThenGivesAnAccountAndOpensTheProfile() throws Exception {
        try (FromStart start = new FromStart()) {
            Activity register = toRegistration(start);
            EditText nick = (EditText) start.view(register, "nick_et");
            // A name of only spaces with the privacy box ticked leaves the empty name as the only
            // fault, so the toast must be the empty-name text and no screen may start.
            nick.setText("  ");
            ((CheckBox) start.view(register, "pri_pol_cb")).setChecked(true);
            start.view(register, "register_tv").performClick();
            FromStart.idle(1);
            assertEquals(register.getString(R.string.acc_username_not_empty), ShadowToast.getTextOfLatestToast());
            assertNull(start.nextStarted());

            // A paste with spaces past the 20 characters: the spaces go, and what is left of the paste is cut.
            nick.setText("aaaaaaaaaaaaaaaaaa");
            nick.append(" b c d");
            // Only the eighteen a's set before the append are left in the field.
            assertEquals("aaaaaaaaaaaaaaaaaa", nick.getText().toString());
            nick.setText("Alice");
            // The tests wait 350 ms before every repeated click on the same button.
            Thread.sleep(350);
            start.view(register, "register_tv").performClick();
            // Here and on saving the profile, the wait is 15 rather than 5, where a server call
            // comes before the next screen.
            Activity profile = start.open(start.waitForNext(15));
            assertEquals("Alice", ((TextView) start.view(profile, "nick_tv")).getText().toString());
            start.view(profile, "tv_save").performClick();
            MainActivity2 main = (MainActivity2) start.open(start.waitForNext(15));

            // The name must reach the server's record for the current account, not only the
            // profile screen.
            Map<String, Object> stored = account(start);
            assertEquals("Alice", stored.get("nick"));
            // The drawer is opened as a user would before the name shown in it is read.
            openDrawer(start, main);
            assertEquals("Alice", ((TextView) start.view(main, "nick")).getText().toString());
        }
    }

    /**
     * No QQ app here: the edge is the request the SDK hands to it from the login's own screen, and
     * the answers the test gives back in its place.
     */
    @Test
    public void a3_thirdPartyLoginHandsTheRequestToTheQqAppAndHearsItsAnswer() throws Exception {
        try (FromStart start = new FromStart()) {
            Activity register = toRegistration(start);
            start.view(register, "qq_login").performClick();
            FromStart.idle(1);
            // With no QQ package installed, the button only shows the not-installed toast and
            // opens no screen.
            assertEquals(register.getString(R.string.acc_no_install), ShadowToast.getTextOfLatestToast());

            PackageInfo qq = new PackageInfo();
            qq.packageName = "com.tencent.mobileqq";
            // Installing a bare PackageInfo under the QQ package name makes the second click open
            // the login screen.
            shadowOf(start.app.getPackageManager()).installPackage(qq);
            ((CheckBox) start.view(register, "pri_pol_cb")).setChecked(true);
            Thread.sleep(350);
            start.view(register, "qq_login").performClick();
            Activity login = start.open(start.waitForNext(5));
            // The login screen starts the QQ request for a result, and the test reads that request
            // from the login's shadow and checks its package, action and app id extras.
            ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
            assertEquals("com.tencent.mobileqq", request.intent.getPackage());
            assertEquals("login", request.intent.getStringExtra("action"));
            assertEquals("YOUR_QQ_APP_ID", request.intent.getStringExtra("app_id"));
            // The QQ app's cancel closes the login's own screen only.
            shadowOf(login).receiveResult(request.intent, Activity.RESULT_CANCELED, new Intent());
            assertTrue(login.isFinishing());
            assertFalse(register.isFinishing());

            // An answer with a token goes on to fetch the QQ profile, which this machine cannot reach.
            Thread.sleep(350);
            start.view(register, "qq_login").performClick();
            login = start.open(start.waitForNext(5));
            request = shadowOf(login).getNextStartedActivityForResult();
            // A RESULT_OK answer with a key_response JSON holding a token and an openid plays the
            // QQ app's reply.
            shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK,
                    new Intent().putExtra("key_response", "{\"access_token\":\"t-1\",\"openid\":\"o-1\"}"));
            // The test ends on the "user == null" toast that the failed profile fetch leaves, with
            // the registration screen still open.
            FromStart.waitFor(() -> "user == null".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(register.isFinishing());
        }
    }

    @Test
    public void a4_editProfileNameAndCatalogAvatarReachTheServerAndTheMenu() throws Exception {
        try (FromStart start = new FromStart()) {
            MainActivity2 main = start.main();
            openDrawer(start, main);
            start.view(main, "userBox").performClick();
            Activity profile = start.open(start.waitForNext(5));
            ((EditText) start.view(profile, "nick_tv")).setText("Renamed");
            start.view(profile, "userAvatarBox").performClick();
            FromStart.idle(1);
            // The avatar chooser is the first DialogFragment the profile screen's fragment manager
            // lists, and its root view holds the list and the confirm button.
            View chooser = dialogFragment((FragmentActivity) profile).getView();
            RecyclerView avatars = chooser.findViewById(R.id.rvAvatar);
            // The list is laid out first so its rows exist as children that can be clicked.
            FromStart.layout(avatars);
            avatars.getChildAt(2).performClick(); // the second catalog avatar, woman-2 (0 is the photo header)
            chooser.findViewById(R.id.sure).performClick();
            FromStart.idle(1);
            start.view(profile, "tv_save").performClick();
            // Saving is judged on the server: the test waits until the account record holds the
            // new name, then reads the avatar it stored.
            FromStart.waitFor(() -> "Renamed".equals(account(start).get("nick")));

            // The chosen catalog avatar is stored as its full URL.
            assertEquals("https://avatars.example/mm/avatars/default/woman-2.png", account(start).get("avatar"));
            FromStart.waitFor(profile::isFinishing);
            // onResume is called by hand so the main screen runs its return path and its menu can
            // be read.
            new Instrumentation().callActivityOnResume(main); // back on the main screen
            assertEquals("Renamed", ((TextView) start.view(main, "nick")).getText().toString());
        }
    }

    @Test
    public void a5_deleteAccountRemovesItFromTheServerAndReturnsToRegistration() throws Exception {
        try (FromStart start = new FromStart()) {
            MainActivity2 main = start.main();
            // The id is taken before deleting, so the server's map can be checked for its absence
            // afterward.
            String uuid = AccountManager.getInstance().getCurrentAccount().getUuuId();
            menu(start, main, "settingBox");
            start.view(main, "deleteBox").performClick();
            Activity delete = start.open(start.waitForNext(5));
            ((CheckBox) start.view(delete, "checkbox")).setChecked(true);
            start.view(delete, "delete").performClick();
            FromStart.idle(1);
            // The confirmation is the latest dialog, and its positive button sends the delete.
            ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogPositive).performClick();
            // The next screen's intent is fetched first and opened only after the server state has
            // been checked.
            Intent next = start.waitForNext(15);

            assertFalse(AccountRoutes.of(start.server).accounts.containsKey(uuid));
            Activity register = start.open(next);
            assertNotNull(start.view(register, "nick_et"));
            // The success notice shows as a dialog over the registration screen, and its texts are
            // searched for the success string.
            Dialog notice = ShadowDialog.getLatestDialog();
            assertTrue(FromStart.texts(notice.getWindow().getDecorView()).contains(register.getString(R.string.acc_delete_success)));
            assertFalse(AccountManager.getInstance().getCurrentAccount().isLogin());
        }
    }

    /** The stand-in forgets the session: the IM token call is refused, the app logs in again on its own. */
    @Test
    public void a6_refusedSessionLogsInAgainSilently() throws Exception {
        try (FromStart start = new FromStart()) {
            MainActivity2 main = start.main();
            // After expireSessions, the next IM token request from the secret talk page is refused
            // with USER_NOT_AUTH.
            start.server.expireSessions();
            menu(start, main, "secretTalkBox");
            View create = start.view(main, "send_invitationCode_bt");
            create.performClick();
            FromStart.waitFor(() -> "USER_NOT_AUTH".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            FromStart.idle(2);
            assertNull(start.nextStarted()); // no registration screen: the login is silent

            Thread.sleep(350);
            // The second click, after the pause, must succeed on the new login: the test waits
            // until the server's account holds an IM token.
            create.performClick();
            FromStart.waitFor(() -> account(start).get("imToken") != null);
        }
    }

    @Test
    public void a7_pinLockAsksAtStartAndCountsWrongTries() throws Exception {
        try (FromStart start = new FromStart()) {
            MainActivity2 main = start.main();
            menu(start, main, "settingBox");
            start.view(main, "app_control").performClick();
            Activity control = start.open(start.waitForNext(5));
            RecyclerView rows = (RecyclerView) start.view(control, "rv_app_control");
            FromStart.layout(rows);
            View privacyRow = null;
            // Rows are matched by the privacy protection label, and the loop keeps the last row
            // whose texts contain it.
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (FromStart.texts(rows.getChildAt(i)).contains(control.getString(R.string.setting_privacy_protection))) {
                    privacyRow = rows.getChildAt(i);
                }
            }
            privacyRow.findViewById(R.id.sw).performClick();
            FromStart.idle(1);
            // Turning the switch on starts PrivateActivity for a result so that a PIN can be set.
            ShadowActivity.IntentForResult setPin = startedForResult(control, "PrivateActivity");
            Activity pin = start.open(setPin.intent);
            // The first four digits move the screen on to its confirm prompt, and the same four
            // digits again finish it.
            type(start, pin, "1234");
            assertEquals(pin.getString(R.string.pwd_confirm), text(start, pin, "tv_type_tip"));
            type(start, pin, "1234");
            assertTrue(pin.isFinishing());
            // The PIN screen's result code and intent are handed to the control screen by hand, as
            // the system does when a screen started for a result finishes.
            shadowOf(control).receiveResult(setPin.intent, shadowOf(pin).getResultCode(), shadowOf(pin).getResultIntent());

            // Empties the application's list of started intents, so that what is read afterward
            // comes from the relaunch alone.
            while (shadowOf(start.app).getNextStartedActivity() != null) {
                // screens already handled
            }
            start.open(start.launcher());
            MainActivity2 again = (MainActivity2) start.open(start.waitForNext(5));
            // On start, the main screen itself asks for the PIN by starting PrivateActivity for a
            // result.
            ShadowActivity.IntentForResult ask = startedForResult(again, "PrivateActivity");
            Activity lock = start.open(ask.intent);
            assertEquals(lock.getString(R.string.pwd_input), text(start, lock, "tv_type_tip"));
            type(start, lock, "0000");
            // After one wrong entry, the error is the pwd_input_error plural with 4 as both the
            // quantity and the argument.
            assertEquals(lock.getResources().getQuantityString(R.plurals.pwd_input_error, 4, 4), text(start, lock, "tv_error_tip"));
            for (int i = 0; i < 4; i++) type(start, lock, "0000");
            // After five wrong entries in all, one plus four, the error switches to pwd_try_min
            // formatted with 5.
            assertEquals(String.format(lock.getString(R.string.pwd_try_min), 5), text(start, lock, "tv_error_tip"));
            FromStart.idle(300);
            type(start, lock, "1234");
            assertTrue(lock.isFinishing());
            // Once the lock's result is handed back, the main screen stays open and shows the
            // music menu title.
            shadowOf(again).receiveResult(ask.intent, shadowOf(lock).getResultCode(), shadowOf(lock).getResultIntent());
            FromStart.idle(1);
            assertFalse(again.isFinishing());
            assertEquals(again.getString(R.string.fun_music), text(start, again, "menuTitle"));
        }
    }

    @Test
    public void a8_privacyCentreShowsPermissionsSavesSwitchesAndOpensTheShortcuts() throws Exception {
        try (FromStart start = new FromStart()) {
            MainActivity2 main = start.main();
            menu(start, main, "settingBox");
            start.view(main, "premisionBox").performClick();
            Activity privacy = start.open(start.waitForNext(5));
            // pp starts WebViewActivity, which nextStarted reads without opening.
            start.view(privacy, "pp").performClick();
            assertEquals("com.quanolin.ui.WebViewActivity", start.nextStarted().getComponent().getClassName());
            start.view(privacy, "permission_set_box").performClick();
            Activity permissions = start.open(start.waitForNext(5));

            // Bluetooth shows as open and camera as needing settings, and tapping the camera row
            // opens the system's details page for this app's package.
            assertEquals(permissions.getString(R.string.auth_open), text(start, permissions, "tv_bluetooth_status"));
            assertEquals(permissions.getString(R.string.auth_setting), text(start, permissions, "tv_camera_status"));
            start.view(permissions, "tv_camera_status").performClick();
            Intent settings = shadowOf(start.app).getNextStartedActivity();
            assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
            assertEquals("package:" + start.app.getPackageName(), settings.getDataString());

            ((CompoundButton) start.view(permissions, "sb_data_collect")).setChecked(false);
            // the switch is saved: the screen opened again shows it off
            Activity reopened = start.open(new Intent(start.app, permissions.getClass()));
            // A fresh instance of the same screen class reads the switch back as off.
            assertFalse(((CompoundButton) start.view(reopened, "sb_data_collect")).isChecked());
        }
    }

    // --- the user's steps ---

    private static Activity toRegistration(FromStart start) throws Exception {
        // The same steps as a1's agree branch: launcher, consent, agree, then the registration
        // screen is returned opened.
        start.open(start.launcher());
        Activity consent = start.open(start.waitForNext(5));
        start.view(consent, "btn_agree").performClick();
        return start.open(start.waitForNext(5));
    }

    /**
     * Opens the drawer from the start edge and idles once before its views are clicked or read.
     */
    private static void openDrawer(FromStart start, MainActivity2 main) {
        ((DrawerLayout) start.view(main, "slidingMenu")).openDrawer(GravityCompat.START);
        FromStart.idle(1);
    }

    /**
     * Clicks a drawer entry by its id name and idles once so the page it shows is in place.
     */
    private static void menu(FromStart start, MainActivity2 main, String entry) {
        openDrawer(start, main);
        start.view(main, entry).performClick();
        FromStart.idle(1);
    }

    /** Types a PIN digit by digit; the field checks it once full. */
    private static void type(FromStart start, Activity pin, String digits) throws InterruptedException {
        EditText field = (EditText) start.view(pin, "password_input_view");
        // Each digit is appended on its own, so the field sees one change per key as with typing.
        for (char c : digits.toCharArray()) field.append(String.valueOf(c));
        FromStart.idle(1);
    }

    /** The last screen a screen started for a result, by its class name. */
    private static ShadowActivity.IntentForResult startedForResult(Activity from, String screen) {
        // Pulls started-for-result intents off the screen's queue until one whose class name ends
        // in "." plus the screen name, so the intents ahead of it are used up.
        for (ShadowActivity.IntentForResult r; (r = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
            if (r.intent.getComponent() != null && r.intent.getComponent().getClassName().endsWith("." + screen)) return r;
        }
        // When the queue runs out without a match, the test fails with the screen's name.
        throw new AssertionError(screen + " was not started");
    }

    private static String text(FromStart start, Activity screen, String id) {
        return ((TextView) start.view(screen, id)).getText().toString();
    }

    private static Map<String, Object> account(FromStart start) {
        // The server's record for the signed-in account's id, or null when the map holds no entry
        // for it.
        return AccountRoutes.of(start.server).accounts.get(AccountManager.getInstance().getCurrentAccount().getUuuId());
    }

    private static DialogFragment dialogFragment(FragmentActivity screen) {
        // The first DialogFragment in the list is returned, and the test fails when there is none.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) return (DialogFragment) f;
        }
        throw new AssertionError("no dialog shown");
    }
}
