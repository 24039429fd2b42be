/*
 * Defines Java classes for four protocol-buffer messages and one enum. They are built around a
 * serialized file descriptor that the static initializer parses once and then hands out by index.
 * Each message class reads its fields from a CodedInputStream in a private constructor, keeps a
 * bit mask of which fields were present, and writes only those fields back out. Builders collect
 * values, and buildPartial copies them and their presence bits into a new message; build also
 * requires isInitialized to pass. yyl_Command nests a yyl_wuqi_report at field 4 and a
 * yyl_body_report at field 5, and yyl_notify carries a yyl_report_type number at field 2.
 */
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
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

@SuppressWarnings({"WeakerAccess", "PointlessBooleanExpression", "DuplicateExpressions", "StatementWithEmptyBody", "NullableProblems", "UnknownNullness", "unused", "ConstantValue", "CatchMayIgnoreException"})
public final class YylInfo {
  // Descriptor and reflective accessor table for each of the four message types. All eight are
  // assigned once in the static block below and read by each nested class's getDescriptor and
  // internalGetFieldAccessorTable.
  private static final Descriptors.Descriptor internal_static_yyl_Command_descriptor;
  private static final GeneratedMessageV3.FieldAccessorTable internal_static_yyl_Command_fieldAccessorTable;
  private static final Descriptors.Descriptor internal_static_yyl_body_report_descriptor;
  private static final GeneratedMessageV3.FieldAccessorTable internal_static_yyl_body_report_fieldAccessorTable;
  private static final Descriptors.Descriptor internal_static_yyl_notify_descriptor;
  private static final GeneratedMessageV3.FieldAccessorTable internal_static_yyl_notify_fieldAccessorTable;
  private static final Descriptors.Descriptor internal_static_yyl_wuqi_report_descriptor;
  private static final GeneratedMessageV3.FieldAccessorTable internal_static_yyl_wuqi_report_fieldAccessorTable;
  // Not final because it is assigned inside the assigner callback rather than directly by the
  // initializer. getDescriptor returns null until that callback has run.
  private static Descriptors.FileDescriptor descriptor;

  static {
    // Serialized file descriptor split across concatenated literals. It is parsed as a whole by
    // internalBuildGeneratedFileFrom, and this file passes no dependency descriptors.
    String[] descriptorData = {"\n\016yyl_info.proto\",\n\017yyl_wuqi_report\022\n\n\002wq"
        + "\030\001 \002(\014\022\r\n\005score\030\002 \002(\014\"_\n\017yyl_body_repor"
        + "t\022\017\n\007tz_name\030\001 \002(\014\022\020\n\010tz_score\030\002 \002(\014\022\023\n\013"
        + "pre_tz_name\030\003 \002(\014\022\024\n\014pre_tz_score\030\004 \002(\014"
        + "\"G\n\nyyl_notify\022\022\n\nhas_report\030\001 \001(\010\022%\n\013re"
        + "port_type\030\002 \001(\0162\020.yyl_report_type\"m\n\013yyl"
        + "_Command\022\020\n\010modeling\030\001 \001(\010\022%\n\013wuqi_repor"
        + "t\030\004 \001(\0132\020.yyl_wuqi_report\022%\n\013body_report\030"
        + "\005 \001(\0132\020.yyl_body_report*=\n\017yyl_report_ty"
        + "pe\022\023\n\017YYL_REPORT_AUTO\020\000\022\025\n\021YYL_REPORT_M"
        + "ANUAL\020\001"};
    // The assigner receives the built FileDescriptor and stores it in descriptor. It returns null,
    // so no ExtensionRegistry is produced by this step.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
      @Override
      public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
        descriptor = root;
        return null;
      }
    };

    // Must run before the lookups below, because each of them calls getDescriptor(), which is only
    // non-null once the assigner has stored the root.
    Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
        descriptorData, new Descriptors.FileDescriptor[0], assigner
    );

    // Message types are taken by declaration index within the descriptor: 0 is yyl_wuqi_report, 1
    // is yyl_body_report, 2 is yyl_notify and 3 is yyl_Command. Reordering messages in the
    // descriptor data would make these indices bind the wrong types.
    internal_static_yyl_wuqi_report_descriptor = getDescriptor().getMessageTypes().get(0);
    // The accessor table uses these camel-case names to find the matching has/get/set/clear
    // methods by reflection. They must therefore match the accessor names declared in the class
    // and follow field order.
    String[] fieldNames = new String[]{"Wq", "Score"};

    internal_static_yyl_wuqi_report_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_yyl_wuqi_report_descriptor, fieldNames);
    internal_static_yyl_body_report_descriptor = getDescriptor().getMessageTypes().get(1);
    fieldNames = new String[]{"TzName", "TzScore", "PreTzName", "PreTzScore"};

    internal_static_yyl_body_report_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_yyl_body_report_descriptor, fieldNames);
    internal_static_yyl_notify_descriptor = getDescriptor().getMessageTypes().get(2);
    fieldNames = new String[]{"HasReport", "ReportType"};

    internal_static_yyl_notify_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_yyl_notify_descriptor, fieldNames);
    internal_static_yyl_Command_descriptor = getDescriptor().getMessageTypes().get(3);
    fieldNames = new String[]{"Modeling", "WuqiReport", "BodyReport"};

    internal_static_yyl_Command_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_yyl_Command_descriptor, fieldNames);
  }

  // Only a holder for the static descriptor state and the nested types, so it is never
  // instantiated.
  private YylInfo() {
  }

  // Forwards to the lite overload. The cast selects that overload instead of recursing into this
  // one.
  public static void registerAllExtensions(ExtensionRegistry registry) {
    registerAllExtensions((ExtensionRegistryLite) registry);
  }

  public static Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }

  // Does nothing, because this file declares no extensions.
  public static void registerAllExtensions(ExtensionRegistryLite registry) {
  }

  // Report mode carried in field 2 of yyl_notify. Each constant stores its wire number, which here
  // equals its ordinal. getValueDescriptor relies on the ordinal matching the descriptor's value
  // order.
  public enum yyl_report_type implements ProtocolMessageEnum {
    /**
     * <code>YYL_REPORT_AUTO = 0;</code>
     */
    YYL_REPORT_AUTO(0),
    /**
     * <code>YYL_REPORT_MANUAL = 1;</code>
     */
    YYL_REPORT_MANUAL(1),
    ;

    /**
     * <code>YYL_REPORT_AUTO = 0;</code>
     */
    public static final int YYL_REPORT_AUTO_VALUE = 0;
    /**
     * <code>YYL_REPORT_MANUAL = 1;</code>
     */
    public static final int YYL_REPORT_MANUAL_VALUE = 1;
    /**
     * Lookup the runtime uses to turn a wire number into a constant. It delegates to forNumber, so
     * an unknown number gives null.
     */
    private static final Internal.EnumLiteMap<yyl_report_type> internalValueMap = new Internal.EnumLiteMap<yyl_report_type>() {
      @Override
      public yyl_report_type findValueByNumber(int number) {
        return yyl_report_type.forNumber(number);
      }
    };
    /**
     * Cached result of values(), so valueOf(EnumValueDescriptor) can index by descriptor position
     * without allocating a new array on each call.
     */
    private static final yyl_report_type[] VALUES = values();

    private final int value;

    yyl_report_type(int value) {
      this.value = value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static yyl_report_type valueOf(int value) {
      // Despite the deprecation this overload is still what yyl_notify's parser and both
      // getReportType methods call. It behaves exactly like forNumber.
      return forNumber(value);
    }

    /**
     * Maps wire numbers 0 and 1 to their constants. Any other number, for example 2 or -1, returns
     * null, and callers treat null as an unknown value.
     */
    public static yyl_report_type forNumber(int value) {
      switch (value) {
        case 0:
          return YYL_REPORT_AUTO;
        case 1:
          return YYL_REPORT_MANUAL;
        default:
          return null;
      }
    }

    public static Internal.EnumLiteMap<yyl_report_type> internalGetValueMap() {
      return internalValueMap;
    }

    /**
     * Index 0 is the only enum in the file descriptor. This lookup needs the outer static
     * initializer to have completed.
     */
    public static final Descriptors.EnumDescriptor getDescriptor() {
      return YylInfo.getDescriptor().getEnumTypes().get(0);
    }

    /**
     * Rejects a descriptor from any other enum type with IllegalArgumentException. It then uses
     * the value's index within its enum as the array position; with two values that index is 0 or
     * 1.
     */
    public static yyl_report_type valueOf(Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
        throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
      }
      return VALUES[desc.getIndex()];
    }

    public final int getNumber() {
      return value;
    }

    /**
     * Looked up by ordinal, so the Java constant order must stay aligned with the descriptor's
     * value order.
     */
    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
      return getDescriptor().getValues().get(ordinal());
    }

    public final Descriptors.EnumDescriptor getDescriptorForType() {
      return getDescriptor();
    }
  }

  /**
   * Protobuf type {@code yyl_wuqi_report}
   */
  public static final class yyl_wuqi_report extends GeneratedMessageV3 implements
      yyl_wuqi_reportOrBuilder {
    /**
     * Wire field numbers. Combined with wire type 2 (length-delimited bytes) they give the tags 10
     * and 18 that the parsing constructor matches: 1 << 3 | 2 = 10 and 2 << 3 | 2 = 18.
     */
    public static final int WQ_FIELD_NUMBER = 1;
    public static final int SCORE_FIELD_NUMBER = 2;
    private static final long serialVersionUID = 0L;
    /**
     * Shared empty message with no presence bits set. It is returned by getDefaultInstance, and
     * toBuilder and Builder.mergeFrom compare against it by identity to skip work.
     */
    private static final yyl_wuqi_report DEFAULT_INSTANCE;
    /**
     * parsePartialFrom builds through the stream constructor, so its result may lack required
     * fields. The AbstractParser parseFrom methods then check isInitialized and throw if wq or
     * score is missing.
     */
    @Deprecated
    public static final Parser<yyl_wuqi_report> PARSER = new AbstractParser<yyl_wuqi_report>() {
      @Override
      public yyl_wuqi_report parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return new yyl_wuqi_report(input, extensionRegistry);
      }
    };

    static {
      DEFAULT_INSTANCE = new yyl_wuqi_report();
    }

    /**
     * Cache for isInitialized: -1 means not yet checked, 0 means a required field is missing, and
     * 1 means complete.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Both byte fields default to ByteString.EMPTY. Bit 0x1 of bitField0_ records whether wq_ was
     * set and 0x2 whether score_ was, because an empty value alone cannot tell absent from
     * present-but-empty.
     */
    private ByteString wq_;
    private ByteString score_;
    private int bitField0_;

    /**
     * Used by Builder.buildPartial, which assigns the fields and presence bits directly after this
     * returns.
     */
    private yyl_wuqi_report(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }

    /**
     * Used for DEFAULT_INSTANCE and as the first step of the parsing constructor. bitField0_ stays
     * 0, so neither field counts as present.
     */
    private yyl_wuqi_report() {
      wq_ = ByteString.EMPTY;
      score_ = ByteString.EMPTY;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }

    /**
     * Reads tags until the input ends (tag 0) or the unknown-field parser reports a terminating
     * tag. On failure the partly filled message is attached to the thrown exception, so callers
     * can still recover what was read.
     */
    private yyl_wuqi_report(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      this();
      Objects.requireNonNull(extensionRegistry);
      // Collects fields whose tags are not matched below. The finally block builds it into
      // this.unknownFields even when parsing fails.
      UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
      boolean done = false;

      try {
        while (!done) {
          // A tag packs field number and wire type as (number << 3) | type. Field 1 as
          // length-delimited bytes is 10 and field 2 is 18; tag 0 only occurs at end of input.
          int tag = input.readTag();
          switch (tag) {
            // parseUnknownField stores the field in unknownFields and returns false only when the
            // tag ends the message, such as an end-group tag, which stops the loop. A known field
            // number sent with a different wire type also lands here.
            default:
              if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            case 0:
              done = true;
              break;
            case 10:
              // If field 1 occurs twice, the later value overwrites the earlier one. The presence
              // bit is set either way, even for a zero-length value.
              this.bitField0_ |= 1;
              this.wq_ = input.readBytes();
              break;
            case 18:
              this.bitField0_ |= 2;
              this.score_ = input.readBytes();
              break;
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // setUnfinishedMessage attaches this partly built instance, so
        // Builder.mergeFrom(CodedInputStream) can merge what was read before the error reaches its
        // caller.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Plain I/O failures are wrapped so this constructor throws only
        // InvalidProtocolBufferException, with the same unfinished message attached.
        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure, so even an unfinished message carries its unknown
        // fields, and extensions are made immutable before the object escapes.
        this.unknownFields = unknownFields.build();
        this.makeExtensionsImmutable();
      }

    }

    public static final Descriptors.Descriptor getDescriptor() {
      return YylInfo.internal_static_yyl_wuqi_report_descriptor;
    }

    /**
     * All byte-oriented parseFrom overloads go through PARSER. They throw
     * InvalidProtocolBufferException if the bytes are malformed or if wq or score is missing.
     */
    public static yyl_wuqi_report parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static yyl_wuqi_report parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static yyl_wuqi_report parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static yyl_wuqi_report parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static yyl_wuqi_report parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static yyl_wuqi_report parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * Stream overloads use parseWithIOException, so ordinary read failures surface as IOException
     * instead of being wrapped in InvalidProtocolBufferException.
     */
    public static yyl_wuqi_report parseFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static yyl_wuqi_report parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes as one message. For a
     * 9-byte message the stream holds the byte 0x09 followed by the nine bytes. It returns null if
     * the stream is already at its end.
     */
    public static yyl_wuqi_report parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static yyl_wuqi_report parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static yyl_wuqi_report parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static yyl_wuqi_report parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static yyl_wuqi_report getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<yyl_wuqi_report> parser() {
      return PARSER;
    }

    @Override
    public Parser<yyl_wuqi_report> getParserForType() {
      return PARSER;
    }

    @Override
    public yyl_wuqi_report getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    /**
     * ensureFieldAccessorsInitialized binds the reflective accessors to this class and its Builder
     * on first use. Later calls reuse the same bound table.
     */
    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return internal_static_yyl_wuqi_report_fieldAccessorTable.ensureFieldAccessorsInitialized(
          yyl_wuqi_report.class, yyl_wuqi_report.Builder.class);
    }

    @Override
    public boolean hasWq() {
      // Presence comes only from the bit, so hasWq can be true while getWq returns an empty
      // ByteString.
      return (this.bitField0_ & 0x1) == 1;
    }

    @Override
    public ByteString getWq() {
      return this.wq_;
    }

    @Override
    public boolean hasScore() {
      return (this.bitField0_ & 0x2) == 2;
    }

    @Override
    public ByteString getScore() {
      return this.score_;
    }

    /**
     * Both wq and score must be present. The answer is cached because the fields cannot change
     * after construction. For example, a message with only wq set returns false and stores 0, and
     * later calls return without checking the fields again.
     */
    @Override
    public final boolean isInitialized() {
      byte memoized = this.memoizedIsInitialized;
      if (memoized == 1) {
        return true;
      } else if (memoized == 0) {
        return false;
      } else if (!this.hasWq()) {
        this.memoizedIsInitialized = 0;
        return false;
      } else if (!this.hasScore()) {
        this.memoizedIsInitialized = 0;
        return false;
      } else {
        this.memoizedIsInitialized = 1;
        return true;
      }
    }

    /**
     * Writes only fields whose presence bit is set, in field-number order, followed by any unknown
     * fields kept from parsing. A present empty field is still written, as its tag plus a zero
     * length.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
      if ((this.bitField0_ & 0x1) == 1) {
        output.writeBytes(1, this.wq_);
      }

      if ((this.bitField0_ & 0x2) == 2) {
        output.writeBytes(2, this.score_);
      }

      this.unknownFields.writeTo(output);
    }

    /**
     * Cached in memoizedSize, where -1 means not yet computed. For example, a 3-byte wq costs 1
     * tag byte + 1 length byte + 3 = 5 bytes, and adding a 2-byte score gives 5 + 4 = 9.
     */
    @Override
    public int getSerializedSize() {
      int size = this.memoizedSize;
      if (size != -1) {
        return size;
      } else {
        size = 0;
        if ((this.bitField0_ & 0x1) == 1) {
          size += CodedOutputStream.computeBytesSize(1, this.wq_);
        }

        if ((this.bitField0_ & 0x2) == 2) {
          size += CodedOutputStream.computeBytesSize(2, this.score_);
        }

        size += this.unknownFields.getSerializedSize();
        this.memoizedSize = size;
        return size;
      }
    }

    /**
     * Compares presence first, then values for present fields only, then unknown fields. An object
     * of a different type goes to the superclass comparison. Two messages that both lack wq are
     * equal regardless of the stored default.
     */
    @Override
    public boolean equals(Object obj) {
      if (obj == this) {
        return true;
      } else if (!(obj instanceof yyl_wuqi_report)) {
        return super.equals(obj);
      } else {
        yyl_wuqi_report other = (yyl_wuqi_report) obj;
        boolean result = this.hasWq() == other.hasWq();
        if (this.hasWq()) {
          result = result && this.getWq().equals(other.getWq());
        }

        result = result && this.hasScore() == other.hasScore();
        if (this.hasScore()) {
          result = result && this.getScore().equals(other.getScore());
        }

        result = result && this.unknownFields.equals(other.unknownFields);
        return result;
      }
    }

    /**
     * Mixes the descriptor hash with each present field's number and value hash, so equal messages
     * by equals get equal hashes. A computed result of exactly 0 is not distinguished from the
     * uncached state and is recomputed on each call.
     */
    @Override
    public int hashCode() {
      if (this.memoizedHashCode != 0) {
        return this.memoizedHashCode;
      } else {
        int hash = 779 + getDescriptor().hashCode();
        if (this.hasWq()) {
          hash = 37 * hash + 1;
          hash = 53 * hash + this.getWq().hashCode();
        }

        if (this.hasScore()) {
          hash = 37 * hash + 2;
          hash = 53 * hash + this.getScore().hashCode();
        }

        hash = 29 * hash + this.unknownFields.hashCode();
        this.memoizedHashCode = hash;
        return hash;
      }
    }

    @Override
    public yyl_wuqi_report.Builder newBuilderForType() {
      return newBuilder();
    }

    /**
     * DEFAULT_INSTANCE.toBuilder() returns a fresh empty Builder without any merge step.
     */
    public static yyl_wuqi_report.Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies only the fields present in prototype, plus its unknown fields, into a new builder.
     */
    public static yyl_wuqi_report.Builder newBuilder(yyl_wuqi_report prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public yyl_wuqi_report.Builder toBuilder() {
      // For the default instance there is nothing to copy. Any other instance is merged into a new
      // builder field by field.
      return this == DEFAULT_INSTANCE ? new yyl_wuqi_report.Builder() : (new yyl_wuqi_report.Builder()).mergeFrom(this);
    }

    /**
     * Used when this message is edited as a nested builder; the parent is passed on so the child
     * can report changes to it.
     */
    @Override
    protected yyl_wuqi_report.Builder newBuilderForType(BuilderParent parent) {
      return new Builder(parent);
    }

    /**
     * Mutable counterpart holding its own field copies and presence bits. Set methods mark a bit,
     * clear methods unset it and restore the default, and buildPartial snapshots the state into a
     * new message.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<yyl_wuqi_report.Builder> implements yyl_wuqi_reportOrBuilder {
      private int bitField0_;
      private ByteString wq_ = ByteString.EMPTY;
      private ByteString score_ = ByteString.EMPTY;

      private Builder() {
        this.maybeForceBuilderInitialization();
      }

      private Builder(BuilderParent parent) {
        super(parent);
        this.maybeForceBuilderInitialization();
      }

      public static final Descriptors.Descriptor getDescriptor() {
        return YylInfo.internal_static_yyl_wuqi_report_descriptor;
      }

      protected FieldAccessorTable internalGetFieldAccessorTable() {
        return internal_static_yyl_wuqi_report_fieldAccessorTable.ensureFieldAccessorsInitialized(yyl_wuqi_report.class, yyl_wuqi_report.Builder.class);
      }

      private void maybeForceBuilderInitialization() {
        boolean forceBuilders = yyl_wuqi_report.alwaysUseFieldBuilders;
      }

      /**
       * The superclass resets the unknown fields. Both values then return to EMPTY and their
       * presence bits are cleared, so a later buildPartial yields a message equal to the default
       * instance.
       */
      @Override
      public yyl_wuqi_report.Builder clear() {
        super.clear();
        this.wq_ = ByteString.EMPTY;
        this.bitField0_ &= ~0x1;
        this.score_ = ByteString.EMPTY;
        this.bitField0_ &= ~0x2;
        return this;
      }

      @Override
      public Descriptors.Descriptor getDescriptorForType() {
        return YylInfo.internal_static_yyl_wuqi_report_descriptor;
      }

      @Override
      public yyl_wuqi_report getDefaultInstanceForType() {
        return yyl_wuqi_report.getDefaultInstance();
      }

      /**
       * Throws UninitializedMessageException when wq or score is missing. buildPartial returns the
       * incomplete message instead.
       */
      @Override
      public yyl_wuqi_report build() {
        yyl_wuqi_report result = this.buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        } else {
          return result;
        }
      }

      /**
       * Values are copied unconditionally, but only the presence bits that are set carry over. For
       * a builder with just score set, the result has bitField0_ 0x2 and wq_ left as EMPTY, so
       * hasWq() is false.
       */
      @Override
      public yyl_wuqi_report buildPartial() {
        yyl_wuqi_report result = new yyl_wuqi_report(this);
        int from_bitField0_ = this.bitField0_;
        int to_bitField0_ = 0;
        if ((from_bitField0_ & 0x1) == 1) {
          to_bitField0_ |= 0x1;
        }

        result.wq_ = this.wq_;
        if ((from_bitField0_ & 0x2) == 2) {
          to_bitField0_ |= 0x2;
        }

        result.score_ = this.score_;
        result.bitField0_ = to_bitField0_;
        this.onBuilt();
        return result;
      }

      @Override
      public yyl_wuqi_report.Builder clone() {
        return super.clone();
      }

      @Override
      public yyl_wuqi_report.Builder setField(Descriptors.FieldDescriptor field, Object value) {
        return super.setField(field, value);
      }

      @Override
      public yyl_wuqi_report.Builder clearField(Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }

      @Override
      public yyl_wuqi_report.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }

      @Override
      public yyl_wuqi_report.Builder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index,
          Object value) {
        return super.setRepeatedField(field, index, value);
      }

      @Override
      public yyl_wuqi_report.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
        return super.addRepeatedField(field, value);
      }

      /**
       * Takes the typed path when other is a yyl_wuqi_report. Any other Message goes through the
       * reflective merge in the superclass.
       */
      @Override
      public yyl_wuqi_report.Builder mergeFrom(Message other) {
        return other instanceof yyl_wuqi_report ? this.mergeFrom((yyl_wuqi_report) other) : super.mergeFrom(other);
      }

      /**
       * Present fields in other overwrite this builder's values, and absent ones leave them
       * untouched. Merging the default instance returns immediately by identity. Unknown fields
       * are appended rather than replaced.
       */
      public yyl_wuqi_report.Builder mergeFrom(yyl_wuqi_report other) {
        if (other == yyl_wuqi_report.getDefaultInstance()) {
          return this;
        } else {
          if (other.hasWq()) {
            this.setWq(other.getWq());
          }

          if (other.hasScore()) {
            this.setScore(other.getScore());
          }

          this.mergeUnknownFields(other.unknownFields);
          this.onChanged();
          return this;
        }
      }

      /**
       * Same rule as the message's isInitialized, but not cached, because builder state can change
       * between calls.
       */
      @Override
      public final boolean isInitialized() {
        if (!this.hasWq()) {
          return false;
        } else {
          return this.hasScore();
        }
      }

      /**
       * Parses into a separate message and merges it. If parsing fails, whatever was read before
       * the error is still merged in the finally block before the IOException propagates. Required
       * fields are not checked here because parsePartialFrom is used.
       */
      @SuppressWarnings({"PMD.AvoidDuplicateLiterals", "PMD.UnusedLocalVariable"})
      @Override
      public yyl_wuqi_report.Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry) throws IOException {
        yyl_wuqi_report parsedMessage = null;

        try {
          parsedMessage = yyl_wuqi_report.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (yyl_wuqi_report) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            this.mergeFrom(parsedMessage);
          }

        }

        return this;
      }

      @Override
      public boolean hasWq() {
        return (this.bitField0_ & 0x1) == 1;
      }

      @Override
      public ByteString getWq() {
        return this.wq_;
      }

      /**
       * A null value throws NullPointerException. An empty ByteString is accepted and still marks
       * wq as present.
       */
      public yyl_wuqi_report.Builder setWq(ByteString value) {
        Objects.requireNonNull(value);
        this.bitField0_ |= 0x1;
        this.wq_ = value;
        this.onChanged();
        return this;
      }

      /**
       * Restores the default instance's value, which is EMPTY, and clears bit 0x1, so hasWq
       * returns false afterwards.
       */
      public yyl_wuqi_report.Builder clearWq() {
        this.bitField0_ &= ~0x1;
        this.wq_ = yyl_wuqi_report.getDefaultInstance().getWq();
        this.onChanged();
        return this;
      }

      @Override
      public boolean hasScore() {
        return (this.bitField0_ & 0x2) == 2;
      }

      @Override
      public ByteString getScore() {
        return this.score_;
      }

      /**
       * Same contract as setWq but for bit 0x2. Both fields must be set before build() will
       * succeed.
       */
      public yyl_wuqi_report.Builder setScore(ByteString value) {
        Objects.requireNonNull(value);
        this.bitField0_ |= 0x2;
        this.score_ = value;
        this.onChanged();
        return this;
      }

      public yyl_wuqi_report.Builder clearScore() {
        this.bitField0_ &= ~0x2;
        this.score_ = yyl_wuqi_report.getDefaultInstance().getScore();
        this.onChanged();
        return this;
      }

      @Override
      public final yyl_wuqi_report.Builder setUnknownFields(UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      @Override
      public final yyl_wuqi_report.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }
    }
  }

  // Read-only view implemented by both the message and its Builder, so code can read fields
  // without knowing which one it holds.
  public interface yyl_wuqi_reportOrBuilder extends MessageOrBuilder {
    boolean hasWq();

    ByteString getWq();

    boolean hasScore();

    ByteString getScore();
  }

  /**
   * Protobuf type {@code yyl_body_report}
   */
  public static final class yyl_body_report extends GeneratedMessageV3 implements
      yyl_body_reportOrBuilder {
    /**
     * Field numbers 1 to 4 with length-delimited wire type give tags 10, 18, 26 and 34. The
     * matching presence bits are 0x1, 0x2, 0x4 and 0x8 in the same order.
     */
    public static final int TZ_NAME_FIELD_NUMBER = 1;
    public static final int TZ_SCORE_FIELD_NUMBER = 2;
    public static final int PRE_TZ_NAME_FIELD_NUMBER = 3;
    public static final int PRE_TZ_SCORE_FIELD_NUMBER = 4;
    private static final long serialVersionUID = 0L;
    /**
     * Empty shared instance with all four presence bits clear. It is used by identity checks in
     * toBuilder and Builder.mergeFrom.
     */
    private static final yyl_body_report DEFAULT_INSTANCE;
    @Deprecated
    public static final Parser<yyl_body_report> PARSER = new AbstractParser<yyl_body_report>() {
      @Override
      public yyl_body_report parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return new yyl_body_report(input, extensionRegistry);
      }
    };

    static {
      DEFAULT_INSTANCE = new yyl_body_report();
    }

    /**
     * -1 means not yet checked, 0 means a required field is missing, and 1 means all four fields
     * are present.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * All four values are byte strings defaulting to EMPTY. Presence is tracked separately in
     * bitField0_.
     */
    private ByteString tzName_;
    private ByteString tzScore_;
    private ByteString preTzName_;
    private ByteString preTzScore_;
    private int bitField0_;

    private yyl_body_report(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }

    private yyl_body_report() {
      tzName_ = ByteString.EMPTY;
      tzScore_ = ByteString.EMPTY;
      preTzName_ = ByteString.EMPTY;
      preTzScore_ = ByteString.EMPTY;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }

    /**
     * Same loop structure as yyl_wuqi_report's, with four known tags. On error the partial message
     * is attached to the exception and unknown fields are still recorded.
     */
    private yyl_body_report(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      this();
      Objects.requireNonNull(extensionRegistry);
      UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
      boolean done = false;

      try {
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            default:
              if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            case 0:
              done = true;
              break;
            case 10:
              this.bitField0_ |= 1;
              this.tzName_ = input.readBytes();
              break;
            case 18:
              this.bitField0_ |= 2;
              this.tzScore_ = input.readBytes();
              break;
            // Tag 26 decodes as field 26 >> 3 = 3 with wire type 26 & 7 = 2, so it fills
            // preTzName_ and sets bit 0x4.
            case 26:
              this.bitField0_ |= 4;
              this.preTzName_ = input.readBytes();
              break;
            // Tag 34 is field 4. Any tag not listed, including a known field number sent as a
            // varint, for example 8 for field 1, goes to the unknown-field set instead of a field.
            case 34:
              this.bitField0_ |= 8;
              this.preTzScore_ = input.readBytes();
              break;
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
      } finally {
        this.unknownFields = unknownFields.build();
        this.makeExtensionsImmutable();
      }

    }

    /**
     * Returns the descriptor stored at index 1 by the outer static initializer.
     */
    public static final Descriptors.Descriptor getDescriptor() {
      return YylInfo.internal_static_yyl_body_report_descriptor;
    }

    public static yyl_body_report parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static yyl_body_report parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * Throws if any of the four required fields is missing after parsing, because PARSER's
     * parseFrom checks isInitialized.
     */
    public static yyl_body_report parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static yyl_body_report parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static yyl_body_report parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static yyl_body_report parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static yyl_body_report parseFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static yyl_body_report parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static yyl_body_report parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static yyl_body_report parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static yyl_body_report parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static yyl_body_report parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static yyl_body_report getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<yyl_body_report> parser() {
      return PARSER;
    }

    @Override
    public Parser<yyl_body_report> getParserForType() {
      return PARSER;
    }

    @Override
    public yyl_body_report getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return internal_static_yyl_body_report_fieldAccessorTable.ensureFieldAccessorsInitialized(
          yyl_body_report.class, yyl_body_report.Builder.class);
    }

    @Override
    public boolean hasTzName() {
      return (this.bitField0_ & 0x1) == 1;
    }

    @Override
    public ByteString getTzName() {
      return this.tzName_;
    }

    @Override
    public boolean hasTzScore() {
      return (this.bitField0_ & 0x2) == 2;
    }

    @Override
    public ByteString getTzScore() {
      return this.tzScore_;
    }

    @Override
    public boolean hasPreTzName() {
      return (this.bitField0_ & 0x4) == 4;
    }

    @Override
    public ByteString getPreTzName() {
      return this.preTzName_;
    }

    @Override
    public boolean hasPreTzScore() {
      return (this.bitField0_ & 0x8) == 8;
    }

    @Override
    public ByteString getPreTzScore() {
      return this.preTzScore_;
    }

    /**
     * All four fields are required, and the first missing one decides the result. For example, a
     * message lacking only preTzScore passes three checks, then stores 0 and returns false.
     */
    @Override
    public final boolean isInitialized() {
      byte memoized = this.memoizedIsInitialized;
      if (memoized == 1) {
        return true;
      } else if (memoized == 0) {
        return false;
      } else if (!this.hasTzName()) {
        this.memoizedIsInitialized = 0;
        return false;
      } else if (!this.hasTzScore()) {
        this.memoizedIsInitialized = 0;
        return false;
      } else if (!this.hasPreTzName()) {
        this.memoizedIsInitialized = 0;
        return false;
      } else if (!this.hasPreTzScore()) {
        this.memoizedIsInitialized = 0;
        return false;
      } else {
        this.memoizedIsInitialized = 1;
        return true;
      }
    }

    /**
     * Writes present fields in ascending field-number order, then the unknown fields. The output
     * order therefore does not depend on the order in which the fields were parsed.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
      if ((this.bitField0_ & 0x1) == 1) {
        output.writeBytes(1, this.tzName_);
      }

      if ((this.bitField0_ & 0x2) == 2) {
        output.writeBytes(2, this.tzScore_);
      }

      if ((this.bitField0_ & 0x4) == 4) {
        output.writeBytes(3, this.preTzName_);
      }

      if ((this.bitField0_ & 0x8) == 8) {
        output.writeBytes(4, this.preTzScore_);
      }

      this.unknownFields.writeTo(output);
    }

    /**
     * Each present field adds 1 tag byte, a varint length and its payload. A 200-byte tzName needs
     * a 2-byte length varint because 200 exceeds 127, so it costs 1 + 2 + 200 = 203 bytes.
     */
    @Override
    public int getSerializedSize() {
      int size = this.memoizedSize;
      if (size != -1) {
        return size;
      } else {
        size = 0;
        if ((this.bitField0_ & 0x1) == 1) {
          size += CodedOutputStream.computeBytesSize(1, this.tzName_);
        }

        if ((this.bitField0_ & 0x2) == 2) {
          size += CodedOutputStream.computeBytesSize(2, this.tzScore_);
        }

        if ((this.bitField0_ & 0x4) == 4) {
          size += CodedOutputStream.computeBytesSize(3, this.preTzName_);
        }

        if ((this.bitField0_ & 0x8) == 8) {
          size += CodedOutputStream.computeBytesSize(4, this.preTzScore_);
        }

        size += this.unknownFields.getSerializedSize();
        this.memoizedSize = size;
        return size;
      }
    }

    /**
     * A field present on only one side makes the result false even if the stored bytes match the
     * default.
     */
    @Override
    public boolean equals(Object obj) {
      if (obj == this) {
        return true;
      } else if (!(obj instanceof yyl_body_report)) {
        return super.equals(obj);
      } else {
        yyl_body_report other = (yyl_body_report) obj;
        boolean result = this.hasTzName() == other.hasTzName();
        if (this.hasTzName()) {
          result = result && this.getTzName().equals(other.getTzName());
        }

        result = result && this.hasTzScore() == other.hasTzScore();
        if (this.hasTzScore()) {
          result = result && this.getTzScore().equals(other.getTzScore());
        }

        result = result && this.hasPreTzName() == other.hasPreTzName();
        if (this.hasPreTzName()) {
          result = result && this.getPreTzName().equals(other.getPreTzName());
        }

        result = result && this.hasPreTzScore() == other.hasPreTzScore();
        if (this.hasPreTzScore()) {
          result = result && this.getPreTzScore().equals(other.getPreTzScore());
        }

        result = result && this.unknownFields.equals(other.unknownFields);
        return result;
      }
    }

    /**
     * Field numbers 1 to 4 are mixed in before each present value, so equal bytes stored in
     * different fields yield different hashes.
     */
    @Override
    public int hashCode() {
      if (this.memoizedHashCode != 0) {
        return this.memoizedHashCode;
      } else {
        int hash = 779 + getDescriptor().hashCode();
        if (this.hasTzName()) {
          hash = 37 * hash + 1;
          hash = 53 * hash + this.getTzName().hashCode();
        }

        if (this.hasTzScore()) {
          hash = 37 * hash + 2;
          hash = 53 * hash + this.getTzScore().hashCode();
        }

        if (this.hasPreTzName()) {
          hash = 37 * hash + 3;
          hash = 53 * hash + this.getPreTzName().hashCode();
        }

        if (this.hasPreTzScore()) {
          hash = 37 * hash + 4;
          hash = 53 * hash + this.getPreTzScore().hashCode();
        }

        hash = 29 * hash + this.unknownFields.hashCode();
        this.memoizedHashCode = hash;
        return hash;
      }
    }

    @Override
    public yyl_body_report.Builder newBuilderForType() {
      return newBuilder();
    }

    /**
     * Starts from an empty Builder; none of the four required fields is set yet.
     */
    public static yyl_body_report.Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static yyl_body_report.Builder newBuilder(yyl_body_report prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public yyl_body_report.Builder toBuilder() {
      return this == DEFAULT_INSTANCE ? new yyl_body_report.Builder() : (new yyl_body_report.Builder()).mergeFrom(this);
    }

    @Override
    protected yyl_body_report.Builder newBuilderForType(BuilderParent parent) {
      return new Builder(parent);
    }

    /**
     * Holds four byte values and their presence bits until buildPartial copies them into a new
     * message.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<yyl_body_report.Builder> implements yyl_body_reportOrBuilder {
      private int bitField0_;
      private ByteString tzName_ = ByteString.EMPTY;
      private ByteString tzScore_ = ByteString.EMPTY;
      private ByteString preTzName_ = ByteString.EMPTY;
      private ByteString preTzScore_ = ByteString.EMPTY;

      private Builder() {
        this.maybeForceBuilderInitialization();
      }

      private Builder(BuilderParent parent) {
        super(parent);
        this.maybeForceBuilderInitialization();
      }

      public static final Descriptors.Descriptor getDescriptor() {
        return YylInfo.internal_static_yyl_body_report_descriptor;
      }

      protected FieldAccessorTable internalGetFieldAccessorTable() {
        return internal_static_yyl_body_report_fieldAccessorTable.ensureFieldAccessorsInitialized(yyl_body_report.class, yyl_body_report.Builder.class);
      }

      private void maybeForceBuilderInitialization() {
        boolean forceBuilders = yyl_body_report.alwaysUseFieldBuilders;
      }

      /**
       * Resets all four values to EMPTY and clears bits 0x1 through 0x8 one by one, leaving
       * bitField0_ at 0.
       */
      @Override
      public yyl_body_report.Builder clear() {
        super.clear();
        this.tzName_ = ByteString.EMPTY;
        this.bitField0_ &= ~0x1;
        this.tzScore_ = ByteString.EMPTY;
        this.bitField0_ &= ~0x2;
        this.preTzName_ = ByteString.EMPTY;
        this.bitField0_ &= ~0x4;
        this.preTzScore_ = ByteString.EMPTY;
        this.bitField0_ &= ~0x8;
        return this;
      }

      @Override
      public Descriptors.Descriptor getDescriptorForType() {
        return YylInfo.internal_static_yyl_body_report_descriptor;
      }

      @Override
      public yyl_body_report getDefaultInstanceForType() {
        return yyl_body_report.getDefaultInstance();
      }

      /**
       * Throws UninitializedMessageException unless all four fields have been set.
       */
      @Override
      public yyl_body_report build() {
        yyl_body_report result = this.buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        } else {
          return result;
        }
      }

      /**
       * Copies all four values and only the set presence bits. For example, a builder with bits
       * 0x1 and 0x4 yields a message whose bitField0_ is 0x5.
       */
      @Override
      public yyl_body_report buildPartial() {
        yyl_body_report result = new yyl_body_report(this);
        int from_bitField0_ = this.bitField0_;
        int to_bitField0_ = 0;
        if ((from_bitField0_ & 0x1) == 1) {
          to_bitField0_ |= 0x1;
        }

        result.tzName_ = this.tzName_;
        if ((from_bitField0_ & 0x2) == 2) {
          to_bitField0_ |= 0x2;
        }

        result.tzScore_ = this.tzScore_;
        if ((from_bitField0_ & 0x4) == 4) {
          to_bitField0_ |= 0x4;
        }

        result.preTzName_ = this.preTzName_;
        if ((from_bitField0_ & 0x8) == 8) {
          to_bitField0_ |= 0x8;
        }

        result.preTzScore_ = this.preTzScore_;
        result.bitField0_ = to_bitField0_;
        this.onBuilt();
        return result;
      }

      @Override
      public yyl_body_report.Builder clone() {
        return super.clone();
      }

      @Override
      public yyl_body_report.Builder setField(Descriptors.FieldDescriptor field, Object value) {
        return super.setField(field, value);
      }

      @Override
      public yyl_body_report.Builder clearField(Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }

      @Override
      public yyl_body_report.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }

      @Override
      public yyl_body_report.Builder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index,
          Object value) {
        return super.setRepeatedField(field, index, value);
      }

      @Override
      public yyl_body_report.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
        return super.addRepeatedField(field, value);
      }

      @Override
      public yyl_body_report.Builder mergeFrom(Message other) {
        return other instanceof yyl_body_report ? this.mergeFrom((yyl_body_report) other) : super.mergeFrom(other);
      }

      /**
       * Each present field in other overwrites the matching value here through its setter. The
       * default instance is skipped by identity.
       */
      public yyl_body_report.Builder mergeFrom(yyl_body_report other) {
        if (other == yyl_body_report.getDefaultInstance()) {
          return this;
        } else {
          if (other.hasTzName()) {
            this.setTzName(other.getTzName());
          }

          if (other.hasTzScore()) {
            this.setTzScore(other.getTzScore());
          }

          if (other.hasPreTzName()) {
            this.setPreTzName(other.getPreTzName());
          }

          if (other.hasPreTzScore()) {
            this.setPreTzScore(other.getPreTzScore());
          }

          this.mergeUnknownFields(other.unknownFields);
          this.onChanged();
          return this;
        }
      }

      /**
       * Walks the four presence checks in field order and returns false at the first one missing.
       */
      @Override
      public final boolean isInitialized() {
        if (!this.hasTzName()) {
          return false;
        } else if (!this.hasTzScore()) {
          return false;
        } else if (!this.hasPreTzName()) {
          return false;
        } else {
          return this.hasPreTzScore();
        }
      }

      /**
       * Merges whatever was parsed before an error, then rethrows. Required fields are not
       * enforced here.
       */
      @SuppressWarnings({"PMD.AvoidDuplicateLiterals", "PMD.UnusedLocalVariable"})
      @Override
      public yyl_body_report.Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry) throws IOException {
        yyl_body_report parsedMessage = null;

        try {
          parsedMessage = yyl_body_report.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (yyl_body_report) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            this.mergeFrom(parsedMessage);
          }

        }

        return this;
      }

      @Override
      public boolean hasTzName() {
        return (this.bitField0_ & 0x1) == 1;
      }

      @Override
      public ByteString getTzName() {
        return this.tzName_;
      }

      /**
       * Rejects null, then marks bit 0x1. An empty ByteString still counts as present for
       * isInitialized.
       */
      public yyl_body_report.Builder setTzName(ByteString value) {
        Objects.requireNonNull(value);
        this.bitField0_ |= 0x1;
        this.tzName_ = value;
        this.onChanged();
        return this;
      }

      /**
       * Clears bit 0x1 and restores EMPTY from the default instance.
       */
      public yyl_body_report.Builder clearTzName() {
        this.bitField0_ &= ~0x1;
        this.tzName_ = yyl_body_report.getDefaultInstance().getTzName();
        this.onChanged();
        return this;
      }

      @Override
      public boolean hasTzScore() {
        return (this.bitField0_ & 0x2) == 2;
      }

      @Override
      public ByteString getTzScore() {
        return this.tzScore_;
      }

      public yyl_body_report.Builder setTzScore(ByteString value) {
        Objects.requireNonNull(value);
        this.bitField0_ |= 0x2;
        this.tzScore_ = value;
        this.onChanged();
        return this;
      }

      public yyl_body_report.Builder clearTzScore() {
        this.bitField0_ &= ~0x2;
        this.tzScore_ = yyl_body_report.getDefaultInstance().getTzScore();
        this.onChanged();
        return this;
      }

      @Override
      public boolean hasPreTzName() {
        return (this.bitField0_ & 0x4) == 4;
      }

      @Override
      public ByteString getPreTzName() {
        return this.preTzName_;
      }

      /**
       * Marks bit 0x4. Like the other setters it calls onChanged so a parent builder sees the
       * edit.
       */
      public yyl_body_report.Builder setPreTzName(ByteString value) {
        Objects.requireNonNull(value);
        this.bitField0_ |= 0x4;
        this.preTzName_ = value;
        this.onChanged();
        return this;
      }

      public yyl_body_report.Builder clearPreTzName() {
        this.bitField0_ &= ~0x4;
        this.preTzName_ = yyl_body_report.getDefaultInstance().getPreTzName();
        this.onChanged();
        return this;
      }

      @Override
      public boolean hasPreTzScore() {
        return (this.bitField0_ & 0x8) == 8;
      }

      @Override
      public ByteString getPreTzScore() {
        return this.preTzScore_;
      }

      /**
       * Marks bit 0x8; this is the last of the four fields that build() requires.
       */
      public yyl_body_report.Builder setPreTzScore(ByteString value) {
        Objects.requireNonNull(value);
        this.bitField0_ |= 0x8;
        this.preTzScore_ = value;
        this.onChanged();
        return this;
      }

      public yyl_body_report.Builder clearPreTzScore() {
        this.bitField0_ &= ~0x8;
        this.preTzScore_ = yyl_body_report.getDefaultInstance().getPreTzScore();
        this.onChanged();
        return this;
      }

      @Override
      public final yyl_body_report.Builder setUnknownFields(UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      @Override
      public final yyl_body_report.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }
    }
  }

  // Read-only view shared by yyl_body_report and its Builder.
  public interface yyl_body_reportOrBuilder extends MessageOrBuilder {
    boolean hasTzName();

    ByteString getTzName();

    boolean hasTzScore();

    ByteString getTzScore();

    boolean hasPreTzName();

    ByteString getPreTzName();

    boolean hasPreTzScore();

    ByteString getPreTzScore();
  }

  /**
   * Protobuf type {@code yyl_notify}
   */
  public static final class yyl_notify extends GeneratedMessageV3 implements yyl_notifyOrBuilder {
    /**
     * Field 1 is a varint bool (tag 1 << 3 | 0 = 8) and field 2 a varint enum (tag 2 << 3 | 0 =
     * 16).
     */
    public static final int HAS_REPORT_FIELD_NUMBER = 1;
    public static final int REPORT_TYPE_FIELD_NUMBER = 2;
    private static final long serialVersionUID = 0L;
    /**
     * Default instance with hasReport_ false, reportType_ 0 and no presence bits.
     */
    private static final yyl_notify DEFAULT_INSTANCE;
    @Deprecated
    public static final Parser<yyl_notify> PARSER = new AbstractParser<yyl_notify>() {
      @Override
      public yyl_notify parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return new yyl_notify(input, extensionRegistry);
      }
    };

    static {
      DEFAULT_INSTANCE = new yyl_notify();
    }

    private byte memoizedIsInitialized = -1;
    /**
     * reportType_ keeps the raw wire number rather than an enum constant. It stays 0 until a known
     * number is parsed or set.
     */
    private boolean hasReport_;
    private int reportType_;
    private int bitField0_;

    private yyl_notify(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }

    /**
     * Starts with hasReport_ false and reportType_ 0, the number of YYL_REPORT_AUTO, and no
     * presence bits.
     */
    private yyl_notify() {
      hasReport_ = false;
      reportType_ = 0;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }

    /**
     * Parses the bool and enum fields. Enum numbers without a constant go to unknown fields rather
     * than into reportType_.
     */
    private yyl_notify(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      this();
      Objects.requireNonNull(extensionRegistry);
      UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
      boolean done = false;

      try {
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            default:
              if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            case 0:
              done = true;
              break;
            // readBool reads a varint, and any nonzero value gives true.
            case 8:
              this.bitField0_ |= 1;
              this.hasReport_ = input.readBool();
              break;
            case 16:
              // A number that forNumber does not know, such as 5, is not stored in reportType_. It
              // is kept in unknownFields under field 2 so it survives re-serialization, and
              // hasReportType stays false.
              int rawValue = input.readEnum();
              yyl_report_type value = yyl_report_type.valueOf(rawValue);
              if (value == null) {
                unknownFields.mergeVarintField(2, rawValue);
              } else {
                this.bitField0_ |= 2;
                this.reportType_ = rawValue;
              }
              break;
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
      } finally {
        this.unknownFields = unknownFields.build();
        this.makeExtensionsImmutable();
      }

    }

    public static final Descriptors.Descriptor getDescriptor() {
      return YylInfo.internal_static_yyl_notify_descriptor;
    }

    public static yyl_notify parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static yyl_notify parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static yyl_notify parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static yyl_notify parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static yyl_notify parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static yyl_notify parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static yyl_notify parseFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static yyl_notify parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static yyl_notify parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static yyl_notify parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static yyl_notify parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static yyl_notify parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static yyl_notify getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<yyl_notify> parser() {
      return PARSER;
    }

    @Override
    public Parser<yyl_notify> getParserForType() {
      return PARSER;
    }

    @Override
    public yyl_notify getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return internal_static_yyl_notify_fieldAccessorTable.ensureFieldAccessorsInitialized(
          yyl_notify.class, yyl_notify.Builder.class);
    }

    /**
     * Bit 0x1 marks hasReport as sent. It is separate from the bool value itself, so a sent false
     * and an unsent field can be told apart.
     */
    @Override
    public boolean hasHasReport() {
      return (this.bitField0_ & 0x1) == 1;
    }

    @Override
    public boolean getHasReport() {
      return this.hasReport_;
    }

    @Override
    public boolean hasReportType() {
      return (this.bitField0_ & 0x2) == 2;
    }

    /**
     * Falls back to YYL_REPORT_AUTO when the stored number has no constant. An unset field gives
     * the same result because reportType_ then holds 0.
     */
    @Override
    public yyl_report_type getReportType() {
      yyl_report_type result = yyl_report_type.valueOf(this.reportType_);
      return result == null ? yyl_report_type.YYL_REPORT_AUTO : result;
    }

    /**
     * This type has no required fields, so the cache is only ever set to 1 and the method returns
     * true.
     */
    @Override
    public final boolean isInitialized() {
      byte memoized = this.memoizedIsInitialized;
      if (memoized == 1) {
        return true;
      } else if (memoized == 0) {
        return false;
      } else {
        this.memoizedIsInitialized = 1;
        return true;
      }
    }

    /**
     * A present hasReport_ of false is still written (tag 8, value 0), because presence, not the
     * value, decides what is emitted. Unknown enum numbers come back out through unknownFields.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
      if ((this.bitField0_ & 0x1) == 1) {
        output.writeBool(1, this.hasReport_);
      }

      if ((this.bitField0_ & 0x2) == 2) {
        output.writeEnum(2, this.reportType_);
      }

      this.unknownFields.writeTo(output);
    }

    /**
     * A present bool costs 2 bytes (tag plus one value byte), and a present enum of 0 or 1 also
     * costs 2. A message with both set and no unknown fields is therefore 4 bytes.
     */
    @Override
    public int getSerializedSize() {
      int size = this.memoizedSize;
      if (size != -1) {
        return size;
      } else {
        size = 0;
        if ((this.bitField0_ & 0x1) == 1) {
          size += CodedOutputStream.computeBoolSize(1, this.hasReport_);
        }

        if ((this.bitField0_ & 0x2) == 2) {
          size += CodedOutputStream.computeEnumSize(2, this.reportType_);
        }

        size += this.unknownFields.getSerializedSize();
        this.memoizedSize = size;
        return size;
      }
    }

    /**
     * Compares raw reportType_ numbers rather than enum constants, along with the presence of each
     * field.
     */
    @Override
    public boolean equals(Object obj) {
      if (obj == this) {
        return true;
      } else if (!(obj instanceof yyl_notify)) {
        return super.equals(obj);
      } else {
        yyl_notify other = (yyl_notify) obj;
        boolean result = this.hasHasReport() == other.hasHasReport();
        if (this.hasHasReport()) {
          result = result && this.getHasReport() == other.getHasReport();
        }

        result = result && this.hasReportType() == other.hasReportType();
        if (this.hasReportType()) {
          result = result && this.reportType_ == other.reportType_;
        }

        result = result && this.unknownFields.equals(other.unknownFields);
        return result;
      }
    }

    /**
     * The bool is hashed through Internal.hashBoolean and the enum by its raw number, each
     * preceded by its field number.
     */
    @Override
    public int hashCode() {
      if (this.memoizedHashCode != 0) {
        return this.memoizedHashCode;
      } else {
        int hash = 779 + getDescriptor().hashCode();
        if (this.hasHasReport()) {
          hash = 37 * hash + 1;
          hash = 53 * hash + Internal.hashBoolean(this.getHasReport());
        }

        if (this.hasReportType()) {
          hash = 37 * hash + 2;
          hash = 53 * hash + this.reportType_;
        }

        hash = 29 * hash + this.unknownFields.hashCode();
        this.memoizedHashCode = hash;
        return hash;
      }
    }

    @Override
    public yyl_notify.Builder newBuilderForType() {
      return newBuilder();
    }

    public static yyl_notify.Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static yyl_notify.Builder newBuilder(yyl_notify prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public yyl_notify.Builder toBuilder() {
      return this == DEFAULT_INSTANCE ? new yyl_notify.Builder() : (new yyl_notify.Builder()).mergeFrom(this);
    }

    @Override
    protected yyl_notify.Builder newBuilderForType(BuilderParent parent) {
      return new Builder(parent);
    }

    /**
     * Builder holding the bool, the raw enum number and two presence bits.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<yyl_notify.Builder> implements yyl_notifyOrBuilder {
      private int bitField0_;
      private boolean hasReport_;
      private int reportType_ = 0;

      private Builder() {
        this.maybeForceBuilderInitialization();
      }

      private Builder(BuilderParent parent) {
        super(parent);
        this.maybeForceBuilderInitialization();
      }

      public static final Descriptors.Descriptor getDescriptor() {
        return YylInfo.internal_static_yyl_notify_descriptor;
      }

      protected FieldAccessorTable internalGetFieldAccessorTable() {
        return internal_static_yyl_notify_fieldAccessorTable.ensureFieldAccessorsInitialized(yyl_notify.class, yyl_notify.Builder.class);
      }

      private void maybeForceBuilderInitialization() {
        boolean forceBuilders = yyl_notify.alwaysUseFieldBuilders;
      }

      /**
       * Resets hasReport_ to false and reportType_ to 0 and clears both presence bits.
       */
      @Override
      public yyl_notify.Builder clear() {
        super.clear();
        this.hasReport_ = false;
        this.bitField0_ &= ~0x1;
        this.reportType_ = 0;
        this.bitField0_ &= ~0x2;
        return this;
      }

      @Override
      public Descriptors.Descriptor getDescriptorForType() {
        return YylInfo.internal_static_yyl_notify_descriptor;
      }

      @Override
      public yyl_notify getDefaultInstanceForType() {
        return yyl_notify.getDefaultInstance();
      }

      @Override
      public yyl_notify build() {
        yyl_notify result = this.buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        } else {
          return result;
        }
      }

      /**
       * Copies both values and only the presence bits that are set, then notifies through onBuilt.
       */
      @Override
      public yyl_notify buildPartial() {
        yyl_notify result = new yyl_notify(this);
        int from_bitField0_ = this.bitField0_;
        int to_bitField0_ = 0;
        if ((from_bitField0_ & 0x1) == 1) {
          to_bitField0_ |= 0x1;
        }

        result.hasReport_ = this.hasReport_;
        if ((from_bitField0_ & 0x2) == 2) {
          to_bitField0_ |= 0x2;
        }

        result.reportType_ = this.reportType_;
        result.bitField0_ = to_bitField0_;
        this.onBuilt();
        return result;
      }

      @Override
      public yyl_notify.Builder clone() {
        return super.clone();
      }

      @Override
      public yyl_notify.Builder setField(Descriptors.FieldDescriptor field, Object value) {
        return super.setField(field, value);
      }

      @Override
      public yyl_notify.Builder clearField(Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }

      @Override
      public yyl_notify.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }

      @Override
      public yyl_notify.Builder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index,
          Object value) {
        return super.setRepeatedField(field, index, value);
      }

      @Override
      public yyl_notify.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
        return super.addRepeatedField(field, value);
      }

      @Override
      public yyl_notify.Builder mergeFrom(Message other) {
        return other instanceof yyl_notify ? this.mergeFrom((yyl_notify) other) : super.mergeFrom(other);
      }

      /**
       * Copies the report type through getReportType and setReportType, so the builder stores the
       * number of a known constant.
       */
      public yyl_notify.Builder mergeFrom(yyl_notify other) {
        if (other == yyl_notify.getDefaultInstance()) {
          return this;
        } else {
          if (other.hasHasReport()) {
            this.setHasReport(other.getHasReport());
          }

          if (other.hasReportType()) {
            this.setReportType(other.getReportType());
          }

          this.mergeUnknownFields(other.unknownFields);
          this.onChanged();
          return this;
        }
      }

      /**
       * No required fields exist here, so building never fails on missing fields.
       */
      @Override
      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses a separate message and merges it, including the part read before any parse error.
       */
      @SuppressWarnings({"PMD.AvoidDuplicateLiterals", "PMD.UnusedLocalVariable"})
      @Override
      public yyl_notify.Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry) throws IOException {
        yyl_notify parsedMessage = null;

        try {
          parsedMessage = yyl_notify.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (yyl_notify) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            this.mergeFrom(parsedMessage);
          }

        }

        return this;
      }

      @Override
      public boolean hasHasReport() {
        return (this.bitField0_ & 0x1) == 1;
      }

      @Override
      public boolean getHasReport() {
        return this.hasReport_;
      }

      /**
       * Sets bit 0x1 even for false, so the field is written on serialization.
       */
      public yyl_notify.Builder setHasReport(boolean value) {
        this.bitField0_ |= 0x1;
        this.hasReport_ = value;
        this.onChanged();
        return this;
      }

      public yyl_notify.Builder clearHasReport() {
        this.bitField0_ &= ~0x1;
        this.hasReport_ = false;
        this.onChanged();
        return this;
      }

      @Override
      public boolean hasReportType() {
        return (this.bitField0_ & 0x2) == 2;
      }

      @Override
      public yyl_report_type getReportType() {
        yyl_report_type result = yyl_report_type.valueOf(this.reportType_);
        return result == null ? yyl_report_type.YYL_REPORT_AUTO : result;
      }

      /**
       * Stores value.getNumber() and rejects null. Numbers without a constant cannot be set
       * through this builder; they only travel in unknown fields.
       */
      public yyl_notify.Builder setReportType(yyl_report_type value) {
        Objects.requireNonNull(value);
        this.bitField0_ |= 0x2;
        this.reportType_ = value.getNumber();
        this.onChanged();
        return this;
      }

      /**
       * Resets to 0, the YYL_REPORT_AUTO number, and clears bit 0x2, so getReportType still
       * returns YYL_REPORT_AUTO while hasReportType is false.
       */
      public yyl_notify.Builder clearReportType() {
        this.bitField0_ &= ~0x2;
        this.reportType_ = 0;
        this.onChanged();
        return this;
      }

      @Override
      public final yyl_notify.Builder setUnknownFields(UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      @Override
      public final yyl_notify.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }
    }
  }

  // Read-only view shared by yyl_notify and its Builder.
  public interface yyl_notifyOrBuilder extends MessageOrBuilder {
    boolean hasHasReport();

    boolean getHasReport();

    boolean hasReportType();

    yyl_report_type getReportType();
  }

  /**
   * Protobuf type {@code yyl_Command}
   */
  public static final class yyl_Command extends GeneratedMessageV3 implements
      yyl_CommandOrBuilder {
    /**
     * Field numbers 1, 4 and 5 give tags 8 (varint bool), 34 and 42 (length-delimited nested
     * messages). Tags carrying field numbers 2 or 3 fall to the unknown-field path when parsing.
     */
    public static final int MODELING_FIELD_NUMBER = 1;
    public static final int WUQI_REPORT_FIELD_NUMBER = 4;
    public static final int BODY_REPORT_FIELD_NUMBER = 5;
    private static final long serialVersionUID = 0L;
    private static final yyl_Command DEFAULT_INSTANCE;
    @Deprecated
    public static final Parser<yyl_Command> PARSER = new AbstractParser<yyl_Command>() {
      @Override
      public yyl_Command parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return new yyl_Command(input, extensionRegistry);
      }
    };

    static {
      DEFAULT_INSTANCE = new yyl_Command();
    }

    /**
     * -1 means not yet checked, 0 means a present nested report is incomplete, and 1 means it
     * passed.
     */
    private byte memoizedIsInitialized = -1;
    private boolean modeling_;
    /**
     * Nested messages stay null when absent. The getters substitute the nested type's default
     * instance, so readers never receive null.
     */
    private yyl_wuqi_report wuqiReport_;
    private yyl_body_report bodyReport_;
    private int bitField0_;

    private yyl_Command(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }

    /**
     * Only modeling_ needs an explicit default; the nested references start null and bitField0_
     * starts at 0.
     */
    private yyl_Command() {
      modeling_ = false;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }

    /**
     * Reads the bool and the two nested reports. A nested report that appears more than once is
     * merged, not replaced.
     */
    private yyl_Command(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      this();
      Objects.requireNonNull(extensionRegistry);
      UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
      boolean done = false;

      try {
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            default:
              if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            case 0:
              done = true;
              break;
            case 8:
              this.bitField0_ |= 1;
              this.modeling_ = input.readBool();
              break;
            case 34:
              // When field 4 appears again, the new occurrence is merged into the earlier one:
              // present fields in the later copy overwrite and absent ones keep earlier values.
              // For example, a first copy with wq=A and score=B followed by one with only score=C
              // yields wq=A, score=C.
              yyl_wuqi_report.Builder wuqiReportBuilder = null;
              if ((this.bitField0_ & 0x2) == 2) {
                wuqiReportBuilder = this.wuqiReport_.toBuilder();
              }

              // readMessage reads a length prefix and parses exactly that many bytes with the
              // nested parser, without enforcing that report's required fields.
              this.wuqiReport_ = input.readMessage(yyl_wuqi_report.PARSER, extensionRegistry);
              if (wuqiReportBuilder != null) {
                wuqiReportBuilder.mergeFrom(this.wuqiReport_);
                // buildPartial keeps the merged result even if it lacks required fields. That
                // check happens later in isInitialized.
                this.wuqiReport_ = wuqiReportBuilder.buildPartial();
              }

              this.bitField0_ |= 2;
              break;
            case 42:
              // Same merge-on-repeat handling as field 4, applied to the body report and bit 0x4.
              yyl_body_report.Builder bodyReportBuilder = null;
              if ((this.bitField0_ & 0x4) == 4) {
                bodyReportBuilder = this.bodyReport_.toBuilder();
              }

              this.bodyReport_ = input.readMessage(yyl_body_report.PARSER, extensionRegistry);
              if (bodyReportBuilder != null) {
                bodyReportBuilder.mergeFrom(this.bodyReport_);
                this.bodyReport_ = bodyReportBuilder.buildPartial();
              }

              this.bitField0_ |= 4;
              break;
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
      } finally {
        this.unknownFields = unknownFields.build();
        this.makeExtensionsImmutable();
      }

    }

    public static final Descriptors.Descriptor getDescriptor() {
      return YylInfo.internal_static_yyl_Command_descriptor;
    }

    public static yyl_Command parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static yyl_Command parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static yyl_Command parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static yyl_Command parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static yyl_Command parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static yyl_Command parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static yyl_Command parseFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static yyl_Command parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static yyl_Command parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static yyl_Command parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static yyl_Command parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static yyl_Command parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static yyl_Command getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<yyl_Command> parser() {
      return PARSER;
    }

    @Override
    public Parser<yyl_Command> getParserForType() {
      return PARSER;
    }

    @Override
    public yyl_Command getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return internal_static_yyl_Command_fieldAccessorTable.ensureFieldAccessorsInitialized(
          yyl_Command.class, yyl_Command.Builder.class);
    }

    @Override
    public boolean hasModeling() {
      return (this.bitField0_ & 0x1) == 1;
    }

    @Override
    public boolean getModeling() {
      return this.modeling_;
    }

    @Override
    public boolean hasWuqiReport() {
      return (this.bitField0_ & 0x2) == 2;
    }

    /**
     * Returns the default instance when no report was set, so callers can read fields without a
     * null check; hasWuqiReport tells the two cases apart.
     */
    @Override
    public yyl_wuqi_report getWuqiReport() {
      return this.wuqiReport_ == null ? yyl_wuqi_report.getDefaultInstance() : this.wuqiReport_;
    }

    @Override
    public yyl_wuqi_reportOrBuilder getWuqiReportOrBuilder() {
      return this.wuqiReport_ == null ? yyl_wuqi_report.getDefaultInstance() : this.wuqiReport_;
    }

    @Override
    public boolean hasBodyReport() {
      return (this.bitField0_ & 0x4) == 4;
    }

    /**
     * Like getWuqiReport, this falls back to the default instance when the field is absent.
     */
    @Override
    public yyl_body_report getBodyReport() {
      return this.bodyReport_ == null ? yyl_body_report.getDefaultInstance() : this.bodyReport_;
    }

    @Override
    public yyl_body_reportOrBuilder getBodyReportOrBuilder() {
      return this.bodyReport_ == null ? yyl_body_report.getDefaultInstance() : this.bodyReport_;
    }

    /**
     * yyl_Command has no required fields of its own, but a present nested report must be complete;
     * an absent one is not checked. For example, a body report present with only tzName set makes
     * this false.
     */
    @Override
    public final boolean isInitialized() {
      byte memoized = this.memoizedIsInitialized;
      if (memoized == 1) {
        return true;
      } else if (memoized == 0) {
        return false;
      } else if (this.hasWuqiReport() && !this.getWuqiReport().isInitialized()) {
        this.memoizedIsInitialized = 0;
        return false;
      } else if (this.hasBodyReport() && !this.getBodyReport().isInitialized()) {
        this.memoizedIsInitialized = 0;
        return false;
      } else {
        this.memoizedIsInitialized = 1;
        return true;
      }
    }

    /**
     * Writes modeling, then each present nested report as tag, length and the report's own bytes,
     * then unknown fields.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
      if ((this.bitField0_ & 0x1) == 1) {
        output.writeBool(1, this.modeling_);
      }

      if ((this.bitField0_ & 0x2) == 2) {
        output.writeMessage(4, this.getWuqiReport());
      }

      if ((this.bitField0_ & 0x4) == 4) {
        output.writeMessage(5, this.getBodyReport());
      }

      this.unknownFields.writeTo(output);
    }

    /**
     * computeMessageSize adds the tag, the length varint and the nested size. A 9-byte wuqi report
     * costs 1 + 1 + 9 = 11 bytes, and a present modeling flag adds 2 more.
     */
    @Override
    public int getSerializedSize() {
      int size = this.memoizedSize;
      if (size != -1) {
        return size;
      } else {
        size = 0;
        if ((this.bitField0_ & 0x1) == 1) {
          size += CodedOutputStream.computeBoolSize(1, this.modeling_);
        }

        if ((this.bitField0_ & 0x2) == 2) {
          size += CodedOutputStream.computeMessageSize(4, this.getWuqiReport());
        }

        if ((this.bitField0_ & 0x4) == 4) {
          size += CodedOutputStream.computeMessageSize(5, this.getBodyReport());
        }

        size += this.unknownFields.getSerializedSize();
        this.memoizedSize = size;
        return size;
      }
    }

    /**
     * Nested reports are compared with their own equals, so presence bits and unknown fields count
     * at every level.
     */
    @Override
    public boolean equals(Object obj) {
      if (obj == this) {
        return true;
      } else if (!(obj instanceof yyl_Command)) {
        return super.equals(obj);
      } else {
        yyl_Command other = (yyl_Command) obj;
        boolean result = this.hasModeling() == other.hasModeling();
        if (this.hasModeling()) {
          result = result && this.getModeling() == other.getModeling();
        }

        result = result && this.hasWuqiReport() == other.hasWuqiReport();
        if (this.hasWuqiReport()) {
          result = result && this.getWuqiReport().equals(other.getWuqiReport());
        }

        result = result && this.hasBodyReport() == other.hasBodyReport();
        if (this.hasBodyReport()) {
          result = result && this.getBodyReport().equals(other.getBodyReport());
        }

        result = result && this.unknownFields.equals(other.unknownFields);
        return result;
      }
    }

    /**
     * Nested report hashes are folded in after field numbers 4 and 5. This relies on those
     * reports' own memoized hashCode.
     */
    @Override
    public int hashCode() {
      if (this.memoizedHashCode != 0) {
        return this.memoizedHashCode;
      } else {
        int hash = 779 + getDescriptor().hashCode();
        if (this.hasModeling()) {
          hash = 37 * hash + 1;
          hash = 53 * hash + Internal.hashBoolean(this.getModeling());
        }

        if (this.hasWuqiReport()) {
          hash = 37 * hash + 4;
          hash = 53 * hash + this.getWuqiReport().hashCode();
        }

        if (this.hasBodyReport()) {
          hash = 37 * hash + 5;
          hash = 53 * hash + this.getBodyReport().hashCode();
        }

        hash = 29 * hash + this.unknownFields.hashCode();
        this.memoizedHashCode = hash;
        return hash;
      }
    }

    @Override
    public yyl_Command.Builder newBuilderForType() {
      return newBuilder();
    }

    public static yyl_Command.Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static yyl_Command.Builder newBuilder(yyl_Command prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public yyl_Command.Builder toBuilder() {
      // Non-default instances are copied through mergeFrom, so nested reports enter the new
      // builder through the merge methods.
      return this == DEFAULT_INSTANCE ? new yyl_Command.Builder() : (new yyl_Command.Builder()).mergeFrom(this);
    }

    @Override
    protected yyl_Command.Builder newBuilderForType(BuilderParent parent) {
      return new Builder(parent);
    }

    /**
     * Each nested report is held either as a plain message in wuqiReport_ or bodyReport_, or, once
     * a nested builder is requested, inside a SingleFieldBuilderV3. From then on the plain
     * reference is null and each accessor checks which form is active.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<yyl_Command.Builder> implements yyl_CommandOrBuilder {
      private int bitField0_;
      private boolean modeling_;
      private yyl_wuqi_report wuqiReport_;
      private SingleFieldBuilderV3<yyl_wuqi_report, yyl_wuqi_report.Builder, yyl_wuqi_reportOrBuilder> wuqiReportBuilder_;
      private yyl_body_report bodyReport_;
      private SingleFieldBuilderV3<yyl_body_report, yyl_body_report.Builder, yyl_body_reportOrBuilder> bodyReportBuilder_;

      private Builder() {
        this.wuqiReport_ = null;
        this.bodyReport_ = null;
        this.maybeForceBuilderInitialization();
      }

      private Builder(BuilderParent parent) {
        super(parent);
        this.wuqiReport_ = null;
        this.bodyReport_ = null;
        this.maybeForceBuilderInitialization();
      }

      public static final Descriptors.Descriptor getDescriptor() {
        return YylInfo.internal_static_yyl_Command_descriptor;
      }

      protected FieldAccessorTable internalGetFieldAccessorTable() {
        return internal_static_yyl_Command_fieldAccessorTable.ensureFieldAccessorsInitialized(yyl_Command.class, yyl_Command.Builder.class);
      }

      /**
       * When the runtime flag alwaysUseFieldBuilders is set, switches both nested fields to the
       * field-builder form right away.
       */
      private void maybeForceBuilderInitialization() {
        if (yyl_Command.alwaysUseFieldBuilders) {
          this.getWuqiReportFieldBuilder();
          this.getBodyReportFieldBuilder();
        }

      }

      /**
       * Clears each nested value in whichever form is active. An existing field builder is kept
       * but emptied, and all three presence bits are cleared.
       */
      @Override
      public yyl_Command.Builder clear() {
        super.clear();
        this.modeling_ = false;
        this.bitField0_ &= ~0x1;
        if (this.wuqiReportBuilder_ == null) {
          this.wuqiReport_ = null;
        } else {
          this.wuqiReportBuilder_.clear();
        }

        this.bitField0_ &= ~0x2;
        if (this.bodyReportBuilder_ == null) {
          this.bodyReport_ = null;
        } else {
          this.bodyReportBuilder_.clear();
        }

        this.bitField0_ &= ~0x4;
        return this;
      }

      @Override
      public Descriptors.Descriptor getDescriptorForType() {
        return YylInfo.internal_static_yyl_Command_descriptor;
      }

      @Override
      public yyl_Command getDefaultInstanceForType() {
        return yyl_Command.getDefaultInstance();
      }

      /**
       * Throws UninitializedMessageException if a present nested report lacks its required fields.
       * Absent reports do not cause a failure.
       */
      @Override
      public yyl_Command build() {
        yyl_Command result = this.buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        } else {
          return result;
        }
      }

      /**
       * Copies modeling_, each nested report from whichever form is active, and only the presence
       * bits that are set. A field builder's build() returns its current nested message.
       */
      @Override
      public yyl_Command buildPartial() {
        yyl_Command result = new yyl_Command(this);
        int from_bitField0_ = this.bitField0_;
        int to_bitField0_ = 0;
        if ((from_bitField0_ & 0x1) == 1) {
          to_bitField0_ |= 0x1;
        }

        result.modeling_ = this.modeling_;
        if ((from_bitField0_ & 0x2) == 2) {
          to_bitField0_ |= 0x2;
        }

        if (this.wuqiReportBuilder_ == null) {
          result.wuqiReport_ = this.wuqiReport_;
        } else {
          result.wuqiReport_ = this.wuqiReportBuilder_.build();
        }

        if ((from_bitField0_ & 0x4) == 4) {
          to_bitField0_ |= 0x4;
        }

        if (this.bodyReportBuilder_ == null) {
          result.bodyReport_ = this.bodyReport_;
        } else {
          result.bodyReport_ = this.bodyReportBuilder_.build();
        }

        result.bitField0_ = to_bitField0_;
        this.onBuilt();
        return result;
      }

      @Override
      public yyl_Command.Builder clone() {
        return super.clone();
      }

      @Override
      public yyl_Command.Builder setField(Descriptors.FieldDescriptor field, Object value) {
        return super.setField(field, value);
      }

      @Override
      public yyl_Command.Builder clearField(Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }

      @Override
      public yyl_Command.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }

      @Override
      public yyl_Command.Builder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index,
          Object value) {
        return super.setRepeatedField(field, index, value);
      }

      @Override
      public yyl_Command.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
        return super.addRepeatedField(field, value);
      }

      @Override
      public yyl_Command.Builder mergeFrom(Message other) {
        return other instanceof yyl_Command ? this.mergeFrom((yyl_Command) other) : super.mergeFrom(other);
      }

      /**
       * Nested reports are merged field by field through mergeWuqiReport and mergeBodyReport,
       * whereas modeling is simply overwritten.
       */
      public yyl_Command.Builder mergeFrom(yyl_Command other) {
        if (other == yyl_Command.getDefaultInstance()) {
          return this;
        } else {
          if (other.hasModeling()) {
            this.setModeling(other.getModeling());
          }

          if (other.hasWuqiReport()) {
            this.mergeWuqiReport(other.getWuqiReport());
          }

          if (other.hasBodyReport()) {
            this.mergeBodyReport(other.getBodyReport());
          }

          this.mergeUnknownFields(other.unknownFields);
          this.onChanged();
          return this;
        }
      }

      /**
       * Checks only present nested reports, so a Command with neither report set is always
       * buildable.
       */
      @Override
      public final boolean isInitialized() {
        if (this.hasWuqiReport() && !this.getWuqiReport().isInitialized()) {
          return false;
        } else {
          return !this.hasBodyReport() || this.getBodyReport().isInitialized();
        }
      }

      /**
       * Merges whatever was parsed, including a partial message recovered from a failed parse,
       * before the exception propagates.
       */
      @SuppressWarnings({"PMD.AvoidDuplicateLiterals", "PMD.UnusedLocalVariable"})
      @Override
      public yyl_Command.Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry) throws IOException {
        yyl_Command parsedMessage = null;

        try {
          parsedMessage = yyl_Command.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (yyl_Command) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            this.mergeFrom(parsedMessage);
          }

        }

        return this;
      }

      @Override
      public boolean hasModeling() {
        return (this.bitField0_ & 0x1) == 1;
      }

      @Override
      public boolean getModeling() {
        return this.modeling_;
      }

      /**
       * Sets bit 0x1 even for false, so the flag is written on serialization.
       */
      public yyl_Command.Builder setModeling(boolean value) {
        this.bitField0_ |= 0x1;
        this.modeling_ = value;
        this.onChanged();
        return this;
      }

      public yyl_Command.Builder clearModeling() {
        this.bitField0_ &= ~0x1;
        this.modeling_ = false;
        this.onChanged();
        return this;
      }

      @Override
      public boolean hasWuqiReport() {
        return (this.bitField0_ & 0x2) == 2;
      }

      /**
       * In field-builder form, the message comes from that builder and reflects any edits made
       * through getWuqiReportBuilder.
       */
      @Override
      public yyl_wuqi_report getWuqiReport() {
        if (this.wuqiReportBuilder_ == null) {
          return this.wuqiReport_ == null ? yyl_wuqi_report.getDefaultInstance() : this.wuqiReport_;
        } else {
          return this.wuqiReportBuilder_.getMessage();
        }
      }

      /**
       * Replaces the nested report outright instead of merging. In field-builder form the change
       * goes through the field builder, and either way bit 0x2 is set.
       */
      public yyl_Command.Builder setWuqiReport(yyl_wuqi_report value) {
        if (this.wuqiReportBuilder_ == null) {
          Objects.requireNonNull(value);
          this.wuqiReport_ = value;
          this.onChanged();
        } else {
          this.wuqiReportBuilder_.setMessage(value);
        }

        this.bitField0_ |= 0x2;
        return this;
      }

      /**
       * Calls build() on the given builder, so a nested builder missing wq or score throws here
       * before anything is stored.
       */
      public yyl_Command.Builder setWuqiReport(yyl_wuqi_report.Builder builderForValue) {
        if (this.wuqiReportBuilder_ == null) {
          this.wuqiReport_ = builderForValue.build();
          this.onChanged();
        } else {
          this.wuqiReportBuilder_.setMessage(builderForValue.build());
        }

        this.bitField0_ |= 0x2;
        return this;
      }

      /**
       * If a non-default report is already present, builds a new one that combines both. Otherwise
       * value is stored as given. For example, a current report {wq=A} merged with {score=B} gives
       * {wq=A, score=B}.
       */
      public yyl_Command.Builder mergeWuqiReport(yyl_wuqi_report value) {
        if (this.wuqiReportBuilder_ == null) {
          if ((this.bitField0_ & 0x2) == 2 && this.wuqiReport_ != null && this.wuqiReport_ != yyl_wuqi_report.getDefaultInstance()) {
            this.wuqiReport_ = yyl_wuqi_report.newBuilder(this.wuqiReport_).mergeFrom(value).buildPartial();
          } else {
            this.wuqiReport_ = value;
          }

          this.onChanged();
        } else {
          this.wuqiReportBuilder_.mergeFrom(value);
        }

        this.bitField0_ |= 0x2;
        return this;
      }

      /**
       * Drops the report in whichever form is active and clears bit 0x2, so the getters return the
       * default instance again.
       */
      public yyl_Command.Builder clearWuqiReport() {
        if (this.wuqiReportBuilder_ == null) {
          this.wuqiReport_ = null;
          this.onChanged();
        } else {
          this.wuqiReportBuilder_.clear();
        }

        this.bitField0_ &= ~0x2;
        return this;
      }

      /**
       * Marks the field present and switches to field-builder form, so edits made on the returned
       * builder show up in this Command's next buildPartial.
       */
      public yyl_wuqi_report.Builder getWuqiReportBuilder() {
        this.bitField0_ |= 0x2;
        this.onChanged();
        return this.getWuqiReportFieldBuilder().getBuilder();
      }

      @Override
      public yyl_wuqi_reportOrBuilder getWuqiReportOrBuilder() {
        if (this.wuqiReportBuilder_ != null) {
          return this.wuqiReportBuilder_.getMessageOrBuilder();
        } else {
          return this.wuqiReport_ == null ? yyl_wuqi_report.getDefaultInstance() : this.wuqiReport_;
        }
      }

      /**
       * Created lazily from the current value, linked to this builder as parent. The plain
       * reference is nulled afterwards so only the field builder holds the value.
       */
      private SingleFieldBuilderV3<yyl_wuqi_report, yyl_wuqi_report.Builder, yyl_wuqi_reportOrBuilder> getWuqiReportFieldBuilder() {
        if (this.wuqiReportBuilder_ == null) {
          this.wuqiReportBuilder_ = new SingleFieldBuilderV3<yyl_wuqi_report, yyl_wuqi_report.Builder, yyl_wuqi_reportOrBuilder>(this.getWuqiReport(), this.getParentForChildren(), this.isClean());
          this.wuqiReport_ = null;
        }
        return this.wuqiReportBuilder_;
      }

      @Override
      public boolean hasBodyReport() {
        return (this.bitField0_ & 0x4) == 4;
      }

      @Override
      public yyl_body_report getBodyReport() {
        if (this.bodyReportBuilder_ == null) {
          return this.bodyReport_ == null ? yyl_body_report.getDefaultInstance() : this.bodyReport_;
        } else {
          return this.bodyReportBuilder_.getMessage();
        }
      }

      /**
       * Replaces the body report and sets bit 0x4; the null check applies only in plain-message
       * form.
       */
      public yyl_Command.Builder setBodyReport(yyl_body_report value) {
        if (this.bodyReportBuilder_ == null) {
          Objects.requireNonNull(value);
          this.bodyReport_ = value;
          this.onChanged();
        } else {
          this.bodyReportBuilder_.setMessage(value);
        }

        this.bitField0_ |= 0x4;
        return this;
      }

      public yyl_Command.Builder setBodyReport(yyl_body_report.Builder builderForValue) {
        if (this.bodyReportBuilder_ == null) {
          this.bodyReport_ = builderForValue.build();
          this.onChanged();
        } else {
          this.bodyReportBuilder_.setMessage(builderForValue.build());
        }

        this.bitField0_ |= 0x4;
        return this;
      }

      /**
       * Combines with an existing non-default body report field by field; otherwise stores value
       * directly. Bit 0x4 is set either way.
       */
      public yyl_Command.Builder mergeBodyReport(yyl_body_report value) {
        if (this.bodyReportBuilder_ == null) {
          if ((this.bitField0_ & 0x4) == 4 && this.bodyReport_ != null && this.bodyReport_ != yyl_body_report.getDefaultInstance()) {
            this.bodyReport_ = yyl_body_report.newBuilder(this.bodyReport_).mergeFrom(value).buildPartial();
          } else {
            this.bodyReport_ = value;
          }

          this.onChanged();
        } else {
          this.bodyReportBuilder_.mergeFrom(value);
        }

        this.bitField0_ |= 0x4;
        return this;
      }

      /**
       * Empties the body report in its active form and clears bit 0x4.
       */
      public yyl_Command.Builder clearBodyReport() {
        if (this.bodyReportBuilder_ == null) {
          this.bodyReport_ = null;
          this.onChanged();
        } else {
          this.bodyReportBuilder_.clear();
        }

        this.bitField0_ &= ~0x4;
        return this;
      }

      /**
       * Marks the body report present even before any field is edited, so a Command built right
       * after carries an empty body report that fails isInitialized.
       */
      public yyl_body_report.Builder getBodyReportBuilder() {
        this.bitField0_ |= 0x4;
        this.onChanged();
        return this.getBodyReportFieldBuilder().getBuilder();
      }

      @Override
      public yyl_body_reportOrBuilder getBodyReportOrBuilder() {
        if (this.bodyReportBuilder_ != null) {
          return this.bodyReportBuilder_.getMessageOrBuilder();
        } else {
          return this.bodyReport_ == null ? yyl_body_report.getDefaultInstance() : this.bodyReport_;
        }
      }

      /**
       * Same lazy switch to field-builder form as for the wuqi report; after this call bodyReport_
       * stays null.
       */
      private SingleFieldBuilderV3<yyl_body_report, yyl_body_report.Builder, yyl_body_reportOrBuilder> getBodyReportFieldBuilder() {
        if (this.bodyReportBuilder_ == null) {
          this.bodyReportBuilder_ = new SingleFieldBuilderV3<yyl_body_report, yyl_body_report.Builder, yyl_body_reportOrBuilder>(this.getBodyReport(), this.getParentForChildren(), this.isClean());
          this.bodyReport_ = null;
        }
        return this.bodyReportBuilder_;
      }

      @Override
      public final yyl_Command.Builder setUnknownFields(UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      @Override
      public final yyl_Command.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }
    }
  }

  // Read-only view shared by yyl_Command and its Builder. The OrBuilder getters let callers read
  // nested reports without forcing a build.
  public interface yyl_CommandOrBuilder extends MessageOrBuilder {
    boolean hasModeling();

    boolean getModeling();

    boolean hasWuqiReport();

    yyl_wuqi_report getWuqiReport();

    yyl_wuqi_reportOrBuilder getWuqiReportOrBuilder();

    boolean hasBodyReport();

    yyl_body_report getBodyReport();

    yyl_body_reportOrBuilder getBodyReportOrBuilder();
  }
}
