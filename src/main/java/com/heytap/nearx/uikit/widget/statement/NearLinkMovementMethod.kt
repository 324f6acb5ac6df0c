package com.heytap.nearx.uikit.widget.statement

import android.text.method.LinkMovementMethod

/**
 * The one movement method the statement texts share, so the clickable spans of the statement and
 * protocol lines receive taps.
 */
object NearLinkMovementMethod : LinkMovementMethod()
