package com.heytap.nearx.uikit.internal.widget.popupwindow

/**
 * Red dot settings for one entry. Modes 1 to 3 show the dot; mode 0 and any other value hide it.
 */
class PopupListRedDotItem {

  var mode = 0

  /**
   * Read only in modes 2 and 3.
   */
  var text: String? = null
}
