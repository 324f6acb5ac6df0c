/*
 * Sets up a comment UI in three steps: it fills the shared base-parameter LiveData, creates and
 * cross-links the bottom-bar and list-action controllers and views through factories taken from
 * the UI, and watches cloud config for changes to the comment-deny value. All state lives on the
 * passed IUnifiedCommentUi except one thing: this class keeps the set of lifecycles that already
 * carry a login callback. The list-action and blacklist controllers hold the same MutableLiveData
 * instance, while the bottom-bar controller gets each value through an observer.
 */
package com.heytap.unified.comment.base.common.ui

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.heytap.unified.comment.base.common.cloudconfig.CommentDenyFeature
import com.heytap.unified.comment.base.common.cloudconfig.CommentDenyFeatureState
import com.heytap.unified.comment.base.common.cloudconfig.IUnifiedConfigChangedListener
import com.heytap.unified.login_framework.ILoginStatusCallBack
import com.heytap.unified.login_framework.LoginStatus
import com.heytap.unified.login_framework.UnifiedLoginProxy
import java.util.Collections
import java.util.WeakHashMap

class DefaultUnifiedCommentUiInitializer : IUnifiedCommentUiInitializer {
    /**
     * The WeakHashMap holds its keys weakly, so a lifecycle that is dropped without reaching
     * onDestroy does not stay in memory. The set only records which lifecycles already registered
     * a login callback.
     */
    private val loginCallbackLifecycles: MutableSet<Lifecycle> =
        Collections.newSetFromMap(WeakHashMap<Lifecycle, Boolean>())

    /**
     * Links each view and controller in both directions, making each link only when both sides are
     * non-null. Calling this before the views or controllers exist leaves them unlinked. The
     * blacklist controller is handed to the list-action view, because it has no view of its own.
     */
    private fun bindViewAndController(ui: IUnifiedCommentUi) {
        ui.userActionEntry.mBottomBarController
            ?.also { ui.userActionEntry.mBottomBarView?.setCommentBottomBarController(it) }
        ui.userActionEntry.mBottomBarView
            ?.also { ui.userActionEntry.mBottomBarController?.setCommentBottomBar(it) }
        ui.userActionEntry.mListActionController
            ?.also { ui.userActionEntry.mListActionView?.setCommentListActionController(it) }
        ui.userActionEntry.mListActionView
            ?.also { ui.userActionEntry.mListActionController?.setCommentListActionView(it) }
        ui.userActionEntry.mAddUser2BlackListController
            ?.also { ui.userActionEntry.mListActionView?.setUserBlackListController(it) }
    }

    /**
     * stateCallBack gets the first chance to fill baseParamLiveData. The observer then writes the
     * feeds session into the held BaseParam in place rather than setting a new value, so it does
     * not trigger itself again.
     */
    override fun initBaseParam(unifiedCommentUi: IUnifiedCommentUi) {
        unifiedCommentUi.stateCallBack?.onInitBaseInfo(unifiedCommentUi.baseParamLiveData)
        unifiedCommentUi.baseParamLiveData.observe(unifiedCommentUi.lifecycleOwner, Observer {
            unifiedCommentUi.baseParamLiveData.value?.feedssession =
                UnifiedLoginProxy.getInstance().getFeedsSession()
            // The login callback is registered once per lifecycle, and again after that lifecycle
            // is destroyed and the page is created anew.
            val lifecycle = unifiedCommentUi.lifecycleOwner.lifecycle
            // add returns false when the lifecycle is already present, so later emissions on the
            // same page skip registration. onDestroy removes the entry, so a recreated page with a
            // new lifecycle registers again.
            if (loginCallbackLifecycles.add(lifecycle)) {
                lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        loginCallbackLifecycles.remove(lifecycle)
                    }
                })
                UnifiedLoginProxy.getInstance().registerLoginStatusCallBack(
                    object : ILoginStatusCallBack {
                        override fun onLoginStatusChanged(status: LoginStatus) {
                            // The session is kept only when the status is both logged in and
                            // pending. Any other combination, including logged in but not pending,
                            // clears it to null.
                            if (status.isLoggedIn && status.isPending) {
                                unifiedCommentUi.baseParamLiveData.value?.feedssession =
                                    UnifiedLoginProxy.getInstance().getFeedsSession()
                            } else {
                                unifiedCommentUi.baseParamLiveData.value?.feedssession = null
                            }
                        }

                        override fun getLifecycle(): Lifecycle {
                            return unifiedCommentUi.lifecycleOwner.lifecycle
                        }
                    }
                )
            }

            refreshGlobalBaseParam(unifiedCommentUi)
        })

        // Runs once right away, because LiveData delivers to the observer only after the owner is
        // started and a value has been set.
        refreshGlobalBaseParam(unifiedCommentUi)
    }

    /**
     * Points the list-action and blacklist controllers at whatever baseParamLiveData the UI holds
     * now, which matters because that property is a var. It does nothing when userActionFactory is
     * null, even if the controllers already exist.
     */
    internal fun refreshGlobalBaseParam(ui: IUnifiedCommentUi) {
        // 其他情况更新实时的基础信息
        ui.userActionFactory?.also {
            ui.userActionEntry.mListActionController
                ?.globalBaseParam = ui.baseParamLiveData
            ui.userActionEntry.mAddUser2BlackListController
                ?.globalBaseParam = ui.baseParamLiveData
        }
    }

    /**
     * The order matters: controllers first, then views, then binding and bus wiring, and
     * initialize() last, so the bottom-bar controller starts with its view attached. The method
     * does nothing when userActionFactory is null.
     */
    override fun initViewAndController(unifiedCommentUi: IUnifiedCommentUi) {
        // 创建 controller
        unifiedCommentUi.userActionFactory
            ?.also { userActionFactory ->
                val controllerFactory =
                    userActionFactory.createUserActionControllerFactory(unifiedCommentUi.cloudConfigChangeListener)
                val entry = unifiedCommentUi.userActionEntry
                entry.mBottomBarController = controllerFactory.createCommentBottomBarController(
                    unifiedCommentUi.component,
                    unifiedCommentUi.lifecycleOwner,
                    unifiedCommentUi.cloudConfigChangeListener
                ).also { controller ->
                    unifiedCommentUi.baseParamLiveData.observe(unifiedCommentUi.lifecycleOwner, Observer {
                        // The bottom-bar controller holds no reference to the LiveData, so each
                        // new BaseParam is pushed to it here.
                        controller.updateBaseParam(it)
                    })
                }

                entry.mListActionController = controllerFactory.createCommentListActionController(
                    unifiedCommentUi.component,
                    unifiedCommentUi.lifecycleOwner,
                    unifiedCommentUi.cloudConfigChangeListener
                ).also { controller ->
                    controller.globalBaseParam = unifiedCommentUi.baseParamLiveData
                    controller.globalUserActionFactory = userActionFactory
                }

                entry.mAddUser2BlackListController =
                    controllerFactory.createCommentUserBlackListController(
                        unifiedCommentUi.component,
                        unifiedCommentUi.lifecycleOwner,
                        unifiedCommentUi.cloudConfigChangeListener
                    ).also { controller ->
                        controller.globalBaseParam = unifiedCommentUi.baseParamLiveData
                    }

                val viewFactory = userActionFactory.createUserActionViewFactory()
                entry.mBottomBarView = viewFactory.createCommentBottomBarView(
                    unifiedCommentUi.component,
                    unifiedCommentUi.lifecycleOwner
                ).also { bar ->
                    bar.commentConfig = unifiedCommentUi.commentConfig
                }
                // The list-action view receives the whole UI rather than the lifecycle owner.
                entry.mListActionView =
                    viewFactory.createCommentListActionView(unifiedCommentUi.component, unifiedCommentUi)

                bindViewAndController(unifiedCommentUi)
                unifiedCommentUi.liveDataEventCenter?.also { bus ->
                    unifiedCommentUi.userActionEntry.mBottomBarController?.bindLiveDataBusEvent(bus)
                    unifiedCommentUi.userActionEntry.mListActionController?.bindLiveDataBusEvent(bus)
                    unifiedCommentUi.userActionEntry.mAddUser2BlackListController?.bindLiveDataBusEvent(bus)
                }

                unifiedCommentUi.userActionEntry.mBottomBarController?.initialize()
            }
    }

    override fun initCloudConfigChangeListener(unifiedCommentUi: IUnifiedCommentUi) {
        // Falls back to -1 when there is no listener or no value. A config string that is not an
        // integer makes toInt throw NumberFormatException.
        unifiedCommentUi.lastCommentDeniedValue = unifiedCommentUi.cloudConfigChangeListener?.onGetConfigValue(
            CommentDenyFeatureState.key(),
            CommentDenyFeature.TYPE_DEFAULT.value.toString()
        )?.toInt()
            ?: -1
        // Falls back to 1 both from the default string "1" and when there is no listener.
        unifiedCommentUi.lastTopicIsOnValue =
            unifiedCommentUi.cloudConfigChangeListener?.onGetConfigValue("topic_is_on_state", "1")
                ?.toInt()
                ?: 1

        unifiedCommentUi.cloudConfigChangeListener?.let { listener ->
            listener.addCloudConfigChangedListener(object :
                IUnifiedConfigChangedListener {
                override fun onConfigChange(changedConfigKeys: List<String>) {
                    // Reacts only when commentConfig enables the deny feature and the changed keys
                    // include the deny key; otherwise lastCommentDeniedValue stays as it is.
                    if (unifiedCommentUi.commentConfig?.enableCommentDenyFeature == true
                        && changedConfigKeys.contains(CommentDenyFeatureState.key())
                    ) {
                        val newCommentDeniedValue = listener.onGetConfigValue(
                            CommentDenyFeatureState.key(),
                            CommentDenyFeature.TYPE_DEFAULT.value.toString()
                        ).toInt()
                        // Notifies only on changes that involve TYPE_DISABLE, whether moving to it
                        // or away from it. Two consecutive disable values also notify, while a
                        // change between two other values only updates the stored value.
                        if (unifiedCommentUi.lastCommentDeniedValue == CommentDenyFeature.TYPE_DISABLE.value ||
                            newCommentDeniedValue == CommentDenyFeature.TYPE_DISABLE.value
                        ) {
                            unifiedCommentUi.onCommentDenyFeatureStateChanged()
                        }
                        // Stored even when no notification is sent, so the next change is compared
                        // against the latest value.
                        unifiedCommentUi.lastCommentDeniedValue = newCommentDeniedValue
                    }
                }
            })
        }
    }
}
