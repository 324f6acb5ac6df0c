/*
 * Connects a LoopUserCardView's follow, profile and unfollow callbacks to the user-center service
 * and to click reporting, all through one shared helper instance. bindView gives the card a
 * listener. Follow and unfollow requests go to doFollow and doUnfollow, which launch a coroutine
 * on the main dispatcher and collect the service's result flow. On success they write the returned
 * relation into the UserBean, put it back at its index in the caller's list and push that list to
 * the view. Each outcome also goes through reportFollow with a status string.
 */
package com.oppo.community.core.widget.user

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import com.heytap.store.business.component.widget.recommend.loop.listener.ILoopUserListener
import com.heytap.store.business.component.widget.recommend.loop.view.LoopUserCardView
import com.heytap.store.business.component.widget.recommend.user.bean.UserBean
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.ToastUtils
import com.oppo.community.core.common.dialog.CommunityAlertDialogBuilder
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.network.getDataOrNull
import com.oppo.community.core.service.asNormalResultDefault
import com.oppo.community.core.service.asProtoBufResultDefault
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.services.UserCenterService
import com.oppo.community.core.widget.util.reportContentClick
import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The constructor is private, so the only instance is the one Holder creates and the companion
 * exposes.
 */
class RecommendUserHelper private constructor() {

    companion object {
        val instance: RecommendUserHelper = Holder.helper
    }

    /**
     * Cancelling the context cancels its Job, which stops every coroutine launched in this scope.
     */
    class CloseableCoroutineScope(override val coroutineContext: CoroutineContext) : Closeable, CoroutineScope {
        override fun close() {
            coroutineContext.cancel()
        }
    }

    private object Holder {
        val helper = RecommendUserHelper()
    }

    /**
     * Pass the same list the card displays, because position indexes into it and follow results
     * are written back into it. call is handed straight to setData.
     */
    fun bindView(
        view: LoopUserCardView,
        data: MutableList<UserBean>,
        lifecycleOwner: LifecycleOwner? = null,
        call: (Int, UserBean?) -> Unit
    ) {
        view.setData(data, lifecycleOwner, object : ILoopUserListener {
            override fun onFollowClick(user: UserBean, position: Int) {
                // A user without a uid gets no request and no report.
                user.uid?.let {
                    // Only logged-in users get a request. Everyone else is just reported with
                    // status "2".
                    if (AccountHelper.getInstance().checkLogin()) {
                        doFollow(user, data, position, view)
                    } else {
                        reportFollow("关注", "2", user, position)
                    }
                }
            }

            override fun onUserClick(user: UserBean, position: Int) {
                // The uid falls back to 0L when absent. If the service lookup returns null, no
                // page opens, but the report is still sent.
                HTAliasRouter.getInstance().getService(UserCenterService::class.java)
                    ?.launchUserCenter(view.context, user.uid ?: 0L)
                reportFollow("查看主页", "", user, position)
            }

            override fun onAttentionClick(user: UserBean, position: Int) {
                user.uid?.let { uid ->
                    val builder = CommunityAlertDialogBuilder(view.context)
                    builder.setTitle("确定不再关注?")
                    builder.setPositiveButton("确定") { dialog, _ ->
                        dialog.dismiss()
                        if (AccountHelper.getInstance().checkLogin()) {
                            doUnfollow(user, data, position, view)
                            // This report with status "-1" goes out as soon as the request is
                            // launched, without waiting for its result.
                            reportFollow("关注", "-1", user, position)
                        } else {
                            reportFollow("关注", "2", user, position)
                        }
                    }
                    builder.setNegativeButton("取消") { dialog, _ ->
                        dialog.dismiss()
                    }
                    builder.show()
                }
            }
        }, call)
    }

    // 关注
    private fun doFollow(user: UserBean, data: MutableList<UserBean>, position: Int, view: LoopUserCardView) {
        // Main.immediate runs the collector on the main thread, so updateData and the toasts are
        // called there.
        val coroutineScope = CloseableCoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        val service = HTAliasRouter.getInstance().getService(UserCenterService::class.java)
        coroutineScope.launch {
            // uid!! holds because bindView calls this only inside user.uid?.let. collectLatest
            // cancels a still-running block when a newer emission arrives.
            service?.follow(user.uid!!)?.asProtoBufResultDefault()?.collectLatest {
                when (it) {
                    is Result.Success -> {
                        val userCenterMessage = it.data.message?.msg ?: ""
                        // A Success still carries the server's own code. Only 200 updates
                        // followStatus and reports "1". Any other code, for example 403, shows the
                        // server message only if it is not blank, and sends no report.
                        if (it.data.message?.code == 200) {
                            user.followStatus = it.data.relation
                            // Writing the object back at position and passing the whole list makes
                            // the card redraw that entry with the new relation.
                            data[position] = user
                            view.updateData(data)
                            reportFollow("关注", "1", user, position)
                        } else {
                            if (userCenterMessage.isNotBlank()) {
                                ToastUtils.show(userCenterMessage)
                            }
                        }
                    }
                    else -> {
                        // Any non-Success result reports "0" and shows a toast only when
                        // getDataOrNull yields a non-empty message.
                        reportFollow("关注", "0", user, position)
                        if (!TextUtils.isEmpty(it.getDataOrNull()?.message?.msg)) {
                            ToastUtils.show(it.getDataOrNull()?.message?.msg!!)
                        }
                    }
                }
            }
        }
    }

    // 取消关注
    private fun doUnfollow(user: UserBean, data: MutableList<UserBean>, position: Int, view: LoopUserCardView) {
        val coroutineScope = CloseableCoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        val service = HTAliasRouter.getInstance().getService(UserCenterService::class.java)
        coroutineScope.launch {
            // Unlike follow, there is no server-code check here: any Success overwrites
            // followStatus with the returned relation, and no report is sent from this path.
            service?.unFollow(user.uid!!)?.asNormalResultDefault()?.collectLatest {
                when (it) {
                    is Result.Success -> {
                        user.followStatus = it.data.relation
                        data[position] = user
                        view.updateData(data)
                    }
                    is Result.Fail -> {
                        if (!TextUtils.isEmpty(it.getDataOrNull()?.message?.msg)) {
                            ToastUtils.show(it.getDataOrNull()?.message?.msg!!)
                        }
                    }
                    else -> {
                        if (!TextUtils.isEmpty(it.getDataOrNull()?.message?.msg)) {
                            ToastUtils.show(it.getDataOrNull()?.message?.msg!!)
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends fixed page names plus the user's list position, the nickname (empty when null) and the
     * ssoid. contentStatus carries the outcome code that each caller chooses.
     */
    private fun reportFollow(contentName: String = "", contentStatus: String = "", user: UserBean, position: Int) {
        reportContentClick(
            "首页关注",
            "首页关注信息流",
            null,
            null,
            null,
            user.rVPosition.toString(),
            null,
            user.transparent,
            null,
            "author",
            user.nickName ?: "",
            null,
            position.toString(),
            null,
            null,
            null,
            contentName,
            contentStatus,
            user.ssoid
        )
    }
}
