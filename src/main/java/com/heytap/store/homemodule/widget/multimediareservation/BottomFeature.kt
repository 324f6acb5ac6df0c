/*
 * Inflates a bottom strip holding a MultimediaView and a reservation widget, and keeps the strip's
 * own negative top margin tied to its measured width. setReserveData turns a NewProductSubscribe
 * into an OStoreReserveComponentEntity, covering booking state, colors, text, counts, jump targets
 * and report fields. It binds that entity to the widget and passes the widget's subscribe result
 * back to the caller. onMeasure recomputes absMargin whenever the width changes and then moves the
 * reservation widget from that value, so the widget's offset follows the current width only after
 * a measure pass.
 */
package com.heytap.store.homemodule.widget.multimediareservation

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.heytap.store.apm.util.report
import com.heytap.store.base.core.R
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.business.component.entity.OStoreReserveComponentEntity
import com.heytap.store.business.component.entity.OStoreReserveSkuEntity
import com.heytap.store.business.component.entity.OStoreReserverReportEntity
import com.heytap.store.business.component.view.OStoreReserveView
import com.heytap.store.homemodule.data.NewProductSubscribe
import com.heytap.store.business.personal.own.data.entity.SubscribeBean
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.widget.multimedia.MultimediaView

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import kotlin.math.ceil

class BottomFeature @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Bias values for setReservationBtnBias. Only a bias exactly equal to centerBias drops the
     * button's end margin.
     */
    companion object {
        private val centerBias  = 0.5f
        private val rightBias  = 1f

        @JvmStatic
        val reservationBiasCenter: Float
            get() = centerBias

        @JvmStatic
        val reservationBiasRight: Float
            get() = rightBias
    }


    var mBottomMultimedia: MultimediaView
    private var reserveView: OStoreReserveView? = null
    /**
     * Width seen by the last measure. Because it starts at 0.0, the first measure with a nonzero
     * width always recomputes the margins.
     */
    var preWidth = 0.0

    /**
     * About 15.2% of the measured width, rounded up. A 1080 px width gives ceil(164.63) = 165.
     */
    var absMargin: Int = 0

    private var reserveEntity: OStoreReserveComponentEntity? = null

    init {
        LayoutInflater.from(context).inflate(com.heytap.store.home.R.layout.pf_home_multimedia_reservation_bottom_feature_layout, this, true)
        mBottomMultimedia = findViewById(com.heytap.store.home.R.id.bottom_multimedia)
        reserveView = findViewById(com.heytap.store.home.R.id.cv_reserve)
    }

    private fun isReserved(sb: NewProductSubscribe):Boolean{
        return sb.isBooked == SubscribeBean.STATE_BOOKED
    }


    /**
     * Places the reservation widget below the overlap: absMargin is scaled by 1.2 in pad windows,
     * then 12 dp is added. For example, absMargin 165 on a pad gives 198 px plus 12 dp.
     */
    private fun updateReserveTopMargin(){
        val layoutParams = reserveView?.layoutParams as? ConstraintLayout.LayoutParams
        val margin = when {
            DisplayUtil.isPadWindow() -> absMargin*1.2f
            else -> absMargin.toFloat()
        }.toInt()
        layoutParams?.apply {
            topMargin = margin + DisplayUtil.dip2px(12f)
        }
        reserveView?.layoutParams = layoutParams
    }

    /**
     * Copies the spu, sku and category ids of each entry. A null skuInfoList yields an empty list.
     */
    private fun buildSkuList(data:NewProductSubscribe) = arrayListOf<OStoreReserveSkuEntity>()
        .apply {
            data.skuInfoList?.forEach {
                add(
                    OStoreReserveSkuEntity(it.spuId,it.skuId,it.firstCategory,it.secondCategory)
                )
            }
        }

    /**
     * Keeps only the first comma-separated entry, so "#FF0000,#00FF00" becomes "#FF0000". Any
     * exception is reported and yields an empty string.
     */
    private fun resolveBtnColor(data:NewProductSubscribe) = try {
        when {
            !data.btnColor.contains(",") ->{
                data.btnColor
            }
            else -> {
                data.btnColor.split(",")[0]
            }
        }
    }catch (e:Exception){
        e.report()
        ""
    }

    fun setReserveData(
        data:NewProductSubscribe,
        moduleCode:Int,
        tabName: String,
        moduleName: String,
        omsId: String,
        subscribeCallback:(Boolean, Long) -> Unit)
    {
        // Turned into ARGB hex without a leading '#', so an opaque white 0xFFFFFFFF becomes
        // "ffffffff".
        val containerColor = ContextCompat.getColor(context, R.color.oui_color_container_card)
        val entity = OStoreReserveComponentEntity().apply {
            isReserve = isReserved(data)
            skuId = data.skuId
            skuInfoList = buildSkuList(data)
            btnBackGroundColor = resolveBtnColor(data)
            btnColor = Integer.toHexString(containerColor)
            originalPosition = 0
            btnContent = when {
                // A null or empty btnText falls back to the localized book-now string.
                TextUtils.isEmpty(data.btnText) -> {
                    context.resources.getString(com.heytap.store.home.R.string.pf_home_book_now)
                }
                else -> {
                    data.btnText
                }
            }

            // The count text is shown only when isAdvance is exactly 1.
            isShowReserverCountText = data.isAdvance == 1

            reserveCount = data.bookNum

            reserveSuccessJumpEnable = data.subscribeSuccessfulJump

            reserveSuccessJumpUrl = data.subscribeSuccessfulJumpLink

            subscribeSuccessfulRemindText = data.subscribeSuccessfulRemindText

            isJumpEnable = data.subscribeSuccessfulButtonEnabled
            jumpUrl = data.subscribedJumpLink

            reservedBtnContent = data.subscribedButtonText

            reserveActivityId = data.reserveActivityId

            reserveActivityName = data.reserveActivityName

            // The module id is the tab's index as text, and the event id comes from the tab and
            // module names.
            val moduleId = StoreExposureUtils.getTabIndex(context,tabName)
                .toString()
            val eventID = StoreExposureUtils.getModuleName(
                context,
                tabName, moduleName
            )
            reportEntity = OStoreReserverReportEntity(
                "短信预约",
                "商品",
                eventID,
                moduleId,
                "预约广告组件预约"
            )
        }
        reserveEntity = entity
        // The widget's success flag and updated count go unchanged to the caller's callback.
        reserveView?.bindEntity(entity){ success: Boolean, reverveCount: Long ->
            subscribeCallback(success,reverveCount)
        }


    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val currentWidth = MeasureSpec.getSize(widthMeasureSpec).toDouble()
        // Setting layoutParams requests another layout, so limiting the work to width changes
        // keeps every measure pass from triggering a new layout.
        if (currentWidth != preWidth) {
            preWidth = currentWidth
            (layoutParams as MarginLayoutParams).apply {
                // With a 1080 px width, absMargin is 165 and topMargin is -166, pulling the strip
                // up over the content above it.
                absMargin = ceil(currentWidth * 0.1524390243902439).toInt()
                topMargin = (-1) * (absMargin) - 1 // 这里误差1，上部分有空隙
                this@BottomFeature.layoutParams = this
            }
            // The reservation widget is measured with this view's specs before its top margin is
            // updated from the new absMargin.
            measureChild(
                reserveView,
                widthMeasureSpec,
                heightMeasureSpec
            )
            updateReserveTopMargin()
        }
    }

    fun setReservationAcctionVisibilty(visibility:Int){
        reserveView?.run {
            this.visibility = visibility

        }
    }

    /**
     * Any bias other than exactly 0.5, such as reservationBiasRight, also gets a 12 dp end margin.
     * The centered button gets none.
     */
    fun setReservationBtnBias(bias:Float){
        reserveView?.apply {
            (layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
                params.horizontalBias = bias
                params.marginEnd = when(bias.compareTo(centerBias)) {
                    0 -> 0
                    else -> DisplayUtil.dip2px(12f)
                }
                layoutParams = params
            }
        }

    }
}
