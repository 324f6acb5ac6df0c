/*
 * Edits and submits a product review, either a first review with three star ratings or a follow-up
 * review on an existing one. On view creation it reads the order code and sku from the activity
 * intent and asks the activity-scoped EditViewModel to load the comment; when the load state
 * reports LOADED the form is filled and bound. Submission goes through submit(), which waits while
 * the image selector is still compressing and resumes from onCompressStateChanged once compression
 * ends. submitComment then hands the data to the view model, whose submitState drives the progress
 * dialog, toasts, tracking and navigation. initImageProcess must run before initView, because
 * initView reads the lateinit picker listeners that it assigns.
 */
package com.heytap.store.business.comment.fragments

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.garberex.appcompat.dialog.COUIRotatingDialogBuilder
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.base.core.util.permission.PermissionDialog
import com.heytap.store.business.comment.CommentEditActivity
import com.heytap.store.business.comment.CommentImageGalleryActivity
import com.heytap.store.business.comment.CommentResultActivity
import com.heytap.store.business.comment.R
import com.heytap.store.business.comment.config.CommentGlobalConfigViewModel
import com.heytap.store.business.comment.data.entity.CommentToSubmit
import com.heytap.store.business.comment.data.entity.CompressStatue
import com.heytap.store.business.comment.data.entity.ObservableCommentToSubmit
import com.heytap.store.business.comment.data.entity.SelectVideoData
import com.heytap.store.business.comment.data.entity.ViewEntity
import com.heytap.store.business.comment.databinding.PfCommentEditFragmentLayoutBinding
import com.heytap.store.business.comment.utils.SoftKeyBoardObservable
import com.heytap.store.business.comment.utils.ToastUtilx
import com.heytap.store.business.comment.utils.getPicViewLineNum
import com.heytap.store.business.comment.utils.reportElementClick
import com.heytap.store.business.comment.utils.reportPageView
import com.heytap.store.business.comment.utils.rxbus.RxBus
import com.heytap.store.business.comment.utils.rxbus.RxEvent
import com.heytap.store.business.comment.viewmodel.EditViewModel
import com.heytap.store.business.comment.viewmodel.LoadState
import com.heytap.store.business.comment.viewmodel.SubmitState
import com.heytap.store.platform.imagepicker.SelectorQuickConfigs
import com.heytap.store.platform.imagepicker.picker.PictureSelector
import com.heytap.store.platform.imagepicker.utils.FileCompressUtil
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.ResourcesUtils
import java.io.File

/**
 * Implements Function1<Boolean, Unit> so the image selector can take this fragment as its select
 * listener and report compression start and end through invoke.
 */
class CommentEditFragment :
    StoreBaseFragment<EditViewModel, PfCommentEditFragmentLayoutBinding>(),
    Function1<Boolean, Unit> {

    private var orderCode: String? = null
    private var skuId: String? = null
    /**
     * Set from the loaded data in populateCommentData; it switches validation, the submit payload,
     * the tracking codes and what happens after a successful submit.
     */
    private var commented = false//标识是否已评论过（追评）
    /**
     * Taken from the loaded comment's id when it is a follow-up, and copied into the payload as
     * parentId by submitComment.
     */
    private var parentId: Long? = null//对应的父评论id

    private var submittingDialogBuilder: COUIRotatingDialogBuilder? = null
    private var submittingDialog: AlertDialog? = null
    /**
     * Wraps the loaded comment and is bound to the layout; buildCommentToSubmit reads from it, so
     * it returns null until loading has succeeded.
     */
    private var observableSubmit: ObservableCommentToSubmit? = null

    private lateinit var jumpToImagePickerListener: ((Int) -> Unit)
    private lateinit var jumpToVideoPickerListener: ((Int) -> Unit)
    /**
     * Assigned only in submitComment; trackSubmitResult and the success navigation read it, so
     * tracking does nothing until a submit has reached that point.
     */
    private var commentToSubmit: CommentToSubmit? = null
    private var imagePickerLauncher: ActivityResultLauncher<Intent>? = null
    private var videoPickerLauncher: ActivityResultLauncher<Intent>? = null
    private var maxImageNum/*最大图片数量*/ = 0

    private val layoutIdLazy = lazy { R.layout.pf_comment_edit_fragment_layout }
    override val layoutId: Int by layoutIdLazy

    private val needLoadingViewLazy = lazy { true }
    override val needLoadingView: Boolean by needLoadingViewLazy

    private val submitFailTipLazy = lazy {
        ResourcesUtils.getString(R.string.pf_comment_submmit_fail_toast)
    }

    /**
     * Index 0 to 4 holds the text for 1 to 5 stars; the strings are resolved when the fragment is
     * constructed.
     */
    private val starTexts = arrayOf(
        ResourcesUtils.getString(R.string.pf_comment_one_star_text),
        ResourcesUtils.getString(R.string.pf_comment_two_star_text),
        ResourcesUtils.getString(R.string.pf_comment_three_star_text),
        ResourcesUtils.getString(R.string.pf_comment_four_star_text),
        ResourcesUtils.getString(R.string.pf_comment_five_star_text)
    )

    override fun createViewModel(): EditViewModel {
        //跟全局共用同一viewModel
        return getActivityScopeViewModel(EditViewModel::class.java)
    }

    /**
     * Only LOADED acts; any other state leaves the loading view in place.
     */
    private fun handleLoadState(loadState: LoadState) {
        when (loadState) {
            LoadState.LOADED -> populateCommentData(viewModel.submission)
            else -> {}
        }
    }

    private fun handleSubmitState(submitState: SubmitState) {
        when (submitState) {
            SubmitState.SUBMITTING -> {
                // The dialog is made non-cancelable so the user cannot dismiss it while images
                // upload and the comment is sent.
                submittingDialog = submittingDialogBuilder?.show()
                submittingDialog?.setCancelable(false)
            }
            SubmitState.FAIL_UPLOAD_IMG,
            SubmitState.FAIL_SUBMIT -> {
                submittingDialog?.dismiss()
                ToastUtilx.showText(getSubmitFailTip())
                trackSubmitResult("失败")
                //提交错误
            }
            // This failure closes the dialog and records the result but shows no generic failure
            // toast.
            SubmitState.FAIL_ABROAD_LIMIT ->{
                submittingDialog?.dismiss()
                trackSubmitResult("失败")
            }
            SubmitState.SUCCESS_SUBMIT -> {
                submittingDialog?.dismiss()
                RxBus.post(RxEvent("success_submit_comment"))
                trackSubmitResult("成功")
                // A first review opens the result page with the order item info; a follow-up only
                // shows a toast. The activity finishes in both cases.
                if (!commented) {
                    val intent = Intent(requireContext(), CommentResultActivity::class.java)
                    intent.putExtra("submitted_data", commentToSubmit?.orderItemInfo)
                    startActivity(intent)
                } else {
                    ToastUtilx.showText(ResourcesUtils.getString(R.string.pf_comment_additional_comment_submit_success_tip))
                }
                requireActivity().finish()
            }
            else -> {}
        }
    }

    private fun initImageProcess() {
        // Both launchers are registered in onViewCreated, which comes before the fragment is
        // started, as registerForActivityResult requires.
        imagePickerLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = PictureSelector.obtainMultipleResult(result.data)
                // Each picked item's realPath becomes a file Uri; a null result from the picker
                // yields an empty list.
                val media = data?.map { Uri.fromFile(File(it.realPath)) } ?: emptyList()
                binding?.imageSelector?.setImageUris(media)
            }
        }
        videoPickerLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = PictureSelector.obtainMultipleResult(result.data)
                // Each video keeps its realPath as a file Uri, its duration, and its path parsed
                // as a Uri string.
                val media = data?.map {
                    SelectVideoData().apply {
                        realPath = Uri.fromFile(File(it.realPath))
                        duration = it.duration
                        path = (Uri.parse(it.path))
                    }
                } ?: emptyList()
                binding?.imageSelector?.setVideoData(media)
            }
        }

        // Stores the limit supplied by the selector in maxImageNum, then opens the picker only
        // when recheckMediaDialog returns true for the argument 1.
        jumpToImagePickerListener = {
            maxImageNum = it
            if (PermissionDialog.recheckMediaDialog(requireActivity(), 1)) {
                openImagePicker()
            }
        }
        jumpToVideoPickerListener = {
            if (PermissionDialog.recheckMediaDialog(
                    requireActivity(),
                    3
                )
            ) {
                openVideoPicker()
            }
        }
    }

    /**
     * A null object passes. A follow-up fails when text and images are both empty, or when
     * commentAddType is 0 and both the stored star and the first bar are 0. A first review checks
     * star, expressDeliveryStar and mallServiceStar in that order, and only the first missing
     * rating is toasted. For example, star 4 with express 0 and mall 0 toasts the express tip and
     * returns false.
     */
    private fun validateCommentToSubmit(cts: CommentToSubmit?): Boolean {
        //合法性校验：1，首次评论1）商品评分是否为空  2）快递配送评分是否为空  3）商家服务是否为空
        //          2，追加评论1）评论文字和图片是否为空 2）商品评分是否为空
        if (cts != null) {
            val validateResult = if (commented) {
                when {
                    cts.content.isNullOrEmpty() && cts.imageList.isNullOrEmpty() -> {
                        ResourcesUtils.getString(R.string.pf_comment_additional_comment_cannot_submit_tip)
                    }
                    cts.commentAddType == 0 && cts.star == 0 && binding?.firstRatingBar?.rating?.toInt() == 0 -> {
                        ResourcesUtils.getString(R.string.pf_comment_comment_no_product_rating_tip)
                    }
                    else -> null
                }
            } else {
                when {
                    cts.star <= 0 -> {
                        ResourcesUtils.getString(R.string.pf_comment_comment_no_product_rating_tip)
                    }
                    cts.expressDeliveryStar <= 0 -> {
                        ResourcesUtils.getString(R.string.pf_comment_comment_no_mall_service_rating_tip)
                    }
                    cts.mallServiceStar <= 0 -> {
                        ResourcesUtils.getString(R.string.pf_comment_comment_no_attitude_service_rating_tip)
                    }
                    else -> null
                }
            }
            if (!validateResult.isNullOrEmpty()) {
                ToastUtilx.showText(validateResult)
                return false
            }
        }
        return true
    }

    /**
     * Returns null when no comment has been loaded or when validation fails; validation shows its
     * own toast.
     */
    fun getValidCommentToSubmit(): CommentToSubmit? {
        //校验通过则返回
        val cts = buildCommentToSubmit() ?: return null
        if (validateCommentToSubmit(cts)) {
            return cts
        }
        return null
    }

    private fun getSubmitFailTip(): String {
        return submitFailTipLazy.value
    }

    /**
     * Mutates the loaded object in place, so each call overwrites the previous values. Ratings are
     * truncated by toInt, so 3.5 stars becomes 3. The third bar feeds expressDeliveryStar and the
     * second feeds mallServiceStar. getData's first item is the image Uri list, and its second is
     * a pair of the video flag and the length.
     */
    private fun buildCommentToSubmit(): CommentToSubmit? {
        val commentToSubmit = observableSubmit?.commentToSubmit
        binding?.run {
            if (commentToSubmit != null) {
                commentToSubmit.content = contentInput.text?.toString().orEmpty()
                commentToSubmit.star = firstRatingBar.rating.toInt()
                commentToSubmit.expressDeliveryStar = thirdRatingBar.rating.toInt()
                commentToSubmit.mallServiceStar = secondRatingBar.rating.toInt()
                val data = imageSelector.getData()
                commentToSubmit.haveVideo = data.second.first
                commentToSubmit.length = data.second.second
                commentToSubmit.imageList = data.first.map { it.toString() }
            }
        }
        return commentToSubmit
    }

    private fun initView() {
        submittingDialogBuilder = COUIRotatingDialogBuilder(
            requireContext(),
            ResourcesUtils.getString(R.string.pf_comment_submitting_tip_text)
        )
        binding?.let { binding ->
            binding.imageSelector.context.run {
                // The grid's span count comes from getPicViewLineNum for the selector's own
                // context.
                binding.imageSelector.setLayoutManager(GridLayoutManager(this, getPicViewLineNum(this)))
            }
            binding.imageSelector.run {
                maxImageNum = 9
                updateSpanCount()
                setAddPhotoListener(jumpToImagePickerListener)
                setAddVideoListener(jumpToVideoPickerListener)
                setShowPhotoListener { video, images, position ->
                    openImageGallery(video, images, position)
                }
                // Registers this fragment so compression state changes arrive at invoke.
                setSelectListener(this@CommentEditFragment)
            }
            // Each bar updates its own caption on every change, including programmatic ones such
            // as the initial 5-star value set below.
            binding.firstRatingBar.setOnRatingBarChangeListener { _: RatingBar?, rating: Float, _: Boolean ->
                updateRatingText(rating, binding.firstRatingText)
            }

            binding.thirdRatingBar.setOnRatingBarChangeListener { _: RatingBar?, rating: Float, _: Boolean ->
                updateRatingText(rating, binding.thirdRatingText)

            }

            binding.secondRatingBar.setOnRatingBarChangeListener { _: RatingBar?, rating: Float, _: Boolean ->
                updateRatingText(rating, binding.secondRatingText)

            }

            //设置初始
            binding.firstRatingBar.rating = 5f
            binding.thirdRatingBar.rating = 0f
            binding.thirdRatingBar.rating = 0f

            // When the keyboard hides, the listener defined below clears the input's focus.
            SoftKeyBoardObservable.attach(requireActivity(), softKeyBoardListener)

            // Tapping the avatar hides its whole parent container.
            binding.avatarImage.setOnClickListener {
                (it.parent as? ViewGroup)?.visibility = View.GONE
            }
        }
    }

    private val softKeyBoardListener = object : SoftKeyBoardObservable.SoftKeyBoardListener {
        override fun onKeyboardShown() {
        }

        // Clears focus and scrolls the text back to its top once the keyboard goes away.
        override fun onKeyboardHidden() {
            binding?.contentInput?.run {
                clearFocus()
                scrollToTop()
            }
        }
    }

    /**
     * For example, a rating of 3.0 gives index 2 and shows the three-star text. 4.5 is truncated
     * to index 3. A rating of 0 gives -1 and hides the caption.
     */
    private fun updateRatingText(rating: Float, tv: TextView) {
        val ratingValue = rating.toInt() - 1// 与数组索引相对应
        if (ratingValue in starTexts.indices) {
            tv.text = starTexts[ratingValue]
            tv.visibility = View.VISIBLE
        } else {
            tv.visibility = View.GONE
        }
    }

    override fun invoke(isCompressing: Boolean) {
        onCompressStateChanged(isCompressing)
    }

    /**
     * When compression finishes and submit() left a pending submission, the stored data is
     * submitted now. Say a user taps submit mid-compression: submiting is true, and this call with
     * false triggers submitComment.
     */
    fun onCompressStateChanged(isCompressing: Boolean) {
        viewModel.compressStatue.compressing = isCompressing
        if (!isCompressing && viewModel.compressStatue.submiting) {
            //提交标识还在，说明没提交成功
            viewModel.compressStatue.SubmitData?.run {
                submitComment(this)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The image grid recomputes its span count on rotation or other configuration changes.
        binding?.imageSelector?.updateSpanCount()
    }

    /**
     * Skips the dialog when the activity is finishing or destroyed, because a dialog window cannot
     * be shown there.
     */
    private fun showErrorDialog(msg: String) {
        activity?.let { activity ->
            if (!activity.isDestroyed && !activity.isFinishing) {
                COUIAlertDialogBuilder(activity).apply {
                    this.setTitle(msg)
                    setNeutralButton("好的") { dialog, _ ->
                        dialog.dismiss()
                    }
                    show()
                }
            }
        }
    }

    private fun loadData() {
        // Both extras are required; without either one the activity is closed instead of loading.
        // The ?: "" fallbacks only satisfy the parameter types.
        if (!orderCode.isNullOrEmpty() && !skuId.isNullOrEmpty()) {
            viewModel.loadComment(orderCode ?: "", skuId ?: "")
        } else {
            activity?.finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The state background colour is set before the base class builds the view.
        this.stateBgColor = ContextCompat.getColor(requireActivity(), com.heytap.store.base.core.R.color.oui_color_bg_withcard)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Order matters: launchers and listeners first, then the intent extras and the sku for the
     * view model, then views, the page-view report, loading and observers, and finally loadType
     * from global config, which defaults to 0.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initImageProcess()
        activity?.intent?.let { intent ->
            orderCode = intent.getStringExtra("ordercode")
            skuId = intent.getStringExtra("skuid")
            viewModel.sku = skuId
            LogUtils.e(
                "CommentEditFragment",
                "orderNo=$orderCode" + "   " + "skuId=$skuId"
            )
        }
        initView()
        reportPageView("141", "发布评价页")//曝光

        loadData()
        bindViewData()
        viewModel.loadType =
            CommentGlobalConfigViewModel.getIntConfig(
                "COMMENT_UPDATE_LIMIT_TIME",
                0
            )

    }

    /**
     * Observers are tied to viewLifecycleOwner, so they stop once the view is destroyed.
     */
    private fun bindViewData() {
        viewModel.apply {
            loadStateLiveData.observe(viewLifecycleOwner) {
                handleLoadState(it)
            }
            submitState.observe(viewLifecycleOwner) {
                handleSubmitState(it)
            }
            errorMessage.observe(viewLifecycleOwner) {
                showErrorDialog(it)
            }
        }
    }

    /**
     * Does nothing without images. Only the first video is passed, as a local looping clip with
     * volume on and no volume switch.
     */
    private fun openImageGallery(
        video: List<SelectVideoData>?,
        images: List<String>,
        startPosition: Int,
    ) {
        if (images.isEmpty()) {
            return
        }
        val entity = ViewEntity()
        entity.imageList = images
        entity.position = startPosition
        if (!video.isNullOrEmpty()) {
            entity.videoUrl = video[0].realPath?.path
            entity.hasVideo = true
            entity.videoLoopPlay = true
            entity.localVideo = true
            entity.isShowVideoVolumeSwitch = false
            entity.videoVolumeTurnOn = true
        }
        val intent = Intent(context, CommentImageGalleryActivity::class.java)
        intent.putExtra("imageGalleryData", entity)
        startActivity(intent)
        (context as? Activity)?.overridePendingTransition(R.anim.pf_ip_image_gallery_in_anim, 0)
    }

    /**
     * Position and element code differ between a first review ("01") and a follow-up ("02"); the
     * other report fields are fixed.
     */
    private fun trackEvent(otherData: List<Pair<String, String>>?, eName: String) {
        val position: String
        val ecode: String
        if (commented) {
            position = "02"
            ecode = "1410201"
        } else {
            position = "01"
            ecode = "1410101"
        }
        reportElementClick(
            "141",
            "发布评价页",
            position,
            "",
            "01",
            ecode,
            eName,
            otherData
        )
    }


    /**
     * Reads the stored commentToSubmit, so it runs only after submitComment. Video length is
     * divided by 1000 and truncated, for example 15300 becomes "15". A follow-up reports only the
     * item score.
     */
    private fun trackSubmitResult(submitStateText: String) {
        commentToSubmit?.run {
            val orderItemInfo = orderItemInfo
            val data: MutableList<Pair<String, String>> = mutableListOf(
                "sku_id" to (orderItemInfo?.skuId ?: ""),
                "spu_id" to (orderItemInfo?.spuId ?: ""),
                "order_ID" to (orderItemInfo?.orderNo ?: ""),
                "evaluate_length" to ((content?.length ?: 0).toString()),
                "evaluate_img_num" to ((imageList?.size ?: 0).toString()),
                "evaluate_img_status" to submitStateText
            )
            if (haveVideo) {
                data.add("video_time" to ((length?.div(1000) ?: 0L).toInt().toString()))
            }
            val event: String
            if (!commented) {
                data.add("evaluate_score_item" to star.toString())
                data.add("evaluate_score_logistics" to expressDeliveryStar.toString())
                data.add("evaluate_score_server" to mallServiceStar.toString())
                event = "发布评价点击提交"

            } else {
                data.add("evaluate_score_item" to star.toString())

                event = "发布追评点击提交"
            }
            trackEvent(data, event)
        }
    }

    /**
     * Replacing compressStatue clears the pending-submit flag, so onCompressStateChanged will not
     * submit the same data again. The image list is swapped for the compressed files, or emptied
     * if the selector gives none.
     */
    private fun submitComment(commentToSubmit: CommentToSubmit) {
        //更新压缩图片
        viewModel.compressStatue = CompressStatue()
        val first = binding?.imageSelector?.getCompressData()?.first
        commentToSubmit.imageList = first ?: emptyList()

        // A follow-up is sent as commentType 3 with the parent id and an id of 0.
        if (commented) {
            commentToSubmit.commentType = 3
            commentToSubmit.parentId = parentId
            commentToSubmit.id = 0L
            //追加评论时若未评星，取评分栏当前的星级
            if (commentToSubmit.commentAddType == 0 && commentToSubmit.star == 0) {
                commentToSubmit.star = binding?.firstRatingBar?.rating?.toInt() ?: 0
            }
        }
        // prepareImages starts the upload and submit that later move submitState.
        viewModel.prepareImages(commentToSubmit)
        //赋值给成员变量
        this.commentToSubmit = commentToSubmit
    }

    /**
     * A null comment closes the activity. For a follow-up, the content layout is hidden, the first
     * bar is locked to the earlier rating, and the hint and title switch to follow-up text.
     * commentAddType 2 with no star unlocks the bar at 5 stars. The object is then wrapped and
     * bound, which makes building and validation possible.
     */
    private fun populateCommentData(commentToSubmit: CommentToSubmit?) {
        if (commentToSubmit == null) {
            activity?.finish()
            return
        }

        hideLoadingView()
        commented = commentToSubmit.commented
        if (commented) {
            parentId = commentToSubmit.id
            binding?.apply {
                contentLayout.visibility = View.GONE
                firstRatingText.setTextColor(ResourcesUtils.run {
                    this.getColor(com.heytap.store.base.core.R.color.oui_color_warning_normal)
                })
                firstRatingBar.rating = commentToSubmit.star.toFloat()
                firstRatingBar.setIsIndicator(true)
                contentInput.setHint(ResourcesUtils.run {
                    this.getString(R.string.pf_comment_edit_product_additional_comment_hint_text)
                })
                commentToSubmit.orderItemInfo?.commentDesc = null
                //追评类型为2且未评星时，允许重新打分，默认5星
                if (commentToSubmit.commentAddType == 2 && commentToSubmit.star == 0) {
                    firstRatingBar.setIsIndicator(false)
                    firstRatingBar.rating = 5f
                }
            }

            (activity as? CommentEditActivity)?.setTitle(
                ResourcesUtils.run {
                    this.getString(R.string.pf_comment_add_edit_page_title)
                }
            )
        }

        observableSubmit = ObservableCommentToSubmit(commentToSubmit)
        binding?.viewModel = observableSubmit
    }

    override fun onDestroy() {
        //清除压缩文件
        binding?.imageSelector?.getCompressData()?.first?.run {
            FileCompressUtil.clearCompressFiles(this)
        }
        super.onDestroy()
    }

    fun getImagePickerLauncher(): ActivityResultLauncher<Intent>? {
        return imagePickerLauncher
    }

    fun setImagePickerLauncher(imagePickerLauncher: ActivityResultLauncher<Intent>?) {
        this.imagePickerLauncher = imagePickerLauncher
    }

    fun getVideoPickerLauncher(): ActivityResultLauncher<Intent>? {
        return videoPickerLauncher
    }

    fun setVideoPickerLauncher(videoPickerLauncher: ActivityResultLauncher<Intent>?) {
        this.videoPickerLauncher = videoPickerLauncher
    }

    /**
     * Does nothing if no launcher is set; the picker allows up to maxImageNum pictures.
     */
    fun openImagePicker() {
        if (imagePickerLauncher != null) {
            SelectorQuickConfigs.pictureOnly(requireActivity())
                .maxSelectNum(maxImageNum)
                .forResult(imagePickerLauncher)
        }
    }

    fun getMaxImageNum(): Int {
        return maxImageNum
    }

    fun setMaxImageNum(maxImageNum: Int) {
        this.maxImageNum = maxImageNum
    }

    fun openVideoPicker() {
        if (videoPickerLauncher != null) {
            // The video picker allows at most 3 selections.
            SelectorQuickConfigs.VideoOnly(requireActivity())
                .maxSelectNum(3)
                .forResult(videoPickerLauncher)
        }
    }

    /**
     * SUBMITTING is posted first, so the progress dialog shows even while waiting on compression.
     * If compression is still running, the data is stored and onCompressStateChanged submits it
     * later; otherwise it is submitted at once.
     */
    fun submit(commentToSubmit: CommentToSubmit) {
        viewModel.submitState.postValue(SubmitState.SUBMITTING)
        if (viewModel.compressStatue.compressing) {
            //先不提交，等压缩完毕在提交
            viewModel.compressStatue.submiting = true
            viewModel.compressStatue.SubmitData = commentToSubmit
        }else{
            submitComment(commentToSubmit)
        }
    }
}
