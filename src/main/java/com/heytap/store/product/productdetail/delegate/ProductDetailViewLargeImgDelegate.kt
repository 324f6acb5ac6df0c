/*
 * Shows product and comment images in a full-screen gallery that is inflated from a view stub the
 * first time it is needed. Every entry point goes through getViewPager, so the stub is inflated,
 * configured with animations off and given its listeners once, and that same pager is reused
 * afterwards. A long press on a picture stores the pressed view and saves it; saveCurrentPicture
 * later saves that stored view again, but first checks the write-storage permission. Comment
 * galleries are not shown in this pager: they go to the comment service, and the pager supplies
 * only the Activity context.
 */
package com.heytap.store.product.productdetail.delegate

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.widget.ImageView
import com.heytap.store.base.core.util.permission.PermissionUtil
import com.heytap.store.business.comment.service.GalleryData
import com.heytap.store.business.comment.service.ICommentService
import com.heytap.store.business.comment.utils.selectVideoUrl
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imagepicker.gallerypager.GalleryViewPager
import com.heytap.store.platform.imagepicker.gallerypager.LastViewFactory
import com.heytap.store.platform.imagepicker.gallerypager.OnItemChangedListener
import com.heytap.store.platform.imagepicker.viewer.ViewDataWrapper
import com.heytap.store.platform.imagepicker.utils.savePicture
import com.heytap.store.product.R
import com.heytap.store.product.productdetail.data.bean.CommentImgBean

/**
 * 商品大图预览delegate
 */
class ProductDetailViewLargeImgDelegate : ProductDetailBaseDelegate() {

    /**
     * Stays null until the stub is inflated; handleKeyDown reads it directly, so a key event never
     * forces the inflation.
     */
    private var galleryPager: GalleryViewPager? = null
    /**
     * Holds the last long-pressed view; saveCurrentPicture does nothing until a long press has set
     * it.
     */
    private var pressedImage: ImageView? = null

    private fun initViewPager(): GalleryViewPager? {
        // Assigning the field before getViewPager is called below matters: getViewPager then
        // returns this pager instead of calling initViewPager again.
        galleryPager = binding.largeImgViewStub.viewStub?.inflate()
            ?.findViewById<GalleryViewPager>(R.id.pf_product_product_detail_view_large_img)
        getViewPager()?.overlayStatusBar(false)?.playEnterAnim(false)?.playExitAnim(false)
        getViewPager()?.setOnItemLongPressListener { position, view ->
                pressedImage = view
                savePicture(view)
                // Returns false from the long-press listener.
                false
            }
            ?.setOnBrowseStatusListener { status ->
                if (status == 6) {
                    // Only browse status 6 reaches the adapter; every other status is ignored.
                    adapter.viewLargeImg()
                }
            }
        return getViewPager()
    }

    private fun getViewPager(): GalleryViewPager? {
        // The lazy entry point for the gallery; the first call inflates and configures it through
        // initViewPager.
        if (galleryPager == null) {
            galleryPager = initViewPager()
        }
        return galleryPager
    }

    /**
     * 打开评论图预览
     */
    fun openCommentGallery(imgBean: CommentImgBean) {
        val videoGallery = GalleryData()
        // When the comment is non-null, element is set to true; a video URL and length are added
        // only when its video list has at least one entry, and only the first entry is used.
        imgBean.comment?.run {
            videoInfoDTOList?.run {
                if (isNotEmpty()) {
                    videoGallery.videoUrl = selectVideoUrl(this[0])
                    videoGallery.videoTime = this[0].length
                }
            }
            videoGallery.element = true
        }
        videoGallery.position = imgBean.index
        videoGallery.list = imgBean.imageUrls
        videoGallery.commentContent = imgBean.comment?.content
        videoGallery.commentType = imgBean.comment?.orderItemInfo?.skuAttrValue
        videoGallery.star = imgBean.comment?.star
        videoGallery.content = imgBean.comment?.content
        videoGallery.skuId = imgBean.comment?.orderItemInfo?.skuId
        videoGallery.spuId = imgBean.comment?.orderItemInfo?.spuId

        val bundle = Bundle().apply {
            putSerializable("GalleryData", videoGallery)
        }
        // The gallery opens only when imageUrls is non-null; reading the pager's context here
        // inflates the stub if that has not happened yet.
        if (imgBean.imageUrls != null) {
            val service = HTAliasRouter.getInstance().getService(ICommentService::class.java)
            service?.openImageGallery(getViewPager()?.context as Activity, bundle)
        }
    }

    /**
     * Returns false while the pager has never been shown.
     */
    fun handleKeyDown(keyCode: Int, event: KeyEvent) = galleryPager?.onKeyDown(keyCode, event) ?: false

    fun saveCurrentPicture(){
        val context = pressedImage?.context
        if (context is Activity) {
            // Without the permission it shows the write-permission dialog and does not save;
            // nothing happens when the pressed view's context is not an Activity.
            if (PermissionUtil.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                savePicture(pressedImage)
            }else {
                PermissionUtil.showWriteDialog(context)
            }
        }
    }

    fun showImages(position: Int, imageList: List<String>, factory: LastViewFactory? = null, onItemChangeListener: OnItemChangedListener? = null) {
        // An empty list returns before the pager is inflated.
        if (imageList.isEmpty()) {
            return
        }

        val list = imageList.mapTo(ArrayList()) {
            ViewDataWrapper(it)
        }
        // The listener is set before watch, so the first page shown already reports changes to the
        // caller's listener.
        getViewPager()?.setOnItemChangedListener(onItemChangeListener)
        getViewPager()?.viewData(list)?.watch(position, factory)
    }
}
