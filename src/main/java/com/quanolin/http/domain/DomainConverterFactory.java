/*
 * Retrofit converter factory that hands every request-body and response-body conversion to a
 * DomainResponseConverter. Each converter is built from the one shared Gson and the requested
 * type. Instances come from createDefault, which builds a plain Gson, or from create, which takes
 * the caller's Gson. containsMultipart is a standalone helper that reports whether a Multipart
 * annotation appears in an annotation array.
 */
package com.quanolin.http.domain;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.Multipart;

public final class DomainConverterFactory extends Converter.Factory {

    private final Gson gson;

    /**
     * Create an instance using a default {@link Gson} instance for conversion.
     */
    public static DomainConverterFactory createDefault() {
        return create(new Gson());
    }

    /**
     * Create an instance using {@code gson} for conversion.
     */
    public static DomainConverterFactory create(Gson gson) {
        return new DomainConverterFactory(gson);
    }

    private DomainConverterFactory(Gson gson) {
        // Rejecting null at construction makes a missing Gson fail here, not later at the first
        // conversion.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    public boolean containsMultipart(Annotation[] annotations) {
        // A null array counts as having no Multipart annotation, and the loop returns at the first
        // match.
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
        return new DomainResponseConverter<>(gson, type);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                             Annotation[] annotations, Retrofit retrofit) {
        // Returned for every type and annotation set, so every response of a service built with
        // this factory goes through the empty-body check and Gson parse.
        return new DomainResponseConverter<>(gson, type);
    }


}
