/*
 * Holds UTM attribution values (source, medium, campaign and term) along with a referrer, keyword,
 * content and landing page. The four UTM getters fall back to DIRECT when a value is empty or when
 * more than two days have passed since refreshTimestamp was last called. The other getters return
 * their stored values unchanged. Callers should call refreshTimestamp when they store new UTM
 * values, or those values will read as expired.
 */
package com.oppo.store.util.statistics.bean;

import android.text.TextUtils;

public class UtmBean {

    /**
     * Epoch milliseconds of the last refreshTimestamp call. It starts at 0, so a bean that was
     * never refreshed counts as expired and its four UTM getters return DIRECT.
     */
    private long timestamp;

    private String source;

    private String medium;

    private String campaign;

    private String term;

    private String referrer;

    private String keyword;

    private String content;

    private String landingPage;

    /**
     * Full parameter names for the four UTM values; the *_SHORT constants below pair with them by
     * name.
     */
    public static final String SOURCE_KEY = "utm_source";

    public static final String MEDIUM_KEY = "utm_medium";

    public static final String CAMPAIGN_KEY = "utm_campaign";

    public static final String TERM_KEY = "utm_term";

    public static final String SOURCE_SHORT = "us";

    public static final String MEDIUM_SHORT = "um";

    public static final String CAMPAIGN_SHORT = "uc";

    public static final String TERM_SHORT = "ut";

    public static final String DIRECT = "direct";

    /**
     * 2 * 24 * 60 * 60 * 1000 = 172,800,000 ms, which is two days and fits within int range.
     */
    public static final int EXPIRY_MILLIS = 2 * 24 * 60 * 60 * 1000;

    /**
     * The comparison is strictly greater than, so a bean read exactly two days after its refresh
     * still counts as fresh.
     */
    private boolean isExpired() {
        return System.currentTimeMillis() - timestamp > EXPIRY_MILLIS;
    }

    /**
     * A null or empty source, or an expired timestamp, returns DIRECT; for example, "news"
     * refreshed three days ago reads as "direct".
     */
    public String getSource() {
        if(TextUtils.isEmpty(source) || isExpired()) {
            return DIRECT;
        }
        return source;
    }

    public String getMedium() {
        if(TextUtils.isEmpty(medium) || isExpired()) {
            return DIRECT;
        }
        return medium;
    }

    public String getCampaign() {
        if(TextUtils.isEmpty(campaign) || isExpired()) {
            return DIRECT;
        }
        return campaign;
    }

    public String getTerm() {
        if(TextUtils.isEmpty(term) || isExpired()) {
            return DIRECT;
        }
        return term;
    }

    public String getReferrer() {
        return referrer;
    }

    public String getKeyword() {
        return keyword;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getContent() {
        return content;
    }

    public String getLandingPage() {
        return landingPage;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public void setCampaign(String campaign) {
        this.campaign = campaign;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLandingPage(String landingPage) {
        this.landingPage = landingPage;
    }

    /**
     * Restarts the two-day window for all four UTM getters at once, because the setters never
     * touch the timestamp.
     */
    public void refreshTimestamp() {
        timestamp = System.currentTimeMillis();
    }
}
