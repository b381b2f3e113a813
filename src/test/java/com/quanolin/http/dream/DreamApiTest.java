package com.quanolin.http.dream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.quanolin.dream.bean.DreamCommentsBean;
import com.quanolin.dream.bean.DreamDetailBean;
import com.quanolin.dream.bean.DreamQueryBean;
import com.quanolin.dream.bean.DreamTagBean;
import com.quanolin.dream.bean.DreamVersionBean;
import com.quanolin.dream.bean.VelsarenDataWithCustomBean;
import com.quanolin.http.ResultException;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import okhttp3.FormBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;
import standin.DreamServer;

/** DreamApi through DreamConverterFactory against the dream host stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DreamApiTest {
    private static final String UUID = "u-1";
    private HttpServer server;
    private DreamApi api;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/dream/", new DreamServer());
        server.start();
        api = new Retrofit.Builder()
                .baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/dream/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(DreamConverterFactory.createDefault())
                .build()
                .create(DreamApi.class);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** A recorded dream, tagged with a new and a given feeling, is listed in the diary. */
    @Test
    public void diaryListsTheRecordedDreamWithItsTags() {
        DreamDetailBean record = api.addDream(new FormBody.Builder().add("uuid", UUID).add("dream_id", "2")
                .add("bed_time", "1700000000").add("wakeup_time", "1700028800").add("version", "1.1.0").build())
                .blockingFirst().getData();
        DreamTagBean tag = api.addTag(new FormBody.Builder().add("uuid", UUID).add("tag_name", "Flying").build())
                .blockingFirst().getData().getTag();
        DreamTagBean given = api.getTags(UUID, "en").blockingFirst().getData().getTags().get(0);
        api.addDreamTags(new FormBody.Builder().add("uuid", UUID).add("dream_id", String.valueOf(record.getId()))
                .add("tags", String.valueOf(tag.getTagId())).add("tags", String.valueOf(given.getTagId())).build())
                .blockingFirst();

        DreamQueryBean diary = api.getUserDreams(UUID, 1).blockingFirst().getData();
        assertEquals(1, diary.getRecords().size());
        DreamDetailBean listed = diary.getRecords().get(0);
        assertEquals(2, listed.getDreamId());
        assertEquals(1700028800L, listed.getWakeupTime());
        assertEquals("Flying", listed.getTags().get(0).getTagName());
        assertEquals(given.getTagName(), listed.getTags().get(1).getTagName());
        assertEquals(record.getId(), api.getLatestDreamRecord(UUID).blockingFirst().getData().getRecord().getId());
    }

    /** A version comment and likes come back on the version, per user, and a like can be taken back. */
    @Test
    public void versionCommentsAndLikesComeBackOnTheVersion() {
        api.addVersionComment(new FormBody.Builder().add("uuid", UUID).add("version", "1.0.0")
                .add("avatar", "").add("nick", "Ann").add("comment", "Vivid").build()).blockingFirst();
        DreamVersionBean liked = api.likeVersion(new FormBody.Builder().add("uuid", UUID)
                .add("version_id", "1.0.0").add("op", "1").build()).blockingFirst().getData();
        assertTrue(liked.isLiked());
        assertEquals(1, liked.getLike_count());

        DreamCommentsBean page = api.getVersion("1.0.0", "u-2", 1).blockingFirst().getData().getComments();
        assertEquals("Vivid", page.getComments().get(0).getComment());
        assertFalse(api.getVersion("1.0.0", "u-2", 1).blockingFirst().getData().isLiked());

        String commentId = String.valueOf(page.getComments().get(0).getCId());
        assertTrue(api.likeComment(new FormBody.Builder().add("uuid", UUID).add("comment_id", commentId)
                .add("op", "1").build()).blockingFirst().getData().isLiked());
        DreamCommentsBean.CommentsBean unliked = api.likeComment(new FormBody.Builder().add("uuid", UUID)
                .add("comment_id", commentId).add("op", "0").build()).blockingFirst().getData();
        assertFalse(unliked.isLiked());
        assertEquals(0, unliked.getLike_count());
    }

    /** A refused request (an empty comment) reaches the caller as a ResultException with the host's message. */
    @Test
    public void refusedRequestFailsWithTheHostMessage() {
        try {
            api.addVersionComment(new FormBody.Builder().add("uuid", UUID).add("version", "1.0.0")
                    .add("comment", "  ").build()).blockingFirst();
            fail("an empty comment must be refused");
        } catch (ResultException e) {
            assertEquals("empty comment", e.getMessage());
        }
    }

    /** The bedtime saved on the path with a trailing space comes back with the programmes. */
    @Test
    public void savedBedtimeComesBackWithTheProgrammes() {
        String conf = "{\"wake_up\":\"07:30\",\"bed_time\":\"22:30\",\"vib_strength\":12}";
        assertEquals("22:30", api.updateBedtime(new FormBody.Builder().add("uuid", UUID).add("version", "1.1.0")
                .add("conf", conf).build()).blockingFirst().getData().getConf().getBedTime());

        VelsarenDataWithCustomBean data = api.getDreamSeqWithCustom("1.1.0", UUID).blockingFirst().getData();
        assertEquals("07:30", data.getBedtime().getWakeUp());
        assertEquals(Integer.valueOf(12), data.getBedtime().getVibStrength());
        assertEquals(3, data.getSeq().size());
        assertEquals(9, data.getSeq().get(0).getDreamData().size());
    }
}
