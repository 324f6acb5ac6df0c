/*
 * Maps integer task status codes to two states, and anything unmatched counts as unfinished.
 */
package com.heytap.store.business.livevideo.bean

enum class TaskStatus(val tStatus:Int?) {
    FINISHED(1),
    UNFINISHED(0);

    companion object{
        /**
         * Scans values comparing tStatus, so a null argument matches neither non-null code and
         * falls through.
         */
        fun findTabByOrdinal(int: Int?):TaskStatus{
            values().forEach {
                if(it.tStatus == int){
                    return it
                }
            }
            return UNFINISHED
        }
    }
}
