package com.heytap.store.message.const_

import com.heytap.store.apm.util.reportException

import java.io.Serializable

import org.json.JSONObject

open class SensorsBean : Serializable {

    open val jsonObject = JSONObject()

    fun getValue(key: String): String {
        return try {
            jsonObject.get(key).toString()
        } catch (e: Exception) {
            e.reportException()
            e.printStackTrace()
            ""
        }
    }

    fun setValue(key: String, value: String?) {
        try {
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

    fun setValue(key: String, value: Double) {
        try {
            jsonObject.put(key, value)
        } catch (e: Exception) {
            e.reportException()
            e.printStackTrace()
        }
    }

}
