/*
 * Holds one page of a search answer: the query and its rewrites, paging and timing figures,
 * filters, classifications, an optional brand-and-products pair and the product items as
 * InfosBean. Setters store the given values and lists as they are and getters return them, so a
 * list stays shared with whoever set it. isFirstInfoValid and isAllInfosValid read mode and each
 * item's status to tell whether the page came back in mode 1 without status-503 items. InfosBean
 * also exposes unit, spec and title under a second name each, so setting one of those fields
 * changes both of its getters.
 */
package com.heytap.store.product.common.data;

import com.heytap.store.product.category.data.PriceInfo;
import com.heytap.store.product.search.data.BrandResponseData;
import com.heytap.store.product.search.data.SearchFilterData;
import com.heytap.store.product.search.data.SearchResultClassificationData;
import com.heytap.store.product.search.utils.SearchSource;
import com.heytap.store.product_support.data.GoodsActivityInfoJsonBean;

import java.util.List;

import kotlin.Pair;

public class SearchResultBean {

    /**
     * queryText and trackingId start as null, unlike most String fields here, which start as "",
     * so code reading them before a set must allow for null.
     */
    private String queryText;
    private boolean showEmpty;
    private String rewriteQuery = "";
    private String correctedQuery = "";
    private boolean autoCorrect;
    private String categoryName = "";
    private String trackingId;
    private Pair<BrandResponseData, ProductsBean> brandAndProducts;

    /**
     * The boxed counters start at 0, but their setters accept null, after which getTotal,
     * getPageIndex, getPageSize or getTotalPages return null and unboxing that result throws
     * NullPointerException.
     */
    private Long total = 0L;
    private String sortField = "";
    private String brandId = "";
    private String brandName = "";
    private boolean moreAvailable;

    private Integer pageIndex = 0;
    private Integer pageSize = 0;
    private Integer totalPages = 0;
    private long startTime;
    private long endTime;
    private String queryType = "";
    /**
     * Starts at 1, the only mode for which isFirstInfoValid and isAllInfosValid can return true.
     */
    private int mode = 1;
    private String sortType = "";
    private String suggestion = "";
    private String recommendReason = "";
    private int layoutType = 0;
    /**
     * The list fields start null, so their getters return null, not an empty list, until set.
     */
    private List<String> suggestWords;
    private List<InfosBean> infos;
    private List<SearchFilterData> filters;
    private List<SearchResultClassificationData> classifications;
    private SearchSource source;
    private int resultCount;
    /**
     * Id of the search that produced this page; "" until set.
     */
    private String searchId = "";

    public String getBrandId() {
        return brandId;
    }

    public String getRecommendReason() {
        return recommendReason;
    }

    public long getStartTime() {
        return startTime;
    }

    public Pair<BrandResponseData, ProductsBean> getBrandAndProducts() {
        return brandAndProducts;
    }

    public String getQueryText() {
        return queryText;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Reads the same field as isShowEmpty.
     */
    public boolean getShowEmpty() {
        return showEmpty;
    }

    public String getRewriteQuery() {
        return rewriteQuery;
    }

    public List<SearchFilterData> getFilters() {
        return filters;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public List<String> getSuggestWords() {
        return suggestWords;
    }

    public Long getTotal() {
        return total;
    }

    public List<InfosBean> getInfos() {
        return infos;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getQueryType() {
        return queryType;
    }

    public String getSortField() {
        return sortField;
    }

    public int getMode() {
        return mode;
    }

    public String getCorrectedQuery() {
        return correctedQuery;
    }

    public int getResultCount() {
        return resultCount;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public Integer getTotalPages() {
        return totalPages;
    }

    public String getSortType() {
        return sortType;
    }

    public SearchSource getSource() {
        return source;
    }

    public List<SearchResultClassificationData> getClassifications() {
        return classifications;
    }

    public boolean isMoreAvailable() {
        return moreAvailable;
    }

    public Integer getPageIndex() {
        return pageIndex;
    }

    public boolean isAutoCorrect() {
        return autoCorrect;
    }

    // mode 1 and the first item does not have status 503
    public boolean isFirstInfoValid() {
        // Only the first item is checked: in mode 1, null or empty infos give true, statuses [503,
        // 200] give false and [200, 503] give true; any other mode gives false.
        return mode == 1 && !(infos != null && !infos.isEmpty() && infos.get(0).status == 503);
    }

    public boolean isShowEmpty() {
        return showEmpty;
    }

    public void setRecommendReason(String recommendReason) {
        this.recommendReason = recommendReason;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setBrandAndProducts(Pair<BrandResponseData, ProductsBean> brandAndProducts) {
        this.brandAndProducts = brandAndProducts;
    }

    public void setAutoCorrect(boolean autoCorrect) {
        this.autoCorrect = autoCorrect;
    }

    public void setQueryText(String queryText) {
        this.queryText = queryText;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setShowEmpty(boolean showEmpty) {
        this.showEmpty = showEmpty;
    }

    public void setRewriteQuery(String rewriteQuery) {
        this.rewriteQuery = rewriteQuery;
    }

    public void setFilters(List<SearchFilterData> filters) {
        this.filters = filters;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    public void setSuggestWords(List<String> suggestWords) {
        this.suggestWords = suggestWords;
    }

    public void setTotal(Long total) {
        this.total = total;
    }

    public void setInfos(List<InfosBean> infos) {
        // The list is stored by reference, so later changes to it are seen by isFirstInfoValid and
        // isAllInfosValid.
        this.infos = infos;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public void setSortField(String sortField) {
        this.sortField = sortField;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setCorrectedQuery(String correctedQuery) {
        this.correctedQuery = correctedQuery;
    }

    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalPages(Integer totalPages) {
        this.totalPages = totalPages;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public void setSource(SearchSource source) {
        this.source = source;
    }

    public void setClassifications(List<SearchResultClassificationData> classifications) {
        this.classifications = classifications;
    }

    public void setMoreAvailable(boolean moreAvailable) {
        this.moreAvailable = moreAvailable;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getSearchId() {
        return searchId;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    /**
     * The same check as isAllInfosValid: a first page without any 503 item. The search view model
     * then publishes no brand zone for the result.
     */
    public boolean isAllNormal() {
        return isAllInfosValid();
    }

    // mode 1 and no item has status 503
    public boolean isAllInfosValid() {
        // Any mode other than 1 fails at once, even with no items.
        if (mode != 1) {
            return false;
        }
        // A null or empty list skips the loop, so mode 1 with no items passes; statuses [200, 0,
        // 503] stop at the third item and give false.
        if (infos != null && !infos.isEmpty()) {
            for (InfosBean bean : infos) {
                if (bean.status == 503) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * One product item of the result. Most getters return the field as stored, null included;
     * getProductId and getCategoryId alone turn null into 0, and isAvailable turns the Integer
     * into a boolean.
     */
    public static class InfosBean {
        private List<GoodsActivityInfoJsonBean> activities;
        private Long shopId = 0L;
        private Double discount = Double.valueOf(0.0d);
        /**
         * status, spec and coverUrl are public, so they can change without the setters; the outer
         * class reads status directly.
         */
        public int status;
        private List<String> tags;

        private Long productId = 0L;
        private String productName = "";
        private String productCode = "";
        private String imageUrl = "";
        private String linkUrl = "";
        private String brandName = "";
        /**
         * salePrice and originalPrice start null, unlike discount, which starts at 0.0, so price
         * display must handle a missing price.
         */
        private Double salePrice;
        private Double originalPrice;
        private String priceText = "";
        private Integer saleStatus = 0;
        private String description = "";
        private String promotion = "";
        private String unit = "";
        private String extraInfo = "";
        private List<SellPointsForm> sellPoints;
        private List<GoodsSaleAttribute> saleAttributes;
        private Long categoryId = 0L;
        public String spec = "";
        private int limitCount;
        private PriceInfo priceInfo;
        public String coverUrl = "";
        private int stockCount;
        private int index = 0;
        private boolean checked = false;

        private PlaceholderLabel label;
        private String title = "";
        private Integer available = 0;
        /**
         * The product's sku id; 0 when the search answer has none.
         */
        private Long skuId = 0L;

        /**
         * text and subtext start as "" and stay non-null unless a setter is given null.
         */
        public static class SellPointsForm {

            private String text = "";
            private String subtext = "";

            public String getText() {
                return text;
            }

            public String getSubtext() {
                return subtext;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setSubtext(String subtext) {
                this.subtext = subtext;
            }
        }

        public static class LabelsBean {
            private String text = "";
            /**
             * -16777216 is 0xFF000000, the value of Android's Color.BLACK.
             */
            private Integer color = -16777216;

            public Integer getColor() {
                return color;
            }

            public String getText() {
                return text;
            }

            public void setColor(Integer color) {
                this.color = color;
            }

            public void setText(String text) {
                this.text = text;
            }
        }

        public List<GoodsActivityInfoJsonBean> getActivities() {
            return activities;
        }

        public Long getShopId() {
            return shopId;
        }

        public Double getDiscount() {
            return discount;
        }

        public int getStatus() {
            return status;
        }

        public List<String> getTags() {
            return tags;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public Long getProductId() {
            // Reads the field once into a local, then maps null to 0; e.g. after
            // setProductId(null) this returns 0, not null.
            Long id = productId;
            if (id != null) {
                return id;
            }
            return 0L;
        }

        public String getDescription() {
            return description;
        }

        public boolean isAvailable() {
            Integer value = available;
            // Only exactly 1 counts; null, 0 or any other number gives false.
            return value != null && value.intValue() == 1;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getPriceText() {
            return priceText;
        }

        public String getUnit() {
            return unit;
        }

        public int getLimitCount() {
            return limitCount;
        }

        public int getStockCount() {
            return stockCount;
        }

        public Double getSalePrice() {
            return salePrice;
        }

        public PlaceholderLabel getLabel() {
            return label;
        }

        public Double getOriginalPrice() {
            return originalPrice;
        }

        public PriceInfo getPriceInfo() {
            return priceInfo;
        }

        public String getPromotion() {
            return promotion;
        }

        public String getExtraInfo() {
            return extraInfo;
        }

        public List<GoodsSaleAttribute> getSaleAttributes() {
            return saleAttributes;
        }

        /**
         * Unlike getProductId, returns null if setSkuId was given null.
         */
        public Long getSkuId() {
            return skuId;
        }

        public void setSkuId(Long skuId) {
            this.skuId = skuId;
        }

        /**
         * buildInfosList (search.data) keeps the id of the search that produced this item in unit.
         */
        public String getSearchId() {
            // Same field as getUnit, so setUnit also changes the id returned here.
            return unit;
        }

        /**
         * buildInfosList keeps the id of the first page's search in spec.
         */
        public String getFirstSearchId() {
            // Same field as getSpec and the public spec, so writing either changes this value.
            return spec;
        }

        /**
         * buildInfosList keeps the answer's url (the cover image) in title.
         */
        public String getUrl() {
            // Same field as getTitle, so setTitle also changes the url returned here.
            return title;
        }

        public String getSpec() {
            return spec;
        }

        public String getProductCode() {
            return productCode;
        }

        public List<SellPointsForm> getSellPoints() {
            return sellPoints;
        }

        public Integer getSaleStatus() {
            return saleStatus;
        }

        public Long getCategoryId() {
            // Maps null to 0 like getProductId; e.g. after setCategoryId(null) this returns 0.
            Long id = categoryId;
            return id != null ? id : 0L;
        }

        public int getIndex() {
            return index;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getProductName() {
            return productName;
        }

        public String getTitle() {
            return title;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setActivities(List<GoodsActivityInfoJsonBean> activities) {
            this.activities = activities;
        }

        public void setShopId(Long shopId) {
            this.shopId = shopId;
        }

        public void setDiscount(Double discount) {
            this.discount = discount;
        }

        /**
         * An item set to 503 makes isAllInfosValid false, and isFirstInfoValid false too when it
         * is the first item.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setProductId(Long productId) {
            this.productId = productId;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setAvailable(Integer available) {
            // Accepts null; isAvailable then gives false, as it does for any value but 1.
            this.available = available;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public void setPriceText(String priceText) {
            this.priceText = priceText;
        }

        public void setUnit(String unit) {
            // Also changes what getSearchId returns.
            this.unit = unit;
        }

        public void setLimitCount(int limitCount) {
            this.limitCount = limitCount;
        }

        public void setStockCount(int stockCount) {
            this.stockCount = stockCount;
        }

        public void setSalePrice(Double salePrice) {
            this.salePrice = salePrice;
        }

        public void setLabel(PlaceholderLabel placeholderLabel) {
            label = placeholderLabel;
        }

        public void setOriginalPrice(Double originalPrice) {
            this.originalPrice = originalPrice;
        }

        public void setPriceInfo(PriceInfo priceInfo) {
            this.priceInfo = priceInfo;
        }

        public void setPromotion(String promotion) {
            this.promotion = promotion;
        }

        public void setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
        }

        public void setSaleAttributes(List<GoodsSaleAttribute> saleAttributes) {
            this.saleAttributes = saleAttributes;
        }

        public void setSpec(String spec) {
            // Also changes what getFirstSearchId returns.
            this.spec = spec;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public void setSellPoints(List<SellPointsForm> sellPoints) {
            this.sellPoints = sellPoints;
        }

        public void setSaleStatus(Integer saleStatus) {
            this.saleStatus = saleStatus;
        }

        public void setCategoryId(Long categoryId) {
            this.categoryId = categoryId;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setTitle(String title) {
            // Also changes what getUrl returns.
            this.title = title;
        }
    }
}
