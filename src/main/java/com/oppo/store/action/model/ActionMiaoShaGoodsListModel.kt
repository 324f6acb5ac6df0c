/*
 * Loads flash-sale goods and reminder requests through Retrofit with RxJava and shows two
 * fixed-width modal dialogs for those pages. Each network method runs its request on the io
 * scheduler and delivers results to the caller's subscriber on the main thread. The dialog methods
 * build a non-cancelable Dialog and show it only when the context is an Activity that is not
 * finishing. The class keeps no state between calls.
 */
package com.oppo.store.action.model

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.oppo.http.HttpResultSubscriber
import com.oppo.http.RetrofitManager
import com.oppo.store.ContextGetter
import com.oppo.store.action.R
import com.oppo.store.action.api.MiaoShaApi
import com.heytap.store.business.marketing.bean.protobuf.SeckillGoods
import com.oppo.store.util.DisplayUtil
import com.heytap.store.base.core.util.GotoSettingsUtil
import com.heytap.store.base.core.util.SpUtil
import com.oppo.store.util.ToastUtil
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ActionMiaoShaGoodsListModel {

    /**
     * Builds the query map from page and pageSize, then requests the goods for code; the
     * subscriber gets the result on the main thread.
     */
    fun fetchGoodsList(code: String, channel: String, page: Int, pageSize: Int, observer: HttpResultSubscriber<SeckillGoods>) {
        val map = mutableMapOf<String, String>()
        map["currentPage"] = page.toString()
        map["pageSize"] = pageSize.toString()
        // Both an empty channel and the literal text "null" leave sourceChannel out of the
        // request.
        if (!TextUtils.isEmpty(channel) && "null" != channel) {
            map["sourceChannel"] = channel
        }
        RetrofitManager.getInstance().create(MiaoShaApi::class.java).getSeckillGoods(code, map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
    }

    /**
     * Asks the server for a reminder on the given product and turns the response into a flag for
     * the subscriber.
     */
    fun pushNavigationTask(product: Long, observer: HttpResultSubscriber<Int>) {
        RetrofitManager.getInstance().create(MiaoShaApi::class.java).remindGoods(product)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { operation ->
                    val code = operation.meta.code
                    // 1: succeeded without a message, 2: failed or the returned message was shown
                    var flag = 2
                    // A null meta code counts as a failure, so the flag stays 2 and no toast
                    // appears.
                    if (code != null && code == 200) {
                        val msg = operation.msg
                        // The map step comes after observeOn, so this toast is shown from the main
                        // thread.
                        if (msg != null && !msg.isEmpty()) {
                            ToastUtil.show(ContextGetter.getContext(), msg)
                        } else {
                            flag = 1
                        }
                    }
                    return@map flag
                }
                .subscribe(observer)
    }

    /**
     * Shows the dialog that asks the user to turn on notifications.
     */
    fun showNotify(context: Context) {
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.dialog_notify)
        val notifyOpen = dialog.findViewById<TextView>(R.id.notify_open)
        val dialogClose = dialog.findViewById<ImageView>(R.id.dialog_close)
        val window = dialog.window!!
        val params = window.attributes
        val width = DisplayUtil.getScreenWidth(ContextGetter.getContext())
        val padding = DisplayUtil.dip2px(ContextGetter.getContext(), 20f)
        // The dialog is 20 dp narrower than the screen on each side; for example, a 1080 px screen
        // with dip2px giving 60 yields 960 px.
        params.width = width - padding * 2
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog.window!!.attributes = params
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Touching outside and pressing back do nothing, so only the close icon and the open
        // button dismiss the dialog.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialogClose!!.setOnClickListener {
            val sensorsBean = SensorsBean()
            sensorsBean.setValue("module", context.getString(R.string.statistics_push_dialog_close))
            StatisticsUtil.sensorsStatistics("storeapp_module_clk", sensorsBean)
            dialog.dismiss()
            // Both buttons store false under is_show_notify after logging their own click label
            // under storeapp_module_clk.
            SpUtil.putBoolean("is_show_notify", false)
        }
        notifyOpen!!.setOnClickListener {
            // Opens the system settings before the dialog closes.
            GotoSettingsUtil.goToSettings(ContextGetter.getContext())
            val sensorsBean = SensorsBean()
            sensorsBean.setValue("module", context.getString(R.string.statistics_push_dialog_open))
            StatisticsUtil.sensorsStatistics("storeapp_module_clk", sensorsBean)
            dialog.dismiss()
            SpUtil.putBoolean("is_show_notify", false)
        }
        // With a non-Activity context, or an Activity that is finishing, the dialog is built but
        // never shown.
        if (context is Activity && !context.isFinishing) {
            dialog.show()
        }
    }

    /**
     * Shows the confirmation after a reminder is set; only the OK button closes it.
     */
    fun showRemindedDialog(context: Context) {
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.action_ms_navigation_dialog)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        val params = dialog.window!!.attributes
        // Uses the white rounded background drawable in place of the window's default background,
        // with the same width rule as showNotify.
        dialog.window!!.setBackgroundDrawable(ContextGetter.getContext().resources.getDrawable(R.drawable.action_ms_dialog_white_bg))
        params.width = DisplayUtil.getScreenWidth(ContextGetter.getContext()) - DisplayUtil.dip2px(ContextGetter.getContext(), 20f) * 2//dp
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog.window!!.attributes = params
        dialog.findViewById<Button>(R.id.action_ok_btn).setOnClickListener { dialog.dismiss() }
        if (context is Activity && !context.isFinishing) {
            dialog.show()
        }
    }

}
