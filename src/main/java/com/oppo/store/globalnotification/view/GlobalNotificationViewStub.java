/*
 * Declares an empty final class with no members or behavior.
 */
package com.oppo.store.globalnotification.view;

public final class GlobalNotificationViewStub {

}
