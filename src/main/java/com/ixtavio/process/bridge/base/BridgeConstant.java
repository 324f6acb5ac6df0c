/*
 * Gathers string constants for a cross-process call bridge: key names for a request (caller
 * package, target class and identifiers, method id, arguments, binder arguments, extras, parameter
 * count and parameters), key names for the result (code, data, message, exception) and for an
 * interceptor code and message. It also names a provider, a service, a dispatch method and action,
 * and two package names. Every member is a public static final String, so the values are
 * compile-time constants read without an instance.
 */
package com.ixtavio.process.bridge.base;

/**
 * Java inlines these constants into calling code at compile time, so changing a value only reaches
 * callers once they are recompiled.
 */
public class BridgeConstant {

    /**
     * applicationId，包名
     */
    public static final String applicationId = "${applicationId}";
    /**
     * 调用方包名
     */
    public static final String callingPackageKey = "callingPackage";
    /**
     * 目标Class名
     */
    public static final String targetClassKey = "targetClass";
    /**
     * 目标标识
     */
    public static final String targetIdentifyKey = "targetIdentify";
    /**
     * 目标标识V2
     */
    public static final String targetIdentifyV2Key = "targetIdentifyV2";
    /**
     * 目标方法
     */
    public static final String methodIdKey = "methodId";
    /**
     * 目标方法参数
     */
    public static final String argsKey = "args";
    /**
     * 目标方法binder类型参数
     */
    public static final String argsBinderKey = "args_i_binder";
    /**
     * 扩展参数
     */
    public static final String extrasKey = "extras";
    /**
     * 参数数量
     */
    public static final String paramsCountKey = "paramsCount";
    /**
     * 参数
     */
    public static final String paramsKey = "params";
    /**
     * 结果码
     */
    public static final String resultCodeKey = "resultCode";
    /**
     * 结果数据
     */
    public static final String resultDataKey = "resultData";
    /**
     * 结果信息
     */
    public static final String resultMsgKey = "resultMsg";
    /**
     * 结果异常
     */
    public static final String resultExceptionKey = "resultException";
    /**
     * 拦截器码
     */
    public static final String interceptorCodeKey = "interceptorCode";
    /**
     * 拦截器信息
     */
    public static final String interceptorMsgKey = "interceptorMsg";
    /**
     * 进程桥接Provider名
     */
    public static final String processBridgeProviderName = "ProcessBridgeProvider";
    /**
     * 派发方法名
     */
    public static final String dispatchMethodName = "dispatch";
    /**
     * 进程桥接包名
     */
    public static final String bridgePackageName = "com.ixtavio.process.bridge";
    /**
     * 桥接服务端包名
     */
    public static final String bridgeServerPackageName = "com.ixtavio.process.bridge.server";
    /**
     * 进程桥接服务名
     */
    public static final String processBridgeServiceName = "ProcessBridgeService";
    /**
     * action的分隔符
     */
    public static final String actionSeparator = ".action.";
    /**
     * dispatch操作
     */
    public static final String dispatchAction = "com.ixtavio.process.bridge.dispatch";
}
