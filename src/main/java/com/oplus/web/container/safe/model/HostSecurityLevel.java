package com.oplus.web.container.safe.model;

/**
 * How far a page's host is trusted, from NONE up to HIGH.
 */
public enum HostSecurityLevel {
    NONE,
    LOW,
    MEDIUM,
    HIGH
}
