/*
 * Holds one home-page tab: its label, how it is drawn (text, one or two images, one or two Lottie
 * animations) and where a tap leads. fromHomeTabItemDetail copies a protobuf HomeTabItemDetail
 * into a fresh bean and turns empty strings into "". It then derives tabType from the four URL
 * slots through getTabTypeFromImageUrls and contentType from the link through
 * getContentTypeFromLink, so both derivations must run after the slots and the link are filled.
 * createMainItemTab instead builds the fixed recommendation tab, whose link is the fixed oms id
 * and whose content type is CONTENT_TYPE_MAIN.
 */
package com.oppo.store.db.entity.bean;

import android.text.TextUtils;

import androidx.annotation.IntDef;

import com.oppo.store.entity.HomeTabItemDetail;

import java.util.Arrays;
import java.util.regex.Pattern;

public class TabItemBean {
    public static final int CONTENT_TYPE_ERROR = -1;
    public static final int CONTENT_TYPE_NATIVE = 0;
    public static final int CONTENT_TYPE_H5 = 1;
    public static final int CONTENT_TYPE_MAIN = 2;
    public static final int TAB_TYPE_TEXT = 0;
    public static final int TAB_TYPE_IMG = 1;
    public static final int TAB_TYPE_TWO_IMG = 2;
    public static final int TAB_TYPE_LOTTIE = 3;
    public static final int TAB_TYPE_TWO_LOTTIE = 4;
    // 固定的 oms id 值
    private static final String RECOMMEND_PRODUCT_OMS_ID = "010124";
    /**
     * Matches any string that contains one of these extensions anywhere, not only at the end, so
     * "a.png?w=100" counts as an image; "" never matches.
     */
    private static final Pattern IMG_URL = Pattern.compile(".*?(gif|jpeg|png|jpg|bmp|webp).*");
    /**
     * Matches any string containing "json" anywhere; an empty slot never matches, so it never
     * counts as an animation.
     */
    private static final Pattern LOTTIE_URL = Pattern.compile(".*?(json).*");

    // 文字
    private String name;

    // 类型，0：文字，1：图片，2：两张图片切换，3：动效
    private int tabType;

    // 跳转链接的类型：0：native 跳转；1：h5 跳转
    private int contentType;

    // 跳转链接
    private String link;

    /**
     * Filled from the detail's second title, with "" when that is empty; createMainItemTab leaves
     * it null.
     */
    private String themeCode;

    // 图片 index 为 0 和 1
    // 动效 url index 为 2 和 3
    private final String[] imageUrls = new String[4];

    public TabItemBean() {
    }

    /**
     * Unlike the two factory methods, this leaves every imageUrls slot and themeCode null and
     * derives nothing, so tabType and contentType are taken exactly as passed.
     */
    public TabItemBean(String name, @TabType int tabType, @ContentType int contentType, String link) {
        this.name = name;
        this.tabType = tabType;
        this.contentType = contentType;
        this.link = link;
    }

    public static TabItemBean createMainItemTab() {
        TabItemBean tabItemBean = new TabItemBean();
        tabItemBean.name = "推荐";
        // The slots are set to "" so that readers of getImageUrls get empty strings here rather
        // than nulls.
        tabItemBean.imageUrls[0] = "";
        tabItemBean.imageUrls[1] = "";
        tabItemBean.imageUrls[2] = "";
        tabItemBean.imageUrls[3] = "";
        // 0 is TAB_TYPE_TEXT, so the recommendation tab is drawn as plain text.
        tabItemBean.tabType = 0;
        tabItemBean.link = RECOMMEND_PRODUCT_OMS_ID;
        tabItemBean.contentType = CONTENT_TYPE_MAIN;
        return tabItemBean;
    }

    /**
     * 创建
     *
     * @param tabItemDetail pb 协议里的 tab 数据
     * @return TabItemBean
     */
    public static TabItemBean fromHomeTabItemDetail(HomeTabItemDetail tabItemDetail) {
        TabItemBean tabItemBean = new TabItemBean();
        tabItemBean.name = tabItemDetail.getTitle();
        tabItemBean.themeCode = TextUtils.isEmpty(tabItemDetail.getSecondTitle()) ? "" : tabItemDetail.getSecondTitle();
        tabItemBean.imageUrls[0] = TextUtils.isEmpty(tabItemDetail.getPic()) ? "" : tabItemDetail.getPic();
        tabItemBean.imageUrls[1] = TextUtils.isEmpty(tabItemDetail.getSubPic()) ? "" : tabItemDetail.getSubPic();
        tabItemBean.imageUrls[2] = TextUtils.isEmpty(tabItemDetail.getPicJson()) ? "" : tabItemDetail.getPicJson();
        // Slot 3 is always "" here, so LOTTIE_URL never matches it and a detail can only yield
        // TEXT, IMG, TWO_IMG or LOTTIE, never TWO_LOTTIE.
        tabItemBean.imageUrls[3] = "";
        tabItemBean.tabType = getTabTypeFromImageUrls(tabItemBean.imageUrls);
        tabItemBean.link = tabItemDetail.getLink() == null ? "" : tabItemDetail.getLink();
        // Uses the normalised link, so a null link from the detail becomes "" and maps to
        // CONTENT_TYPE_ERROR.
        tabItemBean.contentType = getContentTypeFromLink(tabItemBean.link);
        return tabItemBean;
    }

    /**
     * 获取图片类型
     *
     * @param iconUrls 图片和动效 url 列表
     * @return 图片类型 {@link TabType}
     */
    @TabType
    private static int getTabTypeFromImageUrls(String[] iconUrls) {
        @TabType
        int type = TAB_TYPE_TEXT;
        // A null array or one whose length is not 4 falls back to text.
        if (iconUrls == null) {
            return type;
        }
        if (iconUrls.length != 4) {
            return type;
        }

        // The animation slots are checked first, so an animation wins over images: pic "a.png"
        // with picJson "b.json" gives TAB_TYPE_LOTTIE. The matcher needs non-null slots, which the
        // factory guarantees.
        if (LOTTIE_URL.matcher(iconUrls[2]).matches()) {
            if (!LOTTIE_URL.matcher(iconUrls[3]).matches()) {
                type = TAB_TYPE_LOTTIE;
            } else {
                type = TAB_TYPE_TWO_LOTTIE;
            }
            return type;
        }

        // The second image counts only if the first one matches: pic "" with subPic "b.png" gives
        // TAB_TYPE_TEXT.
        if (IMG_URL.matcher(iconUrls[0]).matches()) {
            type = TAB_TYPE_IMG;
            if (IMG_URL.matcher(iconUrls[1]).matches()) {
                type = TAB_TYPE_TWO_IMG;
            }
            return type;
        }
        return 0;
    }

    /**
     * 获取链接类型
     *
     * @param link 链接类型
     * @return 类型 {@link ContentType}
     */
    @ContentType
    private static int getContentTypeFromLink(String link) {
        // -1 is CONTENT_TYPE_ERROR.
        if (link == null || link.isEmpty()) {
            return -1;
        }
        // The "http" prefix also covers "https", giving CONTENT_TYPE_H5 (1); any other non-empty
        // link, such as "010124", gives CONTENT_TYPE_NATIVE (0).
        if (link.startsWith("http")) {
            return 1;
        } else {
            return 0;
        }
    }

    public int getContentType() {
        return contentType;
    }

    /**
     * Returns the bean's own array, so a caller's writes to it change this tab.
     */
    public String[] getImageUrls() {
        return imageUrls;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public int getTabType() {
        return tabType;
    }

    /**
     * Overwrites the value derived from the URL slots and does not check it against TabType.
     */
    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public String getThemeCode() {
        return themeCode;
    }

    @Override
    public String toString() {
        return "TabItemBean{" +
                "name='" + name + '\'' +
                ", tabType=" + tabType +
                ", contentType=" + contentType +
                ", link='" + link + '\'' +
                ", imageUrls=" + Arrays.toString(imageUrls) +
                '}';
    }

    @IntDef({TAB_TYPE_TEXT, TAB_TYPE_IMG, TAB_TYPE_TWO_IMG,
            TAB_TYPE_LOTTIE, TAB_TYPE_TWO_LOTTIE})
    public @interface TabType {
    }

    @IntDef({CONTENT_TYPE_NATIVE, CONTENT_TYPE_H5, CONTENT_TYPE_ERROR})
    public @interface ContentType {
    }
}
