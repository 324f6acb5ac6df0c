/*
 * Shows an image-and-text article screen reached through the "/content/textArticles" route. It has
 * no app bar or loading view of its own and puts an ImageTextFragment into the content container,
 * passing the launch extras along. The fragment calls back into showUserInfo and showBigImage once
 * the article loads or an image is tapped. A page view is reported as true on resume and false on
 * pause, so each visible period is bracketed.
 */
package com.heytap.store.content.ui

import android.os.Bundle
import android.view.View
import com.heytap.store.base.core.activity.StoreBaseActivity
import com.heytap.store.base.core.vm.EmptyBaseVModel
import com.heytap.store.content.R
import com.heytap.store.content.bean.Mediums
import com.heytap.store.content.databinding.PfContentImageTextActivityLayoutBinding
import com.heytap.store.content.util.reportStoreDetailPageView
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.imagepicker.gallerypager.GalleryHideListener
import com.heytap.store.platform.imagepicker.gallerypager.PhotoLoader
import com.heytap.store.platform.imagepicker.gallerypager.ViewDataWrapper
import com.heytap.store.platform.imagepicker.picker.tools.ScreenUtils
import com.heytap.store.platform.tools.FragmentUtils
import com.heytap.store.platform.tools.SizeUtils

@Route(path = "/content/textArticles")
class ImageTextActivity : StoreBaseActivity<EmptyBaseVModel, PfContentImageTextActivityLayoutBinding>(), View.OnClickListener {

    override fun getLayoutId(): Int = R.layout.pf_content_image_text_activity_layout

    override fun getNeedAppBar(): Boolean = false

    override fun getNeedLoadingView(): Boolean = false

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_title_bar_back -> finish()
        }
    }

    override fun onCreateActivityFragment() {
        initView()
    }

    private fun initView() {
        // Layout click bindings are routed to onClick, where only the title-bar back button is
        // handled and it finishes the activity.
        binding.onclick = this
        //图文资讯fragment
        val imageTextFragment = ImageTextFragment()
        val bundle = Bundle()
        // Every launch extra is copied so the fragment reads "docId" and the other keys
        // from its own arguments.
        bundle.putAll(intent.extras)
        imageTextFragment.arguments = bundle

        //把bundle传过去
        FragmentUtils.replace(supportFragmentManager, imageTextFragment, R.id.fragment_image_text_content)
    }

    override fun createViewModel(): EmptyBaseVModel  = EmptyBaseVModel()

    override fun onPause() {
        super.onPause()
        reportStoreDetailPageView(false)
    }

    override fun onResume() {
        super.onResume()
        reportStoreDetailPageView(true)
    }

    /**
     * Called by the fragment after the article arrives; a null avatar is passed as an empty
     * string, and the default avatar drawable is configured for that case.
     */
    fun showUserInfo(user: Mediums) {
        ImageLoader.load(user.avatar ?: "")
            .defaultImage(R.drawable.pf_content_avatar_default)
            .asCircle()
            .loadInto(binding.ivUserAvatar)
        binding.titleBarTitle.text = user.name
    }

    /**
     * Opens the gallery view on one image with enter and exit animations off; the listeners are
     * attached with empty bodies.
     */
    fun showBigImage(url: String) {
        binding?.imageGallery?.apply {
            overlayStatusBar(true)
                .playEnterAnim(false)
                .playExitAnim(false)
                .imageLoader(PhotoLoader(true))
                .setOnBrowseStatusListener { }
                .setGalleryHideListener(object : GalleryHideListener {
                    override fun hide(visibility: Int) {
                    }
                })

            // The single entry's source rectangle starts at 0,0 with the screen width and a height
            // of 200dp.
            val viewData: List<ViewDataWrapper> = listOf(
                ViewDataWrapper(
                    url,
                    0f,
                    0f,
                    ScreenUtils.getScreenWidth(this@ImageTextActivity),
                    SizeUtils.dp2px(200f)
                )
            )

            // Index 0 is the only entry in the list.
            viewData(viewData).watch(0)
        }
    }
}
