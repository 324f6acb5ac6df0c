/*
 * Models one block of product data as a Wire message of 33 fields: a repeated list of
 * ProductDetailInfos under tag 8, and scalar ints, longs, strings and one bool under tags 1 to 30
 * and 99 to 101. Decoding walks the tags, sets scalars through the Builder's setters and appends
 * each tag-8 record to the Builder's list. Encoding writes tags in ascending order and then the
 * unknown bytes, and encodedSize adds up the same records. Every field appears in eleven places
 * (declaration, Builder, two constructors, newBuilder, equals, hashCode, toString and the
 * adapter's three methods), so a new field must be added to all of them.
 */
package com.heytap.store.product.common.data.pb;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

/**
 * A product block (section) of a product response: its id, title, links, layout, display window, recommendation ids and the products (infos) it holds. Fields and tags as in com.heytap.store.product_support.data.protobuf.ProductDetails.
 * Field numbers follow the order of the fields below.
 */
public final class ProductDetails extends Message<ProductDetails, ProductDetails.Builder> {
  /**
   * Named as "ProductDetails#ADAPTER" by any message that nests this one, so the field name must
   * stay as it is.
   */
  public static final ProtoAdapter<ProductDetails> ADAPTER = new ProtoAdapter_ProductDetails();

  private static final long serialVersionUID = 0L;

  /**
   * One of four INT64 fields, with beginAt, endAt and startAt. A value up to 127 takes one varint
   * byte, and each further 7 bits adds a byte.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String url;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String link;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String moreLink;

  /**
   * type and seq are bare INT32 numbers, so any value passes. A negative value sign-extends to a
   * ten-byte varint, eleven bytes with its key.
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer type;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer seq;

  /**
   * The only repeated field. Each element is a separate length-delimited tag-8 record, and list
   * order is kept through encode and decode.
   */
  @WireField(
      tag = 8,
      adapter = "com.heytap.store.product.common.data.pb.ProductDetailInfos#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<ProductDetailInfos> infos;

  /**
   * beginAt and endAt sit under tags 9 and 10, while startAt is a separate field under tag 15.
   * Setting one never fills the others.
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long beginAt;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long endAt;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer showName;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String moreText;

  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer isLogin;

  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer moreIsLogin;

  /**
   * Tag 15 is the last tag whose key fits in one byte, since (15 << 3) | 0 = 120. From tag 16 on,
   * every key takes two bytes.
   */
  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long startAt;

  /**
   * For example, a jsonUrl of "ab" costs 5 bytes: a two-byte key ((16 << 3) | 2 = 130), one length
   * byte and two data bytes.
   */
  @WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String jsonUrl;

  @WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String sceneId;

  @WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String logId;

  @WireField(
      tag = 19,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String expId;

  @WireField(
      tag = 20,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String strategyId;

  /**
   * rows, cols and maxProductNum are independent INT32 fields. The message never compares
   * maxProductNum with rows * cols.
   */
  @WireField(
      tag = 21,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer rows;

  @WireField(
      tag = 22,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer cols;

  @WireField(
      tag = 23,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer maxProductNum;

  @WireField(
      tag = 24,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String iconTextColor;

  @WireField(
      tag = 25,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String sectionId;

  @WireField(
      tag = 26,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String transparent;

  @WireField(
      tag = 27,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String searchId;

  @WireField(
      tag = 28,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String algorithmId;

  @WireField(
      tag = 29,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer interenveCount;

  /**
   * The only BOOL field. A non-null Boolean.FALSE is still written, taking three bytes (key 240
   * needs two varint bytes, plus the value). Only null omits it, so after decoding, "absent" and
   * "false" stay distinct.
   */
  @WireField(
      tag = 30,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean recommendation;

  /**
   * The tags jump from 30 to 99. Tags 31 to 98 have no field here, so decode's default branch
   * keeps them as unknown bytes. Tag 99's key, (99 << 3) | 2 = 794, still fits in two bytes, the
   * same as tags 16 to 30.
   */
  @WireField(
      tag = 99,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String moduleCode;

  /**
   * Tags 100 and 101 follow 99 and have two-byte keys as well.
   */
  @WireField(
      tag = 100,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String searchTransparent;

  @WireField(
      tag = 101,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String contentTransparent;

  /**
   * Takes 33 positional arguments in declaration order. Swapping two arguments of the same type,
   * such as name and url, still compiles but stores each value under the other's tag.
   */
  public ProductDetails(Long id, String name, String url, String link, String moreLink, Integer type, Integer seq, List<ProductDetailInfos> infos, Long beginAt, Long endAt, Integer showName, String moreText, Integer isLogin, Integer moreIsLogin, Long startAt, String jsonUrl, String sceneId, String logId, String expId, String strategyId, Integer rows, Integer cols, Integer maxProductNum, String iconTextColor, String sectionId, String transparent, String searchId, String algorithmId, Integer interenveCount, Boolean recommendation, String moduleCode, String searchTransparent, String contentTransparent) {
    this(id, name, url, link, moreLink, type, seq, infos, beginAt, endAt, showName, moreText, isLogin, moreIsLogin, startAt, jsonUrl, sceneId, logId, expId, strategyId, rows, cols, maxProductNum, iconTextColor, sectionId, transparent, searchId, algorithmId, interenveCount, recommendation, moduleCode, searchTransparent, contentTransparent, ByteString.EMPTY);
  }

  /**
   * Every scalar may be null, which means absent on the wire. Nothing is range-checked here.
   */
  public ProductDetails(Long id, String name, String url, String link, String moreLink, Integer type, Integer seq, List<ProductDetailInfos> infos, Long beginAt, Long endAt, Integer showName, String moreText, Integer isLogin, Integer moreIsLogin, Long startAt, String jsonUrl, String sceneId, String logId, String expId, String strategyId, Integer rows, Integer cols, Integer maxProductNum, String iconTextColor, String sectionId, String transparent, String searchId, String algorithmId, Integer interenveCount, Boolean recommendation, String moduleCode, String searchTransparent, String contentTransparent, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.name = name;
    this.url = url;
    this.link = link;
    this.moreLink = moreLink;
    this.type = type;
    this.seq = seq;
    // infos is the only field not assigned directly. It goes through Internal.immutableCopyOf.
    this.infos = Internal.immutableCopyOf("infos", infos);
    this.beginAt = beginAt;
    this.endAt = endAt;
    this.showName = showName;
    this.moreText = moreText;
    this.isLogin = isLogin;
    this.moreIsLogin = moreIsLogin;
    this.startAt = startAt;
    this.jsonUrl = jsonUrl;
    this.sceneId = sceneId;
    this.logId = logId;
    this.expId = expId;
    this.strategyId = strategyId;
    this.rows = rows;
    this.cols = cols;
    this.maxProductNum = maxProductNum;
    this.iconTextColor = iconTextColor;
    this.sectionId = sectionId;
    this.transparent = transparent;
    this.searchId = searchId;
    this.algorithmId = algorithmId;
    this.interenveCount = interenveCount;
    this.recommendation = recommendation;
    this.moduleCode = moduleCode;
    this.searchTransparent = searchTransparent;
    this.contentTransparent = contentTransparent;
  }

  @Override
  public Builder newBuilder() {
    // Copies all 33 fields and the unknown bytes. If a new field is missing here,
    // newBuilder().build() silently drops its value.
    Builder builder = new Builder();
    builder.id = id;
    builder.name = name;
    builder.url = url;
    builder.link = link;
    builder.moreLink = moreLink;
    builder.type = type;
    builder.seq = seq;
    builder.infos = Internal.copyOf("infos", infos);
    builder.beginAt = beginAt;
    builder.endAt = endAt;
    builder.showName = showName;
    builder.moreText = moreText;
    builder.isLogin = isLogin;
    builder.moreIsLogin = moreIsLogin;
    builder.startAt = startAt;
    builder.jsonUrl = jsonUrl;
    builder.sceneId = sceneId;
    builder.logId = logId;
    builder.expId = expId;
    builder.strategyId = strategyId;
    builder.rows = rows;
    builder.cols = cols;
    builder.maxProductNum = maxProductNum;
    builder.iconTextColor = iconTextColor;
    builder.sectionId = sectionId;
    builder.transparent = transparent;
    builder.searchId = searchId;
    builder.algorithmId = algorithmId;
    builder.interenveCount = interenveCount;
    builder.recommendation = recommendation;
    builder.moduleCode = moduleCode;
    builder.searchTransparent = searchTransparent;
    builder.contentTransparent = contentTransparent;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ProductDetails)) return false;
    ProductDetails o = (ProductDetails) other;
    // Unknown bytes are compared first, then each field with null-aware equality. infos uses
    // List.equals, so element order matters.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(name, o.name)
        && Internal.equals(url, o.url)
        && Internal.equals(link, o.link)
        && Internal.equals(moreLink, o.moreLink)
        && Internal.equals(type, o.type)
        && Internal.equals(seq, o.seq)
        && infos.equals(o.infos)
        && Internal.equals(beginAt, o.beginAt)
        && Internal.equals(endAt, o.endAt)
        && Internal.equals(showName, o.showName)
        && Internal.equals(moreText, o.moreText)
        && Internal.equals(isLogin, o.isLogin)
        && Internal.equals(moreIsLogin, o.moreIsLogin)
        && Internal.equals(startAt, o.startAt)
        && Internal.equals(jsonUrl, o.jsonUrl)
        && Internal.equals(sceneId, o.sceneId)
        && Internal.equals(logId, o.logId)
        && Internal.equals(expId, o.expId)
        && Internal.equals(strategyId, o.strategyId)
        && Internal.equals(rows, o.rows)
        && Internal.equals(cols, o.cols)
        && Internal.equals(maxProductNum, o.maxProductNum)
        && Internal.equals(iconTextColor, o.iconTextColor)
        && Internal.equals(sectionId, o.sectionId)
        && Internal.equals(transparent, o.transparent)
        && Internal.equals(searchId, o.searchId)
        && Internal.equals(algorithmId, o.algorithmId)
        && Internal.equals(interenveCount, o.interenveCount)
        && Internal.equals(recommendation, o.recommendation)
        && Internal.equals(moduleCode, o.moduleCode)
        && Internal.equals(searchTransparent, o.searchTransparent)
        && Internal.equals(contentTransparent, o.contentTransparent);
  }

  @Override
  public int hashCode() {
    // Runs 33 multiply-by-37 steps over int arithmetic that wraps, starting from the unknown-field
    // hash. The result is cached, and 0 means "not yet computed". For example, with unknown-field
    // hash h and only contentTransparent set to c, the result is h * 37^33 + c.hashCode(), wrapped
    // to an int.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (url != null ? url.hashCode() : 0);
      result = result * 37 + (link != null ? link.hashCode() : 0);
      result = result * 37 + (moreLink != null ? moreLink.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (seq != null ? seq.hashCode() : 0);
      result = result * 37 + infos.hashCode();
      result = result * 37 + (beginAt != null ? beginAt.hashCode() : 0);
      result = result * 37 + (endAt != null ? endAt.hashCode() : 0);
      result = result * 37 + (showName != null ? showName.hashCode() : 0);
      result = result * 37 + (moreText != null ? moreText.hashCode() : 0);
      result = result * 37 + (isLogin != null ? isLogin.hashCode() : 0);
      result = result * 37 + (moreIsLogin != null ? moreIsLogin.hashCode() : 0);
      result = result * 37 + (startAt != null ? startAt.hashCode() : 0);
      result = result * 37 + (jsonUrl != null ? jsonUrl.hashCode() : 0);
      result = result * 37 + (sceneId != null ? sceneId.hashCode() : 0);
      result = result * 37 + (logId != null ? logId.hashCode() : 0);
      result = result * 37 + (expId != null ? expId.hashCode() : 0);
      result = result * 37 + (strategyId != null ? strategyId.hashCode() : 0);
      result = result * 37 + (rows != null ? rows.hashCode() : 0);
      result = result * 37 + (cols != null ? cols.hashCode() : 0);
      result = result * 37 + (maxProductNum != null ? maxProductNum.hashCode() : 0);
      result = result * 37 + (iconTextColor != null ? iconTextColor.hashCode() : 0);
      result = result * 37 + (sectionId != null ? sectionId.hashCode() : 0);
      result = result * 37 + (transparent != null ? transparent.hashCode() : 0);
      result = result * 37 + (searchId != null ? searchId.hashCode() : 0);
      result = result * 37 + (algorithmId != null ? algorithmId.hashCode() : 0);
      result = result * 37 + (interenveCount != null ? interenveCount.hashCode() : 0);
      result = result * 37 + (recommendation != null ? recommendation.hashCode() : 0);
      result = result * 37 + (moduleCode != null ? moduleCode.hashCode() : 0);
      result = result * 37 + (searchTransparent != null ? searchTransparent.hashCode() : 0);
      result = result * 37 + (contentTransparent != null ? contentTransparent.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // infos is printed through List.toString, which calls each ProductDetailInfos's own toString,
    // and it is left out when empty. When no field is set, replace clamps its end on the empty
    // builder and the text is "ProductDetails{}".
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (name != null) builder.append(", name=").append(name);
    if (url != null) builder.append(", url=").append(url);
    if (link != null) builder.append(", link=").append(link);
    if (moreLink != null) builder.append(", moreLink=").append(moreLink);
    if (type != null) builder.append(", type=").append(type);
    if (seq != null) builder.append(", seq=").append(seq);
    if (!infos.isEmpty()) builder.append(", infos=").append(infos);
    if (beginAt != null) builder.append(", beginAt=").append(beginAt);
    if (endAt != null) builder.append(", endAt=").append(endAt);
    if (showName != null) builder.append(", showName=").append(showName);
    if (moreText != null) builder.append(", moreText=").append(moreText);
    if (isLogin != null) builder.append(", isLogin=").append(isLogin);
    if (moreIsLogin != null) builder.append(", moreIsLogin=").append(moreIsLogin);
    if (startAt != null) builder.append(", startAt=").append(startAt);
    if (jsonUrl != null) builder.append(", jsonUrl=").append(jsonUrl);
    if (sceneId != null) builder.append(", sceneId=").append(sceneId);
    if (logId != null) builder.append(", logId=").append(logId);
    if (expId != null) builder.append(", expId=").append(expId);
    if (strategyId != null) builder.append(", strategyId=").append(strategyId);
    if (rows != null) builder.append(", rows=").append(rows);
    if (cols != null) builder.append(", cols=").append(cols);
    if (maxProductNum != null) builder.append(", maxProductNum=").append(maxProductNum);
    if (iconTextColor != null) builder.append(", iconTextColor=").append(iconTextColor);
    if (sectionId != null) builder.append(", sectionId=").append(sectionId);
    if (transparent != null) builder.append(", transparent=").append(transparent);
    if (searchId != null) builder.append(", searchId=").append(searchId);
    if (algorithmId != null) builder.append(", algorithmId=").append(algorithmId);
    if (interenveCount != null) builder.append(", interenveCount=").append(interenveCount);
    if (recommendation != null) builder.append(", recommendation=").append(recommendation);
    if (moduleCode != null) builder.append(", moduleCode=").append(moduleCode);
    if (searchTransparent != null) builder.append(", searchTransparent=").append(searchTransparent);
    if (contentTransparent != null) builder.append(", contentTransparent=").append(contentTransparent);
    return builder.replace(0, 2, "ProductDetails{").append('}').toString();
  }

  /**
   * A mutable holder for all 33 fields, with setters that return this for chaining. Nothing is
   * validated before build().
   */
  public static final class Builder extends Message.Builder<ProductDetails, Builder> {
    public Long id;
    public String name;
    public String url;
    public String link;
    public String moreLink;
    public Integer type;
    public Integer seq;
    /**
     * Starts as a mutable list so decode can append each tag-8 record directly.
     */
    public List<ProductDetailInfos> infos = Internal.newMutableList();
    public Long beginAt;
    public Long endAt;
    public Integer showName;
    public String moreText;
    public Integer isLogin;
    public Integer moreIsLogin;
    public Long startAt;
    public String jsonUrl;
    public String sceneId;
    public String logId;
    public String expId;
    public String strategyId;
    public Integer rows;
    public Integer cols;
    public Integer maxProductNum;
    public String iconTextColor;
    public String sectionId;
    public String transparent;
    public String searchId;
    public String algorithmId;
    public Integer interenveCount;
    public Boolean recommendation;
    public String moduleCode;
    public String searchTransparent;
    public String contentTransparent;

    public Builder() {
    }

    public Builder id(Long id) {
      this.id = id;
      return this;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder url(String url) {
      this.url = url;
      return this;
    }

    public Builder link(String link) {
      this.link = link;
      return this;
    }

    public Builder moreLink(String moreLink) {
      this.moreLink = moreLink;
      return this;
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Builder seq(Integer seq) {
      this.seq = seq;
      return this;
    }

    /**
     * The caller's list object is kept after the check, so later changes to it reach build().
     */
    public Builder infos(List<ProductDetailInfos> infos) {
      Internal.checkElementsNotNull(infos);
      this.infos = infos;
      return this;
    }

    public Builder beginAt(Long beginAt) {
      this.beginAt = beginAt;
      return this;
    }

    public Builder endAt(Long endAt) {
      this.endAt = endAt;
      return this;
    }

    public Builder showName(Integer showName) {
      this.showName = showName;
      return this;
    }

    public Builder moreText(String moreText) {
      this.moreText = moreText;
      return this;
    }

    public Builder isLogin(Integer isLogin) {
      this.isLogin = isLogin;
      return this;
    }

    public Builder moreIsLogin(Integer moreIsLogin) {
      this.moreIsLogin = moreIsLogin;
      return this;
    }

    public Builder startAt(Long startAt) {
      this.startAt = startAt;
      return this;
    }

    public Builder jsonUrl(String jsonUrl) {
      this.jsonUrl = jsonUrl;
      return this;
    }

    public Builder sceneId(String sceneId) {
      this.sceneId = sceneId;
      return this;
    }

    public Builder logId(String logId) {
      this.logId = logId;
      return this;
    }

    public Builder expId(String expId) {
      this.expId = expId;
      return this;
    }

    public Builder strategyId(String strategyId) {
      this.strategyId = strategyId;
      return this;
    }

    public Builder rows(Integer rows) {
      this.rows = rows;
      return this;
    }

    public Builder cols(Integer cols) {
      this.cols = cols;
      return this;
    }

    public Builder maxProductNum(Integer maxProductNum) {
      this.maxProductNum = maxProductNum;
      return this;
    }

    public Builder iconTextColor(String iconTextColor) {
      this.iconTextColor = iconTextColor;
      return this;
    }

    public Builder sectionId(String sectionId) {
      this.sectionId = sectionId;
      return this;
    }

    public Builder transparent(String transparent) {
      this.transparent = transparent;
      return this;
    }

    public Builder searchId(String searchId) {
      this.searchId = searchId;
      return this;
    }

    public Builder algorithmId(String algorithmId) {
      this.algorithmId = algorithmId;
      return this;
    }

    public Builder interenveCount(Integer interenveCount) {
      this.interenveCount = interenveCount;
      return this;
    }

    public Builder recommendation(Boolean recommendation) {
      this.recommendation = recommendation;
      return this;
    }

    public Builder moduleCode(String moduleCode) {
      this.moduleCode = moduleCode;
      return this;
    }

    public Builder searchTransparent(String searchTransparent) {
      this.searchTransparent = searchTransparent;
      return this;
    }

    public Builder contentTransparent(String contentTransparent) {
      this.contentTransparent = contentTransparent;
      return this;
    }

    @Override
    public ProductDetails build() {
      // Passes the fields in the same order the constructor declares, with buildUnknownFields
      // last.
      return new ProductDetails(id, name, url, link, moreLink, type, seq, infos, beginAt, endAt, showName, moreText, isLogin, moreIsLogin, startAt, jsonUrl, sceneId, logId, expId, strategyId, rows, cols, maxProductNum, iconTextColor, sectionId, transparent, searchId, algorithmId, interenveCount, recommendation, moduleCode, searchTransparent, contentTransparent, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ProductDetails extends ProtoAdapter<ProductDetails> {
    public ProtoAdapter_ProductDetails() {
      super(FieldEncoding.LENGTH_DELIMITED, ProductDetails.class);
    }

    @Override
    public int encodedSize(ProductDetails value) {
      // Mirrors encode tag for tag. The repeated term adds a full tag-8 record per element, and
      // null scalars add 0. Any mismatch corrupts the length prefix of an enclosing message.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.name)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.url)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.link)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.moreLink)
          + ProtoAdapter.INT32.encodedSizeWithTag(6, value.type)
          + ProtoAdapter.INT32.encodedSizeWithTag(7, value.seq)
          + ProductDetailInfos.ADAPTER.asRepeated().encodedSizeWithTag(8, value.infos)
          + ProtoAdapter.INT64.encodedSizeWithTag(9, value.beginAt)
          + ProtoAdapter.INT64.encodedSizeWithTag(10, value.endAt)
          + ProtoAdapter.INT32.encodedSizeWithTag(11, value.showName)
          + ProtoAdapter.STRING.encodedSizeWithTag(12, value.moreText)
          + ProtoAdapter.INT32.encodedSizeWithTag(13, value.isLogin)
          + ProtoAdapter.INT32.encodedSizeWithTag(14, value.moreIsLogin)
          + ProtoAdapter.INT64.encodedSizeWithTag(15, value.startAt)
          + ProtoAdapter.STRING.encodedSizeWithTag(16, value.jsonUrl)
          + ProtoAdapter.STRING.encodedSizeWithTag(17, value.sceneId)
          + ProtoAdapter.STRING.encodedSizeWithTag(18, value.logId)
          + ProtoAdapter.STRING.encodedSizeWithTag(19, value.expId)
          + ProtoAdapter.STRING.encodedSizeWithTag(20, value.strategyId)
          + ProtoAdapter.INT32.encodedSizeWithTag(21, value.rows)
          + ProtoAdapter.INT32.encodedSizeWithTag(22, value.cols)
          + ProtoAdapter.INT32.encodedSizeWithTag(23, value.maxProductNum)
          + ProtoAdapter.STRING.encodedSizeWithTag(24, value.iconTextColor)
          + ProtoAdapter.STRING.encodedSizeWithTag(25, value.sectionId)
          + ProtoAdapter.STRING.encodedSizeWithTag(26, value.transparent)
          + ProtoAdapter.STRING.encodedSizeWithTag(27, value.searchId)
          + ProtoAdapter.STRING.encodedSizeWithTag(28, value.algorithmId)
          + ProtoAdapter.INT32.encodedSizeWithTag(29, value.interenveCount)
          + ProtoAdapter.BOOL.encodedSizeWithTag(30, value.recommendation)
          + ProtoAdapter.STRING.encodedSizeWithTag(99, value.moduleCode)
          + ProtoAdapter.STRING.encodedSizeWithTag(100, value.searchTransparent)
          + ProtoAdapter.STRING.encodedSizeWithTag(101, value.contentTransparent)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ProductDetails value) throws IOException {
      // Writes tags 1 to 30, then 99 to 101, skipping nulls, then the unknown bytes. Unknown tags
      // between 31 and 98 therefore come back after tag 101 on re-encode.
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.url);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.link);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.moreLink);
      ProtoAdapter.INT32.encodeWithTag(writer, 6, value.type);
      ProtoAdapter.INT32.encodeWithTag(writer, 7, value.seq);
      ProductDetailInfos.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.infos);
      ProtoAdapter.INT64.encodeWithTag(writer, 9, value.beginAt);
      ProtoAdapter.INT64.encodeWithTag(writer, 10, value.endAt);
      ProtoAdapter.INT32.encodeWithTag(writer, 11, value.showName);
      ProtoAdapter.STRING.encodeWithTag(writer, 12, value.moreText);
      ProtoAdapter.INT32.encodeWithTag(writer, 13, value.isLogin);
      ProtoAdapter.INT32.encodeWithTag(writer, 14, value.moreIsLogin);
      ProtoAdapter.INT64.encodeWithTag(writer, 15, value.startAt);
      ProtoAdapter.STRING.encodeWithTag(writer, 16, value.jsonUrl);
      ProtoAdapter.STRING.encodeWithTag(writer, 17, value.sceneId);
      ProtoAdapter.STRING.encodeWithTag(writer, 18, value.logId);
      ProtoAdapter.STRING.encodeWithTag(writer, 19, value.expId);
      ProtoAdapter.STRING.encodeWithTag(writer, 20, value.strategyId);
      ProtoAdapter.INT32.encodeWithTag(writer, 21, value.rows);
      ProtoAdapter.INT32.encodeWithTag(writer, 22, value.cols);
      ProtoAdapter.INT32.encodeWithTag(writer, 23, value.maxProductNum);
      ProtoAdapter.STRING.encodeWithTag(writer, 24, value.iconTextColor);
      ProtoAdapter.STRING.encodeWithTag(writer, 25, value.sectionId);
      ProtoAdapter.STRING.encodeWithTag(writer, 26, value.transparent);
      ProtoAdapter.STRING.encodeWithTag(writer, 27, value.searchId);
      ProtoAdapter.STRING.encodeWithTag(writer, 28, value.algorithmId);
      ProtoAdapter.INT32.encodeWithTag(writer, 29, value.interenveCount);
      ProtoAdapter.BOOL.encodeWithTag(writer, 30, value.recommendation);
      ProtoAdapter.STRING.encodeWithTag(writer, 99, value.moduleCode);
      ProtoAdapter.STRING.encodeWithTag(writer, 100, value.searchTransparent);
      ProtoAdapter.STRING.encodeWithTag(writer, 101, value.contentTransparent);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ProductDetails decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's span. A scalar tag that repeats overwrites
      // the earlier value, so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.url(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.link(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.moreLink(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.type(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.seq(ProtoAdapter.INT32.decode(reader)); break;
          // Appends rather than replacing, so tag-8 records spread anywhere in the stream all end
          // up in the list in arrival order.
          case 8: builder.infos.add(ProductDetailInfos.ADAPTER.decode(reader)); break;
          case 9: builder.beginAt(ProtoAdapter.INT64.decode(reader)); break;
          case 10: builder.endAt(ProtoAdapter.INT64.decode(reader)); break;
          case 11: builder.showName(ProtoAdapter.INT32.decode(reader)); break;
          case 12: builder.moreText(ProtoAdapter.STRING.decode(reader)); break;
          case 13: builder.isLogin(ProtoAdapter.INT32.decode(reader)); break;
          case 14: builder.moreIsLogin(ProtoAdapter.INT32.decode(reader)); break;
          case 15: builder.startAt(ProtoAdapter.INT64.decode(reader)); break;
          case 16: builder.jsonUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 17: builder.sceneId(ProtoAdapter.STRING.decode(reader)); break;
          case 18: builder.logId(ProtoAdapter.STRING.decode(reader)); break;
          case 19: builder.expId(ProtoAdapter.STRING.decode(reader)); break;
          case 20: builder.strategyId(ProtoAdapter.STRING.decode(reader)); break;
          case 21: builder.rows(ProtoAdapter.INT32.decode(reader)); break;
          case 22: builder.cols(ProtoAdapter.INT32.decode(reader)); break;
          case 23: builder.maxProductNum(ProtoAdapter.INT32.decode(reader)); break;
          case 24: builder.iconTextColor(ProtoAdapter.STRING.decode(reader)); break;
          case 25: builder.sectionId(ProtoAdapter.STRING.decode(reader)); break;
          case 26: builder.transparent(ProtoAdapter.STRING.decode(reader)); break;
          case 27: builder.searchId(ProtoAdapter.STRING.decode(reader)); break;
          case 28: builder.algorithmId(ProtoAdapter.STRING.decode(reader)); break;
          case 29: builder.interenveCount(ProtoAdapter.INT32.decode(reader)); break;
          case 30: builder.recommendation(ProtoAdapter.BOOL.decode(reader)); break;
          // The three high tags are ordinary cases. Their place after 30 matters only for the
          // order of the bytes encode writes.
          case 99: builder.moduleCode(ProtoAdapter.STRING.decode(reader)); break;
          case 100: builder.searchTransparent(ProtoAdapter.STRING.decode(reader)); break;
          case 101: builder.contentTransparent(ProtoAdapter.STRING.decode(reader)); break;
          // Covers tags 31 to 98, tags above 101 and any other undeclared number. Each is read by
          // its wire type and kept in the builder.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ProductDetails redact(ProductDetails value) {
      Builder builder = value.newBuilder();
      // Only the infos elements are redacted, through ProductDetailInfos.ADAPTER, and the unknown
      // bytes are dropped. All 32 other fields, including logId, expId and strategyId, pass
      // through unchanged.
      Internal.redactElements(builder.infos, ProductDetailInfos.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
