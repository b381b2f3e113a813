package com.quanolin.mvp.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quanolin.database.table.Account;
import com.quanolin.http.RetrofitManager;
import com.quanolin.manager.AccountManager;
import com.vt.net_lib.base.UrlConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * A2: the anonymous account registered through RegisterModelImpl against the server stand-in
 * becomes the logged-in named account, and the server then accepts its password.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterModelImplTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        com.quanolin.ui.FromStart.endProcess(); // a new app process: no account from an earlier test
        server = StandInServer.start(0);
        UrlConfig.getInstance().setLocalServerUrl(server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anonymousAccountBecomesNamedAndLoggedIn() throws Exception {
        Account anonymous = AccountManager.getInstance().getOrCreateAnonymousAccount();
        String uuid = anonymous.getUuuId();
        String[] out = new String[1];
        new RegisterModelImpl(new RegisterModelImpl.RegisterCallback() {
            @Override
            public void onRegisterError(String error) {
                out[0] = "error " + error;
            }

            @Override
            public void onRegisterSuccess() {
                out[0] = "ok";
            }
        }).register(uuid, "Sunny Fox", uuid, "pw1");
        for (int i = 0; i < 500 && out[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals("ok", out[0]);
        Account logged = AccountManager.getInstance().getLoggedAccount();
        assertEquals(uuid, logged.getUuuId());
        assertEquals("Sunny Fox", logged.getNickname());
        assertTrue(logged.getAvatarUrl().endsWith(".png"));
        assertEquals(uuid, RetrofitManager.newInstance().login(uuid, "pw1").blockingFirst().getResult());
    }
}
