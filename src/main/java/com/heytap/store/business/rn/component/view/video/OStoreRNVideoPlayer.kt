/*
 * Exposes a native video view to React Native. createView inflates the layout, builds a
 * VideoPlayerController with a VideoPlayerListener around it, and records the controller in two
 * companion maps: one keyed by the view's hash code and one keyed by the React tag. Props arrive
 * through updateProperties, which holds them until the view is attached and then passes them to
 * setPlayData. setPlayData finds the controller by view and applies each key present in the
 * playerData map. The listener turns player callbacks into bubbling JS events addressed by the
 * view's id, and while full screen is active it also listens on RxBus for end and exit tags.
 */
package com.heytap.store.business.rn.component.view.video

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Dynamic
import com.facebook.react.bridge.ReadableType
import com.facebook.react.bridge.WritableMap
import com.facebook.react.common.MapBuilder
import com.facebook.react.touch.JSResponderHandler
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.StateWrapper
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.business.rn.R
import com.heytap.store.business.rn.utils.RnUtils
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.videoplayer.VideoPlayerController
import com.heytap.store.platform.videoplayer.base.IVideoPlayerListener
import com.heytap.store.platform.videoplayer.base.IVideoPlayerLoadStateChangedListener
import com.heytap.store.platform.videoplayer.base.IVideoPlayerProgressListener
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.lang.ref.SoftReference

class OStoreRNVideoPlayer : SimpleViewManager<View>() {
    companion object {
        // 存放 VideoPlayerController 的 SoftReference Map
        private val controllerHashMap = mutableMapOf<Int, SoftReference<VideoPlayerController>>()
        /**
         * Holds the same SoftReference objects as controllerHashMap, keyed by React tag so that
         * JS-side module calls can find a controller; get() returns null once the GC clears the
         * controller, and entries are removed in onDropViewInstance.
         */
        private val controllerTagMap = mutableMapOf<Int, SoftReference<VideoPlayerController>>()

        /**
         * 注册 VideoPlayerController
         *
         * @param view       当前视图
         * @param rnViewTag  RN 视图 tag
         * @param controller 视频控制器
         */
        fun registerController(
            view: View,
            rnViewTag: Int,
            controller: VideoPlayerController
        ) {
            // One SoftReference instance is shared by both maps, so onDropViewInstance can find
            // the tag entry by reference identity after removing the hash entry; registering again
            // under the same hash code or tag replaces the earlier entry.
            val weakRef = SoftReference(controller)
            controllerHashMap[view.hashCode()] = weakRef
            controllerTagMap[rnViewTag] = weakRef
        }

        /**
         * 根据 RN tag 获取 VideoPlayerController
         */
        fun getControllerByTag(viewTag: Int?): VideoPlayerController? {
            // A null tag yields null, and so does a tag that was never registered or whose
            // controller has been collected.
            return viewTag?.let { controllerTagMap.get(viewTag)?.get() }
        }

        /**
         * 根据 View 获取 VideoPlayerController
         */
        fun getControllerByView(view: View): VideoPlayerController? {
            // The lookup key is the view's hashCode, matching the key that registerController
            // stored.
            return controllerHashMap[view.hashCode()]?.get()
        }
    }
    /**
     * Main-thread handler used to push work to a later loop pass once a view has been attached.
     */
    val viewSetHandler = Handler(Looper.getMainLooper())
    override fun getName() = "OStoreRNVideoPlayer"

    override fun onDropViewInstance(view: View) {
        super.onDropViewInstance(view)
        // The dropped view's entries leave both maps so they hold nothing past its lifetime.
        val ref = controllerHashMap.remove(view.hashCode())
        // values.remove drops the first tag entry holding this same reference; when the view had
        // no hash entry, the tag map is left untouched.
        ref?.let { controllerTagMap.values.remove(it) }
    }

    /**
     * Registers name as a bubbling event whose JS prop has the same name; for example,
     * onPlayerPlayStateChanged maps to phasedRegistrationNames.bubbled = onPlayerPlayStateChanged.
     */
    private fun addMethod(builder: MapBuilder.Builder<String, Any>, name: String) {
        builder.put(
            name,
            MapBuilder.of(
                "phasedRegistrationNames",
                MapBuilder.of("bubbled", name)
            )
        )
    }

    /**
     * Seven events are exported here; FULL_SCREEN_EXIT_EVENT appears only as an RxBus tag and is
     * not among them.
     */
    override fun getExportedCustomBubblingEventTypeConstants(): MutableMap<String, Any>? {
        val builder = MapBuilder.builder<String, Any>()
        addMethod(builder, VideoPlayerListener.PLAY_STATE_CHANGED_EVENT) // 播放状态变化
        addMethod(builder, VideoPlayerListener.PLAY_TIME_CHANGED_EVENT) // 播放时间变化
        addMethod(builder, VideoPlayerListener.PLAY_BUTTON_CLICK_EVENT) // 播放按钮点击
        addMethod(builder, VideoPlayerListener.FULL_SCREEN_EVENT) // 全屏显示
        addMethod(builder, VideoPlayerListener.DID_TO_END_EVENT) // 播放结束
        addMethod(builder, VideoPlayerListener.LOAD_STATE_CHANGED_EVENT) // 加载状态变化
        addMethod(builder, VideoPlayerListener.PLAY_FAILED_EVENT) //播放失败
        return builder.build()
    }
    override fun createView(
        reactTag: Int,
        reactContext: ThemedReactContext,
        props: ReactStylesDiffMap?,
        stateWrapper: StateWrapper?,
        jsResponderHandler: JSResponderHandler?
    ): View {
        // The base createView builds the view through createViewInstance and may apply the initial
        // props inside this call; updateProperties holds those until attach, by which time
        // registerController below has run.
        val videoView = super.createView(reactTag, reactContext, props, stateWrapper, jsResponderHandler)
        LogUtils.log(" OStoreRNVideoPlayer  创建的tagId $reactTag ")
        // Prefers the current Activity, which makes the lifecycle observer below possible, and
        // falls back to the ThemedReactContext when no Activity is current.
        val context = reactContext.currentActivity ?: reactContext
        // The listener keeps only soft references to the context and the view, so it does not by
        // itself keep them reachable.
        val videoPlayerListener = VideoPlayerListener().apply {
            reactContextRef = SoftReference(reactContext)
            viewRef = SoftReference(videoView)
        }

        val videoPlayerController = VideoPlayerController(videoView, context, videoPlayerListener)

        // Only an AppCompatActivity gives a Lifecycle here; with any other context, this code
        // never registers the controller for lifecycle callbacks.
        if (context is AppCompatActivity) {
            context.lifecycle.addObserver(videoPlayerController)
        }

        videoPlayerController.setPlayerClass(VideoFullPlayActivity::class.java)
        videoPlayerController.setAutoResume(false)
        videoPlayerController.setTouchEnabled(false)
        videoPlayerController.setBackgroundPlay(false)
        videoPlayerController.setProgressColor(Color.TRANSPARENT)
        videoPlayerController.setProgressVisible(true)
        videoPlayerController.setProgressListener(videoPlayerListener)
        videoPlayerController.setLoadStateListener(videoPlayerListener)

        // The listener removes itself on the first attach, so onViewAttached runs once per view,
        // and posting it defers the call until the current attach pass has finished.
        videoView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                videoView.removeOnAttachStateChangeListener(this)
                viewSetHandler.post {
                    videoPlayerController.onViewAttached()
                }
            }

            override fun onViewDetachedFromWindow(p0: View) {
            }
        })
        // Registering after all the setters means that later lookups by view or tag reach the
        // fully configured controller.
        registerController(videoView, reactTag, videoPlayerController)
        return videoView
    }

    override fun createViewInstance(reactContext: ThemedReactContext): View {
        val currentActivity = reactContext.currentActivity ?: reactContext
       // Inflating with a null parent means the root's XML layout params are not applied; React
       // gives the view its size.
       val view =  LayoutInflater.from(currentActivity).inflate(R.layout.pf_rn_video_control_panel_layout, null)
        LogUtils.log(" OStoreRNVideoPlayer createViewInstance context is ${reactContext} created view is ${view}")
        // Stretches the inner gallery container to its parent's full height; when that id is
        // absent, nothing changes.
        view.findViewById<ViewGroup>(R.id.gallery_video_layout)?.let {
            it.layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT
        }
        return view
    }

    /**
     * 延迟更新视图属性。
     *
     * @param viewToUpdate 需要更新属性的 View 实例
     * @param props        包含新属性值的 ReactStylesDiffMap 对象
     */
    fun delayUpdateProperties(viewToUpdate: View, props: ReactStylesDiffMap?) {
        // The base updateProperties dispatches each prop to its @ReactProp setter, such as
        // setPlayData.
        super.updateProperties(viewToUpdate, props)
    }
    /**
     * Applies the playerData map to the controller registered for this view; a non-map value is
     * ignored, and when no controller is registered every controller call below is skipped.
     */
    @ReactProp(name = "playerData")
    fun setPlayData(view:View, dynamic: Dynamic) {
        LogUtils.log(" OStoreRNVideoPlayer set play data 传递的参数类型是 $dynamic ${" "} view is $view ")
        val context: Context = view.context
        // Props that arrive for a destroyed or finishing Activity are dropped before the player is
        // touched.
        if (context is Activity) {
            if (context.isDestroyed || context.isFinishing) return
        }

        if(dynamic.type == ReadableType.Map){
           val readableMap =  dynamic.asMap()

            // simpleMode defaults to false and is always passed on, so omitting the key resets
            // setControlBarVisible to false.
            val isSimpleMode = if (readableMap.hasKey("simpleMode"))
                readableMap.getBoolean("simpleMode") else false

            val tempControl = getControllerByView(view)
            tempControl?.setControlBarVisible(isSimpleMode)
            if(readableMap.hasKey("mute")) {
                val muteValue = readableMap.getBoolean("mute")
                tempControl?.setMute(muteValue)
            }

            val isMainLooper = Looper.myLooper() == Looper.getMainLooper()
            val url = readableMap.getString("url")
            LogUtils.log(" OStoreRNVideoPlayer set play data 是否主线程$isMainLooper, 转成map 后 $readableMap url内容为： $url")
            // The optional keys from here on are applied only when present, so an omitted key
            // leaves the controller's earlier setting in place; each value is passed unchanged to
            // the setter on its line.
            if(readableMap.hasKey("autoPlay")){
                val autoPlay = readableMap.getBoolean("autoPlay")
                tempControl?.setAutoPlay(autoPlay)
            }

            if(readableMap.hasKey("loop")){
                val loop = readableMap.getBoolean("loop")
                tempControl?.setAutoResume(loop)
            }

            if(readableMap.hasKey("hidePlayBtn")){
                val hidePlayBtn = readableMap.getBoolean("hidePlayBtn")
                tempControl?.setPlayOnClick(hidePlayBtn)
            }

            if(readableMap.hasKey("hideBottomSeekLayout")){
                val hideBottomSeekLayout = readableMap.getBoolean("hideBottomSeekLayout")
                tempControl?.setFullScreen(hideBottomSeekLayout)
            }
            if(readableMap.hasKey("hideLoading")){
                val hideLoading = readableMap.getBoolean("hideLoading")
                tempControl?.setFullScreenMode(hideLoading)
            }
            if(readableMap.hasKey("rnNeedHideToast")){
                val rnNeedHideToast = readableMap.getBoolean("rnNeedHideToast")
                tempControl?.setShowCover(rnNeedHideToast)
            }
            if(readableMap.hasKey("rnNeedHideDefault")){
                val hideDefault = readableMap.getBoolean("rnNeedHideDefault")
                tempControl?.setCoverVisible(hideDefault)
            }

            if(readableMap.hasKey("rnNeedHideVideoBg")){
                val rnNeedHideVideoBg = readableMap.getBoolean("rnNeedHideVideoBg")
                tempControl?.setAutoLoop(rnNeedHideVideoBg)
            }

            // A missing url or previewImage becomes an empty string, and setVideoSource runs on
            // every map update with an empty third argument.
            val videoUrl = readableMap.getString("url") ?: ""
            val coverPic = readableMap.getString("previewImage") ?: ""

            tempControl?.setVideoSource(videoUrl,coverPic,"")
        }
    }

    /**
     * Props can reach a view before it has a parent, as happens during creation; those are held in
     * a one-shot attach listener and applied in a posted main-loop task, while a view that already
     * has a parent gets them at once.
     */
    override fun updateProperties(viewToUpdate: View, props: ReactStylesDiffMap?) {

        // 如果 viewToUpdate 还没有父 view,需要 add 上 OnAttachStateChangeListener 等到 attach 后再获取数据
        if (viewToUpdate.parent == null) {
            viewToUpdate.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(p0: View) {
                    // 不再需要了,及时清理掉
                    viewToUpdate.removeOnAttachStateChangeListener(this)
                    // Posting applies the props after the current attach pass finishes; each
                    // pending update added its own listener, so each one is applied.
                    viewSetHandler.post {
                        delayUpdateProperties(viewToUpdate,props)
                    }
                }
                override fun onViewDetachedFromWindow(p0: View) {
                }
            })
        }else{
            delayUpdateProperties(viewToUpdate,props);
        }
    }

    /**
     * Implements three player listener interfaces and turns their callbacks into React Native
     * events on the view held in viewRef.
     */
    class VideoPlayerListener : IVideoPlayerListener, IVideoPlayerProgressListener, IVideoPlayerLoadStateChangedListener{
        var reactContextRef: SoftReference<ThemedReactContext>? = null
        var viewRef: SoftReference<View>? = null
        var controllerRef: SoftReference<VideoPlayerController>? = null
        companion object {
            // 播放状态
            const val PLAY_STATE_CHANGED_EVENT = "onPlayerPlayStateChanged"
            // 播放时间
            const val PLAY_TIME_CHANGED_EVENT = "onPlayerPlayTimeChanged"
            // 播放按钮点击事件
            const val PLAY_BUTTON_CLICK_EVENT = "onPlayButtonClick"
            // 全屏事件
            const val FULL_SCREEN_EVENT = "onPlayerFullScreen"
            // 全屏退出事件
            const val FULL_SCREEN_EXIT_EVENT = "onPlayerFullScreenExit"
            // 播放完成回调
            const val DID_TO_END_EVENT = "onPlayerDidToEnd"
            // 加载状态改变
            const val LOAD_STATE_CHANGED_EVENT = "onPlayerLoadStateChanged"
            // 开始播放失败
            const val PLAY_FAILED_EVENT = "onPlayerPlayFailed"
        }

        /**
         * Stored so releaseSubscriptions can unregister from RxBus and dispose the observer; each
         * subscribeToRxBus call overwrites both.
         */
        private var eventObservable: Observable<RxBus.Event>? = null
        private var disposable: Disposable? = null

        /**
         * Unregisters the stored observable and disposes the subscription; when neither was ever
         * set, it does nothing.
         */
        private fun releaseSubscriptions() {
            eventObservable?.let { RxBus.get().unregister(RxBus.Event::class.java, it) }
            disposable?.dispose()

        }

        private fun subscribeToRxBus() {
            // Releasing first keeps a single live RxBus subscription per listener when full screen
            // is entered more than once.
            releaseSubscriptions()
            eventObservable = RxBus.get().register(RxBus.Event::class.java)
            // Events are handled on the main thread; only the two tags below are acted on, and any
            // other tag is ignored.
            eventObservable?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : Observer<RxBus.Event> {
                    override fun onSubscribe(d: Disposable) {
                        disposable = d
                    }

                    override fun onNext(event: RxBus.Event) {
                        if (DID_TO_END_EVENT == event.tag) {
                           emitPlayerDidToEnd()
                        }else if (FULL_SCREEN_EXIT_EVENT == event.tag) {
                            // Exiting ends the subscription and reports isFullScreen=false on
                            // FULL_SCREEN_EVENT, the same event name that is used when entering.
                            releaseSubscriptions()
                            val fullScreenHashMap = Arguments.createMap()
                            fullScreenHashMap.putBoolean("isFullScreen", false)
                            emitEvent(FULL_SCREEN_EVENT, fullScreenHashMap)
                        }
                    }

                    override fun onComplete() {
                    }

                    override fun onError(e: Throwable) {
                    }
                })

        }
        // 辅助方法
        private fun emitEvent(eventType: String, eventData: WritableMap) {
            // An event needs both the view and the React context to be reachable; if either soft
            // reference has been cleared, the event is dropped without notice.
            val view = viewRef?.get() ?: return
            // For React Native views, the view id is the React tag, which lets JS route the event
            // to the right component.
            val viewId = view.id
            reactContextRef?.get()?.getJSModule(RCTEventEmitter::class.java)?.receiveEvent(viewId, eventType, eventData)
        }

        override fun onPlayStateChanged(isPlay: Boolean) {
            // JS receives playState 1 while playing and 2 otherwise; onProgress uses 4 for its
            // progress updates.
            val playState = if (isPlay) 1 else 2
            val event = Arguments.createMap().apply {
                putInt("playState", playState)
            }
            emitEvent(PLAY_STATE_CHANGED_EVENT, event)
        }

        override fun onProgress(progress: Int, duration: Int) {
            // Reaching the duration is reported as end of play rather than as progress; for
            // example, progress 30000 of 30000 emits onPlayerDidToEnd and releases any RxBus
            // subscription.
            if (progress == duration) {
                emitPlayerDidToEnd()
            }else{
                val playState = 4
                val event = Arguments.createMap().apply {
                    putInt("playState", playState)
                    putInt("currentTime", progress)
                    putInt("totalTime", duration)
                }
                emitEvent(PLAY_STATE_CHANGED_EVENT, event)
            }
        }

        override fun onPlayingChanged(isPlay: Boolean) {
            // Only the start of play is reported here; a change to not playing sends nothing.
            if (isPlay) {
                val clickEvent = Arguments.createMap().apply {
                    putBoolean("isPlay", true)
                }
                emitEvent(PLAY_BUTTON_CLICK_EVENT, clickEvent)
            }
        }

        override fun onLoadStateChanged(state: Int) {
            // Only codes listed by RnUtils.getPlayerLoadStateCodes() are forwarded, and any other
            // state is dropped.
            if (RnUtils.getPlayerLoadStateCodes().contains(state)) {
                val playerLoadStateChanged = Arguments.createMap().apply {
                    putInt("playerLoadStateChanged", state)
                }
                emitEvent(LOAD_STATE_CHANGED_EVENT,playerLoadStateChanged)
            }
        }

        /**
         * The float positions are widened to doubles because the event map stores numbers as
         * doubles.
         */
        override fun onProgressUpdate(currentPos: Float, duration: Float, totalDuration: Float) {
            val pointInf = Arguments.createMap().apply {
                putDouble("durationTime", duration.toDouble())
                putDouble("currentTime", currentPos.toDouble())
                putDouble("totalTime", totalDuration.toDouble())
            }
            emitEvent(PLAY_TIME_CHANGED_EVENT, pointInf)
        }

        override fun onDurationChanged(duration: Int) {
        }

        /**
         * A seek is reported on the play-button event, with isPlay=false plus the position and
         * total.
         */
        override fun onSeekProgress(progress: Int, duration: Int) {
            val event = Arguments.createMap().apply {
                putBoolean("isPlay", false)
                putInt("currentTime", progress)
                putInt("totalTime", duration)
            }
            emitEvent(PLAY_BUTTON_CLICK_EVENT, event)
        }

        /**
         * Starts listening on RxBus for the end and exit tags before telling JS that full screen
         * has begun.
         */
        override fun onIntentReceived(context: Context, intent: Intent) {
            subscribeToRxBus()
            val event = Arguments.createMap().apply {
                putBoolean("isFullScreen", true)
            }
            emitEvent(FULL_SCREEN_EVENT, event)
        }

        /**
         * Shared by the RxBus handler and onProgress; it releases the subscription and sends an
         * empty event map.
         */
        fun emitPlayerDidToEnd() {
            releaseSubscriptions()
            val event = Arguments.createMap()
            emitEvent(DID_TO_END_EVENT, event)
        }
    }

}
