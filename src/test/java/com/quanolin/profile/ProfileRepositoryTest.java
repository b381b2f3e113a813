package com.quanolin.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.quanolin.bean.AccountInfo;
import com.quanolin.bean.Avatar;
import com.quanolin.utils.MainApplication;
import com.vt.net_lib.base.UrlConfig;

import app.error2.ApiException;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Function;

import standin.AccountRoutes;
import standin.StandInServer;

/**
 * Profile edits (A4) through ProfileRepository, the app's Retrofit stack and the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileRepositoryTest {
    private StandInServer server;
    private final ProfileRepository repository = new ProfileRepository();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        UrlConfig.getInstance().setLocalServerUrl(server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Registers uuid on the stand-in; the session lands in the app's cookie store. */
    private void signUp(String uuid) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().cookieJar(new PersistentCookieJar(
                new SetCookieCache(), new SharedPrefsCookiePersistor(MainApplication.getContext()))).build();
        FormBody body = new FormBody.Builder().add("uuuid", uuid).add("username", uuid)
                .add("password", "pw").add("company", "MagicMotion").add("product", "MagicMotion").build();
        try (Response ignored = client.newCall(new Request.Builder()
                .url(server.baseUrl() + "user/signup").post(body).build()).execute()) {
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T await(Function<Continuation<Object>, Object> call) throws Exception {
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> call.apply((Continuation<Object>) cont));
    }

    @Test
    public void savedNicknameAndAvatarAreKeptByTheServer() throws Exception {
        signUp("u-1");

        AccountInfo saved = await(c -> repository.updateNickAndAvatar("Mia", "https://img/a.png", c));
        AccountInfo fetched = await(repository::getUserInfo);

        assertEquals("Mia", saved.getNick());
        assertEquals("Mia", AccountRoutes.of(server).accounts.get("u-1").get("nick"));
        assertEquals("https://img/a.png", fetched.getAvatar());
    }

    @Test
    public void profileCallsWithoutSessionFailWithUserNotAuth() throws Exception {
        try {
            this.<AccountInfo>await(c -> repository.updateNickAndAvatar("Mia", "", c));
            fail("saved without a session");
        } catch (Throwable e) {
            assertEquals("USER_NOT_AUTH", ((ApiException) e).getErrorMessage());
        }
    }

    @Test
    public void uploadedAvatarIsServedBackAtItsUrl() throws Exception {
        signUp("u-2");
        File photo = File.createTempFile("avatar", ".png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2, (byte) 0xff};
        Files.write(photo.toPath(), bytes);

        Avatar avatar = await(c -> repository.uploadAvatar(photo, c));
        String url = avatar.getAvatarUrl();

        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertArrayEquals(bytes, r.body().bytes());
        }
    }
}
