/*
 * Lets Lua scripts schedule callbacks. postUI and postUIDelay go through HandlerUtils, and postIO
 * and postIODelay go through the shared RapidThreadPool. postSingleThreadIO goes through a queue
 * owned by this instance. Every scheduled task ends by handing its LuaFunction to the
 * RapidLuaCaller singleton, and a null callback schedules nothing.
 */
package com.heytap.nearx.dynamicui.internal.luajava.api.tool;

import com.heytap.nearx.dynamicui.DynamicLuaBridge;
import com.heytap.nearx.dynamicui.DynamicLuaMethod;
import com.heytap.nearx.dynamicui.internal.assist.utils.HandlerUtils;
import com.heytap.nearx.dynamicui.internal.assist.utils.RapidThreadPool;
import com.heytap.nearx.dynamicui.internal.common.LifeObserverQueueTask;
import com.heytap.nearx.dynamicui.internal.luajava.api.IDynamicLuaBridgeExecutor;
import com.heytap.nearx.dynamicui.internal.luajava.lua.RapidLuaCaller;

import org.luaj.vm2.LuaFunction;

@DynamicLuaBridge(className = "DynamicThreadPool")
public class DynamicThreadPool implements IDynamicLuaBridgeExecutor {

    /**
     * One queue per bridge instance, used only by postSingleThreadIO; its tasks advance only when
     * a task calls complete().
     */
    private final LifeObserverQueueTask lifeTaskQueue = new LifeObserverQueueTask(null);


    @DynamicLuaMethod
    public void postUIDelay(long delayMillis, final LuaFunction callback) {
        if (callback == null) {
            return;
        }
        // delayMillis is passed to HandlerUtils unchanged.
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                RapidLuaCaller.getInstance().call(callback);
            }
        }, delayMillis);
    }

    @DynamicLuaMethod
    public void postUI(final LuaFunction callback) {
        if (callback == null) {
            return;
        }
        HandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                RapidLuaCaller.getInstance().call(callback);
            }
        });
    }

    @DynamicLuaMethod
    public void postIO(final LuaFunction callback) {
        if (callback == null) {
            return;
        }
        RapidThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                RapidLuaCaller.getInstance().call(callback);
            }
        });
    }

    @DynamicLuaMethod
    public void postSingleThreadIO(final LuaFunction callback) {
        if (callback == null) {
            return;
        }
        // Callbacks posted here wait their turn in this instance's queue instead of going to the
        // shared pool.
        lifeTaskQueue.enqueue(new LifeObserverQueueTask.LifeTaskAction() {
            @Override
            public void run() {
                RapidLuaCaller.getInstance().call(callback);
                // let the queue move on to the next task
                complete();
            }
        });
    }

    @DynamicLuaMethod
    public void postIODelay(long delayMillis, final LuaFunction callback) {
        if (callback == null) {
            return;
        }
        // The delayed callback is run by RapidThreadPool, not by the Handler used in postUIDelay.
        RapidThreadPool.getInstance().executeDelayed(new Runnable() {
            @Override
            public void run() {
                RapidLuaCaller.getInstance().call(callback);
            }
        }, delayMillis);
    }
}
