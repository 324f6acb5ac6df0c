/*
 * Holds what one IPC account request needs: the caller's context and its weak reference, a trace
 * id, the two app identifiers, package name, signature, version code and an extra string. The
 * static factories replace null strings with "" and read the package, signature and version from a
 * context. The fromConfig variants first look up the second identifier through AcConfigManager.
 * Fields are final, so an instance does not change after build.
 */
package com.oplus.accountsdk.base.account.ipc.apis;

import android.content.Context;

import com.oplus.accountsdk.base.account.config.AcAccountConfig;
import com.oplus.accountsdk.base.account.config.AcConfigManager;
import com.oplus.accountsdk.base.common.util.AcEnvUtil;

import java.lang.ref.WeakReference;

/**
 * 请求上下文
 */
public final class AcIpcRequestContext {
    /**
     * Strong reference kept next to contextRef; the API classes read this one through getContext
     * for the frequency controllers, traces and IPC calls.
     */
    private final Context context;
    private final String traceId;
    private final String bizAppI;
    private final String bizAppK;
    private final String packageName;
    private final String signature;
    private final int versionCode;
    private final String extra;
    private final WeakReference<Context> contextRef;

    /**
     * A null bizAppIFromCaller becomes "" before the config lookup, and a missing config or a null
     * getAppK() gives an empty bizAppK. For example, a null caller id with no config reaches
     * create as "" and "".
     */
    public static AcIpcRequestContext fromConfig(
            Context context,
            WeakReference<Context> contextRef,
            String traceId,
            String bizAppIFromCaller,
            String extra
    ) {
        String bizAppI = bizAppIFromCaller != null ? bizAppIFromCaller : "";
        AcAccountConfig config = AcConfigManager.getConfig(bizAppI);
        String appK = config != null && config.getAppK() != null ? config.getAppK() : "";
        return create(context, contextRef, traceId, bizAppI, appK, extra);
    }


    /**
     * Null trace id, app identifiers and extra are replaced by "". Package name, signature and
     * version code are read from context itself through AcEnvUtil, so they describe the app that
     * context belongs to.
     */
    public static AcIpcRequestContext create(
            Context context,
            WeakReference<Context> contextRef,
            String traceId,
            String bizAppI,
            String bizAppK,
            String extra
    ) {
        return new Builder(context, contextRef)
                .setTraceId(traceId != null ? traceId : "")
                .setBizAppI(bizAppI != null ? bizAppI : "")
                .setBizAppK(bizAppK != null ? bizAppK : "")
                .setPackageName(AcEnvUtil.getPackageName(context))
                .setSignature(AcEnvUtil.getSignature(context))
                .setVersionCode(AcEnvUtil.getVersionCode(context))
                .setExtra(extra != null ? extra : "")
                .build();
    }

    /**
     * 外部可传入明确的 envContext，
     * 读取 package/signature/versionCode 时使用此 envContext，而不是默认的 context。
     */
    public static AcIpcRequestContext fromConfigWithEnv(
            Context context,
            WeakReference<Context> contextRef,
            Context envContext,
            String traceId,
            String bizAppIFromCaller,
            String extra
    ) {
        // Uses the same null handling and config lookup as fromConfig; only the final step
        // differs, which calls createWithEnv.
        String bizAppI = bizAppIFromCaller != null ? bizAppIFromCaller : "";
        AcAccountConfig config = AcConfigManager.getConfig(bizAppI);
        String appK = config != null && config.getAppK() != null ? config.getAppK() : "";
        return createWithEnv(context, contextRef, envContext, traceId, bizAppI, appK, extra);
    }

    /**
     * Works like create, except that package name, signature and version code come from
     * envContext. The request can then carry another context's identity, while context is still
     * the one the API classes use for the IPC call.
     */
    public static AcIpcRequestContext createWithEnv(
            Context context,
            WeakReference<Context> contextRef,
            Context envContext,
            String traceId,
            String bizAppI,
            String bizAppK,
            String extra
    ) {
        return new Builder(context, contextRef)
                .setTraceId(traceId != null ? traceId : "")
                .setBizAppI(bizAppI != null ? bizAppI : "")
                .setBizAppK(bizAppK != null ? bizAppK : "")
                .setPackageName(AcEnvUtil.getPackageName(envContext))
                .setSignature(AcEnvUtil.getSignature(envContext))
                .setVersionCode(AcEnvUtil.getVersionCode(envContext))
                .setExtra(extra != null ? extra : "")
                .build();
    }

    public String getBizAppI() {
        return bizAppI;
    }

    public String getBizAppK() {
        return bizAppK;
    }

    public Context getContext() {
        return context;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSignature() {
        return signature;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getExtra() {
        return extra;
    }

    public String getTraceId() {
        return traceId;
    }

    public WeakReference<Context> getContextRef() {
        return contextRef;
    }

    /**
     * Copies every builder field as it stands. The builder does no null checks, so the replacement
     * with "" happens only in the factory methods.
     */
    private AcIpcRequestContext(Builder builder) {
        this.context = builder.context;
        this.contextRef = builder.contextRef;
        this.traceId = builder.traceId;
        this.bizAppI = builder.bizAppI;
        this.bizAppK = builder.bizAppK;
        this.packageName = builder.packageName;
        this.signature = builder.signature;
        this.versionCode = builder.versionCode;
        this.extra = builder.extra;
    }

    /**
     * The constructor is private, so builders are only created inside this class, by create and
     * createWithEnv.
     */
    public static final class Builder {

        // 必填
        private final Context context;
        /**
         * Optional fields left unset stay null, or 0 for versionCode, in the built context.
         */
        private final WeakReference<Context> contextRef;
        // 选填
        private String traceId;
        private String bizAppI;
        private String bizAppK;
        private String packageName;
        private String signature;
        private int versionCode;
        private String extra;

        public Builder setBizAppI(String bizAppI) {
            this.bizAppI = bizAppI;
            return this;
        }

        public Builder setBizAppK(String bizAppK) {
            this.bizAppK = bizAppK;
            return this;
        }

        /**
         * Both required references are stored as given; a null context is not rejected here.
         */
        private Builder(Context context, WeakReference<Context> contextRef) {
            this.context = context;
            this.contextRef = contextRef;
        }

        public AcIpcRequestContext build() {
            return new AcIpcRequestContext(this);
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setSignature(String signature) {
            this.signature = signature;
            return this;
        }

        public Builder setVersionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public Builder setTraceId(String traceId) {
            this.traceId = traceId;
            return this;
        }
    }

}
