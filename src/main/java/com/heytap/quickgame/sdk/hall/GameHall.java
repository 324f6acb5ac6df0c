/*
 * Lazily creates one GameHall, which builds a single GameHallRouter that every caller then reaches
 * through getRouter.
 */
package com.heytap.quickgame.sdk.hall;

import com.heytap.quickgame.sdk.hall.feature.GameHallRouter;

/**
 * @Description: 路由入口
 */
public class GameHall {

    private static GameHall instance;

    private GameHallRouter router;

    private GameHall() {
        router = new GameHallRouter();
    }

    public static GameHall getInstance() {

        // Every call takes the class lock, so two threads can never each build an instance; only
        // the first caller creates it.
        synchronized (GameHall.class) {
            if (instance == null) {
                instance = new GameHall();
            }
            return instance;
        }

    }

    public GameHallRouter getRouter() {
        return router;
    }

}
