/*
 * Backs the post editing screen by turning picker results into SendPostInfo images or videos,
 * opening full-screen previews, and handing the post to PostTaskManager. The shared state is
 * postInfo, which the screen fills in and which submit, submitAndFinish, previewVideo and
 * cancelTask then read. Both submit paths run through AccountHelper.checkLogin and set the current
 * account's user name on postInfo before the post is published or saved as a draft, then finish
 * the activity. Separately, loadSuggestList fills the suggestList LiveData with category tags from
 * the server.
 */
package com.oppo.community.feature.post.upload.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.heytap.store.base.core.util.request
import com.heytap.store.platform.imagepicker.gallerypager.BaseViewEntity
import com.heytap.store.platform.imagepicker.gallerypager.ImageGalleryActivity
import com.heytap.store.platform.imagepicker.gallerypager.startImageGalleryActivityUtils
import com.heytap.store.platform.imagepicker.picker.PictureSelector
import com.heytap.store.platform.imagepicker.picker.entity.LocalMedia
import com.heytap.store.platform.imagepicker.picker.tools.JumpUtils
import com.oppo.community.core.common.network.helper.RetrofitHelper
import com.oppo.community.core.service.base.BusinessViewModel
import com.oppo.community.core.service.data.account.AccountBean
import com.oppo.community.core.service.data.post.SendPostInfo
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.login.LoginHelperCallBack
import com.oppo.community.feature.post.upload.PostTaskManager
import com.oppo.community.feature.post.upload.api.UploadService
import com.oppo.community.feature.post.upload.suggestion.SuggestTypeBean

class PostEditViewModel(private val repository: PostEditRepository) :
    BusinessViewModel<PostEditContract.State, PostEditContract.Effect>() {

    /**
     * Set to true only in submit, once a publish starts, so repeated taps return early instead of
     * queuing the same post twice.
     */
    private var isPosting = false
    var postInfo = SendPostInfo()

    // 发帖建议分类标签
    var suggestList: MutableLiveData<List<SuggestTypeBean>> = MutableLiveData()

    fun loadSuggestList() {
        RetrofitHelper.createService(UploadService::class.java).getSuggestTypeConfig().request {
            // Posts only non-null, non-empty data, so observers keep their previous value when the
            // server returns no categories.
            if (it.data != null && it.data!!.isNotEmpty()) {
                suggestList.postValue(it.data)
            }
        }
    }

    /**
     * Maps each picked item to a Video holding width, height and realPath; an empty or missing
     * selection gives an empty list.
     */
    fun buildVideoList(data: Intent?): List<SendPostInfo.Video> {
        val selectList = PictureSelector.obtainMultipleResult(data)
        val images = ArrayList<SendPostInfo.Video>()
        selectList.forEach {
            val video = SendPostInfo.Video()
            video.width = it.width
            video.height = it.height
            video.path = it.realPath
            images.add(video)
        }
        return images
    }

    fun submit(activity: Activity){
        if(isPosting){
            return
        }

        // Read before checkLogin, so the callback publishes only if the user was already logged in
        // when submit was called; a login completed through the prompt does not publish here.
        val isLoggedIn = AccountHelper.getInstance().isLoggedIn()
        AccountHelper.getInstance().checkLogin(true, object : LoginHelperCallBack {
            override fun loginSuccess(accountInfo: AccountBean) {
                if (isLoggedIn) {
                    isPosting = true
                    // The name comes from AccountHelper's current account, not from the
                    // accountInfo passed into the callback.
                    val nickName: String = AccountHelper.getInstance().getAccountInfo().userName
                    postInfo.user = SendPostInfo.User()
                    postInfo.user?.name = nickName
                    // Publishing is delegated to PostTaskManager, which is why the activity can
                    // finish immediately afterwards.
                    PostTaskManager.instance.publish(postInfo)
                    activity.finish()
                }
            }

            override fun loginFailed() {
                // ignore
            }

        })
    }

    fun previewVideo(activity: Activity){
        val baseViewEntity = BaseViewEntity()
        val imageList: ArrayList<String> = ArrayList()
        imageList.add(postInfo.videoList?.get(0)?.path?:"")
        baseViewEntity.imageList = imageList
        baseViewEntity.videoUrl = postInfo.videoList?.get(0)?.path
        baseViewEntity.hasVideo = true
        baseViewEntity.videoLoopPlay = true
        baseViewEntity.localVideo = true
        baseViewEntity.videoVolumeTurnOn = true

        startImageGalleryActivityUtils(activity, ImageGalleryActivity::class.java, baseViewEntity)
    }

    /**
     * Unlike submit, this has no isPosting guard and no earlier login check, and it stores
     * postInfo as a draft instead of publishing it.
     */
    fun submitAndFinish(activity: Activity){
        AccountHelper.getInstance().checkLogin(true, object : LoginHelperCallBack {
            override fun loginSuccess(accountInfo: AccountBean) {
                val nickName: String = AccountHelper.getInstance().getAccountInfo().userName
                postInfo.user = SendPostInfo.User()
                postInfo.user?.name = nickName
                PostTaskManager.instance.saveDraft(postInfo)
                activity.finish()
            }

            override fun loginFailed() {

            }

        })
    }

    /**
     * Wraps each image as a LocalMedia whose path and realPath are both the image path, and passes
     * index as the position to start the preview at.
     */
    fun previewImages(activity: Activity, list: List<SendPostInfo.Image>, index: Int){
        val medias = java.util.ArrayList<LocalMedia>()
        list.forEach {
            val media = LocalMedia()
            media.path = it.path
            media.realPath = it.path
            media.isLivePhoto = it.isLivePhoto
            medias.add(media)
        }
        val bundle = Bundle()
        bundle.putParcelableArrayList("previewSelectList", medias)
        bundle.putInt("position", index)

        bundle.putBoolean("preview", true)
        bundle.putBoolean("bottom_preview", true)
        JumpUtils.startPicturePreviewActivity(
            activity, true, bundle, 0
        )
    }

    override fun createInitialState(): PostEditContract.State {
        return PostEditContract.State()
    }

    /**
     * Removes the task that PostTaskManager keeps under this post's postId.
     */
    fun cancelTask() {
        PostTaskManager.instance.delete(postInfo.postId)
    }

    /**
     * Same mapping as buildVideoList, but it also copies the live-photo flag, file size and MIME
     * type.
     */
    fun buildImageList(data: Intent?): List<SendPostInfo.Image> {
        val selectList = PictureSelector.obtainMultipleResult(data)
        val images = ArrayList<SendPostInfo.Image>()
        selectList.forEach {
            val image = SendPostInfo.Image()
            image.isLivePhoto = it.isLivePhoto
            image.width = it.width
            image.height = it.height
            image.path = it.realPath
            image.size = it.size
            image.mimeType = it.mimeType
            images.add(image)
        }
        return images
    }



}
