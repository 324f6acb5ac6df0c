package com.heytap.upgrade.util.http;

/**
 * Answer of the upgrade check request: the HTTP status and the body; resultCode is set by the check
 * task (0 when an upgrade is offered, 304 when not).
 */
public class UpgradeResponse {

    public String body;
    public int resultCode;
    public int statusCode;
}
