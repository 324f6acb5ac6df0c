/*
 * Acts as one link in a chain of dialog managers. A check first unpauses the announce dialog
 * manager for the activity and parses the clipboard for a shared token. The clipboard result then
 * goes with an asynchronous read of the stored "save_user_flag" to decide whether to pass the
 * environment to the next manager.
 */
package com.oppo.store.helper

import android.app.Activity
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.sharedtoken.SharedTokenHelper
import com.oppo.store.widget.AnnounceDialogManagement

class SecondDialogManage : IBaseDialogManage {

    private val tag: String = "FirstDialogManage SecondDialogManage"

    private var nextManage: IBaseDialogManage? = null

    /**
     * Stays true until a new user without clipboard content is dispatched once, after which this
     * instance never dispatches again.
     */
    private var firstRequestAdData = true

    override fun setNext(next: IBaseDialogManage?) {
        this.nextManage = next
    }

    override fun getNext(): IBaseDialogManage? {
        return nextManage
    }

    override fun checkHitResult(env: DialogCheckEnv) {
        checkAnnounceAndToken(env)
    }

    private fun checkNewUserAndDispatch(hasClipboardContent: Boolean, env: DialogCheckEnv) {
        SpUtil.getBooleanAsync("save_user_flag", false, object : SpUtil.SpResultSubscriber<Boolean>() {
            override fun onSuccess(isNewUser: Boolean) {
                LogUtils.log(tag,"onSuccess: isFirstRequestAdData = $firstRequestAdData" +
                    ", isNewUser = $isNewUser" +
                    ", hasClipboardContent = $hasClipboardContent" +
                    ", isPause = ${env.isPauseFlag}")
                // A paused environment ends the chain here for this pass.
                if (env.isPauseFlag) {
                    LogUtils.log(tag,"env.isPause return")
                    return
                }
                // Clipboard content always stops the chain. Example: a returning user with no
                // clipboard content is passed on on every check, while a new user is passed on
                // once and then the flag drops.
                if (!hasClipboardContent && !isNewUser && firstRequestAdData) {
                    nextManage?.checkHitResult(env)
                } else if (!hasClipboardContent && firstRequestAdData) {
                    firstRequestAdData = false
                    nextManage?.checkHitResult(env)
                }
            }
        })
    }

    private fun checkAnnounceAndToken(env: DialogCheckEnv) {
        val announceDialogManage = AnnounceDialogManagement.getInstance()
        // env.contextRef must be an Activity for both casts here.
        announceDialogManage.setPaused(env.contextRef as Activity, false)
        SharedTokenHelper.getInstance()
            .parseClipboard(env.contextRef as Activity) { hasClipboardContent ->
                LogUtils.log(tag,"onRep hasClipboardContent: $hasClipboardContent")
                checkNewUserAndDispatch(hasClipboardContent, env)
            }
    }
}
