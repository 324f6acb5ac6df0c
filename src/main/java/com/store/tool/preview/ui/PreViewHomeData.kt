/*
 * Holds a home-code row's content text, its code string and a time value that callers can change
 * after creation.
 */
package com.store.tool.preview.ui

data class PreViewHomeData(private val content:String,private val code:String,  private var time:Long){
        fun getContentText():String = content
        fun getCodeText():String = code
        fun getTimeValue():Long = time
        fun setTimeValue(time:Long) {
                this.time = time
        }
}
