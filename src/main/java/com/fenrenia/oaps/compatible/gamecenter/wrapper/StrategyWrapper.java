/*
 * Reads and writes an integer tab value under the key "tab" in the parameter map held by
 * IDWrapper. The static wrap factory builds an instance.
 */
package com.fenrenia.oaps.compatible.gamecenter.wrapper;

import com.fenrenia.oaps.MissingKeyException;
import com.fenrenia.oaps.wrapper.IDWrapper;

import java.util.Map;

public class StrategyWrapper extends IDWrapper {

    final String typeKey = "tab";

    protected StrategyWrapper(Map<String, Object> map) {
        super(map);
    }

    public static StrategyWrapper wrap(Map<String, Object> map) {
        return new StrategyWrapper(map);
    }

    public int getTab() {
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

    public StrategyWrapper setTab(int tab) {
        return (StrategyWrapper) put(typeKey, tab);
    }

}
