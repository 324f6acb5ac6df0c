/*
 * Turns protobuf product floors (Products) into the bean lists the personal page works with, with
 * no shared state between calls. convertProductDetails walks every floor and then every card
 * inside it. Along the way it drops unusable cards, copies fields across, fills defaults for
 * missing numbers, builds display price strings, and converts nested labels, new-product media and
 * subscribe data through the private helpers. filterProductLabels runs that conversion first. It
 * then clears a card's labels when the map records a time later than the card's first label start,
 * and filterProductDetails is the same call with both name arguments null.
 */
package com.heytap.store.business.personal.own.utils;

import android.text.TextUtils;

import com.heytap.store.product.common.data.pb.LabelDetails;
import com.heytap.store.base.core.util.DecimalFormatUtils;
import com.heytap.store.base.core.util.DeviceInfoUtil;
import com.heytap.store.base.core.util.NullObjectUtil;
import com.heytap.store.base.core.util.QuickAppUtil;
import com.heytap.store.business.personal.own.data.entity.MediaInfoBean;
import com.heytap.store.business.personal.own.data.entity.NewProductBean;
import com.heytap.store.business.personal.own.data.entity.ProductDetailsBean;
import com.heytap.store.business.personal.own.data.entity.ProductInfosBean;
import com.heytap.store.business.personal.own.data.entity.ProductLabelsBean;
import com.heytap.store.business.personal.own.data.entity.SubscribeBean;
import com.heytap.store.product.common.data.pb.LiveInfoVT;
import com.heytap.store.product.common.data.pb.MediaInfo;
import com.heytap.store.product.common.data.pb.NewProduct;
import com.heytap.store.product.common.data.pb.ProductDetailInfos;
import com.heytap.store.product.common.data.pb.ProductDetails;
import com.heytap.store.product.common.data.pb.Products;
import com.heytap.store.business.comment.widgets.recommend_widget.pb.Subscribe;
import com.heytap.store.platform.tools.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Transform Data
 *
 * protobuf 数据到 bean 数据的转化
 */
public class TransformUtils {
    /**
     * 格式化PriceStr
     *
     * @param price       价格
     * @param marketPrice 市场价
     * @return price
     */
    private static String formatPriceStr(Double price, String marketPrice) {
        // Market price wins over the numeric price. The number is formatted only when marketPrice
        // is null or empty, and the result stays "" when both are missing.
        String priceStr = "";
        if (!TextUtils.isEmpty(marketPrice)) {
            priceStr = marketPrice;
        } else if (price != null) {
            priceStr = DecimalFormatUtils.priceFormat(price, false);
        }
        return priceStr;
    }

    /**
     * 格式化原价，市场价不为空时返回空串
     *
     * @param price       原价
     * @param marketPrice 市场价
     * @return 原价字符串
     */
    private static String formatOriginalPrice(Double price, String marketPrice) {
        // This mirrors formatPriceStr. When a market price exists it already fills the price
        // string, so the original-price string is left empty instead of being shown beside it.
        if (!TextUtils.isEmpty(marketPrice)) {
            return "";
        }
        String priceStr = "";
        if (price != null) {
            priceStr = DecimalFormatUtils.priceFormat(price, false);
        }
        return priceStr;
    }

    /**
     * int返回判断Integer 处理
     *
     * @param num num
     * @return num
     */
    private static int intOrZero(Integer num) {
        // This guards the unboxing of a missing protobuf integer, so a null count or width becomes
        // 0 rather than being read from null.
        return num == null ? 0 : num;
    }

    /**
     * 新品视频配置数据protobuf转bean
     *
     * @param mediaInfo protobuf
     * @return bean
     */
    private static MediaInfoBean toMediaInfoBean(MediaInfo mediaInfo) {
        // The five fields are copied one to one with no defaults, so the caller must pass a
        // non-null element.
        MediaInfoBean mediaInfoBean = new MediaInfoBean();
        mediaInfoBean.setPic(mediaInfo.pic);
        mediaInfoBean.setRatio(mediaInfo.ratio);
        mediaInfoBean.setSkipLink(mediaInfo.skipLink);
        mediaInfoBean.setType(mediaInfo.type);
        mediaInfoBean.setVideo(mediaInfo.video);
        return mediaInfoBean;
    }

    /**
     * 新品处理
     *
     * @param mediaList protobuf
     * @return bean 列表，无数据时为 null
     */
    private static List<MediaInfoBean> toMediaInfoBeans(List<MediaInfo> mediaList) {
        // Null or empty input gives null rather than an empty list, and an error is logged with
        // the size or the word null. Callers must therefore null-check the media list.
        List<MediaInfoBean> mediaInfoBeans = null;
        if (!NullObjectUtil.isNullOrEmpty(mediaList)) {
            mediaInfoBeans = new ArrayList<>();
            for (MediaInfo mediaInfo : mediaList) {
                mediaInfoBeans.add(toMediaInfoBean(mediaInfo));
            }
        } else {
            LogUtils.e(TransformUtils.class.getSimpleName(),
                    "新品预约没媒体数据 mediaList: " + (mediaList == null ? "null" : mediaList.size()));
        }
        return mediaInfoBeans;
    }

    /**
     * An empty background URL is stored as "". The subscribe bean is only set when subscribe data
     * exists, and the media list may end up null.
     */
    private static NewProductBean toNewProductBean(NewProduct newProduct) {
        NewProductBean newProductBean = new NewProductBean();
        newProductBean.setBackgroudUrl(TextUtils.isEmpty(newProduct.backgroudUrl) ? "" : newProduct.backgroudUrl);
        newProductBean.setMediaType(newProduct.mediaType);
        Subscribe subscribe = newProduct.subscribe;
        if (subscribe != null) {
            newProductBean.setSubscribeBean(toSubscribeBean(subscribe));
        }
        newProductBean.setMediaInnfoBeanList(toMediaInfoBeans(newProduct.mediaList));
        return newProductBean;
    }

    /**
     * 将protobuf封装的数据转换成 bean 数据
     *
     * @param products products
     * @return ProductDetailsBean
     */
    public static List<ProductDetailsBean> convertProductDetails(Products products) {
        // This empty list is only returned on the early exit. Converted floors are collected in
        // detailsTemp instead.
        List<ProductDetailsBean> details = new ArrayList<>();
        if (products == null || products.details == null || products.details.size() <= 0) {
            return details;
        }
        List<ProductDetailsBean> detailsTemp = new ArrayList<>();
        for (int i = 0; i < products.details.size(); i++) {
            ProductDetails detail = products.details.get(i);
            // Null floors are skipped, so the result can be shorter than products.details.
            if (detail == null) {
                continue;
            }
            ProductDetailsBean detailsBean = new ProductDetailsBean();
            detailsBean.transparent = detail.transparent;
            detailsBean.searchId = detail.searchId;
            detailsBean.setBeginAt(detail.beginAt);
            detailsBean.setEndAt(detail.endAt);
            detailsBean.setStartAt(detail.startAt);
            detailsBean.setId(detail.id);
            detailsBean.sectionId = detail.sectionId;
            // A missing row count defaults to 1. The login flag is true only when the raw value is
            // exactly 1, so null or 0 both mean false.
            detailsBean.setRows(detail.rows == null ? 1 : detail.rows);
            detailsBean.setIsLogin(detail.isLogin != null && detail.isLogin == 1);
            detailsBean.setMoreIsLogin(detail.moreIsLogin == null ? 0 : detail.moreIsLogin);
            if (detail.infos != null && detail.infos.size() > 0) {
                List<ProductInfosBean> infosAtomic = new ArrayList<>();
                for (int j = 0; j < detail.infos.size(); j++) {
                    ProductDetailInfos info = detail.infos.get(j);
                    // 去掉无效的快应用卡片
                    if (info == null || QuickAppUtil.isNoSupportQuickProgram(info.link)) {
                        continue;
                    }
                    // On type 12 floors, when the device brand check fails, cards whose link
                    // contains startVipMainPage are removed.
                    if (detail.type == 12 && !DeviceInfoUtil.isOPPOBrand()) {
                        String link = info.link;
                        if (link != null && link.contains("startVipMainPage")) {
                            continue;
                        }
                    }
                    // 类型4最多保留前10个
                    if (detail.type == 4 && j > 9) {
                        continue;
                    }
                    ProductInfosBean infosBean = new ProductInfosBean();
                    infosBean.setId(info.id);
                    // Every card inherits the floor's transparent and searchId values, because the
                    // card protobuf is not read for them here.
                    infosBean.transparent = detail.transparent;
                    infosBean.searchId = detail.searchId;

                    // Null label entries are skipped. Label start and end times are only set when
                    // present, so a missing value leaves the bean's own default.
                    if (info.labels != null && info.labels.size() > 0) {
                        List<ProductLabelsBean> labels = new ArrayList<>();
                        List<LabelDetails> label = info.labels;
                        for (int index = 0; index < label.size(); index++) {
                            LabelDetails labelDetails = label.get(index);
                            if (labelDetails == null) {
                                continue;
                            }
                            ProductLabelsBean labelsBean = new ProductLabelsBean();
                            labelsBean.setColor(labelDetails.color);
                            labelsBean.setName(labelDetails.name);
                            labelsBean.setPigment(labelDetails.pigment);
                            if (labelDetails.beginAt != null) {
                                labelsBean.setBeginAt(labelDetails.beginAt);
                            }
                            if (labelDetails.endAt != null) {
                                labelsBean.setEndAt(labelDetails.endAt);
                            }
                            labels.add(labelsBean);
                        }
                        infosBean.setLabels(labels);
                    } else {
                        // Cards with no labels get null rather than an empty list.
                        // filterProductLabels checks for both null and size before reading the
                        // first label.
                        infosBean.setLabels(null);
                    }

                    Long latticeIndex = info.latticeIndex;
                    Integer configKeyLattice = info.configKeyLattice;
                    infosBean.setLatticeIndex(latticeIndex);
                    infosBean.setConfigKeyLattice(configKeyLattice);
                    infosBean.setLink(QuickAppUtil.subLink(info.link));
                    infosBean.setPrice(info.price);
                    infosBean.setSecondTitle(info.secondTitle);
                    infosBean.setSeq(info.seq);
                    infosBean.setOriginalPrice(info.originalPrice);
                    infosBean.setThirdTitle(info.thirdTitle);
                    infosBean.setTitle(info.title);
                    infosBean.setUrl(info.url);
                    infosBean.setJsonUrl(info.jsonUrl);
                    infosBean.setMarketPrice(info.marketPrice);
                    infosBean.setIsLogin(info.isLogin != null && info.isLogin == 1);
                    infosBean.setNameLabel(info.nameLabel);
                    infosBean.setNameLabelWidth(intOrZero(info.nameLabelWidth));
                    infosBean.setImageLabel(info.imageLabel);
                    infosBean.setExtendList(info.extendList);
                    infosBean.setHeytapInfos(info.heytapInfo);
                    infosBean.setActivityList(info.activityList);
                    infosBean.setPricePrefix(info.pricePrefix);
                    infosBean.setPriceSuffix(info.priceSuffix);
                    infosBean.setNameLabelHeight(info.nameLabelHeight);
                    infosBean.setSkuId(info.skuId);
                    // These strings are computed from values already copied into the bean. They
                    // must stay after setPrice, setOriginalPrice and setMarketPrice, or they would
                    // be built from unset fields.
                    infosBean.setPriceStr(formatPriceStr(infosBean.getPrice(), infosBean.getMarketPrice()));
                    infosBean.setOriginalPriceStr(formatOriginalPrice(infosBean.getOriginalPrice(), infosBean.getMarketPrice()));
                    infosBean.setBackColor(info.backColor);
                    infosBean.setCardType(info.cardType);
                    infosBean.setWeight(info.weight == null ? 0 : info.weight);
                    infosBean.setRetrieveId(info.retrieveId);
                    // On type 25 floors, when the card at raw position 0 has live info with a
                    // non-null advance state, a copy of it is attached to the floor with the card
                    // link in place of its own. If position 0 was skipped, the floor gets no live
                    // info.
                    if (detail.type == 25) {
                        LiveInfoVT liveInfoVT = info.liveInfo;
                        if (liveInfoVT != null && liveInfoVT.isAdvance != null && j == 0) {
                            //直播预约：预约状态不为null时，把首个卡片的直播信息设置到楼层上
                            LiveInfoVT liveInfoVT1 = new LiveInfoVT(liveInfoVT.roomId, liveInfoVT.isAdvance, liveInfoVT.liveStyle, info.link, liveInfoVT.jumpType);
                            detailsBean.setLiveInfoVT(liveInfoVT1);
                        }
                    }
                    infosBean.setLiveInfoVT(info.liveInfo);
                    // Scene, log, experiment and strategy ids come from the floor and are repeated
                    // on each of its cards.
                    infosBean.setSceneId(detail.sceneId);
                    infosBean.setLogId(detail.logId);
                    infosBean.setExpId(detail.expId);
                    infosBean.setStrategyId(detail.strategyId);
                    infosBean.setLiveUrl(info.liveUrl);
                    infosBean.setCardInfoType(intOrZero(info.cardInfoType));
                    infosBean.setSecKill(info.seckill);
                    infosBean.setCardRankingInfo(info.rankInfo);
                    infosBean.setIsNotLike(info.isNotLike);
                    NewProduct newProduct = info.newProduct;
                    // The new-product bean is only built when the card carries one. Inside it,
                    // media and subscribe parts may still be null.
                    if (newProduct != null) {
                        infosBean.setNewProductBean(toNewProductBean(newProduct));
                    }
                    infosBean.setVideo(info.video);
                    infosAtomic.add(infosBean);
                }
                // A floor whose cards were all filtered out keeps an empty list here, not null. A
                // floor with no source cards gets null.
                detailsBean.setInfos(infosAtomic);
            } else {
                // 为空不理
                detailsBean.setInfos(null);
            }
            // The floor link goes through the same subLink call as the card links, while moreLink
            // is copied unchanged.
            detailsBean.setLink(QuickAppUtil.subLink(detail.link));
            detailsBean.setMoreLink(detail.moreLink);
            detailsBean.setMoreText(detail.moreText);
            detailsBean.setName(detail.name);
            detailsBean.setSeq(detail.seq);
            detailsBean.setShowName(detail.showName);
            detailsBean.setType(detail.type);
            detailsBean.setUrl(detail.url);
            detailsBean.setIsLogin(detail.isLogin != null && detail.isLogin == 1);
            detailsTemp.add(detailsBean);
        }
        return detailsTemp;
    }


    /**
     * 转换数据，并清除 map 中时间晚于首个标签开始时间的卡片标签
     *
     * @param updateLabelMap 卡片 id 到时间的 map
     * @param products       products
     */
    public static List<ProductDetailsBean> filterProductDetails(Map<Long, Long> updateLabelMap, Products products) {
        return filterProductLabels(updateLabelMap, products, null, null);
    }


    /**
     * 转换数据，并清除 map 中时间晚于首个标签开始时间的卡片标签
     *
     * @return list<ProductDetailsBean> list，有楼层卡片为空时返回 null
     */
    public static List<ProductDetailsBean> filterProductLabels(Map<Long, Long> updateLabelMap, Products products, String idName, String typeName) {
        // Conversion always runs. Label filtering only happens when the map has entries, so an
        // empty or null map returns the converted list as is.
        List<ProductDetailsBean> productDetailsBeanList = convertProductDetails(products);
        if (updateLabelMap != null && updateLabelMap.size() > 0) {
            for (int i = 0; i < productDetailsBeanList.size(); i++) {
                List<ProductInfosBean> productInfosBeans = productDetailsBeanList.get(i).getInfos();
                // When the map is non-empty, the whole result becomes null as soon as any floor
                // has null infos, and floors converted earlier are discarded. A floor with an
                // empty card list does not trigger this.
                if (productInfosBeans == null) {
                    return null;
                }
                for (int j = 0; j < productInfosBeans.size(); j++) {
                    Long graphMoreWebId = productInfosBeans.get(j).getId();
                    // Cards without an id cannot be looked up in the map and keep their labels.
                    if (graphMoreWebId == null) {
                        continue;
                    }
                    List<ProductLabelsBean> labelList = productInfosBeans.get(j).getLabels();
                    // Only the first label's start time is compared, yet a match clears the card's
                    // entire label list. Suppose the map holds id 42 with time 1000. A first label
                    // starting at 900 is cleared, while one starting at exactly 1000 is kept,
                    // because the test is strictly greater.
                    if (labelList != null && labelList.size() > 0 && updateLabelMap.containsKey(graphMoreWebId)) {
                        ProductLabelsBean labels = labelList.get(0);
                        if (labels != null && updateLabelMap.get(graphMoreWebId) > labels.getBeginAt()) {
                            productDetailsBeanList.get(i).getInfos().get(j).setLabels(null);
                        }
                    }
                }
            }
        }
        return productDetailsBeanList;
    }

    /**
     * Every string field falls back to "" and every numeric id or count to 0. Missing gravity and
     * booking state take the SubscribeBean right-gravity and unbooked constants, so later readers
     * never see null here.
     */
    private static SubscribeBean toSubscribeBean(Subscribe subscribe) {
        SubscribeBean subscribeBean = new SubscribeBean();
        subscribeBean.setAdvanceColor(TextUtils.isEmpty(subscribe.advanceColor) ? "" : subscribe.advanceColor);
        subscribeBean.setBookedBtnText(TextUtils.isEmpty(subscribe.bookedBtnText) ? "" : subscribe.bookedBtnText);
        subscribeBean.setBookedText(TextUtils.isEmpty(subscribe.bookedText) ? "" : subscribe.bookedText);
        subscribeBean.setBookNum(subscribe.bookNum == null ? 0 : subscribe.bookNum);
        subscribeBean.setBtnColor(TextUtils.isEmpty(subscribe.btnColor) ? "" : subscribe.btnColor);
        subscribeBean.setBtnText(TextUtils.isEmpty(subscribe.btnText) ? "" : subscribe.btnText);
        subscribeBean.setCardGravity(subscribe.cardGravity == null ? SubscribeBean.CARD_GRAVITY_RIGHT : subscribe.cardGravity);
        subscribeBean.setIsBooked(subscribe.isBooked == null ? SubscribeBean.STATE_UNBOOKED : subscribe.isBooked);
        subscribeBean.setSkipLink(TextUtils.isEmpty(subscribe.skipLink) ? "" : subscribe.skipLink);
        subscribeBean.setSkuId(subscribe.skuId == null ? 0 : subscribe.skuId);
        subscribeBean.setGoodsSpuId(subscribe.goodsSpuId == null ? 0 : subscribe.goodsSpuId);
        subscribeBean.setFirstCategory(TextUtils.isEmpty(subscribe.firstCategory) ? "" : subscribe.firstCategory);
        subscribeBean.setSecondCategory(TextUtils.isEmpty(subscribe.secondCategory) ? "" : subscribe.secondCategory);
        return subscribeBean;
    }
}
