/*
 * Holds tracking fields in a JSONObject and keeps them across Java serialization. The object is
 * transient, so writeObject stores it as JSON text after the default fields, and readObject
 * rebuilds it from that text in the same order. getValue and the typed setValue overloads all go
 * through the overridable jsonObject property. Any exception is reported and printed rather than
 * thrown.
 */
package com.heytap.store.message.const_

import com.heytap.store.apm.util.reportException

import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

import org.json.JSONObject

open class SensorsBean : Serializable {

    /**
     * Transient because an org.json JSONObject is not Serializable; its content is written as a
     * string instead.
     */
    @Transient
    private var json: JSONObject = JSONObject()

    /**
     * Getters, setters and writeObject all use this property, but readObject restores only the
     * private field, which matters if a subclass overrides it.
     */
    open val jsonObject: JSONObject
        get() = json

    private fun writeObject(out: ObjectOutputStream) {
        out.defaultWriteObject()
        out.writeObject(jsonObject.toString())
    }

    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        // Must read exactly one String after defaultReadObject to mirror writeObject; the cast
        // fails if the stream holds anything else.
        json = JSONObject(input.readObject() as String)
    }

    fun getValue(key: String): String {
        return try {
            // A missing key makes get throw, and the catch turns that into an empty string; a
            // stored Long 5 comes back as "5".
            jsonObject.get(key).toString()
        } catch (e: Exception) {
            e.reportException()
            e.printStackTrace()
            ""
        }
    }

    fun setValue(key: String, value: String?) {
        try {
            // With a null value, JSONObject.put removes the key instead of storing a null.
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
     * put throws for NaN or infinite values; that exception is caught and reported, and the object
     * is left unchanged.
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
