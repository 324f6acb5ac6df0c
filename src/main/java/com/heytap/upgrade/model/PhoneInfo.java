/*
 * Holds the device, app and account values an upgrade check is made with; CheckUpgradeTask reads
 * the fields directly and may fill in preVersionCode and openId when they are empty. toMap and
 * toString expose the fields under snake_case names and leave out openId and appKey.
 */
package com.heytap.upgrade.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机信息，使用接口的时候需要传入对应的项目产品信息
 */
public class PhoneInfo {

	/**
	 * Default for brand, so a brand that is never set is sent as unknown rather than as an empty
	 * value.
	 */
	public static final String UNKNOWN =  "unknown";
	/**
	 * 手机产品名，与对应sdk 产品名一致
	 */
	public String productCode = "";
	/**
	 * app当前版本号
	 */
	public String preVersionCode = "";
	/**
	 * 业务线ROM平台号
	 */
	public String platform = "";

	/**
	 * 系统类型
	 */
	public String systemType = "0";
	
	/**
	 * 业务线OS版本号
	 */
	public String romVersion = "";
	
	/**
	 * 手机型号
	 */
	public String mobileName = "";
	
	/**
	 * 手机品牌
	 */
	public String brand = UNKNOWN;

	/**
	 * 用户openId
	 */
	public String openId = "";

	/**
	 * app约定的appkey验签用
	 */
	public String appKey = "";


	/**
	 * 区域标识
	 */
	public String region = "";

	/**
	 * Builds a new HashMap on every call with eight entries, one per field except openId and
	 * appKey.
	 */
	public Map<String, String> toMap(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("product_code",this.productCode);
		params.put("pre_version_code",this.preVersionCode);
		params.put("platform",this.platform);
		params.put("system_type",this.systemType);
		params.put("rom_version",this.romVersion);
		params.put("mobile_name",this.mobileName);
		params.put("brand", this.brand);
		params.put("region",this.region);
		return params;
	}
	
	@Override
	public String toString(){
		return "PhoneInfo:{product_code:"+productCode+", version_code:"+preVersionCode+", platform:"+platform+", system_type:"+systemType+", rom_version:"+romVersion+", mobile_name:"+mobileName+", brand:"+ brand + ", region:" + region + "}";
	}
}
