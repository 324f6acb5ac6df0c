package com.heytap.store.business.livevideo.bean

import androidx.annotation.Keep

/**
 * @description:直播返回数据对象
 */
@Keep
data class LiveRoomInfoFrom(

    val streamCode: String?, //---------------------直播流码
    val steamId: Long?,         //-------------------直播间推流码id
    val roomId: Long?,         //----------------------直播间id
    val status: Int?,         //-----------------------直播间状态
    val pullUrl: String?,   //-------------------------直播间拉流地址
    val pullUrlName: String?,   //---------------------直播间拉流地址对应的分辨率名字
    val screenSize: String?,  //----------------------直播间拉流横竖屏
    val title: String?,      //-------------------------直播间标题
    val introduction: String?,  //----------------------直播间介绍
    val guests: String?,    //--------------------------嘉宾信息
    val backgroundUrl: String?, //----------------------背景URL
    val posterUrl: String?,     //----------------------海报URL
    val posterQR: String?,     //-----------------------海报二维码url
    val miniProgramShareUrl: String?,    //-------------小程序分享的地址
    val h5ShareUrl: String?,  //----------------------h5分享地址
    val showWxCode: Boolean?,   //---------------------是否显示小程序码
    val isAdvance: Int?,          //--------------------直播间是否预约
    val planStartTime: Long?,    //---------------------预约开播时间
    val nowTime: Long?,      //-------------------------当前时间
    var viewNum: Long?,
    var likesNum: Long?,
    val mcUid: String?,   //---------------------------主播ID
    val mcLogo: String?,   //---------------------------主播LOGO
    val mcName: String?,    //---------------------------主播姓名
    val pullType: Int?,    //---------------------------直播间拉流协议
    val account: String?,    //--------------本场账号
    val accountLogo: String?,    //-----------账号LOGO
    val noticeVideo: String?,    //-----------直播间通知视频
    val definitionSet: Int?,    //-----------直播间分辨率模式
    var encodedPullUrlList: MutableList<DefinitionBean>?

    )
