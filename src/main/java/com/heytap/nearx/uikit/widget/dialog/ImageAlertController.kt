/*
 * Extends AlertController to build a dialog with an image header, taking its layout from the
 * NearImageDialogStyle theme attribute. Options come in through AppendParams.apply or the setters
 * and must be set before setupViews. setupViews looks up the window's views, keeps them in the
 * lateinit fields, and shows, hides or restyles them according to hasHeader and imageOnly.
 * adjustPadding reads closeButton, so it must run after setupViews. Each close control dismisses
 * the owning dialog and then reports the click to the click-tracking helper.
 */
package com.heytap.nearx.uikit.widget.dialog

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatDialog
import com.heytap.nearx.uikit.NearManager
import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.widget.dialog.AutoImageView
import com.heytap.nearx.uikit.internal.widget.rebound.ui.Util
import com.heytap.nearx.uikit.utils.NearDrawableUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

@Deprecated("已过时")
class ImageAlertController(context: Context, di: AppCompatDialog, window: Window) : AlertController(context, di, window) {

    /**
     * These views are assigned only in setupViews; reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var container: RelativeLayout
    private lateinit var titleImage: ImageView
    /**
     * Drawable id that setupViews loads into titleImage, in both the header case and the
     * image-only case.
     */
    private var titleImageResId: Int = 0
    private lateinit var closeButton: View
    /**
     * Chooses between the header branch and the no-header branch in setupViews.
     */
    private var hasHeader: Boolean = false
    private lateinit var noHeaderClose: ImageView
    private lateinit var titleContainer: FrameLayout
    private lateinit var parentPanel: LinearLayout
    /**
     * When true, setupViews makes the header image the whole face of the dialog and adds a
     * separate close icon below it.
     */
    private var imageOnly: Boolean = false

    /**
     * Lets a builder collect the three options and push them in one call; the defaults are no
     * header, id 0 and not image-only.
     */
    class AppendParams {

        var hasHeader: Boolean = false
        var titleImageResId: Int = 0
        var imageOnly: Boolean = false

        /**
         * Only copies the values; they take effect when setupViews runs afterwards.
         */
        fun apply(dialogController: ImageAlertController) {
            dialogController.setTitleImageResId(this.titleImageResId)
            dialogController.setHasHeader(this.hasHeader)
            dialogController.setImageOnly(this.imageOnly)
        }

    }

    companion object {

        /**
         * The three click handlers have the same body: dismiss the dialog first, then report the
         * clicked view to click tracking.
         */
        @SensorsDataInstrumented
        private fun onCloseClick(controller: ImageAlertController,view: View) {
            controller.dialog.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @SensorsDataInstrumented
        private fun onNoHeaderCloseClick(controller: ImageAlertController,view: View) {
            controller.dialog.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @SensorsDataInstrumented
        private fun onImageCloseClick(controller: ImageAlertController,view: View) {
            controller.dialog.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // Places the close button below the measured image container.
        private fun layoutAndAddImage(params: FrameLayout.LayoutParams, controller: ImageAlertController, img: ImageView) {
            // Runs from a posted message, so container has already been measured. For example, if
            // 50 dp converts to 150 px and the container measures 600 px, the icon's top margin is
            // 750 px.
            val dp50 = Util.dpToPx(50.0f, controller.context.resources)
            params.topMargin = dp50 + controller.container.measuredHeight
            // The icon goes into the window's content frame rather than inside parentPanel, so the
            // clipping set on parentPanel does not cut it off.
            controller.window.addContentView(img, params)
        }
    }



    private fun setHasHeader(hasHeader: Boolean) {
        this.hasHeader = hasHeader
    }

    private fun setTitleImageResId(resId: Int) {
        this.titleImageResId = resId
    }

    /**
     * Reads the layout from the AlertDialog styleable under NearImageDialogStyle; if the attribute
     * is missing, layoutResId becomes 0. The typed array is recycled right after the read.
     */
    init {
        val alertDialogAttr = context.obtainStyledAttributes(null, R.styleable.AlertDialog,
            R.attr.NearImageDialogStyle, 0)
        layoutResId = alertDialogAttr.getResourceId(R.styleable.AlertDialog_android_layout, 0)
        alertDialogAttr.recycle()
    }

    fun setTitleTextWhite() {
        // -0x1 is the int 0xFFFFFFFF, which is opaque white.
        titleView.setTextColor(-0x1)
    }

    fun setCancelBackground() {
        negativeButton.setBackgroundResource(R.drawable.nx_dialog_img_cancel)
        cancelButton.setBackgroundResource(R.drawable.nx_dialog_img_cancel)
    }

    fun setImageOnly(imgOnly: Boolean) {
        this.imageOnly = imgOnly
    }

    /**
     * Does anything only under the red theme, and then needs setupViews to have run first. It
     * hides the header close button and pads topPanel with the theme2 margin on top. The bottom
     * padding is that same margin when there is no title, and the child margin otherwise. The
     * message area gets bottom padding only when a message exists.
     */
    fun adjustPadding() {
        if (NearManager.isRedTheme()) {
            closeButton.visibility = View.GONE

            val topPanel = window.findViewById<ViewGroup>(R.id.topPanel)
            val scrollView = window.findViewById<FrameLayout>(R.id.scrollView)
            val dialogPad = context.resources.getDimensionPixelSize(R.dimen.nx_dialog_margin_horizontal_theme2)

            if (TextUtils.isEmpty(title)) {
                topPanel.setPadding(0, dialogPad, 0, dialogPad)
            } else {
                topPanel.setPadding(0, dialogPad, 0, context.resources.getDimensionPixelSize(R.dimen.nx_dialog_child_margin_theme2))
            }
            if (!TextUtils.isEmpty(message)) {
                scrollView.setPadding(0, 0, 0, dialogPad)
            }
        }
    }

    fun setupViews() {
        parentPanel = window.findViewById(R.id.parentPanel)
        container = window.findViewById(R.id.image_template)
        titleImage = window.findViewById(R.id.top_img)
        closeButton = window.findViewById(R.id.iv_close)
        noHeaderClose = window.findViewById(R.id.no_heard_close)
        titleContainer = window.findViewById(R.id.fl_container_title)

        if (hasHeader) {
            if (!imageOnly) {
                // Stretched to fit and capped at 82 dp only for a normal header; an image-only
                // dialog keeps the image's own scale type and height.
                titleImage.scaleType = ImageView.ScaleType.FIT_XY
                titleImage.maxHeight = Util.dpToPx(82.0f, context.resources)
            }

            container.visibility = View.VISIBLE
            titleImage.visibility = View.VISIBLE
            closeButton.visibility = View.VISIBLE
            noHeaderClose.visibility = View.GONE
            titleImage.setImageResource(titleImageResId)
            closeButton.setOnClickListener { view -> onCloseClick(this,view) }

        } else {
            container.visibility = View.GONE
            titleImage.visibility = View.GONE
            closeButton.visibility = View.GONE
            // Without the header image, the title container is pushed down by the NXM5 dimension.
            // noHeaderClose keeps whatever visibility the layout gives it.
            val margin = context.resources.getDimensionPixelSize(R.dimen.NXM5)
            val lp = titleContainer.layoutParams as LinearLayout.LayoutParams
            lp.setMargins(0, margin, 0, 0)
            titleContainer.layoutParams = lp
            noHeaderClose.setOnClickListener { view ->onNoHeaderCloseClick(this,view) }
        }

        // Runs after the header branch and overrides it: closeButton is hidden even when hasHeader
        // is true, and titleImage is shown even when hasHeader is false.
        if (imageOnly) {
            closeButton.visibility = View.GONE
            titleImage.visibility = View.VISIBLE
            (titleImage as AutoImageView).setBottomLeftRadius(true)
            (titleImage as AutoImageView).setBottomRightRadius(true)
            (titleImage as AutoImageView).setTopLeftRadius(true)
            (titleImage as AutoImageView).setTopRightRadius(true)
            titleImage.setImageResource(titleImageResId)

            val closeImg = ImageView(context)
            // Children are clipped to parentPanel's bounds and padding. The top and bottom padding
            // is zeroed while start and end are kept, so the rounded image meets the panel's top
            // and bottom edges.
            parentPanel.clipChildren = true
            parentPanel.clipToPadding = true

            val paddingStart = parentPanel.paddingStart
            val paddingEnd = parentPanel.paddingEnd
            parentPanel.setPaddingRelative(paddingStart, 0, paddingEnd, 0)

            closeImg.setImageDrawable(
                NearDrawableUtil.getDrawable(context, R.drawable.nx_close_only_image_icon))
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            closeImg.setOnClickListener { view -> onImageCloseClick(this,view) }
            params.gravity = Gravity.CENTER_HORIZONTAL
            // Posted so that container.measuredHeight is available when the margin is computed; if
            // handler is null, no close icon is added.
            handler?.post { layoutAndAddImage(params, this, closeImg) }
        }
    }
}
