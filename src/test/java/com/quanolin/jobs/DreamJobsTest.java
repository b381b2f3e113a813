/*
 * Robolectric tests that drive the dream area through the app's own screens, starting from a fresh
 * process. Each test opens a FromStart session, takes the main screen and connects a ToyStandIn
 * pillow. It then reaches the dream screen through openDream or openProgrammes and checks two
 * kinds of result: what the pillow received (alarm countdown, motor history) and what the dream
 * server holds, read back with start.dream.respond. The @Before and @After pair brackets every
 * test: Chinese is saved as the language before the test, and afterwards the system language, the
 * DeviceLocale override and SpUtils.pref are all reset. Lists are measured and laid out by hand
 * before their children are read, because a RecyclerView has no child views until it has been laid
 * out.
 */
package com.quanolin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quanolin.ui.FromStart;
import com.quanolin.ui.MainActivity2;
import com.quanolin.utils.DeviceLocale;
import com.quanolin.utils.WebUrls;
import app.context.LocaleHelper;
import app.context.SpUtils;

import com.quanolin.dream.widget.DreamFeelTagDialog;
import com.quanolin.dream.widget.EditCommentDialog;
import com.quanolin.manager.AccountManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import toystandin.ToyStandIn;
import velsaren.DreamAlarmManager;

/**
 * Dream area jobs (H1-H7) from the start: a registered user with a dream pillow (type 2/34). The
 * dream content is offered in Chinese only, so the user reads the app in Chinese.
 */
@RunWith(RobolectricTestRunner.class)
public class DreamJobsTest {

    /**
     * Connected by every test except h2, which needs a pillow of another kind. h3 also reads this
     * object's motorHistory directly.
     */
    private final ToyStandIn pillow = new ToyStandIn("C0:11:22:33:44:77", "SMV27", 1, 2, 34, 0);

    /** The user reads the app in Chinese (the dream content exists in Chinese only). */
    @Before
    public void freshProcess() throws Exception {
        FromStart.endProcess(); // a new app process: an earlier test class's preferences object would take the choice
        // Saved before any screen opens, so the first activity already reads the Chinese
        // resources.
        LocaleHelper.saveLanguage(LocaleHelper.LANG_SIMPLIFIED_CHINESE);
    }

    /** The language choice and the preferences object go back for the tests that follow in this process. */
    @After
    public void release() throws Exception {
        LocaleHelper.saveLanguage(LocaleHelper.LANG_SYSTEM);
        // Clears any forced locale, so the next test class starts from the device default.
        DeviceLocale.setLocale(null);
        set(SpUtils.class, "pref", null);
    }

    /**
     * Writes a static field by reflection; the null target in field.set only works for static
     * fields. getDeclaredField sees only fields declared on that exact class, so an inherited or
     * misspelled name throws NoSuchFieldException and fails the teardown.
     */
    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @Test
    public void h1_firstOpenShowsTheIntroThenTheProgrammes() throws Exception {
        try (FromStart start = new FromStart()) {
            MainActivity2 main = start.main();
            start.connectToy(main, pillow);
            Activity dream = openDream(start, main);
            String intro = FromStart.texts(dream.getWindow().getDecorView());
            // The assertion message is the whole screen text, so a failure shows what the intro
            // actually said.
            assertTrue(intro, intro.contains(dream.getString(id(dream, "velsarenWelcomeQuestion1", "string"))));
            start.view(dream, "openVelsaren").performClick();
            FromStart.idle(1);
            // Leaving the intro must clear the first-open flag right away; that flag is what makes
            // the intro a one-time screen.
            assertFalse(DreamAlarmManager.INSTANCE.isFirstOpen());
            RecyclerView programmes = (RecyclerView) start.view(dream, "rvVelsaren");
            assertTrue(programmes.getAdapter().getItemCount() > 0);
        }
    }

    @Test
    public void h2_aProgrammeSetForTonightGoesToThePillowAndTheDiaryAndItsCloseStopsIt() throws Exception {
        try (FromStart start = new FromStart()) {
            MainActivity2 main = start.main();
            ToyStandIn dtos = new ToyStandIn("C0:11:22:33:44:55", "SMV27", 1, 18, 54, 0); // a DTOS pillow (dream version 2)
            start.connectToy(main, dtos);
            Activity dream = openProgrammes(start, main);
            // Opens the sleep habit page of the first programme card.
            explore(start, dream, 0);
            start.view(dream, "tvSaveHabit").performClick();
            // Saved, back on the programmes: the pillow counts down to the programme's start.
            FromStart.waitFor(() -> dtos.alarm.getCountdown() > 0);
            // programmeLabel returns an empty string while the list is not ready, so this poll
            // keeps waiting instead of throwing.
            FromStart.waitFor(() -> programmeLabel(start, dream, 0).equals(dream.getString(id(dream, "velsarenExploring", "string"))));
            String uuid = AccountManager.getInstance().getCurrentAccount().getUuuId();
            // The diary's latest record for this user must name programme 1, the first card that
            // was saved above.
            FromStart.waitFor(() -> start.dream.respond("GET", "user/" + uuid + "/dream/latest", new HashMap<>()).contains("\"dream_id\":1"));
            // The programme's page: its close stops the countdown on the pillow.
            RecyclerView programmes = (RecyclerView) start.view(dream, "rvVelsaren");
            // A tap on the card itself, rather than on its explore button, opens the programme's
            // own page.
            programmes.getChildAt(0).performClick();
            // The null check comes first because closeDream does not exist until the page has
            // loaded, and calling isShown on null would throw.
            FromStart.waitFor(() -> start.view(dream, "closeDream") != null && start.view(dream, "closeDream").isShown());
            start.view(dream, "closeDream").performClick();
            FromStart.waitFor(() -> dtos.alarm.getCountdown() == 0);
        }
    }

    @Test
    public void h3_sleepHabitPreviewsTheStrengthOnThePillowAndSavesTheSchedule() throws Exception {
        try (FromStart start = new FromStart()) {
            MainActivity2 main = start.main();
            start.connectToy(main, pillow);
            Activity dream = openProgrammes(start, main);
            explore(start, dream, 0);
            // Drag the strength to the strongest end: the pillow vibrates at it for a moment.
            View strength = start.view(dream, "sleepDepthView");
            // A 1000 by 200 size gives the view a known width, so the touch at x 990 lands at 99
            // percent of it, the strongest end.
            strength.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            strength.layout(0, 0, 1000, 200);
            // Only motor commands recorded after this index are inspected, so earlier traffic from
            // connecting cannot satisfy the check.
            int before = pillow.motorHistory.size();
            int chosen = DreamAlarmManager.INSTANCE.getVibStrength();
            strength.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 990, 50, 0));
            strength.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 990, 50, 0));
            // Read straight after the release, before idling, so it holds the value the drag set.
            int level = DreamAlarmManager.INSTANCE.getVibStrength();
            // Runs the posted work so the pillow receives the preview command.
            FromStart.idle(0);
            assertTrue(level > chosen);
            // At least one motor command sent after the drag must have a non-zero second element.
            assertTrue(pillow.motorHistory.subList(before, pillow.motorHistory.size()).stream().anyMatch(m -> m[1] > 0));
            start.view(dream, "tvSaveHabit").performClick();
            String uuid = AccountManager.getInstance().getCurrentAccount().getUuuId();
            // Polls until the server's schedule carries the dragged level. The saved bed time is
            // then checked with hours and minutes padded to two digits, so 7 and 5 become "07:05".
            FromStart.waitFor(() -> start.dream.respond("GET", "dream/seq/1.1.0/with_custom", params("uuid", uuid)).contains("\"vib_strength\":" + level));
            String saved = start.dream.respond("GET", "dream/seq/1.1.0/with_custom", params("uuid", uuid));
            assertTrue(saved, saved.contains("\"bed_time\":\"" + String.format("%02d:%02d", DreamAlarmManager.INSTANCE.getBedHour(), DreamAlarmManager.INSTANCE.getBedMinute())));
        }
    }

    @Test
    public void h4_lastNightsDreamGetsTheChosenFeelingsAndAnEmptyChoiceIsRefused() throws Exception {
        try (FromStart start = new FromStart()) {
            MainActivity2 main = start.main();
            start.connectToy(main, pillow);
            String uuid = AccountManager.getInstance().getCurrentAccount().getUuuId();
            // The night is recorded before the dream screen opens, so the page has a dream to add
            // feelings to.
            recordNight(start, uuid, 2);
            Activity dream = openProgrammes(start, main);
            FromStart.waitFor(() -> start.view(dream, "tvAddFeel").isShown());
            start.view(dream, "tvAddFeel").performClick();
            FromStart.waitFor(() -> feelDialog(dream) != null);
            View sheet = feelDialog(dream).getDialog().getWindow().getDecorView();
            // Saving with no tag chosen must be refused: the toast is the limit message formatted
            // with 6.
            sheet.findViewById(id(dream, "tvSave", "id")).performClick();
            assertEquals(String.format(dream.getString(id(dream, "velsarenFeelTagLimit", "string")), 6), ShadowToast.getTextOfLatestToast());
            ViewGroup tags = sheet.findViewById(id(dream, "flowLayout", "id"));
            View first = tags.getChildAt(0);
            while (first instanceof ViewGroup && !first.hasOnClickListeners()) first = ((ViewGroup) first).getChildAt(0);
            first.performClick();
            sheet.findViewById(id(dream, "tvSave", "id")).performClick();
            // Once a tag is saved, the latest dream on the server must carry a tag_name.
            FromStart.waitFor(() -> start.dream.respond("GET", "user/" + uuid + "/dream/latest", new HashMap<>()).contains("\"tag_name\""));
        }
    }

    /**
     * Returns the first DreamFeelTagDialog that is still added, so a dismissed one is skipped;
     * returns null while none is showing. The cast requires the dream screen to be a
     * FragmentActivity.
     */
    private static DialogFragment feelDialog(Activity dream) {
        for (Fragment f : ((FragmentActivity) dream).getSupportFragmentManager().getFragments()) {
            if (f instanceof DreamFeelTagDialog && f.isAdded()) return (DialogFragment) f;
        }
        return null;
    }

    /** A night with the programme, as the app records it after waking (dream/add). */
    private static void recordNight(FromStart start, String uuid, int programme) {
        // Bed time is eight hours before now and wake-up is exactly now, both in epoch seconds;
        // for now = 1000000, bed is 971200 and wake-up is 1000000.
        long night = System.currentTimeMillis() / 1000 - 8 * 3600;
        Map<String, List<String>> record = params("uuid", uuid);
        record.put("dream_id", Collections.singletonList(String.valueOf(programme)));
        record.put("bed_time", Collections.singletonList(String.valueOf(night)));
        record.put("wakeup_time", Collections.singletonList(String.valueOf(night + 8 * 3600)));
        record.put("version", Collections.singletonList("1.1.0"));
        // Posted straight to the dream server, without going through the app's screens.
        start.dream.respond("POST", "dream/add", record);
    }

    @Test
    public void h5_aCommentAndALikeOnTheDreamVersionArePostedAndShown() throws Exception {
        try (FromStart start = new FromStart()) {
            MainActivity2 main = start.main();
            start.connectToy(main, pillow);
            Activity dream = openProgrammes(start, main);
            // Opens the version pager. The wait below needs both the pager and its adapter, since
            // comments are bound only after the adapter is set.
            start.view(dream, "tvLookAllContent").performClick();
            FromStart.waitFor(() -> start.view(dream, "versionViewPager") != null
                    && ((ViewPager) start.view(dream, "versionViewPager")).getAdapter() != null);
            ((EditText) start.view(dream, "mEtComment")).setText("Flew over the sea");
            start.view(dream, "mIvSend").performClick();
            RecyclerView comments = (RecyclerView) start.view(dream, "mRvComment");
            FromStart.waitFor(() -> {
                // Measuring and laying out again on each poll makes the list bind rows for
                // comments that have just arrived.
                comments.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
                comments.layout(0, 0, 1000, 3000);
                return FromStart.texts(comments).contains("Flew over the sea");
            });
            // The comment may sit under either version, so both replies are joined before
            // searching; any uuid serves for reading comments.
            String stored = start.dream.respond("GET", "version/1.0.0", params("uuid", "someone"))
                    + start.dream.respond("GET", "version/1.1.0", params("uuid", "someone"));
            assertTrue(stored.contains("Flew over the sea"));
            // A like on the version: the server counts it, and the heart shows it.
            start.view(dream, "versions_like").performClick();
            FromStart.waitFor(() -> start.view(dream, "versions_like").isSelected());
            String uuid = AccountManager.getInstance().getCurrentAccount().getUuuId();
            // is_liked depends on who asks, so this read uses the current account's uuid.
            String liked = start.dream.respond("GET", "version/1.0.0", params("uuid", uuid))
                    + start.dream.respond("GET", "version/1.1.0", params("uuid", uuid));
            assertTrue(liked, liked.contains("\"is_liked\":true"));

            // A draft handed to the comment box before it opens shows in it.
            EditCommentDialog box = new EditCommentDialog(dream);
            // The draft is handed over before show, so the box must fill it into its text field
            // when it opens.
            box.setComment("Half a dream");
            box.show();
            assertEquals("Half a dream", ((EditText) box.findViewById(com.vt.magicmotion.R.id.mEtComment)).getText().toString());
        }
    }

    @Test
    public void h6_theDiaryListsLastNightsDream() throws Exception {
        try (FromStart start = new FromStart()) {
            MainActivity2 main = start.main();
            start.connectToy(main, pillow);
            String uuid = AccountManager.getInstance().getCurrentAccount().getUuuId();
            recordNight(start, uuid, 2);

            Activity dream = openProgrammes(start, main);
            // Opens the diary list from the programmes page.
            start.view(dream, "tvLookAllDiary").performClick();
            FromStart.idle(1);
            RecyclerView diary = (RecyclerView) start.view(dream, "rvDiary");
            FromStart.waitFor(() -> {
                diary.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
                diary.layout(0, 0, 1000, 3000);
                // The diary row must show the name of programme 2, the one recordNight wrote.
                return FromStart.texts(diary).contains(DreamAlarmManager.INSTANCE.getDreamName(2));
            });
        }
    }

    @Test
    public void h7_thePolicyLinkOpensTheDreamPolicyPageAndSevenLogoTapsTurnOnDreamDebugging() throws Exception {
        try (FromStart start = new FromStart()) {
            MainActivity2 main = start.main();
            start.connectToy(main, pillow);
            // Settings, About: seven quick taps on the logo open the debug menu; "dream" turns dream debugging on.
            ((DrawerLayout) start.view(main, "slidingMenu")).openDrawer(GravityCompat.START);
            FromStart.idle(1);
            start.view(main, "settingBox").performClick();
            FromStart.idle(1);
            start.view(main, "aboutBox").performClick();
            FromStart.idle(1);
            // The About screen is opened from the intent that the about entry started.
            Activity about = start.open(start.nextStarted());
            for (int tap = 0; tap < 7; tap++) start.view(about, "ivBrandLogo").performClick();
            FromStart.idle(0);
            // The seven taps leave the debug menu as the latest dialog.
            AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
            // Position 1 is the entry that the next assertion ties to dream debugging.
            menu.getListView().performItemClick(null, 1, 1);
            assertTrue(DreamAlarmManager.INSTANCE.isDebugEnabled());

            Activity dream = openProgrammes(start, main);
            start.view(dream, "tvNotice").performClick();
            FromStart.idle(1);
            Intent page = start.nextStarted();
            // The notice link must start WebViewActivity with the dream policy address in its
            // "url" extra.
            assertEquals("com.quanolin.ui.WebViewActivity", page.getComponent().getClassName());
            assertEquals(WebUrls.getDreamPolicyUrl(), page.getStringExtra("url"));
            // A programme's details now show the debug title.
            RecyclerView programmes = (RecyclerView) start.view(dream, "rvVelsaren");
            // A 3000-wide layout makes sure the first card is laid out, so it can be tapped.
            programmes.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
            programmes.layout(0, 0, 3000, 1000);
            programmes.getChildAt(0).performClick();
            // The details page must show the word "debug" somewhere in its window once debugging
            // is on.
            FromStart.waitFor(() -> start.view(dream, "tvVelsarenName") != null && FromStart.texts(dream.getWindow().getDecorView()).contains("debug"));
        }
    }

    /** From the menu to the programmes: the dream entry, the intro on first open, on to the programme cards. */
    private Activity openProgrammes(FromStart start, MainActivity2 main) throws Exception {
        // The openVelsaren button is clicked on every call, so each test that uses this reaches
        // the programme list.
        Activity dream = openDream(start, main);
        start.view(dream, "openVelsaren").performClick();
        FromStart.idle(1);
        return dream;
    }

    /** A programme card's explore button: the sleep habit page. */
    private void explore(FromStart start, Activity dream, int card) throws Exception {
        // Waking eight hours from now: the page refuses a wake-up less than an hour away (the default 08:00 from 07:00 on).
        Calendar wake = Calendar.getInstance();
        // Calendar carries the hour past midnight: starting from 20:15, adding 8 hours gives
        // 04:15. Only the hour and minute are saved.
        wake.add(Calendar.HOUR_OF_DAY, 8);
        // The bed time stays as it was; only the wake-up time moves.
        DreamAlarmManager.INSTANCE.saveSleepTimes(DreamAlarmManager.INSTANCE.getBedHour(), DreamAlarmManager.INSTANCE.getBedMinute(), wake.get(Calendar.HOUR_OF_DAY), wake.get(Calendar.MINUTE));
        RecyclerView programmes = (RecyclerView) start.view(dream, "rvVelsaren");
        programmes.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        programmes.layout(0, 0, 3000, 1000);
        // The explore button inside the chosen card, not the card itself, opens the habit page.
        programmes.getChildAt(card).findViewById(id(dream, "tvExploration", "id")).performClick();
        FromStart.idle(1);
        // tvSaveHabit only exists on the habit page, so finding it shows the page opened.
        assertTrue(start.view(dream, "tvSaveHabit") != null);
    }

    private String programmeLabel(FromStart start, Activity dream, int card) {
        RecyclerView programmes = (RecyclerView) start.view(dream, "rvVelsaren");
        // An empty string while the list is missing or has too few children lets waitFor callers
        // keep polling.
        if (programmes == null || programmes.getChildCount() <= card) return "";
        programmes.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        programmes.layout(0, 0, 3000, 1000);
        return ((TextView) programmes.getChildAt(card).findViewById(id(dream, "tvExploration", "id"))).getText().toString();
    }

    private static Map<String, List<String>> params(String name, String value) {
        Map<String, List<String>> params = new HashMap<>();
        // The single value is held in a mutable ArrayList; the other keys in recordNight are added
        // as fixed single-item lists.
        params.put(name, new ArrayList<>(Collections.singletonList(value)));
        return params;
    }

    private Activity openDream(FromStart start, MainActivity2 main) throws Exception {
        ((DrawerLayout) start.view(main, "slidingMenu")).openDrawer(GravityCompat.START);
        FromStart.idle(1);
        View entry = start.view(main, "dreamBox");
        // Waiting for the menu entry to become visible also means the pillow has answered before
        // the dream screen opens.
        FromStart.waitFor(() -> entry.getVisibility() == View.VISIBLE); // the menu follows the pillow once it has answered
        entry.performClick();
        FromStart.idle(1);
        Intent next = start.nextStarted();
        // Only the dream activity is accepted; any other started screen fails the test here,
        // before it is opened.
        assertEquals("com.quanolin.dream.ui.activity.VelsarenMainActivity", next.getComponent().getClassName());
        return start.open(next);
    }

    private static int id(Activity screen, String name, String type) {
        // Looks a resource up by name in the app's package; getIdentifier returns 0 when the name
        // does not exist.
        return screen.getResources().getIdentifier(name, type, screen.getPackageName());
    }

}
