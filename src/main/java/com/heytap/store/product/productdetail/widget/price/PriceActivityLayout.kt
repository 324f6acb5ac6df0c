package com.heytap.store.product.productdetail.widget.price

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.product.R
import com.heytap.store.product.databinding.PfProductViewPriceActivityBinding

/**
 * 价格条上方的活动栏与橱窗标签: the activity bar (icon, group text, countdown) and the window
 * tag of a [PriceBarModel]. The layout binds the bars' visibility and group text from
 * [priceBarModel]; this view loads the icons, runs the countdown and wires the clicks.
 */
class PriceActivityLayout : FrameLayout {

    /** Called when the countdown reaches zero, so the page can load the next activity state. */
    var refreshProductDetail: () -> Unit = {}

    val priceBarModel = MutableLiveData<PriceBarModel>()

    private lateinit var binding: PfProductViewPriceActivityBinding

    private var timer: CountDownTimer? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.pf_product_view_price_activity,
            this,
            true
        )
        binding.setPriceActivityLayout(this)
        // Without a LifecycleOwner context the layout does not follow priceBarModel updates.
        binding.lifecycleOwner = context as? LifecycleOwner
    }

    fun bindPrice(price: PriceBarModel, isSmallProductDetail: Boolean = false) {
        // setValue: bindPrice runs on the main thread, like PriceBarActivityView.bindPrice.
        priceBarModel.value = price
        price.activityBar?.icon?.takeIf { it.isNotEmpty() }?.let {
            ImageLoader.loadImage(it, binding.ivActivity)
        }
        price.windowBar?.icon?.takeIf { it.isNotEmpty() }?.let {
            ImageLoader.loadImage(it, binding.ivTag)
        }
        binding.activityBarLayout.setOnClickListener(ActivityBarClickListener(price, isSmallProductDetail, binding))
        binding.windowBarLayout.setOnClickListener(WindowBarClickListener(price, isSmallProductDetail, binding))
        startCountDown(price.activityBar)
        binding.executePendingBindings()
    }

    /**
     * Counts down to the start while the activity has not started (isFlashStart false), else to
     * its end. Times are server times; localAndServerTimeDifference moves the device clock onto
     * them. No time, or a time already past, hides the countdown.
     */
    private fun startCountDown(activityBar: ActivityBar?) {
        timer?.cancel()
        timer = null
        val target = if (activityBar?.isFlashStart == false) activityBar.startTime else activityBar?.endTime
        val now = System.currentTimeMillis() + (activityBar?.localAndServerTimeDifference ?: 0L)
        val left = if (target == null) 0L else target - now
        if (left <= 0L) {
            binding.tvCountdown.visibility = View.GONE
            return
        }
        binding.tvCountdown.visibility = View.VISIBLE
        binding.tvCountdown.text = formatLeftTime(left)
        timer = object : CountDownTimer(left, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                binding.tvCountdown.text = formatLeftTime(millisUntilFinished)
            }

            override fun onFinish() {
                binding.tvCountdown.visibility = View.GONE
                refreshProductDetail()
            }
        }.start()
    }

    /** HH:mm:ss, hours not capped at 24; for example 90061000 ms gives "25:01:01". */
    private fun formatLeftTime(millis: Long): String {
        val seconds = millis / 1000
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        timer?.cancel()
        timer = null
    }
}
