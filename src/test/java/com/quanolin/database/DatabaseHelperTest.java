package com.quanolin.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quanolin.database.table.Account;
import com.quanolin.database.table.GestureData;
import com.quanolin.manager.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The local database keeps accounts and gestures: the current account falls back to one stored
 * anonymous account until one logs in, and a user's gestures split into presets (no distance,
 * stored as "null") and recorded ones, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private static GestureData gesture(String uuid, String id, String time, List<String> distance) {
        GestureData g = new GestureData();
        g.setUuuId(uuid);
        g.setDataID(id);
        g.setCreatTime(time);
        g.setGestureDistance(distance);
        return g;
    }

    @Test
    public void currentAccountIsTheStoredAnonymousOneUntilLogin() {
        AccountManager accounts = AccountManager.getInstance();
        Account anonymous = accounts.getCurrentAccount();
        assertEquals("Anonymous", anonymous.getName());
        assertFalse(anonymous.isLogin());
        assertEquals(anonymous.getUuuId(), accounts.getCurrentAccount().getUuuId());

        accounts.login("ann@example.com", "secret");
        Account logged = accounts.getCurrentAccount();
        assertEquals("ann@example.com", logged.getName());
        assertEquals("secret", logged.getPwd());
        assertTrue(logged.isLogin());

        accounts.login("ann@example.com", "changed");
        assertEquals("changed", accounts.getLoggedAccount().getPwd());
        assertEquals(anonymous.getUuuId(), accounts.getAccountByName("Anonymous").getUuuId());
    }

    @Test
    public void gesturesSplitIntoPresetsAndRecordedNewestFirst() {
        DatabaseHelper db = DatabaseHelper.getInstance();
        db.saveGestureData(gesture("u1", "p1", "2024-01-01", null), false);
        db.saveGestureData(gesture("u1", "r1", "2024-01-02", Arrays.asList("1", "2")), false);
        db.saveGestureData(gesture("u1", "r2", "2024-01-03", Arrays.asList("3")), false);
        db.saveGestureData(gesture("u2", "r3", "2024-01-04", Arrays.asList("4")), false);

        List<GestureData> recorded = db.getRecordGestureData("u1");
        assertEquals(2, recorded.size());
        assertEquals("r2", recorded.get(0).getDataID());
        assertEquals("r1", recorded.get(1).getDataID());
        assertEquals("p1", db.getAllPresetGestureData("u1").get(0).getDataID());

        assertTrue(db.removeGestureData("r2"));
        assertNull(db.getGestureData("r2"));
        assertEquals(1, db.getRecordGestureData("u1").size());
        assertEquals("r3", db.getGestureData("r3").getDataID());
    }
}
