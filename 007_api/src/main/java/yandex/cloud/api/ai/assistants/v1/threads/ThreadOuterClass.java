package yandex.cloud.api.ai.assistants.v1.threads;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntry;
import com.google.protobuf.MapField;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.Timestamp;
import com.google.protobuf.TimestampOrBuilder;
import com.google.protobuf.TimestampProto;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import yandex.cloud.api.ai.assistants.v1.Common;

public final class ThreadOuterClass {
    private static final Descriptors.Descriptor internal_static_yandex_cloud_ai_assistants_v1_threads_Thread_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_yandex_cloud_ai_assistants_v1_threads_Thread_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_yandex_cloud_ai_assistants_v1_threads_Thread_LabelsEntry_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_yandex_cloud_ai_assistants_v1_threads_Thread_LabelsEntry_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    static {
        String[] descriptorData = {"\n2yandex/cloud/ai/assistants/v1/threads/thread.proto\u0012%yandex.cloud.ai.assistants.v1.threads\u001a*yandex/cloud/ai/assistants/v1/common.proto\u001a#yandex/cloud/ai/common/common.proto\u001a\u001fgoogle/protobuf/timestamp.proto\"\u0098\u0004\n\u0006Thread\u0012\n\n\u0002id\u0018\u0001 \u0001(\t\u0012\u0011\n\tfolder_id\u0018\u0002 \u0001(\t\u0012\f\n\u0004name\u0018\u0003 \u0001(\t\u0012\u0013\n\u000bdescription\u0018\u0004 \u0001(\t\u0012!\n\u0019default_message_author_id\u0018\u0005 \u0001(\t\u0012\u0012\n\ncreated_by\u0018\u0006 \u0001(\t\u0012.\n\ncreated_at\u0018\u0007 \u0001(\u000b2\u001a.google.protobuf.Timestamp\u0012\u0012\n\nupdated_by\u0018\b \u0001(\t\u0012.\n\nupdated_at\u0018\t \u0001(\u000b2\u001a.google.protobuf.Timestamp\u0012C\n\u0011expiration_config\u0018\n \u0001(\u000b2(.yandex.cloud.ai.common.ExpirationConfig\u0012.\n\nexpires_at\u0018\u000b \u0001(\u000b2\u001a.google.protobuf.Timestamp\u0012I\n\u0006labels\u0018\f \u0003(\u000b29.yandex.cloud.ai.assistants.v1.threads.Thread.LabelsEntry\u00122\n\u0005tools\u0018\r \u0003(\u000b2#.yandex.cloud.ai.assistants.v1.Tool\u001a-\n\u000bLabelsEntry\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\t\u0012\r\n\u0005value\u0018\u0002 \u0001(\t:\u00028\u0001B~\n)yandex.cloud.api.ai.assistants.v1.threadsZQgithub.com/yandex-cloud/go-genproto/yandex/cloud/ai/assistants/v1/threads;threadsb\u0006proto3"};
        ThreadOuterClass.descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[]{Common.getDescriptor(),
                yandex.cloud.api.ai.common.Common.getDescriptor(), TimestampProto.getDescriptor()});
        internal_static_yandex_cloud_ai_assistants_v1_threads_Thread_descriptor = (Descriptors.Descriptor) getDescriptor()
                .getMessageTypes().get(0);
        internal_static_yandex_cloud_ai_assistants_v1_threads_Thread_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_yandex_cloud_ai_assistants_v1_threads_Thread_descriptor,
                new String[]{"Id", "FolderId", "Name", "Description", "DefaultMessageAuthorId", "CreatedBy",
                "CreatedAt", "UpdatedBy", "UpdatedAt", "ExpirationConfig", "ExpiresAt", "Labels", "Tools"});
        internal_static_yandex_cloud_ai_assistants_v1_threads_Thread_LabelsEntry_descriptor = (Descriptors.Descriptor) internal_static_yandex_cloud_ai_assistants_v1_threads_Thread_descriptor.getNestedTypes()
                .get(0);
        internal_static_yandex_cloud_ai_assistants_v1_threads_Thread_LabelsEntry_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_yandex_cloud_ai_assistants_v1_threads_Thread_LabelsEntry_descriptor,
                new String[]{"Key", "Value"});
        Common.getDescriptor();
        yandex.cloud.api.ai.common.Common.getDescriptor();
        TimestampProto.getDescriptor();
    }

    private ThreadOuterClass() {}

    public static void registerAllExtensions(ExtensionRegistryLite registry) {}

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static final class Thread extends GeneratedMessageV3 implements ThreadOrBuilder {
        private static final long serialVersionUID = 0L;
        public static final int ID_FIELD_NUMBER = 1;
        private volatile Object id_;
        public static final int FOLDER_ID_FIELD_NUMBER = 2;
        private volatile Object folderId_;
        public static final int NAME_FIELD_NUMBER = 3;
        private volatile Object name_;
        public static final int DESCRIPTION_FIELD_NUMBER = 4;
        private volatile Object description_;
        public static final int DEFAULT_MESSAGE_AUTHOR_ID_FIELD_NUMBER = 5;
        private volatile Object defaultMessageAuthorId_;
        public static final int CREATED_BY_FIELD_NUMBER = 6;
        private volatile Object createdBy_;
        public static final int CREATED_AT_FIELD_NUMBER = 7;
        private Timestamp createdAt_;
        public static final int UPDATED_BY_FIELD_NUMBER = 8;
        private volatile Object updatedBy_;
        public static final int UPDATED_AT_FIELD_NUMBER = 9;
        private Timestamp updatedAt_;
        public static final int EXPIRATION_CONFIG_FIELD_NUMBER = 10;
        private yandex.cloud.api.ai.common.Common.ExpirationConfig expirationConfig_;
        public static final int EXPIRES_AT_FIELD_NUMBER = 11;
        private Timestamp expiresAt_;
        public static final int LABELS_FIELD_NUMBER = 12;
        private MapField<String, String> labels_;
        public static final int TOOLS_FIELD_NUMBER = 13;
        private List<Common.Tool> tools_;

        private Thread(GeneratedMessageV3.Builder<?> builder) {
            super((GeneratedMessageV3.Builder) builder);
        }

        private Thread() {
            id_ = "";
            folderId_ = "";
            name_ = "";
            description_ = "";
            defaultMessageAuthorId_ = "";
            createdBy_ = "";
            updatedBy_ = "";
            tools_ = Collections.emptyList();
        }

        protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new Thread();
        }

        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        private Thread(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            continue;
                        case 10:
                            {
                                String s = input.readStringRequireUtf8();
                                id_ = s;
                                continue;
                            }
                        case 18:
                            {
                                String s = input.readStringRequireUtf8();
                                folderId_ = s;
                                continue;
                            }
                        case 26:
                            {
                                String s = input.readStringRequireUtf8();
                                name_ = s;
                                continue;
                            }
                        case 34:
                            {
                                String s = input.readStringRequireUtf8();
                                description_ = s;
                                continue;
                            }
                        case 42:
                            {
                                String s = input.readStringRequireUtf8();
                                defaultMessageAuthorId_ = s;
                                continue;
                            }
                        case 50:
                            {
                                String s = input.readStringRequireUtf8();
                                createdBy_ = s;
                                continue;
                            }
                        case 58:
                            {
                                Timestamp.Builder subBuilder = null;
                                if (createdAt_ != null) {
                                    subBuilder = createdAt_.toBuilder();
                                }
                                createdAt_ = (Timestamp) input.readMessage(Timestamp.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(createdAt_);
                                    createdAt_ = subBuilder.buildPartial();
                                }
                                continue;
                            }
                        case 66:
                            {
                                String s = input.readStringRequireUtf8();
                                updatedBy_ = s;
                                continue;
                            }
                        case 74:
                            {
                                Timestamp.Builder subBuilder = null;
                                if (updatedAt_ != null) {
                                    subBuilder = updatedAt_.toBuilder();
                                }
                                updatedAt_ = (Timestamp) input.readMessage(Timestamp.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(updatedAt_);
                                    updatedAt_ = subBuilder.buildPartial();
                                }
                                continue;
                            }
                        case 82:
                            {
                                yandex.cloud.api.ai.common.Common.ExpirationConfig.Builder subBuilder = null;
                                if (expirationConfig_ != null) {
                                    subBuilder = expirationConfig_.toBuilder();
                                }
                                expirationConfig_ = (yandex.cloud.api.ai.common.Common.ExpirationConfig) input.readMessage(yandex.cloud.api.ai.common.Common.ExpirationConfig.parser(),
                                        extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(expirationConfig_);
                                    expirationConfig_ = subBuilder.buildPartial();
                                }
                                continue;
                            }
                        case 90:
                            {
                                Timestamp.Builder subBuilder = null;
                                if (expiresAt_ != null) {
                                    subBuilder = expiresAt_.toBuilder();
                                }
                                expiresAt_ = (Timestamp) input.readMessage(Timestamp.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(expiresAt_);
                                    expiresAt_ = subBuilder.buildPartial();
                                }
                                continue;
                            }
                        case 98:
                            {
                                if ((mutable_bitField0_ & 1) == 0) {
                                    labels_ = MapField.newMapField(LabelsDefaultEntryHolder.defaultEntry);
                                    mutable_bitField0_ |= 1;
                                }
                                MapEntry<String, String> labels__ = (MapEntry) input.readMessage(LabelsDefaultEntryHolder.defaultEntry.getParserForType(),
                                        extensionRegistry);
                                labels_.getMutableMap().put((String) labels__.getKey(), (String) labels__.getValue());
                                continue;
                            }
                        case 106:
                            {
                                if ((mutable_bitField0_ & 2) == 0) {
                                    tools_ = new ArrayList<>();
                                    mutable_bitField0_ |= 2;
                                }
                                tools_.add((Common.Tool) input.readMessage(Common.Tool.parser(), extensionRegistry));
                                continue;
                            }
                        default:
                            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            continue;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                if ((mutable_bitField0_ & 2) != 0) {
                    tools_ = Collections.unmodifiableList(tools_);
                }
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return ThreadOuterClass.internal_static_yandex_cloud_ai_assistants_v1_threads_Thread_descriptor;
        }

        protected MapField internalGetMapField(int number) {
            switch (number) {
                case 12:
                    return internalGetLabels();
                default:
                    throw new RuntimeException("Invalid map field number: " + number);
            }
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ThreadOuterClass.internal_static_yandex_cloud_ai_assistants_v1_threads_Thread_fieldAccessorTable.ensureFieldAccessorsInitialized(Thread.class,
                    Thread.Builder.class);
        }

        @Override
        public String getId() {
            Object ref = id_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            id_ = s;
            return s;
        }

        @Override
        public ByteString getIdBytes() {
            Object ref = id_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                id_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public String getFolderId() {
            Object ref = folderId_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            folderId_ = s;
            return s;
        }

        @Override
        public ByteString getFolderIdBytes() {
            Object ref = folderId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                folderId_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public String getName() {
            Object ref = name_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            name_ = s;
            return s;
        }

        @Override
        public ByteString getNameBytes() {
            Object ref = name_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                name_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public String getDescription() {
            Object ref = description_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            description_ = s;
            return s;
        }

        @Override
        public ByteString getDescriptionBytes() {
            Object ref = description_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                description_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public String getDefaultMessageAuthorId() {
            Object ref = defaultMessageAuthorId_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            defaultMessageAuthorId_ = s;
            return s;
        }

        @Override
        public ByteString getDefaultMessageAuthorIdBytes() {
            Object ref = defaultMessageAuthorId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                defaultMessageAuthorId_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public String getCreatedBy() {
            Object ref = createdBy_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            createdBy_ = s;
            return s;
        }

        @Override
        public ByteString getCreatedByBytes() {
            Object ref = createdBy_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                createdBy_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public boolean hasCreatedAt() {
            return createdAt_ != null;
        }

        @Override
        public Timestamp getCreatedAt() {
            return createdAt_ == null ? Timestamp.getDefaultInstance() : createdAt_;
        }

        @Override
        public TimestampOrBuilder getCreatedAtOrBuilder() {
            return getCreatedAt();
        }

        @Override
        public String getUpdatedBy() {
            Object ref = updatedBy_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            updatedBy_ = s;
            return s;
        }

        @Override
        public ByteString getUpdatedByBytes() {
            Object ref = updatedBy_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                updatedBy_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public boolean hasUpdatedAt() {
            return updatedAt_ != null;
        }

        @Override
        public Timestamp getUpdatedAt() {
            return updatedAt_ == null ? Timestamp.getDefaultInstance() : updatedAt_;
        }

        @Override
        public TimestampOrBuilder getUpdatedAtOrBuilder() {
            return getUpdatedAt();
        }

        @Override
        public boolean hasExpirationConfig() {
            return expirationConfig_ != null;
        }

        @Override
        public yandex.cloud.api.ai.common.Common.ExpirationConfig getExpirationConfig() {
            return expirationConfig_ == null ? yandex.cloud.api.ai.common.Common.ExpirationConfig.getDefaultInstance()
                    : expirationConfig_;
        }

        @Override
        public yandex.cloud.api.ai.common.Common.ExpirationConfigOrBuilder getExpirationConfigOrBuilder() {
            return getExpirationConfig();
        }

        @Override
        public boolean hasExpiresAt() {
            return expiresAt_ != null;
        }

        @Override
        public Timestamp getExpiresAt() {
            return expiresAt_ == null ? Timestamp.getDefaultInstance() : expiresAt_;
        }

        @Override
        public TimestampOrBuilder getExpiresAtOrBuilder() {
            return getExpiresAt();
        }

        private static final class LabelsDefaultEntryHolder {
            static final MapEntry<String, String> defaultEntry = MapEntry.newDefaultInstance(ThreadOuterClass.internal_static_yandex_cloud_ai_assistants_v1_threads_Thread_LabelsEntry_descriptor,
                    WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");
        }

        private MapField<String, String> internalGetLabels() {
            if (labels_ == null) {
                return MapField.emptyMapField(LabelsDefaultEntryHolder.defaultEntry);
            }
            return labels_;
        }

        @Override
        public int getLabelsCount() {
            return internalGetLabels().getMap().size();
        }

        @Override
        public boolean containsLabels(String key) {
            if (key == null) {
                throw new NullPointerException("map key");
            }
            return internalGetLabels().getMap().containsKey(key);
        }

        @Override
        @Deprecated
        public Map<String, String> getLabels() {
            return getLabelsMap();
        }

        @Override
        public Map<String, String> getLabelsMap() {
            return internalGetLabels().getMap();
        }

        @Override
        public String getLabelsOrDefault(String key, String defaultValue) {
            if (key == null) {
                throw new NullPointerException("map key");
            }
            Map<String, String> map = internalGetLabels().getMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        @Override
        public String getLabelsOrThrow(String key) {
            if (key == null) {
                throw new NullPointerException("map key");
            }
            Map<String, String> map = internalGetLabels().getMap();
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }

        @Override
        public List<Common.Tool> getToolsList() {
            return tools_;
        }

        @Override
        public List<? extends Common.ToolOrBuilder> getToolsOrBuilderList() {
            return tools_;
        }

        @Override
        public int getToolsCount() {
            return tools_.size();
        }

        @Override
        public Common.Tool getTools(int index) {
            return tools_.get(index);
        }

        @Override
        public Common.ToolOrBuilder getToolsOrBuilder(int index) {
            return tools_.get(index);
        }

        private byte memoizedIsInitialized = -1;

        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!GeneratedMessageV3.isStringEmpty(id_)) {
                GeneratedMessageV3.writeString(output, 1, id_);
            }
            if (!GeneratedMessageV3.isStringEmpty(folderId_)) {
                GeneratedMessageV3.writeString(output, 2, folderId_);
            }
            if (!GeneratedMessageV3.isStringEmpty(name_)) {
                GeneratedMessageV3.writeString(output, 3, name_);
            }
            if (!GeneratedMessageV3.isStringEmpty(description_)) {
                GeneratedMessageV3.writeString(output, 4, description_);
            }
            if (!GeneratedMessageV3.isStringEmpty(defaultMessageAuthorId_)) {
                GeneratedMessageV3.writeString(output, 5, defaultMessageAuthorId_);
            }
            if (!GeneratedMessageV3.isStringEmpty(createdBy_)) {
                GeneratedMessageV3.writeString(output, 6, createdBy_);
            }
            if (createdAt_ != null) {
                output.writeMessage(7, getCreatedAt());
            }
            if (!GeneratedMessageV3.isStringEmpty(updatedBy_)) {
                GeneratedMessageV3.writeString(output, 8, updatedBy_);
            }
            if (updatedAt_ != null) {
                output.writeMessage(9, getUpdatedAt());
            }
            if (expirationConfig_ != null) {
                output.writeMessage(10, getExpirationConfig());
            }
            if (expiresAt_ != null) {
                output.writeMessage(11, getExpiresAt());
            }
            GeneratedMessageV3.serializeStringMapTo(output, internalGetLabels(), LabelsDefaultEntryHolder.defaultEntry,
                    12);
            for (int i = 0; i < tools_.size(); i++) {
                output.writeMessage(13, tools_.get(i));
            }
            unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (!GeneratedMessageV3.isStringEmpty(id_)) {
                size += GeneratedMessageV3.computeStringSize(1, id_);
            }
            if (!GeneratedMessageV3.isStringEmpty(folderId_)) {
                size += GeneratedMessageV3.computeStringSize(2, folderId_);
            }
            if (!GeneratedMessageV3.isStringEmpty(name_)) {
                size += GeneratedMessageV3.computeStringSize(3, name_);
            }
            if (!GeneratedMessageV3.isStringEmpty(description_)) {
                size += GeneratedMessageV3.computeStringSize(4, description_);
            }
            if (!GeneratedMessageV3.isStringEmpty(defaultMessageAuthorId_)) {
                size += GeneratedMessageV3.computeStringSize(5, defaultMessageAuthorId_);
            }
            if (!GeneratedMessageV3.isStringEmpty(createdBy_)) {
                size += GeneratedMessageV3.computeStringSize(6, createdBy_);
            }
            if (createdAt_ != null) {
                size += CodedOutputStream.computeMessageSize(7, getCreatedAt());
            }
            if (!GeneratedMessageV3.isStringEmpty(updatedBy_)) {
                size += GeneratedMessageV3.computeStringSize(8, updatedBy_);
            }
            if (updatedAt_ != null) {
                size += CodedOutputStream.computeMessageSize(9, getUpdatedAt());
            }
            if (expirationConfig_ != null) {
                size += CodedOutputStream.computeMessageSize(10, getExpirationConfig());
            }
            if (expiresAt_ != null) {
                size += CodedOutputStream.computeMessageSize(11, getExpiresAt());
            }
            for (Map.Entry<String, String> entry : internalGetLabels().getMap().entrySet()) {
                MapEntry<String, String> labels__ = LabelsDefaultEntryHolder.defaultEntry.newBuilderForType()
                        .setKey((String) entry.getKey()).setValue((String) entry.getValue()).build();
                size += CodedOutputStream.computeMessageSize(12, labels__);
            }
            for (int i = 0; i < tools_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(13, tools_.get(i));
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Thread)) {
                return super.equals(obj);
            }
            Thread other = (Thread) obj;
            if (!getId().equals(other.getId())) {
                return false;
            }
            if (!getFolderId().equals(other.getFolderId())) {
                return false;
            }
            if (!getName().equals(other.getName())) {
                return false;
            }
            if (!getDescription().equals(other.getDescription())) {
                return false;
            }
            if (!getDefaultMessageAuthorId().equals(other.getDefaultMessageAuthorId())) {
                return false;
            }
            if (!getCreatedBy().equals(other.getCreatedBy())) {
                return false;
            }
            if (hasCreatedAt() != other.hasCreatedAt()) {
                return false;
            }
            if (hasCreatedAt() && !getCreatedAt().equals(other.getCreatedAt())) {
                return false;
            }
            if (!getUpdatedBy().equals(other.getUpdatedBy())) {
                return false;
            }
            if (hasUpdatedAt() != other.hasUpdatedAt()) {
                return false;
            }
            if (hasUpdatedAt() && !getUpdatedAt().equals(other.getUpdatedAt())) {
                return false;
            }
            if (hasExpirationConfig() != other.hasExpirationConfig()) {
                return false;
            }
            if (hasExpirationConfig() && !getExpirationConfig().equals(other.getExpirationConfig())) {
                return false;
            }
            if (hasExpiresAt() != other.hasExpiresAt()) {
                return false;
            }
            if (hasExpiresAt() && !getExpiresAt().equals(other.getExpiresAt())) {
                return false;
            }
            if (!internalGetLabels().equals(other.internalGetLabels())) {
                return false;
            }
            if (!getToolsList().equals(other.getToolsList())) {
                return false;
            }
            if (!unknownFields.equals(other.unknownFields)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = 19 * hash + ((Object) getDescriptor()).hashCode();
            hash = 37 * hash + 1;
            hash = 53 * hash + getId().hashCode();
            hash = 37 * hash + 2;
            hash = 53 * hash + getFolderId().hashCode();
            hash = 37 * hash + 3;
            hash = 53 * hash + getName().hashCode();
            hash = 37 * hash + 4;
            hash = 53 * hash + getDescription().hashCode();
            hash = 37 * hash + 5;
            hash = 53 * hash + getDefaultMessageAuthorId().hashCode();
            hash = 37 * hash + 6;
            hash = 53 * hash + getCreatedBy().hashCode();
            if (hasCreatedAt()) {
                hash = 37 * hash + 7;
                hash = 53 * hash + getCreatedAt().hashCode();
            }
            hash = 37 * hash + 8;
            hash = 53 * hash + getUpdatedBy().hashCode();
            if (hasUpdatedAt()) {
                hash = 37 * hash + 9;
                hash = 53 * hash + getUpdatedAt().hashCode();
            }
            if (hasExpirationConfig()) {
                hash = 37 * hash + 10;
                hash = 53 * hash + getExpirationConfig().hashCode();
            }
            if (hasExpiresAt()) {
                hash = 37 * hash + 11;
                hash = 53 * hash + getExpiresAt().hashCode();
            }
            if (!internalGetLabels().getMap().isEmpty()) {
                hash = 37 * hash + 12;
                hash = 53 * hash + internalGetLabels().hashCode();
            }
            if (getToolsCount() > 0) {
                hash = 37 * hash + 13;
                hash = 53 * hash + getToolsList().hashCode();
            }
            hash = 29 * hash + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        public static Thread parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (Thread) PARSER.parseFrom(data);
        }

        public static Thread parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return (Thread) PARSER.parseFrom(data, extensionRegistry);
        }

        public static Thread parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (Thread) PARSER.parseFrom(data);
        }

        public static Thread parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return (Thread) PARSER.parseFrom(data, extensionRegistry);
        }

        public static Thread parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (Thread) PARSER.parseFrom(data);
        }

        public static Thread parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return (Thread) PARSER.parseFrom(data, extensionRegistry);
        }

        public static Thread parseFrom(InputStream input) throws IOException {
            return (Thread) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Thread parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Thread) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Thread parseDelimitedFrom(InputStream input) throws IOException {
            return (Thread) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static Thread parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return (Thread) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static Thread parseFrom(CodedInputStream input) throws IOException {
            return (Thread) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Thread parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return (Thread) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Thread.Builder newBuilderForType() {
            return newBuilder();
        }

        public static Thread.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Thread.Builder newBuilder(Thread prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Thread.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Thread.Builder() : new Thread.Builder().mergeFrom(this);
        }

        @Override
        protected Thread.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Thread.Builder builder = new Thread.Builder(parent);
            return builder;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Thread.Builder> implements ThreadOrBuilder {
            private int bitField0_;

            public static final Descriptors.Descriptor getDescriptor() {
                return ThreadOuterClass.internal_static_yandex_cloud_ai_assistants_v1_threads_Thread_descriptor;
            }

            protected MapField internalGetMapField(int number) {
                switch (number) {
                    case 12:
                        return internalGetLabels();
                    default:
                        throw new RuntimeException("Invalid map field number: " + number);
                }
            }

            protected MapField internalGetMutableMapField(int number) {
                switch (number) {
                    case 12:
                        return internalGetMutableLabels();
                    default:
                        throw new RuntimeException("Invalid map field number: " + number);
                }
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return ThreadOuterClass.internal_static_yandex_cloud_ai_assistants_v1_threads_Thread_fieldAccessorTable.ensureFieldAccessorsInitialized(Thread.class,
                        Thread.Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (Thread.alwaysUseFieldBuilders) {
                    getToolsFieldBuilder();
                }
            }

            @Override
            public Thread.Builder clear() {
                super.clear();
                id_ = "";
                folderId_ = "";
                name_ = "";
                description_ = "";
                defaultMessageAuthorId_ = "";
                createdBy_ = "";
                if (createdAtBuilder_ == null) {
                    createdAt_ = null;
                } else {
                    createdAt_ = null;
                    createdAtBuilder_ = null;
                }
                updatedBy_ = "";
                if (updatedAtBuilder_ == null) {
                    updatedAt_ = null;
                } else {
                    updatedAt_ = null;
                    updatedAtBuilder_ = null;
                }
                if (expirationConfigBuilder_ == null) {
                    expirationConfig_ = null;
                } else {
                    expirationConfig_ = null;
                    expirationConfigBuilder_ = null;
                }
                if (expiresAtBuilder_ == null) {
                    expiresAt_ = null;
                } else {
                    expiresAt_ = null;
                    expiresAtBuilder_ = null;
                }
                internalGetMutableLabels().clear();
                if (toolsBuilder_ == null) {
                    tools_ = Collections.emptyList();
                    bitField0_ &= ~2;
                } else {
                    toolsBuilder_.clear();
                }
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return ThreadOuterClass.internal_static_yandex_cloud_ai_assistants_v1_threads_Thread_descriptor;
            }

            @Override
            public Thread getDefaultInstanceForType() {
                return Thread.getDefaultInstance();
            }

            @Override
            public Thread build() {
                Thread result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public Thread buildPartial() {
                Thread result = new Thread(this);
                int from_bitField0_ = bitField0_;
                result.id_ = id_;
                result.folderId_ = folderId_;
                result.name_ = name_;
                result.description_ = description_;
                result.defaultMessageAuthorId_ = defaultMessageAuthorId_;
                result.createdBy_ = createdBy_;
                if (createdAtBuilder_ == null) {
                    result.createdAt_ = createdAt_;
                } else {
                    result.createdAt_ = (Timestamp) createdAtBuilder_.build();
                }
                result.updatedBy_ = updatedBy_;
                if (updatedAtBuilder_ == null) {
                    result.updatedAt_ = updatedAt_;
                } else {
                    result.updatedAt_ = (Timestamp) updatedAtBuilder_.build();
                }
                if (expirationConfigBuilder_ == null) {
                    result.expirationConfig_ = expirationConfig_;
                } else {
                    result.expirationConfig_ = (yandex.cloud.api.ai.common.Common.ExpirationConfig) expirationConfigBuilder_.build();
                }
                if (expiresAtBuilder_ == null) {
                    result.expiresAt_ = expiresAt_;
                } else {
                    result.expiresAt_ = (Timestamp) expiresAtBuilder_.build();
                }
                result.labels_ = internalGetLabels();
                result.labels_.makeImmutable();
                if (toolsBuilder_ == null) {
                    if ((bitField0_ & 2) != 0) {
                        tools_ = Collections.unmodifiableList(tools_);
                        bitField0_ &= ~2;
                    }
                    result.tools_ = tools_;
                } else {
                    result.tools_ = toolsBuilder_.build();
                }
                onBuilt();
                return result;
            }

            @Override
            public Thread.Builder clone() {
                return (Thread.Builder) super.clone();
            }

            @Override
            public Thread.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Thread.Builder) super.setField(field, value);
            }

            @Override
            public Thread.Builder clearField(Descriptors.FieldDescriptor field) {
                return (Thread.Builder) super.clearField(field);
            }

            @Override
            public Thread.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Thread.Builder) super.clearOneof(oneof);
            }

            @Override
            public Thread.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Thread.Builder) super.setRepeatedField(field, index, value);
            }

            @Override
            public Thread.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Thread.Builder) super.addRepeatedField(field, value);
            }

            @Override
            public Thread.Builder mergeFrom(Message other) {
                if (other instanceof Thread) {
                    return mergeFrom((Thread) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Thread.Builder mergeFrom(Thread other) {
                if (other == Thread.getDefaultInstance()) {
                    return this;
                }
                if (!other.getId().isEmpty()) {
                    id_ = other.id_;
                    onChanged();
                }
                if (!other.getFolderId().isEmpty()) {
                    folderId_ = other.folderId_;
                    onChanged();
                }
                if (!other.getName().isEmpty()) {
                    name_ = other.name_;
                    onChanged();
                }
                if (!other.getDescription().isEmpty()) {
                    description_ = other.description_;
                    onChanged();
                }
                if (!other.getDefaultMessageAuthorId().isEmpty()) {
                    defaultMessageAuthorId_ = other.defaultMessageAuthorId_;
                    onChanged();
                }
                if (!other.getCreatedBy().isEmpty()) {
                    createdBy_ = other.createdBy_;
                    onChanged();
                }
                if (other.hasCreatedAt()) {
                    mergeCreatedAt(other.getCreatedAt());
                }
                if (!other.getUpdatedBy().isEmpty()) {
                    updatedBy_ = other.updatedBy_;
                    onChanged();
                }
                if (other.hasUpdatedAt()) {
                    mergeUpdatedAt(other.getUpdatedAt());
                }
                if (other.hasExpirationConfig()) {
                    mergeExpirationConfig(other.getExpirationConfig());
                }
                if (other.hasExpiresAt()) {
                    mergeExpiresAt(other.getExpiresAt());
                }
                internalGetMutableLabels().mergeFrom(other.internalGetLabels());
                if (toolsBuilder_ == null) {
                    if (!other.tools_.isEmpty()) {
                        if (tools_.isEmpty()) {
                            tools_ = other.tools_;
                            bitField0_ &= ~2;
                        } else {
                            ensureToolsIsMutable();
                            tools_.addAll(other.tools_);
                        }
                        onChanged();
                    }
                } else if (!other.tools_.isEmpty()) {
                    if (toolsBuilder_.isEmpty()) {
                        toolsBuilder_.dispose();
                        toolsBuilder_ = null;
                        tools_ = other.tools_;
                        bitField0_ &= ~2;
                        toolsBuilder_ = Thread.alwaysUseFieldBuilders ? getToolsFieldBuilder() : null;
                    } else {
                        toolsBuilder_.addAllMessages(other.tools_);
                    }
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Thread.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                Thread parsedMessage = null;
                try {
                    parsedMessage = (Thread) Thread.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Thread) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private Object id_ = "";

            @Override
            public String getId() {
                Object ref = id_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    id_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getIdBytes() {
                Object ref = id_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    id_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Thread.Builder setId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                id_ = value;
                onChanged();
                return this;
            }

            public Thread.Builder clearId() {
                id_ = Thread.getDefaultInstance().getId();
                onChanged();
                return this;
            }

            public Thread.Builder setIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                Thread.checkByteStringIsUtf8(value);
                id_ = value;
                onChanged();
                return this;
            }

            private Object folderId_ = "";

            @Override
            public String getFolderId() {
                Object ref = folderId_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    folderId_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getFolderIdBytes() {
                Object ref = folderId_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    folderId_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Thread.Builder setFolderId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                folderId_ = value;
                onChanged();
                return this;
            }

            public Thread.Builder clearFolderId() {
                folderId_ = Thread.getDefaultInstance().getFolderId();
                onChanged();
                return this;
            }

            public Thread.Builder setFolderIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                Thread.checkByteStringIsUtf8(value);
                folderId_ = value;
                onChanged();
                return this;
            }

            private Object name_ = "";

            @Override
            public String getName() {
                Object ref = name_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    name_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getNameBytes() {
                Object ref = name_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    name_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Thread.Builder setName(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                name_ = value;
                onChanged();
                return this;
            }

            public Thread.Builder clearName() {
                name_ = Thread.getDefaultInstance().getName();
                onChanged();
                return this;
            }

            public Thread.Builder setNameBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                Thread.checkByteStringIsUtf8(value);
                name_ = value;
                onChanged();
                return this;
            }

            private Object description_ = "";

            @Override
            public String getDescription() {
                Object ref = description_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    description_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getDescriptionBytes() {
                Object ref = description_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    description_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Thread.Builder setDescription(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                description_ = value;
                onChanged();
                return this;
            }

            public Thread.Builder clearDescription() {
                description_ = Thread.getDefaultInstance().getDescription();
                onChanged();
                return this;
            }

            public Thread.Builder setDescriptionBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                Thread.checkByteStringIsUtf8(value);
                description_ = value;
                onChanged();
                return this;
            }

            private Object defaultMessageAuthorId_ = "";

            @Override
            public String getDefaultMessageAuthorId() {
                Object ref = defaultMessageAuthorId_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    defaultMessageAuthorId_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getDefaultMessageAuthorIdBytes() {
                Object ref = defaultMessageAuthorId_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    defaultMessageAuthorId_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Thread.Builder setDefaultMessageAuthorId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                defaultMessageAuthorId_ = value;
                onChanged();
                return this;
            }

            public Thread.Builder clearDefaultMessageAuthorId() {
                defaultMessageAuthorId_ = Thread.getDefaultInstance().getDefaultMessageAuthorId();
                onChanged();
                return this;
            }

            public Thread.Builder setDefaultMessageAuthorIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                Thread.checkByteStringIsUtf8(value);
                defaultMessageAuthorId_ = value;
                onChanged();
                return this;
            }

            private Object createdBy_ = "";
            private Timestamp createdAt_;
            private SingleFieldBuilderV3<Timestamp, Timestamp.Builder, TimestampOrBuilder> createdAtBuilder_;

            @Override
            public String getCreatedBy() {
                Object ref = createdBy_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    createdBy_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getCreatedByBytes() {
                Object ref = createdBy_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    createdBy_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Thread.Builder setCreatedBy(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                createdBy_ = value;
                onChanged();
                return this;
            }

            public Thread.Builder clearCreatedBy() {
                createdBy_ = Thread.getDefaultInstance().getCreatedBy();
                onChanged();
                return this;
            }

            public Thread.Builder setCreatedByBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                Thread.checkByteStringIsUtf8(value);
                createdBy_ = value;
                onChanged();
                return this;
            }

            @Override
            public boolean hasCreatedAt() {
                return createdAtBuilder_ != null || createdAt_ != null;
            }

            @Override
            public Timestamp getCreatedAt() {
                if (createdAtBuilder_ == null) {
                    return createdAt_ == null ? Timestamp.getDefaultInstance() : createdAt_;
                }
                return (Timestamp) createdAtBuilder_.getMessage();
            }

            public Thread.Builder setCreatedAt(Timestamp value) {
                if (createdAtBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    createdAt_ = value;
                    onChanged();
                } else {
                    createdAtBuilder_.setMessage(value);
                }
                return this;
            }

            public Thread.Builder setCreatedAt(Timestamp.Builder builderForValue) {
                if (createdAtBuilder_ == null) {
                    createdAt_ = builderForValue.build();
                    onChanged();
                } else {
                    createdAtBuilder_.setMessage(builderForValue.build());
                }
                return this;
            }

            public Thread.Builder mergeCreatedAt(Timestamp value) {
                if (createdAtBuilder_ == null) {
                    if (createdAt_ != null) {
                        createdAt_ = Timestamp.newBuilder(createdAt_).mergeFrom(value).buildPartial();
                    } else {
                        createdAt_ = value;
                    }
                    onChanged();
                } else {
                    createdAtBuilder_.mergeFrom(value);
                }
                return this;
            }

            public Thread.Builder clearCreatedAt() {
                if (createdAtBuilder_ == null) {
                    createdAt_ = null;
                    onChanged();
                } else {
                    createdAt_ = null;
                    createdAtBuilder_ = null;
                }
                return this;
            }

            public Timestamp.Builder getCreatedAtBuilder() {
                onChanged();
                return (Timestamp.Builder) (Object) getCreatedAtFieldBuilder().getBuilder();
            }

            @Override
            public TimestampOrBuilder getCreatedAtOrBuilder() {
                if (createdAtBuilder_ != null) {
                    return (TimestampOrBuilder) createdAtBuilder_.getMessageOrBuilder();
                }
                return createdAt_ == null ? Timestamp.getDefaultInstance() : createdAt_;
            }

            private SingleFieldBuilderV3<Timestamp, Timestamp.Builder, TimestampOrBuilder> getCreatedAtFieldBuilder() {
                if (createdAtBuilder_ == null) {
                    createdAtBuilder_ = new SingleFieldBuilderV3(getCreatedAt(), getParentForChildren(), isClean());
                    createdAt_ = null;
                }
                return createdAtBuilder_;
            }

            private Object updatedBy_ = "";
            private Timestamp updatedAt_;
            private SingleFieldBuilderV3<Timestamp, Timestamp.Builder, TimestampOrBuilder> updatedAtBuilder_;
            private yandex.cloud.api.ai.common.Common.ExpirationConfig expirationConfig_;
            private SingleFieldBuilderV3<yandex.cloud.api.ai.common.Common.ExpirationConfig, yandex.cloud.api.ai.common.Common.ExpirationConfig.Builder, yandex.cloud.api.ai.common.Common.ExpirationConfigOrBuilder> expirationConfigBuilder_;
            private Timestamp expiresAt_;
            private SingleFieldBuilderV3<Timestamp, Timestamp.Builder, TimestampOrBuilder> expiresAtBuilder_;
            private MapField<String, String> labels_;

            @Override
            public String getUpdatedBy() {
                Object ref = updatedBy_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    updatedBy_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getUpdatedByBytes() {
                Object ref = updatedBy_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    updatedBy_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Thread.Builder setUpdatedBy(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                updatedBy_ = value;
                onChanged();
                return this;
            }

            public Thread.Builder clearUpdatedBy() {
                updatedBy_ = Thread.getDefaultInstance().getUpdatedBy();
                onChanged();
                return this;
            }

            public Thread.Builder setUpdatedByBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                Thread.checkByteStringIsUtf8(value);
                updatedBy_ = value;
                onChanged();
                return this;
            }

            @Override
            public boolean hasUpdatedAt() {
                return updatedAtBuilder_ != null || updatedAt_ != null;
            }

            @Override
            public Timestamp getUpdatedAt() {
                if (updatedAtBuilder_ == null) {
                    return updatedAt_ == null ? Timestamp.getDefaultInstance() : updatedAt_;
                }
                return (Timestamp) updatedAtBuilder_.getMessage();
            }

            public Thread.Builder setUpdatedAt(Timestamp value) {
                if (updatedAtBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    updatedAt_ = value;
                    onChanged();
                } else {
                    updatedAtBuilder_.setMessage(value);
                }
                return this;
            }

            public Thread.Builder setUpdatedAt(Timestamp.Builder builderForValue) {
                if (updatedAtBuilder_ == null) {
                    updatedAt_ = builderForValue.build();
                    onChanged();
                } else {
                    updatedAtBuilder_.setMessage(builderForValue.build());
                }
                return this;
            }

            public Thread.Builder mergeUpdatedAt(Timestamp value) {
                if (updatedAtBuilder_ == null) {
                    if (updatedAt_ != null) {
                        updatedAt_ = Timestamp.newBuilder(updatedAt_).mergeFrom(value).buildPartial();
                    } else {
                        updatedAt_ = value;
                    }
                    onChanged();
                } else {
                    updatedAtBuilder_.mergeFrom(value);
                }
                return this;
            }

            public Thread.Builder clearUpdatedAt() {
                if (updatedAtBuilder_ == null) {
                    updatedAt_ = null;
                    onChanged();
                } else {
                    updatedAt_ = null;
                    updatedAtBuilder_ = null;
                }
                return this;
            }

            public Timestamp.Builder getUpdatedAtBuilder() {
                onChanged();
                return (Timestamp.Builder) (Object) getUpdatedAtFieldBuilder().getBuilder();
            }

            @Override
            public TimestampOrBuilder getUpdatedAtOrBuilder() {
                if (updatedAtBuilder_ != null) {
                    return (TimestampOrBuilder) updatedAtBuilder_.getMessageOrBuilder();
                }
                return updatedAt_ == null ? Timestamp.getDefaultInstance() : updatedAt_;
            }

            private SingleFieldBuilderV3<Timestamp, Timestamp.Builder, TimestampOrBuilder> getUpdatedAtFieldBuilder() {
                if (updatedAtBuilder_ == null) {
                    updatedAtBuilder_ = new SingleFieldBuilderV3(getUpdatedAt(), getParentForChildren(), isClean());
                    updatedAt_ = null;
                }
                return updatedAtBuilder_;
            }

            @Override
            public boolean hasExpirationConfig() {
                return expirationConfigBuilder_ != null || expirationConfig_ != null;
            }

            @Override
            public yandex.cloud.api.ai.common.Common.ExpirationConfig getExpirationConfig() {
                if (expirationConfigBuilder_ == null) {
                    return expirationConfig_ == null
                            ? yandex.cloud.api.ai.common.Common.ExpirationConfig.getDefaultInstance()
                            : expirationConfig_;
                }
                return (yandex.cloud.api.ai.common.Common.ExpirationConfig) expirationConfigBuilder_.getMessage();
            }

            public Thread.Builder setExpirationConfig(yandex.cloud.api.ai.common.Common.ExpirationConfig value) {
                if (expirationConfigBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    expirationConfig_ = value;
                    onChanged();
                } else {
                    expirationConfigBuilder_.setMessage(value);
                }
                return this;
            }

            public Thread.Builder setExpirationConfig(yandex.cloud.api.ai.common.Common.ExpirationConfig.Builder builderForValue) {
                if (expirationConfigBuilder_ == null) {
                    expirationConfig_ = builderForValue.build();
                    onChanged();
                } else {
                    expirationConfigBuilder_.setMessage(builderForValue.build());
                }
                return this;
            }

            public Thread.Builder mergeExpirationConfig(yandex.cloud.api.ai.common.Common.ExpirationConfig value) {
                if (expirationConfigBuilder_ == null) {
                    if (expirationConfig_ != null) {
                        expirationConfig_ = yandex.cloud.api.ai.common.Common.ExpirationConfig.newBuilder(expirationConfig_)
                                .mergeFrom(value).buildPartial();
                    } else {
                        expirationConfig_ = value;
                    }
                    onChanged();
                } else {
                    expirationConfigBuilder_.mergeFrom(value);
                }
                return this;
            }

            public Thread.Builder clearExpirationConfig() {
                if (expirationConfigBuilder_ == null) {
                    expirationConfig_ = null;
                    onChanged();
                } else {
                    expirationConfig_ = null;
                    expirationConfigBuilder_ = null;
                }
                return this;
            }

            public yandex.cloud.api.ai.common.Common.ExpirationConfig.Builder getExpirationConfigBuilder() {
                onChanged();
                return (yandex.cloud.api.ai.common.Common.ExpirationConfig.Builder) getExpirationConfigFieldBuilder()
                        .getBuilder();
            }

            @Override
            public yandex.cloud.api.ai.common.Common.ExpirationConfigOrBuilder getExpirationConfigOrBuilder() {
                if (expirationConfigBuilder_ != null) {
                    return (yandex.cloud.api.ai.common.Common.ExpirationConfigOrBuilder) expirationConfigBuilder_.getMessageOrBuilder();
                }
                return expirationConfig_ == null
                        ? yandex.cloud.api.ai.common.Common.ExpirationConfig.getDefaultInstance() : expirationConfig_;
            }

            private SingleFieldBuilderV3<yandex.cloud.api.ai.common.Common.ExpirationConfig, yandex.cloud.api.ai.common.Common.ExpirationConfig.Builder, yandex.cloud.api.ai.common.Common.ExpirationConfigOrBuilder> getExpirationConfigFieldBuilder() {
                if (expirationConfigBuilder_ == null) {
                    expirationConfigBuilder_ = new SingleFieldBuilderV3(getExpirationConfig(), getParentForChildren(),
                            isClean());
                    expirationConfig_ = null;
                }
                return expirationConfigBuilder_;
            }

            @Override
            public boolean hasExpiresAt() {
                return expiresAtBuilder_ != null || expiresAt_ != null;
            }

            @Override
            public Timestamp getExpiresAt() {
                if (expiresAtBuilder_ == null) {
                    return expiresAt_ == null ? Timestamp.getDefaultInstance() : expiresAt_;
                }
                return (Timestamp) expiresAtBuilder_.getMessage();
            }

            public Thread.Builder setExpiresAt(Timestamp value) {
                if (expiresAtBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    expiresAt_ = value;
                    onChanged();
                } else {
                    expiresAtBuilder_.setMessage(value);
                }
                return this;
            }

            public Thread.Builder setExpiresAt(Timestamp.Builder builderForValue) {
                if (expiresAtBuilder_ == null) {
                    expiresAt_ = builderForValue.build();
                    onChanged();
                } else {
                    expiresAtBuilder_.setMessage(builderForValue.build());
                }
                return this;
            }

            public Thread.Builder mergeExpiresAt(Timestamp value) {
                if (expiresAtBuilder_ == null) {
                    if (expiresAt_ != null) {
                        expiresAt_ = Timestamp.newBuilder(expiresAt_).mergeFrom(value).buildPartial();
                    } else {
                        expiresAt_ = value;
                    }
                    onChanged();
                } else {
                    expiresAtBuilder_.mergeFrom(value);
                }
                return this;
            }

            public Thread.Builder clearExpiresAt() {
                if (expiresAtBuilder_ == null) {
                    expiresAt_ = null;
                    onChanged();
                } else {
                    expiresAt_ = null;
                    expiresAtBuilder_ = null;
                }
                return this;
            }

            public Timestamp.Builder getExpiresAtBuilder() {
                onChanged();
                return (Timestamp.Builder) (Object) getExpiresAtFieldBuilder().getBuilder();
            }

            @Override
            public TimestampOrBuilder getExpiresAtOrBuilder() {
                if (expiresAtBuilder_ != null) {
                    return (TimestampOrBuilder) expiresAtBuilder_.getMessageOrBuilder();
                }
                return expiresAt_ == null ? Timestamp.getDefaultInstance() : expiresAt_;
            }

            private SingleFieldBuilderV3<Timestamp, Timestamp.Builder, TimestampOrBuilder> getExpiresAtFieldBuilder() {
                if (expiresAtBuilder_ == null) {
                    expiresAtBuilder_ = new SingleFieldBuilderV3(getExpiresAt(), getParentForChildren(), isClean());
                    expiresAt_ = null;
                }
                return expiresAtBuilder_;
            }

            private MapField<String, String> internalGetLabels() {
                if (labels_ == null) {
                    return MapField.emptyMapField(LabelsDefaultEntryHolder.defaultEntry);
                }
                return labels_;
            }

            private MapField<String, String> internalGetMutableLabels() {
                onChanged();
                if (labels_ == null) {
                    labels_ = MapField.newMapField(LabelsDefaultEntryHolder.defaultEntry);
                }
                if (!labels_.isMutable()) {
                    labels_ = labels_.copy();
                }
                return labels_;
            }

            @Override
            public int getLabelsCount() {
                return internalGetLabels().getMap().size();
            }

            @Override
            public boolean containsLabels(String key) {
                if (key == null) {
                    throw new NullPointerException("map key");
                }
                return internalGetLabels().getMap().containsKey(key);
            }

            @Override
            @Deprecated
            public Map<String, String> getLabels() {
                return getLabelsMap();
            }

            @Override
            public Map<String, String> getLabelsMap() {
                return internalGetLabels().getMap();
            }

            @Override
            public String getLabelsOrDefault(String key, String defaultValue) {
                if (key == null) {
                    throw new NullPointerException("map key");
                }
                Map<String, String> map = internalGetLabels().getMap();
                return map.containsKey(key) ? map.get(key) : defaultValue;
            }

            @Override
            public String getLabelsOrThrow(String key) {
                if (key == null) {
                    throw new NullPointerException("map key");
                }
                Map<String, String> map = internalGetLabels().getMap();
                if (!map.containsKey(key)) {
                    throw new IllegalArgumentException();
                }
                return map.get(key);
            }

            public Thread.Builder clearLabels() {
                internalGetMutableLabels().getMutableMap().clear();
                return this;
            }

            public Thread.Builder removeLabels(String key) {
                if (key == null) {
                    throw new NullPointerException("map key");
                }
                internalGetMutableLabels().getMutableMap().remove(key);
                return this;
            }

            @Deprecated
            public Map<String, String> getMutableLabels() {
                return internalGetMutableLabels().getMutableMap();
            }

            public Thread.Builder putLabels(String key, String value) {
                if (key == null) {
                    throw new NullPointerException("map key");
                }
                if (value == null) {
                    throw new NullPointerException("map value");
                }
                internalGetMutableLabels().getMutableMap().put(key, value);
                return this;
            }

            public Thread.Builder putAllLabels(Map<String, String> values) {
                internalGetMutableLabels().getMutableMap().putAll(values);
                return this;
            }

            private List<Common.Tool> tools_ = Collections.emptyList();
            private RepeatedFieldBuilderV3<Common.Tool, Common.Tool.Builder, Common.ToolOrBuilder> toolsBuilder_;

            private void ensureToolsIsMutable() {
                if ((bitField0_ & 2) == 0) {
                    tools_ = new ArrayList<>(tools_);
                    bitField0_ |= 2;
                }
            }

            @Override
            public List<Common.Tool> getToolsList() {
                if (toolsBuilder_ == null) {
                    return Collections.unmodifiableList(tools_);
                }
                return toolsBuilder_.getMessageList();
            }

            @Override
            public int getToolsCount() {
                if (toolsBuilder_ == null) {
                    return tools_.size();
                }
                return toolsBuilder_.getCount();
            }

            @Override
            public Common.Tool getTools(int index) {
                if (toolsBuilder_ == null) {
                    return tools_.get(index);
                }
                return (Common.Tool) toolsBuilder_.getMessage(index);
            }

            public Thread.Builder setTools(int index, Common.Tool value) {
                if (toolsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureToolsIsMutable();
                    tools_.set(index, value);
                    onChanged();
                } else {
                    toolsBuilder_.setMessage(index, value);
                }
                return this;
            }

            public Thread.Builder setTools(int index, Common.Tool.Builder builderForValue) {
                if (toolsBuilder_ == null) {
                    ensureToolsIsMutable();
                    tools_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    toolsBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            public Thread.Builder addTools(Common.Tool value) {
                if (toolsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureToolsIsMutable();
                    tools_.add(value);
                    onChanged();
                } else {
                    toolsBuilder_.addMessage(value);
                }
                return this;
            }

            public Thread.Builder addTools(int index, Common.Tool value) {
                if (toolsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureToolsIsMutable();
                    tools_.add(index, value);
                    onChanged();
                } else {
                    toolsBuilder_.addMessage(index, value);
                }
                return this;
            }

            public Thread.Builder addTools(Common.Tool.Builder builderForValue) {
                if (toolsBuilder_ == null) {
                    ensureToolsIsMutable();
                    tools_.add(builderForValue.build());
                    onChanged();
                } else {
                    toolsBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            public Thread.Builder addTools(int index, Common.Tool.Builder builderForValue) {
                if (toolsBuilder_ == null) {
                    ensureToolsIsMutable();
                    tools_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    toolsBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            public Thread.Builder addAllTools(Iterable<? extends Common.Tool> values) {
                if (toolsBuilder_ == null) {
                    ensureToolsIsMutable();
                    AbstractMessageLite.Builder.addAll(values, tools_);
                    onChanged();
                } else {
                    toolsBuilder_.addAllMessages(values);
                }
                return this;
            }

            public Thread.Builder clearTools() {
                if (toolsBuilder_ == null) {
                    tools_ = Collections.emptyList();
                    bitField0_ &= ~2;
                    onChanged();
                } else {
                    toolsBuilder_.clear();
                }
                return this;
            }

            public Thread.Builder removeTools(int index) {
                if (toolsBuilder_ == null) {
                    ensureToolsIsMutable();
                    tools_.remove(index);
                    onChanged();
                } else {
                    toolsBuilder_.remove(index);
                }
                return this;
            }

            public Common.Tool.Builder getToolsBuilder(int index) {
                return (Common.Tool.Builder) getToolsFieldBuilder().getBuilder(index);
            }

            @Override
            public Common.ToolOrBuilder getToolsOrBuilder(int index) {
                if (toolsBuilder_ == null) {
                    return tools_.get(index);
                }
                return (Common.ToolOrBuilder) toolsBuilder_.getMessageOrBuilder(index);
            }

            @Override
            public List<? extends Common.ToolOrBuilder> getToolsOrBuilderList() {
                if (toolsBuilder_ != null) {
                    return toolsBuilder_.getMessageOrBuilderList();
                }
                return Collections.unmodifiableList(tools_);
            }

            public Common.Tool.Builder addToolsBuilder() {
                return (Common.Tool.Builder) getToolsFieldBuilder().addBuilder(Common.Tool.getDefaultInstance());
            }

            public Common.Tool.Builder addToolsBuilder(int index) {
                return (Common.Tool.Builder) getToolsFieldBuilder().addBuilder(index, Common.Tool.getDefaultInstance());
            }

            public List<Common.Tool.Builder> getToolsBuilderList() {
                return getToolsFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilderV3<Common.Tool, Common.Tool.Builder, Common.ToolOrBuilder> getToolsFieldBuilder() {
                if (toolsBuilder_ == null) {
                    toolsBuilder_ = new RepeatedFieldBuilderV3(tools_, (bitField0_ & 2) != 0, getParentForChildren(),
                            isClean());
                    tools_ = null;
                }
                return toolsBuilder_;
            }

            @Override
            public final Thread.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (Thread.Builder) super.setUnknownFields(unknownFields);
            }

            @Override
            public final Thread.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (Thread.Builder) super.mergeUnknownFields(unknownFields);
            }
        }

        private static final Thread DEFAULT_INSTANCE = new Thread();

        public static Thread getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static final Parser<Thread> PARSER = new AbstractParser<Thread>() {
            @Override
            public Thread parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new Thread(input, extensionRegistry);
            }
        };

        public static Parser<Thread> parser() {
            return PARSER;
        }

        public Parser<Thread> getParserForType() {
            return PARSER;
        }

        @Override
        public Thread getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }

    public interface ThreadOrBuilder extends MessageOrBuilder {
        String getId();

        ByteString getIdBytes();

        String getFolderId();

        ByteString getFolderIdBytes();

        String getName();

        ByteString getNameBytes();

        String getDescription();

        ByteString getDescriptionBytes();

        String getDefaultMessageAuthorId();

        ByteString getDefaultMessageAuthorIdBytes();

        String getCreatedBy();

        ByteString getCreatedByBytes();

        boolean hasCreatedAt();

        Timestamp getCreatedAt();

        TimestampOrBuilder getCreatedAtOrBuilder();

        String getUpdatedBy();

        ByteString getUpdatedByBytes();

        boolean hasUpdatedAt();

        Timestamp getUpdatedAt();

        TimestampOrBuilder getUpdatedAtOrBuilder();

        boolean hasExpirationConfig();

        yandex.cloud.api.ai.common.Common.ExpirationConfig getExpirationConfig();

        yandex.cloud.api.ai.common.Common.ExpirationConfigOrBuilder getExpirationConfigOrBuilder();

        boolean hasExpiresAt();

        Timestamp getExpiresAt();

        TimestampOrBuilder getExpiresAtOrBuilder();

        int getLabelsCount();

        boolean containsLabels(String key);

        @Deprecated
        Map<String, String> getLabels();

        Map<String, String> getLabelsMap();

        String getLabelsOrDefault(String key, String defaultValue);

        String getLabelsOrThrow(String key);

        List<Common.Tool> getToolsList();

        Common.Tool getTools(int index);

        int getToolsCount();

        List<? extends Common.ToolOrBuilder> getToolsOrBuilderList();

        Common.ToolOrBuilder getToolsOrBuilder(int index);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }
}
