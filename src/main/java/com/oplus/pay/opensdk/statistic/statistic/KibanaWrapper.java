/*
 * Adapts the IStatistic interface to the statistic library's upload manager. initStatistic must
 * run first. It stores the country code, registers a KibanaUploaderImpl, maps the upload URL under
 * a key made of area plus product code, and sets the manager's limits. addEvent2 derives a
 * statistic id from the stored country code and forwards the event with fixed product and category
 * strings. logEvent does nothing.
 */
package com.oplus.pay.opensdk.statistic.statistic;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.atlas.statistic.StatisticUploadManager;
import com.oplus.pay.opensdk.statistic.helper.PayLogUtil;

import java.util.Map;

public class KibanaWrapper implements IStatistic  {

    public static final String appId = "20151";
    public static final String productCode = "2015198";

    private String countryCode ="";
    @Override
    public void addEvent2(Context context, String pkgName, Map<String, String> params) {
        // Example: country "IN" gives "IN2015198", "DE" gives "SG2015198", and an empty or null
        // code gives "CN2015198", which matches the area+productCode key that initStatistic
        // registers the URL under.
        String statisticId="CN2015198";
        if (TextUtils.isEmpty(countryCode)){
            statisticId="CN2015198";
        }else{
            if (TextUtils.equals(countryCode,"CN")||TextUtils.equals(countryCode,"IN")){
                statisticId=countryCode+"2015198";
            }else{
                statisticId="SG2015198";
            }
        }

        StatisticUploadManager.getInstance()
                .addEvent(context, productCode, "PaySDK", "PaySDK", "SDK", pkgName,countryCode,statisticId, params);
    }

    @Override
    public void logEvent(Context context, String eventID, Map<String, String> map) {

    }

    @Override
    public void initStatistic(Context context, Map<String,String> configMap) {
        // configMap must not be null; a missing or empty url returns before countryCode is stored
        // or the uploader is registered.
        String kibanaUrl = configMap.get("url");
        if(TextUtils.isEmpty(kibanaUrl)) {
            PayLogUtil.log("kibana url is null");
            return;
        }
        String country_code = configMap.get("country_code");
        // May store null; the isEmpty check in addEvent2 treats that the same as an empty code.
        countryCode=country_code;
        // every country other than CN and IN uploads to the SG area
        String area="SG";
        // Null is mapped to "" so the string switch cannot throw; any code not listed keeps the SG
        // default.
        switch (country_code == null ? "" : country_code){
            case "IN":
                area="IN";
                break;
            case "SG":
                area="SG";
                break;
            case "CN":
                area="CN";
                break;
        }
        Log.e("jdoe","initStatistic==="+kibanaUrl);
        // The manager receives the application context, while the uploader gets the context as
        // passed in.
        StatisticUploadManager.getInstance().init(context.getApplicationContext(), appId, new KibanaUploaderImpl(context));
        StatisticUploadManager.getInstance().addUploadUrl( area+productCode, kibanaUrl);
        StatisticUploadManager.getInstance().setMaxNum(1);
        StatisticUploadManager.getInstance().setUploadSize(1);
        StatisticUploadManager.getInstance().showLog(false);


    }
}
