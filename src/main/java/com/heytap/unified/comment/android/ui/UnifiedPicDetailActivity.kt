/*
 * Shows one image full-screen with a shared-element enter transition. The static starters put the
 * URL in the intent, plus a flag for the result variant, and retry as a plain start if the
 * transition options throw. onCreate postpones the enter transition and loads the image through
 * the shared image loader. It resumes the transition on the next pre-draw, whether loading
 * succeeds or fails. The result variant shows a top bar: confirm returns RESULT_OK and cancel
 * closes without a result.
 */
package com.heytap.unified.comment.android.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.heytap.unified.comment.android.R
import com.heytap.unified.comment.base.common.imageloader.IImageLoader
import com.heytap.unified.comment.base.common.interface_impl.UnifiedImplementsFactory
import com.heytap.unified.comment.base.common.ui.NiceImageView

class UnifiedPicDetailActivity : FragmentActivity() {
    private var picView: NiceImageView? = null
    private var topBar: RelativeLayout? = null
    private var cancelView: TextView? = null
    private var confirmView: TextView? = null

    private var picUrl: String? = null

    companion object {
        const val PIC_URL_KEY = "pic_url"
        const val PIC_FOR_RESULT_KEY = "pic_for_result"

        /**
         * The source view is paired with the transition name from unified_pic_detail_trans_name
         * for the shared-element animation.
         */
        fun startDetail(activity: Activity, view: View, imageUrl: String) {
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                activity, view, activity.getString(R.string.unified_pic_detail_trans_name)
            )
            val intent = Intent(activity, UnifiedPicDetailActivity::class.java).apply {
                putExtra(PIC_URL_KEY, imageUrl)
            }
            try {
                ContextCompat.startActivity(activity, intent, options.toBundle());
            } catch (exception: IllegalArgumentException) {
                exception.printStackTrace()
                activity.startActivity(intent)
            }
        }

        fun startDetailForResult(
            activity: Activity, view: View, imageUrl: String, requestCode: Int
        ) {
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                activity, view, activity.getString(R.string.unified_pic_detail_trans_name)
            )
            val intent = Intent(activity, UnifiedPicDetailActivity::class.java).apply {
                putExtra(PIC_URL_KEY, imageUrl)
                putExtra(PIC_FOR_RESULT_KEY, true)
            }
            try {
                ActivityCompat.startActivityForResult(activity, intent, requestCode, options.toBundle())
            } catch (exception: IllegalArgumentException) {
                exception.printStackTrace()
                activity.startActivityForResult(intent, requestCode)
            }
        }
    }

    /**
     * Resumes the postponed enter transition just before the next frame draws, after the loaded
     * image is laid out. The listener removes itself first, so it fires only once.
     */
    private fun startTransitionOnPreDraw(view: ImageView) {
        view.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                view.viewTreeObserver.removeOnPreDrawListener(this)
                supportStartPostponedEnterTransition()
                return true
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Held until startTransitionOnPreDraw resumes it from the image-load callback.
        supportPostponeEnterTransition()
        setContentView(R.layout.activity_unified_pic_detail)
        picView = findViewById(R.id.iv_pic_detail)
        topBar = findViewById(R.id.rl_top_bar)
        cancelView = findViewById(R.id.tv_cancel)
        confirmView = findViewById(R.id.tv_confirm)
        // The flag defaults to false when missing, so startDetail opens the viewer with the top
        // bar hidden.
        val isForResult = intent.getBooleanExtra(PIC_FOR_RESULT_KEY, false)
        topBar?.visibility = if (isForResult) View.VISIBLE else View.GONE
        // Cancel sets no result, so a caller that used startDetailForResult receives
        // RESULT_CANCELED.
        cancelView?.setOnClickListener {
            supportFinishAfterTransition()
        }
        confirmView?.setOnClickListener {
            // Confirm returns RESULT_OK with no data and closes with finish rather than the
            // reverse transition.
            setResult(Activity.RESULT_OK)
            finish()
        }
        picUrl = intent.getStringExtra(PIC_URL_KEY)
        // With no URL, the load is skipped and nothing here resumes the postponed transition.
        picUrl?.apply {
            val imageLoader = UnifiedImplementsFactory.getImageLoader()
            val imageView = picView ?: throw NullPointerException("null cannot be cast to non-null type android.widget.ImageView")
            // Both outcomes resume the transition, so a failed load still lets the screen animate
            // in.
            imageLoader.loadImage(this, imageView, null, object: IImageLoader.OnLoadListener{
                override fun onLoadSuccess() {
                    startTransitionOnPreDraw(picView!!) // start此动画
                }

                override fun onLoadFailed() {
                    startTransitionOnPreDraw(picView!!) // start此动画
                }
            })
        }
        picView?.setOnClickListener {
            supportFinishAfterTransition()
        }
    }
}
