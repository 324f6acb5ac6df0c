/*
 * Holds one process-wide flag that NetworkExecutor checks before each synchronous or queued
 * request. While the flag is set, those requests end with ERROR_INTERRUPT and never reach the
 * network.
 */
package com.heytap.browser.jsapi.network;

/**
 * 网络请求的中断控制管理器
 * 所谓中断，即是当前检测到不需要发起网络请求时的网络行为中断
 * NetworkExecutor的请求中断属于逻辑中断而不是网络中断。
 */
public class NetworkInterruptController {

    private boolean interrupted = false;

    private static volatile NetworkInterruptController instance;

    private NetworkInterruptController() {

    }

    public static NetworkInterruptController getInstance(){
        if(instance == null){
            synchronized (NetworkInterruptController.class){
                if(instance == null){
                    instance = new NetworkInterruptController();
                }
            }
        }
        return instance;
    }

    /**
     * 是否中断请求
     */
    public boolean isInterrupted(){
        return interrupted;
    }


    /**
     * The flag stays in effect until it is set back to false, and nothing here resets it
     * automatically.
     */
    public void setInterrupted(boolean interrupted){
        this.interrupted = interrupted;
    }
}
