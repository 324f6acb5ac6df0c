/*
 * Generic predicate: accept returns true when the given item meets the condition.
 */
package com.oppo.store.util.statistics.exposure.condition;

public interface IExposureCondition<T> {

    boolean accept(T item);
}
