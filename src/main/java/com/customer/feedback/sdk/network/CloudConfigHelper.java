/*
 * Resolves a primary and a fallback feedback URL and hands the pair to a UrlCallback. In the DEV
 * and TEST environments the pair comes straight from FeedbackReleaseStub and the callback runs
 * before fetchUrls returns. Otherwise FeedbackHelper.mAreaCode is mapped to a cloud region, a
 * CloudConfigCtrl is built for CloudConfigService, and its config is subscribed to; the callback
 * receives either the fetched pair or, on failure, the literal string "null" twice. The
 * subscription is kept in disposable so that dispose can cancel it, and each cloud fetch replaces
 * the stored controller and subscription.
 */
package com.customer.feedback.sdk.network;

import android.content.Context;

import com.customer.feedback.sdk.FeedbackHelper;
import com.customer.feedback.sdk.FeedbackReleaseStub;
import com.customer.feedback.sdk.util.LogUtil;
import com.oplus.common.LogLevel;
import com.oplus.nearx.cloudconfig.CloudConfigCtrl;
import com.oplus.nearx.cloudconfig.anotation.Config;
import com.oplus.nearx.cloudconfig.anotation.FieldIndex;
import com.oplus.nearx.cloudconfig.api.AreaCode;
import com.oplus.nearx.cloudconfig.device.ApkBuildInfo;
import com.oplus.nearx.cloudconfig.observable.Disposable;
import com.oplus.nearx.cloudconfig.observable.Observable;
import com.oplus.nearx.cloudconfig.observable.Scheduler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class CloudConfigHelper {

    private Context mContext;
    /**
     * When true, the build info sends customAreaCode as the region instead of mAreaCode's string;
     * nothing in this class sets it, so it stays false.
     */
    private static boolean useCustomAreaCode = false;
    private static String pkgChannel = "1";
    private static String customAreaCode;
    private CloudConfigCtrl cloudConfigCtrl;
    /**
     * Subscription from the last cloud fetch; it stays null on the DEV and TEST paths, so dispose
     * does nothing then.
     */
    private Disposable disposable;
    /**
     * Keeps its previous value (null at first) when mAreaCode matches none of the switch cases in
     * fetchUrls.
     */
    private AreaCode areaCode;

    /**
     * May be invoked on the caller's thread (DEV/TEST) or later from the cloud subscription's
     * handlers.
     */
    public interface UrlCallback {
        void setUrlContent(String primaryUrl, String fallbackUrl);
    }

    public CloudConfigHelper(Context context) {
        this.mContext = context;
    }


    public void dispose() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Passed to the builder and instantiated through create in fetchUrls; fetchUrlConfig emits
     * CloudUrlResult values.
     */
    @Config(configCode = "swithUrl", type = 1)
    interface CloudConfigService {
        Observable<CloudUrlResult> fetchUrlConfig();
    }

    /**
     * FieldIndex 1 and 2 tie the config's fields to primaryUrl and fallbackUrl.
     */
    public static class CloudUrlResult {

        @FieldIndex(index = 1)
        public String primaryUrl;

        @FieldIndex(index = 2)
        public String fallbackUrl;
    }

    public void fetchUrls(final UrlCallback callback) {
        // mAreaCode is dereferenced here, so it must be set before this call or a
        // NullPointerException follows.
        LogUtil.d("CloudCtrl", "ctCode=" + FeedbackHelper.mAreaCode.toString());
        LogUtil.d("CloudCtrl", "mPkgChannel=" + pkgChannel);
        LogUtil.d("CloudCtrl", "ENV=" + FeedbackReleaseStub.getEnv().toString());

        // DEV and TEST environments use fixed URLs instead of the cloud config
        if (FeedbackReleaseStub.getEnv() == FeedbackHelper.ENV.DEV) {
            if (callback != null) {
                callback.setUrlContent(FeedbackReleaseStub.getTestUrl(), FeedbackReleaseStub.getCVersion());
            }
            return;
        }

        // For any area other than CN and SG, url and api stay empty, so the callback receives two
        // empty strings.
        if (FeedbackReleaseStub.getEnv() == FeedbackHelper.ENV.TEST) {
            String url = "";
            String api = "";

            switch (FeedbackHelper.mAreaCode) {
                case CN: {
                    url = FeedbackReleaseStub.getChannel();
                    api = FeedbackReleaseStub.getAppKey();
                    break;
                }
                case SG: {
                    url = FeedbackReleaseStub.getUserId();
                    api = FeedbackReleaseStub.getSdkVersion();
                    break;
                }
            }

            if (callback != null) {
                callback.setUrlContent(url, api);
            }

            return;
        }


        // VN and SG share the SEA region; any other code leaves areaCode as it was.
        switch (FeedbackHelper.mAreaCode) {
            case CN: {
                areaCode = AreaCode.CN;
                break;
            }
            case VN:
            case SG: {
                areaCode = AreaCode.SEA;
                break;
            }
            case IN: {
                areaCode = AreaCode.SA;
                break;
            }
            case FR: {
                areaCode = AreaCode.EU;
                break;
            }
        }

        CloudConfigCtrl.Builder builder = new CloudConfigCtrl.Builder()
                .v("YOUR_PRODUCT_ID")
                .c(areaCode)
                .w(new ApkBuildInfo(pkgChannel, FeedbackHelper.getAppVersion(),
                        useCustomAreaCode ? customAreaCode :
                                FeedbackHelper.mAreaCode.toString()))
                .j(CloudConfigService.class);

        // Verbose cloud-config logging is switched on only in debug mode.
        if (LogUtil.isDebugMode) {
            builder.s(LogLevel.LEVEL_VERBOSE);
        }
        // The application context is used rather than mContext itself.
        cloudConfigCtrl = builder.e(mContext.getApplicationContext());
        // The success handler delivers the fetched URLs; the failure handler delivers "null" for
        // both, so callers must treat that string as "no URL".
        disposable = cloudConfigCtrl
                .create(CloudConfigService.class)
                .fetchUrlConfig()
                .o(Scheduler.g())
                .l(
                        (Function1<CloudUrlResult, Unit>) cloudUrlResult -> {
                            LogUtil.d("CloudCtrl", cloudUrlResult.primaryUrl);
                            if (callback != null) {
                                callback.setUrlContent(cloudUrlResult.primaryUrl, cloudUrlResult.fallbackUrl);
                            }
                            // Returning null satisfies Function1's Unit return type.
                            return null;
                        }, (Function1<Throwable, Unit>) throwable -> {
                            LogUtil.e("CloudCtrl", "cloudctrl has no return:" + throwable);
                            if (callback != null) {
                                callback.setUrlContent("null","null");
                            }
                            return null;
                        });
    }

}
