/*
 * Provides one process-wide entry point to third-party login, biometric and smart-lock APIs. Login
 * implementations are registered by type in apiClasses at construction, then created reflectively
 * on first request and cached in apiInstances until removed. The biometric and smart-lock APIs are
 * built lazily on first access and kept for the manager's lifetime. Available types are those
 * registered whose app is installed.
 */
package com.platform.account.third.api;

import android.content.Context;

import com.platform.account.third.api.interfaces.IBiometricApi;
import com.platform.account.third.api.interfaces.IGgSmartLockApi;
import com.platform.account.third.api.interfaces.IThirdOauthApi;
import com.platform.account.third.api.utils.ApiInitHelper;
import com.platform.account.third.api.utils.LogUtils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

public class ThirdOauthManager {

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully constructed manager to
     * other threads.
     */
    private static volatile ThirdOauthManager instance;

    private final Context appContext;
    private IGgSmartLockApi smartLockApi;
    private IBiometricApi biometricApi;

    /**
     * Filled once in the constructor and only read afterwards; it defines which types exist at
     * all.
     */
    private final EnumMap<ThirdOauthType, Class<IThirdOauthApi>> apiClasses
            = new EnumMap<>(ThirdOauthType.class);
    /**
     * Holds the created instances; an entry is added on first successful lookup and dropped by
     * removeThirdOauthApi.
     */
    private final EnumMap<ThirdOauthType, IThirdOauthApi> apiInstances
            = new EnumMap<>(ThirdOauthType.class);

    private ThirdOauthManager(Context context) {
        // Keeps the application context so the singleton does not hold on to an Activity.
        this.appContext = context.getApplicationContext();
        ApiInitHelper.initApiClasses(apiClasses);
    }

    public static ThirdOauthManager getInstance(Context context) {
        // The context argument is used only on the first call; later calls return the existing
        // manager and ignore it.
        if (instance == null) {
            synchronized (ThirdOauthManager.class) {
                if (instance == null) {
                    instance = new ThirdOauthManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 生物识别获取
     */
    public IBiometricApi getBiometricApi() {
        // Created on the first call and then reused for all later calls.
        if (biometricApi == null) {
            biometricApi = ApiInitHelper.initBiometricApi(appContext);
        }
        return biometricApi;
    }

    /**
     * 智能锁接口获取
     */
    public IGgSmartLockApi getSmartLockApi() {
        if (smartLockApi == null) {
            smartLockApi = ApiInitHelper.initSmartLockApi(appContext);
        }
        return smartLockApi;
    }

    /**
     * 获取第三方登录接口
     *
     * @param type 登录类型
     * @return 对应的登录接口，如果不存在则返回null
     */
    public IThirdOauthApi getThirdOauthApi(ThirdOauthType type) {
        IThirdOauthApi instance = apiInstances.get(type);
        if (instance == null) {
            try {
                Class<IThirdOauthApi> apiClazz = apiClasses.get(type);
                if (apiClazz != null) {
                    Constructor<IThirdOauthApi> constructor
                            = apiClazz.getDeclaredConstructor(Context.class);
                    instance = constructor.newInstance(appContext);
                    apiInstances.put(type, instance);
                }
            } catch (Exception e) {
                LogUtils.error("getThirdOauthApi " + "error msg: " + e.getMessage());
            }
        }

        return instance;
    }

    /**
     * 移除指定类型的第三方登录接口
     *
     * @param type 登录类型
     */
    public void removeThirdOauthApi(ThirdOauthType type) {
        // The next getThirdOauthApi call for this type builds a fresh instance.
        apiInstances.remove(type);
    }

    /**
     * 列出所有可用的三方登录类型
     *
     * @return 可用的三方登录类型列表
     */
    public List<ThirdOauthType> listAvailableTypes() {
        List<ThirdOauthType> availableTypes = new ArrayList<>();
        // EnumMap iterates in enum declaration order, so the result keeps that order and contains
        // only registered types.
        for (ThirdOauthType type : apiClasses.keySet()) {
            if (type.isApkAvailable(appContext)) {
                availableTypes.add(type);
            }
        }
        return availableTypes;
    }
}
