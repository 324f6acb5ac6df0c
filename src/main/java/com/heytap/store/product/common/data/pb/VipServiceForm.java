/*
 * Carries a repeated list of names, a repeated list of VipServiceInfo details, and one optional
 * copywriting string as an immutable Wire protobuf message. Builders collect values in mutable
 * lists. The constructor turns those lists into immutable copies, so the message's lists are never
 * null and stay unchanged after construction. The nested adapter writes each list element under
 * its own tag and decodes by appending to the builder's lists. Unknown tags are preserved and
 * written back.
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

public final class VipServiceForm extends Message<VipServiceForm, VipServiceForm.Builder> {
    public static final ProtoAdapter<VipServiceForm> ADAPTER = new ProtoAdapter_VipServiceForm();
    private static final long serialVersionUID = 0L;
    public static final String DEFAULT_COPYWRITING = "";
    /**
     * Repeated strings are written one element per tag-1 entry, and an empty list writes nothing.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> nameList;
    @WireField(
            tag = 2,
            adapter = "com.homestead.model.protobuf.VipServiceInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public List<VipServiceInfo> detailList;
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String copywriting;

    public VipServiceForm(List<String> nameList, List<VipServiceInfo> detailList, String copywriting) {
        this(nameList, detailList, copywriting, ByteString.EMPTY);
    }

    public VipServiceForm(List<String> nameList, List<VipServiceInfo> detailList, String copywriting, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Immutable copies isolate the message from later edits to the builder's lists. They also
        // ensure non-null lists, so equals, hashCode and toString call list methods without null
        // checks.
        this.nameList = Internal.immutableCopyOf("nameList", nameList);
        this.detailList = Internal.immutableCopyOf("detailList", detailList);
        this.copywriting = copywriting;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        // Internal.copyOf returns mutable copies, so adding to the builder's lists leaves this
        // message's immutable lists untouched.
        builder.nameList = Internal.copyOf("nameList", this.nameList);
        builder.detailList = Internal.copyOf("detailList", this.detailList);
        builder.copywriting = this.copywriting;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof VipServiceForm)) {
            return false;
        } else {
            VipServiceForm o = (VipServiceForm) other;
            // Lists are compared element by element in order, so the same names in a different
            // order are not equal.
            return !this.unknownFields().equals(o.unknownFields()) ? false : (!this.nameList.equals(o.nameList) ? false : (!this.detailList.equals(o.detailList) ? false : Internal.equals(this.copywriting, o.copywriting)));
        }
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + this.nameList.hashCode();
            result = result * 37 + this.detailList.hashCode();
            result = result * 37 + (this.copywriting != null ? this.copywriting.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Empty lists are left out, so a message with no names, no details and no copywriting
        // prints as VipServiceForm{}.
        if (!this.nameList.isEmpty()) {
            builder.append(", nameList=").append(this.nameList);
        }

        if (!this.detailList.isEmpty()) {
            builder.append(", detailList=").append(this.detailList);
        }

        if (this.copywriting != null) {
            builder.append(", copywriting=").append(this.copywriting);
        }

        return builder.replace(0, 2, "VipServiceForm{").append('}').toString();
    }

    private static final class ProtoAdapter_VipServiceForm extends ProtoAdapter<VipServiceForm> {
        ProtoAdapter_VipServiceForm() {
            super(FieldEncoding.LENGTH_DELIMITED, VipServiceForm.class);
        }

        public int encodedSize(VipServiceForm value) {
            // Each list element is sized separately with its tag. For example, nameList ["a", "b"]
            // costs 3 bytes per element (key 10, length 1, one character), so 6. Empty lists add
            // 0.
            return STRING.asRepeated().encodedSizeWithTag(1, value.nameList) + VipServiceInfo.ADAPTER.asRepeated().encodedSizeWithTag(2, value.detailList) + (value.copywriting != null ? STRING.encodedSizeWithTag(3, value.copywriting) : 0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, VipServiceForm value) throws IOException {
            STRING.asRepeated().encodeWithTag(writer, 1, value.nameList);
            VipServiceInfo.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.detailList);
            if (value.copywriting != null) {
                STRING.encodeWithTag(writer, 3, value.copywriting);
            }

            writer.writeBytes(value.unknownFields());
        }

        public VipServiceForm decode(ProtoReader reader) throws IOException {
            VipServiceForm.Builder builder = new VipServiceForm.Builder();
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        // Repeated tags append in arrival order rather than overwrite, which
                        // relies on the builder's lists starting as mutable empty lists.
                        builder.nameList.add(STRING.decode(reader));
                        break;
                    case 2:
                        builder.detailList.add(VipServiceInfo.ADAPTER.decode(reader));
                        break;
                    case 3:
                        builder.setCopywriting(STRING.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
        }

        public VipServiceForm redact(VipServiceForm value) {
            VipServiceForm.Builder builder = value.newBuilder();
            // Each detail is replaced by its adapter's redacted form. The name strings and
            // copywriting are kept, and the unknown bytes are dropped.
            Internal.redactElements(builder.detailList, VipServiceInfo.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<VipServiceForm, Builder> {
        /**
         * The lists start empty and mutable so decode can add to them directly without calling a
         * setter first.
         */
        public List<String> nameList = Internal.newMutableList();
        public List<VipServiceInfo> detailList = Internal.newMutableList();
        public String copywriting;

        public Builder() {
        }

        public VipServiceForm build() {
            return new VipServiceForm(this.nameList, this.detailList, this.copywriting, super.buildUnknownFields());
        }

        public Builder setNameList(List<String> nameList) {
            Internal.checkElementsNotNull(nameList);
            // The caller's list is stored, not copied, so changes the caller makes to it before
            // build still show up. Null elements are rejected here, before build takes its copy.
            this.nameList = nameList;
            return this;
        }

        public Builder setDetailList(List<VipServiceInfo> detailList) {
            Internal.checkElementsNotNull(detailList);
            this.detailList = detailList;
            return this;
        }

        public Builder setCopywriting(String copywriting) {
            this.copywriting = copywriting;
            return this;
        }
    }
}
