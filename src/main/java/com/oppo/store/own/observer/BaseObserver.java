/*
 * Generic marker interface with no methods; OwnObserver extends its raw form.
 */
package com.oppo.store.own.observer;

public interface BaseObserver <T> {
}
