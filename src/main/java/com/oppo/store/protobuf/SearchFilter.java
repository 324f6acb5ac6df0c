/*
 * Holds a search filter as an immutable Wire protobuf message: a name, a type, an int32 choose
 * under tag 4, and a repeated list of SearchFilterValues under tag 3. The Builder gathers the
 * fields, and build() stores the list as an immutable copy; newBuilder() returns a mutable copy
 * for editing. The private adapter writes the scalars and then each list element as its own tag-3
 * field, passing the element bytes to SearchFilterValues.ADAPTER. decode appends one element for
 * each tag-3 field it reads.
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
import java.util.List;

import okio.ByteString;

/**
 * 搜索属性过滤(筛选项)
 */
public final class SearchFilter extends Message<SearchFilter, SearchFilter.Builder> {
  public static final ProtoAdapter<SearchFilter> ADAPTER = new ProtoAdapter_SearchFilter();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_NAME = "";

  public static final String DEFAULT_TYPE = "";

  public static final Integer DEFAULT_CHOOSE = 0;

  /**
   * 列表名称
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public final String name;

  /**
   * 类型
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String type;

  /**
   * 选项
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 4
  )
  public final Integer choose;

  /**
   * 筛选值列表
   */
  @WireField(
      tag = 3,
      adapter = "com.homestead.model.protobuf.SearchFilterValues#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<SearchFilterValues> values;

  public SearchFilter(String name, String type, Integer choose,
      List<SearchFilterValues> values) {
    this(name, type, choose, values, ByteString.EMPTY);
  }

  public SearchFilter(String name, String type, Integer choose,
      List<SearchFilterValues> values, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.name = name;
    this.type = type;
    this.choose = choose;
    // Stored as an immutable copy, so later changes to the caller's or builder's list do not reach
    // this message.
    this.values = Internal.immutableCopyOf("values", values);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.name = name;
    builder.type = type;
    builder.choose = choose;
    // A mutable copy, so adding to the builder's list leaves this message's list unchanged.
    builder.values = Internal.copyOf("values", values);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SearchFilter)) return false;
    SearchFilter o = (SearchFilter) other;
    // List.equals depends on order, so the same elements in a different order make two messages
    // unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(name, o.name)
        && Internal.equals(type, o.type)
        && Internal.equals(choose, o.choose)
        && values.equals(o.values);
  }

  @Override
  public int hashCode() {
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
    // An empty list is left out, just as null scalars are.
    if (!values.isEmpty()) builder.append(", values=").append(values);
    return builder.replace(0, 2, "SearchFilter{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SearchFilter, Builder> {
    public String name;

    public String type;

    public Integer choose;

    public List<SearchFilterValues> values;

    public Builder() {
      // Starts with an empty mutable list so that decode can add elements to it directly.
      values = Internal.newMutableList();
    }

    /**
     * 列表名称
     */
    public Builder name(String name) {
      this.name = name;
      return this;
    }

    /**
     * 类型
     */
    public Builder type(String type) {
      this.type = type;
      return this;
    }

    /**
     * 选项
     */
    public Builder choose(Integer choose) {
      this.choose = choose;
      return this;
    }

    /**
     * 筛选值列表
     */
    public Builder values(List<SearchFilterValues> values) {
      // Rejects a list that contains null elements; the list is kept by reference until build()
      // copies it.
      Internal.checkElementsNotNull(values);
      this.values = values;
      return this;
    }

    @Override
    public SearchFilter build() {
      return new SearchFilter(name, type, choose, values, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SearchFilter extends ProtoAdapter<SearchFilter> {
    ProtoAdapter_SearchFilter() {
      super(FieldEncoding.LENGTH_DELIMITED, SearchFilter.class);
    }

    @Override
    public int encodedSize(SearchFilter value) {
      // The repeated adapter sizes each element as its own tag-3 field, so an empty list adds 0.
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
      // choose (tag 4) is written before values (tag 3); decode switches on the tag, so reading
      // does not depend on this order.
      if (value.choose != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.choose);
      SearchFilterValues.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.values);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SearchFilter decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.type(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.choose(ProtoAdapter.INT32.decode(reader)); break;
          // Each tag-3 field holds one length-delimited element, which is decoded and appended, so
          // three such fields give a list of three in wire order.
          case 3: builder.values.add(SearchFilterValues.ADAPTER.decode(reader)); break;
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
    public SearchFilter redact(SearchFilter value) {
      Builder builder = value.newBuilder();
      // Each element is replaced by its redacted form from SearchFilterValues.ADAPTER, which drops
      // that element's unknown bytes; then this message's own unknown bytes are cleared.
      Internal.redactElements(builder.values, SearchFilterValues.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
