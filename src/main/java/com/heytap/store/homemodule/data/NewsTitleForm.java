package com.heytap.store.homemodule.data;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 快讯: the news ticker of a home module (HomeItemDetail.newsTitleForm): its "more" link
 * (moreIsLogin 1: the link needs login) and the news lines it scrolls through.
 */
@Keep
public class NewsTitleForm {
    private String moreLink;
    private int moreIsLogin;
    private List<Detail> newsDetailss;

    public String getMoreLink() {
        return moreLink;
    }

    public void setMoreLink(String moreLink) {
        this.moreLink = moreLink;
    }

    public int getMoreIsLogin() {
        return moreIsLogin;
    }

    public void setMoreIsLogin(int moreIsLogin) {
        this.moreIsLogin = moreIsLogin;
    }

    public List<Detail> getNewsDetailss() {
        return newsDetailss;
    }

    public void setNewsDetailss(List<Detail> newsDetailss) {
        this.newsDetailss = newsDetailss;
    }

    /** One news line: its title and link, and its icon for light and dark mode. */
    @Keep
    public static class Detail {
        private long id;
        private String title;
        private String link;
        private String lightUrl;
        private String darkUrl;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getLightUrl() {
            return lightUrl;
        }

        public void setLightUrl(String lightUrl) {
            this.lightUrl = lightUrl;
        }

        public String getDarkUrl() {
            return darkUrl;
        }

        public void setDarkUrl(String darkUrl) {
            this.darkUrl = darkUrl;
        }
    }
}
