/*
 * Supplies Retrofit with Gson-backed converters. Request bodies are written through a TypeAdapter
 * looked up for the declared parameter type. Response bodies are parsed against the declared
 * return type. Both directions share the one Gson held by the factory, so settings chosen at
 * creation apply to both.
 */
package com.oplus.account.netrequest.converter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class AcGsonConverterFactory extends Converter.Factory {

    private Gson gson;

    private AcGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static AcGsonConverterFactory createDefault() {
        return create(new GsonBuilder().disableHtmlEscaping().create());
    }

    public static AcGsonConverterFactory create(Gson gson) {
        return new AcGsonConverterFactory(gson);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new AcGsonReqBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new AcGsonRespBodyConverter<>(gson, type);
    }
}
