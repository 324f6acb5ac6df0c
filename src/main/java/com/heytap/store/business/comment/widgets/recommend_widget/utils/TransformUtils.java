/*
 * Turns protobuf product sections into personal-centre section beans, then lays their items out as
 * a grid of circle cubes and two-item rectangle pairs. toProductDetailsBeans copies each non-null
 * section and item and drops three kinds of item: those whose quick-app link needs a newer or
 * missing engine, VIP-page items on devices without VIP support, and type 4 items past index 9. It
 * also rewrites links through normalizeLink. arrangeLatticeLayout and arrangeCubeLayout then take
 * such a bean, sort its items into circles and pairs and number each cell in homeCubePosition from
 * 0 upward. Every read and write of a section's item list goes through recommendInfos and
 * setRecommendInfos.
 */
package com.heytap.store.business.comment.widgets.recommend_widget.utils;

import android.text.TextUtils;

import com.heytap.store.apm.util.DataReportUtilKt;
import com.heytap.store.business.personal.own.data.entity.MediaInfoBean;
import com.heytap.store.business.personal.own.data.entity.NewProductBean;
import com.heytap.store.business.personal.own.data.entity.ProductDetailsBean;
import com.heytap.store.business.comment.widgets.recommend_widget.entity.ProductInfosBean;
import com.heytap.store.business.personal.own.data.entity.ProductLabelsBean;
import com.heytap.store.business.personal.own.data.entity.SubscribeBean;
import com.heytap.store.product.common.data.pb.LabelDetails;
import com.heytap.store.product.common.data.pb.LiveInfoVT;
import com.heytap.store.product.common.data.pb.MediaInfo;
import com.heytap.store.product.common.data.pb.NewProduct;
import com.heytap.store.product.common.data.pb.ProductDetailInfos;
import com.heytap.store.product.common.data.pb.ProductDetails;
import com.heytap.store.product.common.data.pb.Products;
import com.heytap.store.business.comment.widgets.recommend_widget.pb.Subscribe;
import com.heytap.store.base.core.util.QuickAppProxy;
import com.heytap.store.platform.tools.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class TransformUtils {

    /**
     * When the text after &quick_link= starts with either prefix, normalizeLink returns that text
     * as the whole link; any other scheme leaves the link to the later mini-program check.
     */
    private static final String HAP_APP_PREFIX = "hap://app";
    private static final String HAP_GAME_PREFIX = "hap://game";
    /**
     * Query keys of a quick-app link. isOutdatedQuickAppUrl slices the text between them, so it
     * expects the order is_quick=, then &quick_version=, then &quick_link=.
     */
    private static final String IS_QUICK_PARAM = "is_quick=";
    private static final String QUICK_VERSION_PARAM = "&quick_version=";
    private static final String QUICK_LINK_PARAM = "&quick_link=";

    /**
     * A non-empty market price is shown as is and wins over the numeric price. Otherwise the price
     * is formatted, and a null price gives an empty string. Example: market price "" and price
     * 1999.0 give the formatted form of 1999.0.
     */
    private static String buildPriceStr(Double price, String marketPrice) {
        return !TextUtils.isEmpty(marketPrice) ? marketPrice : (price != null ? DecimalFormatUtils.formatPriceAdaptive(price, false) : "");
    }

    /**
     * Mirror of buildPriceStr: the original price is formatted only when there is no market price.
     * An item with a market price therefore shows one price string and an empty original price.
     */
    private static String buildOriginalPriceStr(Double originalPrice, String marketPrice) {
        return TextUtils.isEmpty(marketPrice) ? (originalPrice != null ? DecimalFormatUtils.formatPriceAdaptive(originalPrice, false) : "")
                : "";
    }

    /**
     * Unboxes a nullable protobuf number so that a missing field becomes 0 instead of throwing on
     * unboxing.
     */
    private static int intOrZero(Integer value) {
        return value == null ? 0 : value;
    }

    private static boolean isVipPageSupported() {
        return (DeviceUtils.isVipSupported());
    }

    /**
     * A null or empty link counts as accepted. As a result, normalizeLink returns an empty string
     * for a link that ends right after &quick_link=.
     */
    private static boolean isAppOrGameLink(String link) {
        if (TextUtils.isEmpty(link)) {
            return true;
        }
        return link.startsWith(HAP_APP_PREFIX) || link.startsWith(HAP_GAME_PREFIX);
    }

    /**
     * Decides whether a quick-app item must be hidden. Non-quick links, and links whose is_quick
     * value is not 1, return false and are kept. With is_quick=1 the item is hidden when the
     * quick-app engine is unavailable or its platform version is lower than quick_version.
     * Example: is_quick=1&quick_version=1070&quick_link=... on platform version 1060 gives 1070 >
     * 1060, so true.
     */
    private static boolean isOutdatedQuickAppUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            if (!url.contains(IS_QUICK_PARAM) || !url.contains(QUICK_VERSION_PARAM) || !url.contains(QUICK_LINK_PARAM)) {
                return false;
            }

            // These positions assume is_quick= comes before &quick_version=. If the keys appear in
            // another order, substring throws, the exception is reported and the method returns
            // true, hiding the item.
            int startIndex = url.indexOf(IS_QUICK_PARAM) + IS_QUICK_PARAM.length();
            int endIndex = url.indexOf(QUICK_VERSION_PARAM);
            String isQuick = url.substring(startIndex, endIndex);
            if (!"1".equals(isQuick)) {
                return false;
            }

            startIndex = endIndex + QUICK_VERSION_PARAM.length();
            endIndex = url.indexOf(QUICK_LINK_PARAM);
            // Checked before quick_version is parsed, so a missing engine hides the item even when
            // the version text is not a number.
            if (!QuickAppProxy.getInstance().isQuickAppAvailable()) {
                return true;
            }
            String quickVersion = url.substring(startIndex, endIndex);

            String platformVersion = QuickAppProxy.getInstance().getPlatformVersion();
            // Both versions are parsed as long. A null or non-numeric value on either side throws
            // NumberFormatException, which lands in the catch and makes the result true.
            return Long.valueOf(quickVersion) > Long.valueOf(platformVersion);
        } catch (Exception ex) {
            // Any failure while parsing is reported and falls through to the final true, so the
            // item is hidden rather than shown.
            DataReportUtilKt.reportException(ex);
        }
        return true;
    }

    /**
     * The section bean is the personal centre's; the products that toProductDetailsBeans puts in
     * its infos are this widget's ProductInfosBean, so they are read back as such.
     */
    @SuppressWarnings("unchecked")
    public static List<ProductInfosBean> recommendInfos(ProductDetailsBean details) {
        return (List<ProductInfosBean>) (List<?>) details.getInfos();
    }

    /**
     * Counterpart of recommendInfos. The cast has no runtime check, so code that reads getInfos()
     * elements as the personal centre's class gets this widget's ProductInfosBean instances at
     * runtime.
     */
    @SuppressWarnings("unchecked")
    private static void setRecommendInfos(ProductDetailsBean details, List<ProductInfosBean> infos) {
        details.setInfos((List<com.heytap.store.business.personal.own.data.entity.ProductInfosBean>) (List<?>) infos);
    }

    /**
     * Null and empty lists count alike, so callers need no separate null check.
     */
    public static <T> boolean isListEmpty(List<T> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Builds a new section bean from the given one. Items with configKeyLattice 401 become circles
     * (type 1) and items with 402 become rectangles (type 2); null items and other keys are
     * dropped. Rectangles are paired by equal latticeIndex, and mergeCubeInfos merges the pairs
     * with the circles in seq order. Only the header fields copied below reach the result; rows,
     * startAt and liveInfoVT, for instance, keep the new bean's defaults.
     */
    public static ProductDetailsBean arrangeLatticeLayout(ProductDetailsBean productDetails, boolean isPageDetails) {
        List<ProductInfosBean> infos = recommendInfos(productDetails);
        List<ProductInfosBean> circleCubeList = new ArrayList<>();
        List<ProductInfosBean> rectangleCubeList = new ArrayList<>();
        if (infos != null && infos.size() > 0) {
            for (int i = 0; i < infos.size(); i++) {
                ProductInfosBean productInfosBean = infos.get(i);
                if (productInfosBean != null) {
                    if (productInfosBean.getConfigKeyLattice() == 401) {
                        productInfosBean.setType(1);
                        circleCubeList.add(productInfosBean);
                    } else if (productInfosBean.getConfigKeyLattice() == 402) {
                        productInfosBean.setType(2);
                        rectangleCubeList.add(productInfosBean);
                    }
                }
            }
        }
        // pairLatticeInfos removes each paired item from rectangleCubeList. Rectangles left
        // without a partner stay in that list and never reach the result, because only the
        // processed list is merged.
        List<ProductInfosBean> processedRectangleCubeList = new ArrayList<>();
        List<ProductInfosBean> finalCubeList = new ArrayList<>();
        pairLatticeInfos(rectangleCubeList, processedRectangleCubeList);
        // mergeCubeInfos consumes both lists, removing entries as it places them, and numbers the
        // cells starting at position 0.
        mergeCubeInfos(circleCubeList, 0, processedRectangleCubeList, finalCubeList);
        ProductDetailsBean resultDetails = new ProductDetailsBean();
        resultDetails.setBeginAt(productDetails.getBeginAt());
        resultDetails.setEndAt(productDetails.getEndAt());
        resultDetails.setId(productDetails.getId());
        resultDetails.setLink(productDetails.getLink());
        resultDetails.setMoreLink(productDetails.getMoreLink());
        resultDetails.setName(productDetails.getName());
        resultDetails.setMoreText(productDetails.getMoreText());
        resultDetails.setSeq(productDetails.getSeq());
        resultDetails.setShowName(productDetails.getShowName());
        resultDetails.setType(productDetails.getType());
        // The merged list holds circles and pair containers; each container's own item list
        // carries its two rectangles.
        setRecommendInfos(resultDetails, finalCubeList);
        resultDetails.setUrl(productDetails.getUrl());
        resultDetails.setIsLogin(productDetails.getIsLogin());
        // Outside the page-details view, an odd entry count loses its last entry. The count is of
        // entries, not cells: circle, pair, circle is three entries, so the final circle is
        // dropped and four cells remain.
        if (!isPageDetails && resultDetails.getInfos() != null && resultDetails.getInfos().size() > 0) {
            if (resultDetails.getInfos().size() % 2 != 0) {
                resultDetails.getInfos().remove(resultDetails.getInfos().size() - 1);
            }
        }
        return resultDetails;
    }

    /**
     * Recursive merge ordered by seq. While both lists have entries, each call takes the first
     * circle and first pair whose seq is set, appends the lower one (ties go to the pair), removes
     * it from its list and recurses. Once one side is empty, the other is appended in list order.
     * Example: circles with seq 1 and 6 and a pair with seq 4 give circle 0, pair 1 and 2, circle
     * 3.
     */
    private static void mergeCubeInfos(List<ProductInfosBean> circleCubeList, int currentPosition, List<ProductInfosBean> rectangleCubeList, List<ProductInfosBean> finalCubeList) {
        if (circleCubeList.size() > 0 && rectangleCubeList.size() > 0) {
            for (int i = 0; i < circleCubeList.size(); i++) {
                ProductInfosBean circleItem = circleCubeList.get(i);
                if (circleItem == null) continue;
                Integer circlePosition = circleCubeList.get(i).getSeq();
                if (circlePosition == null) continue;
                for (int j = 0; j < rectangleCubeList.size(); j++) {
                    ProductInfosBean rectangleItem = rectangleCubeList.get(j);
                    if (rectangleItem == null) continue;
                    Integer rectanglePosition = rectangleCubeList.get(j).getSeq();
                    if (rectanglePosition == null) continue;
                    // The circle goes next only when its seq is less than the rectangle's; an
                    // equal seq puts the rectangle first. Example: a circle with seq 5 and a pair
                    // with seq 3, starting from 0, give the pair items 0 and 1 and the circle
                    // position 2.
                    if (circlePosition < rectanglePosition) {
                        // The first entry placed keeps currentPosition; every later entry starts
                        // one past the last position assigned.
                        if (finalCubeList.size() != 0) {
                            currentPosition = currentPosition + 1;
                        }
                        circleItem.setHomeCubePosition(currentPosition);
                        finalCubeList.add(circleItem);
                        circleCubeList.remove(circleItem);
                    } else {
                        // Containers built by pairLatticeInfos hold exactly two items, so indexes
                        // 0 and 1 are present here.
                        ProductInfosBean firstItemOfPair = rectangleItem.getProductInfosBean().get(0);
                        ProductInfosBean secondItemOfPair = rectangleItem.getProductInfosBean().get(1);
                        if (finalCubeList.size() != 0) {
                            currentPosition = currentPosition + 1;
                        }
                        firstItemOfPair.setHomeCubePosition(currentPosition);
                        // The second rectangle takes the next position, so a pair fills two
                        // consecutive cells.
                        currentPosition = currentPosition + 1;
                        secondItemOfPair.setHomeCubePosition(currentPosition);
                        List<ProductInfosBean> rectanglePairList = new ArrayList<>();
                        rectanglePairList.add(firstItemOfPair);
                        rectanglePairList.add(secondItemOfPair);
                        rectangleItem.setProductInfosBean(rectanglePairList);
                        finalCubeList.add(rectangleItem);
                        rectangleCubeList.remove(rectangleItem);
                    }
                    // The lists were just changed, so the search restarts from index 0 in a fresh
                    // call. The return stops these loops from going on over shifted indexes.
                    mergeCubeInfos(circleCubeList, currentPosition, rectangleCubeList, finalCubeList);
                    return;
                }
            }
        } else if (circleCubeList.size() <= 0 && rectangleCubeList.size() > 0) {
            for (int j = 0; j < rectangleCubeList.size(); j++) {
                ProductInfosBean rectangleItem = rectangleCubeList.get(j);
                if (finalCubeList.size() != 0) {
                    currentPosition = currentPosition + 1;
                }
                ProductInfosBean firstItemOfPair = rectangleItem.getProductInfosBean().get(0);
                if (firstItemOfPair != null) {
                    firstItemOfPair.setHomeCubePosition(currentPosition);
                }
                ProductInfosBean secondItemOfPair = rectangleItem.getProductInfosBean().get(1);
                if (secondItemOfPair != null) {
                    currentPosition = currentPosition + 1;
                    secondItemOfPair.setHomeCubePosition(currentPosition);
                }
                finalCubeList.add(rectangleItem);
            }
        } else if (rectangleCubeList.size() <= 0 && circleCubeList.size() > 0) {
            for (int i = 0; i < circleCubeList.size(); i++) {
                ProductInfosBean item = circleCubeList.get(i);
                if (finalCubeList.size() != 0) {
                    currentPosition = currentPosition + 1;
                }
                item.setHomeCubePosition(currentPosition);
                finalCubeList.add(item);
            }
        }

    }

    /**
     * Finds the first non-null item that has a partner with an equal latticeIndex anywhere else in
     * the list. It wraps both in a clone of the first item, removes both from list, appends the
     * clone to targetList and recurses on the shorter list. Items without a partner are passed
     * over and stay in list. Example: indexes 7, 9, 7, 9 give a pair for 7 and then a pair for 9;
     * with 7, 7, 7 the third item stays unpaired.
     */
    private static void pairLatticeInfos(List<ProductInfosBean> list, List<ProductInfosBean> targetList) {
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ProductInfosBean item = list.get(i);
                if (item == null) continue;
                Long pairKey = item.getLatticeIndex();
                boolean pairFound = false;
                for (int j = 0; j < list.size(); j++) {
                    if (j == i) continue;
                    ProductInfosBean pairItem = list.get(j);
                    if (pairKey.equals(pairItem.getLatticeIndex())) {
                        pairFound = true;
                        // The container is a clone of the first item, so mergeCubeInfos orders the
                        // pair by the seq it reads from this clone.
                        ProductInfosBean pairedCube = item.clone();
                        if (targetList != null) {
                            List<ProductInfosBean> currentPair = new ArrayList<>();
                            currentPair.add(item);
                            currentPair.add(pairItem);
                            list.remove(item);
                            list.remove(pairItem);
                            pairedCube.setProductInfosBean(currentPair);
                            targetList.add(pairedCube);
                            // Recursing on the changed list and then breaking avoids iterating
                            // with indexes that the two removals have shifted.
                            pairLatticeInfos(list, targetList);
                        }
                        break;
                    }
                }
                if (pairFound) {
                    break;
                }
            }
        }
    }


    /**
     * Drops an odd last item from the caller's own list, then pairs neighbours (0,1), (2,3) and so
     * on. Each container is the first item itself, and its item list holds a clone of that item
     * followed by the next item. Example: A, B, C loses C and returns A with items [clone of A,
     * B].
     */
    private static List<ProductInfosBean> pairRectangleCubes(List<ProductInfosBean> list) {
        List<ProductInfosBean> result = new ArrayList<ProductInfosBean>();
        if (isListEmpty(list)) {
            return result;
        }

        int size = list.size();
        if (size % 2 != 0) {  //奇数
            list.remove(size - 1);
            size = size - 1;
        }
        for (int i = 0; i < list.size() / 2; i++) {
            ProductInfosBean bean = list.get(i * 2);
            List<ProductInfosBean> productInfosBeans = new ArrayList<>();
            ProductInfosBean beanClone = bean.clone();
            productInfosBeans.add(beanClone);
            productInfosBeans.add(list.get((i * 2) + 1));
            bean.setProductInfosBean(productInfosBeans);
            result.add(bean);
        }
        return result;
    }

    /**
     * Null input, or a section list that is null or empty, gives an empty list. Each non-null
     * section becomes one bean: rows defaults to 1, isLogin to false and moreIsLogin to 0. Its
     * items go through the filters below in protobuf order.
     */
    public static List<ProductDetailsBean> toProductDetailsBeans(Products bean) {
        List<ProductDetailsBean> result = new ArrayList<ProductDetailsBean>();
        if (bean != null) {
            List<ProductDetails> details = bean.details;
            if (details != null && details.size() > 0) {
                List<ProductDetailsBean> productDetailsBeans = new ArrayList<ProductDetailsBean>();
                for (int i = 0; i < bean.details.size(); i++) {
                    ProductDetails productDetails = bean.details.get(i);
                    if (productDetails != null) {
                        ProductDetailsBean productDetailsBean = new ProductDetailsBean();
                        productDetailsBean.transparent = productDetails.transparent;
                        productDetailsBean.searchId = productDetails.searchId;
                        productDetailsBean.setBeginAt(productDetails.beginAt);
                        productDetailsBean.setEndAt(productDetails.endAt);
                        productDetailsBean.setStartAt(productDetails.startAt);
                        productDetailsBean.setId(productDetails.id);
                        productDetailsBean.sectionId = productDetails.sectionId;
                        Integer rows = productDetails.rows;
                        productDetailsBean.setRows(rows == null ? 1 : rows);
                        Integer isLogin = productDetails.isLogin;
                        // Only the value 1 means true; null and every other value give false.
                        productDetailsBean.setIsLogin(isLogin == null ? false : (isLogin == 1 ? true : false));
                        Integer moreIsLogin = productDetails.moreIsLogin;
                        productDetailsBean.setMoreIsLogin(moreIsLogin == null ? 0 : moreIsLogin);
                        List<ProductDetailInfos> productDetailInfos = productDetails.infos;
                        if (productDetailInfos != null && productDetailInfos.size() > 0) {
                            List<ProductInfosBean> infosBeans = new ArrayList<ProductInfosBean>();
                            for (int j = 0; j < productDetailInfos.size(); j++) {
                                ProductDetailInfos productDetailInfo = productDetailInfos.get(j);
                                // The outdated check runs on the raw link, before normalizeLink
                                // rewrites the link stored in the bean.
                                if (productDetailInfo != null && !isOutdatedQuickAppLink(productDetailInfo.link)) {
                                    // On a device without VIP support, section type 12 drops items
                                    // whose link opens the VIP main page; the section's other
                                    // items stay.
                                    if (productDetails.type == 12 && !isVipPageSupported()) {
                                        if (productDetailInfo.link != null && productDetailInfo.link.contains("startVipMainPage")) {
                                            continue;
                                        }
                                    }
                                    // j counts raw positions, including null or skipped items, so
                                    // a type 4 section takes items only from its first ten
                                    // positions.
                                    if (productDetails.type == 4 && j > 9) {//类型 4 最多10个
                                        break;
                                    }
                                    ProductInfosBean infosBean = new ProductInfosBean();
                                    infosBean.setId(productDetailInfo.id);
                                    infosBean.transparent = productDetails.transparent;
                                    infosBean.searchId = productDetails.searchId;
                                    List<LabelDetails> labelsList = productDetailInfo.labels;
                                    //表示是有值得。
                                    if (labelsList != null && labelsList.size() > 0) {
                                        List<ProductLabelsBean> productLabels = new ArrayList<ProductLabelsBean>();
                                        List<LabelDetails> labels = productDetailInfo.labels;
                                        for (int k = 0; k < labels.size(); k++) {
                                            LabelDetails labelDetails = labels.get(k);
                                            if (labelDetails != null) {
                                                ProductLabelsBean productLabelBean = new ProductLabelsBean();
                                                productLabelBean.setColor(labelDetails.color);
                                                productLabelBean.setName(labelDetails.name);
                                                productLabelBean.setPigment(labelDetails.pigment);
                                                Long beginAt = labelDetails.beginAt;
                                                if (beginAt != null) {
                                                    productLabelBean.setBeginAt(beginAt);
                                                }
                                                Long endAt = labelDetails.endAt;
                                                if (endAt != null) {
                                                    productLabelBean.setEndAt(endAt);
                                                }
                                                productLabels.add(productLabelBean);
                                            }
                                        }
                                        infosBean.setLabels(productLabels);
                                    } else {
                                        infosBean.setLabels(null);
                                    }
                                    Long latticeIndex = productDetailInfo.latticeIndex;
                                    Integer configKeyLattice = productDetailInfo.configKeyLattice;
                                    infosBean.setLatticeIndex(latticeIndex);
                                    infosBean.setConfigKeyLattice(configKeyLattice);
                                    infosBean.setLink(normalizeLink(productDetailInfo.link));
                                    infosBean.setPrice(productDetailInfo.price);
                                    infosBean.setSecondTitle(productDetailInfo.secondTitle);
                                    infosBean.setSeq(productDetailInfo.seq);
                                    infosBean.setOriginalPrice(productDetailInfo.originalPrice);
                                    infosBean.setThirdTitle(productDetailInfo.thirdTitle);
                                    infosBean.setTitle(productDetailInfo.title);
                                    infosBean.setUrl(productDetailInfo.url);
                                    infosBean.setJsonUrl(productDetailInfo.jsonUrl);
                                    infosBean.setMarketPrice(productDetailInfo.marketPrice);
                                    Integer infoIsLogin = productDetailInfo.isLogin;
                                    infosBean.setIsLogin(infoIsLogin == null ? false : (infoIsLogin == 1? true : false));
                                    infosBean.setNameLabel(productDetailInfo.nameLabel);
                                    infosBean.setNameLabelWidth(intOrZero(productDetailInfo.nameLabelWidth));
                                    infosBean.setImageLabel(productDetailInfo.imageLabel);
                                    infosBean.setExtendList(productDetailInfo.extendList);
                                    infosBean.setHeytapInfos(productDetailInfo.heytapInfo);
                                    infosBean.setActivityList(productDetailInfo.activityList);
                                    infosBean.setPricePrefix(productDetailInfo.pricePrefix);
                                    infosBean.setPriceSuffix(productDetailInfo.priceSuffix);
                                    infosBean.setNameLabelHeight(productDetailInfo.nameLabelHeight);
                                    infosBean.setSkuId(productDetailInfo.skuId);
                                    // Built after price, originalPrice and marketPrice are set,
                                    // because both strings read those getters.
                                    infosBean.setPriceStr(buildPriceStr(infosBean.getPrice(), infosBean.getMarketPrice()));
                                    infosBean.setOriginalPriceStr(buildOriginalPriceStr(infosBean.getOriginalPrice(), infosBean.getMarketPrice()));
                                    infosBean.setBackColor(productDetailInfo.backColor);
                                    infosBean.setCardType(productDetailInfo.cardType);
                                    Integer weight = productDetailInfo.weight;
                                    if (weight == null) {
                                        infosBean.setWeight(0);
                                    } else {
                                        infosBean.setWeight(weight);
                                    }
                                    infosBean.setRetrieveId(productDetailInfo.retrieveId);
                                    // For section type 25, the section's live info comes only from
                                    // the item at raw index 0, and only when its isAdvance is set.
                                    // It stores that item's raw link, not the normalized one. If
                                    // index 0 is null or filtered out, the section gets no live
                                    // info.
                                    if (productDetails.type == 25) {//直播间
                                        LiveInfoVT liveInfoVT = productDetailInfo.liveInfo;
                                        if (liveInfoVT != null && liveInfoVT.isAdvance != null && j == 0)
                                            productDetailsBean.setLiveInfoVT(new LiveInfoVT(liveInfoVT.roomId, liveInfoVT.isAdvance, liveInfoVT.liveStyle, productDetailInfo.link, liveInfoVT.jumpType));
                                    }
                                    infosBean.setLiveInfoVT(productDetailInfo.liveInfo);
                                    infosBean.setSceneId(productDetails.sceneId);
                                    infosBean.setLogId(productDetails.logId);
                                    infosBean.setExpId(productDetails.expId);
                                    infosBean.setStrategyId(productDetails.strategyId);
                                    infosBean.setLiveUrl(productDetailInfo.liveUrl);
                                    infosBean.setCardInfoType(intOrZero(productDetailInfo.cardInfoType));
                                    infosBean.setSecKill(productDetailInfo.seckill);
                                    infosBean.setCardRankingInfo(productDetailInfo.rankInfo);
                                    infosBean.setIsNotLike(productDetailInfo.isNotLike);
                                    NewProduct newProduct = productDetailInfo.newProduct;
                                    if (newProduct != null) {
                                        infosBean.setNewProductBean(toNewProductBean(newProduct));
                                    }
                                    infosBean.setVideo(productDetailInfo.video);
                                    infosBeans.add(infosBean);
                                }
                            }
                            // When every item is filtered out, the section keeps an empty list;
                            // null is stored only when the protobuf section had no items.
                            setRecommendInfos(productDetailsBean, infosBeans);
                        } else {
                            productDetailsBean.setInfos(null);
                        }
                        // The section link is normalized like item links, while moreLink is copied
                        // unchanged.
                        productDetailsBean.setLink(normalizeLink(productDetails.link));
                        productDetailsBean.setMoreLink(productDetails.moreLink);
                        productDetailsBean.setMoreText(productDetails.moreText);
                        productDetailsBean.setName(productDetails.name);
                        productDetailsBean.setSeq(productDetails.seq);
                        productDetailsBean.setShowName(productDetails.showName);
                        productDetailsBean.setType(productDetails.type);
                        productDetailsBean.setUrl(productDetails.url);
                        Integer isProductLogin = productDetails.isLogin;
                        // Sets isLogin a second time with the same mapping as above, so the value
                        // does not change.
                        productDetailsBean.setIsLogin(isProductLogin == null ? false : (isProductLogin == 1 ? true : false));
                        productDetailsBeans.add(productDetailsBean);
                    }
                }
                return productDetailsBeans;
            }
        }
        return result;
    }

    /**
     * Copies the media fields one to one. The item must be non-null, because each field is read
     * directly.
     */
    private static MediaInfoBean toMediaInfoBean(MediaInfo bean) {
        MediaInfoBean mediaInfoBean = new MediaInfoBean();
        mediaInfoBean.setPic(bean.pic);
        mediaInfoBean.setRatio(bean.ratio);
        mediaInfoBean.setSkipLink(bean.skipLink);
        mediaInfoBean.setType(bean.type);
        mediaInfoBean.setVideo(bean.video);
        return mediaInfoBean;
    }

    /**
     * Returns null, not an empty list, when there is no media.
     */
    private static List<MediaInfoBean> toMediaInfoBeans(List<MediaInfo> list) {
        List<MediaInfoBean> result = null;
        if (!isListEmpty(list)) {
            result = new ArrayList<>();
            for (MediaInfo item : list) {
                result.add(toMediaInfoBean(item));
            }
        }
        return result;
    }

    /**
     * Empty or null strings become "" and null numbers become 0. Missing gravity and booking state
     * fall back to the bean's right-gravity and unbooked constants.
     */
    private static SubscribeBean toSubscribeBean(Subscribe bean) {
        SubscribeBean subscribeBean = new SubscribeBean();
        subscribeBean.setAdvanceColor(TextUtils.isEmpty(bean.advanceColor) ? "" : bean.advanceColor);
        subscribeBean.setBookedBtnText(TextUtils.isEmpty(bean.bookedBtnText) ? "" : bean.bookedBtnText);
        subscribeBean.setBookedText(TextUtils.isEmpty(bean.bookedText) ? "" : bean.bookedText);
        Integer bookNum = bean.bookNum;
        subscribeBean.setBookNum(bookNum == null ? 0 : bookNum);
        subscribeBean.setBtnColor(TextUtils.isEmpty(bean.btnColor) ? "" : bean.btnColor);
        subscribeBean.setBtnText(TextUtils.isEmpty(bean.btnText) ? "" : bean.btnText);
        Integer cardGravity = bean.cardGravity;
        subscribeBean.setCardGravity(cardGravity == null ? SubscribeBean.CARD_GRAVITY_RIGHT : cardGravity);
        Integer isBooked = bean.isBooked;
        subscribeBean.setIsBooked(isBooked == null ? SubscribeBean.STATE_UNBOOKED : isBooked);
        subscribeBean.setSkipLink(TextUtils.isEmpty(bean.skipLink) ? "" : bean.skipLink);
        Long skuId = bean.skuId;
        subscribeBean.setSkuId(skuId == null ? 0 : skuId);
        Long goodsSpuId = bean.goodsSpuId;
        subscribeBean.setGoodsSpuId(goodsSpuId == null ? 0 : goodsSpuId);
        subscribeBean.setFirstCategory(TextUtils.isEmpty(bean.firstCategory) ? "" : bean.firstCategory);
        subscribeBean.setSecondCategory(TextUtils.isEmpty(bean.secondCategory) ? "" : bean.secondCategory);
        return subscribeBean;
    }

    /**
     * Leaves the subscribe bean unset when the protobuf has none, and the media list is null when
     * there is no media.
     */
    private static NewProductBean toNewProductBean(NewProduct bean) {
        NewProductBean newProductBean = new NewProductBean();
        newProductBean.setBackgroudUrl(TextUtils.isEmpty(bean.backgroudUrl) ? "" : bean.backgroudUrl);
        newProductBean.setMediaType(bean.mediaType);
        Subscribe subscribe = bean.subscribe;
        if (subscribe != null) {
            newProductBean.setSubscribeBean(toSubscribeBean(subscribe));
        }
        newProductBean.setMediaInnfoBeanList(toMediaInfoBeans(bean.mediaList));
        return newProductBean;
    }

    /**
     * Rearranges the given bean in place and returns it. Items with cardType 1 become circles and
     * items with 2 become rectangles; other values and a null cardType are dropped. Rectangles are
     * paired with their neighbour, an odd leftover is dropped, and circles and pairs are merged
     * back in original order with fresh positions. An odd entry count finally loses its last
     * entry. Empty or null infos return the bean untouched.
     */
    public static ProductDetailsBean arrangeCubeLayout(ProductDetailsBean bean) {
        List<ProductInfosBean> infos = recommendInfos(bean);
        if (isListEmpty(infos)) {
            return bean;
        }
        List<ProductInfosBean> circleCubeList = new ArrayList<>();
        List<ProductInfosBean> rectangleCubeList = new ArrayList<>();
        for (int i = 0; i < infos.size(); i++) {
            ProductInfosBean productInfosBean = infos.get(i);
            if (productInfosBean.getCardType() != null) {
                // Stores the original index, counted before filtering, as a sort key for
                // mergeCubeLists, which overwrites it with the final cell position.
                productInfosBean.setHomeCubePosition(i);
                if (productInfosBean.getCardType() == 1) {
                    productInfosBean.setType(1);
                    circleCubeList.add(productInfosBean);
                } else if (productInfosBean.getCardType() == 2) {
                    productInfosBean.setType(2);
                    rectangleCubeList.add(productInfosBean);
                }
            }
        }
        // Example: card types 2, 1, 2, 2, 1 give circles at 1 and 4 and rectangles at 0, 2 and 3.
        // Rectangle 3 is dropped, and 0 and 2 become one pair. The merge gives the pair cells 0
        // and 1, circle 1 cell 2 and circle 4 cell 3, and the odd-count trim then removes circle
        // 4.
        List<ProductInfosBean> rectangleCubeList2 = pairRectangleCubes(rectangleCubeList);
        List<ProductInfosBean> result = mergeCubeLists(circleCubeList, rectangleCubeList2);
        if (!isListEmpty(result) && result.size() % 2 != 0) {
            result.remove(result.size() - 1);
        }
        setRecommendInfos(bean, result);
        return bean;
    }

    /**
     * Two-pointer merge by homeCubePosition, which here still holds original indexes; a pair
     * container's key is the index of its first rectangle. A circle goes first only when its key
     * is strictly lower. Circles take one position and pairs two, counted from 0, and whatever
     * remains of either list after the loop is appended.
     */
    private static List<ProductInfosBean> mergeCubeLists(List<ProductInfosBean> circleCubeList, List<ProductInfosBean> rectangleCubeList) {
        int i = 0;
        int j = 0;
        int position = 0;
        List<ProductInfosBean> result = new ArrayList<>();
        // When one side is empty, the other list is returned as is without renumbering, so its
        // homeCubePosition values keep the original indexes.
        if (isListEmpty(circleCubeList)) {
            return isListEmpty(rectangleCubeList) ? result : rectangleCubeList;
        }

        if (isListEmpty(rectangleCubeList)) {
            return isListEmpty(circleCubeList) ? result : circleCubeList;
        }

        while (i < circleCubeList.size() && j < rectangleCubeList.size()) {
            ProductInfosBean bean;
            if (circleCubeList.get(i).getHomeCubePosition() < rectangleCubeList.get(j).getHomeCubePosition()) {
                bean = circleCubeList.get(i++);
                bean.setHomeCubePosition(position);
                position++;
            } else {
                bean = rectangleCubeList.get(j++);
                for (int k = 0; k < bean.getProductInfosBean().size(); k++) {
                    // Each item of the pair gets position plus its own index. The container's own
                    // homeCubePosition is left unchanged.
                    bean.getProductInfosBean().get(k).setHomeCubePosition(position + k);
                }
                position += 2;
            }
            result.add(bean);
        }
        if (i < circleCubeList.size()) {
            while (i < circleCubeList.size()) {
                ProductInfosBean bean = circleCubeList.get(i++);
                bean.setHomeCubePosition(position++);
                result.add(bean);
            }
        } else if (j < rectangleCubeList.size()) {
            while (j < rectangleCubeList.size()) {
                ProductInfosBean bean = rectangleCubeList.get(j++);
                for (int k = 0; k < bean.getProductInfosBean().size(); k++) {
                    bean.getProductInfosBean().get(k).setHomeCubePosition(position + k);
                }
                position += 2;
                result.add(bean);
            }
        }
        return result;
    }

    /**
     * Detects a mini-program link by a plain substring match anywhere in the link.
     */
    public static boolean isWeChatMiniProgram(String link) {
        return !TextUtils.isEmpty(link) && link.contains("WXMiniProgramID");
    }

    public static String normalizeLink(String link) {
        try {
            if (!TextUtils.isEmpty(link) && link.contains(QUICK_LINK_PARAM)) {
                String cleanLink = link.substring(link.indexOf(QUICK_LINK_PARAM) + QUICK_LINK_PARAM.length(), link.length());
                if (isAppOrGameLink(cleanLink)) {
                    return cleanLink;
                }
            }
        } catch (Exception ex) {
            // A failure in the quick-link step returns the original link and skips the
            // mini-program step.
            DataReportUtilKt.reportException(ex);
            return link;
        }
        try {
            if (!TextUtils.isEmpty(link) && isWeChatMiniProgram(link) &&
                    link.contains("www.shop.example/app/store")) {
                String shopLink = link.substring(link.indexOf("www.shop.example/app/store"));
                return shopLink;
            }
        } catch (Exception ex) {
            DataReportUtilKt.reportException(ex);
        }
        return link;
    }

    /**
     * Public entry point for the quick-app check; it gives the same result as
     * isOutdatedQuickAppUrl.
     */
    public static boolean isOutdatedQuickAppLink(String link) {
        if (isOutdatedQuickAppUrl(link)) {
            return true;
        }
        return false;
    }

}
