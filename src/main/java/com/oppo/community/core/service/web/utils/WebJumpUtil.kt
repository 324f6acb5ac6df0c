/*
 * Sends web-page requests to native screens and outside apps. Most jumps ask HTAliasRouter for a
 * service interface and call one of its launch methods, passing ids as strings and "H5" as the
 * source. Because each lookup uses `?.`, nothing opens if the router returns no service. The
 * dialer and the external browser are started with implicit intents, and the in-app browser with
 * the intent built by WebUtil.createBrowserIntent. The object keeps no mutable state, so calls can
 * be made in any order.
 */
package com.oppo.community.core.service.web.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import com.heytap.store.apm.util.reportException
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.oppo.community.core.service.services.CircleService
import com.oppo.community.core.service.services.PostService
import com.oppo.community.core.service.services.TopicService
import com.oppo.community.core.service.services.UserCenterService

object WebJumpUtil {
    private const val TAG = "WebJumpUtil"

    const val ENABLE_INNER_BROWSER = true
    const val ENABLE_DIAL_INTENT = true

    /**
     * Request code that openInnerBrowser uses when the caller is an Activity, so that Activity can
     * match the browser's result in onActivityResult.
     */
    const val REQUEST_CODE_BROWSER = 275


    private const val TARGET_BLANK = "_blank"

    // 云盘域名列表
    private val CLOUD_DISK_HOSTS = arrayOf(
        "kuai.xunlei.com",
        "weiyun.com",
        "115.com",
        "pan.baidu.com",
        "vdisk.weibo.com",
        "yunpan.360.cn",
        "kuaipan.cn",
        "dbank.com",
        "hwid1.vmall.com",
        "cloud.le.com",
        "pan.suning.com",
        "ctfile.com",
        "wp.163.com",
        "kanbox.com",
        "yun.uc.cn",
        "yunpan.taobao.com",
        "gokuai.com",
        "caiyun.feixin.10086.cn",
        "qiannao.com",
        "files.vendor.example",
        TARGET_BLANK
    )

    // 下载文件扩展名
    private val DOWNLOAD_FILE_EXTENSIONS = arrayOf(
        ".apk", ".rar", ".zip", ".pdf", ".doc",
        ".mp3", ".wma", ".mp4", ".theme", ".med",
        ".attach"
    )

    // 跳转到文章详情
    fun jumpToArticle(context: Context,articleId: Int) {
        // The Int id is sent as a string; the two trailing arguments are a boolean and a one-space
        // string.
        HTAliasRouter.getInstance().getService(PostService::class.java)?.launchPostDetailActivity(context,articleId.toString(),
            false, "H5", " " )
    }

    //跳转至圈子详情页
    fun jumpToCircle(context: Context, circleId: Int) {
        HTAliasRouter.getInstance().getService(CircleService::class.java)?.launchCircleActivity(context, circleId.toString(),"H5","")
    }

    fun jumpToStore(activity:Activity){
        // Navigates by route URI instead of by service lookup.
        HTAliasRouter.getInstance().navigate("storeapp://www.shop.example/app/store/index?tab1=2", activity)
        // The calling Activity is finished right after navigate returns, whatever the navigation
        // did, so it leaves the back stack.
        activity.finish()
    }

    fun jumpToSettings(context: Context) {
    }

    fun jumpToPostEditor(activity: Activity) {
        // Every argument after the Activity is a zero or an empty string.
        HTAliasRouter.getInstance().getService(PostService::class.java)?.launchPostEditActivity(activity, 0L, "", 0L, "")
    }

    fun jumpToTopicPost(activity: Activity,topicId: Int) {
        // Same call as jumpToPostEditor, but topicId is widened to Long and put in the first slot,
        // where jumpToPostEditor passes 0L.
        HTAliasRouter.getInstance().getService(PostService::class.java)?.launchPostEditActivity(activity, topicId.toLong(), "", 0L, "")
    }

    fun jumpToSearch(context: Context) {
    }

    fun jumpToTopicDetail(context: Context,topicId: Long) {
        // The Long topic id is sent as a string.
        HTAliasRouter.getInstance().getService(TopicService::class.java)?.launchTopicWithSource(context,topicId.toString(), "H5", "")
    }
    fun jumpToTopicList(context: Context) {
        HTAliasRouter.getInstance().getService(TopicService::class.java)?.launchTopicHome(context)
    }
    fun jumpToLogin(context: Context) {
    }

    //跳转个人主页
    fun jumpToUserCenter(context: Context, uid: Long) {
        // Unlike the other jumps, the Long uid is passed as is, without converting it to a string.
        HTAliasRouter.getInstance().getService(UserCenterService::class.java)?.launchUserCenter(context, uid)
    }


    // 跳转到帖子详情
    fun jumpToPostDetail(context: Context,tid: Long) {
        // Named arguments skip the middle parameters, so they take their declared defaults.
        HTAliasRouter.getInstance().getService(PostService::class.java)?.launchPostDetailActivity(context, tid.toString(), source = "H5", content_transparent = "")
    }

    /**
     * 调用系统拨号界面并输入电话号码等待用户点击拨打
     */
    fun dialPhone(activity: Activity, phoneNum: String, requestCode:Int) {
        // isEmpty is true for an empty string only, so a number made of spaces still goes on to
        // the dialer.
        if (TextUtils.isEmpty(phoneNum)) {
            Log.e("WebJumpUtil", "电话号码为空")
            return
        }

        // ACTION_DIAL only fills in the number in the dialer; the user still has to press call.
        // For example, "123" becomes the URI "tel:123".
        val intent =  Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNum"))
        try {
            // The result comes back to this Activity's onActivityResult under the caller's
            // requestCode.
            activity.startActivityForResult(intent, requestCode)
        } catch (e: ActivityNotFoundException) {
            // With no dialer installed, the error is reported and printed, and no result is
            // delivered.
            e.reportException()
            e.printStackTrace()
        }

    }



    /**
     * 使用外部浏览器打开 H5
     */
    fun openUrlInExternalApp(context: Context, url: String?) : Boolean{
        if (TextUtils.isEmpty(url)) {
            // A null or empty url returns false without starting anything, so the caller can try
            // another route.
            return false
        }
        val uri = Uri.parse(url)
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = uri
        // NEW_TASK lets a context that is not an Activity start the browser.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)

        try {
            context.startActivity(intent)  // 直接启动，不要用 startActivityForResult
            return true
        } catch (e: ActivityNotFoundException) {
            e.reportException()
            e.printStackTrace()
            // false is returned only when no installed app can handle the URI.
            return  false
        }
    }

    /**
     * 在内部 WebView 加载外部 URL
     */
    fun openInnerBrowser(context: Context, url: String, actionBarType:Int) {
        // The log is written before the empty check, so an empty url is logged too.
        Log.d("WebTrace","禁用外部浏览器打开H5:originUrl=$url")
        if(TextUtils.isEmpty(url)){
            return
        }
        // The intent already has a scheme added if one was missing, and it targets the in-app
        // browser activity.
        val intent = WebUtil.createBrowserIntent(context, url)
        // The action bar type goes to the browser under the "action_text_type" key.
        intent.putExtra("action_text_type", actionBarType)
        try {
            if (context is Activity) {
                // An Activity caller gets its result back under REQUEST_CODE_BROWSER.
                context.startActivityForResult(intent, REQUEST_CODE_BROWSER)
            } else {
                // A context that is not an Activity has no task of its own, so NEW_TASK is needed,
                // and no result comes back.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK )
                context.startActivity(intent)
            }
        } catch (e: ActivityNotFoundException) {
            e.reportException()
            e.printStackTrace()
        }
    }

    fun reset(){
    }
}
