package com.oppo.store.web.delegate

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.heytap.store.base.core.http.GlobalParams
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.platform.tools.LogUtils
import com.oppo.http.RetrofitManager
import com.oppo.store.bean.Interface
import com.oppo.store.model.WebConfigCenter
import com.oppo.store.web.api.WebApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * 接口前置: when a page opens, the requests that WebConfigCenter lists for its path are sent at once,
 * and the page later asks for each answer by tag through getPreInterfaceByWeb (the bridgeData
 * bridge). An answer that is not there yet is handed over when it arrives.
 */
class PreInterfaceDelegate {

    private class Answer(val code: Int, val message: String, val json: String?)

    private val lock = Any()
    private val answers = HashMap<String, Answer>()
    private val waiting = HashMap<String, MutableList<Function3<Int, String, String?, Void?>>>()
    private val requested = HashSet<String>()
    private val disposables = CompositeDisposable()
    private var observedHost: Fragment? = null

    /**
     * Starts the pre-requests of the page at uri's path. Answers and running requests of an earlier
     * page are dropped; requests still running stop when the host is destroyed.
     */
    fun triggerPageExecute(uri: Uri, host: Fragment) {
        disposables.clear()
        synchronized(lock) {
            answers.clear()
            requested.clear()
        }
        val path = uri.path ?: return
        val page = WebConfigCenter.preInterfaceData?.pageInterfaces?.firstOrNull { it.page == path } ?: return
        observeHost(host)
        page.interfaces?.forEach { request(it) }
    }

    /**
     * Answers with (code, message, json): code 0 and the raw response on success, 1 and the
     * reason otherwise. A tag this page did not pre-request fails at once.
     */
    fun getPreInterfaceByWeb(tag: String, callback: Function3<Int, String, String?, Void?>) {
        val answer: Answer?
        synchronized(lock) {
            answer = answers[tag]
            if (answer == null) {
                if (!requested.contains(tag)) {
                    callback.invoke(1, "no pre-request for tag $tag", null)
                    return
                }
                waiting.getOrPut(tag) { ArrayList() }.add(callback)
                return
            }
        }
        callback.invoke(answer!!.code, answer.message, answer.json)
    }

    private fun observeHost(host: Fragment) {
        if (observedHost === host) return
        observedHost = host
        host.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    disposables.clear()
                    synchronized(lock) { waiting.clear() }
                }
            }
        })
    }

    private fun request(itf: Interface) {
        val tag = itf.tag ?: return
        val path = itf.path ?: return
        synchronized(lock) { requested.add(tag) }
        val url = if (path.startsWith("http")) path else UrlConfig.ENV.serverApiHost.trimEnd('/') + "/" + path.trimStart('/')
        val headers = HashMap<String, String>()
        GlobalParams.addCommonParamsToHeaderForH5()?.forEach { (k, v) -> if (k != null && v != null) headers[k] = v }
        val params = itf.params ?: emptyMap()
        val api = RetrofitManager.getInstance().create(WebApi::class.java)
        val call = if ("post".equals(itf.method, ignoreCase = true)) {
            api.webPostPreInterface(url, headers, params)
        } else {
            api.webGetPreInterface(url, headers, params)
        }
        LogUtils.info("bridgeData", "接口前置 请求 $tag -> $url")
        disposables.add(
            call.timeout((itf.timeout ?: 10).toLong(), TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { deliver(tag, Answer(0, "success", it)) },
                    { deliver(tag, Answer(1, it.toString(), null)) }
                )
        )
    }

    private fun deliver(tag: String, answer: Answer) {
        val callbacks: List<Function3<Int, String, String?, Void?>>?
        synchronized(lock) {
            answers[tag] = answer
            callbacks = waiting.remove(tag)
        }
        callbacks?.forEach { it.invoke(answer.code, answer.message, answer.json) }
    }
}
