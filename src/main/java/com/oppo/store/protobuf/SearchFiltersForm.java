/*
 * Holds a protobuf message with an optional Meta under tag 1 and a repeated list of SearchFilter
 * entries under tag 2, built on the Wire runtime. Instances are immutable: changes go through
 * newBuilder, which copies the fields into a mutable Builder whose build makes a new message. The
 * nested adapter reads wire bytes into a Builder, writes fields back in tag order followed by
 * preserved unknown fields, and reports the matching byte size. Tags this class does not model are
 * kept, so decoding and then re-encoding carries them through.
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

public final class SearchFiltersForm extends Message<SearchFiltersForm, SearchFiltersForm.Builder> {
  public static final ProtoAdapter<SearchFiltersForm> ADAPTER = new ProtoAdapter_SearchFiltersForm();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.homestead.model.protobuf.Meta#ADAPTER"
  )
  public final Meta meta;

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
    // The list is copied into an immutable one, so later edits to the builder's or caller's list
    // cannot reach this message.
    this.filters = Internal.immutableCopyOf("filters", filters);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.meta = meta;
    // The builder gets its own mutable copy, so adding filters there leaves this message's list
    // untouched.
    builder.filters = Internal.copyOf("filters", filters);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SearchFiltersForm)) return false;
    SearchFiltersForm o = (SearchFiltersForm) other;
    // Preserved unknown fields count toward equality, so two messages with identical meta and
    // filters but different unknown tags are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(meta, o.meta)
        && filters.equals(o.filters);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field with 0 meaning not yet computed; a
    // message whose real hash is 0 is recomputed on every call.
    int result = hashCode;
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
    // Each appended part begins with ", ", so replacing the first two characters turns ", meta=X"
    // into "SearchFiltersForm{meta=X}"; with both fields empty the result is
    // "SearchFiltersForm{}".
    return builder.replace(0, 2, "SearchFiltersForm{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SearchFiltersForm, Builder> {
    public Meta meta;

    public List<SearchFilter> filters;

    public Builder() {
      filters = Internal.newMutableList();
    }

    /**
     * The given list is stored directly rather than copied, after null elements are refused.
     */
    public Builder filters(List<SearchFilter> filters) {
      Internal.checkElementsNotNull(filters);
      this.filters = filters;
      return this;
    }

    public Builder meta(Meta meta) {
      this.meta = meta;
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
    public SearchFiltersForm decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up; each tag-2 occurrence appends
      // one filter in arrival order, while a repeated tag 1 leaves the last Meta.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.meta(Meta.ADAPTER.decode(reader)); break;
          case 2: builder.filters.add(SearchFilter.ADAPTER.decode(reader)); break;
          default: {
            // An unrecognised tag is read with its raw wire encoding and stored so it survives
            // re-encoding.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // The token from beginMessage must be passed back here to close this message's
      // length-delimited scope.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, SearchFiltersForm value) throws IOException {
      if (value.meta != null) Meta.ADAPTER.encodeWithTag(writer, 1, value.meta);
      // The repeated adapter writes one tag-2 entry per filter and nothing for an empty list.
      SearchFilter.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.filters);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(SearchFiltersForm value) {
      // This sum must match exactly what encode writes, field by field, since it sizes the length
      // prefix.
      return (value.meta != null ? Meta.ADAPTER.encodedSizeWithTag(1, value.meta) : 0)
          + SearchFilter.ADAPTER.asRepeated().encodedSizeWithTag(2, value.filters)
          + value.unknownFields().size();
    }

    @Override
    public SearchFiltersForm redact(SearchFiltersForm value) {
      Builder builder = value.newBuilder();
      // Redaction recurses into meta and each filter, and drops unknown fields because their
      // content cannot be inspected.
      if (builder.meta != null) builder.meta = Meta.ADAPTER.redact(builder.meta);
      Internal.redactElements(builder.filters, SearchFilter.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
