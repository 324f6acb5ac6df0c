/*
 * Holds the empty-page text in an observable field so that bound layouts update when it changes.
 */
package com.heytap.store.message.widget

import androidx.databinding.ObservableField
import com.heytap.store.platform.mvvm.BaseViewModel

class EmptyPageViewModel(text: String?) : BaseViewModel() {

    val text = ObservableField<String>()

    init {
        this.text.set(text)
    }
}
