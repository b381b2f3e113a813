/*
 * Checks NoticeAdapter under Robolectric: two addNotices calls are expected to append rather than
 * replace, a holder created against a plain FrameLayout is bound to the last row, and its title
 * and time views are read back. The click listener is set only after binding, so the test also
 * expects a row click to reach a listener registered later, with the row's position and the very
 * Notice object it shows.
 */
package com.quanolin.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.quanolin.bean.NormalNoticeRes;
import com.v.magicmotion.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The notice list: pages are appended, each row shows its title and its time (given in seconds). */
@RunWith(RobolectricTestRunner.class)
public class NoticeAdapterTest {

    /**
     * Builds a Notice with only title and creation time set; created is in seconds, so
     * 1_700_000_200 becomes the Date of 1_700_000_200_000 ms expected below.
     */
    private static NormalNoticeRes.Notice notice(String title, long created) {
        NormalNoticeRes.Notice n = new NormalNoticeRes.Notice();
        n.setTitle(title);
        n.setCreated(created);
        return n;
    }

    @Test
    public void appendsPagesAndBindsTitleTimeAndClick() {
        NoticeAdapter adapter = new NoticeAdapter(RuntimeEnvironment.getApplication());
        List<NormalNoticeRes.Notice> page1 = Arrays.asList(notice("a", 1_700_000_000L), notice("b", 1_700_000_100L));
        adapter.addNotices(page1);
        NormalNoticeRes.Notice third = notice("c", 1_700_000_200L);
        adapter.addNotices(Arrays.asList(third));
        assertEquals(3, adapter.getItemCount());

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        NoticeAdapter.NoticeViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        // Position 2 is the notice added by the second addNotices call, so binding it shows that
        // the pages were appended in order.
        adapter.onBindViewHolder(holder, 2);
        assertEquals("c", ((TextView) holder.itemView.findViewById(R.id.noticeTitle)).getText().toString());
        // The expected text uses the default-locale SimpleDateFormat on seconds times 1000, so the
        // assert holds in any locale as long as the adapter formats the same way.
        assertEquals(new SimpleDateFormat().format(new Date(1_700_000_200_000L)),
                ((TextView) holder.itemView.findViewById(R.id.noticeTime)).getText().toString());

        NormalNoticeRes.Notice[] clicked = new NormalNoticeRes.Notice[1];
        int[] position = {-1};
        adapter.setOnItemClickListener((pos, item) -> {
            position[0] = pos;
            clicked[0] = item;
        });
        holder.itemView.performClick();
        // Idling the main looper lets any click handling posted to it run before the captured
        // position and item are checked.
        ShadowLooper.idleMainLooper();
        assertEquals(2, position[0]);
        assertSame(third, clicked[0]);
    }
}
