package com.oppo.store.auth;

/**
 * Holds one shared RmAuthServices instance, created when this class loads.
 */
public final class RmAuth {

    public static final RmAuthServices services = new RmAuthServices();

    private RmAuth() {
    }
}
