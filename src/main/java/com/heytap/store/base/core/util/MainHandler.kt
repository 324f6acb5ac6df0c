package com.heytap.store.base.core.util

import android.os.Handler
import android.os.Looper

/** A handler on the main looper, shared by callers that post work to the UI thread. */
val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
