/*
 * Exposes the platform service-worker controller through the library type. Each call to
 * getServiceWorkerWebSettings fetches the platform settings and wraps them in a new
 * ServiceWorkerWebSettingsWrapper, so two calls return distinct wrapper objects. The client is
 * handed directly to the platform's setServiceWorkerClient.
 */
package com.heytap.tbl.wrapper;

import com.heytap.tbl.webkit.ServiceWorkerClient;
import com.heytap.tbl.webkit.ServiceWorkerController;
import com.heytap.tbl.webkit.ServiceWorkerWebSettings;

public class ServiceWorkerControllerWrapper extends ServiceWorkerController {
    private android.webkit.ServiceWorkerController delegate;

    public ServiceWorkerControllerWrapper(android.webkit.ServiceWorkerController serviceWorkerController) {
        this.delegate = serviceWorkerController;
    }

    @Override
    public ServiceWorkerWebSettings getServiceWorkerWebSettings() {
        // A fresh wrapper is made per call, so comparing two returned wrappers by identity says
        // nothing about the settings they wrap.
        return new ServiceWorkerWebSettingsWrapper(this.delegate.getServiceWorkerWebSettings());
    }

    @Override
    public void applyServiceWorkerClient(ServiceWorkerClient serviceWorkerClient) {
        this.delegate.setServiceWorkerClient(serviceWorkerClient);
    }
}
