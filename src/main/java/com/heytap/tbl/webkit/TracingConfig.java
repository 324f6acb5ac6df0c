package com.heytap.tbl.webkit;

import android.annotation.SuppressLint;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stores values which configure a TracingController recording session.
 */
@SuppressLint("NewApi")
public class TracingConfig {

    /**
     * These annotations are source-only, so nothing checks at runtime that a category or mode is
     * one of the listed values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PredefinedCategories {}

    /**
     * No flags set.
     */
    public static final int FLAG_NONE = 0;

    // Option bits combined by Builder#addOptions
    public static final int FLAG_BIT_1 = 1;

    /**
     * Each flag is a distinct power of two, so OR-ing them keeps every bit separable. For example,
     * FLAG_BIT_64 is 1 << 6 = 64.
     */
    public static final int FLAG_BIT_2 = 1 << 1;

    public static final int FLAG_BIT_4 = 1 << 2;

    public static final int FLAG_BIT_8 = 1 << 3;

    public static final int FLAG_BIT_16 = 1 << 4;

    public static final int FLAG_BIT_32 = 1 << 5;

    public static final int FLAG_BIT_64 = 1 << 6;

    @Retention(RetentionPolicy.SOURCE)
    public @interface TracingMode {}

    public static final int MODE_RECORD_UNTIL_FULL = 0;
    public static final int MODE_RECORD_CONTINUOUSLY = 1;

    private int options;
    private final List<String> categories;
    private int mode;

    public TracingConfig(int options, List<String> categories, int mode) {
        this.options = options;
        // Copies the list, so later builder changes do not alter this config. A null list throws
        // NullPointerException in addAll.
        this.categories = new ArrayList<>();
        this.categories.addAll(categories);
        this.mode = mode;
    }

    /**
     * Get the categories to record, as added via a call to
     * {@link TracingConfig.Builder#addCategories} or {@link TracingConfig.Builder#addCategoryNames}
     */
    public List<String> getCategories(){
        return categories;
    }

    /**
     * Get the options for recording, as added via a call to {@link TracingConfig.Builder#addOptions}
     */
    public int getOptions() {
        return options;
    }

    /**
     * Get the mode for recording, as set via a call to {@link TracingConfig.Builder#setMode}.
     */
    public @TracingMode int getMode() {
        return mode;
    }

    /**
     * A builder class for TracingConfig
     */
    public static class Builder {
        private int options;
        private final List<String> categories;
        private int mode;

        /**
         * Constructs a new Builder using defaults: no categories, no options, and
         * {@link #MODE_RECORD_CONTINUOUSLY}
         */
        public Builder() {
            options = FLAG_NONE;
            categories = new ArrayList<>();
            mode = MODE_RECORD_CONTINUOUSLY;
        }

        /**
         * Adds the given categories to trace
         *
         * @param categories One or more trace categories
         * @return A builder for the TracingConfig
         */
        public Builder addCategories(
                @PredefinedCategories Collection<String> categories) {
            // Appends the categories and keeps any duplicates.
            this.categories.addAll(categories);
            return this;
        }

        /**
         * Set the given options.
         *
         * @param options One or more option bits, combined with the ones already set
         * @return A builder for the TracingConfig
         */
        public Builder addOptions(int... options) {
            for(int temp : options) {
                // Bits are only ever added, never cleared. Calling with no arguments leaves
                // options unchanged, and adding 1 then 4 gives 5.
                this.options |= temp;
            }
            return this;
        }

        public Builder addCategoryNames(
                @PredefinedCategories String... categories) {
            for (String category : categories) {
                this.categories.add(category);
            }
            return this;
        }

        /**
         * Builds an instance of TracingConfig from the current values set on this
         * TracingConfig.Builder
         *
         * @return The newly built instance of TracingConfig
         */
        public TracingConfig build() {
            // The constructor copies the categories, so the builder can keep changing or be reused
            // after build.
            return new TracingConfig(options, categories, mode);
        }

        /**
         * Sets the TracingMode for recording.
         *
         * @param mode: one of
         *              <ul>
         *                  <li>{@link #MODE_RECORD_CONTINUOUSLY}
         *                  <li>{@link #MODE_RECORD_UNTIL_FULL}
         *              </ul>
         * @return A builder for the TracingConfig
         */
        public Builder setMode(@TracingMode int mode) {
            this.mode = mode;
            return this;
        }
    }
}
