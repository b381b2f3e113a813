/*
 * Runs DreamApi against a local com.sun HTTP server that serves the DreamServer handler under
 * /dream/, and checks that a request the handler refuses reaches the caller through
 * DreamConverterFactory as a ResultException carrying the handler's message. setUp must start the
 * server before it builds the Retrofit client, because the base URL holds the port the server was
 * given. tearDown stops the server after each test so the next one binds a fresh port.
 */
package com.quanolin.http.dream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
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

/** DreamApi through DreamConverterFactory: a refused answer of the dream host reaches the caller as an error. */
@RunWith(RobolectricTestRunner.class)
public class DreamApiTest {
    private static final String UUID = "u-1";
    private HttpServer server;
    private DreamApi api;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress when
        // the base URL is built.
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

    /** A refused request (an empty comment) reaches the caller as a ResultException with the host's message. */
    @Test
    public void refusedRequestFailsWithTheHostMessage() {
        try {
            // A comment of only spaces is the refused case, and blockingFirst waits for the RxJava
            // stream so that its error reaches this try block.
            api.addVersionComment(new FormBody.Builder().add("uuid", UUID).add("version", "1.0.0")
                    .add("comment", "  ").build()).blockingFirst();
            // Reached only when the call succeeds, which this test counts as a failure.
            fail("an empty comment must be refused");
        } catch (ResultException e) {
            assertEquals("empty comment", e.getMessage());
        }
    }
}
