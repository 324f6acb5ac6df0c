/*
 * Diverts a request onto a QUIC connection when the client has an Http3ConnectionPool component
 * and the request carries a QuicConfig that is not disabled; otherwise, or when no stream can be
 * set up, the request continues on the ordinary chain. On the QUIC path it builds an
 * Http3StreamAllocation that shares the original allocation's address, call, listener and call
 * stack trace, then proceeds with that allocation, its codec and its connection.
 */
package okhttp3.internal.http3;

import com.heytap.okhttp.extension.api.QuicConfig;
import com.heytap.okhttp.extension.util.CallExtFunc;
import com.heytap.okhttp.extension.util.RequestExtFunc;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.RealConnection;
import okhttp3.internal.connection.StreamAllocation;
import okhttp3.internal.http.HttpCodec;
import okhttp3.internal.http.RealInterceptorChain;

public class Http3ConnectionInterceptor implements Interceptor {

    private final OkHttpClient client;

    public Http3ConnectionInterceptor(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        QuicConfig quicConfig = request.n();
        if (quicConfig == null
                || client.C == null
                || client.C.getComponent(Http3ConnectionPool.class) == null
                || RequestExtFunc.INSTANCE.isQuicDisabled(request)) {
            return chain.proceed(request);
        }

        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        StreamAllocation streamAllocation = realChain.streamAllocation();
        CallExtFunc.setProtocol(realChain.call(), "QUIC");
        realChain.eventListener().newSteam(realChain.call());
        Http3StreamAllocation http3StreamAllocation = new Http3StreamAllocation(client.C.getLogger(),
                client.C.getComponent(Http3ConnectionPool.class),
                client.connectionPool(),
                streamAllocation.address,
                streamAllocation.call,
                streamAllocation.eventListener,
                streamAllocation.callStackTrace);
        // The fallback below is reached only for a null codec or connection; a QuicException
        // thrown by newStream is not caught here and propagates out of intercept.
        HttpCodec codec = http3StreamAllocation.newStream(client, chain, false);
        RealConnection connection = http3StreamAllocation.connection();
        if (codec != null && connection != null) {
            streamAllocation.r(http3StreamAllocation);

            // Downstream interceptors now receive the QUIC codec and connection instead of opening
            // their own.
            Response rp = realChain.proceed(request, http3StreamAllocation, codec, connection);
            return rp;
        }
        // No QUIC stream could be set up: continue on the regular chain.
        return chain.proceed(chain.request());
    }
}
