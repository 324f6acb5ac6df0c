package com.heytap.store.base.core.data;

/**
 * Marker interface of the store's data models.
 */
public interface IBean {
}
