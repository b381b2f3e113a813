/*
 * Checks AccountManager's current account over the local database: before any login it is an
 * account named Anonymous, not logged in, and the same one on each call, with the same uuuid.
 * Login stores the name and password and makes that account current; logging in again with the
 * same name is expected to update the password, while the anonymous record stays with its uuuid.
 */
package com.quanolin.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quanolin.database.table.Account;
import com.quanolin.manager.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * The local database keeps accounts: the current account falls back to one stored anonymous
 * account until one logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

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
}
