/*
 * Wires crash reporting into the tracker when init runs. First it installs a global
 * ExceptionAdapter that turns each recorded ExceptionEntity into JSON and tracks it as an
 * app-crash event. Next it gives the default TrackApi instance a permissive IExceptionProcess if
 * that instance has none. Last it gives a TrackExceptionCollector its own process, which accepts a
 * throwable only when its stack text mentions the tracker's package.
 */
package com.oplus.nearx.track.internal.autoevent

import com.oplus.nearx.track.ExceptionAdapter
import com.oplus.nearx.track.IExceptionProcess
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.TrackExceptionCollector
import com.oplus.nearx.track.internal.annotation.TrackSerializable
import com.oplus.nearx.track.internal.common.Constants
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.db.ExceptionEntity
import com.oplus.nearx.track.internal.utils.PhoneMsgUtil
import com.oplus.nearx.track.internal.utils.TrackParseUtil
import com.oplus.nearx.track.internal.utils.getLogger
import com.oplus.nearx.track.internal.utils.getStackMsg
import org.json.JSONObject

object StatExceptionHandler {

    fun init() {
        ExceptionAdapter.setAdapter(object : ExceptionAdapter() {
            // Looks up the TrackApi instance for the entity's moduleId, so each crash is tracked
            // under the module that recorded it, with PRESET_EVENT as the group and APP_CRASH as
            // the id. It returns true for every entity.
            override fun recordException(exception: ExceptionEntity): Boolean {
                val dataTrack = TrackApi.getInstance(exception.moduleId)
                val jsonObject = JSONObject()
                TrackParseUtil.fillExceptionJson(exception, jsonObject)
                dataTrack.track("${Constants.DefaultEvent.PRESET_EVENT}", "${Constants.DefaultEvent.APP_CRASH}", jsonObject)
                getLogger().debug("TrackCrash", "recordException----->${exception.exception}")
                return true
            }
        })

        //如果内部没有实现IExceptionProcess，使用一个默认的
        val globalApi = TrackApi.getDefaultInstance()
        // If getDefaultInstance returns null, both safe calls skip this step. If a process is
        // already set, it is kept. A missing one is replaced by a default that accepts every
        // exception, adds no properties and reports the app's version code as its module version.
        if (globalApi?.getExceptionProcess() == null) {
            globalApi?.setExceptionProcess(object : IExceptionProcess {
                override fun filter(thread: Thread?, exception: Throwable?): Boolean {
                    return true
                }

                override fun getKvProperties(): TrackSerializable? {
                    return null
                }

                override fun getModuleVersion(): String {
                    return PhoneMsgUtil.getAppVersionCode().toString()
                }

            })
        }
        /*
        * ExceptionHandler hook , 异常采集和上报
        * */
        val trackExceptionCollector = TrackExceptionCollector.getInstance(GlobalConfigHelper.getContext(), 30388L)
        trackExceptionCollector.setExceptionProcess(object : IExceptionProcess {
            override fun filter(thread: Thread, exception: Throwable): Boolean {
                val exceptionMsg = exception.getStackMsg()
                // Returns true only when the text from getStackMsg contains the tracker's package
                // name. A throwable whose trace has no such frame is rejected by this filter.
                return exceptionMsg.contains("com.oplus.nearx.track")
            }

            override fun getModuleVersion(): String {
                //NearX sdk 版本
                return "3.5.4.2"
            }

            override fun getKvProperties(): TrackSerializable? {
                return null
            }
        })
    }

}
