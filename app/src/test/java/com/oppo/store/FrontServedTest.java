package com.oppo.store;

import org.junit.AfterClass;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockWebServer;
import stubs.server.StandInServer;

/**
 * A test class run against the stand-in server with a second server in front of it: the front answers what the test
 * changes and hands every other request to the stand-in. Both start before the Application, as in ServedTest, and
 * stop after the class.
 */
public abstract class FrontServedTest {

    protected static StandInServer server;
    private static MockWebServer front;

    /** Starts the stand-in and the front, which answers through the given dispatcher, and points the app at the front. */
    protected static void startBehind(Dispatcher dispatcher) throws Exception {
        server = StandInServer.startAndPoint();
        front = new MockWebServer();
        front.setDispatcher(dispatcher);
        front.start();
        String url = front.url("/").toString();
        String host = url.substring(0, url.length() - 1);
        System.setProperty(StandInServer.HOST_PROPERTY, host);
        StandInServer.pointContentHosts(host);
    }

    @AfterClass
    public static void stopServers() throws Exception {
        System.clearProperty(StandInServer.HOST_PROPERTY);
        front.shutdown();
        server.stop();
    }
}
