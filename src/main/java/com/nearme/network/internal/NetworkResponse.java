package com.nearme.network.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Result of one HTTP exchange. The body arrives as a stream (updateInputStream) and is read into
 * data the first time getData or close is called.
 */
public class NetworkResponse {

    public int statusCode;
    public String statusMsg;
    public String protocol;
    public boolean notModified;
    public Map<String, String> headers;
    public byte[] data;

    private InputStream inputStream;
    private String url;

    public NetworkResponse() {
    }

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
    }

    public int getCode() {
        return statusCode;
    }

    public void updateInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    /**
     * Reads the whole body on the first call and returns the same bytes afterwards; null when
     * there is no body.
     */
    public byte[] getData() throws IOException {
        if (data == null && inputStream != null) {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                data = out.toByteArray();
            } finally {
                closeStream();
            }
        }
        return data;
    }

    /**
     * Releases the body stream. A body not read yet is read first, so data stays available.
     */
    public void close() {
        try {
            getData();
        } catch (IOException e) {
            closeStream();
        }
    }

    private void closeStream() {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException ignored) {
                // nothing to release
            }
            inputStream = null;
        }
    }

    public Map<String, String> getResponseHeaders() {
        return headers;
    }

    public void setResponseHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
