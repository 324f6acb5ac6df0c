/*
 * Connects Wire protobuf messages to Retrofit. For a request or response type that is a plain
 * class assignable to Wire's Message, it looks up that class's ProtoAdapter and wraps it in
 * MyProtoRequestBodyConverter or MyProtoResponseBodyConverter. For any other type it returns null,
 * which lets Retrofit ask the next registered factory.
 */
package com.heytap.livevideo.liveroom;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class MyProtoConverterFactory extends Converter.Factory {
    /**
     * Instances are obtained through create(), which the Retrofit builder takes as a converter
     * factory.
     */
    private MyProtoConverterFactory() { }

    public static MyProtoConverterFactory create() {
        return new MyProtoConverterFactory();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        // Parameterized types such as List<SomeMessage> are not Class instances, so they are not
        // handled here.
        if (!(type instanceof Class<?>)) {
            return null;
        }
        if (!Message.class.isAssignableFrom((Class<?>) type)) {
            return null;
        }
        // ProtoAdapter.get resolves the adapter for the concrete message class. The raw
        // ProtoAdapter cast below lets the wildcard adapter satisfy the converter's
        // self-referential T bound.
        ProtoAdapter<?> adapter = ProtoAdapter.get((Class<Message>) type);
        return new MyProtoRequestBodyConverter<>((ProtoAdapter) adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        if (!(type instanceof Class<?>)) {
            return null;
        }
        if (!Message.class.isAssignableFrom((Class<?>) type)) {
            return null;
        }
        // This uses the same class check and adapter lookup as the request side, so one message
        // class can be both sent and received.
        ProtoAdapter<?> adapter = ProtoAdapter.get((Class<Message>) type);
        return new MyProtoResponseBodyConverter<>((ProtoAdapter) adapter);

    }
}
