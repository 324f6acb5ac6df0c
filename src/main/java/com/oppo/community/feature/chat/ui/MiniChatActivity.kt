/*
 * Runs a one-to-one chat screen with the user whose id arrives in the "uid" intent extra. onCreate
 * colours the window bars, then initView wires the toolbar, message list, input field and send
 * button, and initData reads the extras, may queue a message built from a shared thread, asks
 * ChatViewmodel for the peer's profile and history, and attaches the ChatListAdapter. Results come
 * back through the LiveData observers registered in createViewModel, which insert, move or remove
 * adapter rows and keep the list scrolled to its end. Sending, deleting and clearing go through
 * the view model, and onStop asks it to persist messages.
 */
package com.oppo.community.feature.chat.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.heytap.store.base.core.state.CommonConfig
import com.heytap.store.base.core.util.DataParserUtil
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.common.base.BaseStoreDealActivity
import com.oppo.community.core.common.dialog.CommunityAlertDialogBuilder
import com.oppo.community.core.common.network.paramsEncryption.TimeSynCheck
import com.oppo.community.core.common.prefs.PreferenceStorage
import com.oppo.community.core.common.utils.isNetworkAvailable
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.core.service.data.share.ThreadData
import com.oppo.community.core.service.services.PostService
import com.oppo.community.core.service.services.UserCenterService
import com.oppo.community.feature.chat.R
import com.oppo.community.feature.chat.data.ChatRemoteMessageData
import com.oppo.community.feature.chat.data.ThreadMsgVO
import com.oppo.community.feature.chat.data.UIChatMessage
import com.oppo.community.feature.chat.data.UserInfo
import com.oppo.community.feature.chat.databinding.ActivityMiniChatBinding
import com.oppo.community.feature.chat.utils.TimeUtil
import com.oppo.community.feature.chat.viewmodel.ChatViewmodel
import kotlinx.coroutines.runBlocking

@Route(path="/chat/main")
class MiniChatActivity : BaseStoreDealActivity<ChatViewmodel, ActivityMiniChatBinding>() {

    /**
     * Peer id parsed in initData and used by every fetch, send, delete, clear, report and profile
     * call; it stays 0 if reading the extras throws before it is set.
     */
    private var targetUid: Long = 0

    /**
     * Set from the "thread" extra; when non-null, initData builds and queues a pending message
     * from it.
     */
    private var threadData: ThreadData? = null

    /**
     * Created in initData, so it is null before that call; the observers mostly use safe calls,
     * but the lines using !! rely on it already being set.
     */
    private var chatAdapter: ChatListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.navigationBarColor = ContextCompat.getColor(this, com.heytap.store.base.core.R.color.oui_color_bg_white)
        window.statusBarColor = ContextCompat.getColor(this, com.heytap.store.base.core.R.color.oui_color_bg_withcard)
        initView()
        initData()
    }

    /**
     * Refetches profile and history only while the list is empty, so a reload cannot insert a
     * second copy of history above rows already shown.
     */
    override fun reload() {
        val count = chatAdapter?.data?.size ?: 0
        if (count == 0) {
            viewModel.fetchUserInfo(targetUid)
            viewModel.loadMessages(targetUid)
        }
    }

    override fun getNeedAppBar(): Boolean {
        return  false
    }

    override fun onCreateActivityFragment() {

    }

    override fun getNeedLoadingView(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mini_chat
    }

    override fun createViewModel(): ChatViewmodel {
        val vm = getActivityScopeViewModel(ChatViewmodel::class.java)
        // Older pages go in at index 0. The first page (list was empty) jumps to the last row;
        // later pages scroll back by 100 dp instead of jumping.
        vm.historyMessages.observe(this){
            val beforeSize = chatAdapter?.data?.size?: 0
            binding.tvHint.visibility = View.GONE
            chatAdapter?.addData(0,it)
            if (beforeSize == 0){
                binding.rvChatList.scrollToPosition(chatAdapter!!.itemCount - 1)
            }else{
                binding.rvChatList.smoothScrollBy(0,-DisplayUtil.dip2px(100f))
            }
        }
        // New messages are appended after the current last row, and the list then jumps to the
        // end.
        vm.newMessages.observe(this){
            val beforeSize = chatAdapter!!.data.size
            chatAdapter?.addData(beforeSize,it)
            binding.rvChatList.scrollToPosition(chatAdapter!!.itemCount - 1)
        }

        // Rows are matched with indexOf, so equals decides which row an update belongs to. For
        // example, with 5 rows and a status-200 update matching index 2, the row is removed and
        // re-added as index 4. A match that is already last, or has any other status, is only
        // redrawn, and an unmatched update is appended.
        vm.messageUpdates.observe(this){
            val position = chatAdapter?.data?.indexOf(it)?:-1
            if (position > -1){
                if (it.sendStatus == 200 && position != chatAdapter!!.data.size - 1){
                    chatAdapter?.remove(position)
                    chatAdapter?.addData(it)
                }else{
                    chatAdapter?.notifyItemChanged(position)
                }
            }else{
                chatAdapter?.addData(it)
            }
            (binding.rvChatList.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(chatAdapter!!.itemCount - 1, -20)
        }

        vm.deletedMessage.observe(this){
            // Only the first equal row is removed; a message not in the list is ignored.
            val position = chatAdapter?.data?.indexOf(it)?:-1
            if (position > -1){
                chatAdapter?.remove(position)
            }
        }

        vm.clearResult.observe(this){
            // Replaces the adapter data with a new empty list.
            chatAdapter?.setNewData(arrayListOf())
        }

        vm.userInfo.observe(this){
            showUserInfo(it)
        }

        vm.error.observe(this){

        }

        vm.toastText.observe(this){

        }
        return vm
    }


    private fun initData(){
        // Exceptions from either extra are swallowed. If uid parses and the thread cast then
        // throws, targetUid keeps its value and threadData stays null.
        try {
            // A missing extra is passed to parseLong as an empty string.
            targetUid = DataParserUtil.parseLong(intent?.getStringExtra("uid")?:"")
            threadData = intent?.getSerializableExtra("thread") as ThreadData?
        }catch (e:Exception){
            // malformed extras are ignored
        }

        if (threadData != null){
            val pendingMessage = UIChatMessage()
            // uid of the signed-in user
            val myId = runBlocking {
                PreferenceStorage(this@MiniChatActivity)
                SpUtil.getLong("community_uid", 0L)
            }
            pendingMessage.text = threadData!!.appendTxt
            // Marked with type 4 and send status 201, the same status the send button gives new
            // text messages.
            pendingMessage.setType(4)
            pendingMessage.sendStatus = 201
            val send = ChatRemoteMessageData()
            send.toUid = targetUid
            send.fromUid = myId
            send.type = 2
            // createdTime is stored in seconds through integer division, so a synced time of 5,500
            // becomes 5.
            send.createdTime = TimeSynCheck.getInstance().syncedTime /1000
            send.msg = threadData!!.appendTxt
            send.threadMsg = ThreadMsgVO(threadData!!.tid,threadData!!.type,threadData!!.desc,threadData!!.desc,threadData!!.cover,threadData!!.nickname,threadData!!.avatar)
            pendingMessage.remoteData = send
            // content holds the relative-time label for createdTime, used by the list rows.
            pendingMessage.content = TimeUtil.formatRelativeTime(this, pendingMessage.remoteData!!.createdTime)

            // Handed to the view model instead of being sent here.
            viewModel.setPendingMessage(pendingMessage)
        }
        // Both requests use targetUid, so they must run after the extras are parsed.
        viewModel.fetchUserInfo(targetUid)
        viewModel.loadMessages(targetUid)

        chatAdapter = ChatListAdapter(arrayListOf())
        binding.rvChatList.adapter = chatAdapter
        chatAdapter?.setActionCallBack(object :ChatListAdapter.ActionCallBack{
            // Failed messages are retried by passing the same object back to sendMessage.
            override fun onResendClick(message: UIChatMessage?) {
                message?.let { viewModel.sendMessage(it) }
            }

            override fun onItemLongClick(message: UIChatMessage?) {
                message?.let {
                    CommunityAlertDialogBuilder(this@MiniChatActivity).apply {
                        setItems(com.oppo.community.feature.chat.R.array.chat_long_click_options, { di, i ->
                            when(i){
                                0 -> {
                                    if (it.remoteData?.threadMsg != null){
                                        if (it.remoteData?.threadMsg?.type == 1){
                                            viewModel.copyToClipboard("https://www.forum.example/shop/video-${it.remoteData?.threadMsg?.tid}-1")
                                        }else{
                                            viewModel.copyToClipboard("https://www.forum.example/shop/thread-${it.remoteData?.threadMsg?.tid}-1")
                                        }
                                    }else{
                                        viewModel.copyToClipboard(it.text.toString())
                                    }
                                }
                                1 ->{
                                    viewModel.deleteMessage(targetUid,it)
                                }
                                else -> di?.dismiss()
                            }
                        },intArrayOf(Color.parseColor("#E32E27"),Color.parseColor("#E32E27")))
                        setNegativeButton("取消"){ di,i->
                            di.dismiss()
                        }
                        show()
                    }
                }
            }

        })
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The menu is inflated into the toolbar itself, and the overflow icon is tinted to match
        // the text colour.
        binding.toolbar.inflateMenu(R.menu.chat_activity_menu)
        binding.toolbar.overflowIcon?.setTint(ContextCompat.getColor(this,com.heytap.store.base.core.R.color.oui_color_text_primary))
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Without a network no item acts, the clear dialog included; only the toast is shown.
        // super is called in both cases.
        if (isNetworkAvailable()){
            when(item.itemId){
                R.id.clear ->{
                    // Clearing runs only after the user confirms; the adapter is then emptied by
                    // the clearResult observer.
                    CommunityAlertDialogBuilder(this).setTitle("是否确认清空聊天记录？").setPositiveButton("确定"){ di,i->
                        viewModel.clearMessages(targetUid)
                        di.dismiss()

                    }.setNegativeButton("取消"){ di,i->
                        di.dismiss()
                    }.show()
                }
                R.id.report ->{
                    HTAliasRouter.getInstance().getService(PostService::class.java)?.launchReportActivity(this, uid = targetUid.toString(), type = "4")
                }

                R.id.sender_home ->{
                    HTAliasRouter.getInstance().getService(UserCenterService::class.java)?.launchUserCenter(this,targetUid)
                }
            }
        }else{
            showToast(this, CommonConfig.toastNoNetStr)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Runs each time the screen leaves the foreground, not only when it is finished.
     */
    override fun onStop() {
        super.onStop()
        viewModel.persistMessages()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowTitleEnabled(false)
        }

        // Touching the list hides the keyboard; returning false lets the list still handle the
        // touch and scroll.
        binding.rvChatList.setOnTouchListener { _, _ ->
            hideSoftInput()
            false
        }

        binding.refreshLayout.setOnRefreshListener {
            // The indicator is closed at once; the older page arrives through historyMessages and
            // is prepended there.
            binding.refreshLayout.finishRefresh(0)
            viewModel.loadMessages(targetUid)
        }

        binding.etMsgText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(input: Editable?) {
                // Whitespace-only input, such as "   ", keeps the button disabled.
                setSendButtonEnabled(input.toString().trim().isNotEmpty())
            }

        })
        binding.btnSubmit.setOnClickListener {
            // Builds a text message (type 3, remote type 1) with the same pending status as the
            // thread message, then sends it and records the send.
            val message = UIChatMessage()
            // uid of the signed-in user
            val myId = runBlocking {
                PreferenceStorage(this@MiniChatActivity)
                SpUtil.getLong("community_uid", 0L)
            }
            message.text = binding.etMsgText.text.toString()
            message.setType(3)
            message.sendStatus = 201
            val send = ChatRemoteMessageData()
            send.toUid = targetUid
            send.fromUid = myId
            send.type = 1
            send.msg = message.text.toString()
            send.createdTime = TimeSynCheck.getInstance().syncedTime /1000
            message.remoteData = send
            message.content = TimeUtil.formatRelativeTime(this, message.remoteData!!.createdTime)

            viewModel.sendMessage(message)
            viewModel.reportMessageSend()
            // Clearing the field fires afterTextChanged, which disables the button again.
            binding.etMsgText.setText("")
        }

        // Keeps the newest message visible when the bar moves up. For example, a bottom going from
        // 1800 to 1100 passes the check, while the first layout, with oldBottom 0, does not.
        binding.bottomBar.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (bottom > 0 && oldBottom > 0 && oldBottom > bottom) { // 键盘弹出
                binding.rvChatList.scrollToPosition(chatAdapter!!.itemCount -1)
            }
        }

    }

    private fun setSendButtonEnabled(enable: Boolean){
        binding.btnSubmit.isEnabled = enable
    }

    /**
     * Fills the toolbar header with a circular avatar, falling back to a default image, and makes
     * the header open the peer's profile.
     */
    private fun showUserInfo(user: UserInfo){
        binding.toolbarUserName.text = user.nickname
        ImageLoader.load(user.avatar).defaultImage(com.oppo.community.core.service.R.drawable.oppo_default_header).asCircle().loadWithListener(binding.toolbarUserIcon)
        binding.toolbarUserInfoRoot.setOnClickListener {
            HTAliasRouter.getInstance().getService(UserCenterService::class.java)?.launchUserCenter(this,targetUid)
        }
    }

    /**
     * Uses the focused view's window token, or a new View when nothing has focus, so the call
     * always has a view to read the token from.
     */
    private fun hideSoftInput(){
        (currentFocus?: View(this)).apply {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(windowToken,0)
        }
    }
}
