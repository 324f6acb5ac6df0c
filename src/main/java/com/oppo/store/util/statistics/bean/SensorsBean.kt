package com.oppo.store.util.statistics.bean

import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

import org.json.JSONObject

/**
 * Properties of one Sensors analytics event, kept as a JSON object. A search id or a transparent
 * (recommendation pass-through) value saved through the companion is copied into every bean made
 * afterwards, until [reset].
 */
open class SensorsBean() : Serializable {

    @Transient
    private var json: JSONObject = JSONObject()

    open val jsonObject: JSONObject
        get() = json

    private fun writeObject(out: ObjectOutputStream) {
        out.defaultWriteObject()
        out.writeObject(jsonObject.toString())
    }

    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        json = JSONObject(input.readObject() as String)
    }

    init {
        searchId?.let { setValue(KEY_SEARCH_ID, it) }
        transparent?.let { setValue(KEY_TRANSPARENT, it) }
    }

    /** A copy of [other]'s properties. */
    constructor(other: SensorsBean?) : this() {
        other?.jsonObject?.let { source ->
            source.keys().forEach { key -> jsonObject.put(key, source.opt(key)) }
        }
    }

    fun getValue(key: String): String {
        return try {
            jsonObject.get(key).toString()
        } catch (e: Exception) {
            ""
        }
    }

    fun setValue(key: String, value: String?) {
        try {
            jsonObject.put(key, value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setValue(key: String, value: Boolean) {
        try {
            jsonObject.put(key, value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setValue(key: String, value: Long) {
        try {
            jsonObject.put(key, value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setValue(key: String, value: Int) {
        try {
            jsonObject.put(key, value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setValue(key: String, value: Double) {
        try {
            jsonObject.put(key, value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun toString(): String = jsonObject.toString()

    companion object {
        const val KEY_SEARCH_ID = "search_id"
        const val KEY_TRANSPARENT = "transparent"

        @Volatile
        private var searchId: String? = null

        @Volatile
        private var transparent: String? = null

        /** The search id to attach to the beans made from now on (search result clicks). */
        @JvmStatic
        fun saveSearchId(id: String?) {
            searchId = id
        }

        /** The recommendation pass-through value to attach to the beans made from now on. */
        @JvmStatic
        fun saveTransparent(value: String?) {
            transparent = value
        }

        /** Forgets the saved search id and transparent value. */
        @JvmStatic
        fun reset() {
            searchId = null
            transparent = null
        }
    }
}
