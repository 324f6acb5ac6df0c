/*
 * Carries HTTP requests over one QUIC connection for OkHttp's connection code. The constructor
 * builds a quiche Config and Connection from the QuicConfig. h() then connects to the route's
 * address and starts a background thread that runs the connection until it ends; after that the
 * connection refuses new streams and removes itself from Http3ConnectionPool. r() builds an
 * Http3Codec over this connection, which opens Http3Stream objects through newStream. The
 * noNewStreams flag, set by g() or by that thread, makes o() and p() report the connection as no
 * longer usable.
 */
package okhttp3.internal.http3

import com.heytap.common.Logger
import com.heytap.common.util.defaultValue
import com.heytap.common.util.isIpv4
import com.heytap.nearx.net.quiche.Config
import com.heytap.nearx.net.quiche.Connection
import com.heytap.okhttp.extension.DnsStub
import com.heytap.okhttp.extension.api.QuicConfig
import com.heytap.okhttp.extension.util.CallExtFunc

import java.io.IOException
import java.net.Socket

import okhttp3.Address
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Route
import okhttp3.internal.connection.RealConnection
import okhttp3.internal.connection.StreamAllocation
import okhttp3.internal.http.HttpCodec
import okhttp3.internal.http2.Header
import okhttp3.internal.platform.Platform

/**
 * Passes null as the first RealConnection argument, and overrides the socket and handshake
 * accessors to return null.
 */
class Http3RealConnection(
        private val connectionPool: Http3ConnectionPool,
        private val logger: Logger,
        private val route: Route,
        private val quicConfig: QuicConfig) : RealConnection(null, route) {
    private var noNewStreams: Boolean = false
    private val config: Config
    private val quicConnection: Connection

    init {

        this.config = Config()
        val maxIdleTimeout = quicConfig.maxIdleTimeout()
        // A non-positive maxIdleTimeout leaves the Config's own setting untouched.
        if (maxIdleTimeout > 0) {
            this.config.setMaxIdleTimeout(maxIdleTimeout)
        }
        this.config.enableVerifyPeer(quicConfig.verifyPeer())

        this.quicConnection = Connection(this.config)
    }

    private fun connectQuic(connectTimeout: Int, readTimeout: Int, writeTimeout: Int, pingInterval: Int) {
        val ipAddress = route.d().address.hostAddress
        // IPv6 literals need brackets before the port
        val ipAddPort = if (isIpv4(ipAddress)) {
            "$ipAddress:${route.a().n().E()}"
        } else {
            "[$ipAddress]:${route.a().n().E()}"
        }
        val host = route.a().n().p()
        quicConnection.connect(ipAddPort, host, quicConfig.connectParam(), connectTimeout)
        // In this class the config is only read while building quicConnection, so it is closed
        // once connect returns.
        config.close()
        // Runs the connection until it ends, then retires it from the pool
        Thread(Runnable {
            quicConnection.start()
            quicConnection.close()
            // Set before removal so that any caller still holding this connection gets false from
            // o() and p().
            noNewStreams = true
            connectionPool.remove(this@Http3RealConnection)
        }).start()
    }

    @Throws(QuicIOException::class)
    fun newStream(requestHeaders: List<Header>, hasBody: Boolean, readTimeout: Int, writeTimeout: Int): Http3Stream {
        try {
            // A request without a body sends its headers with the stream's output already
            // finished.
            return Http3Stream(quicConnection, requestHeaders, !hasBody, logger, readTimeout.toLong(), writeTimeout.toLong())
        } catch (e: IOException) {
            logger.log("TapHttp", "Http3 new stream failed: $e")
            throw QuicIOException(e)
        }

    }

    /**
     * Returns 0 when stats() is null, and also when reading rtt throws IOException, which is
     * logged at level 5.
     */
    val rtt2: Long
        get() {
            if (quicConnection.stats() != null) {
                try {
                    return quicConnection.stats().rtt
                } catch (e: IOException) {
                    Platform.m().u(5, "failed to get rtt", e)
                }
            }
            return 0
        }

    override fun c(): Handshake? {
        return null
    }

    override fun a(): Protocol {
        return Protocol.QUIC
    }

    override fun b(): Route {
        return route
    }

    override fun d(): Socket? {
        return null
    }

    override fun g() {
        noNewStreams = true
    }

    /**
     * Reports the connect and secure-connect events around connectQuic. On IOException it records
     * the target IP, reports connectFailed and rethrows the error as QuicIOException. On success
     * and on failure alike it passes n to the object from route.a().c() when that object is a
     * DnsStub.
     */
    override fun h(connectTimeout: Int, readTimeout: Int, writeTimeout: Int, pingInterval: Int,
                   connectionRetryEnabled: Boolean, call: Call, eventListener: EventListener) {
        try {
            eventListener.connectStart(call, route.d(), route.b())
            eventListener.secureConnectStart(call)
            connectQuic(connectTimeout, readTimeout, writeTimeout, pingInterval)
            eventListener.secureConnectEnd(call, null)
            eventListener.connectEnd(call, route.d(), route.b(), Protocol.QUIC)
        } catch (e: IOException) {
            logger.log("TapHttp", "Http3 connect failed: $e")
            CallExtFunc.setTargetIp(call, defaultValue(b().d().address?.hostAddress))
            eventListener.connectFailed(call, route.d(), route.b(), Protocol.QUIC, e)
            throw QuicIOException(e)
        } finally {
            val dns = route.a().c()
            if (dns is DnsStub) {
                dns.reportConnectResult(route, n)
            }
        }
    }

    override fun o(address: Address, route: Route?): Boolean {
        // Refused when k or noNewStreams is set; otherwise two addresses match when the p() values
        // of their n() are equal, so no other address field is compared.
        if (k || noNewStreams) return false
        val host = address.n().p()
        val connectUrl = b().a()?.n()
        return host == connectUrl?.p()
    }

    override fun p(force: Boolean): Boolean {
        // The force argument has no effect; the answer depends only on noNewStreams.
        return !noNewStreams
    }

    override fun q(): Boolean {
        return true
    }

    override fun r(client: OkHttpClient, chain: Interceptor.Chain, streamAllocation: StreamAllocation): HttpCodec {
        // streamAllocation must be an Http3StreamAllocation, or the cast throws
        // ClassCastException.
        return Http3Codec(client, chain, streamAllocation as Http3StreamAllocation, this, logger)
    }

    override fun toString(): String {
        return "Connection{ protocol=" + a() + "}"
    }

    override fun u(url: HttpUrl): Boolean {
        // Requires url.q() to be true, then compares url.E() with the same E() value that
        // connectQuic writes after the colon in the connect address.
        if (!url.q()) return false
        return url.E() == route.a().n().E()
    }
}
