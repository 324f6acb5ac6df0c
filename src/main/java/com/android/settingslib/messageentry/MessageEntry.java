/*
 * Holds one message entry's text fields plus an integer priority and flag, built through the
 * nested Builder. A caller creates a Builder with the required name and value, chains any optional
 * setters, and calls build, which copies every builder field into a new entry through the private
 * constructor. The entry itself exposes only getters. Fields the caller never sets stay null, or 0
 * for priority and flag.
 */
package com.android.settingslib.messageentry;

public class MessageEntry {

    private String name;
    private String value;
    private String label;
    private String hint;
    private String title;
    private String summary;
    private String icon;
    private String url;
    private String action;
    private int priority;
    /**
     * Set only through Builder.setFlag, so it is 1 for true and 0 for false, or 0 when never set.
     */
    private int flag;

    public int getPriority() {
        return priority;
    }

    public String getAction() {
        return action;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public int getFlag() {
        return flag;
    }

    public String getLabel() {
        return label;
    }

    public String getHint() {
        return hint;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * Copies the builder's current values. Setters called on the same builder after build do not
     * reach an entry that was already built.
     */
    private MessageEntry(Builder builder) {
        this.name = builder.name;
        this.title = builder.title;
        this.summary = builder.summary;
        this.url = builder.url;
        this.icon = builder.icon;
        this.priority = builder.priority;
        this.value = builder.value;
        this.label = builder.label;
        this.hint = builder.hint;
        this.action = builder.action;
        this.flag = builder.flag;
    }

    public static class Builder {
        private String name;
        private String value;
        private String label;
        private String hint;
        private String title;
        private String summary;
        private String icon;
        private String url;
        private String action;
        private int priority;
        private int flag;

        /**
         * Name and value are the only inputs the constructor requires. Nothing here checks them
         * for null or empty.
         */
        public Builder(String name, String value) {
            this.name = name;
            this.value = value;
        }

        /**
         * A builder can be used again. Each call returns a new entry holding the builder's values
         * at that moment.
         */
        public MessageEntry build() {
            return new MessageEntry(this);
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setAction(String action) {
            this.action = action;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setIcon(String icon) {
            this.icon = icon;
            return this;
        }

        /**
         * Stores the boolean as an int, so getFlag later returns 1 or 0.
         */
        public Builder setFlag(boolean flag) {
            this.flag = flag ? 1 : 0;
            return this;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSummary(String summary) {
            this.summary = summary;
            return this;
        }
    }
}
