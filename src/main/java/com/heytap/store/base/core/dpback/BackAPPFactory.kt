/*
 * Turns the query parameters of the launching deep link into a BackAPPInfo, and wraps it in a back
 * app only when some return path was found. parse settles two things independently. The first is
 * what the button shows: the picture, then the button name, then the named package's icon or
 * label, else a text with an empty name. The second is where return leads: back_url first, then
 * backtype. DeepLinkBackAPP intercepts back presses and reopens back_url, limited to backpackage
 * when one is given.
 */
package com.heytap.store.base.core.dpback

import android.content.Intent
import android.net.Uri
import com.heytap.store.base.core.R
import com.heytap.store.platform.tools.ContextGetterUtils

/**
 * Builds the back app from the query parameters of the launching deep link: back_url,
 * backtype, backpackage, backpic, btn_name and backstyle (the same keys BackWindowManager reads).
 */
class BackAPPFactory {

    /** The back app, or null when the parameters name no way back. */
    fun createBackAPP(params: Map<String, String>?): IBackAPP? {
        // A null or empty map gives no back app without touching the context.
        if (params.isNullOrEmpty()) return null
        val info = parse(params)
        return if (info.isAllowToShow()) DeepLinkBackAPP(info) else null
    }

    private fun parse(params: Map<String, String>): BackAPPInfo {
        val info = BackAPPInfo()
        val backUrl = params["back_url"]?.takeIf { it.isNotEmpty() }
        // A missing or non-numeric backtype becomes 0, which alone leads nowhere, since the
        // deep-link return path also needs back_url.
        val backType = params["backtype"]?.toIntOrNull() ?: 0
        val backPackage = params["backpackage"]?.takeIf { it.isNotEmpty() }
        val backPic = params["backpic"]?.takeIf { it.isNotEmpty() }
        val backName = params["btn_name"]?.takeIf { it.isNotEmpty() }
        // backstyle only matters in the package branch, where any value other than SHOW_ICON shows
        // text.
        val backStyle = params["backstyle"]?.toIntOrNull() ?: BackAPPInfo.SHOW_TEXT
        info.backUrl = backUrl
        info.backPackage = backPackage
        info.backPic = backPic
        val context = ContextGetterUtils.getContext()
        when {
            backPic != null -> {
                info.showStyle = BackAPPInfo.SHOW_PIC
                info.backViewStyle = "图标"
                info.showContent = backPic
            }
            backName != null -> {
                info.showStyle = BackAPPInfo.SHOW_TEXT
                info.backViewStyle = "文字"
                info.showContent = backName
            }
            backType == BackAPPInfo.RETURN_WITH_PACKAGE_NAME && backPackage != null -> {
                val pm = context.packageManager
                try {
                    // Throws when the package is not installed; the catch below then shows the
                    // text with an empty app name.
                    val applicationInfo = pm.getApplicationInfo(backPackage, 0)
                    if (backStyle == BackAPPInfo.SHOW_ICON) {
                        info.showStyle = BackAPPInfo.SHOW_ICON
                        info.backViewStyle = "图标"
                        info.applicationIcon = pm.getApplicationIcon(applicationInfo)
                    } else {
                        info.showStyle = BackAPPInfo.SHOW_TEXT
                        info.backViewStyle = "文字"
                        info.showContent = String.format(
                            context.getString(R.string.return_view_content_format),
                            applicationInfo.loadLabel(pm).toString()
                        )
                    }
                } catch (e: Exception) {
                    info.showStyle = BackAPPInfo.SHOW_TEXT
                    info.backViewStyle = "文字"
                    info.showContent = String.format(context.getString(R.string.return_view_content_format), "")
                }
            }
            else -> {
                info.showStyle = BackAPPInfo.SHOW_TEXT
                info.backViewStyle = "文字"
                info.showContent = String.format(context.getString(R.string.return_view_content_format), "")
            }
        }
        // Examples: with back_url set the result is RETURN_WITH_DP whatever backtype says.
        // backtype=1 alone gives RETURN_TO_STACK. backtype=2 without backpackage gives -1, so
        // createBackAPP returns null.
        info.returnPathType = when {
            backUrl != null -> BackAPPInfo.RETURN_WITH_DP
            backType == BackAPPInfo.RETURN_TO_STACK -> BackAPPInfo.RETURN_TO_STACK
            backType == BackAPPInfo.RETURN_WITH_PACKAGE_NAME && backPackage != null -> BackAPPInfo.RETURN_WITH_PACKAGE_NAME
            else -> -1
        }
        // showContent is null only in the icon case, which leaves the tracking content as the bare
        // prefix.
        info.backViewContent = "投放返回-" + info.showContent.orEmpty()
        info.allowToShow = info.returnPathType != -1
        return info
    }

    /** A back app reached through its deep link (or its package). */
    private class DeepLinkBackAPP(override val backAPPInfo: BackAPPInfo) : IBackAPP {

        /** Back presses go back to the calling app only when it left a way back by deep link. */
        override fun backIntercept(): Boolean =
            backAPPInfo.returnPathType == BackAPPInfo.RETURN_WITH_DP && !backAPPInfo.backUrl.isNullOrEmpty()

        override fun gotoTargetApp(backAPPInfo: BackAPPInfo) {
            val context = ContextGetterUtils.getContext()
            // Without back_url there is nowhere to go, so nothing is started.
            val url = backAPPInfo.backUrl ?: return
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // With a package set, the intent can only resolve inside that app; if it cannot,
                // startActivity throws and the catch below logs it.
                backAPPInfo.backPackage?.let { intent.setPackage(it) }
                // NEW_TASK lets the start work from a context that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
