package com.quanolin.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.quanolin.bean.AccountInfo;
import com.quanolin.utils.MainApplication;
import com.vt.net_lib.base.ServerUrls;
import com.vt.net_lib.base.UrlConfig;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;
import standin.AccountRoutes;
import standin.StandInServer;

/**
 * The account calls (A2 register, login, A5 delete, E6 report) through UserApi and the account
 * converter, on the client RetrofitManager builds (cookie jar, RxJava adapter), against the
 * server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UserApiTest {
    private StandInServer server;
    private UserApi api;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        UrlConfig.getInstance().setLocalServerUrl(server.baseUrl());
        OkHttpClient client = new OkHttpClient.Builder().cookieJar(new PersistentCookieJar(
                new SetCookieCache(), new SharedPrefsCookiePersistor(MainApplication.getContext()))).build();
        api = new Retrofit.Builder().baseUrl(ServerUrls.instance.getAccountUrl()).client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ResponseConverterFactory.create())
                .build().create(UserApi.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static RequestBody form(String... kv) {
        FormBody.Builder b = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) b.add(kv[i], kv[i + 1]);
        return b.add("company", "MagicMotion").add("product", "MagicMotion").build();
    }

    /** The server's errcode of a refused call, as the converter reports it. */
    private static String errcode(io.reactivex.Flowable<?> call) {
        Throwable e = call.ignoreElements().blockingGet();
        assertTrue(String.valueOf(e), e instanceof ResultException);
        return ((ResultException) e).getErrCode();
    }

    @Test
    public void registeredAccountLogsInWithItsPasswordOnly() {
        AccountInfo info = api.loginWithUuid(form("uuuid", "u-7", "username", "u-7", "password", "p7"))
                .blockingFirst().getResult();

        assertEquals("u-7", info.getUuuid());
        assertEquals("u-7", api.login(form("username", "u-7", "password", "p7")).blockingFirst().getResult());
        assertEquals("USER_PASSWORD_WRONG", errcode(api.login(form("username", "u-7", "password", "bad"))));
    }

    @Test
    public void thirdPartyIdBoundToAnotherAccountIsRefusedAsExisting() {
        api.loginWithUuid(form("uuuid", "u-1", "open_id", "wx-9", "third_party", "1")).blockingFirst();

        assertEquals("USER_EXISTS", errcode(api.loginWithUuid(form("uuuid", "u-2", "open_id", "wx-9", "third_party", "1"))));
        assertEquals("u-1", api.login(form("open_id", "wx-9")).blockingFirst().getResult());
    }

    @Test
    public void deletedAccountLosesItsSessionAndName() {
        api.loginWithUuid(form("uuuid", "u-3", "username", "u-3", "password", "p")).blockingFirst();

        api.getRepo().blockingFirst();

        assertEquals("USER_NOT_AUTH", errcode(api.getAccountInfo()));
        assertEquals("USER_USERNAME_NOT_EXIST", errcode(api.login(form("username", "u-3", "password", "p"))));
    }

    @Test
    public void reportIsStoredWithItsFields() {
        api.reportJubao(new FormBody.Builder().add("type", "spam").add("jubaoId", "u-1")
                .add("beiJubaoId", "u-2").add("url", "a,b").add("desc", "rude").build()).blockingFirst();

        assertEquals("u-2", AccountRoutes.of(server).reports.get(0).get("beiJubaoId"));
        assertEquals("a,b", AccountRoutes.of(server).reports.get(0).get("url"));
    }
}
