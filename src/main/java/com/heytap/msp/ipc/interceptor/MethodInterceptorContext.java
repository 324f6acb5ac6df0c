/*
 * Holds the details of one intercepted method call so interceptors can read them: the context, the
 * calling package, the argument bundle, the target class name, a parcelable target identity and a
 * numeric method id. Values are set once, through the constructor or the nested Builder. After
 * that they are exposed only through getters, because the class has no setters.
 */
package com.heytap.msp.ipc.interceptor;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

public class MethodInterceptorContext {
    private String targetClassName;
    private Context context;
    private String callingPackage;
    private Bundle bundle;
    private int methodId;
    private Parcelable targetIdentify;

    public Context getContext() {
        return context;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public String getCallingPackage() {
        return callingPackage;
    }

    public int getMethodId() {
        return this.methodId;
    }

    public String getTargetClassName() {
        return this.targetClassName;
    }

    public Parcelable getTargetIdentify() {
        return this.targetIdentify;
    }

    /**
     * Stores every argument as given, without checks, so a null passed in is what the matching
     * getter later returns.
     */
    public MethodInterceptorContext(Context context, String callingPackage, Bundle bundle, String targetClassName, Parcelable targetIdentify, int methodId) {
        this.context = context;
        this.callingPackage = callingPackage;
        this.bundle = bundle;
        this.targetClassName = targetClassName;
        this.targetIdentify = targetIdentify;
        this.methodId = methodId;
    }

    /**
     * Collects values through chained setters, each returning this same builder. Any value never
     * set stays null, or 0 for the method id, when build runs.
     */
    public static class Builder {
        private Context context;
        private String callingPackage;
        private Bundle bundle;
        private int methodId;
        private String targetClassName;
        private Parcelable targetIdentify;


        /**
         * Each call copies the builder's current fields into a new context. Setter calls made
         * afterwards do not change contexts that were already built, so one builder can produce
         * several contexts.
         */
        public MethodInterceptorContext build() {
            return new MethodInterceptorContext(this.context, this.callingPackage, this.bundle, this.targetClassName, this.targetIdentify, this.methodId);
        }

        public MethodInterceptorContext.Builder setTargetIdentify(Parcelable targetIdentify) {
            this.targetIdentify = targetIdentify;
            return this;
        }

        public MethodInterceptorContext.Builder setMethodId(int methodId) {
            this.methodId = methodId;
            return this;
        }

        public MethodInterceptorContext.Builder setTargetClassName(String targetClassName) {
            this.targetClassName = targetClassName;
            return this;
        }

        public MethodInterceptorContext.Builder setCallingPackage(String callingPackage) {
            this.callingPackage = callingPackage;
            return this;
        }

        public MethodInterceptorContext.Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public MethodInterceptorContext.Builder setBundle(Bundle bundle) {
            this.bundle = bundle;
            return this;
        }

    }

}
