/*
 * Extends the parent's basic request info with credit entries: the caller's package name and the
 * device and business regions go into map80, while the store-support flag and the ServiceManager
 * extension map go into nonSensitiveMap.
 */
package com.veldatia.credits;

import android.content.Context;

import com.platform.usercenter.credits.ServiceManager;
import com.platform.usercenter.mctools.device.McDeviceInfoUtil;
import com.platform.usercenter.mws.interceptor.MwsBasicInfoInterceptor;

/**
 * 积分SDK基础信息拦截器
 * <p>
 * 在基础信息处理的基础上，增加积分SDK特定的信息：
 * - 来源包名
 * - 地区信息
 * - 商店支持信息
 * - 扩展Map信息
 */
public final class CreditBasicInfoInterceptor extends MwsBasicInfoInterceptor {
    @Override
    public final void handleCustomBasicInfo(Context context) {
        // 先调用父类处理基础信息
        super.handleCustomBasicInfo(context);
        // 积分SDK特定信息
        map80.put("fromPackageName", context.getPackageName());
        
        // 地区信息
        map80.put("deviceRegion", McDeviceInfoUtil.getCurRegion());
        // Both regions are read again on every call, so a region set through
        // ServiceManager.setBuzRegion shows up in the next request.
        map80.put("buzRegion", ServiceManager.getInstance().getBuzRegion());
        // 商店支持信息
        nonSensitiveMap.put("isSupportHeytapStore",
                StringBuilderHelper.create("").append(CreditHelper.isSupportHeytapStore(context)).toString());
        // 扩展Map信息
        nonSensitiveMap.putAll(ServiceManager.getInstance().getExtMap(context));
    }
}
