package com.pribemex;

import com.platform.sdk.center.dispatcher.IAcCommunicationDispatcher;

/**
 * Holds the pass-through dispatcher that the host app sets through the agent, for the web pages'
 * JS API to reach.
 */
public final class CommunicationDispatcherHolder {

    public static final CommunicationDispatcherHolder instance = new CommunicationDispatcherHolder();

    public volatile IAcCommunicationDispatcher dispatcher;

    private CommunicationDispatcherHolder() {
    }
}
