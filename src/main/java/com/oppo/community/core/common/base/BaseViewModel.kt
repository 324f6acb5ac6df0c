package com.oppo.community.core.common.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * MVI 形式的 ViewModel 基类：页面状态 [State] 放在 StateFlow 里，通过 [setState] 以 copy 的方式更新；
 * 一次性副作用 [Effect] 经 Channel 发出，每个副作用只被一个收集者收到一次。
 *
 * 子类通过重写 [createInitialState]（或 [initialState]）给出初始状态；初始状态在第一次读取状态时才创建，
 * 所以子类可以在其中使用自己的字段。
 */
abstract class BaseViewModel<State : UiState, Effect : UiEffect> : ViewModel() {

    private val mutableUiState: MutableStateFlow<State> by lazy { MutableStateFlow(createInitialState()) }

    private val effectChannel = Channel<Effect>(Channel.BUFFERED)

    /** 初始状态，默认取 [initialState] */
    open fun createInitialState(): State = initialState()

    /** 初始状态的另一种写法，子类重写其一即可 */
    open fun initialState(): State =
        throw IllegalStateException("${javaClass.name} must override createInitialState() or initialState()")

    /** 页面状态 */
    val uiState: StateFlow<State> by lazy { mutableUiState.asStateFlow() }

    /** 同 [uiState] */
    val state: StateFlow<State>
        get() = uiState

    /** 当前的页面状态 */
    val currentState: State
        get() = mutableUiState.value

    /** 副作用流 */
    val effect: Flow<Effect> by lazy { effectChannel.receiveAsFlow() }

    /** 同 [effect] */
    val effects: Flow<Effect>
        get() = effect

    /** 同 [effect] */
    val effectFlow: Flow<Effect>
        get() = effect

    /** 同 [effect] */
    val uiEffect: Flow<Effect>
        get() = effect

    /** 同 [effect] */
    fun effects(): Flow<Effect> = effect

    /** 以当前状态为接收者算出新状态并发布 */
    fun setState(reduce: State.() -> State) {
        val newState = currentState.reduce()
        mutableUiState.value = newState
    }

    /** 发送一个副作用 */
    fun sendEffect(builder: () -> Effect) {
        val effectValue = builder()
        viewModelScope.launch { effectChannel.send(effectValue) }
    }

    /** 同 [sendEffect] */
    fun emitEffect(builder: () -> Effect) = sendEffect(builder)

    /** 同 [sendEffect] */
    fun postAction(builder: () -> Effect) = sendEffect(builder)

    /** 同 [sendEffect] */
    fun applyAction(builder: () -> Effect) = sendEffect(builder)

    /** 同 [sendEffect] */
    fun dispatchAction(builder: () -> Effect) = sendEffect(builder)

    /** 同 [setState]，新状态由 [transform] 从当前状态算出 */
    fun applyTransform(transform: (State) -> State) = setState { transform(this) }

    /** 同 [applyTransform] */
    fun updateStateOf(reducer: (State) -> State) = setState { reducer(this) }

    /** 同 [applyTransform] */
    fun emitStateUpdate(reducer: (State) -> State) = setState { reducer(this) }
}
