/*
 * Retrofit converter that turns a request object into JSON with the given Gson TypeAdapter and
 * wraps the bytes in an OkHttp RequestBody typed "application/json; charset=UTF-8". @Keep keeps
 * the class from being stripped or renamed by code shrinking.
 */
package com.platform.account.net.netrequest.converter;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

@Keep
public class CloudGsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

    private static final MediaType sMEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private static final Charset sUTF_8 = Charset.forName("UTF-8");

    private Gson gson;
    private TypeAdapter<T> adapter;

    public CloudGsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        // Writes UTF-8 so the bytes match the charset declared in the media type.
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), sUTF_8);
        // Created through gson so the writer uses that Gson's settings, such as null serialization
        // and HTML escaping.
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing flushes the OutputStreamWriter into the buffer. Without it, characters still
        // held by the writer would be missing from the body.
        jsonWriter.close();
        // readByteString drains the buffer into an immutable ByteString that backs the body.
        return RequestBody.create(sMEDIA_TYPE, buffer.readByteString());
    }
}
