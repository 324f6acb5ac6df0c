package com.platform.usercenter.network.provider;

/** Network setting the host app gives the account network module. */
public interface INetConfigProvider {

    /** False to send the requests over plain http (the backup scheme). */
    boolean isHttps();
}
