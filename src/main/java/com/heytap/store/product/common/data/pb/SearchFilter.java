/*
 * Holds one search filter as an immutable protobuf message run by the Wire runtime: a name, a
 * type, a choose number and a repeated list of SearchFilterValues options. Instances come from the
 * constructors, from Builder.build, or from ProtoAdapter_SearchFilter.decode, which fills a
 * Builder tag by tag. newBuilder goes the other way, so a copy can be edited and rebuilt. The
 * shared ADAPTER computes sizes, writes bytes and reads them back, and what encodedSize counts has
 * to match what encode writes. Fields left unset stay null rather than taking the DEFAULT_ values.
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

public final class SearchFilter extends Message<SearchFilter, SearchFilter.Builder> {
  public static final ProtoAdapter<SearchFilter> ADAPTER = new ProtoAdapter_SearchFilter();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_NAME = "";

  public static final String DEFAULT_TYPE = "";

  public static final Integer DEFAULT_CHOOSE = 0;

  /**
   * 筛选条件名字
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  /**
   * 筛选条件类型
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String type;

  /**
   * Tag 4 is declared after the tag-2 field. The adapter writes it before the tag-3 values list,
   * and decode accepts the tags in any order.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer choose;

  /**
   * An empty list means no options were sent. The constructor passes the list through
   * Internal.immutableCopyOf before storing it.
   */
  @WireField(
      tag = 3,
      adapter = "com.homestead.model.protobuf.SearchFilterValues#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<SearchFilterValues> values;

  public SearchFilter(String name, String type, Integer choose,
      List<SearchFilterValues> values) {
    // Convenience form with no unknown fields, for messages built in code rather than decoded.
    this(name, type, choose, values, ByteString.EMPTY);
  }

  public SearchFilter(String name, String type, Integer choose,
      List<SearchFilterValues> values, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.name = name;
    this.type = type;
    this.choose = choose;
    this.values = Internal.immutableCopyOf("values", values);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.name = name;
    builder.type = type;
    builder.choose = choose;
    // The builder gets its list through Internal.copyOf. The unknown fields are carried over too,
    // so rebuilding without edits gives an equal message.
    builder.values = Internal.copyOf("values", values);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SearchFilter)) return false;
    SearchFilter o = (SearchFilter) other;
    // Unknown fields take part, so two filters with the same known fields but different
    // unrecognised bytes are not equal. Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(name, o.name)
        && Internal.equals(type, o.type)
        && Internal.equals(choose, o.choose)
        && values.equals(o.values);
  }

  @Override
  public int hashCode() {
    // hashCode is the cache field inherited from Message, and 0 means not yet computed, so a
    // result that happens to be 0 is recomputed on each call. Each step multiplies by 37 and adds
    // the next field's hash, with null counting as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (choose != null ? choose.hashCode() : 0);
      result = result * 37 + values.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (name != null) builder.append(", name=").append(name);
    if (type != null) builder.append(", type=").append(type);
    if (choose != null) builder.append(", choose=").append(choose);
    if (!values.isEmpty()) builder.append(", values=").append(values);
    // Every part starts with ", ", so the first two characters are swapped for the class name. For
    // example, name "x" alone gives ", name=x" and then "SearchFilter{name=x}". With nothing set,
    // the empty builder becomes "SearchFilter{}".
    return builder.replace(0, 2, "SearchFilter{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SearchFilter, Builder> {
    public String name;

    public String type;

    public Integer choose;

    public List<SearchFilterValues> values;

    public Builder() {
      // Starts from an empty mutable list so decode can append each tag-3 element straight to
      // values.
      values = Internal.newMutableList();
    }

    /**
     * 筛选条件名字
     */
    public Builder setName(String name) {
      this.name = name;
      return this;
    }

    /**
     * 筛选条件类型
     */
    public Builder setType(String type) {
      this.type = type;
      return this;
    }

    public Builder setChoose(Integer choose) {
      this.choose = choose;
      return this;
    }

    public Builder setValues(List<SearchFilterValues> values) {
      // Rejects a list holding null elements. The list itself is kept by reference, so changes
      // made to it before build show up in the result.
      Internal.checkElementsNotNull(values);
      this.values = values;
      return this;
    }

    @Override
    public SearchFilter build() {
      // buildUnknownFields collects what addUnknownField and addUnknownFields gathered, so decoded
      // unknown tags survive into the message.
      return new SearchFilter(name, type, choose, values, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SearchFilter extends ProtoAdapter<SearchFilter> {
    ProtoAdapter_SearchFilter() {
      super(FieldEncoding.LENGTH_DELIMITED, SearchFilter.class);
    }

    @Override
    public int encodedSize(SearchFilter value) {
      // Adds the tagged size of each non-null field, the repeated values list and the raw unknown
      // bytes. It counts exactly what encode writes, which a parent message needs for this
      // message's length prefix.
      return (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.name) : 0)
          + (value.type != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.type) : 0)
          + (value.choose != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.choose) : 0)
          + SearchFilterValues.ADAPTER.asRepeated().encodedSizeWithTag(3, value.values)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SearchFilter value) throws IOException {
      if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name);
      if (value.type != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.type);
      if (value.choose != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.choose);
      // Writes one tag-3 entry per list element and nothing for an empty list. The unknown bytes
      // are then appended unchanged.
      SearchFilterValues.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.values);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SearchFilter decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      int tag;
      // nextTag returns -1 at the end of this message's bytes. beginMessage and endMessage bracket
      // the loop so a nested filter stops at its own length.
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          case 1: builder.setName(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.setType(ProtoAdapter.STRING.decode(reader)); break;
          // A repeated field arrives as separate tag-3 entries, and each one adds one element in
          // wire order.
          case 3: builder.values.add(SearchFilterValues.ADAPTER.decode(reader)); break;
          case 4: builder.setChoose(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Unrecognised tags are read with the adapter for their wire type and kept, so
            // encoding the result writes them back.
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
    public SearchFilter redact(SearchFilter value) {
      // No field here is marked redacted, so name, type and choose are kept. Only each values
      // element is redacted by its own adapter, and the unknown fields are dropped.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.values, SearchFilterValues.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
