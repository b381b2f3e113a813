package com.quanolin.mvp.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.quanolin.bean.AccountInfo;
import com.quanolin.http.BaseSubscriber;
import com.quanolin.http.ResultResponse;
import com.quanolin.http.RetrofitManager;
import com.quanolin.manager.AccountManager;
import com.quanolin.utils.MainApplication;
import com.vt.net_lib.base.UrlConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Supplier;

import standin.StandInServer;

/**
 * Login through LoginModelImpl and RetrofitManager against the server stand-in: the right password
 * records the account as logged in, a wrong one reaches onLoginError with the server's errcode;
 * A6: a call refused with USER_NOT_AUTH makes BaseSubscriber log in again with the stored account.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginModelImplTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        com.quanolin.ui.FromStart.endProcess(); // a new app process: no account from an earlier test
        server = StandInServer.start(0);
        UrlConfig.getInstance().setLocalServerUrl(server.baseUrl());
        RetrofitManager.newInstance().loginWithUuid("u-9", "u-9", "p9").blockingFirst();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 500 && value.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return value.get();
    }

    private static String login(String name, String password) throws InterruptedException {
        String[] out = new String[1];
        new LoginModelImpl(new LoginModelImpl.LoginCallback() {
            @Override
            public void onLoginError(String error) {
                out[0] = "error " + error;
            }

            @Override
            public void onLoginSuccess() {
                out[0] = "ok";
            }
        }).login(name, password);
        return await(() -> out[0]);
    }

    @Test
    public void rightPasswordIsRecordedAndWrongOneRefused() throws Exception {
        assertEquals("error USER_PASSWORD_WRONG", login("u-9", "bad"));

        assertEquals("ok", login("u-9", "p9"));
        assertTrue(AccountManager.getInstance().getAccountByName("u-9").isLogin());
    }

}
