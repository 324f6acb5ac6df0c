package com.oppo.store.helper

/**
 * A handler in a chain of dialog checks. getNext is the following handler.
 */
interface IBaseDialogManage {
    fun setNext(next: IBaseDialogManage?)

    fun getNext(): IBaseDialogManage?

    fun checkHitResult(env: DialogCheckEnv)
}
