/*
 * Keeps at most one open log chain in a process-wide singleton and hands each closed chain to a
 * background task. That task reports the chain through a strategy chosen by the international
 * flag. Creating a chain first closes any open one. Closing clears the slot at once, so later
 * callers see null or the new chain while the old one is still being reported.
 */
package com.platform.account.webview.logreport;

import com.platform.account.webview.logreport.bean.Chain;
import com.platform.account.webview.logreport.bean.Node;
import com.platform.account.webview.logreport.strategy.factory.StrategyFactory;
import com.platform.account.webview.util.ThreadPool;

/**
 * 1. 手动关闭链
 * 2. 新建一条链时，自动关闭之前的链
 */
public class ChainManager {

    /**
     * Null whenever no chain is open.
     */
    private Chain currentChain;

    public static ChainManager getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static ChainManager INSTANCE = new ChainManager();
    }

    private static void reportChain(boolean isInternational, Chain chain) {
        StrategyFactory.createStrategy(isInternational)
                .report(chain, isInternational);
    }

    private void reportChainAsync(final Chain chain, final boolean isInternational) {
        ThreadPool.execute(() -> reportChain(isInternational, chain));
    }

    public void closeChain() {
        closeChain(false);
    }

    public void closeChain(boolean isInternational) {
        if (currentChain != null) {
            reportChainAsync(currentChain, isInternational);
            currentChain = null;
        }
    }

    public Chain getChain() {
        return currentChain;
    }

    public Chain createChain(String businessId, int logParentId) {
        // The replaced chain is always reported with the non-international strategy, whatever flag
        // was meant for it.
        if (currentChain != null) {
            closeChain();
        }
        currentChain = new Chain(businessId, logParentId);
        return currentChain;
    }

    public Chain createChainWithNode(String businessId, int logParentId, Node node) {
        createChain(businessId, logParentId).addNode(node);
        return currentChain;
    }

    private ChainManager() {}
}
