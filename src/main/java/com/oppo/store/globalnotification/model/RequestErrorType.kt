package com.oppo.store.globalnotification.model

enum class RequestErrorType { // 请求错误类型
    NET_ERROR,      //网络错误
    PARAMS_ERROR,   //请求参数错误
    SERVER_ERROR,   //服务器错误
    DANGER_ERROR
}
