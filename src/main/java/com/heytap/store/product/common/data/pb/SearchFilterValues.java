/*
 * Holds one selectable option of a search filter, an index string and a display name, as an
 * immutable Wire protobuf message that SearchFilter lists under tag 3. It is built by the
 * constructors, by Builder.build, or by the adapter's decode, which fills a Builder field by field
 * and keeps unrecognised tags as unknown fields. The adapter's encodedSize and encode cover the
 * same two strings plus those unknown bytes, so the sizes they give agree.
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

import okio.ByteString;

public final class SearchFilterValues extends Message<SearchFilterValues, SearchFilterValues.Builder> {
  public static final ProtoAdapter<SearchFilterValues> ADAPTER = new ProtoAdapter_SearchFilterValues();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_INDEX = "";

  public static final String DEFAULT_NAME = "";

  /**
   * Index is a string on the wire, so it is compared and hashed as text, not as a number.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String index;

  /**
   * 筛选条件选项名字
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  public SearchFilterValues(String index, String name) {
    // Starts with no unknown fields, as for an option built in code.
    this(index, name, ByteString.EMPTY);
  }

  public SearchFilterValues(String index, String name, ByteString unknownFields) {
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
    // Unknown fields count toward equality along with index and name, and two null strings compare
    // equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(index, o.index)
        && Internal.equals(name, o.name);
  }

  @Override
  public int hashCode() {
    // Caches into the inherited hashCode field, where 0 means not yet computed. The start value is
    // the hash of the unknown-field bytes, and then index and name are folded in with a factor of
    // 37, with null counting as 0.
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
    // Cuts the leading ", " of the first part. For example, index "1" and name "Red" give
    // "SearchFilterValues{index=1, name=Red}", and nothing set gives "SearchFilterValues{}".
    return builder.replace(0, 2, "SearchFilterValues{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SearchFilterValues, Builder> {
    public String index;

    public String name;

    public Builder() {
    }

    public Builder setIndex(String index) {
      this.index = index;
      return this;
    }

    /**
     * 筛选条件选项名字
     */
    public Builder setName(String name) {
      this.name = name;
      return this;
    }

    @Override
    public SearchFilterValues build() {
      // Builds with whatever unknown fields were added, so a decoded option keeps them.
      return new SearchFilterValues(index, name, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SearchFilterValues extends ProtoAdapter<SearchFilterValues> {
    ProtoAdapter_SearchFilterValues() {
      super(FieldEncoding.LENGTH_DELIMITED, SearchFilterValues.class);
    }

    @Override
    public int encodedSize(SearchFilterValues value) {
      // Counts only non-null strings, each with its tag, plus the unknown bytes, matching what
      // encode writes byte for byte.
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
      int tag;
      // Tags can come in any order. A repeated tag 1 or 2 overwrites the earlier value, since the
      // setter simply replaces it.
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          case 1: builder.setIndex(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.setName(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Other tags are read with their wire-type adapter and stored, so encode can write
            // them back.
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
      // Neither field is marked redacted, so redaction keeps both strings and drops only the
      // unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
