/*
 * Defines an immutable Wire protobuf message for one goods entry: twenty fields under tags 1 to
 * 20, one of them a repeated list of GoodsActivityInfoVT. Messages are made through the nested
 * Builder or read by the private adapter, whose decode fills a Builder tag by tag and then calls
 * build, which runs the full constructor. encodedSize and encode walk the fields in the same tag
 * order and skip null ones, so the two must change together. Tags the decoder does not know are
 * kept as unknown-field bytes, carried through newBuilder, counted by equals and hashCode, and
 * written back after the known fields.
 */
package com.heytap.livevideo.common.protobuf;

import com.heytap.store.business.livevideo.bean.GoodsActivityInfoVT;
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

public final class LiveGoodsInfoVT extends Message<LiveGoodsInfoVT, LiveGoodsInfoVT.Builder> {
  /**
   * Single adapter shared by every instance; the full constructor hands it to the Message
   * superclass, and encodedSize, encode, decode and redact below all go through it.
   */
  public static final ProtoAdapter<LiveGoodsInfoVT> ADAPTER = new ProtoAdapter_LiveGoodsInfoVT();

  private static final long serialVersionUID = 0L;

  /**
   * Zero-valued defaults for the scalar fields. decode leaves a field null when its tag is absent
   * and does not fill in these values, so code reading a message must apply a default itself.
   */
  public static final Long DEFAULT_STREAMID = 0L;

  public static final Long DEFAULT_SKUID = 0L;

  public static final String DEFAULT_SKUNAME = "";

  public static final Double DEFAULT_PRICE = 0.0D;

  public static final String DEFAULT_ORIGINPRICE = "";

  public static final String DEFAULT_SKUURL = "";

  public static final String DEFAULT_ICONURL = "";

  public static final String DEFAULT_DESCRIPTION = "";

  public static final Integer DEFAULT_WEIGHT = 0;

  public static final Integer DEFAULT_ISQUICKORDER = 0;

  public static final String DEFAULT_BUTTONTEXT = "";

  public static final String DEFAULT_SCARCE = "";

  public static final String DEFAULT_SELLPOINT = "";

  public static final String DEFAULT_MARKETPRICE = "";

  public static final String DEFAULT_PRICEPREFIX = "";

  public static final String DEFAULT_PRICESUFFIX = "";

  public static final String DEFAULT_NAMELABEL = "";

  public static final Integer DEFAULT_NAMELABELWIDTH = 0;

  public static final Integer DEFAULT_NAMELABELHEIGHT = 0;

  /**
   * Each scalar field is nullable, and null means "not present": encode and encodedSize skip a
   * null field entirely, and toString omits it.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long streamId;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long skuId;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String skuName;

  /**
   * price is the only price field carried as a number (a wire double); originPrice and marketPrice
   * are strings and go on the wire as text, unchanged.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public final Double price;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String originPrice;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String skuUrl;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String iconUrl;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String description;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer weight;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer isQuickOrder;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String buttonText;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String scarce;

  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String sellPoint;

  /**
   * Repeated field: each list element is written as its own tag-14 entry, and on decode every
   * tag-14 entry is appended rather than replacing earlier ones.
   */
  @WireField(
      tag = 14,
      adapter = "com.homestead.model.protobuf.GoodsActivityInfoVT#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<GoodsActivityInfoVT> activityList;

  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String marketPrice;

  @WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String pricePrefix;

  @WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String priceSuffix;

  @WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String nameLabel;

  @WireField(
      tag = 19,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer nameLabelWidth;

  @WireField(
      tag = 20,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer nameLabelHeight;

  /**
   * Convenience constructor for messages with no unknown fields; it delegates with
   * ByteString.EMPTY, so such a message encodes only its known tags.
   */
  public LiveGoodsInfoVT(Long streamId, Long skuId, String skuName, Double price,
      String originPrice, String skuUrl, String iconUrl, String description, Integer weight,
      Integer isQuickOrder, String buttonText, String scarce, String sellPoint,
      List<GoodsActivityInfoVT> activityList, String marketPrice, String pricePrefix,
      String priceSuffix, String nameLabel, Integer nameLabelWidth, Integer nameLabelHeight) {
    this(streamId, skuId, skuName, price, originPrice, skuUrl, iconUrl, description, weight, isQuickOrder, buttonText, scarce, sellPoint, activityList, marketPrice, pricePrefix, priceSuffix, nameLabel, nameLabelWidth, nameLabelHeight, ByteString.EMPTY);
  }

  /**
   * Full constructor, used by Builder.build with whatever unknown bytes the builder collected
   * during decode.
   */
  public LiveGoodsInfoVT(Long streamId, Long skuId, String skuName, Double price,
      String originPrice, String skuUrl, String iconUrl, String description, Integer weight,
      Integer isQuickOrder, String buttonText, String scarce, String sellPoint,
      List<GoodsActivityInfoVT> activityList, String marketPrice, String pricePrefix,
      String priceSuffix, String nameLabel, Integer nameLabelWidth, Integer nameLabelHeight,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.streamId = streamId;
    this.skuId = skuId;
    this.skuName = skuName;
    this.price = price;
    this.originPrice = originPrice;
    this.skuUrl = skuUrl;
    this.iconUrl = iconUrl;
    this.description = description;
    this.weight = weight;
    this.isQuickOrder = isQuickOrder;
    this.buttonText = buttonText;
    this.scarce = scarce;
    this.sellPoint = sellPoint;
    // The list goes through Internal.immutableCopyOf rather than being stored directly; equals,
    // hashCode and toString dereference activityList with no null check, so it has to be non-null
    // once the constructor returns.
    this.activityList = Internal.immutableCopyOf("activityList", activityList);
    this.marketPrice = marketPrice;
    this.pricePrefix = pricePrefix;
    this.priceSuffix = priceSuffix;
    this.nameLabel = nameLabel;
    this.nameLabelWidth = nameLabelWidth;
    this.nameLabelHeight = nameLabelHeight;
  }

  /**
   * Produces a Builder preloaded with this message's values so a caller can change a few fields
   * and build a new message; the message itself stays unchanged.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.streamId = streamId;
    builder.skuId = skuId;
    builder.skuName = skuName;
    builder.price = price;
    builder.originPrice = originPrice;
    builder.skuUrl = skuUrl;
    builder.iconUrl = iconUrl;
    builder.description = description;
    builder.weight = weight;
    builder.isQuickOrder = isQuickOrder;
    builder.buttonText = buttonText;
    builder.scarce = scarce;
    builder.sellPoint = sellPoint;
    // The builder gets its list through Internal.copyOf rather than by sharing the message's
    // field, which was set through immutableCopyOf; redact then edits this builder list in place.
    builder.activityList = Internal.copyOf("activityList", activityList);
    builder.marketPrice = marketPrice;
    builder.pricePrefix = pricePrefix;
    builder.priceSuffix = priceSuffix;
    builder.nameLabel = nameLabel;
    builder.nameLabelWidth = nameLabelWidth;
    builder.nameLabelHeight = nameLabelHeight;
    // Carrying the unknown bytes over means a decode, newBuilder, build round trip keeps tags this
    // class does not know about.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Two messages are equal only when their unknown-field bytes match as well as all twenty known
   * fields, so messages with the same known values but different extra tags compare unequal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LiveGoodsInfoVT)) return false;
    LiveGoodsInfoVT o = (LiveGoodsInfoVT) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(streamId, o.streamId)
        && Internal.equals(skuId, o.skuId)
        && Internal.equals(skuName, o.skuName)
        && Internal.equals(price, o.price)
        && Internal.equals(originPrice, o.originPrice)
        && Internal.equals(skuUrl, o.skuUrl)
        && Internal.equals(iconUrl, o.iconUrl)
        && Internal.equals(description, o.description)
        && Internal.equals(weight, o.weight)
        && Internal.equals(isQuickOrder, o.isQuickOrder)
        && Internal.equals(buttonText, o.buttonText)
        && Internal.equals(scarce, o.scarce)
        && Internal.equals(sellPoint, o.sellPoint)
        && activityList.equals(o.activityList)
        && Internal.equals(marketPrice, o.marketPrice)
        && Internal.equals(pricePrefix, o.pricePrefix)
        && Internal.equals(priceSuffix, o.priceSuffix)
        && Internal.equals(nameLabel, o.nameLabel)
        && Internal.equals(nameLabelWidth, o.nameLabelWidth)
        && Internal.equals(nameLabelHeight, o.nameLabelHeight);
  }

  /**
   * Computes the hash once and caches it in the superclass's hashCode field; 0 doubles as "not
   * computed yet", so a message whose hash happens to be 0 is recomputed on every call.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the field's hash, or 0 for null.
      // Example: starting from unknown-field hash r with streamId 5 (Long hash 5) and skuId null,
      // the value becomes r*37+5 and then (r*37+5)*37.
      result = result * 37 + (streamId != null ? streamId.hashCode() : 0);
      result = result * 37 + (skuId != null ? skuId.hashCode() : 0);
      result = result * 37 + (skuName != null ? skuName.hashCode() : 0);
      result = result * 37 + (price != null ? price.hashCode() : 0);
      result = result * 37 + (originPrice != null ? originPrice.hashCode() : 0);
      result = result * 37 + (skuUrl != null ? skuUrl.hashCode() : 0);
      result = result * 37 + (iconUrl != null ? iconUrl.hashCode() : 0);
      result = result * 37 + (description != null ? description.hashCode() : 0);
      result = result * 37 + (weight != null ? weight.hashCode() : 0);
      result = result * 37 + (isQuickOrder != null ? isQuickOrder.hashCode() : 0);
      result = result * 37 + (buttonText != null ? buttonText.hashCode() : 0);
      result = result * 37 + (scarce != null ? scarce.hashCode() : 0);
      result = result * 37 + (sellPoint != null ? sellPoint.hashCode() : 0);
      // Not null-guarded like the others because the constructor sets activityList to a list in
      // every case; an empty list still adds its own hash.
      result = result * 37 + activityList.hashCode();
      result = result * 37 + (marketPrice != null ? marketPrice.hashCode() : 0);
      result = result * 37 + (pricePrefix != null ? pricePrefix.hashCode() : 0);
      result = result * 37 + (priceSuffix != null ? priceSuffix.hashCode() : 0);
      result = result * 37 + (nameLabel != null ? nameLabel.hashCode() : 0);
      result = result * 37 + (nameLabelWidth != null ? nameLabelWidth.hashCode() : 0);
      result = result * 37 + (nameLabelHeight != null ? nameLabelHeight.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Each present field is appended with a leading ", ", and null fields and an empty activityList
   * are left out, so the output lists only the fields that are set.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (streamId != null) builder.append(", streamId=").append(streamId);
    if (skuId != null) builder.append(", skuId=").append(skuId);
    if (skuName != null) builder.append(", skuName=").append(skuName);
    if (price != null) builder.append(", price=").append(price);
    if (originPrice != null) builder.append(", originPrice=").append(originPrice);
    if (skuUrl != null) builder.append(", skuUrl=").append(skuUrl);
    if (iconUrl != null) builder.append(", iconUrl=").append(iconUrl);
    if (description != null) builder.append(", description=").append(description);
    if (weight != null) builder.append(", weight=").append(weight);
    if (isQuickOrder != null) builder.append(", isQuickOrder=").append(isQuickOrder);
    if (buttonText != null) builder.append(", buttonText=").append(buttonText);
    if (scarce != null) builder.append(", scarce=").append(scarce);
    if (sellPoint != null) builder.append(", sellPoint=").append(sellPoint);
    if (!activityList.isEmpty()) builder.append(", activityList=").append(activityList);
    if (marketPrice != null) builder.append(", marketPrice=").append(marketPrice);
    if (pricePrefix != null) builder.append(", pricePrefix=").append(pricePrefix);
    if (priceSuffix != null) builder.append(", priceSuffix=").append(priceSuffix);
    if (nameLabel != null) builder.append(", nameLabel=").append(nameLabel);
    if (nameLabelWidth != null) builder.append(", nameLabelWidth=").append(nameLabelWidth);
    if (nameLabelHeight != null) builder.append(", nameLabelHeight=").append(nameLabelHeight);
    // Replaces the first two characters, the leading ", ", with the class prefix. Example: only
    // streamId=7 set gives ", streamId=7" and then "LiveGoodsInfoVT{streamId=7}". With nothing set
    // the buffer is empty, StringBuilder.replace clamps the end to length 0, and the result is
    // "LiveGoodsInfoVT{}".
    return builder.replace(0, 2, "LiveGoodsInfoVT{").append('}').toString();
  }

  /**
   * Mutable holder for the fields before build. Its public fields can be assigned directly or
   * through the fluent setters, each of which returns this for chaining.
   */
  public static final class Builder extends Message.Builder<LiveGoodsInfoVT, Builder> {
    public Long streamId;

    public Long skuId;

    public String skuName;

    public Double price;

    public String originPrice;

    public String skuUrl;

    public String iconUrl;

    public String description;

    public Integer weight;

    public Integer isQuickOrder;

    public String buttonText;

    public String scarce;

    public String sellPoint;

    public List<GoodsActivityInfoVT> activityList;

    public String marketPrice;

    public String pricePrefix;

    public String priceSuffix;

    public String nameLabel;

    public Integer nameLabelWidth;

    public Integer nameLabelHeight;

    /**
     * activityList starts as an empty mutable list so that decode can append tag-14 entries
     * straight into it without first calling the setter.
     */
    public Builder() {
      activityList = Internal.newMutableList();
    }

    /**
     * 直播间ID
     */
    public Builder streamId(Long streamId) {
      // Like the other scalar setters, this replaces the previous value, so when a tag occurs
      // twice in the input the last occurrence wins.
      this.streamId = streamId;
      return this;
    }

    public Builder skuId(Long skuId) {
      this.skuId = skuId;
      return this;
    }

    /**
     * skuName 名称
     */
    public Builder skuName(String skuName) {
      this.skuName = skuName;
      return this;
    }

    public Builder price(Double price) {
      this.price = price;
      return this;
    }

    public Builder originPrice(String originPrice) {
      this.originPrice = originPrice;
      return this;
    }

    public Builder skuUrl(String skuUrl) {
      this.skuUrl = skuUrl;
      return this;
    }

    /**
     * sku图片
     */
    public Builder iconUrl(String iconUrl) {
      this.iconUrl = iconUrl;
      return this;
    }

    public Builder description(String description) {
      this.description = description;
      return this;
    }

    public Builder weight(Integer weight) {
      this.weight = weight;
      return this;
    }

    public Builder isQuickOrder(Integer isQuickOrder) {
      this.isQuickOrder = isQuickOrder;
      return this;
    }

    /**
     * 按钮文案
     */
    public Builder buttonText(String buttonText) {
      this.buttonText = buttonText;
      return this;
    }

    public Builder scarce(String scarce) {
      this.scarce = scarce;
      return this;
    }

    /**
     * 卖点文案
     */
    public Builder sellPoint(String sellPoint) {
      this.sellPoint = sellPoint;
      return this;
    }

    /**
     * 商品活动信息列表
     */
    public Builder activityList(List<GoodsActivityInfoVT> activityList) {
      // Checks the elements before storing the list. The list is kept as the same object the
      // caller passed, so changes the caller makes to it before build show up in the built
      // message.
      Internal.checkElementsNotNull(activityList);
      this.activityList = activityList;
      return this;
    }

    public Builder marketPrice(String marketPrice) {
      this.marketPrice = marketPrice;
      return this;
    }

    public Builder pricePrefix(String pricePrefix) {
      this.pricePrefix = pricePrefix;
      return this;
    }

    public Builder priceSuffix(String priceSuffix) {
      this.priceSuffix = priceSuffix;
      return this;
    }

    /**
     * 商品标签
     */
    public Builder nameLabel(String nameLabel) {
      this.nameLabel = nameLabel;
      return this;
    }

    /**
     * 商品标签宽度
     */
    public Builder nameLabelWidth(Integer nameLabelWidth) {
      this.nameLabelWidth = nameLabelWidth;
      return this;
    }

    /**
     * 商品标签高度
     */
    public Builder nameLabelHeight(Integer nameLabelHeight) {
      this.nameLabelHeight = nameLabelHeight;
      return this;
    }

    @Override
    public LiveGoodsInfoVT build() {
      // Hands every field plus the unknown-field bytes gathered so far to the full constructor,
      // which turns activityList into the message's own list; the builder can be reused
      // afterwards.
      return new LiveGoodsInfoVT(streamId, skuId, skuName, price, originPrice, skuUrl, iconUrl, description, weight, isQuickOrder, buttonText, scarce, sellPoint, activityList, marketPrice, pricePrefix, priceSuffix, nameLabel, nameLabelWidth, nameLabelHeight, super.buildUnknownFields());
    }
  }

  /**
   * Declares LENGTH_DELIMITED encoding, the way a nested message field is written when this
   * message sits inside another one.
   */
  private static final class ProtoAdapter_LiveGoodsInfoVT extends ProtoAdapter<LiveGoodsInfoVT> {
    ProtoAdapter_LiveGoodsInfoVT() {
      super(FieldEncoding.LENGTH_DELIMITED, LiveGoodsInfoVT.class);
    }

    /**
     * Sums the tagged size of each non-null field plus the raw unknown bytes; null fields add 0.
     * It has to agree byte for byte with encode, since a length-delimited message is prefixed with
     * this size when it is nested.
     */
    @Override
    public int encodedSize(LiveGoodsInfoVT value) {
      return (value.streamId != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.streamId) : 0)
          + (value.skuId != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.skuId) : 0)
          + (value.skuName != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.skuName) : 0)
          + (value.price != null ? ProtoAdapter.DOUBLE.encodedSizeWithTag(4, value.price) : 0)
          + (value.originPrice != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.originPrice) : 0)
          + (value.skuUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.skuUrl) : 0)
          + (value.iconUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.iconUrl) : 0)
          + (value.description != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.description) : 0)
          + (value.weight != null ? ProtoAdapter.INT32.encodedSizeWithTag(9, value.weight) : 0)
          + (value.isQuickOrder != null ? ProtoAdapter.INT32.encodedSizeWithTag(10, value.isQuickOrder) : 0)
          + (value.buttonText != null ? ProtoAdapter.STRING.encodedSizeWithTag(11, value.buttonText) : 0)
          + (value.scarce != null ? ProtoAdapter.STRING.encodedSizeWithTag(12, value.scarce) : 0)
          + (value.sellPoint != null ? ProtoAdapter.STRING.encodedSizeWithTag(13, value.sellPoint) : 0)
          + GoodsActivityInfoVT.ADAPTER.asRepeated().encodedSizeWithTag(14, value.activityList)
          + (value.marketPrice != null ? ProtoAdapter.STRING.encodedSizeWithTag(15, value.marketPrice) : 0)
          + (value.pricePrefix != null ? ProtoAdapter.STRING.encodedSizeWithTag(16, value.pricePrefix) : 0)
          + (value.priceSuffix != null ? ProtoAdapter.STRING.encodedSizeWithTag(17, value.priceSuffix) : 0)
          + (value.nameLabel != null ? ProtoAdapter.STRING.encodedSizeWithTag(18, value.nameLabel) : 0)
          + (value.nameLabelWidth != null ? ProtoAdapter.INT32.encodedSizeWithTag(19, value.nameLabelWidth) : 0)
          + (value.nameLabelHeight != null ? ProtoAdapter.INT32.encodedSizeWithTag(20, value.nameLabelHeight) : 0)
          + value.unknownFields().size();
    }

    /**
     * Writes the fields in ascending tag order and skips null ones, then appends the unknown bytes
     * verbatim at the end, so re-encoding a decoded message moves unknown tags after all known
     * ones.
     */
    @Override
    public void encode(ProtoWriter writer, LiveGoodsInfoVT value) throws IOException {
      if (value.streamId != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.streamId);
      if (value.skuId != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.skuId);
      if (value.skuName != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.skuName);
      if (value.price != null) ProtoAdapter.DOUBLE.encodeWithTag(writer, 4, value.price);
      if (value.originPrice != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.originPrice);
      if (value.skuUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.skuUrl);
      if (value.iconUrl != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.iconUrl);
      if (value.description != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.description);
      if (value.weight != null) ProtoAdapter.INT32.encodeWithTag(writer, 9, value.weight);
      if (value.isQuickOrder != null) ProtoAdapter.INT32.encodeWithTag(writer, 10, value.isQuickOrder);
      if (value.buttonText != null) ProtoAdapter.STRING.encodeWithTag(writer, 11, value.buttonText);
      if (value.scarce != null) ProtoAdapter.STRING.encodeWithTag(writer, 12, value.scarce);
      if (value.sellPoint != null) ProtoAdapter.STRING.encodeWithTag(writer, 13, value.sellPoint);
      // Not guarded like the scalars: the repeated adapter writes one tag-14 entry per element and
      // nothing for an empty list.
      GoodsActivityInfoVT.ADAPTER.asRepeated().encodeWithTag(writer, 14, value.activityList);
      if (value.marketPrice != null) ProtoAdapter.STRING.encodeWithTag(writer, 15, value.marketPrice);
      if (value.pricePrefix != null) ProtoAdapter.STRING.encodeWithTag(writer, 16, value.pricePrefix);
      if (value.priceSuffix != null) ProtoAdapter.STRING.encodeWithTag(writer, 17, value.priceSuffix);
      if (value.nameLabel != null) ProtoAdapter.STRING.encodeWithTag(writer, 18, value.nameLabel);
      if (value.nameLabelWidth != null) ProtoAdapter.INT32.encodeWithTag(writer, 19, value.nameLabelWidth);
      if (value.nameLabelHeight != null) ProtoAdapter.INT32.encodeWithTag(writer, 20, value.nameLabelHeight);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Reads tags until nextTag returns -1, routing each known tag to the matching builder setter
     * and keeping any other tag as an unknown field. A field whose tag never appears stays null,
     * and activityList stays empty.
     */
    @Override
    public LiveGoodsInfoVT decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage must be called as a pair with the same token so that the
      // reader knows where this message's bytes end, which matters when the message is nested
      // inside another.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.streamId(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.skuId(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.skuName(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.price(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 5: builder.originPrice(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.skuUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.iconUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.description(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.weight(ProtoAdapter.INT32.decode(reader)); break;
          case 10: builder.isQuickOrder(ProtoAdapter.INT32.decode(reader)); break;
          case 11: builder.buttonText(ProtoAdapter.STRING.decode(reader)); break;
          case 12: builder.scarce(ProtoAdapter.STRING.decode(reader)); break;
          case 13: builder.sellPoint(ProtoAdapter.STRING.decode(reader)); break;
          // Appends to the builder's list instead of calling the setter, so repeated tag-14
          // entries add up in input order rather than replacing each other.
          case 14: builder.activityList.add(GoodsActivityInfoVT.ADAPTER.decode(reader)); break;
          case 15: builder.marketPrice(ProtoAdapter.STRING.decode(reader)); break;
          case 16: builder.pricePrefix(ProtoAdapter.STRING.decode(reader)); break;
          case 17: builder.priceSuffix(ProtoAdapter.STRING.decode(reader)); break;
          case 18: builder.nameLabel(ProtoAdapter.STRING.decode(reader)); break;
          case 19: builder.nameLabelWidth(ProtoAdapter.INT32.decode(reader)); break;
          case 20: builder.nameLabelHeight(ProtoAdapter.INT32.decode(reader)); break;
          // Unknown tags are read with the raw adapter for the wire encoding found in the input
          // and stored with that tag, so they are neither lost nor misread as a known field.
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

    /**
     * Runs the GoodsActivityInfoVT adapter's redact over each list element and drops all unknown
     * fields; no field of this class is marked redacted, so the twenty scalar and string values
     * are kept as they are.
     */
    @Override
    public LiveGoodsInfoVT redact(LiveGoodsInfoVT value) {
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.activityList, GoodsActivityInfoVT.ADAPTER);
      // Clearing the unknown bytes means a redacted copy never carries tags this class cannot
      // interpret or redact.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
