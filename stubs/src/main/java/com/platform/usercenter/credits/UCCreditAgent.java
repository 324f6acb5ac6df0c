// Stand-in for the UserCenter credits SDK (com.platform.usercenter, not served by any registry): UCCreditAgent.
package com.platform.usercenter.credits;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.usercenter.credits.data.response.CreditSignInBean;
import com.platform.usercenter.mcbasic.mvvm.Resource;

/**
 * Entry point of the credits SDK. No credits service is reachable here: the sign-in info always
 * answers with an error and the credits pages do not open.
 */
public final class UCCreditAgent {

    public static final int CODE_UNAVAILABLE = -1;

    private static volatile Builder config;

    private UCCreditAgent() {
    }

    /**
     * The sign-in state of the current user; this stand-in posts one error result.
     */
    public static LiveData<Resource<CreditSignInBean>> getSignInfo(Context context) {
        MutableLiveData<Resource<CreditSignInBean>> result = new MutableLiveData<>();
        result.postValue(Resource.error(CODE_UNAVAILABLE, "credits service unavailable"));
        return result;
    }

    public static void startCreditMarketActivity(Context context, Bundle extras) {
    }

    public static void startCreditHistoryActivity(Context context, Bundle extras) {
    }

    public static void startCreditInstructionsActivity(Context context, Bundle extras) {
    }

    public static void startCreditSignActivity(Context context, Bundle extras) {
    }

    public static final class Builder {
        private final Context context;
        private String appCode;
        private UcExternalInfoDispatcher externalInfoDispatcher;
        private UcAccountDispatcher accountDispatcher;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setAppCode(String appCode) {
            this.appCode = appCode;
            return this;
        }

        public Builder setExternalInfoDispatcher(UcExternalInfoDispatcher dispatcher) {
            this.externalInfoDispatcher = dispatcher;
            return this;
        }

        public Builder setAccountDispatcher(UcAccountDispatcher dispatcher) {
            this.accountDispatcher = dispatcher;
            return this;
        }

        /**
         * Keeps the settings; the SDK counts as initialised from then on.
         */
        public void build() {
            config = this;
        }
    }
}
