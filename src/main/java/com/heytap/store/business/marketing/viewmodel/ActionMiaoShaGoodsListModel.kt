/*
 * Seckill helpers kept in one singleton: a lazily built SeckillService backs two network calls,
 * and two dialog builders sit alongside them. loadSeckillGoods turns its paging and channel
 * arguments into a query map and passes the raw SeckillGoods result to the caller's observer.
 * querySeckillStatus sends a reservation and maps the returned Operation to an Int status through
 * mapSeckillCode before the observer sees it. Both dialogs are given the screen width minus a
 * margin on each side and a wrap-content height. Each is shown only when the passed context is an
 * Activity that is not finishing.
 */
package com.heytap.store.business.marketing.viewmodel

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.business.marketing.R
import com.heytap.store.business.marketing.api.SeckillService
import com.oppo.store.protobuf.Operation
import com.heytap.store.business.marketing.bean.protobuf.SeckillGoods
import com.heytap.store.business.marketing.extension.pxF
import com.heytap.store.business.marketing.http.HttpObserver
import com.heytap.store.business.marketing.util.trackSensorsEvent
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.DeviceUtils
import com.heytap.store.platform.tools.GotoSettingsUtil
import com.heytap.store.platform.tools.SPUtils
import com.heytap.store.platform.tools.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object ActionMiaoShaGoodsListModel {
    /**
     * Built on first access and then shared by both network calls.
     */
    private val api: SeckillService by lazy { createSeckillApi() }

    /**
     * 把预约接口的返回转换为状态码：
     * 非200返回404；
     * 200且有提示语时先toast，重复预约提醒返回201，否则返回202；
     * 200且无提示语返回200
     */
    private fun mapSeckillCode(it: Operation) = when (it.meta.code) {
        // For example, code 200 with msg "重复预约提醒" shows that toast and yields 201. Code 200 with
        // any other non-empty msg toasts and yields 202. Code 200 with null or empty msg yields
        // 200 with no toast.
        200 -> {
            if (!it.msg.isNullOrEmpty()) {
                ToastUtils.show(it.msg);
                if (it.msg.equals("重复预约提醒")) {
                    201;
                } else {
                    202;
                }
            } else {
                200;
            }
        }
        else -> {
            // Any code other than 200 yields 404 and shows no toast, even when msg is set.
            404
        }
    }

    /**
     * 显示开启推送通知的弹窗
     */
    fun showNotifyDialog(context: Context) {
        val notifyDialog = Dialog(context);
        notifyDialog.setContentView(R.layout.pf_marketing_dialog_notify)
        val openNotify = notifyDialog.findViewById<TextView>(R.id.notify_open);
        val dialogClose = notifyDialog.findViewById<ImageView>(R.id.dialog_close);
        val window = notifyDialog.window;
        val attributes = window!!.attributes;
        // Width is the screen width less pxF(20) on both sides; if pxF(20) were 60 on a 1080 px
        // screen, the dialog would be 960 px wide.
        attributes.width = DeviceUtils.getScreenWidth() - pxF(20) * 2;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.attributes = attributes;
        // A fully transparent window background lets the layout's own background define the
        // visible shape.
        window.setBackgroundDrawable(ColorDrawable(0x00000000));
        // Back press and outside touches are both disabled, so the close icon and the open button
        // are the only ways out.
        notifyDialog.setCanceledOnTouchOutside(false);
        notifyDialog.setCancelable(false)
        dialogClose.setOnClickListener { view ->
            run {
                run {
                    val bean = SensorsBean();
                    bean.setValue("module",context.getString(R.string.statistics_push_dialog_close))
                    trackSensorsEvent(bean,"storeapp_module_clk");
                }
                notifyDialog.dismiss()
                // Both buttons store false under "is_show_notify", whichever one the user presses.
                SPUtils.putBoolean("is_show_notify",false);
            }
        }
        openNotify.setOnClickListener { view ->
            run {
                run {
                    // Settings are opened with the application context from ContextGetterUtils,
                    // not with the context passed to this method.
                    GotoSettingsUtil.openNotificationSettings(ContextGetterUtils.getContext().getApplicationContext())
                    val bean = SensorsBean();
                    bean.setValue("module",context.getString(R.string.statistics_push_dialog_open))
                    trackSensorsEvent(bean,"storeapp_module_clk");
                }
                notifyDialog.dismiss()
                SPUtils.putBoolean("is_show_notify",false);
            }
        }
        // With a non-Activity context the dialog is built but never shown; with a finishing
        // Activity the method returns before show().
        if (context is Activity) {
            if ((context as Activity).isFinishing) {
                return;
            }
            notifyDialog.show()
        }
    }

    fun loadSeckillGoods(
        code:String,
        channel:String,
        currentPage: Int,
        pageSize: Int,
        observer: HttpObserver<SeckillGoods>
    ) {
        val params = hashMapOf<String, String>()
        params["currentPage"] = "$currentPage"
        params["pageSize"] = "$pageSize"
        // sourceChannel is left out when channel is empty or is the literal text "null".
        if(!TextUtils.isEmpty(channel) && "null" != channel){
            params["sourceChannel"] = channel;
        }
        // The request is subscribed on Schedulers.io(), and the observer is called on the main
        // thread.
        api.getSeckillGoods(code, params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * 预约秒杀商品
     */
    fun querySeckillStatus(productId: Long, observer: HttpObserver<Int>) {
        // observeOn comes before map, so mapSeckillCode and its toast run on the main thread.
        api.reserveSeckill(productId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { operation->mapSeckillCode(operation) }
            .subscribe(observer)
    }

    /**
     * 秒杀提醒引导弹窗
     */
    fun showMiaoShaNavigationDialog(context: Context){
        val navigationDialog = Dialog(context)
        navigationDialog.setContentView(R.layout.pf_marketing_ms_navigation_dialog);
        navigationDialog.setCanceledOnTouchOutside(false);
        navigationDialog.setCancelable(false);
        val window = navigationDialog.window;
        val attributes = window!!.attributes;

        // The background drawable is loaded through ContextGetterUtils resources rather than
        // through the passed context.
        window.setBackgroundDrawable(
            ContextGetterUtils.getContext().getResources()
                .getDrawable(R.drawable.pf_marketing_ms_dialog_white_bg)
        );
        attributes.width = DeviceUtils.getScreenWidth() - pxF(20) * 2;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.attributes = attributes;
        val confirmButton =
            navigationDialog.findViewById<Button>(R.id.action_ok_btn);
        // Unlike the notify dialog, confirming here only dismisses and writes no preference.
        confirmButton.setOnClickListener { v ->
            run{
                run {
                    navigationDialog.dismiss();
                }
            }
        }
        // Same guard as showNotifyDialog: the dialog is shown only for an Activity that is not
        // finishing.
        if(context is Activity){
            if((context as Activity).isFinishing){
                return
            }
            navigationDialog.show();
        }
    }
}
