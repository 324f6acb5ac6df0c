package com.heytap.store.dialogmanager

import com.heytap.store.dialogmanager.constant.DialogCheckPeriodType
import com.heytap.store.dialogmanager.constant.DialogPageType
import com.heytap.store.dialogmanager.constant.DialogParentType
import com.heytap.store.dialogmanager.viewmodel.DialogControlViewModel

/**
 * T is the type passed to onDefaultBind; dialogs order by priority, not by identity.
 */
interface IDialog<T: Any?> : Comparable<IDialog<T>> {

    /**
     * 功能：获取弹窗大类型
     * 使用注意：
     * 1、统一大类型，用于配置：“限制触发次数”
     * 2、只允许设置大类型枚举DialogParentType
     */
    fun getParentType(): DialogParentType

    /**
     * 功能：获取弹窗子类型
     * 使用注意：
     * 1、用于弹窗的优先级比较
     */
    fun getChildType(): String

    /**
     * 功能：获取弹窗适用页面，用于配置：“限制触发次数”
     */
    fun getPageType(): DialogPageType

    /**
     * 功能：获取弹窗频次校验类型
     */
    fun getCheckPeriodType(): DialogCheckPeriodType

    /**
     * 功能：显示弹窗
     */
    fun show()

    /**
     * 功能：是否可以显示
     */
    fun isShowable(): Boolean

    /**
     * 功能：获取弹窗优先级
     * 使用注意：
     * 1、默认按子类型从配置或内置值中获取
     */
    fun priority(): Int {
        // Reads the config on every call, so the value is not cached here.
        return DialogControlViewModel.getChildTypePriority(getChildType())
    }

    /**
     * 功能：按优先级升序比较
     */
    override fun compareTo(other: IDialog<T>): Int {
        // Ascending: smaller values sort first, e.g. splashAd (0) before upgrade (1). Equal
        // priorities return 0.
        return priority().compareTo(other.priority())
    }

    /**
     * 功能：弹窗消失时的默认处理，默认空实现
     */
    fun onDefaultDismiss() {

    }

    /** Closes the dialog when the manager drops it; nothing to do for a dialog not shown yet. */
    fun dismiss() {
        onDefaultDismiss()
    }

    /**
     * 功能：绑定默认数据，默认空实现
     */
    fun onDefaultBind(data: T) {

    }

    companion object {
        /** Priority of a dialog that is shown at once and never queued or checked. */
        const val PRIORITY_NO_CHECK = -2
    }
}
