package com.heytap.store.business.comment.widgets.recommend_widget.entity;

import com.heytap.store.apm.util.DataReportUtilKt;
import com.heytap.store.base.core.data.IBean;
import java.util.List;
import com.heytap.store.product.common.data.pb.CardRankingInfo;
import com.heytap.store.product_support.data.protobuf.GoodsActivityInfo;
import com.heytap.store.product.common.data.pb.LiveInfoVT;
import com.heytap.store.product.common.data.pb.Seckill;

/**
 * One product of a recommend card, converted from ProductDetailInfos by TransformUtils. Cube
 * layouts use type, homeCubePosition and productInfosBean (the two items of a rectangle pair).
 */
public class ProductInfosBean implements IBean, Cloneable {
    public String transparent;
    public String searchId;
    private Long id;
    private String title;
    private String secondTitle;
    private String thirdTitle;
    private Double price;
    private Double originalPrice;
    private String url;
    private String link;
    private Integer seq;
    private List<ProductLabelsBean> labels;
    private Long latticeIndex;
    private Integer configKeyLattice;
    private boolean isLogin;
    private String marketPrice;
    private String jsonUrl;
    private String nameLabel;
    private int nameLabelWidth;
    private Integer nameLabelHeight;
    private String imageLabel;
    private List<String> extendList;
    private String heytapInfos;
    private List<GoodsActivityInfo> activityList;
    private Long skuId;
    private String pricePrefix;
    private String priceSuffix;
    private String priceStr;
    private String originalPriceStr;
    private String backColor;
    private Integer cardType;
    private int weight;
    private String retrieveId;
    private LiveInfoVT liveInfoVT;
    private String sceneId;
    private String logId;
    private String expId;
    private String strategyId;
    private String liveUrl;
    private int cardInfoType;
    private Seckill secKill;
    private CardRankingInfo cardRankingInfo;
    private Integer isNotLike;
    private NewProductBean newProductBean;
    private String video;
    private Integer type;
    private int homeCubePosition;
    private List<ProductInfosBean> productInfosBean;
    private boolean isNeedDiscountLayout;
    private boolean isNeedHeyTapLayout;
    private boolean isNeedExtendLayout;

    /**
     * Shallow copy: the lists stay shared between copy and original.
     */
    @Override
    public ProductInfosBean clone() {
        try {
            return (ProductInfosBean) super.clone();
        } catch (CloneNotSupportedException e) {
            DataReportUtilKt.reportException(e);
            return null;
        }
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public int getHomeCubePosition() {
        return homeCubePosition;
    }

    public void setHomeCubePosition(int homeCubePosition) {
        this.homeCubePosition = homeCubePosition;
    }

    public List<ProductInfosBean> getProductInfosBean() {
        return productInfosBean;
    }

    public void setProductInfosBean(List<ProductInfosBean> productInfosBean) {
        this.productInfosBean = productInfosBean;
    }

    public boolean isNeedDiscountLayout() {
        return isNeedDiscountLayout;
    }

    public void setNeedDiscountLayout(boolean needDiscountLayout) {
        isNeedDiscountLayout = needDiscountLayout;
    }

    public boolean isNeedHeyTapLayout() {
        return isNeedHeyTapLayout;
    }

    public void setNeedHeyTapLayout(boolean needHeyTapLayout) {
        isNeedHeyTapLayout = needHeyTapLayout;
    }

    public boolean isNeedExtendLayout() {
        return isNeedExtendLayout;
    }

    public void setNeedExtendLayout(boolean needExtendLayout) {
        isNeedExtendLayout = needExtendLayout;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSecondTitle() {
        return secondTitle;
    }

    public void setSecondTitle(String secondTitle) {
        this.secondTitle = secondTitle;
    }

    public String getThirdTitle() {
        return thirdTitle;
    }

    public void setThirdTitle(String thirdTitle) {
        this.thirdTitle = thirdTitle;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(Double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public List<ProductLabelsBean> getLabels() {
        return labels;
    }

    public void setLabels(List<ProductLabelsBean> labels) {
        this.labels = labels;
    }

    public Long getLatticeIndex() {
        return latticeIndex;
    }

    public void setLatticeIndex(Long latticeIndex) {
        this.latticeIndex = latticeIndex;
    }

    public Integer getConfigKeyLattice() {
        return configKeyLattice;
    }

    public void setConfigKeyLattice(Integer configKeyLattice) {
        this.configKeyLattice = configKeyLattice;
    }

    public boolean getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getJsonUrl() {
        return jsonUrl;
    }

    public void setJsonUrl(String jsonUrl) {
        this.jsonUrl = jsonUrl;
    }

    public String getNameLabel() {
        return nameLabel;
    }

    public void setNameLabel(String nameLabel) {
        this.nameLabel = nameLabel;
    }

    public int getNameLabelWidth() {
        return nameLabelWidth;
    }

    public void setNameLabelWidth(int nameLabelWidth) {
        this.nameLabelWidth = nameLabelWidth;
    }

    public Integer getNameLabelHeight() {
        return nameLabelHeight;
    }

    public void setNameLabelHeight(Integer nameLabelHeight) {
        this.nameLabelHeight = nameLabelHeight;
    }

    public String getImageLabel() {
        return imageLabel;
    }

    public void setImageLabel(String imageLabel) {
        this.imageLabel = imageLabel;
    }

    public List<String> getExtendList() {
        return extendList;
    }

    public void setExtendList(List<String> extendList) {
        this.extendList = extendList;
    }

    public String getHeytapInfos() {
        return heytapInfos;
    }

    public void setHeytapInfos(String heytapInfos) {
        this.heytapInfos = heytapInfos;
    }

    public List<GoodsActivityInfo> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<GoodsActivityInfo> activityList) {
        this.activityList = activityList;
    }

    public Long getSkuId() {
        return skuId;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }

    public String getPricePrefix() {
        return pricePrefix;
    }

    public void setPricePrefix(String pricePrefix) {
        this.pricePrefix = pricePrefix;
    }

    public String getPriceSuffix() {
        return priceSuffix;
    }

    public void setPriceSuffix(String priceSuffix) {
        this.priceSuffix = priceSuffix;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }

    public String getOriginalPriceStr() {
        return originalPriceStr;
    }

    public void setOriginalPriceStr(String originalPriceStr) {
        this.originalPriceStr = originalPriceStr;
    }

    public String getBackColor() {
        return backColor;
    }

    public void setBackColor(String backColor) {
        this.backColor = backColor;
    }

    public Integer getCardType() {
        return cardType;
    }

    public void setCardType(Integer cardType) {
        this.cardType = cardType;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getRetrieveId() {
        return retrieveId;
    }

    public void setRetrieveId(String retrieveId) {
        this.retrieveId = retrieveId;
    }

    public LiveInfoVT getLiveInfoVT() {
        return liveInfoVT;
    }

    public void setLiveInfoVT(LiveInfoVT liveInfoVT) {
        this.liveInfoVT = liveInfoVT;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getExpId() {
        return expId;
    }

    public void setExpId(String expId) {
        this.expId = expId;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public int getCardInfoType() {
        return cardInfoType;
    }

    public void setCardInfoType(int cardInfoType) {
        this.cardInfoType = cardInfoType;
    }

    public Seckill getSecKill() {
        return secKill;
    }

    public void setSecKill(Seckill secKill) {
        this.secKill = secKill;
    }

    public CardRankingInfo getCardRankingInfo() {
        return cardRankingInfo;
    }

    public void setCardRankingInfo(CardRankingInfo cardRankingInfo) {
        this.cardRankingInfo = cardRankingInfo;
    }

    public Integer getIsNotLike() {
        return isNotLike;
    }

    public void setIsNotLike(Integer isNotLike) {
        this.isNotLike = isNotLike;
    }

    public NewProductBean getNewProductBean() {
        return newProductBean;
    }

    public void setNewProductBean(NewProductBean newProductBean) {
        this.newProductBean = newProductBean;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
