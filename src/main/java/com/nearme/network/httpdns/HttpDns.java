/*
 * Resolves hostnames from a pool of HTTP-DNS results and keeps that pool fresh under control of
 * gateway commands. lookup returns pool entries, or null when there is no network key or queries
 * are forbidden, and may trigger an update check. tryNormalUpdate and tryFailUpdate rate-limit
 * refreshes and hand off to query. query allows one outstanding HttpDnsQuerier request at a time,
 * marked by isQuerying until onQuery clears it. performCmd applies gateway commands, which set
 * mForbideQuery and may clear the pool or force a query.
 */
package com.nearme.network.httpdns;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nearme.cdo.DnsResult;
import com.nearme.cdo.UseHistory;
import com.nearme.network.util.Singleton;
import com.nearme.network.NetRequestEngine;
import com.nearme.network.config.RemoteConfig;
import com.nearme.network.gateway.GatewayCmdManager;
import com.nearme.network.httpdns.entity.DnsInfoLocal;
import com.nearme.network.httpdns.entity.IpInfoLocal;
import com.nearme.network.monitor.NetworkStateMonitor;
import com.nearme.network.util.LogUtility;
import com.nearme.network.util.NetAppUtil;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * HttpDns地址解析及网关命令处理
 */
public class HttpDns implements HttpDnsQuerier.OnQueryListener {

	public final static int UPDATE_NORMAL_REQ = 0;
	public final static int UPDATE_NORMAL_NET_CHANGE = 1;

	/**
	 * Ten minutes in milliseconds between throttled normal update checks.
	 */
	private static final long NORMAL_CHECK_UPDATE_INTERVAL = 1000 * 60 * 10;
	/**
	 * Three hours in milliseconds between failure-triggered updates.
	 */
	private static final long FAIL_CHECK_UPDATE_INTERVAL = 1000 * 60 * 60 * 3;
	private static final String SP_NAME = "httpdns_sp";
	/**
	 * Zero means no normal check has happened yet, so the first one is never throttled.
	 */
	private long mLastNormalCheckUpdateTime = 0;
	private long mLastFailCheckUpdateTime = 0;

	Context mContext;
	HttpDnsPool mPool;
	NetRequestEngine mEngine;
	private boolean mForbideQuery = false;
	/**
	 * Volatile because the unsynchronized onQuery clears it, while the synchronized methods read
	 * and set it.
	 */
	private volatile boolean isQuerying = false;

	private SharedPreferences mSp;

	private static Singleton<HttpDns, Context> INSTANCE = new Singleton<HttpDns, Context>() {
		@Override
		protected HttpDns create(Context mContext) {
			return new HttpDns();
		}
	};

	/**
	 * Requires NetAppUtil to already hold the app context, since the pool and preferences are
	 * built from it.
	 */
	private HttpDns() {
		this.mContext = NetAppUtil.getAppContext();
		this.mPool = new HttpDnsPool(this.mContext);
		mSp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	public static HttpDns getInstance() {
		return INSTANCE.getInstance(null);
	}

	public void setNetRequestEngine(NetRequestEngine engine) {
		this.mEngine = engine;
	}

	public NetRequestEngine getNetRequestEngine() {
		return mEngine;
	}

	/**
	 * 执行网关参数
	 * 
	 * @param cmd
	 * @param isProcInit
	 * @param isFirstRecv
	 */
	public void performCmd(int cmd, boolean isProcInit, boolean isFirstRecv) {
		// Split of the gateway command, e.g. cmd 21 gives gslbCmd 1 and configCmd 2; the GSLB
		// part is further masked to its low three bits.
		int gslbCmd = cmd % 10;
		int configCmd = cmd % 100 / 10;
		if (gslbCmd != 0) {
			// gslbCmd is 1 to 9 here; masking keeps the low three bits, so 9 becomes 1 and 8
			// becomes 0, the normal command.
			int gslbCmdThree = gslbCmd & 0x00000007;
			performGslbCmd(gslbCmdThree, isProcInit, isFirstRecv);
		}
		if (configCmd != 0) {
			performConfigCmd(configCmd, isProcInit, isFirstRecv);
		}
	}

	/**
	 * 执行config相关的命令
	 * 
	 * @param configCmd
	 * @param isProcInit
	 * @param isFirstRecv
	 */
	public void performConfigCmd(int configCmd, boolean isProcInit, boolean isFirstRecv) {
		LogUtility.i(HttpDnsConstants.TAG, "gslb:procInit=" + isProcInit + " firstRecv=" + isFirstRecv);
		// Remote config is refreshed only for a later, newer gateway version, never at process
		// start or on the first receipt.
		if (configCmd != 0 && !isProcInit && !isFirstRecv) {
			RemoteConfig.updateRemoteConfig();
		}
	}

	/**
	 * 执行GSLB相关的命令(地址表强更、禁止查询、取消禁止)
	 * 
	 * @param gslbCmd
	 * @param isProcInit
	 * @param isFirstRecv
	 */
	public void performGslbCmd(int gslbCmd, boolean isProcInit, boolean isFirstRecv) {
		LogUtility.w(HttpDnsConstants.TAG, "HttpDns::performGslbCmd(" + gslbCmd + "," + isProcInit + "," + isFirstRecv
				+ ")");
		switch (gslbCmd) {
		// At process start this only clears the forbid flag. On first receipt it also clears the
		// pool. On a later new version it additionally forces a query, sending use history only
		// when the last IP is still available.
		case GatewayCmdManager.GSLB_CMD_CLEAN_UPDATE:
			mForbideQuery = false;
			if (!isProcInit) {
				mPool.clearAllCache();
				if (!isFirstRecv) {
					LogUtility.w(HttpDnsConstants.TAG, "HttpDns::forceUpdate");
					List<UseHistory> histories = null;
					if (mPool.isLastIpAvailable()) {
						histories = (List<UseHistory>) RouteDatabase.getUsedHistory();
					}
					query(HttpDnsQuerier.QUERY_SRC_FORCE, histories);
				}
			}
			break;
		// Blocks both lookup and query until a later command clears the flag.
		case GatewayCmdManager.GSLB_CMD_CLEAN_FORBIDE:
			mForbideQuery = true;
			if (!isProcInit) {
				mPool.clearAllCache();
			}
			break;
		case GatewayCmdManager.GSLB_CMD_CLEAN:
			mForbideQuery = false;
			if (!isProcInit) {
				mPool.clearAllCache();
			}
			break;
		case GatewayCmdManager.GSLB_CMD_NORMAL:
			mForbideQuery = false;
			break;
		default:
			break;
		}
	}

	/**
	 * 地址表查询逻辑
	 * 
	 * @param hostname
	 *            域名
	 */
	public List<IpInfoLocal> lookup(String hostname) throws UnknownHostException {
		if (TextUtils.isEmpty(hostname)) {
			// Empty names throw, unlike the cases below, which return null.
			throw new UnknownHostException("HttpDns::lookup fail#hostname is empty");
		}

		// Without a network key, or while queries are forbidden, null is returned instead of a
		// list.
		if (TextUtils.isEmpty(NetworkStateMonitor.getInstance().getHttpDnsKey())) {
			return null;
		}
		if (mForbideQuery) {
			LogUtility.i(HttpDnsConstants.TAG, "HttpDns::lookup fail#forbide");
			return null;
		}
		DnsInfoLocal dnsInfoLocal = mPool.get(hostname);

		// An unknown host yields an empty list rather than null.
		List<IpInfoLocal> ips = new ArrayList<IpInfoLocal>();
		if (dnsInfoLocal != null) {
			ips.addAll(dnsInfoLocal.ipList);
			LogUtility.i(HttpDnsConstants.TAG, "HttpDns::lookup succ#" + dnsInfoLocal);
		}
		// 非GSLB域名时检查是否需要更新地址表
		if (HttpDnsConstants.GSLB_DOMAIN_LIST.indexOfValue(hostname) < 0) {
			mPool.checkNormalUpdate(UPDATE_NORMAL_REQ);
		}
		return ips;
	}

	/**
	 * Resets the throttle so the next UPDATE_NORMAL_REQ update check runs immediately.
	 */
	public void clearNormalUpdateInterval() {
		mLastNormalCheckUpdateTime = 0L;
	}

	/**
	 * 地址访问失败时交给地址池处理
	 * 
	 * @param ipInfo
	 *            { @link IpInfoLocal}
	 */
	public void handleIpFail(IpInfoLocal ipInfo) {
		if (mPool != null) {
			mPool.handleIpFail(ipInfo);
		}
	}

	/**
	 * 较正地址表
	 * 
	 * @param srcType
	 * @param history
	 */
	public synchronized void query(int srcType, List<UseHistory> history) {
		// Checked under the lock, so concurrent callers start at most one querier. The flag stays
		// set until onQuery runs.
		if (mForbideQuery) {
			LogUtility.i(HttpDnsConstants.TAG, "HttpDns::query notry#forbide query");
			return;
		}
		if (isQuerying)
			return;

		isQuerying = true;
		HttpDnsQuerier.query(srcType, history, this);
	}

	public synchronized void tryFailUpdate() {
		String key = NetworkStateMonitor.getInstance().getHttpDnsKey();
		if (TextUtils.isEmpty(key)) {
			LogUtility.w(HttpDnsConstants.TAG, "HttpDnsPool::put@ERROR:UNKNOWN NET SSID!!!");
			return;
		}

		if (isQuerying)
			return;

		long current = System.currentTimeMillis();
		// Loads the persisted timestamp lazily so the three-hour limit survives process restarts.
		// A gap of 10,800,000 ms or less since the last attempt returns without querying.
		if (mLastFailCheckUpdateTime <= 0) {
			mLastFailCheckUpdateTime = mSp.getLong("lastFailCheckUpateTime", 0);
		}
		if (mLastFailCheckUpdateTime > 0) {
			if (current - mLastFailCheckUpdateTime <= FAIL_CHECK_UPDATE_INTERVAL) {
				LogUtility.i(HttpDnsConstants.TAG, "HttpDns::tryUpdate notry ssid:" + key + "#UPDATE INTERVAL INVALID");
				return;
			}
		}

		// The timestamp is saved before the query, so the limit counts from the attempt, whether
		// or not it succeeds.
		mLastFailCheckUpdateTime = current;
		mSp.edit().putLong("lastFailCheckUpateTime", current).apply();
		LogUtility.i(HttpDnsConstants.TAG, "HttpDns::tryFailUpdate ssid:" + key);
		query(HttpDnsQuerier.QUERY_SRC_FAIL, mPool.isLastIpAvailable() ? (List<UseHistory>) RouteDatabase
				.getUsedHistory() : null);
	}

	public synchronized void tryNormalUpdate(int updateMode) {
		String key = NetworkStateMonitor.getInstance().getHttpDnsKey();
		if (TextUtils.isEmpty(key)) {
			LogUtility.w(HttpDnsConstants.TAG, "HttpDns::tryNormalUpdate notry#ssid empty");
			return;
		}
		if (isQuerying)
			return;

		// Only request-triggered updates are throttled; UPDATE_NORMAL_NET_CHANGE always proceeds
		// to the cache check.
		if (updateMode == UPDATE_NORMAL_REQ) {
			long current = System.currentTimeMillis();
			// 上次检查时间晚于当前时间(系统时间被调早)时不受间隔限制
			if (mLastNormalCheckUpdateTime > 0 && mLastNormalCheckUpdateTime < current) {
				// For example, a check five minutes after the last one returns, while one eleven
				// minutes later continues. Unlike the failure time, this timestamp is held only in
				// memory.
				if (current - mLastNormalCheckUpdateTime <= NORMAL_CHECK_UPDATE_INTERVAL) {
					return;
				}
			}
			mLastNormalCheckUpdateTime = current;
		}

		// No query is made while the pool already holds usable entries for the current network
		// key.
		if (mPool.isCacheAvailable(key)) {
			LogUtility.i(HttpDnsConstants.TAG, "HttpDns::tryNormalUpdate notry ssid:" + key + "#cache available");
			return;
		}
		LogUtility.i(HttpDnsConstants.TAG, "HttpDns::tryNormalUpdate ssid:" + key + "#" + updateMode);
		List<UseHistory> history = null;
		if (mPool.isLastIpAvailable()) {
			history = (List<UseHistory>) RouteDatabase.getUsedHistory();
		}
		query(HttpDnsQuerier.QUERY_SRC_NORMAL, history);
	}

	@Override
	public void onQuery(DnsResult dnsResult) {
		LogUtility.i(HttpDnsConstants.TAG, "dnsResult:" + dnsResult);
		// A null result or a nonzero code leaves the pool untouched; only code 0 is saved.
		// isQuerying is cleared on every path so later updates can run.
		if (dnsResult == null) {
			LogUtility.i(HttpDnsConstants.TAG, "HttpDns::query failed#result null");
			isQuerying = false;
			return;
		}
		if (dnsResult.getCode() != 0) {
			LogUtility.i(HttpDnsConstants.TAG, "HttpDns::query failed#result code: " + dnsResult.getCode());
			isQuerying = false;
			return;
		}

		mPool.saveDnsResult(dnsResult);
		isQuerying = false;
	}
}
