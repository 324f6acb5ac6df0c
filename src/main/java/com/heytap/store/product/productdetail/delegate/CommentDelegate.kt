/*
 * Shows the product's comment detail page inside an end-side drawer of the product detail page.
 * openCommentDetail pauses videos, builds a new comment fragment from the class the comment
 * service provides, and opens the drawer. The fragment is attached to the child fragment manager
 * only after the drawer has finished opening, and it is removed and dropped again when the drawer
 * closes. While the drawer is open the go-to-top button is hidden, and isGoToTopHidden records
 * this so it can be restored. handleBackPress lets the host use a back press to close an open
 * drawer.
 */
package com.heytap.store.product.productdetail.delegate

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.heytap.store.apm.util.reportException
import com.heytap.store.business.comment.service.ICommentService
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.FragmentUtils
import com.heytap.store.platform.tools.SystemUIUtils
import com.heytap.store.product.R

/**
 * 商品详情评论处理类
 */
class CommentDelegate : ProductDetailBaseDelegate() {
    /**
     * Set by initDrawer. openCommentDetail checks it so the drawer is set up only once. bind
     * normally sets it first through onInitialize.
     */
    private var drawerInitialized = false

    /**
     * Looked up from the router the first time a fragment is created, then reused. If the router
     * has no implementation it stays null and no detail fragment class is known.
     */
    private var commentService: ICommentService? = null

    /**
     * The fragment for the current drawer session. It is created in openCommentDetail, added in
     * onDrawerOpened, and removed and cleared in onDrawerClosed.
     */
    private var commentFragment: Fragment? = null

    private var contentLayout: ConstraintLayout? = null

    private var closeButton: View? = null

    private var fragmentContainer: FrameLayout? = null

    /**
     * True only while this delegate has hidden a go-to-top button that was visible. Closing the
     * drawer then restores the button without showing one that was already hidden.
     */
    var isGoToTopHidden: Boolean = false

    /**
     * Loads the service's detail fragment class by name and creates it through its no-argument
     * constructor, with skuId and spuId as arguments. Returns null when the host fragment has no
     * context. If the service or its class is missing, an empty name is passed and the exception
     * from loading is not caught here.
     */
    private fun createCommentFragment(): Fragment? {
        if (commentService == null) {
            commentService = HTAliasRouter.getInstance().getService(ICommentService::class.java)
        }
        val detailFragmentClass: Class<*>? = commentService?.getDetailFragmentClass()
        val classLoader = fm.context?.classLoader
        val fragment = if (classLoader == null) {
            null
        } else {
            FragmentFactory.loadFragmentClass(classLoader, detailFragmentClass?.name ?: "")
                .getConstructor().newInstance() as Fragment
        }
        fragment?.arguments = Bundle().apply {
            putString("skuId", viewModel.skuId)
            putString("spuId", viewModel.getSpuIdString())
        }
        return fragment
    }

    override fun onInitialize() {
        initDrawer()
    }

    override fun onRelease() {
    }

    /**  处理back事件 */
    fun handleBackPress(keyCode: Int, event: KeyEvent): Boolean {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.END)) {
            binding.drawerLayout.closeDrawers()
            return true
        }
        return false
    }

    fun initDrawer() {
        drawerInitialized = true

        try {
            // Sets DrawerLayout's private minimum margin to zero through reflection, so the drawer
            // can span the full width. Any failure is reported and printed, and setup continues.
            val mMinDrawerMargin = binding.drawerLayout.javaClass.getDeclaredField("mMinDrawerMargin")
            mMinDrawerMargin.isAccessible = true
            mMinDrawerMargin.set(binding.drawerLayout, 0)
        } catch (e: Exception) {
            e.reportException()
            e.printStackTrace()
        }

        // Locked closed so the user cannot swipe the drawer open; it opens only through openDrawer
        // in openCommentDetail.
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        contentLayout = binding.layoutDetailsLose.rootLayout
        closeButton = binding.layoutDetailsLose.backButton
        fragmentContainer = binding.layoutDetailsLose.commentView
        contentLayout?.run {
            // Padding the content by the status bar height keeps the drawer content below the
            // status bar.
            val top = SystemUIUtils.getStatusBarHeight()
            setPadding(0, top, 0, 0)
        }

        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        binding.drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {

            override fun onDrawerClosed(drawerView: View) {
                fragmentContainer?.removeAllViews()
                commentFragment?.let {
                    // The fragment is removed only while the host is still added.
                    // commitAllowingStateLoss lets the drawer close after the host's state has
                    // been saved.
                    if (fm.isAdded) {
                        fm.childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
                    }
                }
                commentFragment = null
                // Releases the videos that were stopped when the drawer opened.
                adapter.releaseVideos()
                if (isGoToTopHidden) {
                    binding.pfProductIvGoToTop.visibility = View.VISIBLE
                    isGoToTopHidden = false
                }
            }

            override fun onDrawerOpened(drawerView: View) {
                if (binding.pfProductIvGoToTop.visibility == View.VISIBLE) {
                    binding.pfProductIvGoToTop.visibility = View.GONE
                    isGoToTopHidden = true
                }
                // Attaches the fragment after the open animation has finished, into the comment
                // view container, and only while the host is attached.
                if (fm.isAdded && !fm.isDetached) {
                    commentFragment?.let {
                        FragmentUtils.addFragment(
                            fm.childFragmentManager,
                            it,
                            R.id.pf_product_product_detail_comment_view
                        )
                    }
                }
            }
        })
        closeButton?.setOnClickListener {
            binding.drawerLayout.closeDrawers()
        }
    }

    fun openCommentDetail(commentDetailPage: String, tagId: String) {
        if (!drawerInitialized) {
            initDrawer()
        }
        // Example: page P, spu 10, sku 20 and tag 5 give
        // P?goodsSpuId=10&goodsSKuId=20&tagIdsStr=5. An empty tagId leaves out the last parameter.
        val url = commentDetailPage + "?goodsSpuId=" + viewModel.getSpuIdString() + "&goodsSKuId=" + viewModel.skuId
        val tagIdUrl = if (tagId.isNotEmpty()) {
            "$url&tagIdsStr=$tagId"
        } else {
            url
        }
        if (!TextUtils.isEmpty(tagIdUrl)) {
            adapter.stopVideos(true)
            // A new fragment is created on every open, since onDrawerClosed discards the previous
            // one.
            commentFragment = createCommentFragment()
            binding.drawerLayout.openDrawer(GravityCompat.END)
        }
    }
}
