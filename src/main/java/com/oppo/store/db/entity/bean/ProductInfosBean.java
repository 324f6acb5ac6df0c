/*
 * Holds one product's display data: names, prices, counts, labels, nested sub-products, live and
 * ranking data, and a list of promotional activities. Most members are plain field accessors, but
 * a few getters substitute a default for null (name, comment and sale counts, update time), and
 * getRemark stores its default back into the field. clone() assembles a new bean from the all-args
 * constructor plus a handful of setters, so what a copy holds depends on exactly which fields are
 * listed there, and nested lists and objects are shared rather than copied. getActivityInfoText
 * derives a comma-joined summary from the activities list at call time.
 */
package com.oppo.store.db.entity.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.heytap.store.base.core.util.NullObjectUtil;
import com.oppo.store.protobuf.LiveInfoVT;
import com.oppo.store.protobuf.LiveRoomFormVT;
import com.heytap.store.product_support.data.protobuf.GoodsActivityInfo;
import com.heytap.store.product.common.data.pb.CardRankingInfo;
import com.heytap.store.product.common.data.pb.Seckill;
import com.heytap.store.homemodule.data.ProductLabelsBean;

import java.util.List;

/**
 * Mutable product bean. clone() builds a new instance through the all-args constructor rather than
 * super.clone(), so only the fields passed or set there are carried over.
 */
public class ProductInfosBean implements Cloneable {
  /**
   * detailUrl and pictureUrl have no accessors and clone() does not copy them.
   */
  public String detailUrl;
  
  public String pictureUrl;
  
  private String brandName;
  
  private String category;
  
  /**
   * Boxed, so it can hold null, but getCommentCount maps null to 0, so through the getter an unset
   * count and a count of zero look the same.
   */
  private Integer commentCount;
  
  
  private String desc;
  
  private boolean enabled;
  
  private String extra;
  
  private String extraInfo;
  
  private String extraText;
  
  private String material;
  
  private String model;
  
  private String name;
  
  /**
   * Primitive, so it reads false until setOnSale is called; a bean made by clone() never receives
   * it and so reads false even when the source is on sale.
   */
  private boolean onSale;
  
  /**
   * originalPrice and price are boxed and their getters return them unchanged, so an unset price
   * reads null rather than 0 and callers must check before unboxing.
   */
  private Double originalPrice;
  
  private boolean preSale;
  
  private String promotion;
  
  private Double price;
  
  private Integer reviewCount;
  
  private String skuCode;
  
  /**
   * Unlike commentCount and saleCount, getStock returns the boxed value as is, so an unset stock
   * reads null, not 0.
   */
  private Integer stock;
  
  private Integer type;
  
  private Long updateTime;
  
  private Long version;
  
  private boolean visible;
  
  private String coverUrl;
  
  private Integer level;
  
  private Seckill seckill;
  
  private Integer saleCount;
  
  private String remark;
  
  private List<ProductInfosBean> subProducts;
  
  
  private String title;
  
  /**
   * A primitive with no all-args constructor parameter; clone() copies it by setter after
   * construction.
   */
  private int sortOrder;
  
  private Long id;
  
  /**
   * A plain string kept apart from the liveRoom object; clone() copies this id by setter while the
   * copy's liveRoom stays null.
   */
  private String liveRoomId;
  
  private boolean selected;
  
  private String sortKey;
  
  private String summary;
  
  /**
   * clone() passes no tags either, so a copy's getTags() returns null whatever the source held.
   */
  private List<String> tags;
  
  private String specs;
  
  private List<ProductLabelsBean> labels;
  
  /**
   * Primitive, so 0 when never set; unlike commentCount it has no boxed form that could signal
   * absence.
   */
  private int count;
  
  private LiveInfoVT liveInfo;
  
  private CardRankingInfo rankingInfo;
  
  /**
   * Both constructors set it to 0, the value it would have anyway; clone() restores the source's
   * value with setLayoutType after construction.
   */
  private int layoutType;
  
  private String subTitle;
  
  private String unit;
  
  private String shopName;
  
  private String shopId;
  
  private Integer status;
  
  private LiveRoomFormVT liveRoom;
  
  /**
   * The only input to getActivityInfoText; since clone() leaves it null, a copy's activity text is
   * "" even when the source's is not.
   */
  private List<GoodsActivityInfo> activities;
  
  /**
   * New instances start visible and not selected, enabled or on pre-sale. Fields not set here keep
   * Java defaults (null, false, 0).
   */
  public ProductInfosBean() {
    this.selected = false;
    this.visible = true;
    this.enabled = false;
    this.preSale = false;
    this.layoutType = 0;
  }
  
  public String getSummary() {
    return this.summary;
  }
  
  public void setLiveRoom(LiveRoomFormVT paramLiveRoomFormVT) {
    this.liveRoom = paramLiveRoomFormVT;
  }
  
  public String getTitle() {
    return this.title;
  }
  
  public String getBrandName() {
    return this.brandName;
  }
  
  public void setLayoutType(int paramInt) {
    this.layoutType = paramInt;
  }
  
  public void setLiveRoomId(String paramString) {
    this.liveRoomId = paramString;
  }
  
  /**
   * A null count is reported as 0. getSaleCount treats a null the same way.
   */
  public int getCommentCount() {
    // On a bean made by clone() this yields 0 until setCommentCount is called, since the copy
    // never receives commentCount; getSaleCount behaves the same way for saleCount.
    if (this.commentCount != null)
      return this.commentCount.intValue(); 
    return 0;
  }
  
  public int getSaleCount() {
    if (this.saleCount != null)
      return this.saleCount.intValue(); 
    return 0;
  }
  
  public void setRankingInfo(CardRankingInfo paramCardRankingInfo) {
    this.rankingInfo = paramCardRankingInfo;
  }
  
  public void setStock(Integer paramInteger) {
    this.stock = paramInteger;
  }
  
  public void setSummary(String paramString) {
    this.summary = paramString;
  }
  
  public void setTitle(String paramString) {
    this.title = paramString;
  }
  
  public void setBrandName(String paramString) {
    this.brandName = paramString;
  }
  
  public void setType(Integer paramInteger) {
    this.type = paramInteger;
  }
  
  public void setCommentCount(Integer paramInteger) {
    this.commentCount = paramInteger;
  }
  
  public void setSaleCount(Integer paramInteger) {
    this.saleCount = paramInteger;
  }
  
  public Double getOriginalPrice() {
    return this.originalPrice;
  }
  
  public void setOnSale(boolean paramBoolean) {
    this.onSale = paramBoolean;
  }
  
  public void setVisible(boolean paramBoolean) {
    this.visible = paramBoolean;
  }
  
  public void setShopName(String paramString) {
    this.shopName = paramString;
  }
  
  public void setPreSale(boolean paramBoolean) {
    this.preSale = paramBoolean;
  }
  
  public void setEnabled(boolean paramBoolean) {
    this.enabled = paramBoolean;
  }
  
  public void setTags(List<String> paramList) {
    this.tags = paramList;
  }
  
  public String getCategory() {
    return this.category;
  }
  
  public void setOriginalPrice(Double paramDouble) {
    this.originalPrice = paramDouble;
  }
  
  public Double getPrice() {
    return this.price;
  }
  
  public void setCategory(String paramString) {
    this.category = paramString;
  }
  
  public String getModel() {
    return this.model;
  }
  
  public void setPrice(Double paramDouble) {
    this.price = paramDouble;
  }
  
  /**
   * This getter writes to the field: a null or empty remark is stored as "", so later reads of the
   * field see "" rather than null.
   */
  public String getRemark() {
    // Because the default is stored, a bean whose remark was read once keeps "" from then on, and
    // a later clone(), which reads the field directly, copies that "" instead of null.
    if (TextUtils.isEmpty(this.remark))
      this.remark = ""; 
    return this.remark;
  }
  
  public void setPromotion(String paramString) {
    this.promotion = paramString;
  }
  
  public void setModel(String paramString) {
    this.model = paramString;
  }
  
  public void setSortOrder(int paramInt) {
    this.sortOrder = paramInt;
  }
  
  /**
   * A null set here stays null only until the next getRemark call replaces it with "".
   */
  public void setRemark(String paramString) {
    this.remark = paramString;
  }
  
  public String getMaterial() {
    return this.material;
  }
  
  public void setMaterial(String paramString) {
    this.material = paramString;
  }
  
  public void setSubProducts(List<ProductInfosBean> paramList) {
    this.subProducts = paramList;
  }
  
  public List<ProductInfosBean> getSubProducts() {
    return this.subProducts;
  }
  
  public void setSpecs(String paramString) {
    this.specs = paramString;
  }
  
  public String getSpecs() {
    return this.specs;
  }
  
  public void setSortKey(String paramString) {
    this.sortKey = paramString;
  }
  
  public void setSeckill(Seckill paramSeckill) {
    this.seckill = paramSeckill;
  }
  
  public String getSortKey() {
    return this.sortKey;
  }
  
  public void setCoverUrl(String paramString) {
    this.coverUrl = paramString;
  }
  
  /**
   * The copy is shallow, so labels, seckill, liveInfo and rankingInfo are the same
   * objects as in the source. subProducts is passed as null, and brandName, commentCount,
   * saleCount, stock, reviewCount, onSale, extraInfo, subTitle, liveRoom and
   * activities are not copied, so the clone keeps its defaults for them.
   */
  @NonNull
  public ProductInfosBean clone() {
    // Arguments are positional and must stay in the all-args constructor's order. getName() turns
    // a null name into "", so the clone's name is never null.
    ProductInfosBean productInfosBean = new ProductInfosBean(getId(), getName(), getCoverUrl(), getDesc(), getPrice(), getOriginalPrice(), getUnit(), getSkuCode(), getLevel(), this.labels, getStatus(), getVersion(), getType(), this.selected, this.title, null, this.promotion, this.remark, this.category, this.model, this.material, this.visible, this.enabled, this.preSale, this.extra, this.count, this.sortKey, this.summary, this.shopName, this.shopId, this.specs, this.extraText);
    // These seven fields have no all-args constructor parameter, so they are copied by setter
    // after construction; setLayoutType here also overwrites the constructor's layoutType = 0.
    productInfosBean.setSeckill(this.seckill);
    productInfosBean.setLiveRoomId(this.liveRoomId);
    productInfosBean.setLayoutType(this.layoutType);
    productInfosBean.setLiveInfo(this.liveInfo);
    productInfosBean.setSortOrder(this.sortOrder);
    // The field is read directly rather than through getUpdateTime(), so a null value stays null
    // in the copy instead of becoming 0.
    productInfosBean.setUpdateTime(this.updateTime);
    productInfosBean.setRankingInfo(this.rankingInfo);
    // Never null, matching the @NonNull mark: the copy comes from a constructor, not
    // super.clone(), so there is no exception path that could return null.
    return productInfosBean;
  }
  
  public Seckill getSeckill() {
    return this.seckill;
  }
  
  public void setId(Long paramLong) {
    this.id = paramLong;
  }
  
  public void setLevel(Integer paramInteger) {
    this.level = paramInteger;
  }
  
  public List<GoodsActivityInfo> getActivities() {
    return this.activities;
  }
  
  public String getCoverUrl() {
    return this.coverUrl;
  }
  
  public void setUpdateTime(Long paramLong) {
    this.updateTime = paramLong;
  }
  
  // Joins the non-empty activity texts with commas.
  public String getActivityInfoText() {
    // A null or empty list gives "". Entries with empty text are skipped, and commas go only
    // between kept entries: texts "A", "", "B" give "A,B". If every text is empty, the result is
    // "".
    if (!NullObjectUtil.isNullOrEmpty(this.activities)) {
      StringBuilder stringBuilder = new StringBuilder();
      for (GoodsActivityInfo goodsActivityInfo : this.activities) {
        // activityInfo is a public field read directly; TextUtils.isEmpty counts both null and ""
        // as empty, so either kind of entry is dropped from the joined text.
        if (!TextUtils.isEmpty(goodsActivityInfo.activityInfo)) {
          if (stringBuilder.length() > 0)
            stringBuilder.append(","); 
          stringBuilder.append(goodsActivityInfo.activityInfo);
        } 
      } 
      return stringBuilder.toString();
    } 
    return "";
  }
  
  public void setSubTitle(String paramString) {
    this.subTitle = paramString;
  }
  
  public void setShopId(String paramString) {
    this.shopId = paramString;
  }
  
  public void setSelected(boolean paramBoolean) {
    this.selected = paramBoolean;
  }
  
  public void setDesc(String paramString) {
    this.desc = paramString;
  }
  
  public String getExtraText() {
    return this.extraText;
  }
  
  public void setName(String paramString) {
    this.name = paramString;
  }
  
  public int getLayoutType() {
    return this.layoutType;
  }
  
  public void setStatus(Integer paramInteger) {
    this.status = paramInteger;
  }
  
  public CardRankingInfo getRankingInfo() {
    return this.rankingInfo;
  }
  
  public void setUnit(String paramString) {
    this.unit = paramString;
  }
  
  public Integer getStock() {
    return this.stock;
  }
  
  public Integer getLevel() {
    return this.level;
  }
  
  public void setExtraInfo(String paramString) {
    this.extraInfo = paramString;
  }
  
  public Integer getType() {
    return this.type;
  }
  
  /**
   * A null update time is reported as 0, but the field itself stays null.
   */
  public Long getUpdateTime() {
    if (this.updateTime != null)
      return this.updateTime; 
    return Long.valueOf(0L);
  }
  
  public void setCount(int paramInt) {
    this.count = paramInt;
  }
  
  public String getShopName() {
    return this.shopName;
  }
  
  public String getShopId() {
    return this.shopId;
  }
  
  public void setReviewCount(Integer paramInteger) {
    this.reviewCount = paramInteger;
  }
  
  public List<String> getTags() {
    return this.tags;
  }
  
  public String getDesc() {
    return this.desc;
  }
  
  public void setExtra(String paramString) {
    this.extra = paramString;
  }
  
  public String getPromotion() {
    return this.promotion;
  }
  
  /**
   * A null name is reported as "", but the field itself stays null.
   */
  public String getName() {
    if (this.name != null)
      return this.name; 
    return "";
  }
  
  public int getSortOrder() {
    return this.sortOrder;
  }
  
  public Long getId() {
    return this.id;
  }
  
  public Integer getStatus() {
    return this.status;
  }
  
  public String getSubTitle() {
    return this.subTitle;
  }
  
  public String getUnit() {
    return this.unit;
  }
  
  public boolean isSelected() {
    return this.selected;
  }
  
  public String getExtraInfo() {
    return this.extraInfo;
  }
  
  public Integer getReviewCount() {
    return this.reviewCount;
  }
  
  public int getCount() {
    return this.count;
  }
  
  public String getExtra() {
    return this.extra;
  }
  
  public boolean isOnSale() {
    return this.onSale;
  }
  
  /**
   * Stores the caller's list itself; clone() hands the same list to the copy, so adding or
   * removing a label through either bean changes both.
   */
  public void setLabels(List<ProductLabelsBean> paramList) {
    this.labels = paramList;
  }
  
  public List<ProductLabelsBean> getLabels() {
    return this.labels;
  }
  
  public void setVersion(Long paramLong) {
    this.version = paramLong;
  }
  
  public Long getVersion() {
    return this.version;
  }
  
  public boolean isVisible() {
    return this.visible;
  }
  
  public void setSkuCode(String paramString) {
    this.skuCode = paramString;
  }
  
  public String getSkuCode() {
    return this.skuCode;
  }
  
  public boolean isPreSale() {
    return this.preSale;
  }
  
  public LiveInfoVT getLiveInfo() {
    return this.liveInfo;
  }
  
  public boolean isEnabled() {
    return this.enabled;
  }
  
  public LiveRoomFormVT getLiveRoom() {
    return this.liveRoom;
  }
  
  /**
   * Stores the list by reference; getActivityInfoText reads it on every call, so later changes to
   * the list show up in the next result.
   */
  public void setActivities(List<GoodsActivityInfo> paramList) {
    this.activities = paramList;
  }
  
  public String getLiveRoomId() {
    return this.liveRoomId;
  }
  
  public void setExtraText(String paramString) {
    this.extraText = paramString;
  }
  
  public void setLiveInfo(LiveInfoVT paramLiveInfoVT) {
    this.liveInfo = paramLiveInfoVT;
  }
  
  /**
   * Unlike the no-arg constructor, visible comes from the argument here and is not forced to true.
   * Fields missing from this list keep Java defaults (null, false, 0).
   */
  public ProductInfosBean(Long paramLong, String paramString1, String paramString2, String paramString3, Double paramDouble1, Double paramDouble2, String paramString4, String paramString5, Integer paramInteger1, List<ProductLabelsBean> paramList, Integer paramInteger2, Long paramLong1, Integer paramInteger3, boolean paramBoolean1, String paramString6, List<ProductInfosBean> paramList1, String paramString7, String paramString8, String paramString9, String paramString10, String paramString11, boolean paramBoolean2, boolean paramBoolean3, boolean paramBoolean4, String paramString12, int paramInt, String paramString13, String paramString14, String paramString15, String paramString16, String paramString17, String paramString18) {
    // Does not chain to the no-arg constructor, so selected, enabled and preSale take only the
    // values passed below.
    this.layoutType = 0;
    this.id = paramLong;
    this.name = paramString1;
    this.coverUrl = paramString2;
    this.desc = paramString3;
    this.price = paramDouble1;
    this.originalPrice = paramDouble2;
    this.unit = paramString4;
    this.skuCode = paramString5;
    this.level = paramInteger1;
    this.labels = paramList;
    this.status = paramInteger2;
    this.version = paramLong1;
    this.type = paramInteger3;
    this.selected = paramBoolean1;
    this.title = paramString6;
    this.subProducts = paramList1;
    this.promotion = paramString7;
    this.remark = paramString8;
    this.category = paramString9;
    this.model = paramString10;
    this.material = paramString11;
    this.visible = paramBoolean2;
    this.enabled = paramBoolean3;
    this.preSale = paramBoolean4;
    this.extra = paramString12;
    this.count = paramInt;
    this.sortKey = paramString13;
    this.summary = paramString14;
    this.shopName = paramString15;
    this.shopId = paramString16;
    this.specs = paramString17;
    this.extraText = paramString18;
  }
}
