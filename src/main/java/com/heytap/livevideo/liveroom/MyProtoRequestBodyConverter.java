/*
 * Turns a Wire message into an okhttp request body. The message's ProtoAdapter writes it into an
 * okio Buffer, and the resulting bytes are sent with the protobuf media type.
 */
package com.heytap.livevideo.liveroom;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

public final class MyProtoRequestBodyConverter<T extends Message<T, ?>> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.get("application/x-protobuf");
    private final ProtoAdapter<T> adapter;

    MyProtoRequestBodyConverter(ProtoAdapter<T> adapter) {
        this.adapter = adapter;
    }

    /**
     * 直接将解析的实体类传入{@link ProtoAdapter#encode(Buffer, Object)}方法实现的protobuf数据的二进制编码
     */
    @Override
    public RequestBody convert(T adapter) throws IOException {
        // The parameter named adapter is the message being encoded, while this.adapter is the
        // codec. readByteString drains the buffer into a fixed-length body.
        Buffer buffer = new Buffer();
        this.adapter.encode(buffer, adapter);
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }
}
