/*
 * Collects cached log chains into batches and sends them through the configured uploader, putting
 * chains back into the cache whenever a batch does not reach the uploader or fails. Subclasses
 * implement report() and call drainChains to take the oldest cached chains (removing them from the
 * cache), then uploadChains to send them. The cache and reject handler are fixed at construction
 * from LogReportContext's config, so the config must be set before any strategy is created. The
 * upload limit is shared by every upload this instance makes, and the callbacks move it forward on
 * success or exceed errors.
 */
package com.platform.account.webview.logreport.strategy;

import com.platform.account.webview.logreport.LogReportContext;
import com.platform.account.webview.logreport.bean.Chain;
import com.platform.account.webview.logreport.cache.ILogCache;
import com.platform.account.webview.logreport.cache.SpLogCache;
import com.platform.account.webview.logreport.strategy.reject.DiscardPolicy;
import com.platform.account.webview.logreport.strategy.reject.IRejectHandler;
import com.platform.account.webview.logreport.upload.ILogReportUploader;
import com.platform.account.webview.logreport.upload.ILogUploadResponseCallback;
import com.platform.account.webview.logreport.upload.limit.DefaultLogUploadLimit;
import com.platform.account.webview.logreport.upload.limit.ILogUploadLimit;
import com.platform.account.webview.util.AccountLogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base of log report strategies
 */
public abstract class AbstractReportStrategy implements ILogReportStrategy {
    /**
     * Log tag
     */
    private static final String TAG = "AbstractReportStrategy";

    /**
     * logCache
     */
    private ILogCache logCache;

    /**
     * rejectHandler
     */
    private IRejectHandler rejectHandler;

    /**
     * Upload limit
     */
    private ILogUploadLimit uploadLimit = new DefaultLogUploadLimit();

    /**
     * Constructor
     */
    protected AbstractReportStrategy() {
        // The cache and reject handler from the config are used when present; otherwise a
        // SpLogCache and a DiscardPolicy are created, so both fields are non-null after
        // construction.
        logCache = LogReportContext.getConfig().getLogCache();
        if (logCache == null) {
            logCache = new SpLogCache();
        }

        rejectHandler = LogReportContext.getConfig().getRejectHandler();
        if (rejectHandler == null) {
            rejectHandler = new DiscardPolicy();
        }
    }

    /**
     * Compare timestamps
     *
     * @param chain1 log chain 1
     * @param chain2 log chain 2
     * @return compare timestamps
     */
    private static int compareTimestamps(Chain chain1, Chain chain2) {
        // Orders chains by ascending timestamp: a chain at 1000 compared with one at 2000 gives
        // -1, so the older chain sorts first.
        final long diff = chain1.getTimestamp() - chain2.getTimestamp();
        if (diff > 0) {
            return 1;
        } else if (diff == 0) {
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * Compare timestamps for upload
     *
     * @param chain1 log chain 1
     * @param chain2 log chain 2
     * @return compare timestamps
     */
    private static int compareTimestampsForUpload(Chain chain1, Chain chain2) {
        final long diff = chain1.getTimestamp() - chain2.getTimestamp();
        if (diff > 0) {
            return 1;
        } else if (diff == 0) {
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * Returns the cache chosen in the constructor; subclasses and the upload callbacks all read
     * and write through this one instance.
     */
    protected ILogCache getLogCache2() {
        return logCache;
    }

    /**
     * Sorts the list by timestamp and extracts a certain number of logs from it into the returned list.
     * The extracted logs are removed from the cache.
     *
     * @param chains source chain list
     * @param consumeSize number of logs to be added
     * @return the list after adding
     */
    protected List<Chain> drainChains(List<Chain> chains, int consumeSize) {
        List<Chain> consumeList = new ArrayList<>();

        // A null or empty list yields a new empty list, never null, so callers can addAll the
        // result directly.
        if (null == chains || chains.isEmpty()) {
            return consumeList;
        }

        // Sorting happens in place, so the caller's list is reordered oldest first and the oldest
        // chains are the ones drained.
        Collections.sort(chains, (chain, chain2) -> compareTimestamps(chain, chain2));

        int currentSize = 0;
        // At most consumeSize chains are taken, and a zero or negative size takes none; each taken
        // chain is removed from the cache at once, so only the upload callbacks can bring it back.
        for (Chain chain : chains) {
            if (currentSize < consumeSize) {
                currentSize++;
                consumeList.add(chain);
                getLogCache2().remove(chain.getTraceId());
            } else {
                break;
            }
        }

        return consumeList;
    }

    /**
     * Upload log chains
     *
     * @param chains to upload
     */
    protected void uploadChains(List<Chain> chains) {
        if (null == chains || chains.isEmpty()) {
            AccountLogUtil.logInfo(TAG, "no chain log need to be uploaded");
            return;
        }

        List<String> chainStrs = new ArrayList<>();
        // The batch is sorted again because subclasses may add chains that never went through
        // drainChains, such as the current chain put at the head of the list.
        Collections.sort(chains, (chain, chain2) -> compareTimestampsForUpload(chain, chain2));

        for (Chain chain : chains) {
            chainStrs.add(Chain.toJson(chain));
        }

        // Without an uploader the drained chains are written back into the cache under their trace
        // ids, so they remain for a later report call.
        ILogReportUploader logReportUploader = LogReportContext.getConfig().getLogReportUploader();
        if (logReportUploader == null) {
            AccountLogUtil.logInfo(TAG, "logReportUploader is null");
            for (Chain chain : chains) {
                getLogCache2().put(chain.getTraceId(), Chain.toJson(chain));
            }
            return;
        }

        // The uploader gets one JSON string per chain in timestamp order; the callbacks below
        // decide whether the chains return to the cache.
        logReportUploader.upload(chainStrs, new ILogUploadResponseCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                AccountLogUtil.logInfo(TAG, "upload onError, code = " + errorCode + ", message = " + errorMsg);
                for (Chain chain : chains) {
                    getLogCache2().put(chain.getTraceId(), Chain.toJson(chain));
                }
            }

            @Override
            public void onExceedError(int errorCode, String errorMsg) {
                AccountLogUtil.logInfo(TAG, "upload onExceedError, code = " + errorCode + ", message = " + errorMsg);
                for (Chain chain : chains) {
                    getLogCache2().put(chain.getTraceId(), Chain.toJson(chain));
                }

                // A rejection is applied only when the batch holds a single chain, and it runs
                // after that chain is back in the cache so the handler can remove or shrink the
                // cached entry.
                if (chains.size() == 1) {
                    rejectHandler.reject(chains.get(0), getLogCache2());
                }
                uploadLimit.setNextLimitOnExceed();
            }

            @Override
            public void onSuccess(String result) {
                AccountLogUtil.logInfo(TAG, "upload onSuccess");
                // Only a successful upload leaves the chains out of the cache for good.
                uploadLimit.setNextLimitOnSuccess();
            }
        });
    }
}
