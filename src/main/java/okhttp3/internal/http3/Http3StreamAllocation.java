/*
 * Tracks one call's claim on an Http3RealConnection and on the codec open on it. newStream calls
 * findConnection, which reuses the connection already held, takes an eligible one from
 * Http3ConnectionPool, or picks a route, connects a new connection and puts it in the pool; it
 * then asks that connection for a codec. streamFinished, release, noNewStreams and streamException
 * all change state through deallocate while holding the pool's monitor. deallocate detaches the
 * allocation once no codec is open and either it is released or the connection takes no new
 * streams.
 */
package okhttp3.internal.http3;

import com.heytap.common.Logger;
import com.heytap.okhttp.extension.api.QuicConfig;

import java.io.IOException;
import java.net.Socket;

import okhttp3.Address;
import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Route;
import okhttp3.internal.Internal;
import okhttp3.internal.connection.RealConnection;
import okhttp3.internal.connection.RouteDatabase;
import okhttp3.internal.connection.RouteSelector;
import okhttp3.internal.connection.StreamAllocation;
import okhttp3.internal.http.HttpCodec;

public class Http3StreamAllocation extends StreamAllocation {
    public static final String LOG_TAG = "TapHttp";

    private Route route;
    private final Address address;
    private final RouteSelector routeSelector;
    public final Call call;
    public final EventListener eventListener;

    private HttpCodec codec;
    private Http3RealConnection connection;
    private RouteSelector.Selection routeSelection;

    private final Http3ConnectionPool connectionPool;

    private final Logger logger;

    /** Set in {@link #cancel} before {@code connection} is closed. */
    private volatile boolean canceled;
    /** Set once this allocation is released; no connection may be found afterwards. */
    private volatile boolean released;

    public Http3StreamAllocation(Logger logger,
            Http3ConnectionPool connectionPool,
            ConnectionPool pool,
            Address address,
            Call call,
            EventListener eventListener,
            Object callStackTrace) {
        super(pool, address, call, eventListener, callStackTrace);
        this.connectionPool = connectionPool;
        this.address = address;
        this.call = call;
        this.eventListener = eventListener;
        this.routeSelector = new RouteSelector(address, routeDatabase(), call, eventListener);
        this.logger = logger;
    }

    /**
     * Finds this allocation by identity in the connection's allocations list; acquire always adds
     * that entry, so not finding it means a held connection does not list its holder, and
     * IllegalStateException is thrown.
     */
    private void removeAllocation(RealConnection connection) {
        for (int i = 0, size = connection.allocations.size(); i < size; i++) {
            if (connection.allocations.get(i).get() == this) {
                connection.allocations.remove(i);
                return;
            }
        }
        throw new IllegalStateException();
    }

    private RouteDatabase routeDatabase() {
        return connectionPool.routeDatabase;
    }

    private void deallocate(boolean noNewStreams, boolean released, boolean streamFinished) {
        if (streamFinished) {
            codec = null;
        }
        if (released) {
            this.released = true;
        }
        if (this.connection != null) {
            if (noNewStreams) {
                connection.noNewStreams = true;
            }
            // Detach only when no codec is open. For example, after release() while a body is
            // still being read, released is true but codec is set, so the connection is kept; the
            // later streamFinished clears codec and the allocation is removed. The pool is
            // consulted only once the connection has no allocations left.
            if (codec == null && (this.released || connection.noNewStreams)) {
                removeAllocation(connection);
                if (connection.allocations.isEmpty()) {
                    connectionPool.removeIfNoNewStreams(connection);
                }
                connection = null;
            }
        }
    }

    private Http3RealConnection findConnection(QuicConfig quicConfig, int connectTimeout, int readTimeout, int writeTimeout, int pingIntervalMillis)
            throws IOException {
        boolean foundPooledConnection = false;
        Http3RealConnection result = null;
        Route route;

        synchronized (connectionPool) {
            // A released allocation or one with an open codec throws IllegalStateException; a
            // canceled one throws IOException.
            if (released) throw new IllegalStateException("released");
            if (codec != null) throw new IllegalStateException("codec != null");
            if (canceled) throw new IOException("Canceled");

            releaseIfNoNewStreams();

            result = connection;
            route = this.route;
            if (connection != null) {
                logger.debug(LOG_TAG, "[Http3StreamAllocation] [findConnection] connection is already-allocated", null);
            }

            if (result == null) {
                // On a match the pool calls this.acquire, which sets the connection field tested
                // next.
                connectionPool.acquire(address, this, route);
                if (connection != null) {
                    foundPooledConnection = true;
                    result = this.connection;
                    route = null;
                } else {
                    route = this.route;
                    foundPooledConnection = false;
                }
            } else {
                route = null;
                foundPooledConnection = false;
            }
        }

        if (foundPooledConnection) {
            logger.debug(LOG_TAG, "[Http3StreamAllocation] [findConnection] connection is pooled", null);
            eventListener.connectionAcquired(call, result);
        }
        if (result != null) {
            this.route = this.connection.route();
            return result;
        }

        // Route selection runs outside the lock; a fresh Selection is taken only when no route is
        // held and the current Selection is missing or used up.
        if (route == null
                && (routeSelection == null || !routeSelection.hasNext())) {
            routeSelection = routeSelector.next();
        }

        Http3RealConnection newConnection;
        synchronized (connectionPool) {
            // Checked again because cancel may have run while the lock was not held.
            if (canceled) {
                throw new IOException("Canceled");
            }

            if (route == null) {
                route = routeSelection.next();
            }
            this.route = route;

            newConnection = new Http3RealConnection(connectionPool, logger, route, quicConfig);
            // Registered before connect so that cancel, which reads the connection field, can
            // reach the new connection while it is still connecting.
            acquire(newConnection, false);
        }
        logger.debug(LOG_TAG, "[Http3StreamAllocation] [findConnection] start to connect", null);
        // connect runs without the lock; only after it returns is the route passed to the route
        // database and the connection put in the pool, so a connect that throws leaves the
        // connection out of the pool.
        newConnection.connect(connectTimeout, readTimeout, writeTimeout, pingIntervalMillis, false, call, eventListener);
        routeDatabase().a(this.connection.route());
        synchronized (connectionPool) {
            connectionPool.put(newConnection);
        }

        eventListener.connectionAcquired(call, newConnection);
        return newConnection;
    }

    private void releaseIfNoNewStreams() {
        Http3RealConnection allocatedConnection = this.connection;
        if (allocatedConnection != null && (allocatedConnection.noNewStreams || allocatedConnection.isHealthy(false))) {
            logger.debug(LOG_TAG, "Http3StreamAllocation release because noNewStreams", null);
            deallocate(false, false, true);
        }
    }

    @Override
    public void acquire(RealConnection connection, boolean reportedAcquired) {
        // Only one connection may be held at a time; the cast makes any connection that is not an
        // Http3RealConnection throw ClassCastException.
        if (this.connection != null) throw new IllegalStateException();

        this.connection = (Http3RealConnection)connection;
        connection.allocations.add(new StreamAllocationReference(this, callStackTrace));
    }

    @Override
    public void release() {
        Http3RealConnection connectionToClose = null;
        synchronized (connectionPool) {
            // If deallocate detaches the connection, this call reports callEnd. If a codec is
            // still open the connection stays, connectionToClose becomes null, and streamFinished
            // reports the end instead because released is now set.
            connectionToClose = this.connection;
            deallocate(false, true, false);
            if (this.connection != null) {
                connectionToClose = null;
            }
        }
        if (connectionToClose != null) {
            Internal.instance.timeoutExit(call, null);
            eventListener.callEnd(call);
        }
    }

    @Override
    public Socket releaseAndAcquire(RealConnection connection) {
        return null;
    }

    @Override
    public void cancel() {
        HttpCodec codecToCancel;
        Http3RealConnection connectionToCancel;
        // State is read under the lock, but cancellation happens outside it. An open codec is
        // canceled in preference to its connection, so a connection still connecting in
        // findConnection is canceled only when no codec exists.
        synchronized (connectionPool) {
            codecToCancel = codec;
            connectionToCancel = connection;
            canceled = true;
        }
        if (codecToCancel != null) {
            codecToCancel.cancel();
        } else if (connectionToCancel != null) {
            connectionToCancel.cancel();
        }
    }

    @Override
    public void streamFinished(boolean noNewStreams, HttpCodec codec, long bytesRead, IOException e) {
        logger.debug(LOG_TAG, "Http3StreamAllocation streamFinished", null);

        eventListener.responseBodyEnd(call, bytesRead);

        boolean callEnd;
        synchronized (connectionPool) {
            // The parameter shadows the field, so this compares the caller's codec with
            // this.codec; a stale or repeated report throws.
            if (codec == null || codec != this.codec) {
                throw new IllegalStateException("expected " + this.codec + " but was " + codec);
            }
            deallocate(noNewStreams, false, true);
            callEnd = this.released;
        }

        if (e != null) {
            e = Internal.instance.timeoutExit(call, e);
            eventListener.callFailed(call, e);
        } else if (callEnd) {
            Internal.instance.timeoutExit(call, null);
            eventListener.callEnd(call);
        }
    }

    @Override
    public HttpCodec newStream(OkHttpClient client, Interceptor.Chain chain, boolean doExtensiveHealthChecks) {
        logger.debug(LOG_TAG, "[Http3StreamAllocation] [newStream]", null);

        QuicConfig quicConfig = chain.request().n();
        if (quicConfig == null) {
            throw new QuicException("QUIC is not enabled");
        }

        // A missing QuicConfig and any IOException from finding or connecting both surface as
        // QuicException, which this method throws without declaring it.
        try {
            Http3RealConnection resultConnection = findConnection(quicConfig,
                    chain.g(),
                    chain.a(),
                    chain.d(),
                    client.A());
            HttpCodec resultCodec = resultConnection.newCodec(client, chain, this);

            // Stored under the lock so cancel and streamFinished, which read the codec under the
            // same lock, see it.
            synchronized (connectionPool) {
                this.codec = resultCodec;
                return resultCodec;
            }
        } catch (IOException e) {
            throw new QuicException(e);
        }
    }

    @Override
    public void noNewStreams() {
        logger.debug(LOG_TAG, "Http3StreamAllocation noNewStreams", null);

        synchronized (connectionPool) {
            deallocate(true, false, false);
        }
    }

    @Override
    public Route route() {
        return route;
    }

    @Override
    public synchronized RealConnection connection() {
        return connection;
    }

    @Override
    public boolean hasMoreRoutes() {
        // True while a route is held, while the current Selection has routes left, or while the
        // selector can produce another Selection.
        return route != null
                || (routeSelection != null && routeSelection.hasNext())
                || routeSelector.hasNext();
    }

    @Override
    public HttpCodec codec() {
        return codec;
    }

    @Override
    public void streamFailed(IOException e) {
        streamException(e);
    }

    public void streamException(Exception e) {
        logger.debug(LOG_TAG, "[Http3StreamAllocation][streamException] " + e.getMessage(), null);

        synchronized (connectionPool) {
            // connection != null is true exactly when a connection is held, so an exception marks
            // that connection as taking no new streams and clears the codec; with no connection
            // held, only the codec is cleared.
            deallocate(connection != null, false, true);
        }
    }
}
