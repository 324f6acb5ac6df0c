package com.heytap.quickgame.sdk.hall.behavior;

import android.content.Context;

import com.heytap.quickgame.sdk.hall.exception.HallRouterException;

/**
 * @Description: 路由Request需要实现的接口
 */
public interface Request {
    /**
     * 通过context执行路由跳转
     *
     * @param context
     * @throws HallRouterException
     */
    void execute(Context context) throws HallRouterException;
}
