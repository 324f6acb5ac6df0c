/*
 * Period lengths in days; a period of 0, like SESSION_PERIOD, makes getShowedCountFromDB return 0
 * without querying the database.
 */
package com.heytap.store.dialogmanager.constant

/**
 * 周期常量（单位：天）
 */
class PeriodConstant {

    companion object {

        /**
         * 会话周期
         */
        const val SESSION_PERIOD = 0

        /**
         * 天周期
         */
        const val DAY_PERIOD = 1

        /**
         * 周周期
         */
        const val WEEK_PERIOD = 7

        /**
         * 月周期
         */
        const val MONTH_PERIOD = 30
    }
}
