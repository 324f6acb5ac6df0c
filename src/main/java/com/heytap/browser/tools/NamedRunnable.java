package com.heytap.browser.tools;

import java.util.Locale;

/**
 * A Runnable with a name (String.format of the given format and arguments) that the running
 * thread carries while runBody works, so logs and thread dumps show what runs.
 */
public abstract class NamedRunnable implements Runnable {

    protected final String name;

    public NamedRunnable(String format, Object... args) {
        String n = format;
        if (format != null && args != null && args.length > 0) {
            try {
                n = String.format(Locale.US, format, args);
            } catch (RuntimeException ignored) {
                n = format;
            }
        }
        this.name = n;
    }

    public String getName() {
        return name;
    }

    @Override
    public final void run() {
        Thread thread = Thread.currentThread();
        String oldName = thread.getName();
        if (name != null) {
            thread.setName(name);
        }
        try {
            runBody();
        } finally {
            thread.setName(oldName);
        }
    }

    protected abstract void runBody();
}
