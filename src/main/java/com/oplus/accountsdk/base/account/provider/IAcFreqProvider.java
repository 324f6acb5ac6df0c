package com.oplus.accountsdk.base.account.provider;

import android.content.Context;

import com.oplus.accountsdk.base.common.feq.AcFailControlStrategy;
import com.oplus.accountsdk.base.common.feq.AcSuccessControlStrategy;
import com.oplus.accountsdk.base.common.feq.FreqStrategyType;
import com.oplus.accountsdk.base.common.feq.IAcFreqControlStrategy;

import org.json.JSONObject;

/**
 * 频控配置数据提供者
 *
 */
public interface IAcFreqProvider {
    /**
     * 加载频控配置配置数据
     * @param context context
     * @param methodName 方法名
     * @return json配置数据
     */
    JSONObject loadFreqConfig(Context context, String methodName);

    /**
     * 成功相关的频控策略
     *
     * @param freqConfig freqConfig
     * @param context context
     * @return AcSuccessControlStrategy
     */
    AcSuccessControlStrategy createSuccessStrategy(JSONObject freqConfig, Context context);

    /**
     * 失败相关的频控策略
     *
     * @param freqConfig freqConfig
     * @param context context
     * @return AcFailControlStrategy
     */
    AcFailControlStrategy createFailStrategy(JSONObject freqConfig, Context context);

    /**
     * 按策略类型创建频控策略
     *
     * @param freqStrategyType freqStrategyType
     * @param freqConfig freqConfig
     * @param context context
     * @return IAcFreqControlStrategy
     */
    IAcFreqControlStrategy createStrategy(FreqStrategyType freqStrategyType, JSONObject freqConfig, Context context);

}
