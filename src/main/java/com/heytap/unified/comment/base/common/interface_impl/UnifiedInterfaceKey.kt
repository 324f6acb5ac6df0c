/*
 * Names each pluggable interface of the comment module and pairs it with a fully qualified default
 * implementation class. Each entry carries an interfaceName label and a defaultImplClass.
 * UnifiedImplementsFactory loads the defaultImplClass by reflection when no override is registered
 * for that key. The defaults are plain strings, so renaming or moving a default class only fails
 * at runtime, with ClassNotFoundException on the first create call for that key. The private
 * constants build those names, several of them from shared package prefixes.
 */
package com.heytap.unified.comment.base.common.interface_impl

private const val INNER_ANDROID = "com.heytap.unified.comment.android"

/**
 * Prefix for the native-view defaults; for example DEFAULT_COMMENT_CONTROLLER expands to this
 * prefix followed by .mvc.UnifiedCommentControllerImpl.
 */
private const val INNER_ANDROID_IMPL = "com.heytap.unified.comment.inner.android_impl"

/**
 * Prefix for the web defaults used by the JS interface factory, the web view model, the web view
 * factory and the web activity factory.
 */
private const val INNER_WEB_IMPL = "com.heytap.unified.comment.inner.web_impl"

private const val DEFAULT_ROOT_CONTENT_VIEW = "${INNER_ANDROID_IMPL}.ui.CommentRootLayout"

private const val DEFAULT_COMMENT_CONTROLLER = "${INNER_ANDROID_IMPL}.mvc.UnifiedCommentControllerImpl"

private const val DEFAULT_COMMENT_MODEL = "${INNER_ANDROID_IMPL}.mvc.model.UnifiedCommentModelImpl"

private const val DEFAULT_COMMENT_VIEW_FACTORY = "${INNER_ANDROID_IMPL}.ui.UnifiedCommentViewFactory"

private const val DEFAULT_VIEW_CONTAINER_FACTORY = "${INNER_ANDROID_IMPL}.ui.UnifiedDefaultViewContainerFactoryImpl"

private const val DEFAULT_ATTACHMENT_VIEW_FACTORY = "${INNER_ANDROID_IMPL}.ui.AttachmentViewFactory"

private const val DEFAULT_JS_INTERFACE_FACTORY = "${INNER_WEB_IMPL}.def.UnifiedJSInterfaceFactoryImpl"

private const val DEFAULT_WEB_FRAGMENT_VIEW_MODEL = "${INNER_WEB_IMPL}.def.UnifiedWebCommentViewModel"

/**
 * This and the following defaults are spelled out in full rather than built from a prefix.
 */
private const val DEFAULT_IMAGE_LOADER = "com.heytap.unified.image_loader.glide_impl.GlideImageLoader"

private const val DEFAULT_USER_ACTION_FACTORY = "com.heytap.unified.comment.interaction.entry.DefaultUnifiedUserActionFactory"

private const val DEFAULT_TOAST_UTIL = "com.heytap.unified.toast.system_impl.ToastSystemImpl"

private const val DEFAULT_JSAPI_ENTRY = "com.heytap.unified.jsapi_framework.UnifiedJSAPIManager"

private const val DEFAULT_LOG_KIT = "com.heytap.unified.log.system_impl.UnifiedSystemLog"

private const val DEFAULT_LOGIN_FACTORY = "com.heytap.unified.login_impl.UnifiedLoginFactoryImpl"

private const val DEFAULT_LIST_PAGING_STRATEGY = "${INNER_ANDROID_IMPL}.mvc.model.DefaultUnifiedPagingStrategy"

private const val DEFAULT_WEB_VIEW_FACTORY = "${INNER_WEB_IMPL}.def.UnifiedWebCommentViewFactory"

private const val DEFAULT_UNIFIED_STAT_INIT = "com.heytap.unified_stat_impl.UnifiedStatInit"

/**
 * Written out in full although it lies under INNER_ANDROID_IMPL, so changing that prefix would not
 * move this name.
 */
private const val DEFAULT_UNIFIED_TOPIC_LIST_DIALOG_WRAPPER =
        "com.heytap.unified.comment.inner.android_impl.ui.DefaultUnifiedTopicListDialogWrapper"

private const val DEFAULT_DURATION_RECORD = "com.heytap.unified_stat_impl.DurationRecord"

private const val DEFAULT_COMMENT_WEB_ACTIVITY_FACTORY = "${INNER_WEB_IMPL}.def.activity.DefaultUnifiedWebActivityFactory"

/**
 * Lookups in the factory and the provider use the enum constant itself, not interfaceName. Every
 * defaultImplClass needs an accessible no-argument constructor.
 */
enum class UnifiedInterfaceKey(val interfaceName: String, val defaultImplClass: String) {

    INTERFACE_COMMENT_ROOT_VIEW("ICommentRootView", DEFAULT_ROOT_CONTENT_VIEW),

    INTERFACE_COMMENT_CONTROLLER("IUnifiedCommentController", DEFAULT_COMMENT_CONTROLLER),

    /**
     * Its default must extend ViewModel, because the factory creates it through
     * ViewModelProvider.NewInstanceFactory.
     */
    INTERFACE_COMMENT_MODEL("IUnifiedCommentModel", DEFAULT_COMMENT_MODEL),

    INTERFACE_COMMENT_VIEW_FACTORY("IUnifiedCommentViewFactory", DEFAULT_COMMENT_VIEW_FACTORY),

    INTERFACE_ATTACHMENT_VIEW_FACTORY("IAttachmentViewFactory", DEFAULT_ATTACHMENT_VIEW_FACTORY),

    INTERFACE_JS_INTERFACE_FACTORY("IUnifiedJSInterfaceFactory", DEFAULT_JS_INTERFACE_FACTORY),

    /**
     * The only key whose instance the factory caches and reuses.
     */
    INTERFACE_IMAGE_LOADER("IImageLoader", DEFAULT_IMAGE_LOADER),

    INTERFACE_USER_ACTION_FACTORY("IUnifiedUserActionFactory", DEFAULT_USER_ACTION_FACTORY),

    INTERFACE_TOAST_UTIL("IToast", DEFAULT_TOAST_UTIL),

    INTERFACE_JSAPI_ENTRY("IUnifiedJSAPIEntry", DEFAULT_JSAPI_ENTRY),

    INTERFACE_LOG_KIT("IUnifiedLogger", DEFAULT_LOG_KIT),

    INTERFACE_LOGIN_FACTORY("IUnifiedLoginFactory", DEFAULT_LOGIN_FACTORY),

    INTERFACE_LIST_PAGING_STRATEGY("IUnifiedPagingStrategy", DEFAULT_LIST_PAGING_STRATEGY),

    INTERFACE_WEB_VIEW_FACTORY("IUnifiedWebCommentViewFactory", DEFAULT_WEB_VIEW_FACTORY),

    INTERFACE_VIEW_CONTAINER_FACTORY("IUnifiedCommentViewContainerFactory", DEFAULT_VIEW_CONTAINER_FACTORY),

    INTERFACE_WEB_FRAGMENT_VIEW_MODEL("IUnifiedWebCommentModel", DEFAULT_WEB_FRAGMENT_VIEW_MODEL),

    INTERFACE_UNIFIED_STAT_INIT("IUnifiedStatInit", DEFAULT_UNIFIED_STAT_INIT),

    INTERFACE_DURATION_RECORD("IDurationRecord", DEFAULT_DURATION_RECORD),

    INTERFACE_WEB_ACTIVITY_FACTORY("IUnifiedWebCommentActivityFactory", DEFAULT_COMMENT_WEB_ACTIVITY_FACTORY),

    INTERFACE_UNIFIED_TOPIC_DIALOG_WRAPPER("IUnifiedTopicListDialogWrapper", DEFAULT_UNIFIED_TOPIC_LIST_DIALOG_WRAPPER),
}
