/*
 * Singleton wrapper around the user-center credits agent: it reads the user's sign-in credit
 * status and opens the agent's credit screens. getSignInfo turns a LiveData result into one
 * IntegralCallback call, copying the needed fields into a CreditCallbackEntity. The open methods
 * ignore a null context, call the empty prepare hook, then start the matching activity.
 */
package com.oppo.store.usercenter;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.heytap.store.base.core.util.NullObjectUtil;
import com.oppo.store.db.entity.bean.CreditCallbackEntity;
import com.platform.usercenter.credits.UCCreditAgent;
import com.platform.usercenter.credits.data.response.CreditSignInBean;
import com.platform.usercenter.mcbasic.mvvm.Resource;

public class UcCreditProxy {

    private static final String TAG = "UcCreditProxy";

    private static final String COUNTRY_CODE = "CN";

    private static final UcCreditProxy INSTANCE = new UcCreditProxy();

    private UcCreditProxy() {
    }

    public static UcCreditProxy getInstance() {
        return INSTANCE;
    }

    private Boolean creditEnabled = false;

    public interface IntegralCallback{
        void onSuccess(int code, CreditCallbackEntity data);

        void onFailed(int code, String msg);
    }

    /**
     * A null context returns at once without invoking the callback. observeForever must be called
     * on the main thread, as LiveData requires.
     */
    public void getSignInfo(Context context, IntegralCallback callback) {
        if (NullObjectUtil.isNull(context)) {
            return;
        }
        LiveData<Resource<CreditSignInBean>> liveData = UCCreditAgent.getSignInfo(context);
        Observer<Resource<CreditSignInBean>> observer = new Observer<Resource<CreditSignInBean>>() {
            @Override
            public void onChanged(Resource<CreditSignInBean> resource) {
                // The observer detaches on the first value it receives, so only that first
                // emission is handled and the forever observer does not outlive the request.
                liveData.removeObserver(this);
                if (Resource.isSuccessed(resource.status) && resource.data != null) {
                    CreditCallbackEntity entity = new CreditCallbackEntity();
                    entity.setTodayStatus(resource.data.isTodayStatus());
                    entity.setAmount(resource.data.getAmount());
                    entity.setExpiredAmount(resource.data.getExpiredAmount());
                    entity.setCountry(resource.data.getCountryZoneCode());
                    entity.setSignGiftTips(resource.data.getSignGiftTips());
                    callback.onSuccess(resource.code, entity);
                } else if (Resource.isError(resource.status) || Resource.isCanceled(resource.status)) {
                    callback.onFailed(resource.code, resource.message);
                }
            }
        };
        liveData.observeForever(observer);
    }

    /**
     * Empty hook that every open method calls before launching; anything placed here runs before
     * each credit screen starts.
     */
    public void prepare(Context context) {
    }

    public void openCreditHistory(Context context) {
        if (context == null) {
            return;
        }
        prepare(context);
        UCCreditAgent.startCreditHistoryActivity(context, null);
    }

    public void openCreditInstructions(Context context) {
        if (context == null) {
            return;
        }
        prepare(context);
        UCCreditAgent.startCreditInstructionsActivity(context, null);
    }

    public void openCreditMarket(Context context) {
        if (context == null) {
            return;
        }
        prepare(context);
        UCCreditAgent.startCreditMarketActivity(context, null);
    }

    /**
     * Like openCreditMarket, but passes the target address in a Bundle under the key "url"; the
     * other screens are started with a null Bundle.
     */
    public void openCreditMarketUrl(Context context, String url) {
        if (context == null) {
            return;
        }
        prepare(context);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        UCCreditAgent.startCreditMarketActivity(context, bundle);
    }


    public void openCreditSign(Context context) {
        if (context == null) {
            return;
        }
        prepare(context);
        UCCreditAgent.startCreditSignActivity(context, null);
    }

}
