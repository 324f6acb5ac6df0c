/*
 * Acts as the public entry point for chain logging: a singleton that wraps ChainManager and guards
 * each call. init stores the config in LogReportContext and sets the init flag. Before that, every
 * other method only logs an error and returns, or returns null. After init, each call delegates to
 * ChainManager and logs any failure instead of throwing, so callers never see an exception from
 * here.
 */
package com.platform.account.webview.logreport;

import androidx.annotation.Keep;

import com.platform.account.webview.logreport.bean.Chain;
import com.platform.account.webview.logreport.bean.Node;
import com.platform.account.webview.logreport.config.LogReportConfig;
import com.platform.account.webview.util.AccountLogUtil;

@Keep
public class LogReportManager {
    private static final String TAG = "LogReportManager";

    /**
     * Stays false if init has only ever received null; a later valid init sets it, and it is never
     * cleared.
     */
    private boolean mIsInit = false;
    private static final String NOT_INIT_LOG = "must call init() first";

    private final ChainManager mChainManager;

    public static LogReportManager getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static LogReportManager INSTANCE = new LogReportManager();
    }

    public void addNode(Node node) {
        if (!mIsInit) {
            AccountLogUtil.error(TAG, NOT_INIT_LOG);
            return;
        }
        // With no open chain the node is dropped rather than used to start one; startChain(Node)
        // does that.
        if (getChain() == null) {
            AccountLogUtil.error(TAG, "current chain is null");
            return;
        }
        try {
            getChain().addNode(node);
        } catch (Exception e) {
            AccountLogUtil.error(TAG, e.getMessage());
        }
    }

    public void closeChain(boolean isInternational) {
        if (!mIsInit) {
            AccountLogUtil.error(TAG, NOT_INIT_LOG);
            return;
        }
        try {
            mChainManager.closeChain(isInternational);
        } catch (Exception e) {
            AccountLogUtil.error(TAG, e.getMessage());
        }
    }

    public Chain getChain() {
        if (!mIsInit) {
            AccountLogUtil.error(TAG, NOT_INIT_LOG);
            return null;
        }
        try {
            return mChainManager.getChain();
        } catch (Exception e) {
            AccountLogUtil.error(TAG, e.getMessage());
            return null;
        }
    }

    public void init(LogReportConfig config) {
        if (config == null) {
            AccountLogUtil.error(TAG, "config is null");
            return;
        }
        // Calling init again replaces the config that later chains and nodes read.
        LogReportContext.setConfig(config);
        mIsInit = true;
    }

    public void startChain() {
        if (!mIsInit) {
            AccountLogUtil.error(TAG, NOT_INIT_LOG);
            return;
        }
        try {
            // Chains started here always use parent id 0, so their nodes get span ids 1, 2, 3 and
            // so on.
            mChainManager.createChain(LogReportContext.getConfig().getBusinessId(), Chain.DEFAULT_PARENT_ID);
        } catch (Exception e) {
            AccountLogUtil.error(TAG, e.getMessage());
        }
    }

    public void closeChain() {
        if (!mIsInit) {
            AccountLogUtil.error(TAG, NOT_INIT_LOG);
            return;
        }
        try {
            // Uses the non-international reporting strategy; closeChain(true) selects the other
            // one.
            mChainManager.closeChain();
        } catch (Exception e) {
            AccountLogUtil.error(TAG, e.getMessage());
        }
    }

    public void startChain(Node node) {
        if (!mIsInit) {
            AccountLogUtil.error(TAG, NOT_INIT_LOG);
            return;
        }
        try {
            // The node becomes the new chain's first entry, with span id 1.
            mChainManager.createChainWithNode(
                    LogReportContext.getConfig().getBusinessId(), Chain.DEFAULT_PARENT_ID, node);
        } catch (Exception e) {
            AccountLogUtil.error(TAG, e.getMessage());
        }
    }

    private LogReportManager() {
        mChainManager = ChainManager.getInstance();
    }

}
