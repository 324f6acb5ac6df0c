/*
 * Holds the header names, request extension keys and config path used by the HTTP-DNS code. It
 * also holds the GSLB query domains, read from NetAppUtil's network config when the class is
 * initialized.
 */
package com.nearme.network.httpdns;

import android.text.TextUtils;
import android.util.SparseArray;

import com.nearme.network.util.NetAppUtil;

public class HttpDnsConstants {
	public final static String HEADER_HOST = "host";
	public final static String TAG = "httpdns";
	public final static String LAST_SET = "ols";

	public final static String EXT_DONT_APPLY_HTTP_DNS = "extDontApplyHttpDns";
	public final static String EXT_ORIGINAL_URL = "extOriginalUrl";
	public final static String EXT_REAL_URL = "extRealUrl";
	public final static String EXT_TIMEOUT = "extTimeout";
	public final static String EXT_HTTP_DNS_IP = "extHttpDnsIp";

	public final static String UPDATE_REMOTE_CONFIG_PATH = "configx/v1/net";

	/** GSLB 查询域名 */
	public final static String GSLB_DN = TextUtils.isEmpty(getGSLBDomains().get(0)) ? "" : getGSLBDomains().get(0);

	/**
	 * Evaluated once at class initialization; without a network config it is an empty SparseArray.
	 */
	public final static SparseArray<String> GSLB_DOMAIN_LIST = getGSLBDomains();

	private static SparseArray<String> getGSLBDomains() {
		if (NetAppUtil.getNetworkConfig() != null && NetAppUtil.getNetworkConfig().getGSLBDomains() != null)
			return NetAppUtil.getNetworkConfig().getGSLBDomains();
		else
			return new SparseArray<String>();
	}
}
