/*
 * Drives a message-center screen in which a MessageListView shows a header of message types above
 * a paged message list, and a MessageViewModel supplies both through LiveData. onViewCreated runs
 * initData, which wires the list callbacks, registers every observer and then calls loadFirstPage,
 * either at once or after a forced login attempt finishes. User actions in the list become
 * view-model calls (mark read, delete, load more), and their results come back through the
 * observers to update single rows or switch between content, empty and error views. The pageNo
 * field is shared by loadFirstPage, onLoadMore and the list observer, while click handlers set
 * needRefresh and needReloadOnResume for onResume to consume after the user returns.
 */
package com.heytap.store.message.fragment

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.gson.JsonObject
import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.base.core.util.exposure.ExposureScrolledPercentsCondition
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.base.core.util.postDelayed
import com.heytap.store.base.widget.state.data.StateEmptyBean
import com.heytap.store.base.widget.state.isOStoreStateNetError
import com.heytap.store.message.R
import com.heytap.store.message.data.entity.CenterMessageTypeVO
import com.heytap.store.message.data.entity.CenterMessageVO
import com.heytap.store.message.databinding.PfMessageFragmentLayoutBinding
import com.heytap.store.message.utils.MessageUtils
import com.heytap.store.message.utils.NotifyHelper
import com.heytap.store.message.utils.RouterUtil
import com.heytap.store.message.utils.formatPosition
import com.heytap.store.message.utils.trackMessageCenterClick
import com.heytap.store.message.viewmodel.MessageViewModel
import com.heytap.store.message.widget.MessageListView
import com.heytap.store.message.widget.MessageListViewCallback
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.ToastUtils
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack

class MessageFragment : StoreBaseFragment<MessageViewModel, PfMessageFragmentLayoutBinding>() {
    //是否需要强制刷新
    var needRefresh = false

    //跳转返回后需要重置头部并刷新未读数
    var needReloadOnResume = false
    /**
     * Page last requested from the view model: loadFirstPage resets it to 1, onLoadMore raises it,
     * and the list observer lowers it when a later page comes back with a null list, so the next
     * load-more asks for that page again.
     */
    var pageNo = 1

    /**
     * Assigned in initMessageListView, which initData runs before registering any observer; every
     * observer and onResume read it.
     */
    lateinit var messageListView: MessageListView
    /**
     * Becomes true only when a non-empty type list arrives while the list already holds data, and
     * nothing here resets it.
     */
    var hasHeaderData = false

    companion object {
        fun newInstance(): MessageFragment {
            return MessageFragment()
        }

        const val closeTimeKey = "close_time"
        /**
         * Zero, used as the type id in every list request here and as the default when reading the
         * stored push count.
         */
        const val emptyId = 0L
    }

    override val needLoadingView: Boolean get() {
        return true
    }

    override val isStateViewFullScreenCenter: Boolean get() {
        return true
    }

    override fun createViewModel(): MessageViewModel {
        return MessageViewModel()
    }

    private fun initMessageListView() {
        messageListView = binding!!.messageListView

        messageListView.messageListViewCallback = (object : MessageListViewCallback {

            override fun onHeaderClick(model: CenterMessageTypeVO, position: Int) {
                // Four routes: a link with the chat marker opens a fixed deeplink, a link with the
                // community marker opens the interactive-message page, any other link goes through
                // the router, and no link opens the second-level page with the type name and id in
                // a bundle.
                if (!TextUtils.isEmpty(model.link)) {
                    if (model.link!!.contains("chat.support.example")) {
                        val args = JsonObject()
                        val data: String = "cust_medium=xiaoxizhongxin"
                        val url = "https://ccp.shop.example/client?$data"
                        args.addProperty("cust_medium", "xiaoxizhongxin")
                        (context as? Activity)?.let {
                            DeeplinkHelper.navigation(it, url)
                        }
                        needReloadOnResume = true
                    } else if (model.link!!.contains("community_kit_interactive_message")) {
                        MessageUtils.openCommunityInteractiveMessage(requireActivity(), model.typeId)
                    } else {
                        RouterUtil.navigate(context, model.link)
                    }
                } else {
                    val bundle = Bundle()
                    bundle.putString("key_message_type_title", model.name)
                    bundle.putLong("key_message_type_id", model.typeId)
                    RouterUtil.navigate(
                        context,
                        "/messagecomponent/MessageSecondActivity",
                        bundle
                    )
                }
                //处理未读消息数量
                if (model.unReadMessage > 0) {
                    needRefresh = true
                    SpUtil.putLongOnBackground(
                        "message_count_push",
                        SpUtil.getLong("message_count_push", emptyId) - model.unReadMessage
                    )
                }
                // Tracking positions are 1-based, so the first header item is reported as
                // formatPosition(1).
                formatPosition(position + 1).let { positionStr ->
                    trackMessageCenterClick(
                        "01",
                        "消息图标",
                        positionStr,
                        model.name,
                        listOf(Pair("bubble", model.unReadMessage.toString()))
                    )
                }
            }

            override fun onItemClick(model: CenterMessageVO, position: Int) {
                // Only messages with a positive id are tracked; the read call below does not
                // depend on this check.
                if (model.messageId > 0) {
                    position.plus(1).let { pos ->
                        trackMessageCenterClick(
                            "02",
                            "图文消息",
                            formatPosition(pos),
                            "图文消息${formatPosition(pos)}",
                            listOf(
                                Pair("title", model.title),
                                Pair("push_id", model.messageId.toString()),
                                Pair("push_title", model.title),
                                Pair("push_time", model.sendTime.toString()),
                            )
                        )
                    }
                }
                // Unread rows are sent to markMessageRead, and the row is redrawn only when the
                // result observer later sees code 200 under "report_read_message".
                if (model.status == 0) {
                    viewModel.markMessageRead(
                        messageId = model.messageId,
                        typeId = 0,
                        position = position
                    )
                }
            }

            override fun onLoadMore() {
                this@MessageFragment.onLoadMore()
            }

            override fun onPlaceholderRemoved() {
                viewModel.resetDividerShown()
            }

            override fun onDeleteMessage(messageId: Long, status: Int, position: Int) {
                // The row is not removed here; removeMessage runs by id only after the delete
                // result returns with code 200.
                viewModel.deleteMessage(
                    messageId = messageId,
                    typeId = 0L,
                    status = status,
                    position = position
                )
            }

            override fun refresh() {
                loadFirstPage()
            }
        })
    }

    // 监听缓存消息列表和请求异常
    private fun observeCacheMessages() {
        viewModel.messageListLiveData.observe(viewLifecycleOwner) {
            // Cached messages are loaded with their page number and load-more is marked finished;
            // an empty cache then shows the network error view when there is no network, otherwise
            // the general error view.
            messageListView.loadPageData(it.list, it.pageNo)
            messageListView.showLoadMoreEnd()

            if (!it.list.isNullOrEmpty()) {
                showContentView()
            } else {
                if (!ConnectivityManagerProxy.hasAvailableNet(ContextGetterUtils.getAppContext())) {
                    showNetWorkErrorView()
                } else {
                    showErrorView()
                }
            }
        }

        // 监听通用请求失败通知
        viewModel.errorEvent.observe(viewLifecycleOwner) { error ->
            if (!messageListView.hasData()) {
                // Errors change the state view only while the list is empty, so a failed refresh
                // keeps existing rows visible; the cause is checked first because it decides
                // between the network and general error views.
                val exception = error?.cause ?: error
                if (exception != null && isOStoreStateNetError(exception)) {
                    showNetWorkErrorView()
                } else {
                    showErrorView()
                }
            }
        }
    }

    /**
     * 监听通用操作结果
     */
    private fun observeCommonResult() {
        // Read and delete results touch single rows and require code 200; the read-all result
        // shows its toast and reloads the first page without checking the code.
        viewModel.msgComResultLiveData.observe(viewLifecycleOwner) { result ->
            when (result.key) {
                // 1. 标记已读成功
                "report_read_message" -> {
                    if (result.code == 200) {
                        messageListView.markItemRead(result.position)
                    }
                }
                // 2. 删除消息成功
                "delete_message_center" -> {
                    if (result.code == 200) {
                        messageListView.removeMessage(result.messageId)
                    }
                }
                // 3. 一键已读成功
                "report_read_all_message" -> {
                    ToastUtils.showToast(R.string.pf_message_read_all_suc)
                    loadFirstPage() // 全部已读成功，刷新页面
                }
            }
        }
    }

    /**
     * 监听加载消息列表
     */
    private fun observeMessageList() {
        viewModel.typeMessageLiveData.observe(viewLifecycleOwner) {
            messageListView.loadPageData(it.list, it.pageNo)

            // On page 1, an empty list with no rows shows the empty view, while a null list with
            // no rows falls back to cached messages, and the cache observer picks the state view;
            // otherwise the content is shown.
            if (it.pageNo == 1) {
                if (it.list?.size == 0 && !messageListView.hasData()) {
                    showEmptyView(
                        StateEmptyBean(
                            getString(R.string.pf_message_no_message_2),
                            R.drawable.pf_message_no_message_icon
                        )
                    )
                } else if (it.list == null && !messageListView.hasData()) {
                    //请求失败时加载缓存消息
                    viewModel.loadCachedMessages(emptyId)
                } else {
                    showContentView()
                }
            } else {
                showContentView()
                if (it.list == null) {
                    // Rolls back the page that failed; for example, a failed page 3 sets pageNo to
                    // 2, so the next onLoadMore requests page 3 again.
                    pageNo--
                }
            }
        }
    }
    /**
     * 监听消息头部消息类型的数据。
     */
    private fun observeMessageTypeIcon() {
        viewModel.typeListLiveData.observe(viewLifecycleOwner) { type ->
            if (!type.isNullOrEmpty() && messageListView.hasData()) {
                hasHeaderData = true
            }
            // Null entries are dropped before the header is set, and a null list is passed on as
            // null.
            messageListView.setHeaderData(type?.filterNotNull())
        }
    }

    /**
     * 总初始化入口，把上面封装好的逻辑都串起来
     */
    private fun initData() {
        initMessageListView()
        observeMessageTypeIcon()
        observeCacheMessages()
        observeMessageList()
        observeCommonResult()
        // True only when the argument exists and is true; in that case loadFirstPage runs after
        // login either succeeds or fails, so a declined login still loads the page.
        val isRefresh = arguments?.getBoolean("KEY_MESSAGE_ACT_RESTART") == true
        //强制登录状态
        if (isRefresh) {
            HTAliasRouter.getInstance().getService(IStoreUserService::class.java)?.loginIfNeeded(
                needLogin = true,
                loginCallBack = object : LoginCallBack {
                    override fun loginFailed() {
                        loadFirstPage()
                    }

                    override fun loginSuccess(account: AccountInfo) {
                        loadFirstPage()
                    }
                }
            )
        } else {
            loadFirstPage()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        stateBgColor =
            ContextCompat.getColor(
                requireContext(),
                com.heytap.store.base.core.R.color.oui_color_bg_withcard
            )
        return super.onCreateView(inflater, container, savedInstanceState)
    }


    /**
     * 检查消息状态
     */
    fun resetMessages() {
        viewModel.checkUnreadMessages()
    }

    /**
     * 请求消息分类和第一页的数据
     */
    fun loadFirstPage() {
        // 消息分类
        viewModel.loadMessageTypes()
        //加载消息
        pageNo = 1
        // pageNo is reset before this request, so a later onLoadMore asks for page 2.
        viewModel.loadTypeMessageList(typeId = emptyId, pageNo = pageNo)
    }

    override val layoutId: Int get() {
        return R.layout.pf_message_fragment_layout
    }

    private fun showNotify() {
        // The early return on a null context ends showNotify when the fragment is no longer
        // attached once the delayed call runs.
        NotifyHelper("消息中心页", "MESSAGE_PUSH_SHOW_LIFE").show(
            context ?: return
        ) {}
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        // Runs 1500 ms after the view is created, after initData has already started the first
        // load.
        postDelayed(1500) {
            showNotify()
        }
    }
    /**
     * 加载更多
     */
    fun onLoadMore() {
        // Raised before the request is made; the list observer lowers it again if this page comes
        // back with a null list.
        pageNo += 1
        viewModel.loadTypeMessageList(typeId = emptyId, pageNo = pageNo)
    }
    override fun reload() {
        loadFirstPage()
    }

    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            // Each flag is cleared before acting, so one return from another screen triggers at
            // most one reload.
            needRefresh = false
            loadFirstPage()
        }
        if (needReloadOnResume) {
            needReloadOnResume = false
            messageListView.resetHeader()
            viewModel.refreshUnreadCount()
        }
        // The exposure condition is set again on every resume before delayed exposure is started
        // on the content list, and onStop clears the set of exposed items, so it is empty when the
        // page comes back.
        ExposureUtil.getInstance().setScrolledPercentsCondition(ExposureScrolledPercentsCondition(2000))
        ExposureUtil.getInstance().delayExposure(messageListView.getContentRV())
    }

    override fun onStop() {
        super.onStop()
        ExposureUtil.getInstance().clearHasExposureSet()
    }
}
