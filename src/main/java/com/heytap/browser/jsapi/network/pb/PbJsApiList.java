package com.heytap.browser.jsapi.network.pb;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PbJsApiList {
    private static Descriptors.Descriptor resultEntityDescriptor = null;

    private static GeneratedMessage.FieldAccessorTable resultEntityFieldAccessorTable = null;

    private static Descriptors.Descriptor apiEntityDescriptor = null;

    private static GeneratedMessage.FieldAccessorTable apiEntityFieldAccessorTable = null;

    private static Descriptors.FileDescriptor descriptor;

    static {
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {

            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor fileDescriptor) {
                PbJsApiList.descriptor = fileDescriptor;
                PbJsApiList.resultEntityDescriptor = PbJsApiList.getDescriptor().getMessageTypes().get(0);
                PbJsApiList.resultEntityFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(PbJsApiList.resultEntityDescriptor, new String[]{"Code", "Message", "Data", "RequestId"});
                PbJsApiList.apiEntityDescriptor = PbJsApiList.getDescriptor().getMessageTypes().get(1);
                PbJsApiList.apiEntityFieldAccessorTable = new GeneratedMessage.FieldAccessorTable(PbJsApiList.apiEntityDescriptor, new String[]{"Api", "Desc", "ExpireTime"});
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\u0014pb_js_api_list.proto\u0012!com.heytap.browser.platform.proto\"|\n\fResultEntity\u0012\f\n\u0004code\u0018\u0001 \u0001(\u0005\u0012\u000f\n\u0007message\u0018\u0002 \u0001(\t\u0012:\n\u0004data\u0018\u0003 \u0003(\u000b2,.com.heytap.browser.platform.proto.ApiEntity\u0012\u0011\n\trequestId\u0018\u0004 \u0001(\t\":\n\tApiEntity\u0012\u000b\n\u0003api\u0018\u0001 \u0001(\t\u0012\f\n\u0004desc\u0018\u0002 \u0001(\t\u0012\u0012\n\nexpireTime\u0018\u0004 \u0001(\u0005"}, new Descriptors.FileDescriptor[0], assigner);
    }

    private PbJsApiList() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
    }

    public interface ApiEntityOrBuilder extends MessageOrBuilder {
        String getApi();

        ByteString getApiBytes();

        String getDesc();

        ByteString getDescBytes();

        int getExpireTime();

        boolean hasApi();

        boolean hasDesc();

        boolean hasExpireTime();
    }

    public interface ResultEntityOrBuilder extends MessageOrBuilder {
        int getCode();

        ApiEntity getData(int i);

        int getDataCount();

        List<ApiEntity> getDataList();

        ApiEntityOrBuilder getDataOrBuilder(int i);

        List<? extends ApiEntityOrBuilder> getDataOrBuilderList();

        String getMessage();

        ByteString getMessageBytes();

        String getRequestId();

        ByteString getRequestIdBytes();

        boolean hasCode();

        boolean hasMessage();

        boolean hasRequestId();
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static final class ResultEntity extends GeneratedMessage implements ResultEntityOrBuilder {
        public static final int CODE_FIELD_NUMBER = 1;
        public static final int DATA_FIELD_NUMBER = 3;
        public static final int MESSAGE_FIELD_NUMBER = 2;
        public static final int REQUESTID_FIELD_NUMBER = 4;
        private static final long serialVersionUID = 0;
        private static final ResultEntity defaultInstance = new ResultEntity(true);
        public static Parser<ResultEntity> PARSER = new AbstractParser<ResultEntity>() {

            @Override
            public ResultEntity parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ResultEntity(input, extensionRegistry);
            }
        };

        static {
            defaultInstance.initFields();
        }

        private int bitField0_;
        private int code_;
        private List<ApiEntity> data_;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        private Object message_;
        private Object requestId_;
        private final UnknownFieldSet unknownFields;

        private ResultEntity(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private ResultEntity(boolean isDefaultInstance) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static ResultEntity getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public ResultEntity getDefaultInstanceForType() {
            return defaultInstance;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return PbJsApiList.resultEntityDescriptor;
        }

        @Override
        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return PbJsApiList.resultEntityFieldAccessorTable.ensureFieldAccessorsInitialized(ResultEntity.class, Builder.class);
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private ResultEntity(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            initFields();
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.bitField0_ |= 1;
                            this.code_ = input.readInt32();
                        } else if (tag == 18) {
                            this.bitField0_ |= 2;
                            this.message_ = input.readBytes();
                        } else if (tag == 26) {
                            if ((mutable_bitField0_ & 4) != 4) {
                                this.data_ = new ArrayList<>();
                                mutable_bitField0_ |= 4;
                            }
                            this.data_.add(input.readMessage(ApiEntity.PARSER, extensionRegistry));
                        } else if (tag != 34) {
                            if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                done = true;
                            }
                        } else {
                            this.bitField0_ |= 4;
                            this.requestId_ = input.readBytes();
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
                    }
                } catch (Throwable th) {
                    if ((mutable_bitField0_ & 4) == 4) {
                        this.data_ = Collections.unmodifiableList(this.data_);
                    }
                    this.unknownFields = unknownFieldsBuilder.build();
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            if ((mutable_bitField0_ & 4) == 4) {
                this.data_ = Collections.unmodifiableList(this.data_);
            }
            this.unknownFields = unknownFieldsBuilder.build();
            makeExtensionsImmutable();
        }

        @Override
        public Parser<ResultEntity> getParserForType() {
            return PARSER;
        }

        @Override
        public boolean hasCode() {
            return (this.bitField0_ & 1) == 1;
        }

        @Override
        public int getCode() {
            return this.code_;
        }

        @Override
        public boolean hasMessage() {
            return (this.bitField0_ & 2) == 2;
        }

        @Override
        public String getMessage() {
            Object ref = this.message_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.message_ = s;
            }
            return s;
        }

        @Override
        public ByteString getMessageBytes() {
            Object ref = this.message_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.message_ = b;
            return b;
        }

        @Override
        public List<ApiEntity> getDataList() {
            return this.data_;
        }

        @Override
        public List<? extends ApiEntityOrBuilder> getDataOrBuilderList() {
            return this.data_;
        }

        @Override
        public int getDataCount() {
            return this.data_.size();
        }

        @Override
        public ApiEntity getData(int index) {
            return this.data_.get(index);
        }

        @Override
        public ApiEntityOrBuilder getDataOrBuilder(int index) {
            return this.data_.get(index);
        }

        @Override
        public boolean hasRequestId() {
            return (this.bitField0_ & 4) == 4;
        }

        @Override
        public String getRequestId() {
            Object ref = this.requestId_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.requestId_ = s;
            }
            return s;
        }

        @Override
        public ByteString getRequestIdBytes() {
            Object ref = this.requestId_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.requestId_ = b;
            return b;
        }

        private void initFields() {
            this.code_ = 0;
            this.message_ = "";
            this.data_ = Collections.emptyList();
            this.requestId_ = "";
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.writeInt32(1, this.code_);
            }
            if ((this.bitField0_ & 2) == 2) {
                output.writeBytes(2, getMessageBytes());
            }
            for (int i = 0; i < this.data_.size(); i++) {
                output.writeMessage(3, this.data_.get(i));
            }
            if ((this.bitField0_ & 4) == 4) {
                output.writeBytes(4, getRequestIdBytes());
            }
            getUnknownFields().writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int memoizedSize = this.memoizedSerializedSize;
            if (memoizedSize != -1) {
                return memoizedSize;
            }
            int size = 0;
            if ((this.bitField0_ & 1) == 1) {
                size = 0 + CodedOutputStream.computeInt32Size(1, this.code_);
            }
            if ((this.bitField0_ & 2) == 2) {
                size += CodedOutputStream.computeBytesSize(2, getMessageBytes());
            }
            for (int i = 0; i < this.data_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(3, this.data_.get(i));
            }
            if ((this.bitField0_ & 4) == 4) {
                size += CodedOutputStream.computeBytesSize(4, getRequestIdBytes());
            }
            int serializedSize = size + getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = serializedSize;
            return serializedSize;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static ResultEntity parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ResultEntity parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ResultEntity parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ResultEntity parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ResultEntity parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static ResultEntity parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static ResultEntity parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static ResultEntity parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static ResultEntity parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static ResultEntity parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(ResultEntity prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        @Override
        protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            return new Builder(parent);
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements ResultEntityOrBuilder {
            private int bitField0_;
            private int code_;
            private RepeatedFieldBuilder<ApiEntity, ApiEntity.Builder, ApiEntityOrBuilder> dataBuilder_;
            private List<ApiEntity> data_ = Collections.emptyList();
            private Object message_ = "";
            private Object requestId_ = "";

            public static final Descriptors.Descriptor getDescriptor() {
                return PbJsApiList.resultEntityDescriptor;
            }

            @Override
            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return PbJsApiList.resultEntityFieldAccessorTable.ensureFieldAccessorsInitialized(ResultEntity.class, Builder.class);
            }

            private static Builder create() {
                return new Builder();
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage.alwaysUseFieldBuilders) {
                    getDataFieldBuilder();
                }
            }

            @Override
            public Builder clear() {
                super.clear();
                this.code_ = 0;
                this.bitField0_ &= -2;
                this.message_ = "";
                this.bitField0_ &= -3;
                RepeatedFieldBuilder<ApiEntity, ApiEntity.Builder, ApiEntityOrBuilder> repeatedFieldBuilder = this.dataBuilder_;
                if (repeatedFieldBuilder == null) {
                    this.data_ = Collections.emptyList();
                    this.bitField0_ &= -5;
                } else {
                    repeatedFieldBuilder.clear();
                }
                this.requestId_ = "";
                this.bitField0_ &= -9;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return PbJsApiList.resultEntityDescriptor;
            }

            public ResultEntity getDefaultInstanceForType() {
                return ResultEntity.getDefaultInstance();
            }

            public ResultEntity build() {
                ResultEntity result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            public ResultEntity buildPartial() {
                ResultEntity result = new ResultEntity(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 1;
                if ((from_bitField0_ & 1) != 1) {
                    to_bitField0_ = 0;
                }
                result.code_ = this.code_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }
                result.message_ = this.message_;
                RepeatedFieldBuilder<ApiEntity, ApiEntity.Builder, ApiEntityOrBuilder> repeatedFieldBuilder = this.dataBuilder_;
                if (repeatedFieldBuilder == null) {
                    if ((this.bitField0_ & 4) == 4) {
                        this.data_ = Collections.unmodifiableList(this.data_);
                        this.bitField0_ &= -5;
                    }
                    result.data_ = this.data_;
                } else {
                    result.data_ = repeatedFieldBuilder.build();
                }
                if ((from_bitField0_ & 8) == 8) {
                    to_bitField0_ |= 4;
                }
                result.requestId_ = this.requestId_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof ResultEntity) {
                    return mergeFrom((ResultEntity) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(ResultEntity other) {
                if (other == ResultEntity.getDefaultInstance()) {
                    return this;
                }
                if (other.hasCode()) {
                    setCode(other.getCode());
                }
                if (other.hasMessage()) {
                    this.bitField0_ |= 2;
                    this.message_ = other.message_;
                    onChanged();
                }
                if (this.dataBuilder_ == null) {
                    if (!other.data_.isEmpty()) {
                        if (this.data_.isEmpty()) {
                            this.data_ = other.data_;
                            this.bitField0_ &= -5;
                        } else {
                            ensureDataIsMutable();
                            this.data_.addAll(other.data_);
                        }
                        onChanged();
                    }
                } else if (!other.data_.isEmpty()) {
                    if (this.dataBuilder_.isEmpty()) {
                        this.dataBuilder_.dispose();
                        RepeatedFieldBuilder<ApiEntity, ApiEntity.Builder, ApiEntityOrBuilder> repeatedFieldBuilder = null;
                        this.dataBuilder_ = null;
                        this.data_ = other.data_;
                        this.bitField0_ &= -5;
                        if (GeneratedMessage.alwaysUseFieldBuilders) {
                            repeatedFieldBuilder = getDataFieldBuilder();
                        }
                        this.dataBuilder_ = repeatedFieldBuilder;
                    } else {
                        this.dataBuilder_.addAllMessages(other.data_);
                    }
                }
                if (other.hasRequestId()) {
                    this.bitField0_ |= 8;
                    this.requestId_ = other.requestId_;
                    onChanged();
                }
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ResultEntity parsedMessage = null;
                ResultEntity completeMessage;
                try {
                    try {
                        completeMessage = ResultEntity.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (ResultEntity) e.getUnfinishedMessage();
                        throw e;
                    }
                } catch (Throwable th) {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                    throw th;
                }
                if (completeMessage != null) {
                    mergeFrom(completeMessage);
                }
                return this;
            }

            public boolean hasCode() {
                return (this.bitField0_ & 1) == 1;
            }

            public int getCode() {
                return this.code_;
            }

            public Builder setCode(int value) {
                this.bitField0_ |= 1;
                this.code_ = value;
                onChanged();
                return this;
            }

            public Builder clearCode() {
                this.bitField0_ &= -2;
                this.code_ = 0;
                onChanged();
                return this;
            }

            public boolean hasMessage() {
                return (this.bitField0_ & 2) == 2;
            }

            public String getMessage() {
                Object ref = this.message_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    this.message_ = s;
                    return s;
                }
                return (String) ref;
            }

            public ByteString getMessageBytes() {
                Object ref = this.message_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.message_ = b;
                return b;
            }

            public Builder setMessage(String value) {
                if (value != null) {
                    this.bitField0_ |= 2;
                    this.message_ = value;
                    onChanged();
                    return this;
                }
                throw null;
            }

            public Builder setMessageBytes(ByteString value) {
                if (value != null) {
                    this.bitField0_ |= 2;
                    this.message_ = value;
                    onChanged();
                    return this;
                }
                throw null;
            }

            public Builder clearMessage() {
                this.bitField0_ &= -3;
                this.message_ = ResultEntity.getDefaultInstance().getMessage();
                onChanged();
                return this;
            }

            private void ensureDataIsMutable() {
                if ((this.bitField0_ & 4) != 4) {
                    this.data_ = new ArrayList<>(this.data_);
                    this.bitField0_ |= 4;
                }
            }

            public List<ApiEntity> getDataList() {
                RepeatedFieldBuilder<ApiEntity, ApiEntity.Builder, ApiEntityOrBuilder> repeatedFieldBuilder = this.dataBuilder_;
                if (repeatedFieldBuilder == null) {
                    return Collections.unmodifiableList(this.data_);
                }
                return repeatedFieldBuilder.getMessageList();
            }

            public int getDataCount() {
                RepeatedFieldBuilder<ApiEntity, ApiEntity.Builder, ApiEntityOrBuilder> repeatedFieldBuilder = this.dataBuilder_;
                if (repeatedFieldBuilder == null) {
                    return this.data_.size();
                }
                return repeatedFieldBuilder.getCount();
            }

            public ApiEntity getData(int index) {
                RepeatedFieldBuilder<ApiEntity, ApiEntity.Builder, ApiEntityOrBuilder> repeatedFieldBuilder = this.dataBuilder_;
                if (repeatedFieldBuilder == null) {
                    return this.data_.get(index);
                }
                return repeatedFieldBuilder.getMessage(index);
            }

            public Builder setData(int index, ApiEntity value) {
                RepeatedFieldBuilder<ApiEntity, ApiEntity.Builder, ApiEntityOrBuilder> repeatedFieldBuilder = this.dataBuilder_;
                if (repeatedFieldBuilder == null) {
                    if (value != null) {
                        ensureDataIsMutable();
                        this.data_.set(index, value);
                        onChanged();
                    } else {
                        throw null;
                    }
                } else {
                    repeatedFieldBuilder.setMessage(index, value);
                }
                return this;
            }

            public Builder setData(int index, ApiEntity.Builder builderForValue) {
                RepeatedFieldBuilder<ApiEntity, ApiEntity.Builder, ApiEntityOrBuilder> repeatedFieldBuilder = this.dataBuilder_;
                if (repeatedFieldBuilder == null) {
                    ensureDataIsMutable();
                    this.data_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    repeatedFieldBuilder.setMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addData(ApiEntity value) {
                RepeatedFieldBuilder<ApiEntity, ApiEntity.Builder, ApiEntityOrBuilder> repeatedFieldBuilder = this.dataBuilder_;
                if (repeatedFieldBuilder == null) {
                    if (value != null) {
                        ensureDataIsMutable();
                        this.data_.add(value);
                        onChanged();
                    } else {
                        throw null;
                    }
                } else {
                    repeatedFieldBuilder.addMessage(value);
                }
                return this;
            }

            public Builder addData(int index, ApiEntity value) {
                RepeatedFieldBuilder<ApiEntity, ApiEntity.Builder, ApiEntityOrBuilder> repeatedFieldBuilder = this.dataBuilder_;
                if (repeatedFieldBuilder == null) {
                    if (value != null) {
                        ensureDataIsMutable();
                        this.data_.add(index, value);
                        onChanged();
                    } else {
                        throw null;
                    }
                } else {
                    repeatedFieldBuilder.addMessage(index, value);
                }
                return this;
            }

            public Builder addData(ApiEntity.Builder builderForValue) {
                RepeatedFieldBuilder<ApiEntity, ApiEntity.Builder, ApiEntityOrBuilder> repeatedFieldBuilder = this.dataBuilder_;
                if (repeatedFieldBuilder == null) {
                    ensureDataIsMutable();
                    this.data_.add(builderForValue.build());
                    onChanged();
                } else {
                    repeatedFieldBuilder.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addData(int index, ApiEntity.Builder builderForValue) {
                RepeatedFieldBuilder<ApiEntity, ApiEntity.Builder, ApiEntityOrBuilder> repeatedFieldBuilder = this.dataBuilder_;
                if (repeatedFieldBuilder == null) {
                    ensureDataIsMutable();
                    this.data_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    repeatedFieldBuilder.addMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addAllData(Iterable<? extends ApiEntity> values) {
                RepeatedFieldBuilder<ApiEntity, ApiEntity.Builder, ApiEntityOrBuilder> repeatedFieldBuilder = this.dataBuilder_;
                if (repeatedFieldBuilder == null) {
                    ensureDataIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.data_);
                    onChanged();
                } else {
                    repeatedFieldBuilder.addAllMessages(values);
                }
                return this;
            }

            public Builder clearData() {
                RepeatedFieldBuilder<ApiEntity, ApiEntity.Builder, ApiEntityOrBuilder> repeatedFieldBuilder = this.dataBuilder_;
                if (repeatedFieldBuilder == null) {
                    this.data_ = Collections.emptyList();
                    this.bitField0_ &= -5;
                    onChanged();
                } else {
                    repeatedFieldBuilder.clear();
                }
                return this;
            }

            public Builder removeData(int index) {
                RepeatedFieldBuilder<ApiEntity, ApiEntity.Builder, ApiEntityOrBuilder> repeatedFieldBuilder = this.dataBuilder_;
                if (repeatedFieldBuilder == null) {
                    ensureDataIsMutable();
                    this.data_.remove(index);
                    onChanged();
                } else {
                    repeatedFieldBuilder.remove(index);
                }
                return this;
            }

            public ApiEntity.Builder getDataBuilder(int index) {
                return getDataFieldBuilder().getBuilder(index);
            }

            public ApiEntityOrBuilder getDataOrBuilder(int index) {
                RepeatedFieldBuilder<ApiEntity, ApiEntity.Builder, ApiEntityOrBuilder> repeatedFieldBuilder = this.dataBuilder_;
                if (repeatedFieldBuilder == null) {
                    return this.data_.get(index);
                }
                return repeatedFieldBuilder.getMessageOrBuilder(index);
            }

            public List<? extends ApiEntityOrBuilder> getDataOrBuilderList() {
                RepeatedFieldBuilder<ApiEntity, ApiEntity.Builder, ApiEntityOrBuilder> repeatedFieldBuilder = this.dataBuilder_;
                if (repeatedFieldBuilder != null) {
                    return repeatedFieldBuilder.getMessageOrBuilderList();
                }
                return Collections.unmodifiableList(this.data_);
            }

            public ApiEntity.Builder addDataBuilder() {
                return getDataFieldBuilder().addBuilder(ApiEntity.getDefaultInstance());
            }

            public ApiEntity.Builder addDataBuilder(int index) {
                return getDataFieldBuilder().addBuilder(index, ApiEntity.getDefaultInstance());
            }

            public List<ApiEntity.Builder> getDataBuilderList() {
                return getDataFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilder<ApiEntity, ApiEntity.Builder, ApiEntityOrBuilder> getDataFieldBuilder() {
                if (this.dataBuilder_ == null) {
                    this.dataBuilder_ = new RepeatedFieldBuilder<>(this.data_, (this.bitField0_ & 4) == 4, getParentForChildren(), isClean());
                    this.data_ = null;
                }
                return this.dataBuilder_;
            }

            public boolean hasRequestId() {
                return (this.bitField0_ & 8) == 8;
            }

            public String getRequestId() {
                Object ref = this.requestId_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    this.requestId_ = s;
                    return s;
                }
                return (String) ref;
            }

            public ByteString getRequestIdBytes() {
                Object ref = this.requestId_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.requestId_ = b;
                return b;
            }

            public Builder setRequestId(String value) {
                if (value != null) {
                    this.bitField0_ |= 8;
                    this.requestId_ = value;
                    onChanged();
                    return this;
                }
                throw null;
            }

            public Builder setRequestIdBytes(ByteString value) {
                if (value != null) {
                    this.bitField0_ |= 8;
                    this.requestId_ = value;
                    onChanged();
                    return this;
                }
                throw null;
            }

            public Builder clearRequestId() {
                this.bitField0_ &= -9;
                this.requestId_ = ResultEntity.getDefaultInstance().getRequestId();
                onChanged();
                return this;
            }
        }
    }

    public static final class ApiEntity extends GeneratedMessage implements ApiEntityOrBuilder {
        public static final int API_FIELD_NUMBER = 1;
        public static final int DESC_FIELD_NUMBER = 2;
        public static final int EXPIRETIME_FIELD_NUMBER = 4;
        private static final long serialVersionUID = 0;
        private static final ApiEntity defaultInstance = new ApiEntity(true);
        public static Parser<ApiEntity> PARSER = new AbstractParser<ApiEntity>() {

            @Override
            public ApiEntity parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ApiEntity(input, extensionRegistry);
            }
        };

        static {
            defaultInstance.initFields();
        }

        private Object api_;
        private int bitField0_;
        private Object desc_;
        private int expireTime_;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        private final UnknownFieldSet unknownFields;

        private ApiEntity(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private ApiEntity(boolean isDefaultInstance) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static ApiEntity getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public ApiEntity getDefaultInstanceForType() {
            return defaultInstance;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return PbJsApiList.apiEntityDescriptor;
        }

        @Override
        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return PbJsApiList.apiEntityFieldAccessorTable.ensureFieldAccessorsInitialized(ApiEntity.class, Builder.class);
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private ApiEntity(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            initFields();
            UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            this.bitField0_ |= 1;
                            this.api_ = input.readBytes();
                        } else if (tag == 18) {
                            this.bitField0_ |= 2;
                            this.desc_ = input.readBytes();
                        } else if (tag != 32) {
                            if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                                done = true;
                            }
                        } else {
                            this.bitField0_ |= 4;
                            this.expireTime_ = input.readInt32();
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
                    }
                } catch (Throwable th) {
                    this.unknownFields = unknownFieldsBuilder.build();
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            this.unknownFields = unknownFieldsBuilder.build();
            makeExtensionsImmutable();
        }

        @Override
        public Parser<ApiEntity> getParserForType() {
            return PARSER;
        }

        @Override
        public boolean hasApi() {
            return (this.bitField0_ & 1) == 1;
        }

        @Override
        public String getApi() {
            Object ref = this.api_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.api_ = s;
            }
            return s;
        }

        @Override
        public ByteString getApiBytes() {
            Object ref = this.api_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.api_ = b;
            return b;
        }

        @Override
        public boolean hasDesc() {
            return (this.bitField0_ & 2) == 2;
        }

        @Override
        public String getDesc() {
            Object ref = this.desc_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            if (bs.isValidUtf8()) {
                this.desc_ = s;
            }
            return s;
        }

        @Override
        public ByteString getDescBytes() {
            Object ref = this.desc_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.desc_ = b;
            return b;
        }

        @Override
        public boolean hasExpireTime() {
            return (this.bitField0_ & 4) == 4;
        }

        @Override
        public int getExpireTime() {
            return this.expireTime_;
        }

        private void initFields() {
            this.api_ = "";
            this.desc_ = "";
            this.expireTime_ = 0;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.writeBytes(1, getApiBytes());
            }
            if ((this.bitField0_ & 2) == 2) {
                output.writeBytes(2, getDescBytes());
            }
            if ((this.bitField0_ & 4) == 4) {
                output.writeInt32(4, this.expireTime_);
            }
            getUnknownFields().writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int memoizedSize = this.memoizedSerializedSize;
            if (memoizedSize != -1) {
                return memoizedSize;
            }
            int size = 0;
            if ((this.bitField0_ & 1) == 1) {
                size = 0 + CodedOutputStream.computeBytesSize(1, getApiBytes());
            }
            if ((this.bitField0_ & 2) == 2) {
                size += CodedOutputStream.computeBytesSize(2, getDescBytes());
            }
            if ((this.bitField0_ & 4) == 4) {
                size += CodedOutputStream.computeInt32Size(4, this.expireTime_);
            }
            int serializedSize = size + getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = serializedSize;
            return serializedSize;
        }

        @Override
        protected Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static ApiEntity parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ApiEntity parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ApiEntity parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ApiEntity parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ApiEntity parseFrom(InputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static ApiEntity parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static ApiEntity parseDelimitedFrom(InputStream input) throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static ApiEntity parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static ApiEntity parseFrom(CodedInputStream input) throws IOException {
            return PARSER.parseFrom(input);
        }

        public static ApiEntity parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(ApiEntity prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        @Override
        protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
            return new Builder(parent);
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements ApiEntityOrBuilder {
            private Object api_ = "";
            private int bitField0_;
            private Object desc_ = "";
            private int expireTime_;

            public static final Descriptors.Descriptor getDescriptor() {
                return PbJsApiList.apiEntityDescriptor;
            }

            @Override
            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return PbJsApiList.apiEntityFieldAccessorTable.ensureFieldAccessorsInitialized(ApiEntity.class, Builder.class);
            }

            private static Builder create() {
                return new Builder();
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage.alwaysUseFieldBuilders) {
                    // ApiEntity has no message fields, so there is no field builder to create.
                }
            }

            @Override
            public Builder clear() {
                super.clear();
                this.api_ = "";
                int withoutApi = this.bitField0_ & -2;
                this.bitField0_ = withoutApi;
                this.desc_ = "";
                int withoutDesc = withoutApi & -3;
                this.bitField0_ = withoutDesc;
                this.expireTime_ = 0;
                this.bitField0_ = withoutDesc & -5;
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return PbJsApiList.apiEntityDescriptor;
            }

            public ApiEntity getDefaultInstanceForType() {
                return ApiEntity.getDefaultInstance();
            }

            public ApiEntity build() {
                ApiEntity result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            public ApiEntity buildPartial() {
                ApiEntity result = new ApiEntity(this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0 | 1;
                if ((from_bitField0_ & 1) != 1) {
                    to_bitField0_ = 0;
                }
                result.api_ = this.api_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }
                result.desc_ = this.desc_;
                if ((from_bitField0_ & 4) == 4) {
                    to_bitField0_ |= 4;
                }
                result.expireTime_ = this.expireTime_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof ApiEntity) {
                    return mergeFrom((ApiEntity) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(ApiEntity other) {
                if (other == ApiEntity.getDefaultInstance()) {
                    return this;
                }
                if (other.hasApi()) {
                    this.bitField0_ |= 1;
                    this.api_ = other.api_;
                    onChanged();
                }
                if (other.hasDesc()) {
                    this.bitField0_ |= 2;
                    this.desc_ = other.desc_;
                    onChanged();
                }
                if (other.hasExpireTime()) {
                    setExpireTime(other.getExpireTime());
                }
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ApiEntity parsedMessage = null;
                ApiEntity completeMessage;
                try {
                    try {
                        completeMessage = ApiEntity.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (ApiEntity) e.getUnfinishedMessage();
                        throw e;
                    }
                } catch (Throwable th) {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                    throw th;
                }
                if (completeMessage != null) {
                    mergeFrom(completeMessage);
                }
                return this;
            }

            public boolean hasApi() {
                return (this.bitField0_ & 1) == 1;
            }

            public String getApi() {
                Object ref = this.api_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    this.api_ = s;
                    return s;
                }
                return (String) ref;
            }

            public ByteString getApiBytes() {
                Object ref = this.api_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.api_ = b;
                return b;
            }

            public Builder setApi(String value) {
                if (value != null) {
                    this.bitField0_ |= 1;
                    this.api_ = value;
                    onChanged();
                    return this;
                }
                throw null;
            }

            public Builder setApiBytes(ByteString value) {
                if (value != null) {
                    this.bitField0_ |= 1;
                    this.api_ = value;
                    onChanged();
                    return this;
                }
                throw null;
            }

            public Builder clearApi() {
                this.bitField0_ &= -2;
                this.api_ = ApiEntity.getDefaultInstance().getApi();
                onChanged();
                return this;
            }

            public boolean hasDesc() {
                return (this.bitField0_ & 2) == 2;
            }

            public String getDesc() {
                Object ref = this.desc_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    this.desc_ = s;
                    return s;
                }
                return (String) ref;
            }

            public ByteString getDescBytes() {
                Object ref = this.desc_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.desc_ = b;
                return b;
            }

            public Builder setDesc(String value) {
                if (value != null) {
                    this.bitField0_ |= 2;
                    this.desc_ = value;
                    onChanged();
                    return this;
                }
                throw null;
            }

            public Builder setDescBytes(ByteString value) {
                if (value != null) {
                    this.bitField0_ |= 2;
                    this.desc_ = value;
                    onChanged();
                    return this;
                }
                throw null;
            }

            public Builder clearDesc() {
                this.bitField0_ &= -3;
                this.desc_ = ApiEntity.getDefaultInstance().getDesc();
                onChanged();
                return this;
            }

            public boolean hasExpireTime() {
                return (this.bitField0_ & 4) == 4;
            }

            public int getExpireTime() {
                return this.expireTime_;
            }

            public Builder setExpireTime(int value) {
                this.bitField0_ |= 4;
                this.expireTime_ = value;
                onChanged();
                return this;
            }

            public Builder clearExpireTime() {
                this.bitField0_ &= -5;
                this.expireTime_ = 0;
                onChanged();
                return this;
            }
        }
    }
}
