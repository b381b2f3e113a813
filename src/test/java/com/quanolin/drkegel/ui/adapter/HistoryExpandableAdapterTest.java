/*
 * Feeds HistoryExpandableAdapter one month group parsed from JSON with a single report and checks
 * the views it inflates into a plain FrameLayout parent. The group view shows the month's total
 * time as mm:ss, the child view shows the score, the training time and two progress bars, and a
 * delete press on a moved row reports group 0, child 0 to the listener and leaves the swipe
 * closed.
 */
package com.quanolin.drkegel.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quanolin.drkegel.R;
import com.quanolin.drkegel.report.entity.KegelTrainReportData;
import com.quanolin.drkegel.widget.swipe.KegelSwipeExpandableListItemLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The history list: a month group, its reports with their bars, and deleting one report. */
@RunWith(RobolectricTestRunner.class)
public class HistoryExpandableAdapterTest {

    @Test
    public void monthGroupShowsReportsAndDeleteTellsListenerAndCloses() {
        // total_time 330 s gives 05:30 on the group and the report's 125 s gives 02:05;
        // control_power 3 and dura_max 6.0 are measured against the last values of their range
        // strings, 10 and 8, giving 30 and 75.
        KegelTrainReportData month = new Gson().fromJson("{\"summary\":{\"month\":\"2024-05\",\"total_time\":330},"
                + "\"details\":[{\"r_id\":7,\"c_id\":1,\"current_level\":2,\"total_score\":68,\"relax_degree\":40,"
                + "\"control_power\":3,\"dura_max\":6.0,\"grip_max_power\":55,\"total_time\":125,\"created\":1715000000,"
                + "\"control_power_range\":\"[0,4,8,10]\",\"dura_max_range\":\"[0,3,6,8]\"}]}", KegelTrainReportData.class);
        // Groups are keyed by position, so key 0 is the first and only group.
        HashMap<Integer, KegelTrainReportData> groups = new HashMap<>();
        groups.put(0, month);
        HistoryExpandableAdapter adapter = new HistoryExpandableAdapter();
        adapter.setGroups(groups);
        List<int[]> deleted = new ArrayList<>();
        adapter.setOnChildItemClickListener(new HistoryExpandableAdapter.ChildItemClickListener() {
            @Override
            public void onChildDelete(int groupPosition, int childPosition) {
                deleted.add(new int[]{groupPosition, childPosition});
            }
        });
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        assertEquals(1, adapter.getGroupCount());
        assertEquals(1, adapter.getChildrenCount(0));
        View group = adapter.getGroupView(0, false, null, parent);
        assertEquals("05:30", ((TextView) group.findViewById(R.id.tvGroupDuration)).getText().toString());

        View child = adapter.getChildView(0, 0, true, null, parent);
        assertEquals("68", ((TextView) child.findViewById(R.id.tvScore)).getText().toString());
        assertEquals("02:05", ((TextView) child.findViewById(R.id.tvTrainTime)).getText().toString());
        // Control and duration bars are a share of the last standard: 3 of 10 and 6 of 8.
        assertEquals(30, ((ProgressBar) child.findViewById(R.id.controlPowerBar)).getProgress());
        assertEquals(75, ((ProgressBar) child.findViewById(R.id.duraMaxBar)).getProgress());

        KegelSwipeExpandableListItemLayout swipe = child.findViewById(R.id.swipeItemLayout);
        // Scrolls the row sideways by 50 px before the delete press, so the final assert checks
        // that deleting closes a moved row.
        swipe.scrollTo(50, 0);
        child.findViewById(R.id.delete).performClick();
        assertEquals(1, deleted.size());
        assertEquals(0, deleted.get(0)[0]);
        assertEquals(0, deleted.get(0)[1]);
        assertFalse(swipe.isOpen());
    }
}
