/*
 * Frequency-check modes for a dialog, each carrying an integer code.
 */
package com.heytap.store.dialogmanager.constant

/**
 * 功能：弹窗校验频次类型
 */
enum class DialogCheckPeriodType(val value: Int) {
    NO_CHECK(-1),
    SESSION_ONLY(0),
    DAILY_WEEKLY_MONTHLY(1),
    ALL_PERIODS(2)
}
