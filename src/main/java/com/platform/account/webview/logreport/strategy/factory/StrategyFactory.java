/*
 * Picks the log report strategy: a strategy set in the config always wins and is returned as that
 * same instance on every call; otherwise the flag chooses between a new immediate strategy and a
 * new by-day strategy. A new strategy reads its cache and reject handler from the config when it
 * is built.
 */
package com.platform.account.webview.logreport.strategy.factory;

import com.platform.account.webview.logreport.LogReportContext;
import com.platform.account.webview.logreport.strategy.ILogReportStrategy;
import com.platform.account.webview.logreport.strategy.ReportByDayStrategy;
import com.platform.account.webview.logreport.strategy.ReportImmediateStrategy;

/**
 * StrategyFactory
 */
public class StrategyFactory {
    /**
     * Private constructor to initialize
     */
    private StrategyFactory() {

    }

    /**
     * Instance strategy
     *
     * @param userImmediateStrategy userImmediateStrategy
     * @return back ILogReportStrategy
     */
    public static ILogReportStrategy createStrategy(boolean userImmediateStrategy) {
        if (LogReportContext.getConfig().getLogReportStrategy() != null) {
            return LogReportContext.getConfig().getLogReportStrategy();
        } else if (userImmediateStrategy) {
            return new ReportImmediateStrategy();
        } else {
            return new ReportByDayStrategy();
        }
    }
}
