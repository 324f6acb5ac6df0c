/*
 * Gives the library's WebResourceResponse a platform response to read and write through. The
 * public constructor fills in only the superclass fields, so setDelegate must be called
 * afterwards. Every getter, and every setter except setData, dereferences delegate directly.
 * setData is the only method that checks for a missing delegate, and it does nothing in that case.
 */
package com.heytap.tbl.wrapper;

import android.annotation.SuppressLint;

import com.heytap.tbl.webkit.WebResourceResponse;

import java.io.InputStream;
import java.util.Map;

@SuppressLint({"NewApi"})
public class WebResourceResponseWrapper extends WebResourceResponse {
    // Assigned only through setDelegate and null until then.
    private android.webkit.WebResourceResponse delegate;

    public void setDelegate(android.webkit.WebResourceResponse webResourceResponse) {
        this.delegate = webResourceResponse;
    }

    public WebResourceResponseWrapper(String mimeType, String encoding, InputStream inputStream) {
        // Hands the values to the superclass only; the getters below read from delegate, not from
        // these arguments.
        super(mimeType, encoding, inputStream);
    }

    @Override
    public InputStream getData() {
        return this.delegate.getData();
    }

    @Override
    public String getEncoding() {
        return this.delegate.getEncoding();
    }

    @Override
    public String getMimeType() {
        return this.delegate.getMimeType();
    }

    @Override
    public String getReasonPhrase() {
        return this.delegate.getReasonPhrase();
    }

    @Override
    public Map<String, String> getResponseHeaders() {
        return this.delegate.getResponseHeaders();
    }

    @Override
    public int getStatusCode() {
        return this.delegate.getStatusCode();
    }

    @Override
    public void setData(InputStream inputStream) {
        android.webkit.WebResourceResponse webResourceResponse = this.delegate;
        // The only guarded setter: with no delegate, the stream is dropped without error.
        if (webResourceResponse != null) {
            webResourceResponse.setData(inputStream);
        }
    }

    @Override
    public void setEncoding(String encoding) {
        this.delegate.setEncoding(encoding);
    }

    @Override
    public void setMimeType(String mimeType) {
        this.delegate.setMimeType(mimeType);
    }

    @Override
    public void setResponseHeaders(Map<String, String> map) {
        // The header map is handed to the platform as-is.
        this.delegate.setResponseHeaders(map);
    }

    @Override
    public void setStatusCodeAndReasonPhrase(int statusCode, String reasonPhrase) {
        // The status code and reason phrase are set together in a single platform call.
        this.delegate.setStatusCodeAndReasonPhrase(statusCode, reasonPhrase);
    }
}
