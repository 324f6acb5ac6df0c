/*
 * Starts a payment as one link of a check chain: it sets up trade tracing, reports the start-pay
 * statistics, launches payment through PaySdkHelper, marks the result when the EU flag is set, and
 * then hands control to the chain. The order matters: traceTrade runs first so the trace id is
 * handed to PayParamUtil with the parameters before anything is reported or launched. The EU check
 * runs after launch, so it never stops the launch. It only changes the status that the rest of the
 * chain sees.
 */
package com.oplus.pay.opensdk.chain.v2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.oplus.pay.opensdk.PaySdkHelper;
import com.oplus.pay.opensdk.chain.CheckChain;
import com.oplus.pay.opensdk.chain.ICheck;
import com.oplus.pay.opensdk.eum.PaySdkEnum;
import com.oplus.pay.opensdk.model.PayParameters;
import com.oplus.pay.opensdk.model.PreOrderParameters;
import com.oplus.pay.opensdk.statistic.PaySdkStatistic;
import com.oplus.pay.opensdk.statistic.PaySdkStatisticHelper;
import com.oplus.pay.opensdk.statistic.helper.PayLogUtil;
import com.oplus.pay.opensdk.statistic.model.BizNode;
import com.oplus.pay.opensdk.statistic.model.BizResult;
import com.oplus.pay.opensdk.statistic.model.TransactionProcessStatusCodes;
import com.oplus.pay.opensdk.statistic.trace.TradeTraceHelper;
import com.oplus.pay.opensdk.utils.ConvertUtil;
import com.oplus.pay.opensdk.utils.PayParamUtil;
import com.oplus.pay.opensdk.utils.PaySdkUtil;
import com.oplus.pay.opensdk.utils.Resource;

/**
 * 检查，开启支付
 * V2版本
 */
public class CheckStartV2 implements ICheck {


    /**
     * 上报开启支付的状态 统计
     */
    private void reportStartPay(Context context, PreOrderParameters payParameters) {
        // The statistic call needs PayParameters, so a plain PreOrderParameters is converted
        // first; the biz node is then reported as a START_PAY success.
        PayParameters params = ConvertUtil.toPayParameters(payParameters);
        PaySdkStatistic.onStartPay(context, params);
        PaySdkStatisticHelper.reportBizNode(payParameters.inputParameters, BizNode.START_PAY.getValue(), TransactionProcessStatusCodes.CODE_00_000_0000.getStatusCode(), BizResult.SUCCESS.getValue());
    }

    private void traceTrade(PreOrderParameters payParameters) {
        // The pre-order path is chosen only when both the preOrderAction input parameter and
        // prePayToken are non-empty; either one missing falls to the partner-order path when
        // possible.
        String preAction = PaySdkUtil.getStringParam(payParameters.inputParameters, "preOrderAction");
        String prePayToken = payParameters.prePayToken;

        boolean needPreOrder = !TextUtils.isEmpty(preAction) && !TextUtils.isEmpty(prePayToken);
        String expandInfo = PayParamUtil.parseExpandInfo(payParameters.expandInfo);

        // 1.1 根据是否接入了预下单接口来设置不同的参数
        if (!needPreOrder && payParameters instanceof PayParameters) {
            PayParameters payParams = (PayParameters) payParameters;
            TradeTraceHelper traceHelper = TradeTraceHelper.INSTANCE;
            // The same partner order and token pair passed here is used at once to look the trace
            // id back up.
            traceHelper.initTrace(false, payParams.mPartnerOrder, payParams.prePayToken, expandInfo);
            String traceId = traceHelper.getTraceId(payParams.mPartnerOrder, payParams.prePayToken);
            PayParamUtil.putTraceId(traceId, payParameters);
            traceHelper.updateTraceInfo(traceId, PayParamUtil.parseTraceInfo(payParameters.expandInfo));
        } else {
            TradeTraceHelper traceHelper = TradeTraceHelper.INSTANCE;
            // needPreOrder is passed through here, so this branch also covers the case of a plain
            // PreOrderParameters that has no pre-order data.
            traceHelper.initTrace(needPreOrder, null, payParameters.prePayToken, expandInfo);
            String traceId = traceHelper.getTraceId(null, payParameters.prePayToken);
            PayParamUtil.putTraceId(traceId, payParameters);
            traceHelper.updateTraceInfo(traceId, PayParamUtil.parseTraceInfo(payParameters.expandInfo));
        }
    }

    private void launchPay(Context context, PreOrderParameters payParameters) {
        // A PayParameters is passed as is; any other PreOrderParameters is converted before
        // PaySdkHelper starts the payment.
        if (payParameters instanceof PayParameters) {
            PayParameters params = (PayParameters) payParameters;
            PaySdkHelper.INSTANCE.startPay(context, params);
        } else {
            PaySdkHelper.INSTANCE.startPay(context, ConvertUtil.toPayParameters(payParameters));
        }
    }

    @Override
    public void check(Context context, PreOrderParameters payParameters,
                  Resource<Intent> result, CheckChain chain,
                  CheckCallback interactiveCallback) {
        PayLogUtil.debug("CheckStart");
        // 1.0 初始化链路数据
        traceTrade(payParameters);
        // 1.1 上报开启支付
        reportStartPay(context, payParameters);
        // 1.2 启动支付
        launchPay(context, payParameters);
        // 1.3 判断欧盟
        if (PaySdkUtil.getBooleanParam(payParameters.inputParameters, "isEU")) {
            PaySdkStatisticHelper.reportBizNodeError(payParameters.inputParameters, BizNode.START_PAY.getValue(),
                    TransactionProcessStatusCodes.CODE_00_000_0001.getStatusCode(),
                    BizResult.ERROR.getValue(), PaySdkEnum.CheckEU.getCode() + PaySdkEnum.CheckEU.getMsg(),
                    TransactionProcessStatusCodes.CODE_00_000_0001.getDesc(), "", "");
            result.updateStatus(PaySdkEnum.CheckEU);
        }
        // The chain always continues, EU or not, and the same chain object is passed as both
        // receiver and argument.
        chain.check(context, payParameters, result, chain, interactiveCallback);
    }
}
