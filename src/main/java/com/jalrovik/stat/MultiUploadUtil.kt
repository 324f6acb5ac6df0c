/*
 * Packs a batch of event records into one upload DTO by reading the first record's declared fields
 * through reflection. String values equal across the whole batch go once into commonFields, and
 * varying ones go into one entries map per record, keyed by the short names in keyAliases. A lone
 * record skips the comparison and becomes a single entry. No state is kept between calls besides
 * the fixed companion tables.
 */
package com.jalrovik.stat

import com.jalrovik.stat.db.DBStatUtils
import com.jalrovik.stat.db.EventStatisticBean
import com.nearme.network.util.LogUtility
import java.lang.reflect.Field

class MultiUploadUtil {

    /**
     * 过滤相同事件
     * @param originData List<EventStatisticBean>
     * @return AppEventMultiUploadDto
     */
    fun filterEvents(originData: List<EventStatisticBean>): AppEventMultiUploadDto {
        LogUtility.w(TAG, "filterEvents")
        // Both collections are created before any check, so every return, the early ones included,
        // carries non-null commonFields and entries.
        val appEventMultiUploadDto = AppEventMultiUploadDto()
        appEventMultiUploadDto.commonFields = HashMap()
        appEventMultiUploadDto.entries = ArrayList()
        if (originData.isEmpty()) {
            LogUtility.w(TAG, "originData.isEmpty")
            return appEventMultiUploadDto
        }
        val firstBean = originData[0]
        // Only the first record's class is inspected; declaredFields leaves out inherited fields,
        // so superclass properties never take part.
        val fields = firstBean.javaClass.declaredFields

        if (fields.isEmpty()) {
            LogUtility.w(TAG, "fields.isEmpty")
            return appEventMultiUploadDto
        }

        //单条时独立字段放在entries中返回
        if (originData.size == 1) {
            // Single record: the skip list is not applied, but fields without an alias, typeid,
            // priority and id among them, are dropped, as are null or empty values.
            val singleEntry = HashMap<String, String>()
            for (field in fields) {
                field.isAccessible = true
                val shortKey = keyAliases[field.name]
                if(shortKey != null){
                    val value = field.get(firstBean) as String?
                    if (!value.isNullOrEmpty()) {
                        singleEntry[shortKey] = value
                    }
                }
            }
            if(singleEntry.isNotEmpty()){
                appEventMultiUploadDto.entries.add(singleEntry)
            }
            if (DBStatUtils.debug) {
                LogUtility.w(TAG, "appEventMultiUploadDto= $appEventMultiUploadDto" + "size = 1")
            }
            return appEventMultiUploadDto
        }

        val commonFields = arrayListOf<Field>()
        val noCommonFields = arrayListOf<Field>()

        // An exception here, such as a non-String field value failing the cast, is logged and the
        // DTO returns with whatever was filled so far.
        try {
            for (field in fields) {
                field.isAccessible = true
                val fieldName = field.name
                if (skipFieldNames.contains(fieldName)) {
                    //不需要处理 typeid priority  id
                    continue
                }

                // A field is common when every record, the first included, holds an equal value;
                // != on String? compares with equals and treats two nulls as equal. Example: model
                // X,X,X and eventid 1,2,3 make model common and eventid varying.
                var isCommonField = true
                val value = field.get(firstBean) as String?
                for (bean in originData) {
                    field.isAccessible = true
                    val compareValue = field.get(bean) as String?
                    if (value != compareValue) {
                        isCommonField = false
                        break
                    }
                }
                if (isCommonField) {
                    commonFields.add(field)
                } else {
                    noCommonFields.add(field)
                }

            }

            if (commonFields.isNotEmpty()) {
                for (field in commonFields) {
                    field.isAccessible = true
                    val value = field.get(firstBean) as String?
                    if (!value.isNullOrEmpty()) {
                        // Only non-empty common values are written, under the alias, giving {m=X}
                        // in the example.
                        appEventMultiUploadDto.commonFields[keyAliases[field.name]] = value
                    }
                }
            }

            // If nothing varies, entries stays empty and the batch is only commonFields.
            if (noCommonFields.isEmpty()) {
                LogUtility.w(TAG, "noCommonFields")
                if (DBStatUtils.debug) {
                    LogUtility.w(TAG, "appEventMultiUploadDto= $appEventMultiUploadDto" + ",size=" + originData.size)
                }
                return appEventMultiUploadDto
            }

            // One map per record in input order, with only aliased, non-empty varying values,
            // giving {ei=1}, {ei=2}, {ei=3} in the example; empty maps are not added.
            for (bean in originData) {
                val entrieMap = HashMap<String, String>()
                for (field in noCommonFields) {
                    field.isAccessible = true
                    val shortKey = keyAliases[field.name]
                    if(shortKey != null){
                        val value = field.get(bean) as String?
                        if (!value.isNullOrEmpty()) {
                            entrieMap[shortKey] = value
                        }
                    }
                }
                if(entrieMap.isNotEmpty()){
                    appEventMultiUploadDto.entries.add(entrieMap)
                }
            }
        } catch (e: Exception) {
            LogUtility.w(TAG, "e=$e")
        }

        if (DBStatUtils.debug) {
            LogUtility.w(
                TAG, "appEventMultiUploadDto= $appEventMultiUploadDto" +
                        ",size=" + originData.size + ",commonFields=" + commonFields.size + ",noCommonFields=" + noCommonFields.size
            )
        }

        return appEventMultiUploadDto
    }

    companion object{
        const val TAG = "MultiUploadUtil"

        /**
         * Field name to short output key; a field absent here is never written to entries.
         */
        val keyAliases: Map<String, String> = hashMapOf(
            "event" to "e",
            "eventid" to "ei",
            "imei" to "i",
            "model" to "m",
            "carrier" to "cr",
            "romver" to "r",
            "osver" to "o",
            "androidver" to "nv",
            "net" to "n",
            "ip" to "ip",
            "uuid" to "u",
            "oaid" to "oa",
            "vaid" to "v",
            "aaid" to "aa",
            "apid" to "ap",
            "mac" to "mc",
            "ssid" to "si",
            "bssid" to "bs",
            "lng" to "ln",
            "lat" to "la",
            "lbs" to "lb",
            "region" to "rg",
            "chan" to "c",
            "schan" to "sc",
            "ctype" to "cp",
            "cver" to "cv",
            "pkg" to "p",
            "appver" to "a",
            "sysid" to "s",
            "clttime" to "ct",
            "uid" to "ui",
            "ssoid" to "so",
            "brand" to "b",
            "dlchan" to "dc",
            "traceId" to "t",
            "gid" to "g",
            "detail" to "d"
        )

        /**
         * Ignored only by the multi-record comparison.
         */
        val skipFieldNames = arrayListOf("typeid", "priority", "id")

    }

}
