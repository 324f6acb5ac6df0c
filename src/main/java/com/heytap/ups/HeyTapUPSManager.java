/*
 * Routes push-service setup, registration, unregistration and push switching to one vendor push
 * SDK, chosen from the device brand and a region code. init must run first: it stores the context
 * and region, builds the shared result callback, loads preferences and resolves and caches the
 * platform code. It then checks the meta-data allow flags before starting the vendor SDK, and
 * register and unRegister return silently while `initialized` is false. Each operation recomputes
 * the region code and takes the domestic branch when it equals "CN" in any case; otherwise
 * Oplus-family brands use O-push and all others use FCM.
 */
package com.heytap.ups;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessaging;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.ups.callback.HeyTapUPSRegisterCallBack;
import com.heytap.ups.callback.HeyTapUPSResultCallbackImpl;
import com.heytap.ups.callback.HeyTapUPSUnRegisterCallback;
import com.heytap.ups.http.HeyTapUPSHttpUrlHelper;
import com.heytap.ups.model.HeyTapUPSConstants;
import com.heytap.ups.model.OplusConstants;
import com.heytap.ups.platforms.upsfcm.HeyTapUPSFcmPushManager;
import com.heytap.ups.platforms.upshw.HeyTapUPSHwPushManager;
import com.heytap.ups.platforms.upsop.HeyTapUPSOPushManager;
import com.heytap.ups.platforms.upsvv.HeyTapUPSVPushManager;
import com.heytap.ups.platforms.upsxm.HeyTapUPSMiPushManager;
import com.heytap.ups.storage.HeyTapUPSPreferenceManager;
import com.heytap.ups.utils.HeyTapUPSDebugLogUtils;
import com.heytap.ups.utils.HeyTapUPSDeviceUtils;
import com.heytap.ups.utils.HeyTapUPSEncryptUtils;
import com.heytap.ups.utils.OplusUtils;
import com.heytap.ups.utils.RegionUtils;
import com.vivo.push.PushClient;

/**
 * 统一推送管理类
 */
public class HeyTapUPSManager {

	private static final String TAG = "HeyTapUPSManager";
	/**
	 * Set only from initPlatform's result inside initInternal; register, unRegister and the switch
	 * logic return early while it is false.
	 */
	private boolean initialized = false;
	private Context context = null;
	private HeyTapUPSResultCallbackImpl callback;
	/**
	 * Filled by resolvePlatform during init; checkBrandAllowed, the switch methods and the
	 * unregister branches read this field, while registerInternal rereads the stored preference
	 * instead.
	 */
	private String platform;
	/**
	 * Read through getRegion, which returns it upper-cased or "" when null or empty.
	 */
	private String region;   // 国家码

	/**
	 * The instance is created when getInstance first touches this holder class, and the JVM runs
	 * that class initialization once, even under concurrent calls.
	 */
	private static class SingletonHolder{
		private static HeyTapUPSManager INSTANCE = new HeyTapUPSManager();
	}

	public static HeyTapUPSManager getInstance(){
		return SingletonHolder.INSTANCE;
	}

	/**
	 * The order matters: context must be set before RegionUtils and checkBrandAllowed use
	 * this.context, and platform must be resolved before checkBrandAllowed reads the field.
	 */
	private void initInternal(Application application,String region) throws Throwable {
		this.context = application.getApplicationContext();
		this.region = region;
		HeytapPushManager.init(this.context, true);

		// The shared callback is given whether O-push is supported and the upper-cased region; all
		// vendor managers below report through it.
		callback = new HeyTapUPSResultCallbackImpl(context,HeyTapUPSOPushManager.getInstance().
				isSupportPush(context),this.getRegion());
		initPreferences(context);
		platform = resolvePlatform(context);

		if (checkBrandAllowed(application)) {
			initialized = initPlatform(context, platform,application);
			HeyTapUPSDebugLogUtils.debugWithTag(TAG, "init app :" + context.getPackageName());
		} else {
			HeyTapUPSDebugLogUtils.debugWithTag(TAG, "brand is ban");
		}
	}

	private void initOplusUtils(){
		OplusUtils.initConstants();
	}

	private void initPreferences(Context context){
		HeyTapUPSPreferenceManager.getInstance().init(context);
	}

	/**
	 * An empty platform or region code returns false, which leaves `initialized` false, so every
	 * later operation becomes a no-op.
	 */
	private boolean initPlatform(Context context,String curPlat,Application application) throws Throwable {
		if(TextUtils.isEmpty(curPlat)){
			return false;
		}
		String regionCode = RegionUtils.getRegionCode(this.context,this.getRegion(),HeyTapUPSOPushManager.getInstance().
				isSupportPush(this.context));
		if(TextUtils.isEmpty(regionCode)){
			return false;
		}
		if(regionCode.equalsIgnoreCase("CN")){
			return initPlatformCn(context,curPlat,application);
		}else{
			return initPlatformOverseas(context,curPlat);
		}
	}

	/**
	 * Oplus-family brands succeed only if O-push is supported and just attach the callback; any
	 * other brand initializes FCM and always reports success.
	 */
	private boolean initPlatformOverseas(Context context,String curPlat) throws Throwable {
		String tag = TAG;
		HeyTapUPSDebugLogUtils.debugWithTag(tag, "initPlatformOversea platForm : " + curPlat);
		boolean isInit = false;
		if(OplusConstants.PLATFORM_OPPO.equals(curPlat) || OplusConstants.PLATFORM_ONEPLUS.equals(curPlat) || OplusConstants.PLATFORM_REALME.equals(curPlat)){
			if(!HeyTapUPSOPushManager.getInstance().isSupportPush(context)){
				isInit = false;
				HeyTapUPSDebugLogUtils.debugWithTag(tag, "initPlatformOversea isSupportOpush : false");
			}else{
				isInit = true;
				HeyTapUPSOPushManager.getInstance().setCallbackImpl(callback);
			}
		}else{
			isInit = true;
			HeyTapUPSFcmPushManager.getInstance().init(context, callback);
		}
		HeyTapUPSDebugLogUtils.debugWithTag(tag, "initPlatformOversea result : " + isInit);
		return isInit;
	}


	/**
	 * A brand matching none of the constants still returns true without starting any SDK;
	 * registerCn then reports it as unsupported through the caller's callback.
	 */
	private boolean initPlatformCn(Context context,String curPlat,Application application) throws Throwable {
		boolean isInit = false;
		if(OplusConstants.PLATFORM_OPPO.equals(curPlat) || OplusConstants.PLATFORM_ONEPLUS.equals(curPlat) || OplusConstants.PLATFORM_REALME.equals(curPlat)){
			if(HeyTapUPSOPushManager.getInstance().isSupportPush(context)){
				isInit = true;
				HeyTapUPSOPushManager.getInstance().setCallbackImpl(callback);
			}
		}else if(OplusConstants.PLATFORM_VIVO.equals(curPlat)){
			// For vivo, init5 runs only when isPushSupported is true; otherwise the result stays
			// false.
			if(HeyTapUPSVPushManager.getInstance().isPushSupported(context)){
				HeyTapUPSDebugLogUtils.debugWithTag(TAG, "support push in vivo");
				isInit = true;
				HeyTapUPSVPushManager.getInstance().init5(context, callback);
			}else{
				HeyTapUPSDebugLogUtils.debugWithTag(TAG, "not support push in vivo");
			}
		}else if(OplusConstants.PLATFORM_HUAWEI.equals(curPlat)){
			isInit = true;
			HeyTapUPSHwPushManager.getInstance().init(application, callback);
		}else if(OplusConstants.PLATFORM_XIAOMI.equals(curPlat)){
			isInit = true;
			HeyTapUPSMiPushManager.getInstance().init(this.context, callback);
		}else{
			isInit = true;
		}
		return isInit;
	}

	//获取当前手机厂商的唯一标识
	private String getManufacturer(){
		// Lowercased so that resolvePlatform stores a case-normalized brand string.
		return Build.MANUFACTURER.toLowerCase();
	}

	//获取当前上报服务器的地址
	private String getRequestUrl(){
		return HeyTapUPSHttpUrlHelper.getHost(context,this.getRegion(),HeyTapUPSOPushManager.getInstance().isSupportPush(context));
	}

	//判断当前sdk是否有开启权限
	private boolean isSdkEnabled(){
		return HeyTapUPSConstants.toggleTestModel();
	}


	/**
	 * The result starts as true, so in CN the Oplus family and unmatched brands are allowed
	 * without any flag. Vivo, Huawei and Xiaomi need their IS_ALLOW_* meta-data flag, and
	 * Bundle.getBoolean returns false for an absent key. Overseas, the Oplus family is always
	 * allowed and every other brand needs IS_ALLOW_FCM. An empty region code returns false.
	 */
	private boolean checkBrandAllowed(Context context) {
		boolean result = true;
		Bundle bundles = HeyTapUPSDeviceUtils.getAppMetaData(context);

		String regionCode = RegionUtils.getRegionCode(this.context,this.getRegion(),HeyTapUPSOPushManager.getInstance().isSupportPush(this.context));
		if(TextUtils.isEmpty(regionCode)){
			return false;
		}
		HeyTapUPSDebugLogUtils.debugWithTag(TAG,"regionCode:"+regionCode);
		if(regionCode.equalsIgnoreCase("CN")){
			if(OplusConstants.PLATFORM_VIVO.equals(platform)){
				result = bundles.getBoolean("IS_ALLOW_VV");
			}else if(OplusConstants.PLATFORM_HUAWEI.equals(platform)){
				result = bundles.getBoolean("IS_ALLOW_HW");
			}else if(OplusConstants.PLATFORM_XIAOMI.equals(platform)){
				result = bundles.getBoolean("IS_ALLOW_XM");
			}
		}else{
			if(OplusConstants.PLATFORM_OPPO.equals(platform) || OplusConstants.PLATFORM_ONEPLUS.equals(platform) ||
					OplusConstants.PLATFORM_REALME.equals(platform)){
				result = true;
			}else{
				result = bundles.getBoolean("IS_ALLOW_FCM");
			}
		}
		return result;
	}

	/**
	 * A cached non-empty platform code wins. Otherwise the manufacturer is used; if it is empty or
	 * the unknown-brand marker, O-push support and then vivo PushClient support are probed. The
	 * result is stored even when still unresolved, and an empty value triggers detection again on
	 * the next init.
	 */
	private String resolvePlatform(Context context) {
		String platform = HeyTapUPSPreferenceManager.getInstance().getPlatformCode();
		if (platform != null && !platform.isEmpty()) {
			return platform;
		}

		String manufacturer = getManufacturer();
		if(TextUtils.isEmpty(manufacturer) || OplusConstants.UNKNOWN_BRAND.equalsIgnoreCase(manufacturer)){
			if (HeyTapUPSOPushManager.getInstance().isSupportPush(context)) {
				manufacturer = OplusConstants.PLATFORM_OPPO;
			} else if (PushClient.getInstance(context).isSupport()) {
				manufacturer = OplusConstants.PLATFORM_VIVO;
			}
		}

		HeyTapUPSPreferenceManager.getInstance().setPlatformCode(manufacturer);

		return manufacturer;
	}

	/**
	 * Re-enabling Firebase auto-init lets FCM generate a token before
	 * HeyTapUPSFcmPushManager.register is called.
	 */
	private void resetFcmToken() throws Throwable {
		 FirebaseMessaging.getInstance().setAutoInitEnabled(true);
		 HeyTapUPSDebugLogUtils.debugWithTag(TAG, "Throwable resetFcmToken");
	}

	/**
	 * The Oplus branch passes the shared callback rather than registerCallback, so results arrive
	 * through the callback wired up in registerInternal. A null regParam makes it do nothing.
	 */
	private void registerOverseas(HeyTapUPSRegisterCallBack registerCallback,
								 String curPlat,String[] regParam,String appSecret) throws Throwable {
		if(OplusConstants.PLATFORM_OPPO.equals(curPlat)
				|| OplusConstants.PLATFORM_ONEPLUS.equals(curPlat)
				|| OplusConstants.PLATFORM_REALME.equals(curPlat)){
			if(regParam != null){
				HeyTapUPSOPushManager.getInstance().register2(context,regParam[0],regParam[1],callback);
			}
		}else{
			/**
			 * register to fcm
			 */
			this.resetFcmToken();
			HeyTapUPSFcmPushManager.getInstance().register(appSecret, registerCallback);
		}
	}

	/**
	 * Vivo receives regParam even when it is null, and Xiaomi is skipped when it is null. Huawei
	 * exceptions are caught and only logged, so the caller is not notified on that path. Unmatched
	 * brands get an immediate failure result.
	 */
	private void registerCn(HeyTapUPSRegisterCallBack registerCallback,
							String curPlat,String[] regParam,String appSecret) throws Throwable {
		if(OplusConstants.PLATFORM_OPPO.equals(curPlat)
				|| OplusConstants.PLATFORM_ONEPLUS.equals(curPlat)
				|| OplusConstants.PLATFORM_REALME.equals(curPlat)){
			if(regParam != null){
				HeyTapUPSOPushManager.getInstance().register2(context,regParam[0],regParam[1],callback);
			}
		}else if(OplusConstants.PLATFORM_VIVO.equals(curPlat)){
			HeyTapUPSVPushManager.getInstance().registerPush(regParam);
		}else if(OplusConstants.PLATFORM_HUAWEI.equals(curPlat)){
			try {
				HeyTapUPSHwPushManager.getInstance().registerToken(context,appSecret,registerCallback);
			} catch (Throwable throwable) {
				HeyTapUPSDebugLogUtils.debug("Throwable : "+throwable.toString());
			}
		}else if(OplusConstants.PLATFORM_XIAOMI.equals(curPlat)){
			if (regParam != null) {
				HeyTapUPSMiPushManager.getInstance().register(regParam[0],regParam[1],appSecret,registerCallback);
			}
		}else{
			registerCallback.onRegisterResult(false,"当前国内不支持:"+curPlat);
		}
	}


	/**
	 * The register callback is attached to the shared callback before dispatch so that vendor
	 * results can reach the caller. regParam[0] and regParam[1] are the two vendor parameters used
	 * by the Oplus and Xiaomi branches. An uninitialized manager, an empty platform or an empty
	 * region returns without invoking the callback.
	 */
	private void registerInternal(HeyTapUPSRegisterCallBack registerCallback) throws Throwable {
		if (!initialized) {
			HeyTapUPSDebugLogUtils.debugWithTag(TAG,"registerHeytapUps hasPlatformInitialize false");
			return;
		}
		String curPlat = HeyTapUPSPreferenceManager.getInstance().getPlatformCode();
		if(TextUtils.isEmpty(curPlat)){
			return;
		}

		String appSecret =  HeyTapUPSDeviceUtils.getMetaDataString(context,"com.oplus.push.app_secret");
		callback.setRegisterCallback(this.context,appSecret,registerCallback);

		String[] regParam = HeyTapUPSDeviceUtils.getPlatformPushParams(context,curPlat);
		String regionCode = RegionUtils.getRegionCode(this.context,this.getRegion(),HeyTapUPSOPushManager.getInstance().isSupportPush(this.context));
		if(TextUtils.isEmpty(regionCode)){
			return;
		}
		HeyTapUPSDebugLogUtils.debugWithTag(TAG,"regionCode:"+regionCode);
		if(regionCode.equalsIgnoreCase("CN")){
			this.registerCn(registerCallback,curPlat,regParam,appSecret);
		}else{
			this.registerOverseas(registerCallback,curPlat,regParam,appSecret);
		}
	}

	/**
	 * Brands matching none of the four groups fall through and nothing changes.
	 */
	private void switchPushStatusCn(boolean isSwitchOn) {
		if(OplusConstants.PLATFORM_OPPO.equals(platform)
				|| OplusConstants.PLATFORM_ONEPLUS.equals(platform)
				|| OplusConstants.PLATFORM_REALME.equals(platform)){
			HeyTapUPSOPushManager.getInstance().switchPushMessage2(isSwitchOn);
		}else if(OplusConstants.PLATFORM_VIVO.equals(platform)){
			HeyTapUPSVPushManager.getInstance().switchPushStatus2(isSwitchOn);
		}else if(OplusConstants.PLATFORM_HUAWEI.equals(platform)){
			HeyTapUPSHwPushManager.getInstance().switchPushStatus(isSwitchOn);
		}else if(OplusConstants.PLATFORM_XIAOMI.equals(platform)){
			HeyTapUPSMiPushManager.getInstance().switchPushMessage(isSwitchOn);
		}
	}

	/**
	 * Outside CN only the Oplus family can be switched; FCM-backed brands are left unchanged.
	 */
	private void setOplusPushStatus(boolean isOpen){
		if(OplusConstants.PLATFORM_OPPO.equals(platform)
				|| OplusConstants.PLATFORM_ONEPLUS.equals(platform)
				|| OplusConstants.PLATFORM_REALME.equals(platform)){
			HeyTapUPSOPushManager.getInstance().switchPushMessage2(isOpen);
		}
	}

	/**
	 * No public method in this class calls this.
	 */
	private void switchPushStatusInternal(boolean isSwitchOn){
		if (!initialized) {
			return;
		}

		String regionCode = RegionUtils.getRegionCode(this.context,this.getRegion(),HeyTapUPSOPushManager.getInstance().isSupportPush(this.context));
		if(TextUtils.isEmpty(regionCode)){
			return;
		}
		if(regionCode.equalsIgnoreCase("CN")){
			this.switchPushStatusCn(isSwitchOn);
		}else{
			this.setOplusPushStatus(isSwitchOn);
		}
	}

	private void unRegisterOverseas(HeyTapUPSUnRegisterCallback callBack,String appSecret) throws Throwable {
		/**
		 * 下解绑定
		 */
		if(OplusConstants.PLATFORM_OPPO.equals(platform)
				|| OplusConstants.PLATFORM_ONEPLUS.equals(platform)
				|| OplusConstants.PLATFORM_REALME.equals(platform)) {
			HeyTapUPSOPushManager.getInstance().unRegister2(callBack);
		}else{
			/**
			 * unregister to fcm
			 */
			HeyTapUPSFcmPushManager.getInstance().unRegister(callBack);
		}
	}

	private void unRegisterCn(HeyTapUPSUnRegisterCallback callBack,String appSecret) throws Throwable {
		/**
		 * 下解绑定
		 */
		if(OplusConstants.PLATFORM_OPPO.equals(platform)
				|| OplusConstants.PLATFORM_ONEPLUS.equals(platform)
				|| OplusConstants.PLATFORM_REALME.equals(platform)) {
			HeyTapUPSOPushManager.getInstance().unRegister2(callBack);
		}else if(OplusConstants.PLATFORM_VIVO.equals(platform)){
			HeyTapUPSVPushManager.getInstance().unRegister(callBack);
		}else if(OplusConstants.PLATFORM_HUAWEI.equals(platform)){
			HeyTapUPSHwPushManager.getInstance().unRegisterToken(context,appSecret,callBack);
		}else if(OplusConstants.PLATFORM_XIAOMI.equals(platform)){
			HeyTapUPSMiPushManager.getInstance().unRegister(callBack);
		}else{
			callBack.onUnRegisterResult(false,"当前国内不支持:"+platform);
		}
	}

	/**
	 * The stored register ID is decrypted with the app secret from meta-data. It is then passed as
	 * the parameter named appSecret, which only the Huawei branch reads.
	 */
	private void unRegisterInternal(HeyTapUPSUnRegisterCallback callBack) throws Throwable {
		if (!initialized) {
			return;
		}

		String appSecret = HeyTapUPSDeviceUtils.getMetaDataString(context,"com.oplus.push.app_secret");
		String registerId = HeyTapUPSPreferenceManager.getInstance().getRegisterId();
		registerId = HeyTapUPSEncryptUtils.decrypt(registerId,appSecret);

		String regionCode = RegionUtils.getRegionCode(this.context,this.getRegion(),HeyTapUPSOPushManager.getInstance().isSupportPush(this.context));
		if(TextUtils.isEmpty(regionCode)){
			return;
		}
		if(regionCode.equalsIgnoreCase("CN")){
			this.unRegisterCn(callBack,registerId);
		}else{
			this.unRegisterOverseas(callBack,registerId);
		}
	}


	/**
	 * Exceptions are logged and reported as a failure to a non-null callback; early returns in
	 * unRegisterInternal invoke no callback.
	 */
	public void unRegister(HeyTapUPSUnRegisterCallback callBack){
		try {
			this.unRegisterInternal(callBack);
		} catch (Throwable throwable) {
			HeyTapUPSDebugLogUtils.debugWithTag(TAG,throwable.toString());
			if (callBack != null) {
				callBack.onUnRegisterResult(false,throwable.toString());
			}
		}
	}

	/**
	 * Mirrors unRegister: a thrown exception becomes onRegisterResult(false, message), but a
	 * silent early return in registerInternal produces no callback.
	 */
	public void register(HeyTapUPSRegisterCallBack registerCallback){
		try {
			this.registerInternal(registerCallback);
		} catch (Throwable throwable) {
			HeyTapUPSDebugLogUtils.debugWithTag(TAG,throwable.toString());
			if (registerCallback != null) {
				registerCallback.onRegisterResult(false,throwable.toString());
			}
		}
	}

	/**
	 * OplusUtils constants are initialized before initInternal, whose region and platform checks
	 * use OplusConstants. Any exception is only logged, leaving `initialized` unchanged.
	 */
	public void init(Application application,String region){
		try {
			this.initOplusUtils();
			this.initInternal(application,region);
		} catch (Throwable throwable) {
			HeyTapUPSDebugLogUtils.debugWithTag(TAG,throwable.toString());
		}
	}

	/**
	 * Forwards the URL to HeyTapUPSHttpUrlHelper.setTestHost.
	 */
	public void setRequestUrl(String url){
		HeyTapUPSHttpUrlHelper.setTestHost(url);
	}

	/**
	 * For example, a region of "cn" returns "CN", and null returns "".
	 */
	public String getRegion(){
		if(null == this.region || this.region.isEmpty()){
			return "";
		}
		return this.region.toUpperCase();
	}

	/**
	 * Null until init has reached initInternal.
	 */
	public HeyTapUPSResultCallbackImpl getCallback(){
		return this.callback;
	}

	public Context getContext(){
		return this.context;
	}

}
