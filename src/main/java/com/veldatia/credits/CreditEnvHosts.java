/*
 * Returns the host for the current credit environment by passing one of three encoded constants
 * through the provider's decrypt call, chosen by CreditConstant.getCreditEnv().
 */
package com.veldatia.credits;

import com.platform.usercenter.credits.sdk.CreditConstant;
import com.platform.usercenter.mcbasic.provider.McCommonXor8Provider;

/**
 * Picks the host for the current credit environment.
 */
public final class CreditEnvHosts {

    public static String getEnvHost() {
        int env = CreditConstant.getCreditEnv();
        if (env == 1) {
            return McCommonXor8Provider.getNormalStrByDecryptXOR8(
                    "`||x{2''|a|if%|m{|&\u007fifqgd&kge'");
        }
        // Environments 2 and 3 share the second constant, and any other value, including 0, falls
        // through to the third.
        if (env == 2 || env == 3) {
            return McCommonXor8Provider.getNormalStrByDecryptXOR8(
                    "`||x{2''|a|if%|m{|;&\u007fifqgd&kge'");
        }
        return McCommonXor8Provider.getNormalStrByDecryptXOR8("`||x{2''|a|if&`mq|ix&kge'");
    }
}
