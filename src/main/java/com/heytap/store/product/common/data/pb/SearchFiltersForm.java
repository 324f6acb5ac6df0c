/*
 * Wraps a Meta block and the full list of SearchFilter entries into one immutable Wire protobuf
 * message, the outer layer of the filter data. Decoding hands each tag-2 entry to
 * SearchFilter.ADAPTER, which in turn hands each option to SearchFilterValues.ADAPTER, so one byte
 * stream yields the whole tree. Encoding walks the same tree downward. newBuilder and
 * Builder.build let a caller copy the form, change meta or the filter list, and rebuild it.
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

public final class SearchFiltersForm extends Message<SearchFiltersForm, SearchFiltersForm.Builder> {
  public static final ProtoAdapter<SearchFiltersForm> ADAPTER = new ProtoAdapter_SearchFiltersForm();

  private static final long serialVersionUID = 0L;

  /**
   * Null when the bytes carry no tag 1, and encode then writes nothing for it.
   */
  @WireField(
      tag = 1,
      adapter = "com.homestead.model.protobuf.Meta#ADAPTER"
  )
  public final Meta meta;

  /**
   * 筛选条件
   */
  @WireField(
      tag = 2,
      adapter = "com.homestead.model.protobuf.SearchFilter#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<SearchFilter> filters;

  public SearchFiltersForm(Meta meta, List<SearchFilter> filters) {
    this(meta, filters, ByteString.EMPTY);
  }

  public SearchFiltersForm(Meta meta, List<SearchFilter> filters, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.meta = meta;
    // An empty list stands for a form with no filters.
    this.filters = Internal.immutableCopyOf("filters", filters);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.meta = meta;
    builder.filters = Internal.copyOf("filters", filters);
    // Unknown fields are copied too, so rebuilding without changes gives an equal form.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SearchFiltersForm)) return false;
    SearchFiltersForm o = (SearchFiltersForm) other;
    // Compares Meta by its own equals and the filter lists element by element in order, so the
    // same filters in another order are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(meta, o.meta)
        && filters.equals(o.filters);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Zero marks the inherited cache as empty. The hash folds in meta, with null counting as 0,
    // and then the ordered filter list, using a factor of 37.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (meta != null ? meta.hashCode() : 0);
      result = result * 37 + filters.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (meta != null) builder.append(", meta=").append(meta);
    if (!filters.isEmpty()) builder.append(", filters=").append(filters);
    // With meta null and no filters, the builder is empty and the result is "SearchFiltersForm{}".
    return builder.replace(0, 2, "SearchFiltersForm{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SearchFiltersForm, Builder> {
    public Meta meta;

    public List<SearchFilter> filters;

    public Builder() {
      // Starts with an empty mutable list so decode can append each filter as it is read.
      filters = Internal.newMutableList();
    }

    public Builder setMeta(Meta meta) {
      this.meta = meta;
      return this;
    }

    /**
     * 筛选条件
     */
    public Builder setFilters(List<SearchFilter> filters) {
      // Throws if any element is null. The given list is stored as is, so changes to it before
      // build show up in the result.
      Internal.checkElementsNotNull(filters);
      this.filters = filters;
      return this;
    }

    @Override
    public SearchFiltersForm build() {
      return new SearchFiltersForm(meta, filters, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SearchFiltersForm extends ProtoAdapter<SearchFiltersForm> {
    ProtoAdapter_SearchFiltersForm() {
      super(FieldEncoding.LENGTH_DELIMITED, SearchFiltersForm.class);
    }

    @Override
    public int encodedSize(SearchFiltersForm value) {
      // encodedSizeWithTag counts Meta's tag and length prefix along with its body, and each
      // filter adds its own tagged size.
      return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
          + SearchFilter.ADAPTER.asRepeated().encodedSizeWithTag(2, value.filters)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SearchFiltersForm value) throws IOException {
      if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
      SearchFilter.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.filters);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SearchFiltersForm decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      int tag;
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          // A second tag-1 entry replaces the first Meta rather than merging with it.
          case 1: builder.setMeta(Meta.ADAPTER.decode(reader)); break;
          // Each tag-2 entry is decoded as a whole SearchFilter, including its values, and
          // appended in wire order.
          case 2: builder.filters.add(SearchFilter.ADAPTER.decode(reader)); break;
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
    public SearchFiltersForm redact(SearchFiltersForm value) {
      Builder builder = value.newBuilder();
      // Redaction recurses here. Meta goes through Meta.ADAPTER when present, and each filter goes
      // through SearchFilter.ADAPTER, which redacts its values in turn. Unknown fields are dropped
      // at this level.
      if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
      Internal.redactElements(builder.filters, SearchFilter.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
