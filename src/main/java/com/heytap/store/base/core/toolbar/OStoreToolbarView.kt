/*
 * Builds a search toolbar from a data-bound layout: a left image that is a back arrow or the
 * user's avatar, a search layout, and message and cart badges. init(config) wires the clicks, sets
 * icon visibility, seeds both badges from SpUtil and loads hot words from OStoreToolbarModel's
 * cache or the network. While attached, the view takes badge counts from RxBus and, in avatar
 * mode, follows login state through a listener, and detaching undoes both. Each click goes first
 * to the optional ClickAction and then, except for back, to model.viewClick with the config scene.
 */
package com.heytap.store.base.core.toolbar

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.heytap.store.base.core.R
import com.heytap.store.base.core.data.IconDetailsForms
import com.heytap.store.base.core.databinding.PfCoreBaseToolbarBinding
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.view.CartViewCallback
import com.heytap.store.base.core.view.MessageViewCallback
import com.heytap.store.base.core.view.search.SearchLayout
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginStateChangeListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class OStoreToolbarView : FrameLayout {
    private val viewBinding: PfCoreBaseToolbarBinding
    /**
     * Stream registered on RxBus in onAttachedToWindow and unregistered in onDetachedFromWindow,
     * and null until the first attach.
     */
    private var observable: Observable<RxBus.Event>? = null
    /**
     * Optional external receiver, since clicks still reach the model when it is unset.
     */
    private var clickAction: ClickAction? = null

    private var config = ToolbarConfig()
    private var loginListener: LoginStateChangeListener
    /**
     * Overwritten by every getHotWord call before it is used for the request.
     */
    private var hotKeySource = 1
    private var model = OStoreToolbarModel()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        viewBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.pf_core_base_toolbar, this, true
        )
        // Created once so that the same instance can be added on attach and removed on detach.
        loginListener = object : LoginStateChangeListener {
            override fun onLoginSuccess() {
                // Stays empty when the user service or the account info is missing, so setHead
                // then loads an empty URL.
                var iconUrl=""
                val userService =
                    HTAliasRouter.Companion.getInstance()
                        .getService(IStoreUserService::class.java)
                userService?.getAccountInfo()?.apply {
                    iconUrl=getAvatarUrl() ?: ""
                }
                setHead(iconUrl)
            }

            override fun onLogout() {
                setHead("")
                // Logging out clears both badges to zero.
                setMessageBadge(0)
                setCartBadge(0)
            }
        }
    }

    private fun getHotWord() {
        // scene 102 takes its hot words from source 9, every other scene from source 1
        hotKeySource = if (config.scene == 102) {
            9
        } else {
            1
        }

        model.getHotWord(hotKeySource,object : HttpResultSubscriber<List<IconDetailsForms>>() {
            override fun onSuccess(list: List<IconDetailsForms>) {
                // A response that arrives after the view is detached is dropped.
                if(this@OStoreToolbarView.isAttachedToWindow){
                    setSearchData(list)
                }

            }
        })
    }

    @SuppressLint("CheckResult")
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new registration is made on each attach, and detach removes it again.
        observable = RxBus.get().register(RxBus.Event::class.java)
        observable?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { event ->
                    if (event.tag == "mesage_count") {
                        // Counts arrive as strings, so an empty string is ignored and "3" becomes
                        // a badge of 3.
                        val key = event.o as String
                        if (key.isNotEmpty()) {
                            setMessageBadge(key.toLong())
                        }
                    } else if (event.tag == "cart_count") {
                        val key = event.o as String
                        if (key.isNotEmpty()) {
                            setCartBadge(key.toLong())
                        }
                    }
                })

        // This reads config when the view is attached, so init must run before attach for
        // hasBackView to take effect here.
        if (!config.hasBackView) {
            val userService = HTAliasRouter
                .Companion.getInstance().getService(IStoreUserService::class.java)
            var iconUrl=""
            userService?.getAccountInfo()?.apply {
                iconUrl=getAvatarUrl() ?: ""
            }
            setHead(iconUrl)
            HTAliasRouter.Companion.getInstance()
                .getService(IStoreUserService::class.java)?.addLoginStateListener(loginListener)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (observable != null) {
            RxBus.get().unregister(RxBus.Event::class.java, observable)
        }
        // Removal runs even when the listener was never added, as in back-arrow mode.
        HTAliasRouter.Companion.getInstance()
            .getService(IStoreUserService::class.java)?.removeLoginStateListener(loginListener)
    }

    fun refreshSearchView() {
        getHotWord()
    }


    fun setCartBadge(num: Long) {
        viewBinding.ivCart.setData(num)
    }

    fun setClickAction(clickAction: ClickAction) {
        this.clickAction = clickAction
    }

    fun setHead(url: String) {
        // The load is posted to the view's message queue, with config.defaultAvatarRes as the
        // default image.
        post {
            ImageLoader.load(url)
                .defaultImage(config.defaultAvatarRes)
                .asCircle()
                .loadWithListener(viewBinding.ivLeftImg)
        }
    }

    fun setMessageBadge(num: Long) {
        viewBinding.ivMessage.setData(num)
    }

    fun setSearchData(list: List<IconDetailsForms>) {
        viewBinding.searchLayout.initHotRv(list)
    }

    fun setSearchHint(hint: String) {
        viewBinding.searchLayout.setHotWordDefaultHint(hint)
    }

    fun startFlipping() {
        viewBinding.searchLayout.startFlipping()
    }

    fun stopFlipping() {
        viewBinding.searchLayout.stopFlipping()
    }

    fun init(config:ToolbarConfig){
        this.config=config
        // Until setHead loads a URL, the image shows either the back arrow or the default avatar.
        viewBinding.ivLeftImg.setImageResource(if(config.hasBackView) R.drawable.base_back_arrow_dart else config.defaultAvatarRes)
        viewBinding.searchLayout.setQuickSearchVisible(true)
        viewBinding.ivLeftImg.setOnClickListener {
            if (config.hasBackView) {
                // A back click is only reported to ClickAction, and the model is not told.
                clickAction?.onCLick(ClickAction.BUTTON_BACK)
            } else {
                clickAction?.onCLick(ClickAction.BUTTON_HEAD)
                model.viewClick(context, ClickAction.BUTTON_HEAD,config.scene)
            }

        }

        viewBinding.ivMessage.setCallback(object : MessageViewCallback {
            override fun onClick(count: Long) {
                clickAction?.onCLick(ClickAction.BUTTON_MESSAGE)
                model.viewClick(context, ClickAction.BUTTON_MESSAGE,config.scene)

            }
        })

        viewBinding.ivCart.callback = object : CartViewCallback {
            override fun onClick() {
                clickAction?.onCLick(ClickAction.BUTTON_CART)
                model.viewClick(context, ClickAction.BUTTON_CART,config.scene)
            }

        }


        viewBinding.searchLayout.setOnSearchClickListener(object :SearchLayout.OnSearchClickListener{
            // A click on the container itself is ignored.
            override fun onContainerClick() {
            }

            override fun onHotWordClick() {
                // Hot-word and quick clicks both send the current hot word and differ only in the
                // flag, false here and true for the quick button.
                model.searchViewClick(
                    context,
                    viewBinding.searchLayout.getHotWordString(),
                    false,
                    config.scene
                )
            }

            override fun onQuickClick() {
                model.searchViewClick(
                    context,
                    viewBinding.searchLayout.getHotWordString(),
                    true,
                    config.scene
                )
            }

        })

        viewBinding.ivCart.visibility = if (config.shopCarIconVisible) View.VISIBLE else View.GONE
        viewBinding.ivMessage.visibility =
            if (config.messageIconVisible) View.VISIBLE else View.GONE

        // Stored counts, or 0 when none are stored, fill the badges until RxBus events overwrite
        // them.
        val pushCount = SpUtil.getLong("message_count_push", 0)
        setMessageBadge(pushCount)

        val cartCount = SpUtil.getLong("cart_count", 0)
        setCartBadge(cartCount)

        // The cache key is the source for this scene, chosen as in getHotWord. A
        // cached list skips the network request.
        val hotList=OStoreToolbarModel.hotWordCacheMap[if (config.scene == 102) 9 else 1]
        if(hotList!=null){
            setSearchData(hotList as List<IconDetailsForms>)
        }else{
            refreshSearchView()
        }
    }

    /**
     * Integer ids for the toolbar buttons, passed to onCLick on each click.
     */
    interface ClickAction {
        companion object {
            val BUTTON_HEAD = 1
            val BUTTON_SEARCH = 2
            val BUTTON_CART = 3
            val BUTTON_MESSAGE = 4
            val BUTTON_BACK = 5
        }

        fun onCLick(witch: Int)
    }
}
