/*
 * Drives the settings and info screens end to end under Robolectric, one FromStart session per
 * test, closed by try-with-resources. A test opens the side drawer through settingsRow and taps
 * one row. Each intent the app then starts becomes a running activity through
 * start.open(start.waitForNext(n)), so control follows the same chain of screens a user would.
 * AccountRoutes on start.server lets tests seed notices before the app asks for them and read back
 * the feedback the app posted. Private helpers find rows, the web view, resource ids and the
 * battery dialog by walking view and fragment trees.
 */
package com.quanolin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.quanolin.ui.FromStart;
import com.quanolin.ui.MainActivity2;
import com.quanolin.utils.WebUrls;
import com.v.magicmotion.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.AccountRoutes;

/**
 * The settings and info jobs (jobs.md section 3, I1-I8), each run from the launcher as a user
 * would, against the stand-ins on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @Test
    public void i1_languageChoiceRestartsTheAppInThatLanguage() throws Exception {
        // The try-with-resources closes the session even when an assertion throws, so the next
        // test does not inherit it.
        try (FromStart start = new FromStart()) {
            MainActivity2 main = start.main();
            // Tapping the language row starts the language screen; waitForNext hands back that
            // intent and open turns it into a live activity.
            settingsRow(start, main, "languageBox");
            Activity language = start.open(start.waitForNext(5));
            RecyclerView list = (RecyclerView) start.view(language, "rvLanguage");
            // A RecyclerView has no child views until it is laid out, so layout must run before
            // row() can scan getChildAt.
            FromStart.layout(list);
            // row() matches on visible text, so the language is picked by its shown name rather
            // than by position.
            row(list, "Deutsch").performClick();
            Intent restart = start.waitForNext(5);
            assertEquals(MainActivity2.class.getName(), restart.getComponent().getClassName());
            // A bitwise test on the flags: the restart must clear the task, so the main screen
            // built with the old locale does not stay beneath the new one.
            assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

            MainActivity2 again = (MainActivity2) start.open(restart);
            // The locale is read from the reopened activity's own configuration, proving the
            // choice reached the new screen and not only a stored setting.
            assertEquals("de", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
            // Passing null opens only the settings page, so the language label can be read without
            // tapping any row.
            settingsRow(start, again, null);
            assertEquals("Deutsch", ((TextView) start.view(again, "tv_language")).getText().toString());
        }
    }

    @Test
    public void i2_noticesAreListedAndOneOpensInFull() throws Exception {
        try (FromStart start = new FromStart()) {
            Map<String, Object> notice = new HashMap<>();
            notice.put("created", 1700000000L); // seconds, as the notice host gives them
            notice.put("title", "New firmware");
            notice.put("content", "Version 9 makes the toy quieter.");
            // Seeded before main() starts, so the notice list receives it on its first request.
            AccountRoutes.of(start.server).messages.add(notice);
            MainActivity2 main = start.main();
            settingsRow(start, main, "noticeBox");
            Activity notices = start.open(start.waitForNext(5));
            RecyclerView list = (RecyclerView) start.view(notices, "noticeRV");
            // The list fills asynchronously from the server; waitFor polls until the one seeded
            // notice arrives, and only then does layout create its row.
            FromStart.waitFor(() -> list.getAdapter().getItemCount() == 1);
            FromStart.layout(list);
            // With one notice present, the empty-state layout must be hidden.
            assertEquals(View.GONE, start.view(notices, "no_msg_layout").getVisibility());
            row(list, "New firmware").performClick();
            Activity detail = start.open(start.waitForNext(5));
            // texts gathers every text in the detail window, so the content is found wherever that
            // screen places it.
            assertTrue(FromStart.texts(detail.getWindow().getDecorView()).contains("Version 9 makes the toy quieter."));
        }
    }

    @Test
    public void i3_feedbackChecksTheContactThenSendsTextAndPhoto() throws Exception {
        try (FromStart start = new FromStart()) {
            MainActivity2 main = start.main();
            settingsRow(start, main, "feedbackBox");
            Activity feedback = start.open(start.waitForNext(5));
            ((EditText) start.view(feedback, "etContactDetails")).setText("not a contact");
            ((EditText) start.view(feedback, "et_content")).setText("The toy hums when idle.");
            // First submit with a malformed contact: the screen must refuse with a toast and post
            // nothing.
            start.view(feedback, "tvSubmit").performClick();
            FromStart.idle(1);
            assertEquals(feedback.getString(R.string.feedback_contact_error), ShadowToast.getTextOfLatestToast());
            // An empty feedback list on the server proves that the contact check ran before any
            // request was sent.
            assertTrue(AccountRoutes.of(start.server).feedback.isEmpty());

            // a photo from the gallery: the picker library's screen answers with the chosen picture
            RecyclerView photos = (RecyclerView) start.view(feedback, "rvPhoto");
            FromStart.layout(photos);
            // Tapping the first cell of the photo grid brings up an AlertDialog listing picture
            // sources.
            photos.getChildAt(0).performClick();
            FromStart.idle(1);
            ListView sources = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            // Position 1 is the entry that starts the picker for a result; the next lines check it
            // by its request code.
            sources.performItemClick(sources.getAdapter().getView(1, null, sources), 1, 1);
            FromStart.idle(1);
            ShadowActivity.IntentForResult picker = shadowOf(feedback).getNextStartedActivityForResult();
            assertEquals(188, picker.requestCode);
            // receiveResult delivers the prepared selection with RESULT_OK, as if the picker had
            // returned it, so the feedback screen takes the photo.
            shadowOf(feedback).receiveResult(picker.intent, Activity.RESULT_OK, chosen(feedback));
            FromStart.idle(1);

            ((EditText) start.view(feedback, "etContactDetails")).setText("me@example.com");
            Thread.sleep(350);
            start.view(feedback, "tvSubmit").performClick();
            // The upload and the post complete asynchronously, so the test polls the server until
            // a feedback entry lands.
            FromStart.waitFor(() -> !AccountRoutes.of(start.server).feedback.isEmpty());
            Map<String, String> sent = AccountRoutes.of(start.server).feedback.get(0);
            assertEquals("The toy hums when idle.", sent.get("content"));
            assertEquals("me@example.com", sent.get("email"));
            assertEquals("1", sent.get("f_types"));
            // The attachment must be an address under the server's files/pic/ path, showing that
            // the photo was uploaded and its address was sent with the text; on failure the
            // message argument prints the actual value.
            assertTrue(sent.get("attachment"), sent.get("attachment").startsWith(start.server.baseUrl() + "files/pic/"));
            FromStart.idle(1);
            assertEquals(feedback.getString(R.string.feedback_thanks), ShadowToast.getTextOfLatestToast());
            // After the thanks toast, the feedback screen finishes itself.
            assertTrue(feedback.isFinishing());
        }
    }

    @Test
    public void i4_helpOpensTheCataloguePageWithAShareEntry() throws Exception {
        try (FromStart start = new FromStart()) {
            MainActivity2 main = start.main();
            settingsRow(start, main, "helpBox");
            Activity web = start.open(start.waitForNext(5));
            // The web view is not looked up by id; findWebView walks the decor tree and takes the
            // first one it meets.
            WebView page = findWebView(web.getWindow().getDecorView());
            // Robolectric's WebView shadow records the last URL given to loadUrl.
            assertEquals(WebUrls.getCatalogUrl(), shadowOf(page).getLastLoadedUrl());

            // The share entry must be the first item of the options menu; its title is checked
            // before the click, so a reordering fails here.
            MenuItem share = shadowOf(web).getOptionsMenu().getItem(0);
            assertEquals(web.getString(R.string.web_share), share.getTitle().toString());
            shadowOf(web).clickMenuItem(share.getItemId());
            // Sharing starts a chooser, and the actual send intent travels inside it as
            // EXTRA_INTENT, carrying the page address as its text.
            Intent chooser = shadowOf(start.app).getNextStartedActivity();
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(WebUrls.getCatalogUrl(), send.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void i5_aboutShowsTheAppAndToyFirmwareVersions() throws Exception {
        try (FromStart start = new FromStart()) {
            MainActivity2 main = start.main();
            // The toy is connected before the about page opens, so the firmware field has a
            // reported value to show.
            start.connectToy(main);
            settingsRow(start, main, "aboutBox");
            Activity about = start.open(start.waitForNext(5));
            assertEquals("v4.9.37", text(start, about, "tvVersion"));
            assertEquals(start.toy.firmware, text(start, about, "tvFwVersion"));
            assertEquals(View.GONE, start.view(about, "icp").getVisibility()); // the ICP link is for mainland China only
        }
    }

    @Test
    public void i6_themeColourFromTheDebugMenuRecoloursTheScreens() throws Exception {
        try (FromStart start = new FromStart()) {
            MainActivity2 main = start.main();
            settingsRow(start, main, "aboutBox");
            Activity about = start.open(start.waitForNext(5));
            // Seven taps on the brand logo bring up the options dialog used next.
            for (int i = 0; i < 7; i++) start.view(about, "ivBrandLogo").performClick();
            FromStart.idle(1);
            ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            // Option 0 opens the theme colour screen.
            options.performItemClick(options.getAdapter().getView(0, null, options), 0, 0);
            Activity colours = start.open(start.waitForNext(5));
            start.view(colours, "rb_device").performClick(); // the tab of the device colours
            // On the device tab, the free colour picker must be hidden.
            assertEquals(View.GONE, start.view(colours, "colorPickerGroup").getVisibility());
            RecyclerView groups = (RecyclerView) start.view(colours, "rvTheme");
            FromStart.layout(groups);
            // Each group row holds its own nested RecyclerView, which needs a separate layout pass
            // before its children exist.
            RecyclerView first = ((View) groups.getChildAt(0)).findViewById(R.id.rvAuthor);
            FromStart.layout(first);
            first.getChildAt(3).performClick(); // the fourth theme of the first group: #FFF52D79 / #FFFFD9E8
            FromStart.idle(1);

            // The feedback row is tapped on main without reopening the drawer, because the
            // settings page opened earlier is still in main's view tree.
            start.view(main, "feedbackBox").performClick();
            Activity feedback = start.open(start.waitForNext(5));
            GradientDrawable submit = (GradientDrawable) start.view(feedback, "tvSubmit").getBackground();
            // The submit button's GradientDrawable takes the chosen theme's first colour, so this
            // shows the choice reaches screens created after it.
            assertEquals(0xFFF52D79, submit.getColor().getDefaultColor());
        }
    }

    @Test
    public void i7_batteryDialogOpensTheExemptionRequestAndCanStayQuiet() throws Exception {
        try (FromStart start = new FromStart()) {
            MainActivity2 main = start.main();
            // The battery dialog fragment is attached when main first starts; dialogFragment fails
            // the test if it is absent.
            View dialog = dialogFragment(main).getView();
            ((CompoundButton) dialog.findViewById(R.id.cb)).setChecked(true);
            dialog.findViewById(R.id.go_setting).performClick();
            FromStart.idle(1);
            Intent request = shadowOf(start.app).getNextStartedActivity();
            assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.getAction());
            // The request names the app's own package as a package: URI.
            assertEquals("package:" + start.app.getPackageName(), request.getDataString());

            // Relaunching from the launcher builds a new main screen, and this time no battery
            // dialog fragment may be attached.
            start.open(start.launcher());
            MainActivity2 again = (MainActivity2) start.open(start.waitForNext(5));
            assertNull(dialogFragmentOrNull(again));
        }
    }

    @Test
    public void i8_firstRunGuideShowsThreeStepsOnce() throws Exception {
        try (FromStart start = new FromStart()) {
            // A fresh launch walks through consent, registration and profile before main, the path
            // a first-time user takes.
            start.open(start.launcher());
            Activity consent = start.open(start.waitForNext(5));
            start.view(consent, "btn_agree").performClick();
            Activity register = start.open(start.waitForNext(5));
            ((android.widget.CheckBox) start.view(register, "pri_pol_cb")).setChecked(true);
            start.view(register, "register_tv").performClick();
            // Registration and profile saving go to the server, so these waits use a larger bound
            // than the others.
            Activity profile = start.open(start.waitForNext(15));
            start.view(profile, "tv_save").performClick();
            MainActivity2 main = (MainActivity2) start.open(start.waitForNext(15));

            // The first-run guide is a fragment found by its "MaskView" tag.
            Fragment guide = main.getSupportFragmentManager().findFragmentByTag("MaskView");
            View box = guide.getView();
            // Each tap on clBox advances the guide by one step; the idle and sleep let the next
            // step appear before its visibility is checked.
            for (String step : new String[]{"group_one", "group_two", "group_three"}) {
                // The step name is the assertion message, so a failure names the step that was not
                // shown.
                assertEquals(step, View.VISIBLE, box.findViewById(id(main, step)).getVisibility());
                box.findViewById(R.id.clBox).performClick();
                FromStart.idle(1);
                Thread.sleep(350);
            }
            // After the third tap, the guide removes itself.
            assertFalse(guide.isAdded());

            start.open(start.launcher());
            MainActivity2 again = (MainActivity2) start.open(start.waitForNext(5));
            // The guide must not be attached on the second launch.
            assertNull(again.getSupportFragmentManager().findFragmentByTag("MaskView"));
        }
    }

    // --- the user's steps ---

    /** Opens the menu, the settings page, and taps one of its rows (none: only the page). */
    private static void settingsRow(FromStart start, MainActivity2 main, String row) {
        ((DrawerLayout) start.view(main, "slidingMenu")).openDrawer(GravityCompat.START);
        // Idling lets the drawer open before the settings entry is tapped.
        FromStart.idle(1);
        start.view(main, "settingBox").performClick();
        FromStart.idle(1);
        // Null means only the settings page is wanted.
        if (row != null) {
            start.view(main, row).performClick();
            FromStart.idle(1);
        }
    }

    /** The picture the picker hands back, as a file the app's compressor wrote. */
    private static Intent chosen(Activity screen) throws Exception {
        // The file goes into the activity's own cache directory, where the app can read it.
        File file = new File(screen.getCacheDir(), "picked.jpg");
        // An 8x8 bitmap is enough to write a real JPEG that decodes.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        LocalMedia media = LocalMedia.generateLocalMedia(screen, file.getAbsolutePath());
        // The compress path and flag are set as the picker's compressor would set them, so the
        // result looks like a finished compression of this file.
        media.setCompressPath(file.getAbsolutePath());
        media.setCompressed(true);
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(media);
        // The selection is a one-element list under the picker's result key.
        return new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, list);
    }

    /**
     * Only children already laid out are searched, so callers run layout first; if nothing
     * matches, the error lists every visible text.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (FromStart.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text + " in " + FromStart.texts(list));
    }

    /**
     * Depth-first search in child order; it returns the first WebView found, or null when the tree
     * has none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static int id(Activity screen, String name) {
        // Resolves a view id from its resource name, for ids the test knows only as strings.
        return screen.getResources().getIdentifier(name, "id", screen.getPackageName());
    }

    private static String text(FromStart start, Activity screen, String id) {
        return ((TextView) start.view(screen, id)).getText().toString();
    }

    /**
     * Returns the first attached BatteryOptDialog, or null when none is attached.
     */
    private static DialogFragment dialogFragmentOrNull(FragmentActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.quanolin.widget.dialogfragment.BatteryOptDialog) return (DialogFragment) f;
        }
        return null;
    }

    private static DialogFragment dialogFragment(FragmentActivity screen) {
        DialogFragment found = dialogFragmentOrNull(screen);
        if (found == null) throw new AssertionError("no battery dialog");
        return found;
    }
}
