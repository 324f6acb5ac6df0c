/*
 * Provides static helpers for null-safe equality, hashing and building toString text.
 * ToStringHelper collects "Name{field=value, value}" in one StringBuilder. A factory method seeds
 * it with a class name. add and addValue calls append entries, with a comma separator from the
 * second entry on. toString adds the closing brace only for the moment, so the helper can keep
 * growing and be printed again.
 */
package com.heytap.browser.jsapi.util;

import java.util.Arrays;

public final class Objects {
    private Objects() {
    }

    /**
     * True when both are the same reference, including both null; otherwise a non-null a decides
     * through its equals, and a null a with a non-null b gives false.
     */
    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Returns a when it is non-null; only otherwise is b passed through Preconditions.checkNotNull.
     */
    public static <T> T firstNonNull(T a, T b) {
        return a != null ? a : Preconditions.checkNotNull(b);
    }

    /**
     * Delegates to Arrays.hashCode, so element order affects the result and null elements
     * contribute 0.
     */
    public static int hashAll(Object... values) {
        return Arrays.hashCode(values);
    }

    public static String hashCodeHex(Object obj) {
        return obj == null ? "null" : Integer.toHexString(obj.hashCode());
    }

    /**
     * Reduces a binary class name to its last nested or package segment: "com.a.Outer$Inner" gives
     * "Inner", and "com.a.Foo" has no '$', so the last '.' is used and gives "Foo".
     */
    private static String simpleName(Class<?> clazz) {
        // Anonymous class suffixes such as "$1" are collapsed before taking the last segment
        String name = clazz.getName().replaceAll("\\$[0-9]+", "\\$");
        // The replacement is written "\\$" so replaceAll inserts a literal dollar instead of
        // reading a group reference; "com.a.Outer$1$Inner" becomes "com.a.Outer$$Inner" and the
        // last '$' yields "Inner".
        int start = name.lastIndexOf('$');
        if (start == -1) {
            start = name.lastIndexOf('.');
        }
        return name.substring(start + 1);
    }

    public static ToStringHelper toStringHelper(Class<?> clazz) {
        return new ToStringHelper(simpleName(clazz));
    }

    public static ToStringHelper toStringHelper(Object self) {
        return new ToStringHelper(simpleName(self.getClass()));
    }

    public static ToStringHelper toStringHelper(String className) {
        return new ToStringHelper(className);
    }

    public static final class ToStringHelper {
        private final StringBuilder builder;
        /**
         * Stays false until the first entry is written; appendSeparator then flips it, so only the
         * first entry gets no leading ", ".
         */
        private boolean hasFields = false;

        private ToStringHelper(String className) {
            Preconditions.checkNotNull(className);
            this.builder = new StringBuilder(32).append(className).append('{');
        }

        /**
         * Writes the separator, then "name=", and returns the builder so each add overload appends
         * its value right after the '='.
         */
        private StringBuilder appendFieldName(String name) {
            Preconditions.checkNotNull(name);
            return this.appendSeparator().append(name).append('=');
        }

        private StringBuilder appendSeparator() {
            if (this.hasFields) {
                return this.builder.append(", ");
            }
            this.hasFields = true;
            return this.builder;
        }

        public ToStringHelper add(String name, char value) {
            this.appendFieldName(name).append(value);
            return this;
        }

        public ToStringHelper add(String name, double value) {
            this.appendFieldName(name).append(value);
            return this;
        }

        public ToStringHelper add(String name, float value) {
            this.appendFieldName(name).append(value);
            return this;
        }

        public ToStringHelper add(String name, int value) {
            this.appendFieldName(name).append(value);
            return this;
        }

        public ToStringHelper add(String name, long value) {
            this.appendFieldName(name).append(value);
            return this;
        }

        /**
         * A null value is appended as the text "null" rather than throwing.
         */
        public ToStringHelper add(String name, Object value) {
            this.appendFieldName(name).append(value);
            return this;
        }

        public ToStringHelper add(String name, boolean value) {
            this.appendFieldName(name).append(value);
            return this;
        }

        public ToStringHelper addValue(char value) {
            this.appendSeparator().append(value);
            return this;
        }

        public ToStringHelper addValue(double value) {
            this.appendSeparator().append(value);
            return this;
        }

        public ToStringHelper addValue(float value) {
            this.appendSeparator().append(value);
            return this;
        }

        public ToStringHelper addValue(int value) {
            this.appendSeparator().append(value);
            return this;
        }

        public ToStringHelper addValue(long value) {
            this.appendSeparator().append(value);
            return this;
        }

        public ToStringHelper addValue(Object value) {
            this.appendSeparator().append(value);
            return this;
        }

        public ToStringHelper addValue(boolean value) {
            this.appendSeparator().append(value);
            return this;
        }

        @Override
        public String toString() {
            // Because '}' is trimmed again, two calls both give "A{x=1}", and a later add("y", 2)
            // then prints "A{x=1, y=2}".
            try {
                return this.builder.append('}').toString();
            } finally {
                // Drop the closing brace so more values can still be appended
                this.builder.setLength(this.builder.length() - 1);
            }
        }
    }
}
