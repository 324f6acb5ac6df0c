/*
 * Holds one block of search results as a plain data object: the block's own fields (name, links,
 * begin and end values, display flags, type) plus a list of product entries. Each entry carries
 * prices, titles, comment figures, activities, labels and selling points. The nested entry, label
 * and sell-point types are filled through setters or direct field writes and read back through
 * getters. Nothing is computed except that a few getters substitute defaults for missing values.
 * Setters store the list references they are given rather than copies.
 */
package com.oppo.store.db.entity.search.bean;

import com.heytap.store.product_support.data.protobuf.GoodsActivityInfo;

import java.util.List;

public class SearchResultBean {
    /**
     * Because beginAt and endAt are primitive longs, they read back 0 when never set, whereas the
     * boxed fields below read back null.
     */
    private long beginAt;
    private long endAt;
    private Integer filter;
    private Long id;
    /**
     * Inside this class the simple name InfosBean resolves to the nested class below, not to the
     * empty top-level InfosBean in the same package, so this list holds the nested entries.
     */
    private List<InfosBean> infos;
    private String link;
    private String moreLink;
    private String moreText;
    private String name;
    private Integer seq;
    private Integer showName;
    /**
     * Starts at 0, so getType returns 0 for a block whose type was never set; setType accepts
     * null, however, and getType then returns null.
     */
    private Integer type = 0;
    private String url;

    /**
     * One product entry inside a result block; getId, getSkuID and getIsLogin turn missing values
     * into defaults, so their callers never see null.
     */
    public static class InfosBean {

        private List<GoodsActivityInfo> activityList;


        private Long commentCount;
        private Double commentRate;
        /**
         * Public and primitive, so it can be read or written without the accessors and is 0 when
         * unset.
         */
        public int configProductType;
        private List<String> extendList;
        private String heytapInfos;
        private Long id;
        private String imageLabel;
        /**
         * Stored as the raw Integer; getIsLogin reduces it to a boolean.
         */
        private Integer isLogin;
        private List<LabelsBean> labels;
        private String link;
        private String marketPrice;
        private String nameLabel;
        /**
         * Primitive label sizes, so nameLabelHeight and nameLabelWidth read 0 when unset.
         */
        private int nameLabelHeight;
        private int nameLabelWidth;
        private Double originalPrice;
        private Double price;
        private String pricePrefix;
        private String priceSuffix;
        /**
         * Public like configProductType, so it may be assigned directly without going through
         * setSearchId.
         */
        public String searchId;
        private String secondTitle;
        private Integer seq;
        private Long skuID;
        private String thirdTitle;
        private String title;
        private String url;
        /**
         * The field carries an m prefix, but its accessors are named getSellPointsForms and
         * setSellPointsForms.
         */
        private List<SellPointsForm> mSellPointsForms;

        public List<GoodsActivityInfo> getActivityList() {
            return activityList;
        }

        public Long getCommentCount() {
            return commentCount;
        }

        public Double getCommentRate() {
            return commentRate;
        }

        public int getConfigProductType() {
            return configProductType;
        }

        public List<String> getExtendList() {
            return extendList;
        }

        public String getHeytapInfos() {
            return heytapInfos;
        }

        /**
         * Maps a missing id to 0L so callers can unbox without a null check; as a result, an entry
         * with no id and one with id 0 look the same here.
         */
        public Long getId() {
            if (null != id) {
                return id;
            }
            return 0L;
        }

        public String getImageLabel() {
            return imageLabel;
        }

        /**
         * Only the stored value 1 counts as true: 1 gives true, while 0, 2 or null all give false.
         */
        public boolean getIsLogin() {
            if (null != isLogin) {
                return isLogin == 1;
            }
            return false;
        }

        public List<LabelsBean> getLabels() {
            return labels;
        }

        public String getLink() {
            return link;
        }

        public String getMarketPrice() {
            return marketPrice;
        }

        public String getNameLabel() {
            return nameLabel;
        }

        public int getNameLabelHeight() {
            return nameLabelHeight;
        }

        public int getNameLabelWidth() {
            return nameLabelWidth;
        }

        public Double getOriginalPrice() {
            return originalPrice;
        }

        public Double getPrice() {
            return price;
        }

        public String getPricePrefix() {
            return pricePrefix;
        }

        public String getPriceSuffix() {
            return priceSuffix;
        }

        public String getSearchId() {
            return searchId;
        }

        public String getSecondTitle() {
            return secondTitle;
        }

        public List<SellPointsForm> getSellPointsForms() {
            return mSellPointsForms;
        }

        public Integer getSeq() {
            return seq;
        }

        /**
         * Follows the same null-to-0L rule as getId, so a missing skuID reads back as 0L.
         */
        public Long getSkuID() {
            if (null != skuID) {
                return skuID;
            }
            return 0L;
        }

        public String getThirdTitle() {
            return thirdTitle;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setActivityList(List<GoodsActivityInfo> activityList) {
            this.activityList = activityList;
        }

        public void setCommentCount(Long commentCount) {
            this.commentCount = commentCount;
        }

        public void setCommentRate(Double commentRate) {
            this.commentRate = commentRate;
        }

        public void setConfigProductType(int configProductType) {
            this.configProductType = configProductType;
        }

        public void setExtendList(List<String> extendList) {
            this.extendList = extendList;
        }

        public void setHeytapInfos(String heytapInfos) {
            this.heytapInfos = heytapInfos;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setImageLabel(String imageLabel) {
            this.imageLabel = imageLabel;
        }

        /**
         * Takes the raw Integer while the matching getter returns a boolean, so a value written
         * here may not read back unchanged: 2 goes in and false comes out.
         */
        public void setIsLogin(Integer isLogin) {
            this.isLogin = isLogin;
        }

        public void setLabels(List<LabelsBean> labels) {
            this.labels = labels;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setMarketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
        }

        public void setNameLabel(String nameLabel) {
            this.nameLabel = nameLabel;
        }

        public void setNameLabelHeight(int nameLabelHeight) {
            this.nameLabelHeight = nameLabelHeight;
        }

        public void setNameLabelWidth(int nameLabelWidth) {
            this.nameLabelWidth = nameLabelWidth;
        }

        public void setOriginalPrice(Double originalPrice) {
            this.originalPrice = originalPrice;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

        public void setPricePrefix(String pricePrefix) {
            this.pricePrefix = pricePrefix;
        }

        public void setPriceSuffix(String priceSuffix) {
            this.priceSuffix = priceSuffix;
        }

        public void setSearchId(String searchId) {
            this.searchId = searchId;
        }

        public void setSecondTitle(String secondTitle) {
            this.secondTitle = secondTitle;
        }

        public void setSellPointsForms(List<SellPointsForm> mSellPointsForms) {
            this.mSellPointsForms = mSellPointsForms;
        }

        public void setSeq(Integer seq) {
            this.seq = seq;
        }

        public void setSkuID(Long skuID) {
            this.skuID = skuID;
        }

        public void setThirdTitle(String thirdTitle) {
            this.thirdTitle = thirdTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Pairs a name with an Integer color; both stay null when absent.
         */
        public static class LabelsBean {
            private Integer color;
            private String name;

            public Integer getColor() {
                return color;
            }

            public String getName() {
                return name;
            }

            public void setColor(Integer color) {
                this.color = color;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Pairs a main title and a subtitle for one selling point of an entry.
         */
        public static class SellPointsForm {
            private String mainTitle;
            private String subTitle;

            public String getMainTitle() {
                return mainTitle;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public void setMainTitle(String mainTitle) {
                this.mainTitle = mainTitle;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }
        }
    }

    public long getBeginAt() {
        return beginAt;
    }

    public long getEndAt() {
        return endAt;
    }

    public Integer getFilter() {
        return filter;
    }

    /**
     * Unlike the entry's getId, this returns the Long as stored, so an unset block id comes back
     * null.
     */
    public Long getId() {
        return id;
    }

    public List<InfosBean> getInfos() {
        return infos;
    }

    public String getLink() {
        return link;
    }

    public String getMoreLink() {
        return moreLink;
    }

    public String getMoreText() {
        return moreText;
    }

    public String getName() {
        return name;
    }

    public Integer getSeq() {
        return seq;
    }

    public Integer getShowName() {
        return showName;
    }

    public Integer getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setBeginAt(long beginAt) {
        this.beginAt = beginAt;
    }

    public void setEndAt(long endAt) {
        this.endAt = endAt;
    }

    public void setFilter(Integer filter) {
        this.filter = filter;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getInfos.
     */
    public void setInfos(List<InfosBean> infos) {
        this.infos = infos;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMoreLink(String moreLink) {
        this.moreLink = moreLink;
    }

    public void setMoreText(String moreText) {
        this.moreText = moreText;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public void setShowName(Integer showName) {
        this.showName = showName;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
