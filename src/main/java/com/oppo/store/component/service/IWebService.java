/*
 * Contract that returns the current URL for a given Activity.
 */
package com.oppo.store.component.service;

import android.app.Activity;

public interface IWebService {

    String getCurrentUrl(Activity t);
}
