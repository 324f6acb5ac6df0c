/*
 * Sends a DNS lookup request to GSLB endpoints on an IO scheduler and hands the DnsResult, or
 * null, to a listener. query starts a transaction only when none is running. The static sQuering
 * flag is set on start and cleared in both listener callbacks. The transaction tries the URLs from
 * HttpDnsConstants.GSLB_DOMAIN_LIST in order and stops at the first non-null result.
 */
package com.nearme.network.httpdns;

import com.nearme.cdo.DnsRequest;
import com.nearme.cdo.DnsResult;
import com.nearme.cdo.UseHistory;
import com.nearme.network.NetRequestEngine;
import com.nearme.network.cache.CacheStrategy;
import com.nearme.network.internal.NetworkResponse;
import com.nearme.network.monitor.NetworkStateMonitor;
import com.nearme.network.proto.ProtoBody;
import com.nearme.network.proto.ProtoRequest;
import com.nearme.network.util.LogUtility;
import com.nearme.network.util.NetAppUtil;
import com.nearme.transaction.BaseTransaction;
import com.nearme.transaction.TransactionListener;
import com.nearme.transaction.TransactionManager;

import java.util.List;

class HttpDnsQuerier {

	/**
	 * Request-source values passed through to DnsRequest.setReqSrc.
	 */
	public static int QUERY_SRC_NORMAL = 0;
	public static int QUERY_SRC_FAIL = 1;
	public static int QUERY_SRC_FORCE = 2;

	interface OnQueryListener {
		void onQuery(DnsResult result);
	}

	/**
	 * A call made while a query is running is dropped, and its listener is never called.
	 */
	public static synchronized void query(int reqSrc, List<UseHistory> list, OnQueryListener listener) {
		if (!HttpDnsTransaction.isQuerying()) {
			HttpDnsTransaction.query(reqSrc, list, listener);
		}

	}

	private static class HttpDnsTransaction extends BaseNetTransaction<DnsResult> {

		/**
		 * Index of the next domain to try; shared by all transactions and reset to 0 in each
		 * constructor.
		 */
		private static int domainSeq = 0;

		/**
		 * Computed once when the class loads and used only for the constructor's URL; onTask sets
		 * the URL again before every attempt.
		 */
		private static final String GSLB_DOMAIN = HttpDnsConstants.GSLB_DOMAIN_LIST
				.get(domainSeq >= HttpDnsConstants.GSLB_DOMAIN_LIST.size() ? 0 : domainSeq);

		/**
		 * Volatile so that the reset done in a callback is seen by threads calling isQuerying.
		 */
		private static volatile boolean sQuering = false;

		HttpDnsRequest request;
		OnQueryListener mListener;

		private HttpDnsTransaction(int reqSrc, List<UseHistory> list, OnQueryListener listener) {
			super(0, BaseTransaction.Priority.HIGH);

			setListener(mTransactionListener);
			this.mListener = listener;
			domainSeq = 0;
			int netType = NetworkStateMonitor.getInstance().getNetTypeValue();
			String netDetail = NetworkStateMonitor.getInstance().getNetDetail();
			request = new HttpDnsRequest(getGSLBUrl(GSLB_DOMAIN), NetAppUtil.getAppId(),
					NetAppUtil.getAppVersion(), reqSrc, netType, netDetail, list);

		}

		@Override
		protected DnsResult onTask() {
			boolean res = false;
			DnsResult dnsResult = null;
			// try each gslb domain in turn until one answers
			while (domainSeq < HttpDnsConstants.GSLB_DOMAIN_LIST.size()) {
				String url = getGSLBUrl(HttpDnsConstants.GSLB_DOMAIN_LIST.get(domainSeq));
				request.setUrl(url);
				try {
					// Incremented before sending, so a thrown exception still moves on: with three
					// domains, if the first throws and the second answers, the index ends at 2.
					domainSeq++;
					dnsResult = getNetRequestEngine().request(request);
					if (dnsResult != null) {
						res = true;
						break;
					}
				} catch (Exception e) {

					LogUtility.w("httpdns", "gslb url:" + url + " HttpDnsTransaction, Fail, exception: " + e);
					e.printStackTrace();

				}

			}
			if (res) {
				notifySuccess(dnsResult, 0);
			} else {
				notifyFailed(0, "");
			}
			// The result reaches the listener through notifySuccess or notifyFailed, not through
			// this return value.
			return null;
		}

		TransactionListener<DnsResult> mTransactionListener = new TransactionListener<DnsResult>() {

			@Override
			public void onTransactionSucess(int tranId, int resultCode, Object resultData,

					DnsResult Result) {
				if (mListener != null) {
					mListener.onQuery(Result);
				}
				sQuering = false;
			}

			@Override
			public void onTransactionFailed(int tranId, int resultCode, Object resultData, Object extras) {
				if (mListener != null) {
					// On failure the listener always receives null.
					mListener.onQuery((String) extras == null ? null : null);
				}
				sQuering = false;
			}
		};

		@Override
		public NetRequestEngine getNetRequestEngine() {
			return HttpDns.getInstance().getNetRequestEngine();
		}

		private String getGSLBUrl(String domain) {
			// Builds an https URL with the fixed path for the given domain.
			return "https://" + domain + "/gslb/d/v2";
		}

		private static boolean isQuerying() {
			return sQuering;
		}

		public static void query(int reqSrc, List<UseHistory> list, OnQueryListener listener) {
			LogUtility.w("httpdns", "HttpDnsQuerier::query");
			// Set before the transaction is built and started, so a concurrent query sees a query
			// in progress.
			sQuering = true;
			if (list != null) {
				for (UseHistory use : list) {
					LogUtility.w("httpdns", "HttpDnsQuerier::query history: " + use);
				}
			}
			HttpDnsTransaction transaction = new HttpDnsTransaction(reqSrc, list, listener);
			TransactionManager.getInstance().startTransaction(transaction, TransactionManager.schedulers().io());
		}

		private static class HttpDnsRequest extends ProtoRequest<DnsResult> {

			public HttpDnsRequest(String url, String appId, String appVersion, int reqSrc, int netType, String netDetail, List<UseHistory> list) {
				super(url);
				// FORCE_NETWORK makes each lookup go to the network rather than a cache.
				setCacheStragegy(CacheStrategy.FORCE_NETWORK);
				setMethod(1);
				DnsRequest dnsRequest = new DnsRequest();
				dnsRequest.setAppid(appId);
				dnsRequest.setAppversion(appVersion);
				dnsRequest.setReqSrc(reqSrc);
				dnsRequest.setNetType(netType);
				dnsRequest.setNetDetail(netDetail);
				dnsRequest.setHistoryList(list);
				setRequestBody(new ProtoBody(dnsRequest));

				setClazz(DnsResult.class);
			}

			@Override
			public DnsResult parseNetworkResponse(NetworkResponse response) {
				return super.parseNetworkResponse(response);
			}

		}

	}
}
