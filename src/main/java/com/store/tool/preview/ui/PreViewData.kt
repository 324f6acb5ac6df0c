/*
 * Holds a row's content text, an optional switch title that defaults to empty, and a nullable
 * callback taking a hasUpdate flag, which can be replaced after creation.
 */
package com.store.tool.preview.ui

data class PreViewData(private val content: String, private val switchTitle: String = "",private var method:((hasUpdate:Boolean)->Unit)? = null){
        fun getContentText():String = content
        fun getSwitchTitleText():String = switchTitle
        fun getMethodValue():((hasUpdate:Boolean)->Unit)? = method
        fun setMethodValue(method:((hasUpdate:Boolean)->Unit)?) {
                this.method = method
        }
}
