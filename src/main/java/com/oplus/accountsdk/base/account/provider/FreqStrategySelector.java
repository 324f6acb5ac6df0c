/*
 * Picks a frequency-control strategy by delegating to the provider: SUCCESS goes to
 * createSuccessStrategy, FAIL goes to createFailStrategy, and any other type gives null. A null
 * type throws from the switch.
 */
package com.oplus.accountsdk.base.account.provider;

import android.content.Context;

import com.oplus.accountsdk.base.common.feq.FreqStrategyType;
import com.oplus.accountsdk.base.common.feq.IAcFreqControlStrategy;

import org.json.JSONObject;

/**
 * 选择具体的频控策略
 *
 */
public final class FreqStrategySelector {

    public static IAcFreqControlStrategy selectStrategy(IAcFreqProvider freqProvider, FreqStrategyType freqStrategyType, JSONObject freqConfig, Context applicationContext) {
        switch (freqStrategyType) {
            case SUCCESS:
                return freqProvider.createSuccessStrategy(freqConfig, applicationContext);
            case FAIL:
                return freqProvider.createFailStrategy(freqConfig, applicationContext);
            default:
                return null;
        }
    }

}
