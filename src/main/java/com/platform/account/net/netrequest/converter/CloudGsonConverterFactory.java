/*
 * Builds the Retrofit body converters for the account network module around one Gson instance:
 * create picks the Gson, then Retrofit calls responseBodyConverter and requestBodyConverter for
 * each type it must read or write, and both converters share that Gson.
 */
package com.platform.account.net.netrequest.converter;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converters of the account network module: request bodies written as UTF-8 JSON by
 * Gson, response bodies read by Gson (a body that cannot be parsed reads as null).
 */
@Keep
public final class CloudGsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    private CloudGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static CloudGsonConverterFactory create() {
        return create(new Gson());
    }

    public static CloudGsonConverterFactory create(Gson gson) {
        // A null Gson fails here, during setup, rather than on the first request.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        return new CloudGsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Offered for every type, so response-body converter factories added to Retrofit after
        // this one are never consulted.
        return new CloudGsonResponseBodyConverter<>(gson, type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // The type adapter is looked up when Retrofit builds the converter for a body type, not on
        // each call.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new CloudGsonRequestBodyConverter<>(gson, adapter);
    }
}
