package com.oppo.store.helper

/**
 * A handler in a chain of dialog checks. next is the following handler.
 */
interface IBaseDialogManage {
    abstract var next: IBaseDialogManage?

    abstract fun checkHitResult(env: DialogCheckEnv)
}
