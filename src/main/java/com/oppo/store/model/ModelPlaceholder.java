package com.oppo.store.model;

/**
 * 占位类
 */
public final class ModelPlaceholder {
}
