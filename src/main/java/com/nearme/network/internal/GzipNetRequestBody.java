package com.nearme.network.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Wraps another request body and gzips its content once, in the constructor. It serves the
 * compressed bytes and their length, and passes the content type through from the wrapped body.
 */
public class GzipNetRequestBody implements NetRequestBody {

    private byte[] mGzipBytes;
    private NetRequestBody mRequestBody;

    public GzipNetRequestBody(NetRequestBody body) {
        mRequestBody = body;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        OutputStream zipout;
        try {
            zipout = new GZIPOutputStream(baos);
            zipout.write(mRequestBody.getContent());
            zipout.close();
            mGzipBytes = baos.toByteArray();
        } catch (Exception e) {
            // After any failure mGzipBytes stays null, so getContent returns null and getLength
            // returns 0.
            e.printStackTrace();
        }
    }

    @Override
    public byte[] getContent() {
        return mGzipBytes;
    }

    @Override
    public long getLength() throws IOException {
        return mGzipBytes != null ? mGzipBytes.length : 0;
    }

    @Override
    public String getType() {
        return mRequestBody.getType();
    }
}
