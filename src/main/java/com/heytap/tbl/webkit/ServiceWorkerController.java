/*
 * Gives out one shared controller, created on the first obtainInstance call, that wraps the
 * platform ServiceWorkerController. The platform setServiceWorkerClient is routed to the abstract
 * applyServiceWorkerClient.
 */
package com.heytap.tbl.webkit;

import android.annotation.SuppressLint;

import com.heytap.tbl.wrapper.ServiceWorkerControllerWrapper;

@SuppressLint("NewApi")
public abstract class ServiceWorkerController extends android.webkit.ServiceWorkerController {
    private static ServiceWorkerController instance = null;

    /**
     * Creates the wrapper only on the first call; later calls return the cached object.
     */
    public static ServiceWorkerController obtainInstance() {
        if (instance == null) {
            instance = new ServiceWorkerControllerWrapper(
                    android.webkit.ServiceWorkerController.getInstance());
        }
        return instance;
    }

    @Override
    public void setServiceWorkerClient(android.webkit.ServiceWorkerClient client) {
        // The client is cast to this package's ServiceWorkerClient; any other client type throws
        // ClassCastException, while null passes through.
        applyServiceWorkerClient((ServiceWorkerClient) client);
    }

    /**
     * Replace the ServiceWorkerClient {@link ServiceWorkerClient}.
     */
    public abstract void applyServiceWorkerClient(ServiceWorkerClient client);

    @Override
    public abstract ServiceWorkerWebSettings getServiceWorkerWebSettings();
}
