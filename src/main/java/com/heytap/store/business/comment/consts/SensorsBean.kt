/*
 * Keeps tracking properties in a JSONObject that survives Java serialization. The field is
 * transient, so writeObject appends its string form after the default fields and readObject parses
 * it back in that order. getValue and the setValue overloads go through the overridable jsonObject
 * getter, and any exception is reported and swallowed.
 */
package com.heytap.store.business.comment.consts

import com.heytap.store.apm.util.reportException
import org.json.JSONObject
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

open class SensorsBean : Serializable {

    @Transient
    private var json: JSONObject = JSONObject()

    /**
     * An override changes the object used by getValue, setValue and writeObject, but readObject
     * still fills only the private field.
     */
    open val jsonObject: JSONObject
        get() = json

    private fun writeObject(out: ObjectOutputStream) {
        out.defaultWriteObject()
        out.writeObject(jsonObject.toString())
    }

    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        // Must read exactly the one string writeObject wrote. The cast fails on anything else.
        json = JSONObject(input.readObject() as String)
    }

    fun getValue(key: String): String {
        return try {
            // A missing key makes get throw, so the caller receives an empty string.
            jsonObject.get(key).toString()
        } catch (e: Exception) {
            e.reportException()
            e.printStackTrace()
            ""
        }

    }

    fun setValue(key: String, value: String?) {
        try {
            // With a null value, JSONObject.put removes the key rather than storing it.
            jsonObject.put(key, value)
        } catch (e: Exception) {
            e.reportException()
            e.printStackTrace()
        }
    }

    fun setValue(key: String, value: Boolean) {
        try {
            jsonObject.put(key, value)
        } catch (e: Exception) {
            e.reportException()
            e.printStackTrace()
        }
    }

    fun setValue(key: String, value: Long) {
        try {
            jsonObject.put(key, value)
        } catch (e: Exception) {
            e.reportException()
            e.printStackTrace()
        }
    }

    fun setValue(key: String, value: Int) {
        try {
            jsonObject.put(key, value)
        } catch (e: Exception) {
            e.reportException()
            e.printStackTrace()
        }
    }

    /**
     * JSONObject rejects NaN and infinite doubles by throwing, which leaves the object unchanged.
     */
    fun setValue(key: String, value: Double) {
        try {
            jsonObject.put(key, value)
        } catch (e: Exception) {
            e.reportException()
            e.printStackTrace()
        }
    }
}
