/*
 * Picks the key-value store the tracker uses: a store built once on first use, or a do-nothing
 * store when storage is off. sharePreIO checks isStorageEnabled() on each access, so the choice
 * can differ between calls, while the built store is kept and reused. SharePreIO wraps one
 * SharedPreferences file and a single Editor shared by all writes. EmptySharePreIO drops every
 * write and returns the caller's default on every read.
 */
package com.heytap.nearx.track.internal.storage

import android.content.Context
import android.content.SharedPreferences
import com.heytap.nearx.track.internal.extension.isStorageEnabled

/**
 *@Description SharedPreference存储工具类
 *
 */
internal object SharePreHelper {
    class SharePreIO constructor(context: Context, tableName: String) : ISharePreIO {

        /**
         * MODE_PRIVATE limits the file to this app, and tableName is the preferences file name.
         */
        private val sharedPreference: SharedPreferences = context.getSharedPreferences(tableName, Context.MODE_PRIVATE) //第一个参数是存储xml文件的名字#
        private val editor: SharedPreferences.Editor


        /**
         * One Editor serves every write, so edits left pending by any method go out with the next
         * apply() or commit().
         */
        init {
            editor = this.sharedPreference.edit() //获取编辑器
        }


        override fun putBoolean(key: String, value: Boolean) {

            // apply() updates the in-memory values at once and saves to disk in the background,
            // without reporting a result.
            editor.putBoolean(key, value).apply()
        }

        override fun putFloat(key: String, value: Float) {

            editor.putFloat(key, value).apply()
        }

        override fun putInt(key: String, value: Int) {

            editor.putInt(key, value).apply()
        }

        override fun putLong(key: String, value: Long) {

            editor.putLong(key, value).apply()
        }

        override fun putStringSet(key: String, value: Set<String>?) {

            editor.putStringSet(key, value).apply()
        }

        override fun putString(key: String, value: String?) {

            editor.putString(key, value).apply()
        }

        /**
         * A key stored under a different type throws ClassCastException instead of returning def.
         */
        override fun getBoolean(key: String,def: Boolean): Boolean {
            return sharedPreference.getBoolean(key, def)
        }

        override fun getFloat(key: String, def: Float): Float {
            return sharedPreference.getFloat(key, def)
        }

        override fun getInt(key: String, def: Int): Int {
            return sharedPreference.getInt(key, def)
        }

        override fun getLong(key: String, def: Long): Long {
            return sharedPreference.getLong(key, def)
        }

        override fun getStringSet(key: String, def: Set<String>?): Set<String>? {
            return sharedPreference.getStringSet(key, def)
        }

        override fun getString(key: String, def: String?): String? {
            return sharedPreference.getString(key, def)
        }

     /**
      * Unlike the putters, removal uses commit(), which writes to disk on the calling thread; its
      * boolean result is ignored.
      */
     override fun removeKey(key: String){
          editor.remove(key)
        editor.commit()
    }
    }

    class  EmptySharePreIO :ISharePreIO{
        override fun putBoolean(key: String, value: Boolean) {

        }

        override fun putFloat(key: String, value: Float) {

        }

        override fun putInt(key: String, value: Int) {

        }

        override fun putLong(key: String, value: Long) {

        }

        override fun putStringSet(key: String, value: Set<String>?) {

        }

        override fun putString(key: String, value: String?) {

        }

        override fun getBoolean(key: String,def: Boolean): Boolean {
           return def
        }

        override fun getFloat(key: String, def: Float): Float {
            return def
        }

        override fun getInt(key: String, def: Int): Int {
            return def
        }

        override fun getLong(key: String, def: Long): Long {
            return def
        }

        override fun getStringSet(key: String, def: Set<String>?): Set<String>? {
            return def
        }

        override fun getString(key: String, def: String?): String? {
            return def
        }

        override fun removeKey(key: String) {

        }

        companion object {
            /**
             * lazy's default mode synchronizes the first creation, so all callers share one
             * instance.
             */
            private val instance: Lazy<EmptySharePreIO> = lazy { EmptySharePreIO() }
            fun getInstance(): EmptySharePreIO = instance.value
        }
    }

    private  val trackSpName: String=  "track_sp"

    /**
     * Built on first access through trackSpIO2 and kept even if storage is later turned off.
     */
    private val trackSpIOLazy: Lazy<ISharePreIO> = lazy{
        createTrackSpIO()
    }

    private val trackSpIO2
    get() = trackSpIOLazy.value

    /**
     * Rechecked on every read. With storage disabled, callers get the shared EmptySharePreIO, so
     * writes such as the health-check cache are dropped and reads return their defaults.
     */
    val sharePreIO: ISharePreIO
     get() {
           return  if ( isStorageEnabled() ) trackSpIO2
          else EmptySharePreIO.getInstance()
     }


}
