package com.oppo.http;

/**
 * The old store code's access to its HTTP API services. The services are made by the shared
 * network module (com.heytap.network.RetrofitManager) for the store's API host, which
 * {@link #init(String)} sets once at start; a service of another host names it explicitly.
 */
public class RetrofitManager {

    private static final RetrofitManager INSTANCE = new RetrofitManager();

    private volatile boolean initialized;

    private RetrofitManager() {
    }

    public static RetrofitManager getInstance() {
        return INSTANCE;
    }

    /** Sets up the HTTP client for the given API host; later calls do nothing. */
    public synchronized void init(String baseUrl) {
        if (initialized) {
            return;
        }
        com.heytap.network.RetrofitManager.INSTANCE.init(baseUrl, null, null);
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** Same as {@link #isInitialized()}. */
    public boolean isInited() {
        return initialized;
    }

    /** The API service on the store's API host. */
    public <T> T create(Class<T> service) {
        return com.heytap.network.RetrofitManager.INSTANCE.createService(service, "");
    }

    /** The API service on the given host. */
    public <T> T create(Class<T> service, String baseUrl) {
        return com.heytap.network.RetrofitManager.INSTANCE.createService(service, baseUrl);
    }

    public <T> T createService(Class<T> service) {
        return create(service);
    }

    public <T> T createService(Class<T> service, String baseUrl) {
        return create(service, baseUrl);
    }

    public <T> T getService(Class<T> service) {
        return create(service);
    }

    public <T> T getApiService(Class<T> service) {
        return create(service);
    }
}
