/*
 * Reads and writes an integer id under the key "ac" in the shared parameter map held by IDWrapper.
 * The static wrap factory is the way to obtain an instance.
 */
package com.fenrenia.oaps.compatible.gamecenter.wrapper;

import com.fenrenia.oaps.MissingKeyException;
import com.fenrenia.oaps.wrapper.IDWrapper;

import java.util.Map;

public class ActiveWrapper extends IDWrapper {

    final String typeKey = "ac";

    protected ActiveWrapper(Map<String, Object> map) {
        super(map);
    }

    public static ActiveWrapper wrap(Map<String, Object> map) {
        return new ActiveWrapper(map);
    }

    public int getActiveId() {
        // Returns -1 both when the key is absent and when getIntStrict throws
        // NumberFormatException, so -1 cannot be told apart from a stored -1.
        int result = -1;
        try {
            result = getIntStrict(typeKey);
        } catch (MissingKeyException e) {

        } catch (NumberFormatException e) {

        }
        return result;
    }

    public ActiveWrapper setActiveId(int activeId) {
        return (ActiveWrapper) put(typeKey, activeId);
    }

}
