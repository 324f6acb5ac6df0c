/*
 * Exposes one shared RmAuthServices instance through a public static field and accessor, and
 * cannot be instantiated.
 */
package com.oppo.store.auth;

public final class RmAuth {

    public static final RmAuthServices services = new RmAuthServices();

    public static RmAuthServices authService() {
        return services;
    }

    private RmAuth() {
    }
}
