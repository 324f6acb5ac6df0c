/*
 * A single process-wide holder of the chosen environment value, readable from any thread.
 */
package com.heytap.statistics.helper;

/**
 * Which statistics environment events are meant for: 0 release, 1 test.
 */
public final class EnvManager {

    public static final int ENV_RELEASE = 0;
    public static final int ENV_TEST = 1;

    private static final EnvManager INSTANCE = new EnvManager();

    private volatile int env = ENV_RELEASE;

    private EnvManager() {
    }

    public static EnvManager getInstance() {
        return INSTANCE;
    }

    /**
     * Any int is stored; nothing checks it against the two constants.
     */
    public void switchEnv(int env) {
        this.env = env;
    }

    public int getEnv() {
        return env;
    }
}
