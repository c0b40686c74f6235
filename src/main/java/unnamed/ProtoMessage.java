package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ProtoMessage extends GeneratedMessageLite<ProtoMessage, ProtoMessage.Builder> implements ProtoMessageOrBuilder {
    private static final ProtoMessage DEFAULT_INSTANCE;
    private static volatile Parser<ProtoMessage> PARSER;

    public static final class Builder extends GeneratedMessageLite.Builder<ProtoMessage, ProtoMessage.Builder> implements ProtoMessageOrBuilder {
        public Builder() {
            super(ProtoMessage.getDefaultInstance());
        }
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ProtoMessage();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<ProtoMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<ProtoMessage>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static ProtoMessage parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.b2(DEFAULT_INSTANCE, input);
    }

    public static ProtoMessage parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        ProtoMessage defaultInstance = DEFAULT_INSTANCE;
        return GeneratedMessageLite.c2(defaultInstance, input, extensionRegistry);
    }

    public static ProtoMessage parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.d2(DEFAULT_INSTANCE, data);
    }

    public static ProtoMessage parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        ProtoMessage defaultInstance = DEFAULT_INSTANCE;
        return GeneratedMessageLite.e2(defaultInstance, data, extensionRegistry);
    }

    public static ProtoMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.f2(DEFAULT_INSTANCE, data);
    }

    public static ProtoMessage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        ProtoMessage defaultInstance = DEFAULT_INSTANCE;
        return GeneratedMessageLite.g2(defaultInstance, data, extensionRegistry);
    }

    public static Parser<ProtoMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static ProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ProtoMessage getDefaultInstanceCopy() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.q1();
    }

    public static Builder newBuilder(ProtoMessage prototype) {
        return (Builder) DEFAULT_INSTANCE.r1(prototype);
    }

    public static ProtoMessage parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.V1(DEFAULT_INSTANCE, inputStream);
    }

    public static ProtoMessage parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        ProtoMessage defaultInstance = DEFAULT_INSTANCE;
        return GeneratedMessageLite.W1(defaultInstance, input, extensionRegistry);
    }

    public static ProtoMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.X1(DEFAULT_INSTANCE, data);
    }

    public static ProtoMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        ProtoMessage defaultInstance = DEFAULT_INSTANCE;
        return GeneratedMessageLite.Y1(defaultInstance, data, extensionRegistry);
    }

    public static ProtoMessage parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.Z1(DEFAULT_INSTANCE, input);
    }

    public static ProtoMessage parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        ProtoMessage defaultInstance = DEFAULT_INSTANCE;
        return GeneratedMessageLite.a2(defaultInstance, input, extensionRegistry);
    }

    static {
        DEFAULT_INSTANCE = new ProtoMessage();
        GeneratedMessageLite.registerDefaultInstance(ProtoMessage.class, DEFAULT_INSTANCE);
    }

    public ProtoMessage() {
    }
}
