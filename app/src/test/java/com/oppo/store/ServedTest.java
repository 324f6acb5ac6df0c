package com.oppo.store;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import stubs.server.StandInServer;

/**
 * A test class run against the stand-in server: one server for the class, started and pointed at (the API host
 * setting) before the Application and its network start, as UrlConfig.ENV reads the setting once; stopped after.
 */
public abstract class ServedTest {

    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.startAndPoint();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        System.clearProperty(StandInServer.HOST_PROPERTY);
        server.stop();
    }
}
