/*
 * Gets a request-body converter for a raw Map from a Retrofit instance whose only converter
 * factory is GsonConverterFactory2, then checks the exact bytes it writes into an okio Buffer.
 */
package com.quanolin.http;

import static org.junit.Assert.assertEquals;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.Map;

import okhttp3.RequestBody;
import okio.Buffer;

import org.junit.Test;

import retrofit2.Converter;
import retrofit2.Retrofit;

/** The feedback and notice services' converters: a request body of any type is written as JSON. */
public class GsonConverterFactory2Test {

    @Test
    @SuppressWarnings("unchecked")
    public void aRequestObjectIsWrittenAsJson() throws Exception {
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://localhost/")
                .addConverterFactory(GsonConverterFactory2.create()).build();
        // Retrofit returns a converter typed by the Map.class lookup, and the unchecked cast lets
        // the test hand it a Map<String, String>.
        Converter<Map<String, String>, RequestBody> converter = (Converter<Map<String, String>, RequestBody>)
                retrofit.<Map<String, String>>requestBodyConverter(Map.class, new Annotation[0], new Annotation[0]);
        RequestBody body = converter.convert(Collections.singletonMap("content", "The toy hums"));
        Buffer written = new Buffer();
        body.writeTo(written);
        // A one-entry map must come out as a one-key JSON object with no spaces around the colon,
        // so the expected string is compared exactly.
        assertEquals("{\"content\":\"The toy hums\"}", written.readUtf8());
    }
}
