package com.oppo.widget.refresh.foot

/**
 * Callback for a tap on the load-more footer after loading has failed.
 */
interface OnLoadFailClickListener {

   /**
    * 加载失败后点击时调用.
     * @param currentHolder 当前view
    */
    fun onLoadFailClick(currentHolder: LoadMoreFootViewHold)
}
