/*
 * Retrofit converter factory for dream services that hands every body conversion to a
 * DreamResponseConverter. Each converter is bound to one shared Gson and the requested type.
 * Instances come from createDefault, which builds a plain Gson, or from create, which takes the
 * caller's Gson; the private constructor rejects null. containsMultipart is a standalone helper
 * that returns true once it finds a Multipart annotation.
 */
package com.quanolin.http.dream;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Multipart;

public final class DreamConverterFactory extends Converter.Factory {
    private final Gson gson;

    /**
     * Create an instance using a default {@link Gson} instance for conversion.
     */
    public static DreamConverterFactory createDefault() {
        return create(new Gson());
    }

    /**
     * Create an instance using {@code gson} for conversion.
     */
    public static DreamConverterFactory create(Gson gson) {
        return new DreamConverterFactory(gson);
    }

    private DreamConverterFactory(Gson gson) {
        // Failing here ties a missing Gson to factory setup instead of to the first network
        // response.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    public boolean containsMultipart(Annotation[] annotations) {
        // A null array means no Multipart, and the scan stops at the first match.
        if (annotations == null) return false;
        for (Annotation annotation : annotations) {
            if (annotation instanceof Multipart) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                   Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return new DreamResponseConverter<>(gson, type);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                    Annotation[] annotations, Retrofit retrofit) {
        // Applied to every return type, so the "0" code check in DreamResponseConverter runs for
        // all responses, raw DreamResponse ones included.
        return new DreamResponseConverter<>(gson, type);
    }
}
