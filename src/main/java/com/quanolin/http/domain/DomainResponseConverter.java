/*
 * Reads the whole response body as text and logs it. An empty body is rejected with
 * ResultException; otherwise Gson maps the text onto the type the factory captured.
 */
package com.quanolin.http.domain;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.quanolin.http.ResultException;
import com.quanolin.utils.LogUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Parses the domain response body with Gson; an empty body is treated as an error.
 */
class DomainResponseConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final Type type;
    private static final String TAG = "b";

    DomainResponseConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody body) throws IOException {
        // The body stream can be read only once, so this one string serves both the log line and
        // the parse.
        String response = body.string();
        LogUtils.log(TAG,"response>>"+response);
        // Catches both null and "", but whitespace-only text is not caught here and goes on to
        // Gson.
        if (TextUtils.isEmpty(response)) {
            throw new ResultException("domain response is null");
        }
        return gson.fromJson(response, type);
    }
}
