/*
 * Empty marker interface that the content bean classes implement as a common type.
 */
package com.heytap.store.content.bean;

public interface IBean {
}
