/*
 * Keeps resolved-domain records in a memory map backed by one disk cache, with each record set
 * keyed by NetworkStateMonitor.getHttpDnsKey. saveDnsResult replaces both layers from a server
 * result. get reads memory, loading it from disk for the current key when empty, then falls back
 * to a default map and a saved GSLB entry. handleIpFail reorders IPs by failure weight, and the
 * availability checks compare the saved receive time with intervals. Cache access is serialized on
 * mLock; a network change clears memory and queues a forced update on a background thread that
 * calls HttpDns.tryNormalUpdate.
 */
package com.nearme.network.httpdns;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.nearme.cache.Cache;
import com.nearme.cache.CacheImpl;
import com.nearme.cache.CacheManagerInner;
import com.nearme.cdo.DnsInfo;
import com.nearme.cdo.DnsResult;
import com.nearme.network.NetworkInner;
import com.nearme.network.httpdns.entity.DnsInfoLocal;
import com.nearme.network.httpdns.entity.DnsResultLocal;
import com.nearme.network.httpdns.entity.IpInfoLocal;
import com.nearme.network.monitor.NetworkStateMonitor;
import com.nearme.network.util.LogUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * HttpDns Caches maintainer
 * 
 */
public class HttpDnsPool implements NetworkStateMonitor.NetStateListener {
	/**
	 * Name of the single disk cache; also passed to removeFileCaches when clearing.
	 */
	private static final String DNS_CACHE = "cache_gslb";

	/**
	 * Disk key for a domain-to-record map used only when no per-network records are loaded.
	 */
	private static final String DEFAUL_DNS_CACHE_KEY = "key_default_gslb_cache";

	/**
	 * Disk key holding the default record for HttpDnsConstants.GSLB_DN alone, the last fallback in
	 * get.
	 */
	private static final String DEFAUL_GSLB_DNS_CACHE_KEY = "key_default_gslb_dns_cache";

	private static final int MSG_NORMAL_UPDATE_CHECK = 10000;

	/**
	 * Domain to record for the current network key, guarded by mLock; get treats empty as "not yet
	 * loaded from disk".
	 */
	Map<String, DnsInfoLocal> mMemoryCache = new HashMap<String, DnsInfoLocal>();

	/**
	 * Opened lazily by getDiskCache; clearAllCache sets it to null so the next access reopens it.
	 */
	Cache mDiskCache = null;

	private HandlerThread mHandlerThread;

	private Handler mHandler;

	final Object mLock = new Object();

	CacheManagerInner mInnerCacheManger = null;

	public HttpDnsPool(Context ctx) {
		super();
		this.mInnerCacheManger = NetworkInner.getInnerCacheManger();

		initThread();
		NetworkStateMonitor.getInstance().registerNetStateListener(this);
	}

	private void initThread() {

		mHandlerThread = new HandlerThread("HttpDnsThread");
		mHandlerThread.start();
		// Messages are handled on HttpDnsThread, so update checks never run on the caller's
		// thread.
		mHandler = new Handler(mHandlerThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == MSG_NORMAL_UPDATE_CHECK) {
					HttpDns.getInstance().tryNormalUpdate(msg.arg1);
				}
			}
		};
	}

	public void checkNormalUpdate(int forceUpdate) {
		// While a check is still queued, further calls are dropped along with their flag: calling
		// with 0 and then 1 before the first is handled runs only the 0 check.
		if (!mHandler.hasMessages(MSG_NORMAL_UPDATE_CHECK)) {
			Message msg = mHandler.obtainMessage();
			msg.what = MSG_NORMAL_UPDATE_CHECK;
			msg.arg1 = forceUpdate;
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Takes both this object's monitor and mLock; it empties the disk entries, the memory map and
	 * the file caches, then drops the handle.
	 */
	public synchronized void clearAllCache() {
		synchronized (mLock) {
			long startTime = System.currentTimeMillis();
			Cache dnsCache = getDiskCache(DNS_CACHE);
			if (dnsCache != null) {
				try {
					((CacheImpl) dnsCache).getCache().clear();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			mMemoryCache.clear();
			mInnerCacheManger.removeFileCaches(DNS_CACHE);
			mDiskCache = null;
			LogUtility.i("httpdns", "HttpDnsPool::clearAllCache@" + (System.currentTimeMillis() - startTime));
		}
	}

	public void clearMemoryCache() {
		synchronized (mLock) {
			mMemoryCache.clear();
		}
	}

	public DnsInfoLocal get(String domain) {
		synchronized (mLock) {

			String ssid = NetworkStateMonitor.getInstance().getHttpDnsKey();
			// With no network key there is nothing to look up, so the result is null.
			if (TextUtils.isEmpty(ssid)) {
				LogUtility.w("httpdns", "HttpDnsPool::get fail#ERROR:UNKNOWN NET SSID!!!");
				return null;
			}
			long start = System.currentTimeMillis();
			DnsInfoLocal dnsCache = null;

			Cache cache = getDiskCache(DNS_CACHE);
			boolean isDefault = false;
			// An empty map triggers a load of this key's disk record, keeping only entries whose
			// isValid holds.
			if (mMemoryCache.isEmpty()) {
				LogUtility.i("httpdns", "HttpDnsPool::load file cache for ssid#" + ssid);
				// load disk cache to memory cache
				if (cache != null) {
					DnsResultLocal result = (DnsResultLocal) cache.get(ssid);
					if (result != null && result.dnsInfoMap != null && result.dnsInfoMap.size() > 0) {
						for (Map.Entry<String, DnsInfoLocal> entry : result.dnsInfoMap.entrySet()) {
							if (entry != null && !TextUtils.isEmpty(entry.getKey())) {
								String key = entry.getKey();
								DnsInfoLocal cacheLocal = entry.getValue();

								if (cacheLocal != null && cacheLocal.isValid()) {
									mMemoryCache.put(key, cacheLocal);
								}
							}
						}
					}
				}
			}
			if (!mMemoryCache.isEmpty()) {
				if (mMemoryCache.containsKey(domain)) {
					// memory cache available
					DnsInfoLocal cacheLocal = mMemoryCache.get(domain);
					if (cacheLocal != null && cacheLocal.isValid()) {
						dnsCache = cacheLocal;
					}
				}

			} else {
				// Reached only when the map is still empty after the load, meaning nothing valid
				// is stored for this key.
				if (cache != null) {
					// load dns cache of default ssid
					Map dnsInfoMap = (Map) cache.get(DEFAUL_DNS_CACHE_KEY);
					if (dnsInfoMap != null && !dnsInfoMap.isEmpty()) {
						Object result = dnsInfoMap.get(domain);

						if (result != null) {
							DnsInfoLocal cacheLocal = (DnsInfoLocal) result;
							if (cacheLocal != null && cacheLocal.isValid()) {
								dnsCache = cacheLocal;
								isDefault = true;
							}
						}
					}
				}
			}
			// Last resort for the GSLB domain itself; this saved entry is returned without an
			// isValid check.
			if (dnsCache == null && cache != null && HttpDnsConstants.GSLB_DN.equals(domain)) {
				dnsCache = (DnsInfoLocal) cache.get(DEFAUL_GSLB_DNS_CACHE_KEY);
			}
			if (dnsCache != null) {
				LogUtility.i("httpdns", "HttpDnsPool::get dnsCache isDefault: " + " " + isDefault + " ssid:" + ssid + "#" + domain
						+ "#" + dnsCache + "#" + (System.currentTimeMillis() - start));
			}
			return dnsCache;
		}
	}

	public void handleIpFail(IpInfoLocal info) {
		synchronized (mLock) {
			String ssid = NetworkStateMonitor.getInstance().getHttpDnsKey();
			if (info == null || TextUtils.isEmpty(info.ip)) {
				return;
			}
			if (TextUtils.isEmpty(ssid)) {
				LogUtility.w("httpdns", "HttpDnsPool::handleIpFail@ERROR:UNKNOWN NET SSID!!!");
				return;
			}
			// Each failure adds 3, so weights go 3, 6, 9, 12: the fourth failure reaches 10, moves
			// the IP to the end of the list and resets it to 0.
			info.weight += 3;

			DnsInfoLocal cacheLocal = mMemoryCache.get(info.domain);

			if (cacheLocal != null && cacheLocal.ipList != null) {
				if (cacheLocal.ipList.size() > 0) {

					List<IpInfoLocal> newList = new ArrayList<IpInfoLocal>();
					for (IpInfoLocal listInfo : cacheLocal.ipList) {
						// The passed object replaces the equal entry, so the list carries its
						// updated weight.
						if (info.equals(listInfo)) {
							if (info.weight >= 10)
								// 失败权重达到10的IP 从原位置移除
								continue;
							else {
								newList.add(info);
							}
						} else
							newList.add(listInfo);
					}
					if (info.weight >= 10) { // 权重清零后重新加入队尾
						info.weight = 0;
						newList.add(info);
					}
					cacheLocal.ipList = newList;
					mMemoryCache.put(info.domain, cacheLocal);
					// The disk copy is rewritten only when the saved result for the current key
					// already has this domain.
					Cache cache = getDiskCache(DNS_CACHE);

					if (cache != null) {
						DnsResultLocal result = (DnsResultLocal) cache.get(ssid);
						if (result != null && result.dnsInfoMap.containsKey(info.domain)) {
							result.dnsInfoMap.put(info.domain, cacheLocal);
							cache.put(ssid, result);
						}
					}
				}
			}
		}
	}

	public boolean isCacheAvailable(String ssid) {
		synchronized (mLock) {
			long start = System.currentTimeMillis();

			Cache cache = getDiskCache(DNS_CACHE);
			if (cache != null) {
				DnsResultLocal result = (DnsResultLocal) cache.get(ssid);

				// A receive time of zero or in the future counts as unavailable.
				if (result != null && result.recvTime > 0 && result.recvTime < start) {
					long pass = start - result.recvTime;
					// 需要比updateInterval少一个小时的余量
					long availablePeriod = result.updateInterval - 60 * 60 * 1000;
					// With a 6-hour interval, a result 4 hours old gives 4h < 5h, so true; at 5.5
					// hours it gives false.
					if (pass < availablePeriod) {
						return true;
					}
				}
			}
			return false;
		}
	}

	public boolean isLastIpAvailable() {
		synchronized (mLock) {
			String ssid = NetworkStateMonitor.getInstance().getHttpDnsKey();
			if (TextUtils.isEmpty(ssid)) {
				LogUtility.w("httpdns", "HttpDnsPool::put@ERROR:UNKNOWN NET SSID!!!");
				return false;
			}

			Cache cache = getDiskCache(DNS_CACHE);
			if (cache != null) {
				DnsResultLocal result = (DnsResultLocal) cache.get(ssid);

				if (result != null && result.recvTime > 0) {
					long pass = System.currentTimeMillis() - result.recvTime;
					// With a 6-hour update interval and a 2-hour last-IP interval, the last IPs
					// stay usable for up to 8 hours after receipt.
					long availablePeriod = result.updateInterval + result.lastIpInterval;
					if (pass < availablePeriod) {
						return true;
					}
				}
			}
			return false;
		}
	}

	@Override
	public void onChanged() {
		synchronized (mLock) {
			mMemoryCache.clear();
		}
		HttpDns.getInstance().clearNormalUpdateInterval();
		checkNormalUpdate(1);

	}

	public void saveDnsResult(DnsResult result) {
		synchronized (mLock) {
			String ssid = NetworkStateMonitor.getInstance().getHttpDnsKey();
			if (TextUtils.isEmpty(ssid)) {
				LogUtility.w("httpdns", "HttpDnsPool::saveDnsResult error@UNKNOWN NET SSID!!!");
				return;
			}
			// A null result or a nonzero code leaves the existing caches untouched.
			if (result == null || result.getCode() != 0) {
				LogUtility.i("httpdns",
						"HttpDnsPool::saveDnsResult error@" + (result == null ? "result null" : result.getCode()) + " ssid:" + ssid);
				return;
			}

			long startTime = System.currentTimeMillis();

			Cache cache = getDiskCache(DNS_CACHE);
			if (cache != null) {
				// 先清空旧的缓存
				cache.put(ssid, null);
				cache.put(DEFAUL_DNS_CACHE_KEY, null);
			}
			// Cleared even if the result carries no lists, so a successful but empty result leaves
			// this key with no records.
			mMemoryCache.clear();
			// One receive time is shared by every record saved from this result.
			long recvTime = System.currentTimeMillis();
			if (result.getDnsInfoList() != null && result.getDnsInfoList().size() > 0) {
				DnsResultLocal dnsResultLocal = new DnsResultLocal();
				for (DnsInfo info : result.getDnsInfoList()) {
					DnsInfoLocal local = DnsInfoLocal.fromDnsInfo(info, recvTime);
					mMemoryCache.put(info.getDomain(), local);
					dnsResultLocal.dnsInfoMap.put(info.getDomain(), local);
					// The result-wide intervals take the values of the last entry in the list.
					dnsResultLocal.lastIpInterval = local.lastIpInterval;
					dnsResultLocal.updateInterval = local.updateInterval;
					dnsResultLocal.keepTime = local.keepTime;
					dnsResultLocal.recvTime = recvTime;
				}
				if (cache != null) {
					cache.put(ssid, dnsResultLocal);
				}
				// dump all cache
				LogUtility.i("httpdns", "HttpDnsPool::saveDnsResult ssid:" + ssid + " result: " + dnsResultLocal.toString());
			}
			if (result.getDefaultDnsInfoList() != null && result.getDefaultDnsInfoList().size() > 0) {
				Map<String, DnsInfoLocal> map = new HashMap<String, DnsInfoLocal>();
				for (DnsInfo info : result.getDefaultDnsInfoList()) {
					DnsInfoLocal local = DnsInfoLocal.fromDnsInfo(info, recvTime);
					map.put(info.getDomain(), local);
				}
				if (cache != null) {
					cache.put(DEFAUL_DNS_CACHE_KEY, map);
				}
				// The GSLB default entry is also stored under its own key so get can reach it
				// directly.
				if (cache != null && map.get(HttpDnsConstants.GSLB_DN) != null) {
					cache.put(DEFAUL_GSLB_DNS_CACHE_KEY, map.get(HttpDnsConstants.GSLB_DN));
				}
				// dump all cache
				LogUtility.i("httpdns", "HttpDnsPool::saveDnsResult default result: " + DnsResultLocal.formatDnsInfoMap(map));
			}

		}
	}

	/**
	 * Returns one shared handle whatever name is passed, opened with a 60 MB limit; on failure it
	 * returns null and callers skip the disk.
	 */
	private Cache getDiskCache(String cacheName) {
		if (TextUtils.isEmpty(cacheName)) {
			return null;
		}
		try {
			if (mDiskCache == null) {
				mDiskCache = mInnerCacheManger.getFileCache(cacheName, 60 * 1024 * 1024, false);
			}
			return mDiskCache;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;

	}

}
