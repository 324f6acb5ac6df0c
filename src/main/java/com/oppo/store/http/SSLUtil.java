/*
 * Static TLS helpers for the OkHttp client. The hostname verifier wraps the platform default and,
 * in release builds, also requires the host to be on the server API whitelist. Other helpers build
 * a TLS socket factory with default trust, or install one that trusts only the given certificates.
 */
package com.oppo.store.http;

import com.heytap.store.base.core.state.UrlConfig;
import com.heytap.store.base.core.util.app.HostDomainCenter;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.OkHttpClient;

public class SSLUtil {
    public static HostnameVerifier getHostnameVerifier() {
        // The platform verifier is captured once when the wrapper is created and reused for every
        // check.
        final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        HostnameVerifier hv = new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // Both checks must pass here, so a host with a valid certificate but absent from
                // the whitelist is rejected.
                if (UrlConfig.ENV.isRelease()) {
                    return HostDomainCenter.verifyServerApiHostWhiteList(hostname)
                            && defaultVerifier.verify(hostname, session);
                }
                return defaultVerifier.verify(hostname, session);
            }
        };
        return hv;
    }

    /**
     * The socket factory of a TLS context with the platform's default trust, or null when TLS is
     * unavailable (callers then use the connection's default).
     */
    public static javax.net.ssl.SSLSocketFactory getSslSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // A new context and factory are created on every call, and a failure returns null, not
            // an exception.
            sslContext.init(null, null, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            return null;
        }
    }

    private static OkHttpClient.Builder addCertificates(OkHttpClient.Builder builder,
                                                        InputStream... certificates) {
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            //Support bc
            KeyStore keyStore = KeyStore.getInstance("PKCS12", "BC");
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                // Certificates are stored under aliases "0", "1" and so on, in argument order.
                String certificateAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));

                try {
                    // Each stream is closed right after its certificate is read, so the caller
                    // must not reuse the streams.
                    if (certificate != null)
                        certificate.close();
                } catch (IOException e) {
                }
            }

            //Create TLS
            SSLContext sslContext = SSLContext.getInstance("TLS");
            //init TrustManagerFactory
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initialising the factory with this keystore makes its trust managers accept only
            // chains anchored in the supplied certificates, not the system store.
            trustManagerFactory.init(keyStore);

            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            builder.sslSocketFactory(sslContext.getSocketFactory());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder;
    }
}
