package com.melsavia.blemidautumn.bluetooth.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class ThirdPartyHealthDataV2 {
   private static final Descriptors.Descriptor internal_static_HisDataThirdPartyV2_descriptor;
   private static final GeneratedMessageV3.FieldAccessorTable internal_static_HisDataThirdPartyV2_fieldAccessorTable;
   private static final Descriptors.Descriptor internal_static_MattressDataHealth_descriptor;
   private static final GeneratedMessageV3.FieldAccessorTable internal_static_MattressDataHealth_fieldAccessorTable;
   private static Descriptors.FileDescriptor descriptor;

   static {
      String[] descriptorData = new String[]{"\n\u001fThirdParty_health_data_V2.proto\u001a\u0013realtime_data.proto\"U\n\u0012MattressDataHealth\u0012\u001a\n\u0012Physical_SignsData\u0018\u0001 \u0002(\f\u0012#\n\u0010Acquisition_time\u0018\u0002 \u0002(\u000b2\t.DateTime\"J\n\u0013HisDataThirdPartyV2\u0012+\n\fMattressData\u0018\u0001 \u0001(\u000b2\u0013.MattressDataHealthH\u0000B\u0006\n\u0004data"};
      Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
         public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
            ThirdPartyHealthDataV2.descriptor = root;
            return null;
         }
      };
      Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{RealtimeData.getDescriptor()}, assigner);
      internal_static_MattressDataHealth_descriptor = getDescriptor().getMessageTypes().get(0);
      String[] mattressFieldNames = new String[]{"PhysicalSignsData", "AcquisitionTime"};
      internal_static_MattressDataHealth_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_MattressDataHealth_descriptor, mattressFieldNames);
      internal_static_HisDataThirdPartyV2_descriptor = getDescriptor().getMessageTypes().get(1);
      String[] historyFieldNames = new String[]{"MattressData", "Data"};
      internal_static_HisDataThirdPartyV2_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_HisDataThirdPartyV2_descriptor, historyFieldNames);
      RealtimeData.getDescriptor();
   }

   private ThirdPartyHealthDataV2() {
   }

   public static Descriptors.FileDescriptor getDescriptor() {
      return descriptor;
   }

   public static void registerAllExtensions(ExtensionRegistry registry) {
      registerAllExtensions((ExtensionRegistryLite)registry);
   }

   public static void registerAllExtensions(ExtensionRegistryLite registry) {
   }

   public static final class HisDataThirdPartyV2 extends GeneratedMessageV3 implements ThirdPartyHealthDataV2.HisDataThirdPartyV2OrBuilder {
      public static final int MATTRESSDATA_FIELD_NUMBER = 1;
      private static final long serialVersionUID = 0L;
      private static final ThirdPartyHealthDataV2.HisDataThirdPartyV2 DEFAULT_INSTANCE = new ThirdPartyHealthDataV2.HisDataThirdPartyV2();
      @Deprecated
      public static final Parser<ThirdPartyHealthDataV2.HisDataThirdPartyV2> PARSER = new AbstractParser<ThirdPartyHealthDataV2.HisDataThirdPartyV2>() {
         public ThirdPartyHealthDataV2.HisDataThirdPartyV2 parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new ThirdPartyHealthDataV2.HisDataThirdPartyV2(input, extensionRegistry);
         }
      };
      private int bitField0_;
      private int dataCase_;
      private Object data_;
      private byte memoizedIsInitialized;

      private HisDataThirdPartyV2() {
         this.dataCase_ = 0;
         this.memoizedIsInitialized = -1;
      }

      private HisDataThirdPartyV2(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.dataCase_ = 0;
         this.memoizedIsInitialized = -1;
      }

      private HisDataThirdPartyV2(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         Objects.requireNonNull(extensionRegistry);
         UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
         boolean done = false;

         try {
            while(!done) {
               int tag = input.readTag();
               if(tag != 0) {
                  // tag 10: field 1 (MattressData), length-delimited
                  if(tag == 10) {
                     ThirdPartyHealthDataV2.MattressDataHealth.Builder subBuilder = null;
                     if(this.dataCase_ == 1) {
                        subBuilder = ((ThirdPartyHealthDataV2.MattressDataHealth)this.data_).toBuilder();
                     }

                     ThirdPartyHealthDataV2.MattressDataHealth parsed = input.readMessage(ThirdPartyHealthDataV2.MattressDataHealth.PARSER, extensionRegistry);
                     this.data_ = parsed;
                     if(subBuilder != null) {
                        subBuilder.mergeFrom(parsed);
                        this.data_ = subBuilder.buildPartial();
                     }

                     this.dataCase_ = 1;
                  } else if(!this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                     done = true;
                  }
               } else {
                  done = true;
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
         } finally {
            this.unknownFields = unknownFieldsBuilder.build();
            this.makeExtensionsImmutable();
         }

      }

      public static final Descriptors.Descriptor getDescriptor() {
         return ThirdPartyHealthDataV2.internal_static_HisDataThirdPartyV2_descriptor;
      }

      public static ThirdPartyHealthDataV2.HisDataThirdPartyV2 parseFrom(CodedInputStream input) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static ThirdPartyHealthDataV2.HisDataThirdPartyV2 parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static ThirdPartyHealthDataV2.HisDataThirdPartyV2 parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static ThirdPartyHealthDataV2.HisDataThirdPartyV2 parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static ThirdPartyHealthDataV2.HisDataThirdPartyV2 parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static ThirdPartyHealthDataV2.HisDataThirdPartyV2 parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static ThirdPartyHealthDataV2.HisDataThirdPartyV2 parseFrom(InputStream input) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static ThirdPartyHealthDataV2.HisDataThirdPartyV2 parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static ThirdPartyHealthDataV2.HisDataThirdPartyV2 parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static ThirdPartyHealthDataV2.HisDataThirdPartyV2 parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static ThirdPartyHealthDataV2.HisDataThirdPartyV2 parseDelimitedFrom(InputStream input) throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
      }

      public static ThirdPartyHealthDataV2.HisDataThirdPartyV2 parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }

      public static Parser<ThirdPartyHealthDataV2.HisDataThirdPartyV2> parser() {
         return PARSER;
      }

      public static ThirdPartyHealthDataV2.HisDataThirdPartyV2.Builder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      public static ThirdPartyHealthDataV2.HisDataThirdPartyV2.Builder newBuilder(ThirdPartyHealthDataV2.HisDataThirdPartyV2 prototype) {
         return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      public static ThirdPartyHealthDataV2.HisDataThirdPartyV2 getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public boolean equals(Object obj) {
         if(obj == this) {
            return true;
         } else if(!(obj instanceof ThirdPartyHealthDataV2.HisDataThirdPartyV2)) {
            return super.equals(obj);
         } else {
            ThirdPartyHealthDataV2.HisDataThirdPartyV2 other = (ThirdPartyHealthDataV2.HisDataThirdPartyV2)obj;
            boolean result = this.getDataCase().equals(other.getDataCase());
            if(!result) {
               return false;
            } else {
               if(this.dataCase_ == 1) {
                  result = result && this.getMattressData().equals(other.getMattressData());
               }

               return result && this.unknownFields.equals(other.unknownFields);
            }
         }
      }

      public ThirdPartyHealthDataV2.HisDataThirdPartyV2 getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      public ThirdPartyHealthDataV2.HisDataThirdPartyV2.DataCase getDataCase() {
         return ThirdPartyHealthDataV2.HisDataThirdPartyV2.DataCase.forNumber(this.dataCase_);
      }

      public ThirdPartyHealthDataV2.MattressDataHealth getMattressData() {
         return this.dataCase_ == 1?(ThirdPartyHealthDataV2.MattressDataHealth)this.data_:ThirdPartyHealthDataV2.MattressDataHealth.getDefaultInstance();
      }

      public ThirdPartyHealthDataV2.MattressDataHealthOrBuilder getMattressDataOrBuilder() {
         return this.dataCase_ == 1?(ThirdPartyHealthDataV2.MattressDataHealth)this.data_:ThirdPartyHealthDataV2.MattressDataHealth.getDefaultInstance();
      }

      public Parser<ThirdPartyHealthDataV2.HisDataThirdPartyV2> getParserForType() {
         return PARSER;
      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if(size != -1) {
            return size;
         } else {
            size = 0;
            if(this.dataCase_ == 1) {
               size = 0 + CodedOutputStream.computeMessageSize(1, (ThirdPartyHealthDataV2.MattressDataHealth)this.data_);
            }

            size += this.unknownFields.getSerializedSize();
            this.memoizedSize = size;
            return size;
         }
      }

      public final UnknownFieldSet getUnknownFields() {
         return this.unknownFields;
      }

      public boolean hasMattressData() {
         return this.dataCase_ == 1;
      }

      public int hashCode() {
         int hash = this.memoizedHashCode;
         if(hash != 0) {
            return hash;
         } else {
            hash = 779 + getDescriptor().hashCode();
            if(this.dataCase_ == 1) {
               hash = (hash * 37 + 1) * 53 + this.getMattressData().hashCode();
            }

            hash = hash * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
         }
      }

      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return ThirdPartyHealthDataV2.internal_static_HisDataThirdPartyV2_fieldAccessorTable.ensureFieldAccessorsInitialized(ThirdPartyHealthDataV2.HisDataThirdPartyV2.class, ThirdPartyHealthDataV2.HisDataThirdPartyV2.Builder.class);
      }

      public final boolean isInitialized() {
         byte isInitialized = this.memoizedIsInitialized;
         if(isInitialized == 1) {
            return true;
         } else if(isInitialized == 0) {
            return false;
         } else if(this.hasMattressData() && !this.getMattressData().isInitialized()) {
            this.memoizedIsInitialized = 0;
            return false;
         } else {
            this.memoizedIsInitialized = 1;
            return true;
         }
      }

      public ThirdPartyHealthDataV2.HisDataThirdPartyV2.Builder newBuilderForType() {
         return newBuilder();
      }

      protected ThirdPartyHealthDataV2.HisDataThirdPartyV2.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
         return new ThirdPartyHealthDataV2.HisDataThirdPartyV2.Builder(parent);
      }

      public ThirdPartyHealthDataV2.HisDataThirdPartyV2.Builder toBuilder() {
         ThirdPartyHealthDataV2.HisDataThirdPartyV2.Builder builder;
         if(this == DEFAULT_INSTANCE) {
            builder = new ThirdPartyHealthDataV2.HisDataThirdPartyV2.Builder();
         } else {
            builder = (new ThirdPartyHealthDataV2.HisDataThirdPartyV2.Builder()).mergeFrom(this);
         }

         return builder;
      }

      public void writeTo(CodedOutputStream output) throws IOException {
         if(this.dataCase_ == 1) {
            output.writeMessage(1, (ThirdPartyHealthDataV2.MattressDataHealth)this.data_);
         }

         this.unknownFields.writeTo(output);
      }

      public static enum DataCase implements Internal.EnumLite {
         MATTRESSDATA(1),
         DATA_NOT_SET(0);

         private final int value;

         private DataCase(int value) {
            this.value = value;
         }

         @Deprecated
         public static ThirdPartyHealthDataV2.HisDataThirdPartyV2.DataCase valueOf(int value) {
            return forNumber(value);
         }

         public static ThirdPartyHealthDataV2.HisDataThirdPartyV2.DataCase forNumber(int value) {
            ThirdPartyHealthDataV2.HisDataThirdPartyV2.DataCase result;
            if(value != 0) {
               if(value != 1) {
                  result = null;
               } else {
                  result = MATTRESSDATA;
               }
            } else {
               result = DATA_NOT_SET;
            }

            return result;
         }

         public int getNumber() {
            return this.value;
         }
      }

      public static final class Builder extends GeneratedMessageV3.Builder<ThirdPartyHealthDataV2.HisDataThirdPartyV2.Builder> implements ThirdPartyHealthDataV2.HisDataThirdPartyV2OrBuilder {
         private int bitField0_;
         private int dataCase_;
         private Object data_;
         private SingleFieldBuilderV3<ThirdPartyHealthDataV2.MattressDataHealth, ThirdPartyHealthDataV2.MattressDataHealth.Builder, ThirdPartyHealthDataV2.MattressDataHealthOrBuilder> mattressDataBuilder_;

         private Builder() {
            this.dataCase_ = 0;
            this.maybeForceBuilderInitialization();
         }

         private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.dataCase_ = 0;
            this.maybeForceBuilderInitialization();
         }

         public static final Descriptors.Descriptor getDescriptor() {
            return ThirdPartyHealthDataV2.internal_static_HisDataThirdPartyV2_descriptor;
         }

         private void maybeForceBuilderInitialization() {
            boolean useFieldBuilders = ThirdPartyHealthDataV2.HisDataThirdPartyV2.alwaysUseFieldBuilders;
         }

         public ThirdPartyHealthDataV2.HisDataThirdPartyV2.Builder clear() {
            super.clear();
            this.dataCase_ = 0;
            this.data_ = null;
            return this;
         }

         public ThirdPartyHealthDataV2.HisDataThirdPartyV2.Builder clearData() {
            this.dataCase_ = 0;
            this.data_ = null;
            this.onChanged();
            return this;
         }

         public ThirdPartyHealthDataV2.HisDataThirdPartyV2.Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
         }

         public ThirdPartyHealthDataV2.HisDataThirdPartyV2.Builder clearMattressData() {
            if(this.mattressDataBuilder_ == null) {
               if(this.dataCase_ == 1) {
                  this.dataCase_ = 0;
                  this.data_ = null;
                  this.onChanged();
               }
            } else {
               if(this.dataCase_ == 1) {
                  this.dataCase_ = 0;
                  this.data_ = null;
               }

               this.mattressDataBuilder_.clear();
            }

            return this;
         }

         public ThirdPartyHealthDataV2.HisDataThirdPartyV2.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
         }

         public ThirdPartyHealthDataV2.HisDataThirdPartyV2.Builder clone() {
            return super.clone();
         }

         public ThirdPartyHealthDataV2.HisDataThirdPartyV2 getDefaultInstanceForType() {
            return ThirdPartyHealthDataV2.HisDataThirdPartyV2.getDefaultInstance();
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return ThirdPartyHealthDataV2.internal_static_HisDataThirdPartyV2_descriptor;
         }

         public ThirdPartyHealthDataV2.HisDataThirdPartyV2.DataCase getDataCase() {
            return ThirdPartyHealthDataV2.HisDataThirdPartyV2.DataCase.forNumber(this.dataCase_);
         }

         public boolean hasMattressData() {
            return this.dataCase_ == 1;
         }

         public ThirdPartyHealthDataV2.MattressDataHealth getMattressData() {
            SingleFieldBuilderV3<ThirdPartyHealthDataV2.MattressDataHealth, ThirdPartyHealthDataV2.MattressDataHealth.Builder, ThirdPartyHealthDataV2.MattressDataHealthOrBuilder> fieldBuilder = this.mattressDataBuilder_;
            if(fieldBuilder == null) {
               if(this.dataCase_ == 1) {
                  return (ThirdPartyHealthDataV2.MattressDataHealth)this.data_;
               }

               return ThirdPartyHealthDataV2.MattressDataHealth.getDefaultInstance();
            } else {
               if(this.dataCase_ == 1) {
                  return fieldBuilder.getMessage();
               }

               return ThirdPartyHealthDataV2.MattressDataHealth.getDefaultInstance();
            }
         }

         public ThirdPartyHealthDataV2.MattressDataHealth.Builder getMattressDataBuilder() {
            return this.getMattressDataFieldBuilder().getBuilder();
         }

         public ThirdPartyHealthDataV2.MattressDataHealthOrBuilder getMattressDataOrBuilder() {
            if(this.dataCase_ == 1) {
               SingleFieldBuilderV3<ThirdPartyHealthDataV2.MattressDataHealth, ThirdPartyHealthDataV2.MattressDataHealth.Builder, ThirdPartyHealthDataV2.MattressDataHealthOrBuilder> fieldBuilder = this.mattressDataBuilder_;
               if(fieldBuilder != null) {
                  return fieldBuilder.getMessageOrBuilder();
               }
            }

            if(this.dataCase_ == 1) {
               return (ThirdPartyHealthDataV2.MattressDataHealth)this.data_;
            }

            return ThirdPartyHealthDataV2.MattressDataHealth.getDefaultInstance();
         }

         private SingleFieldBuilderV3<ThirdPartyHealthDataV2.MattressDataHealth, ThirdPartyHealthDataV2.MattressDataHealth.Builder, ThirdPartyHealthDataV2.MattressDataHealthOrBuilder> getMattressDataFieldBuilder() {
            if(this.mattressDataBuilder_ == null) {
               if(this.dataCase_ != 1) {
                  this.data_ = ThirdPartyHealthDataV2.MattressDataHealth.getDefaultInstance();
               }

               this.mattressDataBuilder_ = new SingleFieldBuilderV3<>((ThirdPartyHealthDataV2.MattressDataHealth)this.data_, this.getParentForChildren(), this.isClean());
               this.data_ = null;
            }

            this.dataCase_ = 1;
            this.onChanged();
            return this.mattressDataBuilder_;
         }

         protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ThirdPartyHealthDataV2.internal_static_HisDataThirdPartyV2_fieldAccessorTable.ensureFieldAccessorsInitialized(ThirdPartyHealthDataV2.HisDataThirdPartyV2.class, ThirdPartyHealthDataV2.HisDataThirdPartyV2.Builder.class);
         }

         public final boolean isInitialized() {
            return this.hasMattressData() && !this.getMattressData().isInitialized()?false:true;
         }

         public ThirdPartyHealthDataV2.HisDataThirdPartyV2.Builder mergeFrom(Message other) {
            if(other instanceof ThirdPartyHealthDataV2.HisDataThirdPartyV2) {
               return this.mergeFrom((ThirdPartyHealthDataV2.HisDataThirdPartyV2)other);
            } else {
               super.mergeFrom(other);
               return this;
            }
         }

         public ThirdPartyHealthDataV2.HisDataThirdPartyV2.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            HisDataThirdPartyV2 unfinished = null;
            HisDataThirdPartyV2 parsed = null;

            try {
               parsed = HisDataThirdPartyV2.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               unfinished = (HisDataThirdPartyV2)e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if(unfinished != null) {
                  this.mergeFrom(unfinished);
               }

            }

            if(parsed != null) {
               this.mergeFrom(parsed);
            }

            return this;
         }

         public ThirdPartyHealthDataV2.HisDataThirdPartyV2.Builder mergeFrom(ThirdPartyHealthDataV2.HisDataThirdPartyV2 other) {
            if(other == ThirdPartyHealthDataV2.HisDataThirdPartyV2.getDefaultInstance()) {
               return this;
            } else {
               switch(other.getDataCase()) {
               case MATTRESSDATA:
                  this.mergeMattressData(other.getMattressData());
                  break;
               default:
                  break;
               }

               this.mergeUnknownFields(other.unknownFields);
               this.onChanged();
               return this;
            }
         }

         public ThirdPartyHealthDataV2.HisDataThirdPartyV2.Builder mergeMattressData(ThirdPartyHealthDataV2.MattressDataHealth value) {
            SingleFieldBuilderV3<ThirdPartyHealthDataV2.MattressDataHealth, ThirdPartyHealthDataV2.MattressDataHealth.Builder, ThirdPartyHealthDataV2.MattressDataHealthOrBuilder> fieldBuilder = this.mattressDataBuilder_;
            if(fieldBuilder == null) {
               if(this.dataCase_ == 1 && this.data_ != ThirdPartyHealthDataV2.MattressDataHealth.getDefaultInstance()) {
                  this.data_ = ThirdPartyHealthDataV2.MattressDataHealth.newBuilder((ThirdPartyHealthDataV2.MattressDataHealth)this.data_).mergeFrom(value).buildPartial();
               } else {
                  this.data_ = value;
               }

               this.onChanged();
            } else {
               if(this.dataCase_ == 1) {
                  fieldBuilder.mergeFrom(value);
               } else {
                  this.mattressDataBuilder_.setMessage(value);
               }
            }

            this.dataCase_ = 1;
            return this;
         }

         public ThirdPartyHealthDataV2.HisDataThirdPartyV2.Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
         }

         public ThirdPartyHealthDataV2.HisDataThirdPartyV2.Builder setMattressData(ThirdPartyHealthDataV2.MattressDataHealth value) {
            SingleFieldBuilderV3<ThirdPartyHealthDataV2.MattressDataHealth, ThirdPartyHealthDataV2.MattressDataHealth.Builder, ThirdPartyHealthDataV2.MattressDataHealthOrBuilder> fieldBuilder = this.mattressDataBuilder_;
            if(fieldBuilder == null) {
               Objects.requireNonNull(value);
               this.data_ = value;
               this.onChanged();
            } else {
               fieldBuilder.setMessage(value);
            }

            this.dataCase_ = 1;
            return this;
         }

         public ThirdPartyHealthDataV2.HisDataThirdPartyV2.Builder setMattressData(ThirdPartyHealthDataV2.MattressDataHealth.Builder builderForValue) {
            SingleFieldBuilderV3<ThirdPartyHealthDataV2.MattressDataHealth, ThirdPartyHealthDataV2.MattressDataHealth.Builder, ThirdPartyHealthDataV2.MattressDataHealthOrBuilder> fieldBuilder = this.mattressDataBuilder_;
            if(fieldBuilder == null) {
               this.data_ = builderForValue.build();
               this.onChanged();
            } else {
               fieldBuilder.setMessage(builderForValue.build());
            }

            this.dataCase_ = 1;
            return this;
         }

         public ThirdPartyHealthDataV2.HisDataThirdPartyV2.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
         }

         public ThirdPartyHealthDataV2.HisDataThirdPartyV2.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
         }

         public final ThirdPartyHealthDataV2.HisDataThirdPartyV2.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
         }

         public final ThirdPartyHealthDataV2.HisDataThirdPartyV2.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
         }

         public ThirdPartyHealthDataV2.HisDataThirdPartyV2 build() {
            ThirdPartyHealthDataV2.HisDataThirdPartyV2 result = this.buildPartial();
            if(result.isInitialized()) {
               return result;
            } else {
               throw newUninitializedMessageException(result);
            }
         }

         public ThirdPartyHealthDataV2.HisDataThirdPartyV2 buildPartial() {
            ThirdPartyHealthDataV2.HisDataThirdPartyV2 result = new ThirdPartyHealthDataV2.HisDataThirdPartyV2(this);
            if(this.dataCase_ == 1) {
               SingleFieldBuilderV3<ThirdPartyHealthDataV2.MattressDataHealth, ThirdPartyHealthDataV2.MattressDataHealth.Builder, ThirdPartyHealthDataV2.MattressDataHealthOrBuilder> fieldBuilder = this.mattressDataBuilder_;
               if(fieldBuilder == null) {
                  result.data_ = this.data_;
               } else {
                  result.data_ = fieldBuilder.build();
               }
            }

            result.bitField0_ = 0;
            result.dataCase_ = this.dataCase_;
            this.onBuilt();
            return result;
         }
      }
   }

   public interface HisDataThirdPartyV2OrBuilder extends MessageOrBuilder {
      ThirdPartyHealthDataV2.HisDataThirdPartyV2.DataCase getDataCase();

      ThirdPartyHealthDataV2.MattressDataHealth getMattressData();

      ThirdPartyHealthDataV2.MattressDataHealthOrBuilder getMattressDataOrBuilder();

      boolean hasMattressData();
   }

   public static final class MattressDataHealth extends GeneratedMessageV3 implements ThirdPartyHealthDataV2.MattressDataHealthOrBuilder {
      public static final int ACQUISITION_TIME_FIELD_NUMBER = 2;
      public static final int PHYSICAL_SIGNSDATA_FIELD_NUMBER = 1;
      private static final long serialVersionUID = 0L;
      private static final ThirdPartyHealthDataV2.MattressDataHealth DEFAULT_INSTANCE = new ThirdPartyHealthDataV2.MattressDataHealth();
      @Deprecated
      public static final Parser<ThirdPartyHealthDataV2.MattressDataHealth> PARSER = new AbstractParser<ThirdPartyHealthDataV2.MattressDataHealth>() {
         public ThirdPartyHealthDataV2.MattressDataHealth parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new ThirdPartyHealthDataV2.MattressDataHealth(input, extensionRegistry);
         }
      };
      private RealtimeData.DateTime acquisitionTime_;
      private int bitField0_;
      private byte memoizedIsInitialized;
      private ByteString physicalSignsData_;

      private MattressDataHealth() {
         this.memoizedIsInitialized = -1;
         this.physicalSignsData_ = ByteString.EMPTY;
      }

      private MattressDataHealth(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      private MattressDataHealth(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         Objects.requireNonNull(extensionRegistry);
         UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
         boolean done = false;

         try {
            while(!done) {
               int tag = input.readTag();
               if(tag != 0) {
                  // tag 10: field 1 (Physical_SignsData); tag 18: field 2 (Acquisition_time)
                  if(tag != 10) {
                     if(tag == 18) {
                        RealtimeData.DateTime.Builder subBuilder = null;
                        if((this.bitField0_ & 2) == 2) {
                           subBuilder = this.acquisitionTime_.toBuilder();
                        }

                        RealtimeData.DateTime time = input.readMessage(RealtimeData.DateTime.PARSER, extensionRegistry);
                        this.acquisitionTime_ = time;
                        if(subBuilder != null) {
                           subBuilder.mergeFrom(time);
                           this.acquisitionTime_ = subBuilder.buildPartial();
                        }

                        this.bitField0_ |= 2;
                     } else if(!this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                        done = true;
                     }
                  } else {
                     this.bitField0_ |= 1;
                     this.physicalSignsData_ = input.readBytes();
                  }
               } else {
                  done = true;
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
         } finally {
            this.unknownFields = unknownFieldsBuilder.build();
            this.makeExtensionsImmutable();
         }

      }

      public static final Descriptors.Descriptor getDescriptor() {
         return ThirdPartyHealthDataV2.internal_static_MattressDataHealth_descriptor;
      }

      public static ThirdPartyHealthDataV2.MattressDataHealth parseFrom(CodedInputStream input) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static ThirdPartyHealthDataV2.MattressDataHealth parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static ThirdPartyHealthDataV2.MattressDataHealth parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static ThirdPartyHealthDataV2.MattressDataHealth parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static ThirdPartyHealthDataV2.MattressDataHealth parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static ThirdPartyHealthDataV2.MattressDataHealth parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static ThirdPartyHealthDataV2.MattressDataHealth parseFrom(InputStream input) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static ThirdPartyHealthDataV2.MattressDataHealth parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static ThirdPartyHealthDataV2.MattressDataHealth parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static ThirdPartyHealthDataV2.MattressDataHealth parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static ThirdPartyHealthDataV2.MattressDataHealth parseDelimitedFrom(InputStream input) throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
      }

      public static ThirdPartyHealthDataV2.MattressDataHealth parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }

      public static Parser<ThirdPartyHealthDataV2.MattressDataHealth> parser() {
         return PARSER;
      }

      public static ThirdPartyHealthDataV2.MattressDataHealth.Builder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      public static ThirdPartyHealthDataV2.MattressDataHealth.Builder newBuilder(ThirdPartyHealthDataV2.MattressDataHealth prototype) {
         return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      public static ThirdPartyHealthDataV2.MattressDataHealth getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public boolean equals(Object obj) {
         if(obj == this) {
            return true;
         } else if(!(obj instanceof ThirdPartyHealthDataV2.MattressDataHealth)) {
            return super.equals(obj);
         } else {
            ThirdPartyHealthDataV2.MattressDataHealth other = (ThirdPartyHealthDataV2.MattressDataHealth)obj;
            boolean signsEqual;
            boolean timeEqual;
            if(this.hasPhysicalSignsData() == other.hasPhysicalSignsData()) {
               signsEqual = true;
            } else {
               signsEqual = false;
            }

            if(this.hasPhysicalSignsData()) {
               if(signsEqual && this.getPhysicalSignsData().equals(other.getPhysicalSignsData())) {
                  signsEqual = true;
               } else {
                  signsEqual = false;
               }
            }

            if(!signsEqual) {
               return false;
            } else {
               if(this.hasAcquisitionTime() == other.hasAcquisitionTime()) {
                  timeEqual = true;
               } else {
                  timeEqual = false;
               }

               if(this.hasAcquisitionTime()) {
                  if(timeEqual && this.getAcquisitionTime().equals(other.getAcquisitionTime())) {
                     timeEqual = true;
                  } else {
                     timeEqual = false;
                  }
               }

               if(timeEqual && this.unknownFields.equals(other.unknownFields)) {
                  return true;
               } else {
                  return false;
               }
            }
         }
      }

      public ThirdPartyHealthDataV2.MattressDataHealth getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      public RealtimeData.DateTime getAcquisitionTime() {
         RealtimeData.DateTime time = this.acquisitionTime_;
         if(time == null) {
            time = RealtimeData.DateTime.getDefaultInstance();
         }

         return time;
      }

      public RealtimeData.DateTimeOrBuilder getAcquisitionTimeOrBuilder() {
         RealtimeData.DateTime time = this.acquisitionTime_;
         if(time == null) {
            time = RealtimeData.DateTime.getDefaultInstance();
         }

         return time;
      }

      public Parser<ThirdPartyHealthDataV2.MattressDataHealth> getParserForType() {
         return PARSER;
      }

      public ByteString getPhysicalSignsData() {
         return this.physicalSignsData_;
      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if(size != -1) {
            return size;
         } else {
            size = 0;
            int bits = this.bitField0_;
            if((bits & 1) == 1) {
               size = 0 + CodedOutputStream.computeBytesSize(1, this.physicalSignsData_);
            }

            int total = size;
            if((bits & 2) == 2) {
               total = size + CodedOutputStream.computeMessageSize(2, this.getAcquisitionTime());
            }

            size = total + this.unknownFields.getSerializedSize();
            this.memoizedSize = size;
            return size;
         }
      }

      public final UnknownFieldSet getUnknownFields() {
         return this.unknownFields;
      }

      public boolean hasAcquisitionTime() {
         return (this.bitField0_ & 2) == 2;
      }

      public boolean hasPhysicalSignsData() {
         return (this.bitField0_ & 1) == 1;
      }

      public int hashCode() {
         int hash = this.memoizedHashCode;
         if(hash != 0) {
            return hash;
         } else {
            hash = 779 + getDescriptor().hashCode();
            if(this.hasPhysicalSignsData()) {
               hash = (hash * 37 + 1) * 53 + this.getPhysicalSignsData().hashCode();
            }

            if(this.hasAcquisitionTime()) {
               hash = (hash * 37 + 2) * 53 + this.getAcquisitionTime().hashCode();
            }

            hash = hash * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
         }
      }

      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return ThirdPartyHealthDataV2.internal_static_MattressDataHealth_fieldAccessorTable.ensureFieldAccessorsInitialized(ThirdPartyHealthDataV2.MattressDataHealth.class, ThirdPartyHealthDataV2.MattressDataHealth.Builder.class);
      }

      public final boolean isInitialized() {
         byte isInitialized = this.memoizedIsInitialized;
         if(isInitialized == 1) {
            return true;
         } else if(isInitialized == 0) {
            return false;
         } else if(!this.hasPhysicalSignsData()) {
            this.memoizedIsInitialized = 0;
            return false;
         } else if(!this.hasAcquisitionTime()) {
            this.memoizedIsInitialized = 0;
            return false;
         } else if(!this.getAcquisitionTime().isInitialized()) {
            this.memoizedIsInitialized = 0;
            return false;
         } else {
            this.memoizedIsInitialized = 1;
            return true;
         }
      }

      public ThirdPartyHealthDataV2.MattressDataHealth.Builder newBuilderForType() {
         return newBuilder();
      }

      protected ThirdPartyHealthDataV2.MattressDataHealth.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
         return new ThirdPartyHealthDataV2.MattressDataHealth.Builder(parent);
      }

      public ThirdPartyHealthDataV2.MattressDataHealth.Builder toBuilder() {
         ThirdPartyHealthDataV2.MattressDataHealth.Builder builder;
         if(this == DEFAULT_INSTANCE) {
            builder = new ThirdPartyHealthDataV2.MattressDataHealth.Builder();
         } else {
            builder = (new ThirdPartyHealthDataV2.MattressDataHealth.Builder()).mergeFrom(this);
         }

         return builder;
      }

      public void writeTo(CodedOutputStream output) throws IOException {
         int bits = this.bitField0_;
         if((bits & 1) == 1) {
            output.writeBytes(1, this.physicalSignsData_);
         }

         if((bits & 2) == 2) {
            output.writeMessage(2, this.getAcquisitionTime());
         }

         this.unknownFields.writeTo(output);
      }

      public static final class Builder extends GeneratedMessageV3.Builder<ThirdPartyHealthDataV2.MattressDataHealth.Builder> implements ThirdPartyHealthDataV2.MattressDataHealthOrBuilder {
         private SingleFieldBuilderV3<RealtimeData.DateTime, RealtimeData.DateTime.Builder, RealtimeData.DateTimeOrBuilder> acquisitionTimeBuilder_;
         private RealtimeData.DateTime acquisitionTime_ = null;
         private int bitField0_;
         private ByteString physicalSignsData_;

         private Builder() {
            this.physicalSignsData_ = ByteString.EMPTY;
            this.maybeForceBuilderInitialization();
         }

         private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.physicalSignsData_ = ByteString.EMPTY;
            this.maybeForceBuilderInitialization();
         }

         public static final Descriptors.Descriptor getDescriptor() {
            return ThirdPartyHealthDataV2.internal_static_MattressDataHealth_descriptor;
         }

         private void maybeForceBuilderInitialization() {
            if(ThirdPartyHealthDataV2.MattressDataHealth.alwaysUseFieldBuilders) {
               this.getAcquisitionTimeFieldBuilder();
            }

         }

         public ThirdPartyHealthDataV2.MattressDataHealth.Builder clear() {
            super.clear();
            this.physicalSignsData_ = ByteString.EMPTY;
            this.bitField0_ &= -2;
            SingleFieldBuilderV3<RealtimeData.DateTime, RealtimeData.DateTime.Builder, RealtimeData.DateTimeOrBuilder> fieldBuilder = this.acquisitionTimeBuilder_;
            if(fieldBuilder == null) {
               this.acquisitionTime_ = null;
            } else {
               fieldBuilder.clear();
            }

            this.bitField0_ &= -3;
            return this;
         }

         public ThirdPartyHealthDataV2.MattressDataHealth.Builder clearAcquisitionTime() {
            SingleFieldBuilderV3<RealtimeData.DateTime, RealtimeData.DateTime.Builder, RealtimeData.DateTimeOrBuilder> fieldBuilder = this.acquisitionTimeBuilder_;
            if(fieldBuilder == null) {
               this.acquisitionTime_ = null;
               this.onChanged();
            } else {
               fieldBuilder.clear();
            }

            this.bitField0_ &= -3;
            return this;
         }

         public ThirdPartyHealthDataV2.MattressDataHealth.Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
         }

         public ThirdPartyHealthDataV2.MattressDataHealth.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
         }

         public ThirdPartyHealthDataV2.MattressDataHealth.Builder clearPhysicalSignsData() {
            this.bitField0_ &= -2;
            this.physicalSignsData_ = ThirdPartyHealthDataV2.MattressDataHealth.getDefaultInstance().getPhysicalSignsData();
            this.onChanged();
            return this;
         }

         public ThirdPartyHealthDataV2.MattressDataHealth.Builder clone() {
            return super.clone();
         }

         public RealtimeData.DateTime getAcquisitionTime() {
            SingleFieldBuilderV3<RealtimeData.DateTime, RealtimeData.DateTime.Builder, RealtimeData.DateTimeOrBuilder> fieldBuilder = this.acquisitionTimeBuilder_;
            RealtimeData.DateTime time;
            if(fieldBuilder == null) {
               time = this.acquisitionTime_;
               if(time == null) {
                  time = RealtimeData.DateTime.getDefaultInstance();
               }
            } else {
               time = fieldBuilder.getMessage();
            }

            return time;
         }

         public RealtimeData.DateTime.Builder getAcquisitionTimeBuilder() {
            this.bitField0_ |= 2;
            this.onChanged();
            return this.getAcquisitionTimeFieldBuilder().getBuilder();
         }

         public RealtimeData.DateTimeOrBuilder getAcquisitionTimeOrBuilder() {
            SingleFieldBuilderV3<RealtimeData.DateTime, RealtimeData.DateTime.Builder, RealtimeData.DateTimeOrBuilder> fieldBuilder = this.acquisitionTimeBuilder_;
            if(fieldBuilder != null) {
               return fieldBuilder.getMessageOrBuilder();
            } else {
               RealtimeData.DateTime time = this.acquisitionTime_;
               if(time == null) {
                  time = RealtimeData.DateTime.getDefaultInstance();
               }

               return time;
            }
         }

         private SingleFieldBuilderV3<RealtimeData.DateTime, RealtimeData.DateTime.Builder, RealtimeData.DateTimeOrBuilder> getAcquisitionTimeFieldBuilder() {
            if(this.acquisitionTimeBuilder_ == null) {
               this.acquisitionTimeBuilder_ = new SingleFieldBuilderV3<>(this.getAcquisitionTime(), this.getParentForChildren(), this.isClean());
               this.acquisitionTime_ = null;
            }

            return this.acquisitionTimeBuilder_;
         }

         public ThirdPartyHealthDataV2.MattressDataHealth getDefaultInstanceForType() {
            return ThirdPartyHealthDataV2.MattressDataHealth.getDefaultInstance();
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return ThirdPartyHealthDataV2.internal_static_MattressDataHealth_descriptor;
         }

         public ByteString getPhysicalSignsData() {
            return this.physicalSignsData_;
         }

         public boolean hasAcquisitionTime() {
            return (this.bitField0_ & 2) == 2;
         }

         public boolean hasPhysicalSignsData() {
            return (this.bitField0_ & 1) == 1;
         }

         protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return ThirdPartyHealthDataV2.internal_static_MattressDataHealth_fieldAccessorTable.ensureFieldAccessorsInitialized(ThirdPartyHealthDataV2.MattressDataHealth.class, ThirdPartyHealthDataV2.MattressDataHealth.Builder.class);
         }

         public final boolean isInitialized() {
            if(!this.hasPhysicalSignsData()) {
               return false;
            } else if(!this.hasAcquisitionTime()) {
               return false;
            } else {
               return this.getAcquisitionTime().isInitialized();
            }
         }

         public ThirdPartyHealthDataV2.MattressDataHealth.Builder mergeAcquisitionTime(RealtimeData.DateTime value) {
            SingleFieldBuilderV3<RealtimeData.DateTime, RealtimeData.DateTime.Builder, RealtimeData.DateTimeOrBuilder> fieldBuilder = this.acquisitionTimeBuilder_;
            if(fieldBuilder == null) {
               if((this.bitField0_ & 2) == 2) {
                  RealtimeData.DateTime current = this.acquisitionTime_;
                  if(current != null && current != RealtimeData.DateTime.getDefaultInstance()) {
                     this.acquisitionTime_ = RealtimeData.DateTime.newBuilder(this.acquisitionTime_).mergeFrom(value).buildPartial();
                     this.onChanged();
                     this.bitField0_ |= 2;
                     return this;
                  }
               }

               this.acquisitionTime_ = value;
               this.onChanged();
            } else {
               fieldBuilder.mergeFrom(value);
            }

            this.bitField0_ |= 2;
            return this;
         }

         public ThirdPartyHealthDataV2.MattressDataHealth.Builder mergeFrom(Message other) {
            if(other instanceof ThirdPartyHealthDataV2.MattressDataHealth) {
               return this.mergeFrom((ThirdPartyHealthDataV2.MattressDataHealth)other);
            } else {
               super.mergeFrom(other);
               return this;
            }
         }

         public ThirdPartyHealthDataV2.MattressDataHealth.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            MattressDataHealth unfinished = null;
            MattressDataHealth parsed = null;

            try {
               parsed = MattressDataHealth.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               unfinished = (MattressDataHealth)e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if(unfinished != null) {
                  this.mergeFrom(unfinished);
               }

            }

            if(parsed != null) {
               this.mergeFrom(parsed);
            }

            return this;
         }

         public ThirdPartyHealthDataV2.MattressDataHealth.Builder mergeFrom(ThirdPartyHealthDataV2.MattressDataHealth other) {
            if(other == ThirdPartyHealthDataV2.MattressDataHealth.getDefaultInstance()) {
               return this;
            } else {
               if(other.hasPhysicalSignsData()) {
                  this.setPhysicalSignsData(other.getPhysicalSignsData());
               }

               if(other.hasAcquisitionTime()) {
                  this.mergeAcquisitionTime(other.getAcquisitionTime());
               }

               this.mergeUnknownFields(other.unknownFields);
               this.onChanged();
               return this;
            }
         }

         public ThirdPartyHealthDataV2.MattressDataHealth.Builder setAcquisitionTime(RealtimeData.DateTime.Builder builderForValue) {
            SingleFieldBuilderV3<RealtimeData.DateTime, RealtimeData.DateTime.Builder, RealtimeData.DateTimeOrBuilder> fieldBuilder = this.acquisitionTimeBuilder_;
            if(fieldBuilder == null) {
               this.acquisitionTime_ = builderForValue.build();
               this.onChanged();
            } else {
               fieldBuilder.setMessage(builderForValue.build());
            }

            this.bitField0_ |= 2;
            return this;
         }

         public ThirdPartyHealthDataV2.MattressDataHealth.Builder setAcquisitionTime(RealtimeData.DateTime value) {
            SingleFieldBuilderV3<RealtimeData.DateTime, RealtimeData.DateTime.Builder, RealtimeData.DateTimeOrBuilder> fieldBuilder = this.acquisitionTimeBuilder_;
            if(fieldBuilder == null) {
               Objects.requireNonNull(value);
               this.acquisitionTime_ = value;
               this.onChanged();
            } else {
               fieldBuilder.setMessage(value);
            }

            this.bitField0_ |= 2;
            return this;
         }

         public ThirdPartyHealthDataV2.MattressDataHealth.Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
         }

         public ThirdPartyHealthDataV2.MattressDataHealth.Builder setPhysicalSignsData(ByteString value) {
            Objects.requireNonNull(value);
            this.bitField0_ |= 1;
            this.physicalSignsData_ = value;
            this.onChanged();
            return this;
         }

         public ThirdPartyHealthDataV2.MattressDataHealth.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
         }

         public ThirdPartyHealthDataV2.MattressDataHealth.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
         }

         public final ThirdPartyHealthDataV2.MattressDataHealth.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
         }

         public final ThirdPartyHealthDataV2.MattressDataHealth.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
         }

         public ThirdPartyHealthDataV2.MattressDataHealth build() {
            ThirdPartyHealthDataV2.MattressDataHealth result = this.buildPartial();
            if(result.isInitialized()) {
               return result;
            } else {
               throw newUninitializedMessageException(result);
            }
         }

         public ThirdPartyHealthDataV2.MattressDataHealth buildPartial() {
            ThirdPartyHealthDataV2.MattressDataHealth result = new ThirdPartyHealthDataV2.MattressDataHealth(this);
            int fromBits = this.bitField0_;
            int toBits = 1;
            if((fromBits & 1) != 1) {
               toBits = 0;
            }

            result.physicalSignsData_ = this.physicalSignsData_;
            if((fromBits & 2) == 2) {
               toBits |= 2;
            }

            SingleFieldBuilderV3<RealtimeData.DateTime, RealtimeData.DateTime.Builder, RealtimeData.DateTimeOrBuilder> fieldBuilder = this.acquisitionTimeBuilder_;
            if(fieldBuilder == null) {
               result.acquisitionTime_ = this.acquisitionTime_;
            } else {
               result.acquisitionTime_ = fieldBuilder.build();
            }

            result.bitField0_ = toBits;
            this.onBuilt();
            return result;
         }
      }
   }

   public interface MattressDataHealthOrBuilder extends MessageOrBuilder {
      RealtimeData.DateTime getAcquisitionTime();

      RealtimeData.DateTimeOrBuilder getAcquisitionTimeOrBuilder();

      ByteString getPhysicalSignsData();

      boolean hasAcquisitionTime();

      boolean hasPhysicalSignsData();
   }
}
