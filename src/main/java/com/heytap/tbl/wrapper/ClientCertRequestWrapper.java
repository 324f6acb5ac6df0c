/*
 * Adapts a platform client-certificate request to the library's ClientCertRequest type by
 * forwarding every query and decision to the wrapped object. A handler answers through proceed,
 * ignore or cancel, and each call goes straight through with no state kept here.
 */
package com.heytap.tbl.wrapper;

import android.annotation.SuppressLint;

import com.heytap.tbl.webkit.ClientCertRequest;

import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

@SuppressLint({"NewApi"})
public class ClientCertRequestWrapper extends ClientCertRequest {
    // Platform request that receives every call; it is assigned once, in the constructor.
    private android.webkit.ClientCertRequest delegate;

    public ClientCertRequestWrapper(android.webkit.ClientCertRequest clientCertRequest) {
        this.delegate = clientCertRequest;
    }

    @Override
    public void cancel() {
        this.delegate.cancel();
    }

    @Override
    public String getHost() {
        return this.delegate.getHost();
    }

    @Override
    public String[] getKeyTypes() {
        return this.delegate.getKeyTypes();
    }

    @Override
    public int getPort() {
        return this.delegate.getPort();
    }

    @Override
    public Principal[] getPrincipals() {
        return this.delegate.getPrincipals();
    }

    @Override
    public void ignore() {
        this.delegate.ignore();
    }

    @Override
    public void proceed(PrivateKey privateKey, X509Certificate[] x509CertificateArr) {
        // The private key and certificate chain reach the platform unchanged.
        this.delegate.proceed(privateKey, x509CertificateArr);
    }
}
