/*
 * Turns a feedback response body into T, failing unless the envelope's code is the exact string
 * "200".
 */
package com.quanolin.http;

import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

class FeedBackResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private static final String TAG = "FeedBackResponseBodyConverter";
    private final Gson gson;
    private final Type type;

     FeedBackResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() consumes the body, so the text is kept and parsed up to three times below.
        String response= value.string();
        Log.d("FeedBackResponseBodyConverter", "response>>"+response);

        FeedBackResponse httpResponse = gson.fromJson(response, FeedBackResponse.class);
        if (httpResponse == null) {
            // Gson returns null for an empty body.
            throw new IOException("Empty response body");
        }

        Log.d(TAG, "convert,success:" + httpResponse.getCode());
        // A missing code also fails here; the body is re-read as ErrResponse, and its errcode
        // becomes the ResultException message that BaseSubscriber inspects.
        if (!"200".equals(httpResponse.getCode())) {
            ErrResponse errResp = gson.fromJson(response, ErrResponse.class);

            Log.d(TAG,"convert,errResponse:"+errResp.getErrcode());
            throw new ResultException(errResp.getErrcode());
        }

        // T is parsed from the whole body, envelope included.
        return gson.fromJson(response,type);
    }
}
