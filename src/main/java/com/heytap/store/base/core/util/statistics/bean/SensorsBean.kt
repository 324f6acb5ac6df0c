/*
 * Wraps the properties of one tracking event in a JSONObject and keeps the bean Serializable by
 * writing that object as its JSON text, since Android's JSONObject is not Serializable. The
 * setValue overloads and getValue catch every exception, report it through reportException and go
 * on. The companion holds the recommendation ids for the whole process: updateRecommendCommonValue
 * sets them, attachCommonValue copies the non-null ones into a bean, and dettachCommonValue clears
 * them.
 */
package com.heytap.store.base.core.util.statistics.bean

import com.heytap.store.apm.util.reportException
import org.json.JSONObject
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * Properties of one tracking event, kept in a JSONObject. Every accessor reports and swallows its
 * failures, so callers never see an exception.
 * The companion keeps the recommendation ids (section/scene/exp/strategy/retrieve/log) and the
 * transparent parameter of the last recommendation, which attachCommonValue copies into a bean.
 */
open class SensorsBean : Serializable {

    /**
     * Skipped by default serialization; writeObject and readObject carry it instead.
     */
    @Transient
    private var json: JSONObject = JSONObject()

    open val jsonObject: JSONObject
        get() = json

    private fun writeObject(out: ObjectOutputStream) {
        out.defaultWriteObject()
        // The JSON text is written after the default fields, and readObject reads in the same
        // order; changing one side alone breaks deserialization.
        out.writeObject(jsonObject.toString())
    }

    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        json = JSONObject(input.readObject() as String)
    }

    fun getValue(key: String): String {
        return try {
            // Values come back as their toString, e.g. an Int 3 gives "3"; a missing key throws,
            // is reported, and gives "".
            jsonObject.get(key).toString()
        } catch (e: Exception) {
            e.reportException()
            ""
        }
    }

    fun setValue(key: String, value: String?) {
        try {
            // A null value removes the key.
            jsonObject.put(key, value)
        } catch (e: Exception) {
            e.reportException()
        }
    }

    fun setValue(key: String, value: Boolean) {
        try {
            jsonObject.put(key, value)
        } catch (e: Exception) {
            e.reportException()
        }
    }

    fun setValue(key: String, value: Long) {
        try {
            jsonObject.put(key, value)
        } catch (e: Exception) {
            e.reportException()
        }
    }

    fun setValue(key: String, value: Int) {
        try {
            jsonObject.put(key, value)
        } catch (e: Exception) {
            e.reportException()
        }
    }

    fun setValue(key: String, value: Double) {
        // Android's org.json rejects NaN and infinite doubles; the exception is reported and
        // nothing is stored.
        try {
            jsonObject.put(key, value)
        } catch (e: Exception) {
            e.reportException()
        }
    }

    /** Copies the current recommendation ids (those that are set) into this bean. */
    fun attachCommonValue() {
        // Null ids are skipped, so a key already in the bean keeps its old value.
        section_id?.let { setValue("section_id", it) }
        scene_id?.let { setValue("scene_id", it) }
        exp_id?.let { setValue("exp_id", it) }
        strategy_id?.let { setValue("strategy_id", it) }
        retrieve_id?.let { setValue("retrieve_id", it) }
        log_id?.let { setValue("log_id", it) }
        transparent?.let { setValue("transparent", it) }
    }

    companion object {
        @JvmStatic
        var section_id: String? = null

        @JvmStatic
        var scene_id: String? = null

        @JvmStatic
        var exp_id: String? = null

        @JvmStatic
        var strategy_id: String? = null

        @JvmStatic
        var retrieve_id: String? = null

        @JvmStatic
        var log_id: String? = null

        @JvmStatic
        var transparent: String? = null

        @JvmStatic
        fun updateRecommendCommonValue(
            sectionId: String?,
            sceneId: String?,
            expId: String?,
            strategyId: String?,
            retrieveId: String?,
            logId: String?
        ) {
            section_id = sectionId
            scene_id = sceneId
            exp_id = expId
            strategy_id = strategyId
            retrieve_id = retrieveId
            log_id = logId
        }

        /** Forgets the recommendation ids once the recommended page is left. */
        @JvmStatic
        fun dettachCommonValue() {
            // transparent is not among these parameters and keeps its value.
            updateRecommendCommonValue(null, null, null, null, null, null)
        }
    }
}
