/*
 * Shows the signed-in user's own suggestions as a paged list and keeps that list current. The view
 * model's LiveData streams drive rendering. suggestList creates the adapter on its first page and
 * appends later pages. messageLiveData and errorLiveData switch between ending or failing
 * load-more and showing the empty or error state. Bus events tagged with eventKey remove an item
 * or refresh its remark count in place. The subscription is registered in onCreate and released in
 * onDestroy.
 */
package com.oppo.community.feature.usercenter.ui

import android.os.Bundle
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.base.widget.state.data.StateEmptyBean
import com.heytap.store.base.widget.view.FooterLoadMoreView
import com.oppo.community.feature.usercenter.R
import com.oppo.community.feature.usercenter.adapter.own.MySuggestAdapter
import com.oppo.community.feature.usercenter.data.bean.MySuggestBean
import com.oppo.community.feature.usercenter.databinding.FragmentMySuggestBinding
import com.oppo.community.feature.usercenter.viewmodel.own.MySuggestViewModel
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.json.JSONObject

class MySuggestFragment : StoreBaseFragment<MySuggestViewModel, FragmentMySuggestBinding>() {
    private var adapter: MySuggestAdapter? = null
    private var loadingBgTransparent = false
    /**
     * The getter reports true no matter what was assigned; the setter only records the value in
     * loadingBgTransparent.
     */
    override var loadingIsBgTransparent: Boolean
        get() = true
        set(isTransparent) {
            loadingBgTransparent = isTransparent
        }
    override val needLoadingView: Boolean
        get() = true
    /**
     * Assignments are ignored. Each read builds a new lambda that ignores both arguments and opens
     * one fixed deep link, and only while the fragment is attached to an activity.
     */
    override var mStateClickAction: ((eventId: String, pagePath: String) -> Unit)?
        set(mStateClickAction) {
        }
        get() {
        return { _, _ ->
            activity?.let {
                DeeplinkHelper.navigation(it, "appstore://shop.example/app/community/circle/detail?circle_id=1")
            }
        }
    }

    override val layoutId: Int
        get() = R.layout.fragment_my_suggest

    override fun createViewModel(): MySuggestViewModel {
        return getFragmentScopeViewModel(MySuggestViewModel::class.java).apply {
            // Each emission is one page of results. Loading is hidden before rendering so the
            // first page replaces the spinner.
            suggestList.observe(this@MySuggestFragment) {
                hideLoadingView()
                renderSuggests(it)
            }
            messageLiveData.observe(this@MySuggestFragment) {
                // An existing list means this message only closes load-more; the empty view is
                // shown only when nothing was ever loaded.
                val list = adapter?.data ?: emptyList<MySuggestBean>()
                if (list.isNotEmpty()) {
                    adapter?.loadMoreEnd()
                } else {
                    showEmptyView(StateEmptyBean("没有发布过建议", subContent = "去发布建议"))
                }
            }
            errorLiveData.observe(this@MySuggestFragment) {
                // Same choice as for messages: a failed later page marks the footer as failed,
                // while a failed first load shows the full error view.
                val list = adapter?.data ?: emptyList<MySuggestBean>()
                if (list.isNotEmpty()) {
                    adapter?.loadMoreFail()
                } else {
                    showErrorView()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first page is requested before the bus subscription exists.
        viewModel.loadSuggestList()
        registerEventBus()
    }

    override fun onDestroy() {
        super.onDestroy()
        // eventObservable is null only if registerEventBus never ran.
        eventObservable?.let {
            RxBus.get().unregister(RxBus.Event::class.java, it)
        }
    }

    override fun reload() {
        super.reload()
        viewModel.loadSuggestList()
        showLoadingView()
    }

    /**
     * The first call creates and wires the adapter; later calls append. Example: a 20-item first
     * page calls loadMoreComplete. A following 7-item page brings data to 27, notifies the range
     * from 20 for 7 items, and then calls loadMoreEnd because 7 < 20.
     */
    private fun renderSuggests(suggests: List<MySuggestBean>) {
        adapter.let {
            if (it == null) {
                adapter = MySuggestAdapter(suggests)
                binding?.recyclerView?.adapter = adapter
                adapter?.setLoadMoreView(FooterLoadMoreView())
                adapter?.setOnLoadMoreListener({
                    val size = adapter?.data?.size ?: 0
                    // Load-more only requests another page once at least 10 items are present.
                    if (size >= 10)
                        viewModel.loadSuggestList()
                }, binding?.recyclerView)
                adapter?.setOnItemClickListener { _, _, position ->
                    DeeplinkHelper.navigation(requireActivity(), adapter!!.data[position].link)
                }
            } else {
                it.addData(suggests)
                it.notifyItemRangeChanged(it.data.size - suggests.size, suggests.size)
            }
        }
        if (suggests.size < 20) {
            adapter?.loadMoreEnd()
        } else {
            adapter?.loadMoreComplete()
        }
    }

    private fun updateSuggestCount(suggestId: Long, appCount: Long) {
        val list = adapter?.data ?: emptyList<MySuggestBean>()
        // indexOfLast updates the last entry with that id; an unknown id changes nothing.
        val index = list.indexOfLast { it.id == suggestId }
        if (index != -1) {
            list.getOrNull(index)?.let {
                // The item is replaced with a copy rather than mutated, so the adapter gets a new
                // object at that position.
                adapter?.setData(index, it.copy(remarkNum = appCount))
            }
        }
    }

    private fun removeSuggest(suggestId: Long) {
        val list = adapter?.data ?: emptyList<MySuggestBean>()
        val index = list.indexOfLast { it.id == suggestId }
        if (index != -1) {
            adapter?.remove(index)
        }

        // When no adapter exists, data is null, the comparison is false, and no empty view is
        // shown.
        if (adapter?.data?.isEmpty() == true) {
            showEmptyView(StateEmptyBean("没有发布过建议", subContent = "去发布建议"))
        }
    }

    private var eventObservable: Observable<RxBus.Event>? = null
    private val eventKey= "suggest_action_event_key"

    // Listens for delete/comment events on a suggestion and updates the list accordingly
    private fun registerEventBus() {
        eventObservable = RxBus.get().register(RxBus.Event::class.java)
        eventObservable?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Observer<RxBus.Event> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(event: RxBus.Event) {
                if (event.tag == eventKey) {
                    val `object` = event.o
                    if (`object` is JSONObject) {
                        // Absent fields default to empty strings. toLong on suggestId, and on
                        // count for comments, throws for empty or non-numeric values, so both must
                        // be numeric strings.
                        val action = `object`.optString("action", "")
                        val count = `object`.optString("count", "")
                        val suggestId = `object`.optString("suggestId","")
                        if (action == "delete") {
                            removeSuggest(suggestId.toLong())
                        } else if (action == "comment") {
                            updateSuggestCount(suggestId.toLong(), count.toLong())
                        }
                    }
                }
            }

            override fun onError(e: Throwable) {}
            override fun onComplete() {}
        })
    }
}
