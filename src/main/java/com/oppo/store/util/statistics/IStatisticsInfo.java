/*
 * Declares one method through which implementers supply their statistics information as a string.
 */
package com.oppo.store.util.statistics;

public interface IStatisticsInfo {
    String getStatisticsInfo();
}
