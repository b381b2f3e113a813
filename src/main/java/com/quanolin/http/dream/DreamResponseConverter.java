/*
 * Parses each dream response twice: first as a raw DreamResponse to check the envelope, then into
 * the target type. A body Gson turns into null throws IOException. A code other than "0" throws
 * ResultException carrying the server message. Only a response whose code is "0" reaches the typed
 * parse.
 */
package com.quanolin.http.dream;

import android.util.Log;

import com.google.gson.Gson;
import com.quanolin.http.ResultException;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Parses a dream response; any code other than "0" is thrown as a {@link ResultException}.
 */
class DreamResponseConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final Type type;
    private static final String TAG = "c";

    DreamResponseConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody body) throws IOException {
        String response = body.string();
        Log.d(TAG,"response>>"+response);
        // The raw class reads only the envelope, so details is not converted to its real type at
        // this stage.
        DreamResponse dreamResponse = gson.fromJson(response, DreamResponse.class);
        if (dreamResponse == null) {
            throw new IOException("Empty response body");
        }
        Log.d(TAG,"convert,success:"+dreamResponse.getCode());
        // Putting the literal first makes a missing code count as failure. For example,
        // {"code":"0"} passes, {"code":"1","msg":"x"} throws ResultException("x"), and {} throws
        // because its code is null.
        if (!"0".equals(dreamResponse.getCode())) {
            Log.d(TAG,"convert,errResponse:"+dreamResponse.toString());
            throw new ResultException(dreamResponse.getMsg());
        }
        // The second parse uses the full generic type captured by the factory, so details comes
        // out as the declared payload class.
        return gson.fromJson(response, type);
    }
}
