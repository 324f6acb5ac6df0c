/*
 * Holds one preload's result in data plus a state code, which load moves from initial to loading;
 * outside code sets success or failure and then calls resultListener.
 */
package com.oppo.store.data

class DataPreLoader(val type: Int) {

    var data: Any? = null;

    var resultListener: IDataPreLoaderResultListener? = null;

    var state: Int = DataPreLoader.initialState;

    companion object {
        var initialState: Int = 0;
        var loadingState: Int = 1;
        var successState: Int = 2;
        var failureState: Int = 3;
    }

    interface IDataPreLoaderListener {
        fun onPrepare();
    }

    interface IDataPreLoaderResultListener {
        fun onResult();
    }

    /**
     * 开始加载数据：置为加载中并通知监听器
     */
    fun load(callback: DataPreLoader.IDataPreLoaderListener?) {
        // State only changes when a callback is given; with null, state stays initial and
        // onPrepare never runs.
        callback?.let {
            state = DataPreLoader.loadingState;
            it.onPrepare();
        }
    }

}
