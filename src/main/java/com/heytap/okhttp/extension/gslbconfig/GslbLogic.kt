/*
 * Validates and merges gslb entries that arrive from cloud config, then hands each per-url value
 * to the gslb handler of HttpDnsCore. setCloudConfigCtrl subscribes at most once per instance.
 * Every list it emits then runs through parseValidEntities, mergeEntities and processGslbHeader,
 * in that order.
 */
package com.heytap.okhttp.extension.gslbconfig

import com.heytap.common.iinterface.HttpDns
import com.heytap.httpdns.HttpDnsCore
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter
import java.util.concurrent.CopyOnWriteArrayList

class GslbLogic {

    @Volatile
    private var started = false

    /**
     * 解析有效Gslb实体
     */
    fun parseValidEntities(list: List<GslbEntity>): List<GslbEntity> {
        val tempEntities = mutableListOf<GslbEntity>()
        for (entity in list) {
            try {
                val value = entity.gslbValue
                val ips = value.split(";")
                for (ip in ips) {
                    // For example, "1,2;3" passes, but "1,a" throws NumberFormatException in
                    // toLong, so that entity is logged and dropped.
                    ip.split(",").forEach { it.toLong() } // 校验每段均为数字
                }
                tempEntities.add(entity)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return tempEntities
    }

    /**
     * 分发至 GslbHandler
     */
    fun dispatchToGslbHandler(list: List<GslbEntity>, heyCenter: HeyCenter) {
        val validEntities = parseValidEntities(list)
        // 同一host有多份gslb数据时合并成一份
        val entitiesMap = mergeEntities(validEntities)
        // When no HttpDns component is registered, the call chain yields null and the entity is
        // skipped.
        entitiesMap.forEach {
            (heyCenter.getComponent(HttpDns::class.java) as HttpDnsCore?)?.getGslbHandler()?.processGslbHeader(
                it.url,
                it.gslbValue
            )
        }
    }

    /**
     * 合并同域名其他gslb实体数据
     */
    fun mergeEntities(list: List<GslbEntity>): List<GslbEntity> {
        val resultMap: CopyOnWriteArrayList<GslbEntity> = CopyOnWriteArrayList()
        for (entity in list) {
            if (resultMap.size == 0) {
                resultMap.add(entity)
            } else {
                var merged = false
                for (result in resultMap) {
                    // Merging mutates the first kept entity for a url in place. For example,
                    // (a,"1,2") followed by (a,"3") becomes one entity a with "1,2;3", and the
                    // caller's first object is changed too.
                    if (entity.url == result.url) {
                        result.run {
                            this.gslbValue = "${this.gslbValue};${entity.gslbValue}"
                        }
                        merged = true
                    }
                }
                if (!merged) {
                    resultMap.add(entity)
                }
            }
        }
        return resultMap
    }

    /**
     * 设置CloudConfigCtrl
     */
    fun setCloudConfigCtrl(cloudConfigCtrl: CloudConfigCtrl, heyCenter: HeyCenter) {
        // The volatile read is a fast exit; the synchronized check-and-set lets only the first
        // caller subscribe, and later calls are ignored even when they pass a different
        // controller.
        if (started) {
            return
        }
        synchronized(this) {
            if (started) {
                return
            }
            started = true
        }
        cloudConfigCtrl
            .create(GslbUpdate::class.java)
            .observeGslbEntities()
            .subscribe { t ->
                dispatchToGslbHandler(t, heyCenter)
            }
    }

}
