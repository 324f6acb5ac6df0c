/*
 * Holds a single shared string constant for the web package.
 */
package com.oplus.pay.opensdk.web

object Const {
    const val thirdPartType = "thirdPart"
}
