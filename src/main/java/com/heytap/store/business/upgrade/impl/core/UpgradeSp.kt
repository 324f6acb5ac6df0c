/*
 * Stores the popup state of one AppUpgradeBean in a private SharedPreferences file and reads it
 * back asynchronously. The object's init opens the preferences, and if that call throws on API 24
 * or later it opens the same file name from device-protected storage instead. saveUpgradeBean
 * writes seven values under fixed keys. subscribeUpgradeBean rebuilds a bean from those same keys
 * on an IO thread and delivers it on the main thread. A missing or -1 id counts as "nothing saved"
 * and reaches the observer as an error.
 */
package com.heytap.store.business.upgrade.impl.core

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Build

import com.heytap.store.apm.util.reportException
import com.heytap.store.business.upgrade.impl.bean.AppUpgradeBean
import com.heytap.store.platform.tools.ContextGetterUtils

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object UpgradeSp {

    /**
     * Assigned once in init and read by both the save and load paths.
     */
    private lateinit var preferences: SharedPreferences
    /**
     * Both the normal and the device-protected attempt open this same file name.
     */
    private const val oppoSpName = "oppo_upgrade_sp"

    init {
        try {
            preferences =
                ContextGetterUtils.getApp().getSharedPreferences(
                    oppoSpName,
                    Context.MODE_PRIVATE
                )
        } catch (e: Exception) {
            e.reportException()
            // Fall back to device protected storage, e.g. before the user unlocks the device
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // createDeviceProtectedStorageContext exists only from API 24, which is why the
                // fallback sits behind the SDK check.
                preferences =
                    ContextGetterUtils.getApp()
                        .createDeviceProtectedStorageContext().run {
                            getSharedPreferences(oppoSpName, Context.MODE_PRIVATE)
                        }
            }
        }
    }

    private fun emitUpgradeBean(emitter: ObservableEmitter<AppUpgradeBean>) {
        // -1 is the "nothing saved" marker, so a bean saved with id -1 also reads back as no
        // cache.
        val id = preferences.getInt("upgrade_version_id", -1)
        if (id == -1) {
            // Absence is signalled through onError rather than an empty completion, so observers
            // must treat onError as "no cache".
            emitter.onError(Throwable("cache is null"))
        } else {
            val showCount = preferences.getInt("upgrade_version_pop_totalcount", 0)
            val interval = preferences.getInt("upgrade_version_interval_time", 0)
            val remainCount = preferences.getInt("upgrade_version_remain_count", 0)
            val lastTime = preferences.getLong("upgrade_version_last_time", 0)
            // businessType falls back to 3 when the key is missing, while the other numeric fields
            // fall back to 0.
            val businessType = preferences.getInt("upgrade_version_businesstype", 3)
            val hasShowCount = preferences.getInt("upgrade_version_poped_count", 0)
            // Only the persisted values are filled in; the other constructor arguments get empty
            // strings and zeros, so the rebuilt bean is not a full copy of the saved one.
            AppUpgradeBean(id, businessType, "", 0, interval, "", "", "", 0, showCount, "", "", 0).run {
                this.popedCount = hasShowCount
                this.remainCount = remainCount
                this.lastPopTime = lastTime
                // Emits exactly one bean and then completes.
                emitter.onNext(this)
                emitter.onComplete()
            }
        }
    }

    @SuppressLint("CheckResult")
    fun subscribeUpgradeBean(observer: Observer<AppUpgradeBean>) {
        // The preference reads run on the io scheduler only once subscribed; disposal is left to
        // the caller's Observer through onSubscribe.
        Observable.create<AppUpgradeBean> { emitUpgradeBean(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    @SuppressLint("CommitPrefEdits")
    fun saveUpgradeBean(entity: AppUpgradeBean) {
        // These keys must match the ones read in emitUpgradeBean; renaming one side alone breaks
        // the round trip.
        val edit = preferences.edit()
        edit.putInt("upgrade_version_id", entity.id)
        edit.putInt("upgrade_version_pop_totalcount", entity.showCount)
        edit.putInt("upgrade_version_interval_time", entity.interval)
        edit.putInt("upgrade_version_remain_count", entity.remainCount)
        edit.putLong("upgrade_version_last_time", entity.lastPopTime)
        edit.putInt("upgrade_version_businesstype", entity.businessType)
        edit.putInt("upgrade_version_poped_count", entity.popedCount)
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // load right after a save sees the new values.
        edit.apply()
    }

}
