/*
 * Holds the booking card of one product: button colours and texts, booking count and state, a
 * link, and the ids and categories of the goods. Each field is nullable, and null means the field
 * is absent from the wire. Data enters through the Builder or through ADAPTER.decode, which fills
 * a Builder and calls build. It leaves through ADAPTER.encode, which writes every non-null field
 * in tag order and then the unknown fields. A message is immutable once built; newBuilder copies
 * it into a fresh Builder for edits.
 */
package com.heytap.store.business.comment.widgets.recommend_widget.pb;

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
 * The booking (subscribe) card of a new product: colours and texts of the button, booking count and state, link and the goods it books.
 * Fields are the ones the personal TransformUtils reads; tags follow that order, as no .proto of this message is in the tree.
 */
public final class Subscribe extends Message<Subscribe, Subscribe.Builder> {
  /**
   * Single adapter for this type. The constructor hands it to Message, so encoding and decoding a
   * Subscribe always go through ProtoAdapter_Subscribe below.
   */
  public static final ProtoAdapter<Subscribe> ADAPTER = new ProtoAdapter_Subscribe();

  private static final long serialVersionUID = 0L;

  /**
   * Each field pairs a wire tag with the scalar adapter that reads and writes it. Changing a tag
   * or an adapter breaks exchange with any peer that uses the current numbering.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String advanceColor;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String bookedBtnText;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String bookedText;

  /**
   * INT32 is written as a varint. A negative value takes ten bytes on the wire, because protobuf
   * sign-extends int32 to 64 bits.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer bookNum;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String btnColor;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String btnText;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer cardGravity;

  /**
   * Carried as an Integer rather than a boolean. This class only stores and copies it and gives no
   * meaning to its values.
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer isBooked;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String skipLink;

  /**
   * INT64 varint, boxed so that an absent id (null) can be told apart from an id of 0.
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long skuId;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long goodsSpuId;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String firstCategory;

  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String secondCategory;

  /**
   * Builds a message that holds no unknown fields.
   */
  public Subscribe(String advanceColor, String bookedBtnText, String bookedText, Integer bookNum, String btnColor, String btnText, Integer cardGravity, Integer isBooked, String skipLink, Long skuId, Long goodsSpuId, String firstCategory, String secondCategory) {
    this(advanceColor, bookedBtnText, bookedText, bookNum, btnColor, btnText, cardGravity, isBooked, skipLink, skuId, goodsSpuId, firstCategory, secondCategory, ByteString.EMPTY);
  }

  /**
   * Unknown fields are the raw bytes of tags this class does not read. Keeping them lets a decoded
   * message be re-encoded without losing data from a newer sender.
   */
  public Subscribe(String advanceColor, String bookedBtnText, String bookedText, Integer bookNum, String btnColor, String btnText, Integer cardGravity, Integer isBooked, String skipLink, Long skuId, Long goodsSpuId, String firstCategory, String secondCategory, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.advanceColor = advanceColor;
    this.bookedBtnText = bookedBtnText;
    this.bookedText = bookedText;
    this.bookNum = bookNum;
    this.btnColor = btnColor;
    this.btnText = btnText;
    this.cardGravity = cardGravity;
    this.isBooked = isBooked;
    this.skipLink = skipLink;
    this.skuId = skuId;
    this.goodsSpuId = goodsSpuId;
    this.firstCategory = firstCategory;
    this.secondCategory = secondCategory;
  }

  /**
   * Copies every field and the unknown bytes into a new Builder. Later edits to the builder never
   * touch this message, whose fields are final.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.advanceColor = advanceColor;
    builder.bookedBtnText = bookedBtnText;
    builder.bookedText = bookedText;
    builder.bookNum = bookNum;
    builder.btnColor = btnColor;
    builder.btnText = btnText;
    builder.cardGravity = cardGravity;
    builder.isBooked = isBooked;
    builder.skipLink = skipLink;
    builder.skuId = skuId;
    builder.goodsSpuId = goodsSpuId;
    builder.firstCategory = firstCategory;
    builder.secondCategory = secondCategory;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Equal only when the unknown bytes and all thirteen fields match. Internal.equals treats two
   * nulls as equal and null against a value as unequal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Subscribe)) return false;
    Subscribe o = (Subscribe) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(advanceColor, o.advanceColor)
        && Internal.equals(bookedBtnText, o.bookedBtnText)
        && Internal.equals(bookedText, o.bookedText)
        && Internal.equals(bookNum, o.bookNum)
        && Internal.equals(btnColor, o.btnColor)
        && Internal.equals(btnText, o.btnText)
        && Internal.equals(cardGravity, o.cardGravity)
        && Internal.equals(isBooked, o.isBooked)
        && Internal.equals(skipLink, o.skipLink)
        && Internal.equals(skuId, o.skuId)
        && Internal.equals(goodsSpuId, o.goodsSpuId)
        && Internal.equals(firstCategory, o.firstCategory)
        && Internal.equals(secondCategory, o.secondCategory);
  }

  /**
   * The result is cached in the hashCode field inherited from Message, where 0 means not yet
   * computed. It folds each field into the result as result * 37 + field hash, counting a null
   * field as 0. A total that happens to be 0 is simply recomputed on the next call.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (advanceColor != null ? advanceColor.hashCode() : 0);
      result = result * 37 + (bookedBtnText != null ? bookedBtnText.hashCode() : 0);
      result = result * 37 + (bookedText != null ? bookedText.hashCode() : 0);
      result = result * 37 + (bookNum != null ? bookNum.hashCode() : 0);
      result = result * 37 + (btnColor != null ? btnColor.hashCode() : 0);
      result = result * 37 + (btnText != null ? btnText.hashCode() : 0);
      result = result * 37 + (cardGravity != null ? cardGravity.hashCode() : 0);
      result = result * 37 + (isBooked != null ? isBooked.hashCode() : 0);
      result = result * 37 + (skipLink != null ? skipLink.hashCode() : 0);
      result = result * 37 + (skuId != null ? skuId.hashCode() : 0);
      result = result * 37 + (goodsSpuId != null ? goodsSpuId.hashCode() : 0);
      result = result * 37 + (firstCategory != null ? firstCategory.hashCode() : 0);
      result = result * 37 + (secondCategory != null ? secondCategory.hashCode() : 0);
      // The cache is safe to keep, because the fields are final and cannot change after
      // construction.
      hashCode = result;
    }
    return result;
  }

  /**
   * Each non-null field adds ", name=value". The leading ", " is then swapped for the class name.
   * With only bookNum set to 5, the text ", bookNum=5" becomes "Subscribe{bookNum=5}".
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (advanceColor != null) builder.append(", advanceColor=").append(advanceColor);
    if (bookedBtnText != null) builder.append(", bookedBtnText=").append(bookedBtnText);
    if (bookedText != null) builder.append(", bookedText=").append(bookedText);
    if (bookNum != null) builder.append(", bookNum=").append(bookNum);
    if (btnColor != null) builder.append(", btnColor=").append(btnColor);
    if (btnText != null) builder.append(", btnText=").append(btnText);
    if (cardGravity != null) builder.append(", cardGravity=").append(cardGravity);
    if (isBooked != null) builder.append(", isBooked=").append(isBooked);
    if (skipLink != null) builder.append(", skipLink=").append(skipLink);
    if (skuId != null) builder.append(", skuId=").append(skuId);
    if (goodsSpuId != null) builder.append(", goodsSpuId=").append(goodsSpuId);
    if (firstCategory != null) builder.append(", firstCategory=").append(firstCategory);
    if (secondCategory != null) builder.append(", secondCategory=").append(secondCategory);
    // With every field null there is no leading ", " to replace, so the empty form is returned
    // directly.
    if (builder.length() == 0) return "Subscribe{}";
    return builder.replace(0, 2, "Subscribe{").append('}').toString();
  }

  /**
   * A mutable staging area. Its fields are public, and each setter returns this so that calls can
   * be chained.
   */
  public static final class Builder extends Message.Builder<Subscribe, Builder> {
    public String advanceColor;
    public String bookedBtnText;
    public String bookedText;
    public Integer bookNum;
    public String btnColor;
    public String btnText;
    public Integer cardGravity;
    public Integer isBooked;
    public String skipLink;
    public Long skuId;
    public Long goodsSpuId;
    public String firstCategory;
    public String secondCategory;

    /**
     * Starts with every field null, so a message built straight away encodes to no field bytes.
     */
    public Builder() {
    }

    public Builder advanceColor(String advanceColor) {
      this.advanceColor = advanceColor;
      return this;
    }

    public Builder bookedBtnText(String bookedBtnText) {
      this.bookedBtnText = bookedBtnText;
      return this;
    }

    public Builder bookedText(String bookedText) {
      this.bookedText = bookedText;
      return this;
    }

    public Builder bookNum(Integer bookNum) {
      this.bookNum = bookNum;
      return this;
    }

    public Builder btnColor(String btnColor) {
      this.btnColor = btnColor;
      return this;
    }

    public Builder btnText(String btnText) {
      this.btnText = btnText;
      return this;
    }

    public Builder cardGravity(Integer cardGravity) {
      this.cardGravity = cardGravity;
      return this;
    }

    public Builder isBooked(Integer isBooked) {
      this.isBooked = isBooked;
      return this;
    }

    public Builder skipLink(String skipLink) {
      this.skipLink = skipLink;
      return this;
    }

    public Builder skuId(Long skuId) {
      this.skuId = skuId;
      return this;
    }

    public Builder goodsSpuId(Long goodsSpuId) {
      this.goodsSpuId = goodsSpuId;
      return this;
    }

    public Builder firstCategory(String firstCategory) {
      this.firstCategory = firstCategory;
      return this;
    }

    public Builder secondCategory(String secondCategory) {
      this.secondCategory = secondCategory;
      return this;
    }

    /**
     * Does no validation, since no field is required and any of them may stay null.
     */
    @Override
    public Subscribe build() {
      // buildUnknownFields gathers whatever decode stored through addUnknownField, so unread tags
      // travel into the new message.
      return new Subscribe(advanceColor, bookedBtnText, bookedText, bookNum, btnColor, btnText, cardGravity, isBooked, skipLink, skuId, goodsSpuId, firstCategory, secondCategory, super.buildUnknownFields());
    }
  }

  /**
   * LENGTH_DELIMITED is the wire form of a message nested in another message: its bytes are
   * written after a length prefix.
   */
  private static final class ProtoAdapter_Subscribe extends ProtoAdapter<Subscribe> {
    ProtoAdapter_Subscribe() {
      super(FieldEncoding.LENGTH_DELIMITED, Subscribe.class);
    }

    /**
     * Adds up the key, length and value bytes of each non-null field, plus the raw unknown bytes.
     * For example, tag 1 holding "ab" costs 1 key byte, 1 length byte and 2 data bytes, for 4 in
     * all. This sum has to match exactly what encode writes, because it serves as the length
     * prefix of a nested Subscribe.
     */
    @Override
    public int encodedSize(Subscribe value) {
      return (value.advanceColor != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.advanceColor) : 0)
          + (value.bookedBtnText != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.bookedBtnText) : 0)
          + (value.bookedText != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.bookedText) : 0)
          + (value.bookNum != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.bookNum) : 0)
          + (value.btnColor != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.btnColor) : 0)
          + (value.btnText != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.btnText) : 0)
          + (value.cardGravity != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.cardGravity) : 0)
          + (value.isBooked != null ? ProtoAdapter.INT32.encodedSizeWithTag(8, value.isBooked) : 0)
          + (value.skipLink != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.skipLink) : 0)
          + (value.skuId != null ? ProtoAdapter.INT64.encodedSizeWithTag(10, value.skuId) : 0)
          + (value.goodsSpuId != null ? ProtoAdapter.INT64.encodedSizeWithTag(11, value.goodsSpuId) : 0)
          + (value.firstCategory != null ? ProtoAdapter.STRING.encodedSizeWithTag(12, value.firstCategory) : 0)
          + (value.secondCategory != null ? ProtoAdapter.STRING.encodedSizeWithTag(13, value.secondCategory) : 0)
          + value.unknownFields().size();
    }

    /**
     * Writes non-null fields in ascending tag order and skips null ones, which is how absence is
     * shown on the wire.
     */
    @Override
    public void encode(ProtoWriter writer, Subscribe value) throws IOException {
      if (value.advanceColor != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.advanceColor);
      if (value.bookedBtnText != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.bookedBtnText);
      if (value.bookedText != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.bookedText);
      if (value.bookNum != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.bookNum);
      if (value.btnColor != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.btnColor);
      if (value.btnText != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.btnText);
      if (value.cardGravity != null) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.cardGravity);
      if (value.isBooked != null) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.isBooked);
      if (value.skipLink != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.skipLink);
      if (value.skuId != null) ProtoAdapter.INT64.encodeWithTag(writer, 10, value.skuId);
      if (value.goodsSpuId != null) ProtoAdapter.INT64.encodeWithTag(writer, 11, value.goodsSpuId);
      if (value.firstCategory != null) ProtoAdapter.STRING.encodeWithTag(writer, 12, value.firstCategory);
      if (value.secondCategory != null) ProtoAdapter.STRING.encodeWithTag(writer, 13, value.secondCategory);
      // Unknown fields go last, as one raw block, without being parsed again.
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Reads tags until nextTag returns -1 at the end of this message's bytes. When a tag repeats,
     * the later value overwrites the earlier one in the builder, so the last value wins.
     */
    @Override
    public Subscribe decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks where this message's bytes end. It must go back to endMessage so the
      // reader can resume the enclosing message.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.advanceColor(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.bookedBtnText(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.bookedText(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.bookNum(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.btnColor(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.btnText(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.cardGravity(ProtoAdapter.INT32.decode(reader)); break;
          case 8: builder.isBooked(ProtoAdapter.INT32.decode(reader)); break;
          case 9: builder.skipLink(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.skuId(ProtoAdapter.INT64.decode(reader)); break;
          case 11: builder.goodsSpuId(ProtoAdapter.INT64.decode(reader)); break;
          case 12: builder.firstCategory(ProtoAdapter.STRING.decode(reader)); break;
          case 13: builder.secondCategory(ProtoAdapter.STRING.decode(reader)); break;
          // For a tag this class does not know, peekFieldEncoding gives the field's wire type. The
          // matching raw adapter then reads the value, and the builder keeps it, so it is skipped
          // for this class but never dropped.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Called only after the loop, once every field has been consumed.
      reader.endMessage(token);
      return builder.build();
    }

    /**
     * Redacting only drops the unknown fields. No field here is marked redacted, so all thirteen
     * values stay in the copy.
     */
    @Override
    public Subscribe redact(Subscribe value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
