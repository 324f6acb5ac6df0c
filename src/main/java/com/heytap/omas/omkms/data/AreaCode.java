package com.heytap.omas.omkms.data;

/**
 * Server area of the key management service.
 */
public enum AreaCode {
    CN,
    SEA
}
