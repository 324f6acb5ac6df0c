/*
 * Returns the device board name, preferring a value stored through setBoard over system
 * properties.
 */
package com.heytap.browser.tools.util;

import android.text.TextUtils;

import com.heytap.browser.tools.ToolsConstant;

public class BoardUtil {
    private static String cachedBoard;

    public static String getBoard(){
        String cache = cachedBoard;
        if(cache !=null){
            return cache;
        }
        // Nothing caches this result, so every call reads the properties again until setBoard
        // stores a value.
        return getBoardFromProperties();
    }

    public static String getBoardFromProperties(){
        String boardHigh = SystemPropertiesReflect.getProperty(ToolsConstant.BOARD_PROPERTY_KEY);
        if(!TextUtils.isEmpty(boardHigh)){
            return boardHigh;
        }
        // The fallback key is only read when the primary property is empty.
        return SystemPropertiesReflect.getProperty(ToolsConstant.FALLBACK_BOARD_PROPERTY_KEY);
    }

    public static void setBoard(String board){
        cachedBoard = board;
    }
}
