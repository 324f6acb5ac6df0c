/*
 * Postcard holds one route request: path and group (kept through the RouteMeta setters), an
 * optional Uri, an extras Bundle, Intent-style flags, transition animations and activity options.
 * Every with/add method changes this same instance and returns it, so calls can be chained before
 * navigate or navigateForResult passes the postcard to HTRouter. The bundle is shared by all the
 * typed putters. withBundle(bundle) swaps it out completely. withObject relies on a
 * SerializationService that is looked up the first time it is needed.
 */
package com.heytap.store.platform.htrouter.facade

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.SparseArray
import androidx.core.app.ActivityOptionsCompat
import com.heytap.store.platform.htrouter.facade.callback.NavigationCallback
import com.heytap.store.platform.htrouter.facade.models.RouteMeta
import com.heytap.store.platform.htrouter.facade.service.SerializationService
import com.heytap.store.platform.htrouter.facade.template.IProvider
import com.heytap.store.platform.htrouter.launcher.HTRouter
import java.io.Serializable
import java.util.ArrayList

/**
 * Postcard that used for placing data during the routing.
 */
class Postcard @JvmOverloads constructor(path: String? = null, group: String? = null, uri: Uri? = null, bundle: Bundle? = null) : RouteMeta() {
    var uri:Uri?=null
    var tag:Any?=null
    /**
     * This is never null, because init falls back to an empty Bundle when none is passed in.
     */
    var bundle:Bundle
    /**
     * Only withFlags, which replaces the value, and addFlags, which merges into it, can change
     * this from outside.
     */
    var flags:Int = 0
        private set
    var timeout:Int = 300
    var provider:IProvider?=null
    var isGreenChannel:Boolean = false
    var context:Context?=null
    var action:String?=null
    /**
     * This holds the Bundle form of the ActivityOptionsCompat passed to withOptions.
     */
    var optionsCompat:Bundle?=null
        private set
    /**
     * withTransition sets this and exitAnim together. Until then both stay at -1.
     */
    var enterAnim = -1
        private set
    var exitAnim = -1
        private set

    /**
     * The service is resolved from HTRouter on the first access only, and that result is reused by
     * every later withObject call.
     */
    private val serializationService by lazy {
        HTRouter.getInstance().cast<SerializationService>(SerializationService::class.java)
    }

    fun enableGreenChannel() {
        this.isGreenChannel = true
    }

    /**
     * The bundle property has no initializer, so this block must give it a value. It uses the
     * given bundle, or a new empty one when the argument is null.
     */
    init {
        setPath(path)
        setGroup(group)
        this.uri = uri
        this.bundle = bundle ?: Bundle()
    }

    @JvmOverloads
    fun navigate(context: Context? = null, callback: NavigationCallback? = null): Any?{
        // A request code of -1 marks a plain navigation with no result expected. Whatever the
        // router returns is passed back to the caller.
        return HTRouter.getInstance().navigate(context, this, -1, callback)
    }

    @JvmOverloads
    fun navigateForResult(activity: Activity?, requestCode: Int, callback: NavigationCallback? = null) {
        // The caller's requestCode is forwarded, and the router's return value is dropped.
        HTRouter.getInstance().navigate(activity, this, requestCode, callback)
    }

    fun withTransition(enterAnim: Int, exitAnim: Int): Postcard {
        return apply {
            this.enterAnim = enterAnim
            this.exitAnim = exitAnim
        }
    }

    /**
     * This replaces the whole extras Bundle, so values from earlier with* calls are lost unless
     * they are already in the new bundle.
     */
    fun withBundle(bundle: Bundle): Postcard {
        return apply {
            this.bundle = bundle
        }
    }

    fun withAction(action: String): Postcard {
        return apply {
           this.action = action
        }
    }

    fun withBoolean(key: String?, value: Boolean): Postcard {
        return apply {
            bundle.putBoolean(key, value)
        }
    }

    fun withBundle(key: String?, value: Bundle?): Postcard {
        return apply {
            bundle.putBundle(key, value)
        }
    }

    fun withByte(key: String?, value: Byte): Postcard {
        return apply {
            bundle.putByte(key, value)
        }
    }

    fun withByteArray(key: String?, value: ByteArray?): Postcard {
        return apply {
            bundle.putByteArray(key, value)
        }
    }

    fun withChar(key: String?, value: Char): Postcard {
        return apply {
            bundle.putChar(key, value)
        }
    }

    fun withCharArray(key: String?, value: CharArray?): Postcard {
        return apply {
            bundle.putCharArray(key, value)
        }
    }

    fun withCharSequence(key: String?, value: CharSequence?): Postcard {
        return apply {
            bundle.putCharSequence(key, value)
        }
    }

    fun withCharSequenceArray(key: String?, value: Array<CharSequence?>?): Postcard {
        return apply {
            bundle.putCharSequenceArray(key, value)
        }
    }

    fun withCharSequenceArrayList(key: String?, value: ArrayList<CharSequence?>?): Postcard {
        return apply {
            bundle.putCharSequenceArrayList(key, value)
        }
    }

    fun withDouble(key: String?, value: Double): Postcard {
        return apply {
            bundle.putDouble(key, value)
        }
    }

    /**
     * This overwrites any earlier flags. For example, addFlags(0x1) followed by withFlags(0x4)
     * leaves 0x4.
     */
    fun withFlags(flag: Int): Postcard {
        return apply {
            flags = flag
        }
    }

    fun withFloat(key: String?, value: Float): Postcard {
        return apply {
            bundle.putFloat(key, value)
        }
    }

    fun withFloatArray(key: String?, value: FloatArray?): Postcard {
        return apply {
            bundle.putFloatArray(key, value)
        }
    }

    fun withInt(key: String?, value: Int): Postcard {
        return apply {
            bundle.putInt(key, value)
        }
    }

    fun withIntegerArrayList(key: String?, value: ArrayList<Int?>?): Postcard {
        return apply {
            bundle.putIntegerArrayList(key, value)
        }
    }

    fun withLong(key: String?, value: Long): Postcard {
        return apply {
            bundle.putLong(key, value)
        }
    }

    fun withObject(key: String?, value: Any?): Postcard {
        return apply {
            // The value is saved as a string produced by the serialization service. If the service
            // is null, the key is stored with a null string.
            bundle.putString(key, serializationService?.serialize(value))
        }
    }

    fun withOptions(compat: ActivityOptionsCompat): Postcard {
        return apply {
            this.optionsCompat = compat.toBundle()
        }
    }

    fun withParcelable(key: String?, value: Parcelable?): Postcard {
        return apply {
            bundle.putParcelable(key, value)
        }
    }

    fun withParcelableArray(key: String?, value: Array<Parcelable?>?): Postcard {
        return apply {
            bundle.putParcelableArray(key, value)
        }
    }

    fun addFlags(flags:Int):Postcard{
        return apply {
            // This merges bits with OR. For example, flags 0x1 followed by addFlags(0x4) gives
            // 0x5, and adding 0x1 a second time leaves it unchanged.
            this.flags = this.flags or flags
        }

    }

    fun withParcelableArrayList(
        key: String?,
        value: ArrayList<out Parcelable?>?
    ): Postcard {
        return apply {
            bundle.putParcelableArrayList(key, value)
        }
    }

    override fun toString(): String {
        // Path, group, context and action are not included in this text.
        return "PostCard(uri=$uri, tag=$tag, bundle=$bundle, flags=$flags, timeout=$timeout, provider=$provider, greenChannel=$isGreenChannel, optionsCompat=$optionsCompat, enterAnim=$enterAnim, exitAnim=$exitAnim)"
    }

    fun withSerializable(key: String?, value: Serializable?): Postcard {
        return apply {
            bundle.putSerializable(key, value)
        }
    }

    fun withShort(key: String?, value: Short): Postcard {
        return apply {
            bundle.putShort(key, value)
        }
    }

    fun withShortArray(key: String?, value: ShortArray?): Postcard {
        return apply {
            bundle.putShortArray(key, value)
        }
    }

    fun withSparseParcelableArray(
        key: String?,
        value: SparseArray<out Parcelable?>?
    ): Postcard {
        return apply {
            bundle.putSparseParcelableArray(key, value)
        }
    }

    fun withString(key: String?, value: String?): Postcard {
        return apply {
            bundle.putString(key, value)
        }
    }

    fun withStringArrayList(key: String?, value: ArrayList<String?>?): Postcard {
        return apply {
            bundle.putStringArrayList(key, value)
        }
    }
}
