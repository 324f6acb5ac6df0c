/*
 * Builds implementations of the comment module's pluggable interfaces by reflection. Each create
 * method asks implClassProvider for the class name registered under a UnifiedInterfaceKey and
 * falls back to the key's defaultImplClass. It then loads that class and calls its no-argument
 * constructor. Set implClassProvider before the first create call for an override to take effect.
 * Only the image loader is cached; every other call returns a new instance. Generic casts to T are
 * unchecked, so a mismatched class fails only where the caller uses the result.
 */
package com.heytap.unified.comment.base.common.interface_impl

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.heytap.unified.comment.base.common.imageloader.IImageLoader
import com.heytap.unified.comment.base.common.stat.IDurationRecord
import com.heytap.unified.comment.base.common.stat.IUnifiedStatInit
import com.heytap.unified.comment.base.common.ui.IUnifiedTopicListDialogWrapper
import com.heytap.unified.comment.base.common.ui.android.IUnifiedPagingStrategy
import com.heytap.unified.comment.base.common.ui.webview.IUnifiedWebCommentViewFactory

class UnifiedImplementsFactory {

    companion object {

        /**
         * Read on every create call, so replacing it changes later creations but not an image
         * loader already cached.
         */
        var implClassProvider: UnifiedInterfaceImplClassProvider? = null

        /**
         * Fails with ClassNotFoundException for an unknown name, NoSuchMethodException without a
         * no-argument constructor, IllegalAccessException if that constructor is not accessible,
         * and InvocationTargetException wrapping anything the constructor throws.
         */
        private fun getConstructor(className: String): Any {
            val key = Class.forName(className)
            return key.getDeclaredConstructor().newInstance()
        }

        /**
         * Example: with no provider, or a provider mapping INTERFACE_LOG_KIT to an empty string,
         * the result is INTERFACE_LOG_KIT.defaultImplClass.
         */
        private fun getImplClassOf(key: UnifiedInterfaceKey): String {
            val result = implClassProvider?.of(key)
            if (result.isNullOrEmpty()) {
                return key.defaultImplClass
            }
            return result
        }

        /**
         * Holds the single image loader once getImageLoader has built it.
         */
        private var IMAGE_LOADER: IImageLoader? = null

        /** ----------- 评论主界面 ------------ */

        fun <T> createCommentController(): T {
            return getConstructor(getImplClassOf(UnifiedInterfaceKey.INTERFACE_COMMENT_CONTROLLER)) as T
        }

        fun createListPagingStrategy(): IUnifiedPagingStrategy {
            return getConstructor(getImplClassOf(UnifiedInterfaceKey.INTERFACE_LIST_PAGING_STRATEGY)) as IUnifiedPagingStrategy
        }

        /**
         * Goes through ViewModelProvider.NewInstanceFactory, which also uses the no-argument
         * constructor but requires a ViewModel subclass; this call itself stores the instance in
         * no ViewModelStore.
         */
        fun <T> createCommentModel(): T? {
            return ViewModelProvider.NewInstanceFactory().create(
                Class.forName(getImplClassOf(UnifiedInterfaceKey.INTERFACE_COMMENT_MODEL)) as Class<out ViewModel>
            ) as T?
        }

        fun <T> createCommentViewFactory(): T {
            return getConstructor(getImplClassOf(UnifiedInterfaceKey.INTERFACE_COMMENT_VIEW_FACTORY)) as T
        }

        fun <T> createViewContainerFactory(): T {
            return getConstructor(getImplClassOf(UnifiedInterfaceKey.INTERFACE_VIEW_CONTAINER_FACTORY)) as T
        }

        fun <T> createAttachmentViewFactory(): T {
            return getConstructor(getImplClassOf(UnifiedInterfaceKey.INTERFACE_ATTACHMENT_VIEW_FACTORY)) as T
        }

        fun <T> createToastUtil(): T {
            return getConstructor(getImplClassOf(UnifiedInterfaceKey.INTERFACE_TOAST_UTIL)) as T
        }

        fun <T> createUserActionFactory(): T {
            return getConstructor(getImplClassOf(UnifiedInterfaceKey.INTERFACE_USER_ACTION_FACTORY)) as T
        }

        /** ------------ WEB评论 ------------- */

        fun createWebCommentViewFactory(): IUnifiedWebCommentViewFactory {
            return getConstructor(getImplClassOf(UnifiedInterfaceKey.INTERFACE_WEB_VIEW_FACTORY)) as IUnifiedWebCommentViewFactory
        }

        /**
         * Unlike createCommentModel, the web view model is built with its plain constructor, not
         * through ViewModelProvider.
         */
        fun <T> creteWebCommentViewModel(): T {
            return getConstructor(getImplClassOf(UnifiedInterfaceKey.INTERFACE_WEB_FRAGMENT_VIEW_MODEL)) as T
        }

        /** ----------- JS Interface相关 ------------ */

        fun <T> createJSInterfaceFactory(): T {
            return getConstructor(getImplClassOf(UnifiedInterfaceKey.INTERFACE_JS_INTERFACE_FACTORY)) as T
        }

        fun <T> createJsApiEntry(): T {
            return getConstructor(getImplClassOf(UnifiedInterfaceKey.INTERFACE_JSAPI_ENTRY)) as T
        }

        /** ----------- 根布局View ---------- */

        fun <T> createRootContentView(): T {
            return getConstructor(getImplClassOf(UnifiedInterfaceKey.INTERFACE_COMMENT_ROOT_VIEW)) as T
        }

        /** ---------- 其他 ------------ */

        fun getImageLoader(): IImageLoader {
            // The first call builds the loader and stores it; later calls return that same
            // instance even if implClassProvider has changed since.
            if (IMAGE_LOADER != null) {
                return IMAGE_LOADER!!
            }
            val result: IImageLoader = getConstructor(getImplClassOf(UnifiedInterfaceKey.INTERFACE_IMAGE_LOADER)) as IImageLoader
            IMAGE_LOADER = result
            return result
        }

        fun <T> createLogKit(): T {
            return getConstructor(getImplClassOf(UnifiedInterfaceKey.INTERFACE_LOG_KIT)) as T
        }

        fun <T> createLoginFactory(): T {
            return getConstructor(getImplClassOf(UnifiedInterfaceKey.INTERFACE_LOGIN_FACTORY)) as T
        }

        /** ---------- STAT ------------ */

        fun <T> getStatInitImpl(): IUnifiedStatInit<T> {
            // The type argument is not checked against the created class, so IUnifiedStatInit<T>
            // holds whatever T the caller names.
            return getConstructor(getImplClassOf(UnifiedInterfaceKey.INTERFACE_UNIFIED_STAT_INIT)) as IUnifiedStatInit<T>
        }

        fun createDurationRecord(): IDurationRecord {
            return getConstructor(getImplClassOf(UnifiedInterfaceKey.INTERFACE_DURATION_RECORD)) as IDurationRecord
        }

        fun <T> createWebActivityFactory(): T {
            return getConstructor(getImplClassOf(UnifiedInterfaceKey.INTERFACE_WEB_ACTIVITY_FACTORY)) as T
        }

        fun getTopicDialogWrapperImpl(): IUnifiedTopicListDialogWrapper {
            return getConstructor(getImplClassOf(UnifiedInterfaceKey.INTERFACE_UNIFIED_TOPIC_DIALOG_WRAPPER)) as IUnifiedTopicListDialogWrapper
        }
    }
}
