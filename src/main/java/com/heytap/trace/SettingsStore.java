/*
 * Contract for reading and writing a stored integer version and a list of name strings, as paired
 * getters and setters.
 */
package com.heytap.trace;

import java.util.List;

public interface SettingsStore {
    int getVersion();

    void setVersion(int version);

    List<String> getNames();

    void setNames(List<String> names);
}
