/*
 * Reads the same protobuf envelope as BRPbResponseBodyConverter but returns only the decoded
 * payload. Any non-zero ret becomes a thrown OPbException that carries the ret and the message.
 */
package com.heytap.struct.webservice.opb;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class OPbResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private static final String TAG = "OPbResponseBodyConverter";

    private final Parser parser;
    private final ExtensionRegistryLite registry;

    OPbResponseBodyConverter(Parser parser, ExtensionRegistryLite registry) {
        this.parser = parser;
        this.registry = registry;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            OPbResponse.Response response = OPbResponse.Response.parseFrom(value.byteStream());
            if (0 == response.getRet()) {
                // The cast is unchecked, so a parser that yields something other than T fails
                // later, where the caller uses the value.
                return (T) parser.parseFrom(response.getResult().toByteArray(), registry);
            } else {
                throw new OPbException("Server return error, ret: " +
                        response.getRet() + ", msg: " + response.getErrmsg());
            }
        } catch (InvalidProtocolBufferException e) {
            // Unlike the BaseResult converter, a decode failure is rethrown as an unchecked
            // exception instead of being reported as a result code.
            throw new RuntimeException(e);
        } finally {
            value.close();
        }
    }
}
