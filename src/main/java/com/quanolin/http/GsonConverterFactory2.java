/*
 * Retrofit converter factory built around one Gson instance. Every response body goes through
 * FeedBackResponseBodyConverter, which requires code "200", whatever the declared type or
 * annotations. Request bodies are delegated to the stock Gson converter. containsMultipart only
 * reports whether an annotation array includes @Multipart; the converter methods here do not call
 * it.
 */
package com.quanolin.http;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Multipart;

public final class GsonConverterFactory2 extends Converter.Factory {

    /**
     * Create an instance using a default {@link Gson} instance for conversion.
     */
    public static GsonConverterFactory2 create() {
        // Each call builds a fresh default Gson.
        return create(new Gson());
    }

    /**
     * Create an instance using {@code gson} for conversion.
     */
    public static GsonConverterFactory2 create(Gson gson) {
        return new GsonConverterFactory2(gson);
    }

    private final Gson gson;

    private GsonConverterFactory2(Gson gson) {
        // Fails at construction, so every converter always has a Gson.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    /**
     * Returns false for a null array or when no element is a Multipart annotation.
     */
    public boolean containsMultipart(Annotation[] annotations) {
        if (annotations == null)
            return false;

        for (Annotation a : annotations) {
            if (a instanceof Multipart) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {


        // The type is passed through only to parse the final result; neither it nor the
        // annotations change the code check.
        return new FeedBackResponseBodyConverter<>(gson, type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Request bodies are written as JSON with the same Gson.
        return GsonConverterFactory.create(gson).requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
