/*
 * Declares an empty final class with no declared fields or methods.
 */
package com.heytap.store.business.rn.component.view.statusView;

public final class StatusViewEmptyA {
}
