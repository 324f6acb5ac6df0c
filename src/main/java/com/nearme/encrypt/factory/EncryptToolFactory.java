/*
 * Exposes one shared CTREncryptTool, created when the class loads, as the default encryption tool.
 */
package com.nearme.encrypt.factory;

import com.nearme.encrypt.IEncryptTool;
import com.nearme.encrypt.impl.CTREncryptTool;

public class EncryptToolFactory {
    public static IEncryptTool mDefaultTool = new CTREncryptTool();

    public static IEncryptTool getDefaultTool() {
        return mDefaultTool;
    }
}
