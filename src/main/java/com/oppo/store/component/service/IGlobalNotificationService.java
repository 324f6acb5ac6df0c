/*
 * Routable provider contract for global notifications: enabling them, posting typed events,
 * cancelling by tag and showing messages.
 */
package com.oppo.store.component.service;

import com.heytap.store.platform.htrouter.facade.template.IProvider;

public interface IGlobalNotificationService extends IProvider {

    void setNotificationEnabled(boolean enabled);

    void postEvent(String type, Object o);

    void cancelNotification(String tag);

    void showNotification(String message);
}
