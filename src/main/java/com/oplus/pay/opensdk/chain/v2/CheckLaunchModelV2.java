/*
 * Picks which app the payment flow is launched in, records that choice for statistics and passes
 * control on through the check chain. check sets launchModel from the default strategy, the
 * targetPackageName input or the SENSOR_ACTION meta-data. When no target package is given, it
 * reads a model cached in shared preferences. On pay-brand devices that path also posts a signed
 * request whose answer is applied as a percentage rollout and cached through saveLaunchModel, with
 * PAY saved on any failure. The preferences file and key are the state shared between those writes
 * and reads.
 */
package com.oplus.pay.opensdk.chain.v2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oplus.pay.opensdk.chain.CheckChain;
import com.oplus.pay.opensdk.chain.ICheck;
import com.oplus.pay.opensdk.env.UrlManager;
import com.oplus.pay.opensdk.eum.PayLaunchModelEnum;
import com.oplus.pay.opensdk.model.PayParameters;
import com.oplus.pay.opensdk.model.PreOrderParameters;
import com.oplus.pay.opensdk.model.request.LaunchModelRequest;
import com.oplus.pay.opensdk.model.response.LaunchModelResponse;
import com.oplus.pay.opensdk.model.response.SuccessResponse;
import com.oplus.pay.opensdk.statistic.di.NetworkProvider;
import com.oplus.pay.opensdk.statistic.helper.BrandHelper;
import com.oplus.pay.opensdk.statistic.helper.PayLogUtil;
import com.oplus.pay.opensdk.statistic.model.BizKeyType;
import com.oplus.pay.opensdk.statistic.model.BizResult;
import com.oplus.pay.opensdk.statistic.model.TransactionProcessStatusCodes;
import com.oplus.pay.opensdk.statistic.network.SignatureHelper;
import com.oplus.pay.opensdk.statistic.statistic.StatisticManager;
import com.oplus.pay.opensdk.utils.PaySdkUtil;
import com.oplus.pay.opensdk.utils.Resource;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CheckLaunchModelV2 implements ICheck {
    /**
     * Preferences file and key shared by getLaunchModel and saveLaunchModel; changing either makes
     * earlier cached values unreachable.
     */
    static final String SHARED_PREFS_NAME = "sp_pay_sdk_data";
    static final String LAUNCH_MODEL_KEY = "sp_sdk_launch_module";

    /**
     * requestLaunchModel invokes both methods on the main thread, never on the OkHttp worker
     * thread.
     */
    public interface ResultCallback {
        void onSuccess(LaunchModelResponse response);
        void onFailed(Exception e);
    }

    /**
     * A missing or empty stored value falls back to PAY on pay-brand devices and MSP elsewhere,
     * and that fallback is not written back.
     */
    private String getLaunchModel(Context mContext) {
        SharedPreferences sharedPfr = mContext.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        String model = sharedPfr.getString(LAUNCH_MODEL_KEY, "");
        if (TextUtils.isEmpty(model))
            if (BrandHelper.isPayBrand(mContext))
                model = PayLaunchModelEnum.PAY.model;
            else
                model = PayLaunchModelEnum.MSP.model;
        return model;
    }

    private String resolveLaunchModel(Context mContext, PreOrderParameters mPreOrderParameters) {
        String model;
        // enqueue is asynchronous and its callbacks are posted to the main thread, so this query
        // does not feed the value read just below; its outcome is cached for a later check.
        if (BrandHelper.isPayBrand(mContext)) {
            queryLaunchModel(mContext, mPreOrderParameters);
        }
        model = getLaunchModel(mContext);
        return model;
    }

    private void requestLaunchModel(Context mContext, String url, String reqSign, ResultCallback callback) {
        OkHttpClient mHttpClient = new NetworkProvider().createOkHttpClient(mContext,
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCBCb4pIVIxkxH+ECOYjAfB6bYdpqryP/govT6LXekJpqFZvoidvMg86JkWUdnf46d03VFZnDbB+R2awVPegRkooKMfu/psxuyTUNUy/NwTtZv6SoZajByaO0euzmT2Z8fO6Fzxha5VJon8+QxgNRcFzfCFwZ/P/ZByhop7MM9f5QIDAQAB",
                true);
        final Request request = new Request.Builder().
                Y(url).
                F(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqSign)).
                build();
        PayLogUtil.debug("mRequestUrl：" + url);
        // Each outcome, including a transport failure, is handed to callback through the main
        // executor of mContext.
        mHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                ContextCompat.getMainExecutor(mContext).execute(() -> {
                    callback.onFailed(e);
                });
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // The body is read here on the OkHttp thread because string() does blocking IO and
                // can be consumed only once.
                String responseStr;
                try {
                    // A null or unreadable body is reported through onFailed.
                    responseStr = Objects.requireNonNull(response.body()).string();
                } catch (Exception e) {
                    ContextCompat.getMainExecutor(mContext).execute(() -> callback.onFailed(e));
                    return;
                }
                ContextCompat.getMainExecutor(mContext).execute(() -> {
                        try {
                            // Malformed JSON or a missing error object throws here and is
                            // reported through onFailed. onSuccess also runs inside this try, so
                            // an exception thrown there ends up in onFailed too.
                            PayLogUtil.debug("responseStr：" + responseStr);
                            if (!TextUtils.isEmpty(responseStr)) {
                                Type type = new TypeToken<SuccessResponse<LaunchModelResponse>>() {
                                }.getType();
                                SuccessResponse<LaunchModelResponse> launchModelResponse = new Gson().fromJson(responseStr, type);
                                // A null success flag is treated like false; the failure message
                                // joins the error code and message with no separator.
                                if (null != launchModelResponse.success && launchModelResponse.success) {
                                    callback.onSuccess(launchModelResponse.data);
                                } else {
                                    callback.onFailed(new Exception(launchModelResponse.error.getCode() + launchModelResponse.error.getMessage()));
                                }
                            } else {
                                callback.onFailed(new Exception("Response is empty"));
                            }
                        } catch (Exception e) {
                            callback.onFailed(e);
                        }
                    }
                );
            }
        });
    }

    private void saveLaunchModel(Context mContext, String launchModel) {
        SharedPreferences sharedPfr = mContext.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following getLaunchModel already sees the new value.
        sharedPfr.edit().putString(LAUNCH_MODEL_KEY, launchModel).apply();
    }

    //配置策略：
    //在总数中随机取数 看是否小于百分比数量 是的话使用配置的launchModel 否则 Pay
    private void queryLaunchModel(Context mContext, PreOrderParameters mPreOrderParameters) {
        LaunchModelRequest launchModelRequest = new LaunchModelRequest();
        launchModelRequest.prePayToken = mPreOrderParameters.prePayToken;
        launchModelRequest.country = mPreOrderParameters.mCountryCode;
        // With an empty prePayToken the partner id is sent instead, which casts the parameters to
        // PayParameters and throws ClassCastException for any other subclass.
        if (TextUtils.isEmpty(launchModelRequest.prePayToken)) {
            launchModelRequest.partnerCode = ((PayParameters) mPreOrderParameters).mPartnerId;
        } else {
            launchModelRequest.partnerCode = "";
        }
        // The signature is computed before serialization so the sign field is part of the JSON
        // body.
        launchModelRequest.sign = SignatureHelper.sign(launchModelRequest);
        String requestPara = new Gson().toJson(launchModelRequest);
        String hostUrl = UrlManager.getUrl(mContext, "/api/pay-flow/v480/query-prepay-and-conf",
                mPreOrderParameters.mCountryCode,
                "");
        requestLaunchModel(mContext, hostUrl, requestPara, new ResultCallback() {
            @Override
            public void onSuccess(LaunchModelResponse launchModelResponse) {
                LaunchModelResponse.AppRouteConfigResDTO appRouteConfigResDTO = launchModelResponse.appRouteConfigResDTO;
                // A missing launch model or a zero installedTotal stores PAY; zero must be
                // excluded because nextInt needs a positive bound. A null appRouteConfigResDTO or
                // a negative total throws, which requestLaunchModel reports through onFailed, so
                // PAY is stored.
                if (!TextUtils.isEmpty(appRouteConfigResDTO.launchModel)
                        && 0 != appRouteConfigResDTO.installedTotal) {
                    // Example: numerator 1, denominator 4 and installedTotal 1000 give ratePercent
                    // 0.25 and maxRandomRate 250. randomRate is drawn from 0 to 999, so the
                    // configured model is saved for 0 to 249, about a quarter of the time, else
                    // PAY; the int cast truncates fractions.
                    double ratePercent = (double) appRouteConfigResDTO.numerator / appRouteConfigResDTO.denominator;
                    int maxRandomRate = (int) (appRouteConfigResDTO.installedTotal * ratePercent);
                    Random random = new Random();
                    int randomRate = random.nextInt(appRouteConfigResDTO.installedTotal);
                    PayLogUtil.debug("ratePercent:" + ratePercent);
                    PayLogUtil.debug("maxRandomRate:" + maxRandomRate);
                    PayLogUtil.debug("randomRate:" + randomRate);
                    //在总数中随机取一个数 看是否小于灰度百分比
                    if (randomRate < maxRandomRate) {
                        saveLaunchModel(mContext, appRouteConfigResDTO.launchModel);
                    } else {
                        saveLaunchModel(mContext, PayLaunchModelEnum.PAY.model);
                    }
                } else {
                    saveLaunchModel(mContext, PayLaunchModelEnum.PAY.model);
                }
            }

            @Override
            public void onFailed(Exception e) {
                // Any failure overwrites the cache with PAY, whether it comes from the network,
                // from parsing or from an exception in onSuccess.
                saveLaunchModel(mContext, PayLaunchModelEnum.PAY.model);
            }
        });
    }


    @Override
    public void check(Context context, PreOrderParameters mPreOrderParameters, Resource<Intent> result, CheckChain mCheckChain, CheckCallback mCallback) {
        PayLogUtil.debug("CheckLaunchModel");
        //检查默认策略
        if (mPreOrderParameters.defaultStrategy.equalsIgnoreCase(PayLaunchModelEnum.PAY.model)) {
            mPreOrderParameters.launchModel = PayLaunchModelEnum.PAY.model;
        } else {
            //非默认需要根据接口来判断
            if (TextUtils.isEmpty(PaySdkUtil.getInputParameter(mPreOrderParameters.inputParameters, "targetPackageName"))) {
                mPreOrderParameters.launchModel = resolveLaunchModel(context, mPreOrderParameters);
            }
            else {
               //判断是否为强制调起模块情况
                String sensorActiStr = PaySdkUtil.getMetaData(context, "SENSOR_ACTION");
                if(sensorActiStr.equalsIgnoreCase(PayLaunchModelEnum.MSP.model)) {
                    mPreOrderParameters.launchModel = PayLaunchModelEnum.MSP.model;
                }
            }
        }
        // The event is built after launchModel is settled, so it records the value later checks
        // will see; it is tagged WARN with the same status code whatever model was chosen.
        Map<String, String> mapResult = new ArrayMap<>();
        mapResult.put("launch_model", mPreOrderParameters.launchModel);
        mapResult.put("defaultStrategy", mPreOrderParameters.defaultStrategy);
        mapResult.put(BizKeyType.KEY_BIZ_RESULT.getValue(), BizResult.WARN.getValue());
        mapResult.put(BizKeyType.KEY_BIZ_CODE.getValue(),
                TransactionProcessStatusCodes.CODE_00_000_0003.getStatusCode());
        StatisticManager.INSTANCE.trackEvent(context, "event_id_pay_center_launch_model", mapResult);
        // Passes the updated parameters, result and callback on through the chain; this check
        // never calls mCallback itself.
        mCheckChain.check(context, mPreOrderParameters, result, mCheckChain, mCallback);
    }
}
