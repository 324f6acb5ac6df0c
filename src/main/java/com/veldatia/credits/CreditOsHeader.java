/*
 * Supplies the network layer's OS header values by delegating each IOsHeader method to the
 * UcCreditDispatcherManager singleton. No method holds state or transforms the result; each
 * returns the manager's answer unchanged.
 */
package com.veldatia.credits;

import android.content.Context;

import com.platform.usercenter.credits.UcCreditDispatcherManager;
import com.platform.usercenter.mcnetwork.header.IOsHeader;

public final class CreditOsHeader implements IOsHeader {
    @Override
    public String getBusinessSystem(Context context) {
        return UcCreditDispatcherManager.getInstance().getBusinessSystem(context);
    }

    @Override
    public String getSettingRegion(Context context) {
        return UcCreditDispatcherManager.getInstance().getSettingRegion(context);
    }

    @Override
    public String getHostRegion(Context context) {
        // Unlike the other methods, the context argument is not passed on here.
        return UcCreditDispatcherManager.getInstance().getHostRegion();
    }

    @Override
    public boolean isExternalDevice(Context context) {
        return UcCreditDispatcherManager.getInstance().isExternalDevice(context);
    }

    @Override
    public String getDeviceType(Context context) {
        return UcCreditDispatcherManager.getInstance().getDeviceType(context);
    }

    @Override
    public boolean isExp(Context context) {
        return UcCreditDispatcherManager.getInstance().isExp(context);
    }
}
