/*
 * Holds the live Http3RealConnection objects that Http3StreamAllocation reuses or adds, plus the
 * RouteDatabase those allocations share. Only remove synchronizes itself; Http3StreamAllocation
 * calls the other methods while synchronized on the pool instance, which is the same monitor.
 */
package okhttp3.internal.http3;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import okhttp3.Address;
import okhttp3.Route;
import okhttp3.internal.Util;
import okhttp3.internal.connection.RealConnection;
import okhttp3.internal.connection.RouteDatabase;

public class Http3ConnectionPool {

    private final int maxIdleConnections;

    private static final Executor executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(), Util.threadFactory("Http3ConnectionPool", true));

    final RouteDatabase routeDatabase = new RouteDatabase();

    private final Deque<Http3RealConnection> connections = new ArrayDeque<>();

    public Http3ConnectionPool() {
        this(5, 5, TimeUnit.MINUTES);
    }

    public Http3ConnectionPool(int maxIdleConnections, long keepAliveDuration, TimeUnit timeUnit) {
        this.maxIdleConnections = maxIdleConnections;
        if (keepAliveDuration <= 0) {
            throw new IllegalArgumentException("keepAliveDuration <= 0: " + keepAliveDuration);
        }
    }

    @Nullable
    Http3RealConnection acquire(Address address, Http3StreamAllocation streamAllocation, Route route) {
        // Returns the first connection, in insertion order, that isEligible for the address and
        // route, after registering the allocation on it through acquire; the allocation's
        // connection field is therefore set as a side effect, and findConnection checks that field
        // rather than the return value.
        for (Http3RealConnection connection : connections) {
            if (connection.isEligible(address, route)) {
                streamAllocation.acquire(connection, true);
                return connection;
            }
        }
        return null;
    }

    void put(Http3RealConnection connection) {
        connections.add(connection);
    }

    /** Removes {@code connection} from the pool if it takes no new streams or the pool keeps no idle connections. */
    void removeIfNoNewStreams(RealConnection connection) {
        // A null connection is ignored; with maxIdleConnections of 0, which the constructor
        // accepts, any connection handed over once its allocations list is empty is dropped.
        if (connection != null && (connection.noNewStreams || maxIdleConnections == 0)) {
            connections.remove(connection);
        }
    }

    public synchronized void remove(RealConnection connection) {
        connections.remove(connection);
    }

    public void onAddressFailed(Address address) {
    }

    public void onHostname(String hostname) {

    }
}
