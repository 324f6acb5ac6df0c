package com.heytap.nearx.uikit.internal.widget

/**
 * Mutable holder for switch geometry, colours and animation values. Scales start at 1 and isVisible
 * starts true, so an untouched bean draws at full size.
 */
class NearSwitchPropertyBean {
    var thumbRight: Int = 0
    var thumbBottom: Int = 0
    var thumbTop: Int = 0
    var trackColor: Int = 0
    var thumbLeft: Int = 0
    var thumbOffsetY: Int = 0
    var thumbOffsetYValue: Int = 0
    var thumbLeftOrBottom: Int = 0
    var thumbRightOrTop: Int = 0
    var trackStrokeWidth: Int = 0
    var shadowRadius: Int = 0
    var trackLeft: Int = 0
    var trackRight: Int = 0
    var trackBottom: Int = 0
    var trackTop: Int = 0
    var thumbOffsetX: Int = 0
    var animationFrame: Int = 0
    var rippleRadius: Int = 0
    var alphaValue: Int = 0
    var iconPadding: Int = 0
    var textColor: Int = 0
    var textOffset: Int = 0
    var shadowOffsetX: Int = 0
    var shadowOffsetY: Int = 0
    var progress: Float = 0F
    var scaleX: Float = 1F
    var scaleY: Float = 1F
    var isVisible: Boolean = true
    var duration: Int = 0
}
