package com.heytap.store.base.core.util.statistics;

/**
 * Implemented by a screen that names itself in exposure statistics (for example "首页"); the
 * exposure utilities read the name from the context they are given.
 */
public interface IStatisticsInfo {
    String getModuleName();
}
