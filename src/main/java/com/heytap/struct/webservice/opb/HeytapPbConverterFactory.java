/*
 * Connects protobuf to Retrofit. For a response type, it finds the message class's Parser by
 * reflection and wraps it, together with the optional extension registry, in
 * OPbResponseBodyConverter. For a request type, it turns the message into its wire bytes. Any type
 * that is not a plain protobuf message class gets null, so that Retrofit asks the next factory.
 */
package com.heytap.struct.webservice.opb;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converters for services of the "O_Pb" data type: a protobuf payload message answered inside the
 * {@link OPbResponse} envelope (unwrapped by {@link OPbResponseBodyConverter}), and protobuf request bodies.
 * Only protobuf message types are taken; others are left to the next factory.
 */
public final class HeytapPbConverterFactory extends Converter.Factory {

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/x-protobuf");

    /**
     * Handed to every response converter; null when the factory comes from create().
     */
    private final ExtensionRegistryLite registry;

    private HeytapPbConverterFactory(ExtensionRegistryLite registry) {
        this.registry = registry;
    }

    public static HeytapPbConverterFactory create() {
        return new HeytapPbConverterFactory(null);
    }

    public static HeytapPbConverterFactory createWithRegistry(ExtensionRegistryLite registry) {
        return new HeytapPbConverterFactory(registry);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Generic types such as List<Msg> are not Class instances, so this factory declines them.
        if (!(type instanceof Class<?>)) {
            return null;
        }
        Class<?> c = (Class<?>) type;
        if (!MessageLite.class.isAssignableFrom(c)) {
            return null;
        }
        Parser<?> parser;
        // Generated lite messages expose a static parser(). A static PARSER field is tried second.
        // If neither is found, building the service fails with IllegalArgumentException instead of
        // passing the type on.
        try {
            Method method = c.getDeclaredMethod("parser");
            parser = (Parser<?>) method.invoke(null);
        } catch (Exception ignored) {
            try {
                Field field = c.getDeclaredField("PARSER");
                parser = (Parser<?>) field.get(null);
            } catch (Exception e) {
                throw new IllegalArgumentException(
                        "Found a protobuf message but " + c.getName() + " had no parser() method or PARSER field.", e);
            }
        }
        return new OPbResponseBodyConverter<>(parser, registry);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations, Retrofit retrofit) {
        if (!(type instanceof Class<?>) || !MessageLite.class.isAssignableFrom((Class<?>) type)) {
            return null;
        }
        // Sends the message's wire bytes as the body. The cast lets the lambda take any
        // MessageLite, whatever message class is declared.
        return (Converter<MessageLite, RequestBody>) value -> RequestBody.create(MEDIA_TYPE, value.toByteArray());
    }
}
