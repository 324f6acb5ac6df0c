/*
 * Holds one search filter value as an immutable Wire protobuf message: two optional strings, index
 * under tag 1 and name under tag 2. SearchFilter uses it as the element type of its repeated
 * values list. The Builder sets both strings and carries unknown fields into build(). The private
 * adapter sizes, writes and reads the two tagged strings together with any preserved unknown
 * bytes.
 */
package com.oppo.store.protobuf;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/**
 * 搜索属性过滤值
 */
public final class SearchFilterValues extends Message<SearchFilterValues, SearchFilterValues.Builder> {
  public static final ProtoAdapter<SearchFilterValues> ADAPTER = new ProtoAdapter_SearchFilterValues();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_INDEX = "";

  public static final String DEFAULT_NAME = "";

  /**
   * 索引
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String index;

  /**
   * 名称
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String name;

  public SearchFilterValues(String index, String name) {
    this(index, name, ByteString.EMPTY);
  }

  public SearchFilterValues(String index, String name, ByteString unknownFields) {
    // Strings are stored as given; a null means the field was not set, and encode and toString
    // then skip it.
    super(ADAPTER, unknownFields);
    this.index = index;
    this.name = name;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.index = index;
    builder.name = name;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SearchFilterValues)) return false;
    SearchFilterValues o = (SearchFilterValues) other;
    // Unknown bytes take part in equality, so messages with the same index and name can be unequal
    // when they were decoded with different extra tags.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(index, o.index)
        && Internal.equals(name, o.name);
  }

  @Override
  public int hashCode() {
    // Cached in the base Message, where 0 marks a value not yet computed; each field's hash is
    // folded in with a multiplier of 37, and null counts as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (index != null ? index.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (index != null) builder.append(", index=").append(index);
    if (name != null) builder.append(", name=").append(name);
    // With neither field set this gives "SearchFilterValues{}", because replace is clipped to the
    // empty buffer.
    return builder.replace(0, 2, "SearchFilterValues{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SearchFilterValues, Builder> {
    public String index;

    public String name;

    public Builder() {
    }

    /**
     * 索引
     */
    public Builder index(String index) {
      this.index = index;
      return this;
    }

    /**
     * 名称
     */
    public Builder name(String name) {
      this.name = name;
      return this;
    }

    @Override
    public SearchFilterValues build() {
      return new SearchFilterValues(index, name, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SearchFilterValues extends ProtoAdapter<SearchFilterValues> {
    ProtoAdapter_SearchFilterValues() {
      super(FieldEncoding.LENGTH_DELIMITED, SearchFilterValues.class);
    }

    @Override
    public int encodedSize(SearchFilterValues value) {
      // For index="12", tag 1 costs 1 key byte, 1 length byte and 2 payload bytes, 4 in all; null
      // fields add nothing.
      return (value.index != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.index) : 0)
          + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.name) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SearchFilterValues value) throws IOException {
      if (value.index != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.index);
      if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SearchFilterValues decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // A repeated tag 1 or 2 overwrites the earlier value; any other tag is read raw and kept as
      // an unknown field so that re-encoding reproduces it.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.index(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.name(ProtoAdapter.STRING.decode(reader)); break;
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
    public SearchFilterValues redact(SearchFilterValues value) {
      // Only the unknown bytes are dropped; SearchFilter's redact applies this to each element of
      // its list.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
