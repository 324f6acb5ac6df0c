/*
 * Builds a product share poster inside a share dialog and snapshots it to a bitmap. bindProduct
 * stores its inputs, then fills the inflated poster layout with the avatar, nickname, title,
 * cover, QR code and a price text, and finally calls showPosterImage. buildPriceSpan picks a price
 * format from PriceDisplayInfo and styles it with size, color and strikethrough spans. Those span
 * offsets are computed from how each string was concatenated, so changing a format string means
 * changing its offsets too. All view lookups go through getPosterView, so binding before
 * inflatePosterStub finds no views and sets nothing. On click, the poster view is drawn onto a
 * white RGB_565 bitmap and passed to updatePosterBitmap before the parent handles the click.
 */
package com.heytap.store.platform.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.share.bean.PriceDisplayInfo
import com.heytap.store.platform.share_domestic.R
import com.heytap.store.platform.tools.SizeUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 商详海报原生视图控件（分享弹窗用）
 */
class NativePosterDialog(context: Context) : PosterShareDialog(context) {

  /**
   * Copies of the last values given to bindProduct; the views are filled from the method
   * parameters, not from these fields.
   */
  private var userIcon: String? = null
  private var userName: String? = null
  private var coverUrl: String? = null
  private var goodsName: String? = null
  private var price: String? = null
  private var qrCode: String? = null
  private var priceInfo: PriceDisplayInfo? = null
  private var tagline: String? = null
  private var subtitle: String? = null
  /**
   * Fixed dp sizes converted to px once at construction and exposed through the getters below;
   * saveSnapshot uses the view's measured size, not these.
   */
  private val posterWidth = DisplayUtil.dip2px(267f)
  private val posterHeight = DisplayUtil.dip2px(475f)
  /**
   * Kept so setQrCode can reload the QR image later; stays null until bindPosterContent has run.
   */
  private var qrView: ImageView? = null

  /**
   * Sizes in dp, converted with SizeUtils.dp2Px on every span build: 20 for the integral and the
   * integer part of a price, 14 for units, symbols, decimals and the sub price.
   */
  private val integralTextSize: Int = 20
  private val smallTextSize: Int = 14

  /**
   * 为价格设置Span效果
   * 规则：
   * 1. 纯整数：全部大号
   * 2. 有小数点：整数部分大号，小数部分小号
   * 3. 无小数点：全部大号
   * 4. 空字符串：不处理
   */
  private fun setPriceSpan(
    sb: SpannableStringBuilder,
    price: String,
    priceStart: Int,
    largeSizePx: Int,
    smallSizePx: Int
  ) {
    if (price.isEmpty()) return

    val priceEnd = priceStart + price.length

    // Example: price "299.90" placed at priceStart 2 gives dotIndex 3, so 20 dp covers 2..5
    // ("299") and 14 dp covers 5..8 (".90"); "1.2.3" gives -1, so the whole text is large.
    val dotIndex = findDecimalPointIndex(price)
    if (dotIndex >= 0) {
      val dotIndexInSpan = priceStart + dotIndex
      // A leading dot such as ".5" has dotIndex 0; the large span would be empty, so only the
      // small span is set.
      if (dotIndex > 0) {
        sb.setSpan(AbsoluteSizeSpan(largeSizePx), priceStart, dotIndexInSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      }
      sb.setSpan(AbsoluteSizeSpan(smallSizePx), dotIndexInSpan, priceEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    } else {
      sb.setSpan(AbsoluteSizeSpan(largeSizePx), priceStart, priceEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
  }

  /**
   * 仅积分样式
   * 格式："2000 积分 ¥299"
   */
  private fun buildPointsSpan(priceInfo: PriceDisplayInfo): SpannableStringBuilder {
    val integral = priceInfo.integral ?: ""
    val integralUnit = priceInfo.integralUnit ?: "积分"
    val subSymbol = priceInfo.subSymbol ?: "¥"
    val sub = priceInfo.sub

    val integralSection = "$integral $integralUnit"

    val fullText = if (!sub.isNullOrEmpty()) {
      "$integralSection $subSymbol$sub"
    } else {
      integralSection
    }

    val sb = SpannableStringBuilder(fullText)

    val largeSizePx = SizeUtils.dp2Px(integralTextSize)
    val smallSizePx = SizeUtils.dp2Px(smallTextSize)

    // Example: integral "2000", unit "积分", sub "299" gives "2000 积分 ¥299"; 0..4 is large, and 4..7
    // covers the space plus the unit in small size.
    sb.setSpan(AbsoluteSizeSpan(largeSizePx), 0, integral.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    sb.setSpan(AbsoluteSizeSpan(smallSizePx), integral.length, integralSection.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    if (!sub.isNullOrEmpty()) {
      // The +1 skips the space before the symbol, so subStart lands on "¥" at 8; the grey color
      // spans "¥299", while the strikethrough starts after the symbol at 9 and covers only "299".
      val subStart = integralSection.length + 1
      sb.setSpan(AbsoluteSizeSpan(smallSizePx), subStart, fullText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      // The sub price is drawn in the disabled text color resource so it reads as a secondary
      // price.
      sb.setSpan(
        ForegroundColorSpan(ContextCompat.getColor(context, com.heytap.store.base.core.R.color.oui_color_text_disabled)),
        subStart,
        fullText.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
      )
      // 副价格添加删除线
      val subPriceStart = subStart + subSymbol.length
      sb.setSpan(
        StrikethroughSpan(),
        subPriceStart,
        fullText.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
      )
    }

    return sb
  }

  /**
   * 仅积分+加价样式
   * 格式："2000 积分+299元 ¥319"
   */
  private fun buildPointsWithPriceSpan(priceInfo: PriceDisplayInfo): SpannableStringBuilder {
    val integral = priceInfo.integral ?: ""
    val integralUnit = priceInfo.integralUnit ?: "积分"
    val price = priceInfo.price ?: ""
    val priceUnit = priceInfo.priceUnit ?: "元"
    val subSymbol = priceInfo.subSymbol ?: "¥"
    val sub = priceInfo.sub

    val integralSection = "$integral $integralUnit"
    val priceSection = "+$price$priceUnit"

    val fullText = if (!sub.isNullOrEmpty()) {
      "$integralSection$priceSection $subSymbol$sub"
    } else {
      "$integralSection$priceSection"
    }

    val sb = SpannableStringBuilder(fullText)

    val largeSizePx = SizeUtils.dp2Px(integralTextSize)
    val smallSizePx = SizeUtils.dp2Px(smallTextSize)

    sb.setSpan(AbsoluteSizeSpan(largeSizePx), 0, integral.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    // The 2 counts the space inside integralSection and the "+" of priceSection. Example: "2000
    // 积分+299元 ¥319" gives priceStart 4+2+2=8, the "2"; if either format string changes, this
    // offset must change with it.
    val priceStart = integral.length + integralUnit.length + 2

    // Small size from the end of the integral to priceStart covers " 积分+".
    sb.setSpan(
      AbsoluteSizeSpan(smallSizePx),
      integral.length,
      priceStart,
      Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    setPriceSpan(sb, price, priceStart, largeSizePx, smallSizePx)

    // In the example the unit "元" spans 11..12; subStart below is 7+5+1=13 ("¥"), and the
    // strikethrough starts at 14.
    val priceUnitStart = priceStart + price.length
    sb.setSpan(
      AbsoluteSizeSpan(smallSizePx),
      priceUnitStart,
      priceUnitStart + priceUnit.length,
      Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    if (!sub.isNullOrEmpty()) {
      val subStart = integralSection.length + priceSection.length + 1
      sb.setSpan(AbsoluteSizeSpan(smallSizePx), subStart, fullText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      sb.setSpan(
        ForegroundColorSpan(ContextCompat.getColor(context, com.heytap.store.base.core.R.color.oui_color_text_disabled)),
        subStart,
        fullText.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
      )
      // 副价格添加删除线
      val subPriceStart = subStart + subSymbol.length
      sb.setSpan(
        StrikethroughSpan(),
        subPriceStart,
        fullText.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
      )
    }

    return sb
  }

  /**
   * 仅金额样式
   * 格式："¥ 299"
   */
  private fun buildPriceOnlySpan(priceInfo: PriceDisplayInfo): SpannableStringBuilder {
    val priceSymbol = priceInfo.priceSymbol ?: "¥"
    val price = priceInfo.price ?: ""

    val symbolWithSpace = "$priceSymbol "
    val fullText = "$symbolWithSpace$price"

    val sb = SpannableStringBuilder(fullText)

    val largeSizePx = SizeUtils.dp2Px(integralTextSize)
    val smallSizePx = SizeUtils.dp2Px(smallTextSize)

    // Example: "¥ 299.9" makes "¥ " (0..2) small; setPriceSpan then makes "299" (2..5) large and
    // ".9" (5..7) small.
    sb.setSpan(AbsoluteSizeSpan(smallSizePx), 0, symbolWithSpace.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    setPriceSpan(sb, price, symbolWithSpace.length, largeSizePx, smallSizePx)

    return sb
  }

  /**
   * 根据 PriceDisplayInfo 构建价格 Span
   */
  private fun buildPriceSpan(priceInfo: PriceDisplayInfo?): SpannableStringBuilder {
    // Null info, empty info, or info that matches no predicate all yield an empty text, which
    // clears the price view. Otherwise the first predicate that matches wins, so points-with-price
    // is tested before points-only and price-only.
    if (priceInfo == null || priceInfo.isEmpty()) {
      return SpannableStringBuilder("")
    }
    return when {
      priceInfo.isPointsWithPrice() -> buildPointsWithPriceSpan(priceInfo)
      priceInfo.isPointsOnly() -> buildPointsSpan(priceInfo)
      priceInfo.isPriceOnly() -> buildPriceOnlySpan(priceInfo)
      else -> SpannableStringBuilder("")
    }
  }

  private fun saveSnapshot() {
    getPosterView()?.let { view ->
      val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
      val canvas = Canvas(bitmap)
      canvas.drawColor(Color.WHITE)
      view.draw(canvas)
      updatePosterBitmap(bitmap)
    }
  }

  /**
   * Inflating replaces the stub with the poster layout, which is then registered as the poster
   * view and as its image view.
   */
  override fun inflatePosterStub() {
    val stub = findViewById<ViewStub>(R.id.native_product_stub)
    val view = stub?.inflate()
    setPosterView(view)

    setPosterImageView(getPosterView()?.findViewById<ImageView>(R.id.iv_live_poster))
    // Margins can only be scaled after layout, once the poster has a measured size.
    postAdjustMargins()
  }

  private fun postAdjustMargins() {
    getPosterView()?.let { view ->
      view.post {
        adjustPosterMargins(this)
      }
    }
  }

  fun getPosterHeight() = posterHeight

  fun getPosterWidth() = posterWidth

  /**
   * 绑定商品到海报，通过 PriceDisplayInfo 指定价格样式。
   *
   * @param userIcon 用户头像地址
   * @param userName 用户昵称
   * @param url 商品封面图地址
   * @param goodsName 商品名称
   * @param priceInfo 价格展示信息
   * @param qr 二维码图片 base64 字符串
   */
  fun bindProduct(
    userIcon: String?,
    userName: String?,
    url: String?,
    goodsName: String?,
    priceInfo: PriceDisplayInfo?,
    qr: String?
  ) {
    this.userIcon = userIcon
    this.userName = userName
    this.coverUrl = url
    this.goodsName = goodsName
    this.priceInfo = priceInfo
    // The price field takes only the raw price string from the info; the view text comes from
    // buildPriceSpan.
    this.price = priceInfo?.price
    this.qrCode = qr
    bindPosterContent(userIcon, userName, url, goodsName, priceInfo, qr)
  }

  /**
   * 快捷方法：绑定商品（直接传入价格文案）
   *
   * @param userIcon    用户头像
   * @param userName    用户昵称
   * @param url         商品封面图
   * @param goodsName   商品名称
   * @param discountPrice 价格文案
   * @param qr          二维码 base64
   */
  fun bindProductWithDiscount(
    userIcon: String?,
    userName: String?,
    url: String?,
    goodsName: String?,
    discountPrice: String?,
    qr: String?
  ) {
    // A null or empty discountPrice is bound as null info, which leaves the price text empty.
    val info = if (!discountPrice.isNullOrEmpty()) {
      PriceDisplayInfo.fromDiscountPrice(discountPrice)
    } else {
      null
    }
    bindProduct(userIcon, userName, url, goodsName, info, qr)
  }

  private fun bindPosterContent(
    userIcon: String?,
    userName: String?,
    url: String?,
    goodsName: String?,
    priceInfo: PriceDisplayInfo?,
    qrBase64: String?
  ) {
    // Each lookup returns null when no poster view is set, and every later use is null-safe, so
    // missing views are simply skipped.
    val ivUserIcon = getPosterView()?.findViewById<ImageView>(R.id.iv_user_icon)
    val tvNickName = getPosterView()?.findViewById<TextView>(R.id.tv_nick_name)
    val ivCover = getPosterView()?.findViewById<ImageView>(R.id.iv_cover)
    val tvTitle = getPosterView()?.findViewById<TextView>(R.id.tv_title)
    val tvProductPrice = getPosterView()?.findViewById<TextView>(R.id.product_price)
    qrView = getPosterView()?.findViewById<ImageView>(R.id.iv_qr)

    // Without a nickname, the icon and name are set INVISIBLE, so they keep their layout space,
    // and share_tips is re-anchored to the parent. With a nickname, a null icon URL is passed to
    // the loader as an empty string.
    if (userName.isNullOrEmpty()) {
      ivUserIcon?.visibility = View.INVISIBLE
      tvNickName?.visibility = View.INVISIBLE
      setAvatarVisibility(false)
    } else {
      setAvatarVisibility(true)
      ivUserIcon?.also {
        it.visibility = View.VISIBLE
        ImageLoader.load(userIcon ?: "")
          .asCircle()
          .placeholder(R.drawable.product_detail_share_poster_defalut_avater)
          .into(it)
      }

      tvNickName?.also {
        it.visibility = View.VISIBLE
        it.text = userName
      }
    }

    tvTitle?.text = goodsName

    tvProductPrice?.text = buildPriceSpan(priceInfo)

    // The QR arrives as base64 text and is decoded to bytes for Glide; Base64.decode throws
    // IllegalArgumentException on malformed input. Nothing loads until qrView has been found.
    qrBase64?.let {
      qrView?.let { ivQr ->
        Glide.with(context)
          .load(Base64.decode(it, Base64.DEFAULT))
          .circleCrop()
          .into(ivQr)
      }
    }

    // With a null url the cover is not loaded, and whatever the view already shows stays.
    if (ivCover != null && url != null) {
      ImageLoader.load(url).into(ivCover)
    }

    showPosterImage()
  }

  /**
   * Returns the dot's index only when there is exactly one dot, it is not the last character, the
   * fraction is all digits and the integer part (which may be empty) is all digits. "299.00" gives
   * 3, ".5" gives 0, while "299.", "1.2.3", "2.5元" and "299" give -1.
   */
  private fun findDecimalPointIndex(price: String): Int {
    val length = price.length
    if (length == 0) return -1

    // 找到第一个小数点
    val dotIndex = price.indexOf('.')
    if (dotIndex < 0) return -1

    // 检查是否有多个小数点
    val nextDotIndex = price.indexOf('.', dotIndex + 1)
    if (nextDotIndex >= 0) return -1

    // 小数点不能在末尾
    if (dotIndex == price.length - 1) return -1

    val fractionalPart = price.substring(dotIndex + 1)
    if (!fractionalPart.all { it.isDigit() }) return -1

    // 整数部分只能是数字
    if (dotIndex > 0) {
      val integerPart = price.substring(0, dotIndex)
      if (!integerPart.all { it.isDigit() }) return -1
    }

    return dotIndex
  }

  companion object {
    /**
     * 调整海报布局的边距，使以设计稿尺寸为基准的边距适配实际海报尺寸
     *
     * 说明：设计稿的海报尺寸（在 dimen 资源中定义）用于计算边距比例，
     * 但实际测量的海报尺寸可能不同，需要按比例调整边距。
     *
     * @param dialog NativePosterDialog 实例
     */
    private fun adjustPosterMargins(dialog: NativePosterDialog) {
      // Each margin is scaled as measured * designMargin / designSize in integer math, multiplying
      // first to keep precision. For example, a measured height of 950, a design height of 475 and
      // a margin of 20 give 40.
      val measuredHeight = dialog.getPosterView()?.height ?: 0
      val measuredWidth = dialog.getPosterView()?.width ?: 0

      // Nothing is scaled before the poster has a measured size.
      if (measuredHeight <= 0 || measuredWidth <= 0) return

      val context = dialog.context
      val resources = context.resources

      // 获取设计稿的海报尺寸（来自 dimen 资源）
      val designWidth = resources.getDimensionPixelOffset(R.dimen.product_detail_poster_poster_width)
      val designHeight = resources.getDimensionPixelOffset(R.dimen.product_detail_poster_poster_height)

      // 调整头像区域边距（top 和 start）
      val avatarIcon = dialog.getPosterView()?.findViewById<View>(R.id.iv_user_icon)
      (avatarIcon?.layoutParams as? ConstraintLayout.LayoutParams)?.let { avatarLp ->
        val avatarTopMargin = resources.getDimensionPixelSize(R.dimen.product_detail_poster_avatar_top_margin)
        val avatarStartMargin = resources.getDimensionPixelSize(R.dimen.product_detail_poster_avatar_start_margin)

        // The avatar's top margin follows the height ratio and its start margin follows the width
        // ratio; the QR and cover margins below scale the same way.
        avatarLp.topMargin = (measuredHeight * avatarTopMargin / designHeight)
        avatarLp.marginStart = (measuredWidth * avatarStartMargin / designWidth)
      }

      // 调整二维码区域边距（bottom 和 end）
      val qrCodeIcon = dialog.getPosterView()?.findViewById<View>(R.id.iv_qr)
      (qrCodeIcon?.layoutParams as? ConstraintLayout.LayoutParams)?.let { qrLp ->
        val qrBottomMargin = resources.getDimensionPixelSize(R.dimen.product_detail_poster_qr_code_bottom_margin)
        val qrEndMargin = resources.getDimensionPixelSize(R.dimen.product_detail_poster_qr_code_end_margin)

        qrLp.bottomMargin = (measuredHeight * qrBottomMargin / designHeight)
        qrLp.marginEnd = (measuredWidth * qrEndMargin / designWidth)
      }

      // 调整商品封面图区域边距（top）
      val coverImgIcon = dialog.getPosterView()?.findViewById<View>(R.id.iv_cover)
      (coverImgIcon?.layoutParams as? ConstraintLayout.LayoutParams)?.let { coverImgLp ->
        val coverImgTopMargin = resources.getDimensionPixelSize(R.dimen.product_detail_poster_cover_top_margin)

        coverImgLp.topMargin = (measuredHeight * coverImgTopMargin / designHeight)
      }
    }
  }

  /**
   * Reloads the QR image into the view found by the last bind. Nothing happens if qrBase64 is null
   * or no bind has run yet.
   */
  fun setQrCode(qrBase64: String?) {
    qrBase64?.let {
      qrView?.let { ivQr ->
        Glide.with(context)
          .load(Base64.decode(it, Base64.DEFAULT))
          .circleCrop()
          .into(ivQr)
      }
    }
  }

  override fun getPosterType(): Int = 2

  /**
   * The snapshot is taken before super.onClick, so the parent's click handling gets the current
   * rendering of the poster; the click is then reported to the analytics helper.
   */
  @SensorsDataInstrumented
  override fun onClick(view: View) {
    saveSnapshot()
    super.onClick(view)
    SensorsDataAutoTrackHelper.trackViewOnClick(view)
  }

  /**
   * Clones the poster's current constraints, re-anchors share_tips, then applies them back.
   * Nothing happens if the poster view is not a ConstraintLayout.
   */
  private fun setAvatarVisibility(showAvatar: Boolean) {
    val constraintSet = androidx.constraintlayout.widget.ConstraintSet()
    val layout = getPosterView() as? androidx.constraintlayout.widget.ConstraintLayout ?: return
    constraintSet.clone(layout)

    if (showAvatar) {
      // 有头像时，share_tips 与 tv_nick_name 起始坐标对齐，宽度填满
      constraintSet.connect(
        R.id.share_tips,
        androidx.constraintlayout.widget.ConstraintSet.START,
        R.id.tv_nick_name,
        androidx.constraintlayout.widget.ConstraintSet.START
      )
      // Width 0 means match constraints, so share_tips stretches between its start, now the
      // nickname's start, and its end constraint.
      constraintSet.constrainWidth(R.id.share_tips, 0)
    } else {
      // 无头像时，share_tips 与父亲容器起始坐标对齐，宽度自适应
      constraintSet.connect(
        R.id.share_tips,
        androidx.constraintlayout.widget.ConstraintSet.START,
        androidx.constraintlayout.widget.ConstraintSet.PARENT_ID,
        androidx.constraintlayout.widget.ConstraintSet.START
      )
      constraintSet.constrainWidth(
        R.id.share_tips,
        androidx.constraintlayout.widget.ConstraintSet.WRAP_CONTENT
      )
    }

    constraintSet.applyTo(layout)
  }
}
