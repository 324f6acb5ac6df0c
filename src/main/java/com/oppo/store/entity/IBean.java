package com.oppo.store.entity;

/**
 * 数据模型实现的标记接口
 */
public interface IBean {
}
