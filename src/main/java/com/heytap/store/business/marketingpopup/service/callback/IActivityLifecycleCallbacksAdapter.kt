/*
 * Implements Application.ActivityLifecycleCallbacks as an abstract, empty base class, leaving
 * every callback to subclasses.
 */
package com.heytap.store.business.marketingpopup.service.callback

import android.app.Application

abstract class IActivityLifecycleCallbacksAdapter : Application.ActivityLifecycleCallbacks {
}
