/*
 * Runs ReportRepository's suspend calls against a local StandInServer: signIn points UrlConfig at
 * it and signs up through an OkHttp client whose persistent cookie jar is kept in the app's
 * SharedPreferences, so that session is there for the repository's requests. The test uploads one
 * report, expects it in today's day list, opens it by its r_id, deletes it and then expects the
 * day list to be empty.
 */
package com.quanolin.drkegel.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.quanolin.drkegel.report.entity.KegelTrainDetailsEntity;
import com.quanolin.drkegel.report.entity.KegelTrainReportBody;
import com.quanolin.utils.MainApplication;
import com.vt.net_lib.base.ServerUrls;
import com.vt.net_lib.base.UrlConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** G1/G3: a training report uploaded, listed, opened and deleted through ReportRepository. */
@RunWith(RobolectricTestRunner.class)
public class ReportRepositoryTest {
    private StandInServer server;

    /**
     * Adapts a Kotlin suspend method for Java: the lambda passes the continuation it is given on
     * to the repository method and returns that method's result or its suspension marker.
     */
    interface Call<T> {
        Object run(ReportRepository repo, kotlin.coroutines.Continuation<? super T> c);
    }

    /**
     * A new repository for each call; runBlocking holds the test thread until the suspend call
     * finishes and returns its value here or throws its exception.
     */
    private static <T> T call(Call<T> call) throws InterruptedException {
        ReportRepository repo = new ReportRepository();
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> call.run(repo, c));
    }

    @Before
    public void signIn() throws Exception {
        // Port 0 lets the server take a free port; baseUrl() is then what the repository's URLs
        // are built from.
        server = StandInServer.start(0);
        UrlConfig.getInstance().setLocalServerUrl(server.baseUrl());
        OkHttpClient client = new OkHttpClient.Builder().cookieJar(new PersistentCookieJar(
                new SetCookieCache(), new SharedPrefsCookiePersistor(MainApplication.get()))).build();
        // The response is closed unread; the request counts only for what the server and the
        // cookie jar keep from it.
        client.newCall(new Request.Builder().url(ServerUrls.instance.getAccountUrl() + "user/signup")
                .post(new FormBody.Builder().add("uuuid", "k-1").add("username", "k-1").add("password", "p")
                        .add("company", "MagicMotion").add("product", "MagicMotion").build())
                .build()).execute().close();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Builds one metric bean; the upload is expected to map it onto the entity, as the total
     * score's value 72 and the control power's range "0-5" read back from the added report show.
     */
    private static KegelTrainReportBody.ReportDataBean metric(int level, String range, int value) {
        KegelTrainReportBody.ReportDataBean bean = new KegelTrainReportBody.ReportDataBean();
        bean.setLevel(level);
        bean.setRange(range);
        bean.setValue(value);
        return bean;
    }

    @Test
    public void reportIsUploadedListedOpenedAndDeleted() throws Exception {
        KegelTrainReportBody body = new KegelTrainReportBody();
        body.setCId(3);
        body.setTotalTime(120);
        body.setTotalScore(metric(2, "60-80", 72));
        body.setControlPower(metric(1, "0-5", 4));
        KegelTrainDetailsEntity added = call((repo, c) -> repo.uploadReport(body, c));
        assertEquals(3, added.getCId());
        assertEquals(72, added.getTotalScore());
        assertEquals("0-5", added.getControlPowerRange());

        // The day list is asked for today's date as yyyy-MM-dd because the report was uploaded
        // just now.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        ApiResponse<List<KegelTrainDetailsEntity>> listed = call((repo, c) -> repo.getDayDetails(today, c));
        List<KegelTrainDetailsEntity> day = listed.result();
        assertEquals(1, day.size());
        assertEquals(added.getRId(), day.get(0).getRId());
        KegelTrainDetailsEntity opened = call((repo, c) -> repo.getDetails(added.getRId(), c));
        assertEquals(120, opened.getTotalTime());

        assertTrue(call((repo, c) -> repo.deleteReport(added.getRId(), c)));
        listed = call((repo, c) -> repo.getDayDetails(today, c));
        assertTrue(listed.result().isEmpty());
    }
}
