package com.heytap.nearx.uikit.internal.widget.popupwindow

/**
 * Red dot settings for one entry. Mode 0 leaves the dot untouched, 1 to 3 show it, and any other
 * value hides it.
 */
class PopupListRedDotItem {

  var mode = 0

  /**
   * Read only in modes 2 and 3.
   */
  var text: String? = null
}
