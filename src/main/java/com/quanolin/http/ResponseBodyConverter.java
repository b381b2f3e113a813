/*
 * Turns a response body into T only when the ResultResponse envelope's success field is exactly
 * "true"; otherwise it throws a ResultException carrying the server errcode.
 */
package com.quanolin.http;

import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

class ResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private static final String TAG = "ResponseBodyConverter";
    private final Gson gson;
    private final Type type;

     ResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        String response= value.string();
        // Only the length is logged, not the content.
        Log.d("Network", "response length>>"+response.length());

        ResultResponse httpResponse = gson.fromJson(response, ResultResponse.class);
        if (httpResponse == null) {
            // Gson returns null for an empty body.
            throw new IOException("Empty response body");
        }

        Log.d(TAG, "convert,success:" + httpResponse.getSuccess());
        // Gson reads a JSON boolean into this String field as its text, so true passes; a missing
        // field is null and fails.
        if (!"true".equals(httpResponse.getSuccess())) {
            ErrResponse errResp = gson.fromJson(response, ErrResponse.class);

            Log.d(TAG,"convert,errResponse:"+errResp.getErrcode());
            throw new ResultException(errResp.getErrcode());
        }

        // The whole body is parsed into the caller's type, so T includes the envelope.
        return gson.fromJson(response,type);
    }
}
