package com.quanolin.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.quanolin.bean.AccountInfo;
import com.vt.net_lib.base.UrlConfig;

import app.error2.ApiException;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Function;

import standin.StandInServer;

/**
 * A profile edit (A4) through ProfileRepository without a session fails with the server's error.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileRepositoryTest {
    private StandInServer server;
    private final ProfileRepository repository = new ProfileRepository();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, so the URL has to come from baseUrl() after the
        // server has started.
        server = StandInServer.start(0);
        UrlConfig.getInstance().setLocalServerUrl(server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private static <T> T await(Function<Continuation<Object>, Object> call) throws Exception {
        // runBlocking hands its continuation to the call, which lets a Kotlin suspend function be
        // called from Java through its trailing Continuation parameter. The result is cast to T
        // without a check. An exception thrown inside the coroutine comes back out of runBlocking.
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> call.apply((Continuation<Object>) cont));
    }

    @Test
    public void profileCallsWithoutSessionFailWithUserNotAuth() throws Exception {
        try {
            this.<AccountInfo>await(c -> repository.updateNickAndAvatar("Mia", "", c));
            fail("saved without a session");
        } catch (Throwable e) {
            // A throwable that is not an ApiException makes this cast throw, so the test still
            // fails. This includes the AssertionError from fail.
            assertEquals("USER_NOT_AUTH", ((ApiException) e).getErrorMessage());
        }
    }
}
