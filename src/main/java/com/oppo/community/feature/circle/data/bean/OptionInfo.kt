/*
 * Vote option view with its own field names, built from an Option.
 */
package com.oppo.community.feature.circle.data.bean

data class OptionInfo(
    val optionId: Long,
    val optionName: String,//选项名称
    val optionNumber: Int,//投票总数
    val optionPercent: Double,//选项投票占比
) {
    companion object {
        /**
         * Copies fields one to one, passing the share through unscaled.
         */
        fun fromOption(option: Option): OptionInfo {
            return OptionInfo(
                optionId = option.id,
                optionName = option.name,
                optionNumber = option.optionsCount,
                optionPercent = option.optionsCountProportion
            )
        }
    }
}
