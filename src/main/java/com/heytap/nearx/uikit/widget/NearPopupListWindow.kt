/*
 * Shows a list of items in a PopupWindow placed next to an anchor view, scaling and fading in on
 * show and fading out on dismiss. Callers supply rows through setItems, which builds a
 * mode-specific default adapter, or through setAdapter, and show picks the custom adapter when
 * both exist. Showing runs in a fixed order: clip the visible frame, compute the root offset,
 * measure every row to size the window, choose x and y, derive the scale pivot, then call
 * showAtLocation. A layout listener on the anchor's root, or on the anchor itself in showAligned,
 * dismisses the window whenever the observed bounds change. dismiss first plays the fade-out, and
 * its end callback removes the window.
 */
package com.heytap.nearx.uikit.widget

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.transition.Transition
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.PopupWindow

import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.widget.popupwindow.DefaultAdapter
import com.heytap.nearx.uikit.internal.widget.popupwindow.DefaultRedDotAdapter
import com.heytap.nearx.uikit.internal.widget.popupwindow.PopupListItem
import com.heytap.nearx.uikit.internal.widget.popupwindow.SingleSelectAdapter

import kotlin.math.max

open class NearPopupListWindow(private val context: Context) : PopupWindow(context), View.OnLayoutChangeListener {

	companion object {
		/**
		 * createAdapter reads these when setItems runs; any other value gets a plain
		 * DefaultAdapter.
		 */
		const val MODE_DEFAULT = 0
		const val MODE_SINGLE_SELECT = 1
		const val MODE_RED_DOT = 2
	}

	private var defaultAdapter: BaseAdapter? = null
	private var customAdapter: BaseAdapter? = null
	/**
	 * Assigned only inside show and showAligned, so measureContent must not run before one of them
	 * or the lateinit read throws.
	 */
	private lateinit var currentAdapter: BaseAdapter
	private var items: MutableList<PopupListItem>? = mutableListOf()
	private var anchorView: View? = null
	/**
	 * These three rects are rebuilt by show; screenRect is the visible frame, which show then
	 * clips to rootRect.
	 */
	private var screenRect: Rect = Rect()
	private var anchorRect: Rect = Rect()
	private var rootRect: Rect = Rect()
	/**
	 * Filled once in createContainer from the background drawable; measureContent and
	 * getAvailableWidth add it around the rows, and updateBackground does not refresh it.
	 */
	private var backgroundPadding: Rect? = null
	private var popupListView: ListView? = null
	/**
	 * Never displayed; measureContent only passes it as the parent to getView while measuring
	 * rows.
	 */
	private val listView: ListView = ListView(context)
	private var itemClickListener: AdapterView.OnItemClickListener? = null
	private val position: Point = Point()
	/**
	 * Scratch array reused for getLocationOnScreen and getLocationInWindow results.
	 */
	private val anchorLocation = IntArray(2)
	/**
	 * Root view's screen location minus its window location; subtracted from screen coordinates
	 * before they go to showAtLocation.
	 */
	private val rootOffset = IntArray(2)
	/**
	 * Left, top, right, bottom amounts by which show grows the anchor rect; computePosition also
	 * uses the top value.
	 */
	private val anchorMargins = IntArray(4)
	/**
	 * Fractions of the container's size used as the enter-scale centre, set by computePivot.
	 */
	private var pivotX: Float = 0.toFloat()
	private var pivotY: Float = 0.toFloat()
	private val enterDuration: Int = context.resources
		.getInteger(R.integer.NXtheme1_animation_time_move_veryfast)
	private val exitDuration: Int = context.resources
		.getInteger(R.integer.NXtheme1_animation_time_move_veryfast)
	private val minWidth: Int =
		context.resources.getDimensionPixelSize(R.dimen.nx_popup_list_window_min_width)
	private val container: FrameLayout
	private var hasVerticalRoom: Boolean = false
	private var hasHorizontalRoom: Boolean = false
	private var anchorAbove: Boolean = false
	/**
	 * Set only by the exit animation's listener, so a second dismiss during the fade removes the
	 * window at once.
	 */
	private var animating: Boolean = false
	/**
	 * Only createAdapter reads this, so setMode must come before setItems to affect the adapter.
	 */
	private var mode: Int = 0
	/**
	 * Copied into a SingleSelectAdapter at show time only when that adapter has no selection yet.
	 */
	private var selectedPosition: Int = 0
	private var textColor: ColorStateList? = null
	private var showListener: OnPopListShowListener? = null
	private var itemSelectedListener: OnItemSelectedListener? = null

	/**
	 * A transparent window background leaves the container's drawable as the only visible frame,
	 * and disabled clipping lets the window extend past screen edges. On API 23 and later, the
	 * window transitions are cleared so only the view animations below play.
	 */
	init {
		listView.divider = null
		listView.layoutParams = ViewGroup.LayoutParams(-1, -1)
		container = this.createContainer(context)
		this.setBackgroundDrawable(ColorDrawable(0))
		this.isClippingEnabled = false
		if (Build.VERSION.SDK_INT >= 23) {
			this.exitTransition = null as Transition?
			this.enterTransition = null as Transition?
		}
	}

	constructor(context: Context, mode: Int) : this(context) {
		this.mode = mode
	}


	interface OnPopListShowListener {
		fun onShow()
	}

	interface OnItemSelectedListener {
		fun onItemSelected(adapter: DefaultAdapter, index: Int)
	}


	private var enterInterpolator: Interpolator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		AnimationUtils
			.loadInterpolator(
				context,
				R.anim.nx_curve_opacity_inout
			)
	else
		LinearInterpolator()
	private var exitInterpolator: Interpolator = enterInterpolator

	/**
	 * Scales from 90% to full size around the pivot while fading in. AnimationSet(false) keeps
	 * each child's own interpolator; the alpha takes the exit duration and interpolator, which
	 * come from the same resource and the same interpolator instance as the enter values.
	 */
	private fun playEnterAnimation() {
		val scale = ScaleAnimation(
			// fromX = 0.9f; toX = 1f; fromY = 0.9f; toY = 1f; 缩放中心为相对自身的 pivotX、pivotY
			0.9f, 1f, 0.9f, 1f,
			Animation.RELATIVE_TO_SELF, pivotX,
			Animation.RELATIVE_TO_SELF, pivotY
		)
		val alpha = AlphaAnimation(0f, 1f)
		scale.duration = enterDuration.toLong()
		scale.interpolator = enterInterpolator
		alpha.duration = exitDuration.toLong()
		alpha.interpolator = exitInterpolator
		val animationSet = AnimationSet(false)
		animationSet.addAnimation(scale)
		animationSet.addAnimation(alpha)
		container.startAnimation(animationSet)
	}

	/**
	 * Attached only to the exit fade; the window is removed when the fade ends, not when dismiss
	 * is called.
	 */
	private val animationListener: Animation.AnimationListener = object : Animation.AnimationListener {
		override fun onAnimationStart(animation: Animation?) {
			this@NearPopupListWindow.animating = true
		}

		override fun onAnimationEnd(animation: Animation?) {
			this@NearPopupListWindow.dismissInternal()
			this@NearPopupListWindow.animating = false
		}

		override fun onAnimationRepeat(animation: Animation?) {
		}
	}

	private fun playExitAnimation() {
		// fromAlpha = 1.0f; toAlpha = 0f;
		val animation = AlphaAnimation(1f, 0f)
		animation.duration = exitDuration.toLong()
		animation.interpolator = exitInterpolator
		animation.setAnimationListener(this.animationListener)
		container.startAnimation(animation)
	}

	/**
	 * Centres the window on the anchor horizontally, then clamps it inside the frame. For example,
	 * with a frame of 0..1080, width 400 and anchor centre 1000, min(800, 680) gives x = 680. It
	 * returns early, leaving position unchanged, when the frame is narrower than the window or
	 * there is no space on either side vertically.
	 */
	private fun computePosition() {
		hasHorizontalRoom = true
		hasVerticalRoom = true

		var x = 0
		var y = 0

		if (screenRect.right - screenRect.left < this.width) {
			hasHorizontalRoom = false
			return
		}

		x = minOf(anchorRect.centerX() - this.width / 2, screenRect.right - this.width)
		x = max(screenRect.left, x)
		x -= rootOffset[0]

		val spaceAbove = anchorRect.top - screenRect.top
		val spaceBelow = screenRect.bottom - anchorRect.bottom
		val fitsAbove = spaceAbove >= this.height
		val fitsBelow = spaceBelow >= this.height
		// Defaults to placing the window above the anchor; the cases below may move it. When
		// neither side fits, the window is shrunk to the larger space. Example: anchor spans
		// 300..400, frame spans 0..2000, height 500, anchorAbove true: above does not fit but
		// below does, so the last case puts y at 400.
		y = anchorRect.top - this.height
		val above = this.anchorAbove
		val below = anchorRect.bottom
		if (spaceBelow <= 0 && spaceAbove <= 0) {
			hasVerticalRoom = false
			return
		} else {
			when {
				(if (above) fitsAbove else fitsBelow) -> {
					if (!above) {
						y = below
					}
				}
				// Reached only when below is preferred and does not fit, while above does; the top
				// margin is subtracted again here.
				spaceAbove >= this.height -> {
					y = anchorRect.top - this.anchorMargins[1] - this.height
				}
				!(if (above) fitsBelow else fitsAbove) -> if (spaceAbove > spaceBelow) {
					y = screenRect.top
					this.height = spaceAbove
				} else {
					y = anchorRect.bottom
					this.height = spaceBelow
				}
				above -> {
					y = below
				}
			}
			y -= rootOffset[1]
		}
		position.set(x, y)
	}

	/**
	 * pivotX is the anchor centre's offset inside the window as a fraction of its width, capped at
	 * 1. Example: x 680, centre 1000, width 400 gives 320 / 400 = 0.8. pivotY is 0, the top, when
	 * the window sits at or below the anchor's top, and 1 otherwise.
	 */
	private fun computePivot() {
		pivotX =
			if (anchorRect.centerX() - rootOffset[0] - position.x >= this.width)
				1.0f
			else
				(anchorRect.centerX() - rootOffset[0] - position.x).toFloat() / this.width
		pivotY =
			if (position.y >= anchorRect.top - rootOffset[1]) 0.0f else 1.0f
	}

	private fun computeOffset() {
		anchorView?.rootView?.getLocationOnScreen(anchorLocation)
		val baseX = anchorLocation[0]
		val baseY = anchorLocation[1]
		anchorView?.rootView?.getLocationInWindow(anchorLocation)
		val windowX = anchorLocation[0]
		val windowY = anchorLocation[1]
		rootOffset[0] = baseX - windowX
		rootOffset[1] = baseY - windowY
	}

	/**
	 * Runs from init, so backgroundPadding and popupListView are ready before any show. The theme
	 * attribute wins; the bundled drawable is the fallback.
	 */
	private fun createContainer(context: Context): FrameLayout {
		val container =
			LayoutInflater.from(context).inflate(R.layout.nx_popup_list_window_layout, null) as FrameLayout
		popupListView = container.findViewById<ListView>(R.id.popup_list_view)
		val attrs: Array<Int> = arrayOf(R.attr.nxPopupListWindowBackground)
		val typedArray = context.theme.obtainStyledAttributes(attrs.toIntArray())
		var drawable = typedArray.getDrawable(0)
		if (drawable == null) {
			drawable = context.resources.getDrawable(R.drawable.nx_popup_list_window_bg)
		}
		backgroundPadding = Rect()
		drawable?.getPadding(backgroundPadding!!)
		container.background = drawable
		typedArray.recycle()
		return container
	}

	/**
	 * Removes the listener from both the root and the anchor, because show registers on the root
	 * and showAligned registers on the anchor. Clearing contentView makes the next show set the
	 * container again.
	 */
	private fun dismissInternal() {
		super.dismiss()
		animating = false
		anchorView?.rootView?.removeOnLayoutChangeListener(this)
		anchorView?.removeOnLayoutChangeListener(this)
		this.contentView = null
	}

	/**
	 * Unwraps ContextWrapper layers until it reaches an Activity and throws if the chain ends
	 * without one.
	 */
	private fun getActivity(context: Context): Activity {
		return when (context) {
			is Activity -> context
			is ContextWrapper -> getActivity(context.baseContext)
			else ->
                throw IllegalArgumentException("The parameter type should be Activity")
		}
	}

	private fun createAdapter(items: MutableList<PopupListItem>): DefaultAdapter {
		return when (mode) {
			MODE_SINGLE_SELECT ->
				SingleSelectAdapter(context, items)
			MODE_RED_DOT ->
				DefaultRedDotAdapter(context, items)
			else ->
				DefaultAdapter(context, items)
		}
	}

	/**
	 * Re-reads the theme background, falling back to the same drawable as createContainer.
	 */
	open fun updateBackground() {
		val attrs: Array<Int> = arrayOf(R.attr.nxPopupListWindowBackground)
		val typedArray = context.theme.obtainStyledAttributes(attrs.toIntArray())
		val drawable = typedArray.getDrawable(0)
		container.background = drawable ?: context.resources.getDrawable(R.drawable.nx_popup_list_window_bg)
		typedArray.recycle()
	}

	/**
	 * The false branch leaves isTouchable unchanged; update() applies the flags to a window that
	 * is already showing.
	 */
	fun setFocusableAndTouchable(canFocus: Boolean) {
		if (canFocus) {
			this.isTouchable = true
			this.isFocusable = true
			this.isOutsideTouchable = true
		} else {
			this.isFocusable = false
			this.isOutsideTouchable = false
		}
		this.update()
	}

	fun setMode(mode: Int) {
		this.mode = mode
	}

	fun setSelectedPosition(position: Int) {
		this.selectedPosition = position
	}

	/**
	 * A null list is ignored. The adapter is rebuilt with the current mode, so text colour and the
	 * selection listener must be set after this call to reach the new adapter.
	 */
	fun setItems(items: MutableList<PopupListItem>?) {
		if (items != null) {
			this.items = items
			this.defaultAdapter = createAdapter(items)
		}
	}

	fun setAdapter(adapter: BaseAdapter) {
		this.customAdapter = adapter
	}

	fun setTextColor(textColor: ColorStateList?) {
		if (textColor != null) {
			this.textColor = textColor
			(this.defaultAdapter as? DefaultAdapter)?.setTextColorOverride(textColor)
		}
	}

	fun getItems(): MutableList<PopupListItem>? {
		return this.items
	}

	fun getTextColor(): ColorStateList? {
		return this.textColor
	}

	fun setAnchorAbove(aboveAnchor: Boolean) {
		this.anchorAbove = aboveAnchor
	}

	fun setAnchorMargins(left: Int, top: Int, right: Int, bottom: Int) {
		this.anchorMargins[0] = left
		this.anchorMargins[1] = top
		this.anchorMargins[2] = right
		this.anchorMargins[3] = bottom
	}

	fun getListView(): ListView? {
		return this.popupListView
	}

	/** Anchor that [show] with no argument uses. */
	fun setAnchorView(anchor: View?) {
		this.anchorView = anchor
	}

	/** Shows the list anchored on the view given to setAnchorView. */
	fun show() {
		show(anchorView)
	}

	/**
	 * Does nothing when there are no rows, the window is already showing, or the anchor is not
	 * attached to a window. The listener is removed before it is added so repeated shows do not
	 * register it twice.
	 */
	fun show(anchor: View?) {
		if (anchor != null
			&& (defaultAdapter != null || customAdapter != null)
			&& !isShowing) {
			if (anchor.windowToken != null) {
				this.anchorView = anchor
				anchor.rootView?.removeOnLayoutChangeListener(this)
				anchor.rootView?.addOnLayoutChangeListener(this)
				(customAdapter ?: defaultAdapter)?.let { currentAdapter = it }
				if (currentAdapter is SingleSelectAdapter) {
					(currentAdapter as SingleSelectAdapter).apply {
						if (this.selectedPosition == AdapterView.INVALID_POSITION)
							this.selectedPosition = this@NearPopupListWindow.selectedPosition
					}
				}
				popupListView?.adapter = currentAdapter
				this.itemClickListener?.let { popupListView?.onItemClickListener = it }
				screenRect = Rect()
				anchorRect = Rect()
				rootRect = Rect()
				anchor.getWindowVisibleDisplayFrame(screenRect)
				anchor.getGlobalVisibleRect(anchorRect)
				anchor.rootView?.getGlobalVisibleRect(rootRect)
				// Growing the anchor by the margins keeps the window that far away from it; the
				// offset then converts root-relative rects to screen coordinates.
				anchorRect.left -= anchorMargins[0]
				anchorRect.top -= anchorMargins[1]
				anchorRect.right += anchorMargins[2]
				anchorRect.bottom += anchorMargins[3]
				anchor.rootView?.getLocationOnScreen(anchorLocation)
				anchorRect.offset(anchorLocation[0], anchorLocation[1])
				rootRect.offset(anchorLocation[0], anchorLocation[1])
				//screenRect不能超过root的大小
				screenRect.left = maxOf(screenRect.left, rootRect.left)
				screenRect.top = maxOf(screenRect.top, rootRect.top)
				screenRect.right = minOf(screenRect.right, rootRect.right)
				screenRect.bottom = minOf(screenRect.bottom, rootRect.bottom)
				// Order matters: computePosition needs rootOffset and the measured size, and
				// computePivot needs the final position.
				computeOffset()
				measureContent()
				computePosition()
				if (hasVerticalRoom && hasHorizontalRoom) {
					setContentView(container)
					computePivot()
					playEnterAnimation()
					showAtLocation(anchorView, Gravity.NO_GRAVITY, position.x, position.y)
					showListener?.onShow()
				}

			}
		}
	}

	/**
	 * Unlike show, this listens on the anchor itself, does not apply margins or clip the frame to
	 * the root, and ignores the computed x. It aligns the window's left edge to the anchor's left
	 * edge in RTL and its right edge to the anchor's right edge otherwise, lifting y by the
	 * anchor's height.
	 */
	fun showAligned(anchor: View?) {
		if (anchor != null
			&& (defaultAdapter != null || customAdapter != null)
			&& !isShowing) {
			this.anchorView = anchor
			anchor.removeOnLayoutChangeListener(this)
			anchor.addOnLayoutChangeListener(this)
			(customAdapter ?: defaultAdapter)?.let { currentAdapter = it }
			if (currentAdapter is SingleSelectAdapter) {
				(currentAdapter as SingleSelectAdapter).apply {
					if (this.selectedPosition == AdapterView.INVALID_POSITION)
						this.selectedPosition = this@NearPopupListWindow.selectedPosition
				}
			}
			popupListView?.adapter = currentAdapter
			this.itemClickListener?.let { popupListView?.onItemClickListener = it }
			screenRect = Rect()
			anchor.getWindowVisibleDisplayFrame(screenRect)
			anchor.getGlobalVisibleRect(anchorRect)
			anchor.rootView?.getLocationOnScreen(anchorLocation)
			anchorRect.offset(anchorLocation[0], anchorLocation[1])
			computeOffset()
			measureContent()
			computePosition()
			if (hasVerticalRoom && hasHorizontalRoom) {
				setContentView(container)
				computePivot()
				playEnterAnimation()
				val anchorHeight = anchor.height
				if (anchor.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
					showAtLocation(
						anchor, Gravity.NO_GRAVITY, anchorRect.left,
						position.y - anchorHeight
					)
				} else {
					showAtLocation(
						anchor, Gravity.NO_GRAVITY, anchorRect.right - this.width,
						position.y - anchorHeight
					)
				}
				showListener?.onShow()
			}
		}
	}

	/**
	 * The first call fades out; a call while that fade runs skips straight to removal.
	 */
	override fun dismiss() {
		if (!animating)
			playExitAnimation()
		else
			dismissInternal()
	}

	/**
	 * Any change in the observed view's bounds dismisses immediately, without the fade.
	 */
	override fun onLayoutChange(
		view: View?,
		left: Int,
		top: Int,
		right: Int,
		bottom: Int,
		oldLeft: Int,
		oldTop: Int,
		oldRight: Int,
		oldBottom: Int
	) {
		val newRect = Rect(left, top, right, bottom)
		val oldRect = Rect(oldLeft, oldTop, oldRight, oldBottom)
		if (this.isShowing && newRect != oldRect) {
			dismissInternal()
		}
	}

	private fun getAvailableWidth(): Int {
		return screenRect.right - screenRect.left - backgroundPadding!!.left - backgroundPadding!!.right
	}

	/**
	 * Measures every row with the available width as an upper bound, using an exact height when
	 * the row fixes one. Rows need AbsListView.LayoutParams for the cast. Width is the widest row,
	 * at least minWidth, and height is the sum of rows, both plus padding. Example: rows 300 and
	 * 250 wide, each 48 high, minWidth 280, padding 16 per side give 332 by 128. An empty adapter
	 * yields minWidth by padding height.
	 */
	fun measureContent() {
		val count = currentAdapter.count
		val widthMeasureSpec =
			View.MeasureSpec.makeMeasureSpec(getAvailableWidth(), View.MeasureSpec.AT_MOST)
		var heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
		var selfWidth = 0
		var selfHeight = 0

		for (i in 0 until count) {
			val item = currentAdapter.getView(i, null, listView)
			val params = item.layoutParams as AbsListView.LayoutParams
			val itemHeight = params.height
			if (itemHeight != ViewGroup.LayoutParams.WRAP_CONTENT) {
				heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
					itemHeight, View.MeasureSpec.EXACTLY
				)
			} else {
				heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
			}
			item.measure(widthMeasureSpec, heightMeasureSpec)
			val measuredWidth = item.measuredWidth
			val measuredHeight = item.measuredHeight
			if (measuredWidth > selfWidth)
				selfWidth = measuredWidth
			selfHeight += measuredHeight
		}
		selfWidth = max(selfWidth, minWidth)
		selfWidth+= backgroundPadding!!.left + backgroundPadding!!.right
		selfHeight += backgroundPadding!!.top + backgroundPadding!!.bottom
		this.width = selfWidth
		this.height = selfHeight
	}

	/**
	 * Applied to the list only when show runs.
	 */
	fun setOnItemClickListener(listener: AdapterView.OnItemClickListener) {
		itemClickListener = listener
	}

	fun setOnItemSelectedListener(listener: OnItemSelectedListener?) {
		if(listener != null){
			itemSelectedListener = listener
			(defaultAdapter as? DefaultAdapter)?.setItemSelectedListener(listener)
		}
	}

	fun getItemSelectedListener(): OnItemSelectedListener? {
		return itemSelectedListener
	}

	/**
	 * A null listener is ignored, so an existing one cannot be cleared through this method.
	 */
	fun setOnPopupListShowListener(listener: OnPopListShowListener?) {
		if(listener != null){
			showListener = listener
		}
	}

	fun getShowListener(): OnPopListShowListener? {
		return showListener
	}
}
