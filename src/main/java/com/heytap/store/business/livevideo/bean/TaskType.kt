/*
 * Maps the integer task type codes 20, 21 and 6 to enum constants, with COMMENT as the default.
 */
package com.heytap.store.business.livevideo.bean

enum class TaskType(val tType: Int?) {
    COMMENT(20),
    STAY_TIME(21),
    SHOP(6);

    companion object{
        fun findTabByOrdinal(int: Int?):TaskType{
            values().forEach {
                if(it.tType == int){
                    return it
                }
            }
            // Reached for null or any unlisted code, so an unknown type is treated as a comment
            // task.
            return TaskType.COMMENT
        }
    }
}
