package com.oppo.community.feature.msgnotify.data.bean

import androidx.annotation.Keep

/**
 * 消息接口下发的消息数量实体；the notice screen holds it in its state once the count request answers.
 */
@Keep
class MsgNotifyCountBean
