/*
 * Implements an immutable-by-convention lite protocol buffer message that wraps one boolean in
 * field number 1. Parsing entry points all hand the shared default instance to the
 * GeneratedMessageLite helpers, which use it as a prototype. The runtime reaches back through
 * dynamicMethod for new instances, builders, schema info and the parser. Builders start from the
 * default instance and copy it on first write, so that instance is never altered. The static block
 * registers the default instance before any of this is used.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class BoolValue extends GeneratedMessageLite<BoolValue, BoolValue.Builder> implements BoolValueOrBuilder {
   /**
    * Shared prototype; its value_ stays false, the default value for the field.
    */
   private static final BoolValue DEFAULT_INSTANCE = new BoolValue();
   public static final int VALUE_FIELD_NUMBER = 1;
   private boolean value_;
   /**
    * Created lazily and published through the volatile field so that threads see a fully built
    * parser.
    */
   private static volatile Parser<BoolValue> PARSER;

   @Override
   public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
      switch(methodToInvoke) {
      case NEW_MUTABLE_INSTANCE:
         return new BoolValue();
      case NEW_BUILDER:
         return new BoolValue.Builder();
      case BUILD_MESSAGE_INFO:
         // Names the backing Java field, in field order, for the runtime's reflective schema.
         Object[] objects = new Object[]{"value_"};
         return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", objects);
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER:
         // Double-checked locking: the unsynchronized read skips the lock once the parser exists,
         // and the second read inside the lock stops two threads from each creating one.
         Parser<BoolValue> parser = PARSER;
         if (parser == null) {
            synchronized(BoolValue.class) {
               parser = PARSER;
               if (parser == null) {
                  parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                  PARSER = parser;
               }
            }
         }

         return parser;
      case GET_MEMOIZED_IS_INITIALIZED:
         // Reports the message as always initialized, so the runtime never runs a check here.
         return (byte)1;
      case SET_MEMOIZED_IS_INITIALIZED:
         return null;
      default:
         throw new UnsupportedOperationException();
      }
   }

   /**
    * Each overload throws on malformed input; an empty buffer yields a message equal to the
    * default, with value false.
    */
   public static BoolValue parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return (BoolValue)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static BoolValue parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (BoolValue)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static BoolValue parseFrom(CodedInputStream input) throws IOException {
      return (BoolValue)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static BoolValue parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (BoolValue)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static BoolValue parseFrom(InputStream input) throws IOException {
      return (BoolValue)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static BoolValue parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (BoolValue)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static BoolValue parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return (BoolValue)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static BoolValue parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (BoolValue)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static BoolValue parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return (BoolValue)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static BoolValue parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (BoolValue)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   /**
    * Returns the same parser that dynamicMethod caches.
    */
   public static Parser<BoolValue> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   public static BoolValue getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static void setValueOf(BoolValue message, boolean value) {
      message.setValue(value);
   }

   public static void clearValueOf(BoolValue message) {
      message.clearValue();
   }

   public static BoolValue defaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static BoolValue.Builder newBuilder() {
      return (BoolValue.Builder)DEFAULT_INSTANCE.createBuilder();
   }

   /**
    * The builder starts as a copy of prototype, so later setters leave prototype unchanged.
    */
   public static BoolValue.Builder newBuilderFrom(BoolValue prototype) {
      return (BoolValue.Builder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   /**
    * Example: of(true) copies the default on the first setValue, sets true and returns the built
    * message.
    */
   public static BoolValue of(boolean value) {
      return newBuilder().setValue(value).build();
   }

   /**
    * Reads a varint length prefix first, then exactly that many bytes, so several messages can
    * share one stream.
    */
   public static BoolValue parseDelimitedFrom(InputStream input) throws IOException {
      return (BoolValue)GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static BoolValue parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (BoolValue)GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   /**
    * Writes the field in place, with no copy; the Builder calls this only after copyOnWrite.
    */
   public final void setValue(boolean value) {
      this.value_ = value;
   }

   @Override
   public boolean getValue() {
      return this.value_;
   }

   /**
    * Resets to false, the same value a freshly parsed empty message holds.
    */
   public final void clearValue() {
      this.value_ = false;
   }

   static {
      // Must run at class load so that the runtime can look up the prototype by class.
      GeneratedMessageLite.registerDefaultInstance(BoolValue.class, DEFAULT_INSTANCE);
   }

   /**
    * Mutations go to a private working copy, and getValue reads that copy.
    */
   public static final class Builder extends GeneratedMessageLite.Builder<BoolValue, BoolValue.Builder> implements BoolValueOrBuilder {
      public Builder() {
         super(BoolValue.getDefaultInstance());
      }

      @Override
      public boolean getValue() {
         return this.instance.getValue();
      }

      public BoolValue.Builder setValue(boolean value) {
         // Copies the instance before the first change, so a message already built from this
         // builder keeps its old value.
         this.copyOnWrite();
         BoolValue.setValueOf(this.instance, value);
         return this;
      }

      /**
       * Uses the same copy-before-write step as setValue, then resets the field to false.
       */
      public BoolValue.Builder clearValue() {
         this.copyOnWrite();
         BoolValue.clearValueOf(this.instance);
         return this;
      }
   }
}
