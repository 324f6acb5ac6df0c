/*
 * Decodes a response body into a Wire message of type T. The whole body is read into a byte array
 * first, so that when decoding as T fails, the same bytes can be decoded again as BaseMessage. Its
 * msg and code are then thrown as a BaseMessageException, and the body is closed whether decoding
 * succeeds or throws.
 */
package com.heytap.livevideo.liveroom;

import com.heytap.livevideo.common.protobuf.BaseMessage;
import com.oppo.http.BaseMessageException;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Converts HTTP response bodies to protobuf messages.
 */
public final class MyProtoResponseBodyConverter<T extends Message<T, ?>> implements Converter<ResponseBody, T> {
    private final ProtoAdapter<T> adapter;

    MyProtoResponseBodyConverter(ProtoAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // The body can be read only once, so the bytes are kept for the second decode attempt in
        // the catch block.
        byte[] body = value.bytes();
        try {
            return adapter.decode(body);
        } catch (Exception e) {
            // If the bytes also fail to decode as BaseMessage, that exception propagates instead
            // of a BaseMessageException.
            ProtoAdapter<BaseMessage> baseAdapter = ProtoAdapter.get(BaseMessage.class);
            BaseMessage baseMessage = baseAdapter.decode(body);
            throw new BaseMessageException(baseMessage.msg, baseMessage.code.intValue());
        } finally {
            // The finally block releases the connection in every outcome, including the thrown
            // BaseMessageException.
            value.close();
        }
    }
}
