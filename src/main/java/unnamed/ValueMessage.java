/*
 * Protocol Buffers lite message holding one 64-bit integer at field number 1, with a builder for
 * construction and static parse helpers for streams, buffers, byte strings and arrays. Every parse
 * helper and new builder starts from the shared default instance. The lite runtime reaches
 * per-type behaviour through dynamicMethod, which supplies new instances, builders, the field
 * layout and a lazily created parser. The builder mutates a working copy via copyOnWrite and then
 * calls the static setters, which write value_ directly.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ValueMessage extends GeneratedMessageLite<ValueMessage, ValueMessage.ValueBuilder> implements ValueMessageOrBuilder {
    /**
     * Built and registered once in the static block, which the JVM runs before any static method
     * of this class.
     */
    private static final ValueMessage DEFAULT_INSTANCE;
    public static final int VALUE_FIELD_NUMBER = 1;
    /**
     * Lazily built by GET_PARSER; volatile so the double-checked lock publishes a fully
     * constructed parser to other threads.
     */
    private static volatile Parser<ValueMessage> PARSER;
    // Resolved by name through the message info built in dynamicMethod.
    private long value_;

    /**
     * Builder over a working copy of the message; getValue reads that copy, and each setter first
     * calls copyOnWrite so a message already returned by build is not changed afterwards.
     */
    public static final class ValueBuilder extends GeneratedMessageLite.Builder<ValueMessage, ValueBuilder> implements ValueMessageOrBuilder {
        public ValueBuilder() {
            super(ValueMessage.defaultInstance());
        }

        @Override
        public long getValue() {
            return instance.getValue();
        }

        public ValueBuilder clearValue() {
            // Copies the working instance before mutation if it may already be shared with a built
            // message.
            copyOnWrite();
            ValueMessage.clearValueOf(instance);
            return this;
        }

        public ValueBuilder setValue(long value) {
            copyOnWrite();
            ValueMessage.setValueOf(instance, value);
            return this;
        }
    }

    /**
     * Starts from the default instance, so an untouched builder builds a message whose value is 0.
     */
    public static ValueBuilder newBuilder() {
        return (ValueBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * The builder starts from the prototype's value, which later setters can overwrite.
     */
    public static ValueBuilder newBuilder(ValueMessage prototype) {
        return (ValueBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static ValueMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ValueMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Single entry point the lite runtime calls for per-type operations; any operation not listed
     * throws UnsupportedOperationException.
     */
    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ValueMessage();
            case NEW_BUILDER:
                return new ValueBuilder();
            case BUILD_MESSAGE_INFO:
                // Lists the Java field name value_ so the runtime can read and write that field by
                // reflection.
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"value_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ValueMessage> parser = PARSER;
                // Double-checked locking: the unsynchronized read covers the common case, and the
                // second read inside the lock stops two threads from each creating a parser.
                if (parser == null) {
                    synchronized (ValueMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Reports the message as always initialized, so build and parse never fail an
                // initialization check.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                // Nothing to memoize, since the answer above is fixed.
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static ValueMessage parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    /**
     * Reads a varint length prefix first, then exactly that many bytes, so several messages can
     * follow one another in one stream.
     */
    public static ValueMessage parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static ValueMessage parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ValueMessage parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser<ValueMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        ValueMessage message = new ValueMessage();
        DEFAULT_INSTANCE = message;
        // Registering lets the runtime look up the default instance by class.
        GeneratedMessageLite.registerDefaultInstance(ValueMessage.class, message);
    }

    public static void clearValueOf(ValueMessage message) {
        message.clearValue();
    }

    public static void setValueOf(ValueMessage message, long value) {
        message.setValue(value);
    }

    /**
     * Convenience factory; for example of(42) builds a message whose getValue returns 42, and
     * of(0) holds the same value as the default instance.
     */
    public static ValueMessage of(long value) {
        return newBuilder().setValue(value).build();
    }

    public static ValueMessage parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static ValueMessage parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ValueMessage parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static ValueMessage parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static ValueMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ValueMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ValueMessage parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static ValueMessage parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    @Override
    public long getValue() {
        return this.value_;
    }

    /**
     * Writes value_ in place with no copy; the builder calls it only after copyOnWrite.
     */
    public final void setValue(long value) {
        this.value_ = value;
    }

    public final void clearValue() {
        // Zero is the field's default, so a cleared message holds the same value as the default
        // instance.
        this.value_ = 0L;
    }
}
