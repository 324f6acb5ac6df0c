/*
 * Loads a live stream's raffle page configuration, joins a raffle, and loads the winner list,
 * publishing each result through the LiveData and SingleLiveEvent fields below for the UI to
 * observe. A join first asks RiskControlUtil for a token and then goes through
 * joinRaffleWithConstToken. Successive joins share lastJoinTime, so a join arriving too soon after
 * the previous one is held back by a delay. Network failures are mapped to fixed codes: 300 for
 * config, 600 for winners, or a RaffleJoinResponse holding null for joins.
 */
package com.heytap.store.business.livevideo.viewmodel

import androidx.lifecycle.MutableLiveData
import com.heytap.store.apm.util.reportError
import com.heytap.store.base.core.util.RiskControlUtil
import com.heytap.store.base.core.util.request
import com.heytap.store.business.livevideo.bean.RaffleItem
import com.heytap.store.business.livevideo.bean.RaffleItemUserInfo
import com.heytap.store.business.livevideo.bean.RaffleJoinResponse
import com.heytap.store.business.livevideo.bean.RaffleOwnerItem
import com.heytap.store.business.livevideo.bean.RafflePageConfigData
import com.heytap.store.business.livevideo.bean.RaffleWinnerLog
import com.heytap.store.business.livevideo.bean.RaffleWinnerResponse
import com.heytap.store.business.livevideo.bean.TaskInfoData
import com.heytap.store.business.livevideo.event.LiveDataEvent
import com.heytap.store.business.livevideo.repository.LiveRaffleRepository
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.mvvm.utils.SingleLiveEvent
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils
import java.util.concurrent.TimeUnit

/**
 *  描述 :抽奖
 */
class LiveRaffleViewModel : BaseViewModel(){

  private val repository by lazy { LiveRaffleRepository() }
  /**
   * Receives the config data posted by both getRaffleConfig and getRaffleConfigBeforeRaffle.
   */
  val configData = SingleLiveEvent<RafflePageConfigData>()
  /**
   * Posted only by getRaffleConfigBeforeRaffle, with the config wrapped in a LiveDataEvent.
   */
  val configEvent = SingleLiveEvent<LiveDataEvent<RafflePageConfigData>>()
  /**
   * Holds the server's response code, or 300 when a config request fails.
   */
  val codeEvent = SingleLiveEvent<Int>()
  val joinResult = SingleLiveEvent<RaffleJoinResponse>()

  /**
   * 模拟数据
   */
  private fun buildPageConfig(status: Int) = RafflePageConfigData(
    0,
    0,
    "抽奖活动",
    System.currentTimeMillis() + 1800000L,
    System.currentTimeMillis(),
    "抽奖条件",
    activityStatus = status,
    joinStatus = 1,
    joinCount = 5,
    "评论",
    type = 5,
    raffleAwardVOS = listOf(
      RaffleItem(
        "奖品1",
        "",
        awardRemainNum = 5,
        awardTotalNum = 30,
        type = 3,
        raffleId = 1L,
        limited = 1
      ), RaffleItem(
        "奖品1",
        "",
        awardRemainNum = 5,
        awardTotalNum = 30,
        type = 3,
        raffleId = 1L,
        limited = 1
      ), RaffleItem(
        "奖品1",
        "",
        awardRemainNum = 5,
        awardTotalNum = 30,
        type = 3,
        raffleId = 1L,
        limited = 1
      )
    ),
    raffleWinnerLogVOs = listOf(
      RaffleWinnerLog(
        1,
        "文案",
        "",
        3,
        "",
        "奖品名称",
        1,
        "",
        "",
        "",
        System.currentTimeMillis() + 24 * 3600 * 1000,
        ""
      ), RaffleWinnerLog(
        1,
        "文案",
        "",
        3,
        "",
        "奖品名称",
        1,
        "",
        "",
        "",
        System.currentTimeMillis() + 24 * 3600 * 1000,
        ""
      )
    ),
    raffleRulePage = "https://www.baidu.com",
    listOf(
      TaskInfoData(
        0,
        "taskName",
        20,
        0,
        "直播抽奖",
        "一键发表评论",
        "发送评论"
      ),
      TaskInfoData(
        0,
        "taskName",
        6,
        0,
        "直播间内购买Pad 3系列、Enco X3、Watch X",
        "立即下单参与",
        ""
      ),
      TaskInfoData(
        0,
        "taskName",
        21,
        0,
        "5",
        "还需观看",
        "观看直播"
      )
    ),
    listOf("快来抽奖","快来捡钱")
  )

  /**
   * 模拟中奖名单
   */
  private fun buildWinnerResponse(): RaffleWinnerResponse? {
    // Builds a fixed winner response with one award and three users.
    return RaffleWinnerResponse(
      listOf(
        RaffleItemUserInfo("奖品名称", listOf(
          RaffleOwnerItem("奖品名称","","用户名称"),
          RaffleOwnerItem("奖品名称","","用户名称"),
          RaffleOwnerItem("奖品名称","","用户名称")
          )
        )
      ),
      emptyList()
    )
  }


  val winnerData = MutableLiveData<RaffleWinnerResponse>()
  /**
   * Holds the winner request's response code, or 600 when the request fails.
   */
  val errorCode = MutableLiveData<Int>()

  /**
   * A null or blank stream code skips the request and only invokes the callback. Otherwise the
   * callback runs on both failure and success, and on success it runs before the config is posted.
   */
  fun getRaffleConfig(streamCode: String?, callback: (() -> Unit)? = null){
    if(streamCode == null || streamCode.isBlank()){
      callback?.invoke()
      return
    }
    val observable = repository.getLiveRaffleInfo(
      streamCode
    )
    observable.request(onError = {
      callback?.invoke()
      reportError(it)
      codeEvent.value = 300
    }, onSuccess = {
      codeEvent.value = it.code
      callback?.invoke()
      if(it.data != null){
        // codeEvent is set even when the response carries no data, but configData is posted only
        // for non-null data.
        configData.postValue(it.data!!)
      }
    })
  }

  fun joinRaffle(streamCode: String?, raffleId: Long?, liveRaffleId: Long?, forComment: Boolean = false){
    // The join goes ahead either way; a token failure sends an empty token.
    RiskControlUtil.getToken(ContextGetterUtils.getContext(), object : RiskControlUtil.IRiskResultCallback {
      override fun onFail(code: Int, message: String) {
        LogUtils.print("joinRaffle getToken  onFail code:$code , message:$message")
        joinRaffleWithConstToken("", streamCode, raffleId, liveRaffleId, forComment)
      }

      override fun onSuccess(constToken: String) {
        LogUtils.print("joinRaffle getToken  onSuccess")
        joinRaffleWithConstToken(constToken, streamCode, raffleId, liveRaffleId, forComment)
      }

    })
  }

  /**
   * Shared by every join call and used to space requests at least requestInterval apart.
   */
  private var lastJoinTime = 0L

  /*
    参与抽奖
   */
  private fun joinRaffleWithConstToken(constToken: String, streamCode: String?, raffleId: Long?, liveRaffleId: Long?, forComment: Boolean = false){
    LogUtils.log("joinRaffleWithConstToken 抽奖参与触发  id $raffleId")
    // Falls back to 500 ms when the config has no value.
    val requestInterval = GlobalConfigViewModel.getIntConfig("live_room_config", "LIVE_RAFFLE_REQUEST_INTERVAL", 500)
    var observable = repository.joinRaffle(constToken, streamCode, raffleId, liveRaffleId)
    val timeGap = System.currentTimeMillis() - lastJoinTime
    // With an interval of 500 and a previous join 200 ms ago, delayTime is 300 and the result is
    // delayed. When lastJoinTime is still 0, the gap is the whole epoch time, so delayTime is
    // negative and no delay is added.
    val delayTime = requestInterval - timeGap
    LogUtils.log("joinRaffleWithConstToken 抽奖参与 上次参与的时间间隔：$timeGap  目前的间隔阈值：$requestInterval  id $raffleId")
    if(delayTime > 0){
      observable = observable.map{
        LogUtils.log("joinRaffleWithConstToken 抽奖参与 进行限流延迟 延迟时间 ${delayTime}  id $raffleId")
        // When the upstream emits, this moves lastJoinTime forward by the pending delay, so a join
        // made during the delay computes a smaller gap.
        lastJoinTime = System.currentTimeMillis() + delayTime
        // 用于修改当前时间为真正请求时间
        it
      }.delay(delayTime, TimeUnit.MILLISECONDS).map{
        // After the delay, this records the actual time.
        lastJoinTime = System.currentTimeMillis()
        // 顺便记录一下正式请求的时间
        LogUtils.log("joinRaffleWithConstToken 抽奖参与 延迟结束，正式进行请求 id $raffleId")
        it
      }
    } else {
      LogUtils.log("joinRaffleWithConstToken 抽奖参与 不需要进行延迟操作 记录本次抽奖时间 间隔 id $raffleId")
      lastJoinTime = System.currentTimeMillis()
    }

    // A failure still posts a response, with null content, so observers get a result either way; a
    // success is tagged with forComment first.
    observable.request(onError = {
      reportError(it)
      joinResult.setValue(RaffleJoinResponse(null))
    }, onSuccess = {
      LogUtils.log("joinRaffleWithConstToken 抽奖参与 请求结果返回 延迟了: ${if(delayTime <= 0)0 else delayTime} id $raffleId")
      it.forComment = forComment
      joinResult.setValue(it)
    })
  }

  /**
   * Turns the grouped winners into one flat showData list: a header item per award that carries
   * only the award name, followed by that award's users. For example, two awards with 3 and 2
   * users give 7 items.
   */
  fun getOwnerList(raffleId: Long?, liveRaffleId: Long?){
    val observable = repository.getRaffleWinners(
      raffleId, liveRaffleId
    ).map {
      // showData is set only for code 200 with non-empty data; other responses pass through
      // unchanged.
      if(it.code == 200){
        val isNotEmpty = !it.data.isNullOrEmpty()
        if(isNotEmpty){
          val showData =  arrayListOf<RaffleOwnerItem>()
          it.data?.forEach { itemUserInfo ->
            showData.add(
              RaffleOwnerItem(
                itemUserInfo.awardName,
                "",
                ""
              )
            )
            itemUserInfo.userInfo?.let { itemList ->
              showData.addAll(itemList)
            }
          }
          it.showData = showData
        }
      }
      it
    }
    // On success the code and the response are both posted, whatever the code is.
    observable.request(onError = {
      reportError(it)
      errorCode.postValue(600)
      LogUtils.log("getOwnerList net error info is $it")
    }, onSuccess = {
      errorCode.postValue(it.code)
      winnerData.postValue(it)

    })
  }

  /**
   * Does the same request as getRaffleConfig without a callback, and also posts the config as a
   * one-time LiveDataEvent on configEvent.
   */
  fun getRaffleConfigBeforeRaffle(streamCode: String?) {
    if(streamCode == null || streamCode.isBlank()){
      return
    }
    val observable = repository.getLiveRaffleInfo(
      streamCode
    )
    observable.request(onError = {
      reportError(it)
      codeEvent.value = 300
    }, onSuccess = {
      codeEvent.value = it.code
      if(it.data != null){
        configData.postValue(it.data!!)
        configEvent.postValue(LiveDataEvent(it.data!!))
      }
    })
  }

}
