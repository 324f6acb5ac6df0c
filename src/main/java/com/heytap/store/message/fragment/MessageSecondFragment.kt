package com.heytap.store.message.fragment

import android.os.Bundle
import android.view.View
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.base.widget.state.data.StateEmptyBean
import com.heytap.store.message.R
import com.heytap.store.message.data.entity.CenterMessageVO
import com.heytap.store.message.databinding.PfMessageSecondFragmentLayoutBinding
import com.heytap.store.message.viewmodel.MessageViewModel
import com.heytap.store.message.widget.MessageListView
import com.heytap.store.message.widget.MessageListViewCallback

/**
 * The messages of one message type (the "key_message_type_id" argument), opened from a type icon of the
 * message center: paged, with read marking and deletion as on the message center's list.
 */
class MessageSecondFragment : StoreBaseFragment<MessageViewModel, PfMessageSecondFragmentLayoutBinding>() {
    var pageNo = 1
    private var typeId = -1L
    lateinit var messageListView: MessageListView

    companion object {
        fun newInstance(): MessageSecondFragment {
            return MessageSecondFragment()
        }
    }

    override val needLoadingView: Boolean get() = true

    override val isStateViewFullScreenCenter: Boolean get() = true

    override val layoutId: Int get() = R.layout.pf_message_second_fragment_layout

    override fun createViewModel(): MessageViewModel {
        return MessageViewModel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        typeId = arguments?.getLong("key_message_type_id", -1L) ?: -1L
        messageListView = binding!!.messageListView
        messageListView.messageListViewCallback = object : MessageListViewCallback {
            override fun refresh() {
                loadFirstPage()
            }

            override fun onItemClick(model: CenterMessageVO, position: Int) {
                // MessageListView has already opened the message's link.
                if (model.status == 0) {
                    viewModel.markMessageRead(model.messageId, typeId, position)
                }
            }

            override fun onLoadMore() {
                pageNo += 1
                viewModel.loadTypeMessageList(typeId, pageNo)
            }

            override fun onDeleteMessage(messageId: Long, status: Int, position: Int) {
                viewModel.deleteMessage(messageId, typeId, status, position)
            }

            override fun onPlaceholderRemoved() {
                viewModel.resetDividerShown()
            }
        }
        viewModel.typeMessageLiveData.observe(viewLifecycleOwner) {
            messageListView.loadPageData(it.list, it.pageNo)
            if (it.pageNo == 1 && it.list?.size == 0 && !messageListView.hasData()) {
                showEmptyView(StateEmptyBean(getString(R.string.pf_message_no_message_2), R.drawable.pf_message_no_message_icon))
            } else if (it.pageNo == 1 && it.list == null && !messageListView.hasData()) {
                viewModel.loadCachedMessages(typeId)
            } else {
                showContentView()
                // A failed later page is asked for again on the next load-more.
                if (it.pageNo > 1 && it.list == null) pageNo--
            }
        }
        viewModel.messageListLiveData.observe(viewLifecycleOwner) {
            messageListView.loadPageData(it.list, it.pageNo)
            messageListView.showLoadMoreEnd()
            if (!it.list.isNullOrEmpty()) showContentView() else showErrorView()
        }
        viewModel.errorEvent.observe(viewLifecycleOwner) {
            if (!messageListView.hasData()) showErrorView()
        }
        viewModel.msgComResultLiveData.observe(viewLifecycleOwner) { result ->
            if (result.code == 200) {
                when (result.key) {
                    "report_read_message" -> messageListView.markItemRead(result.position)
                    "delete_message_center" -> messageListView.removeMessage(result.messageId)
                }
            }
        }
        loadFirstPage()
    }

    fun loadFirstPage() {
        pageNo = 1
        viewModel.loadTypeMessageList(typeId, pageNo)
    }

    override fun reload() {
        loadFirstPage()
    }
}
