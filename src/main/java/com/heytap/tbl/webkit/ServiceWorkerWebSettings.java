package com.heytap.tbl.webkit;

import android.annotation.SuppressLint;

/**
 * Package type over the platform class. NewApi lint is silenced, so nothing here checks the API
 * level.
 */
@SuppressLint("NewApi")
public abstract class ServiceWorkerWebSettings extends android.webkit.ServiceWorkerWebSettings {
}
