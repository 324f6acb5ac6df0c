/*
 * Exposes an OkHttp response body as an InputStream by passing every read to the body's byte
 * stream. close also closes the body, which releases the response.
 */
package com.nearme.network.engine.impl;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * 对okhttp的InputStream进行封装
 */

public class WrapperInputStream extends InputStream {
    private ResponseBody mOkhttpBody;

    public WrapperInputStream(ResponseBody okhttpBody){
        mOkhttpBody=okhttpBody;
    }
    @Override
    public void close() throws IOException {
        // InputStream.close does nothing by default, so the release happens in the body close
        // below.
        super.close();
        mOkhttpBody.close();
    }

    @Override
    public int read() throws IOException {
        return mOkhttpBody.byteStream().read();
    }
    @Override
    public int read(byte[] b) throws IOException {
        return mOkhttpBody.byteStream().read(b);
    }
    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        return mOkhttpBody.byteStream().read(b,off,len);
    }
}
