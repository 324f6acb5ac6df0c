package com.heytap.store.base.core.util.exposure;

/**
 * Decides whether exposures are checked for a value (e.g. the distance of a scroll).
 */
public interface IExposureCondition<T> {

    boolean accept(T value);
}
