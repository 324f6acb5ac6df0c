/*
 * Base token handle for credits protocol calls whose secondary token comes from AccountHelper2,
 * using the application context.
 */
package com.veldatia.credits;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.mcbasic.mvvm.protocol.BaseProtocolTokenHandle;
import com.platform.usercenter.mctools.McBaseApp;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class CreditSecondaryTokenHandle<ResultType>
        extends BaseProtocolTokenHandle<ResultType> {

    /**
     * Marked final so subclasses cannot replace this token source.
     */
    @Override
    public final LiveData<String> getSecondaryToken() {
        AtomicBoolean regionSet = CreditInitHelper.regionSet;
        return AccountHelper2.getToken(McBaseApp.getContext());
    }
}
