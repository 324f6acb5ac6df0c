/*
 * Fetches a URL and a description from a remote configuration module and hands them to a listener.
 * fetchUrls builds a CloudConfigCtrl for the fixed app id and the current FeedbackHelper country
 * code, creates the UrlService proxy and subscribes to its UrlEntity stream. Each emitted entity
 * reaches onUrlReceived. The subscription is kept so that dispose can cancel it, which has effect
 * only after fetchUrls has run.
 */
package com.customer.feedback.sdk.net;

import android.content.Context;

import com.customer.feedback.sdk.FeedbackHelper;
import com.customer.feedback.sdk.util.LogUtil;
import com.heytap.baselib.cloudctrl.CloudConfigCtrl;
import com.heytap.baselib.cloudctrl.anotation.FieldIndex;
import com.heytap.baselib.cloudctrl.anotation.Module;
import com.heytap.baselib.cloudctrl.device.ApkBuildInfo;
import com.heytap.baselib.cloudctrl.observable.Observable;
import com.heytap.baselib.cloudctrl.observable.Scheduler;
import com.heytap.common.LogLevel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class CloudCtrl {

    private static final String TAG = "CloudCtrl";
    private static final int appId = 49448;
    //module Id
    private static final long moduleId = 151998664095834112L;

    private CloudConfigCtrl configCtrl;
    private Context context;
    /**
     * Holds only the latest subscription; a second fetchUrls replaces it, so dispose then cancels
     * only that one.
     */
    private Observable subscription;

    public CloudCtrl(Context context) {
        this.context = context;
    }

    /**
     * Receives the entity's url, and its desc field passed on as traceId.
     */
    public interface CloudCtrlListener {
        void onUrlReceived(String url, String traceId);
    }

    public void dispose() {
        if(subscription != null) {
            subscription.dispose();
        }
    }

    public void fetchUrls(CloudCtrlListener listener) {

        String c = FeedbackHelper.countryCode;
        String t = FeedbackHelper.appCode;
        configCtrl = new CloudConfigCtrl.Builder()
                .m(LogLevel.LEVEL_DEBUG)
                .n(appId)
                .o(new ApkBuildInfo("1", "1", c))
                .i(new Class[]{
                        UrlService.class
                }, null).d(this.context.getApplicationContext());

        LogUtil.debug(TAG, "countryCode=" + c);
        subscription = configCtrl.create(UrlService.class).getUrls().g(Scheduler.g.c()).f(
                new Function1<UrlEntity, Unit>() {
                    @Override
                    public Unit invoke(UrlEntity params) {

                        LogUtil.debug(TAG, params.url);
                        // With no listener the entity is only logged.
                        if (listener != null) {
                            listener.onUrlReceived(params.url, params.desc);
                            LogUtil.debug(TAG, " url=" + params.url + "  " + params.desc);
                        }
                        return null;
                    }
                });

    }


    /**
     * moduleId selects the remote configuration module that UrlService reads; getUrls emits its
     * entries as UrlEntity.
     */
    @Module(moduleId = moduleId)
    interface UrlService {
        Observable<UrlEntity> getUrls();
    }

    public static class UrlEntity {
        /**
         * FieldIndex binds url to field 1 and desc to field 2 of each configuration entry.
         */
        @FieldIndex(index = 1)
        public String url;

        @FieldIndex(index = 2)
        public String desc;
    }
}
