/*
 * Collects level, console and maxLogSize through chained setters and builds a TraceConfigDto from
 * them.
 */
package com.heytap.log.config;

import com.heytap.log.dto.TraceConfigDto;

/**
 * Trace config builder
 */
public class TraceConfigBuilder {
    private int level;

    private int console;

    private int maxLogSize;

    /**
     * Build trace config dto
     *
     * @return trace config dto
     */
    public TraceConfigDto build() {
        // Copies only level and console. maxLogSize stays on the builder and can be read through
        // getMaxLogSize.
        TraceConfigDto ret = new TraceConfigDto();
        ret.setLevel(level);
        ret.setConsole(console);
        return ret;
    }

    public int getConsole() {
        return console;
    }

    public int getLevel() {
        return level;
    }

    public int getMaxLogSize() {
        return maxLogSize;
    }

    /**
     * Each setter returns this, so calls can be chained before build.
     */
    public TraceConfigBuilder setConsole(int console) {
        this.console = console;
        return this;
    }

    public TraceConfigBuilder setLevel(int level) {
        this.level = level;
        return this;
    }

    public TraceConfigBuilder setMaxLogSize(int maxLogSize) {
        this.maxLogSize = maxLogSize;
        return this;
    }
}
