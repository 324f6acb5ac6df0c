package com.platform.account.webview.util

import androidx.lifecycle.MutableLiveData

/**
 * The LiveData that LiveEventBus keeps for each key: a MutableLiveData whose value is posted from
 * any thread and delivered on the main thread.
 */
class BusMutableLiveData<T> : MutableLiveData<T>()
