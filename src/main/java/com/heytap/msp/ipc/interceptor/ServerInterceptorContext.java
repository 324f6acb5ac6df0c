/*
 * Packages what a server-side interceptor sees for an incoming request: the context, the calling
 * package, the request bundle and an outData map. Instances come from the nested Builder or
 * straight from the constructor. The map is stored by reference and returned as the same object,
 * so entries written through getOutData land in the map the creator passed in.
 */
package com.heytap.msp.ipc.interceptor;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

public class ServerInterceptorContext {
    private String targetClassName;
    private Context context;
    private String callingPackage;
    private Bundle bundle;
    /**
     * Package-private, so classes in this package can read or replace the map without the getter;
     * getOutData returns whatever reference is held here.
     */
    Map<String, Object> outData;

    public Context getContext() {
        return context;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public String getCallingPackage() {
        return callingPackage;
    }

    public Map<String, Object> getOutData() {
        return outData;
    }

    public ServerInterceptorContext(Context context, String callingPackage, Bundle bundle, Map<String, Object> outData) {
        this.context = context;
        this.callingPackage = callingPackage;
        this.bundle = bundle;
        this.outData = outData;
    }

    /**
     * Defaults are a null context, bundle and outData and an empty calling package. So a build
     * with no setters gives a context whose getCallingPackage returns an empty string rather than
     * null.
     */
    public static class Builder {
        private Context context = null;
        private String callingPackage = "";
        private String targetClassName = "";
        private Bundle bundle = null;
        private Map<String, Object> outData = null;

        public ServerInterceptorContext build() {
            return new ServerInterceptorContext(this.context, this.callingPackage, this.bundle, this.outData);
        }

        public ServerInterceptorContext.Builder setTargetClassName(String targetClassName) {
            this.targetClassName = targetClassName;
            return this;
        }

        public ServerInterceptorContext.Builder setCallingPackage(String callingPackage) {
            this.callingPackage = callingPackage;
            return this;
        }

        public ServerInterceptorContext.Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public ServerInterceptorContext.Builder setBundle(Bundle bundle) {
            this.bundle = bundle;
            return this;
        }

        public ServerInterceptorContext.Builder setOutData(Map<String, Object> outData) {
            this.outData = outData;
            return this;
        }
    }
}
