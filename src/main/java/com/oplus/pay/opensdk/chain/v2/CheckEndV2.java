/*
 * Ends the check chain by logging and handing the result it received straight to the callback; it
 * never calls the chain, so no further check runs after it.
 */
package com.oplus.pay.opensdk.chain.v2;

import android.content.Context;
import android.content.Intent;

import com.oplus.pay.opensdk.chain.CheckChain;
import com.oplus.pay.opensdk.chain.ICheck;
import com.oplus.pay.opensdk.model.PreOrderParameters;
import com.oplus.pay.opensdk.statistic.helper.PayLogUtil;
import com.oplus.pay.opensdk.utils.Resource;

public class CheckEndV2 implements ICheck {
    public CheckEndV2() {
    }

    @Override
    public void check(Context context, PreOrderParameters mPreOrderParameters, Resource<Intent> result, CheckChain mCheckChain, CheckCallback mCallback) {
        PayLogUtil.debug("CheckEnd");
        mCallback.onResult(result);
    }
}
