/*
 * Tracks the gateway command and version that servers return in the "fcd" and "fgv" response
 * headers. It persists them in the "gateway_command" preferences and forwards them to
 * HttpDns.performCmd. init must run before handleGatewayCommand because mSp is assigned only
 * there. init replays the stored command with isProcInit set. Separately, values of the "ols"
 * header are recorded per domain in a concurrent map and read back by getIdc.
 */
package com.nearme.network.gateway;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nearme.network.util.Singleton;
import com.nearme.network.httpdns.HttpDns;
import com.nearme.network.util.LogUtility;
import com.nearme.network.util.NetAppUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;
import okhttp3.internal.Util;

/**
 * 网关状态管理(控制)
 */
public class GatewayCmdManager {

	/**
	 * Lists the four GSLB command values. The referenced constants are compile-time constants, so
	 * their later declaration does not leave zeros in this array.
	 */
	public static int[] GW_CMDS = { GatewayCmdManager.GSLB_CMD_NORMAL, GatewayCmdManager.GSLB_CMD_CLEAN_UPDATE,
			GatewayCmdManager.GSLB_CMD_CLEAN_FORBIDE, GatewayCmdManager.GSLB_CMD_CLEAN };

	// GSLB命令: 1、地址表强更 2、禁止刷新 3、取消禁止
	public final static int GSLB_CMD_NORMAL = 0; // 取消禁止
	public final static int GSLB_CMD_CLEAN_UPDATE = 1; // 清空缓存并强制更新地址表
	public final static int GSLB_CMD_CLEAN_FORBIDE = 2; // 清空缓存并禁止查询
	public final static int GSLB_CMD_CLEAN = 3; // 清空缓存并取消禁止

	// Config控制命令
	public final static int GSLB_CMD_CONFIG_NORMAL = 0; // 只走默认配置
	public final static int GLSB_CMD_CONFIG_UPDATE = 1; // 先走默认然后再走下载配置

	private static final String SP_NAME = "gateway_command";

	private SharedPreferences mSp;
	// 服务端的网关命令跟版本
	private int mGatewayCmd = -1;
	/**
	 * Holds -1 until init or the first gateway header loads a real value.
	 */
	private long mGatewayVersion = -1L;

	@SuppressWarnings("unused")
	private Context mContext;

	private Map<String/* domainName */, String> mIdcCache = new ConcurrentHashMap<String, String>();

	/**
	 * The factory ignores its context argument; getInstance passes null.
	 */
	private static Singleton<GatewayCmdManager, Context> INSTANCE = new Singleton<GatewayCmdManager, Context>() {
		@Override
		protected GatewayCmdManager create(Context mContext) {
			return new GatewayCmdManager();
		}
	};

	private GatewayCmdManager() {
	}

	public static GatewayCmdManager getInstance() {
		return INSTANCE.getInstance(null);
	}

	/**
	 * 初始化网关参数
	 */
	public void init() {
		mContext = NetAppUtil.getAppContext();
		mSp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		// Missing keys default to command 0 and version 0, which handleGatewayCommand treats as
		// "nothing received yet".
		mGatewayCmd = mSp.getInt("DnsGatewayCmd", 0);
		mGatewayVersion = mSp.getLong("DnsGatewayVersion", 0L);
		LogUtility.i("httpdns", "initGatewayCommand [" + mGatewayCmd + "," + mGatewayVersion + "]");
		// Replays the stored command with isProcInit set. HttpDns then only updates its forbid
		// flag, without clearing caches, forcing a query or updating config.
		performGatewayCommand(mGatewayCmd, true, false);
	}

	/**
	 * 解析服务器网关参数
	 * 
	 * @param resAns
	 *            服务器返回的响应
	 */
	public synchronized void handleGatewayCommand(Response resAns) {
		if (resAns != null) {
			try {
				// A missing header makes parseInt or parseLong throw NumberFormatException, which
				// is swallowed below, so ordinary responses without gateway headers are ignored.
				int cmd = Integer.parseInt(resAns.header("fcd"));
				long version = Long.parseLong(resAns.header("fgv"));
				// A version of zero or less, or a negative command, means the server did not
				// process the request, so nothing changes.
				if (version <= 0 || cmd < 0) { // 服务器没有处理过
					return;
				}
				if (mGatewayCmd == -1) {
					// 初始化的时候读取进程存储，以防读取到进程缺省的的0
					mGatewayCmd = mSp.getInt("DnsGatewayCmd", 0);
					mGatewayVersion = mSp.getInt("DnsGatewayVersion", 0);
				}
				// With no stored version, a command is accepted as a first receipt, e.g. local 0
				// and server 5 gives isFirstRecv true. Otherwise only a strictly newer version is
				// applied: local 5 and server 7 runs it, while a server version of 5 or 4 is
				// ignored.
				if (mGatewayVersion <= 0) {
					LogUtility.w("httpdns", "handleGatewayCommand first recv#" + "local([" + mGatewayCmd + ","
							+ mGatewayVersion + "], svr[" + cmd + "," + version + "]");
					saveGatewayCommand(cmd, version);
					performGatewayCommand(cmd, false, true);
				} else if (version > mGatewayVersion) {
					LogUtility.w("httpdns", "handleGatewayCommand new version#" + "local([" + mGatewayCmd + ","
							+ mGatewayVersion + "], svr[" + cmd + "," + version + "]");
					saveGatewayCommand(cmd, version);
					performGatewayCommand(cmd, false, false);
				}
			} catch (NumberFormatException e) {
				// 响应中没有网关参数
			} catch (Throwable e) {
				e.printStackTrace();
			}

		}
	}

	// HttpDns和Config都执行
	private void performGatewayCommand(int cmd, boolean isProcInit, boolean isFirstRecv) {
		HttpDns.getInstance().performCmd(cmd, isProcInit, isFirstRecv);
	}

	// 存储网关命令到共享参数
	private synchronized void saveGatewayCommand(int cmd, long version) {
		mGatewayCmd = cmd;
		mGatewayVersion = version;
		// Stores the command and version through two separate asynchronous editor commits.
		mSp.edit().putInt("DnsGatewayCmd", mGatewayCmd).apply();
		mSp.edit().putLong("DnsGatewayVersion", mGatewayVersion).apply();
	}

	/**
	 * Records the "ols" value only when the header is present and a domain name can be determined
	 * from the request.
	 */
	public void cacheIdc(Response res) {
		if (!TextUtils.isEmpty(res.header("ols"))) {
			String domainName = getDomainName(res);

			if (!TextUtils.isEmpty(domainName) && !TextUtils.isEmpty(res.header("ols"))) {
				cacheIdc(domainName, res.header("ols"));
			}
		}
	}

	private void cacheIdc(String domainName, String idc) {
		LogUtility.d("network", "cacheIdc : " + domainName + "#" + idc);
		mIdcCache.put(domainName, idc);

	}


	/**
	 * Prefers the request's explicit Host header. Otherwise it uses the URL host, but returns null
	 * when that host is an IP literal, so IP-only requests are never cached.
	 */
	private String getDomainName(Response res) {
		String host = res.request().header("host");
		if (!TextUtils.isEmpty(host))
			return host;

		String domainName = res.request().url().host();

		return !Util.canParseAsIpAddress(domainName) ? domainName : null;
	}

	/**
	 * 获取特定域名机房
	 * @param domainName
	 * @return 域名机房
	 */
	public String getIdc(String domainName) {

		// Returns null for domains whose responses never carried an "ols" header.
		String idc = mIdcCache.get(domainName);

		return idc;

	}

}
