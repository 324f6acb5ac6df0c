/*
 * Builds the register and unregister payloads in two steps. First it fills a param object from
 * device information, the stored platform code and the caller's registration id. Then it flattens
 * that object into a form map keyed by server field names and appends a signature computed over
 * all the other entries. The register payload also carries the Android, OS and ROM versions; the
 * unregister payload does not.
 */
package com.heytap.ups.model.params;

import android.content.Context;

import com.heytap.ups.cipher.HeyTapUPSSignUtil;
import com.heytap.ups.storage.HeyTapUPSPreferenceManager;
import com.heytap.ups.utils.HeyTapUPSDebugLogUtils;
import com.heytap.ups.utils.HeyTapUPSDeviceUtils;

import java.util.HashMap;

public class HeyTapUPSParamsUtils {

    private static final String TAG = HeyTapUPSParamsUtils.class.getSimpleName();

    public static HeyTapUPSRegisterParam buildRegisterParam(Context context, String registerId,
                                                            String packageName, boolean checkAppPackage) {
        HeyTapUPSRegisterParam registerParam = new HeyTapUPSRegisterParam();

        registerParam.setAppKey(HeyTapUPSDeviceUtils.getAppKey(context));
        registerParam.setSignMethod("MD5");
        // The timestamp is epoch milliseconds written as a decimal string. It is taken fresh on
        // each build, so two builds give different signatures.
        registerParam.setTimestamp(System.currentTimeMillis() + "");
        registerParam.setOrgRegistrationId(registerId);

        // Read once and reused for brand, OS version and ROM version, so all three describe the
        // same platform.
        String platformCode = HeyTapUPSPreferenceManager.getInstance().getPlatformCode();
        registerParam.setBrand(platformCode);
        registerParam.setModel(HeyTapUPSDeviceUtils.getDeviceModel());
        registerParam.setRegionCode(HeyTapUPSDeviceUtils.getRegion(context, packageName, checkAppPackage));
        registerParam.setAndroidVersion(HeyTapUPSDeviceUtils.getSdkVersion() + "");
        registerParam.setOsVersion(HeyTapUPSDeviceUtils.getOsVersion(platformCode));
        registerParam.setRomVersion(HeyTapUPSDeviceUtils.getOsDisplayId(platformCode));


        return registerParam;
    }

    public static HeyTapUPSUnRegisterParam buildUnRegisterParam(Context context, String registerId,
                                                                String packageName, boolean checkAppPackage) {
        // Carries only the common fields plus brand, model, region and registration id; no version
        // fields are set.
        HeyTapUPSUnRegisterParam unregisterParam = new HeyTapUPSUnRegisterParam();

        unregisterParam.setAppKey(HeyTapUPSDeviceUtils.getAppKey(context));
        unregisterParam.setSignMethod("MD5");
        unregisterParam.setTimestamp(System.currentTimeMillis() + "");
        unregisterParam.setOrgRegistrationId(registerId);

        unregisterParam.setBrand(HeyTapUPSPreferenceManager.getInstance().getPlatformCode());
        unregisterParam.setModel(HeyTapUPSDeviceUtils.getDeviceModel());
        unregisterParam.setRegionCode(HeyTapUPSDeviceUtils.getRegion(context, packageName, checkAppPackage));

        return unregisterParam;
    }

    private static final String getDeviceInfo(Context context, String key) {
        return HeyTapUPSDeviceUtils.getMetaDataString(context, key);
    }

    public static HashMap<String, String> registerParamsToMap(HeyTapUPSRegisterParam registerParam, String secretKey) {
        HeyTapUPSDebugLogUtils.debugWithTag(TAG, "registerParamsToMap()");
        // A null param yields a null map. HeyTapUPSOkHttpEngin.postForm answers a null map with
        // "Error params".
        if (registerParam == null) {
            return null;
        }
        HashMap<String, String> map = new HashMap<>();

        // HashMap accepts null values, so any field the device lookups left null still has its key
        // here when the signature is computed.
        map.put("app_key", registerParam.getAppKey());
        map.put("sign_method", registerParam.getSignMethod());
        map.put("api_version", registerParam.getApiVersion());
        map.put("timestamp", registerParam.getTimestamp());

        map.put("brand", registerParam.getBrand());
        map.put("model", registerParam.getModel());
        map.put("android_version", registerParam.getAndroidVersion());
        map.put("os_version", registerParam.getOsVersion());
        map.put("rom_version", registerParam.getRomVersion());
        map.put("region_code", registerParam.getRegionCode());
        map.put("org_registrationId", registerParam.getOrgRegistrationId());

        // The signature is computed before "sign" is inserted, so it covers every other entry but
        // not itself. Adding a field after this line would leave it unsigned.
        String sign = HeyTapUPSSignUtil.getSign(map, secretKey);
        map.put("sign", sign);

        HeyTapUPSDebugLogUtils.debugWithTag(TAG, "registerParamsToMap() sign :" + sign);

        return map;
    }

    public static HashMap<String, String> unRegisterParamsToMap(HeyTapUPSUnRegisterParam unRegisterParam, String secretKey) {
        if (unRegisterParam == null) {
            return null;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("app_key", unRegisterParam.getAppKey());
        map.put("sign_method", unRegisterParam.getSignMethod());
        map.put("api_version", unRegisterParam.getApiVersion());
        map.put("timestamp", unRegisterParam.getTimestamp());

        map.put("brand", unRegisterParam.getBrand());
        map.put("model", unRegisterParam.getModel());
        map.put("region_code", unRegisterParam.getRegionCode());
        map.put("org_registrationId", unRegisterParam.getOrgRegistrationId());

        // Same rule as the register map: sign over the finished field set, then add "sign" last.
        String sign = HeyTapUPSSignUtil.getSign(map, secretKey);
        map.put("sign", sign);

        return map;
    }
}
