/*
 * A message with a single field, value, which has field number 1 and is stored as an f60. A
 * default instance is created and registered with ow2 when the class loads. Builders, every parse
 * method and the shared parser start from that default instance. Builder setters call B1 and then
 * change b_3 through the static assignValue and clearValueOf helpers. u1 answers the runtime's
 * requests by kind.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ValueMessage2 extends ow2<ValueMessage2, ValueMessage2.Builder> implements ValueMessage2OrBuilder {
    private static final ValueMessage2 DEFAULT_INSTANCE;
    private static volatile tk5<ValueMessage2> PARSER;
    public static final int VALUE_FIELD_NUMBER = 1;
    /**
     * A new instance starts with f60.e, the same value that clearValue restores.
     */
    private f60 value_ = f60.e;

    public static final class Builder extends ow2.b<ValueMessage2, Builder> implements ValueMessage2OrBuilder {
        @Override
        public f60 getValue() {
            return b_3.getValue();
        }

        public Builder setValue(f60 value) {
            // B1 runs before each builder mutation of b_3.
            B1();
            ValueMessage2.assignValue(b_3, value);
            return this;
        }

        public Builder clearValue() {
            B1();
            ValueMessage2.clearValueOf(b_3);
            return this;
        }

        public Builder() {
            super(ValueMessage2.getDefaultInstance());
        }
    }

    static {
        ValueMessage2 defaultInstance = new ValueMessage2();
        DEFAULT_INSTANCE = defaultInstance;
        ow2.o2(ValueMessage2.class, defaultInstance);
    }

    public final void clearValue() {
        // Resets to the default instance's value, which is f60.e unless the default itself was
        // changed.
        this.value_ = getDefault().getValue();
    }

    public static void assignValue(ValueMessage2 valueMessage, f60 value) {
        valueMessage.setValue(value);
    }

    public static void clearValueOf(ValueMessage2 valueMessage) {
        valueMessage.clearValue();
    }

    public static ValueMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ValueMessage2 getDefault() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.q1();
    }

    public static Builder newBuilder(ValueMessage2 prototype) {
        // The new builder starts from the prototype's field values, not the defaults.
        return (Builder) DEFAULT_INSTANCE.r1(prototype);
    }

    public static ValueMessage2 parseDelimitedFrom(InputStream input) throws IOException {
        // Each parse overload hands the default instance to ow2 as the template for the result;
        // the overloads differ only in input type and in whether an extension registry is
        // supplied.
        return ow2.V1(DEFAULT_INSTANCE, input);
    }

    public static ValueMessage2 parseDelimitedFrom(InputStream input, f32 extensionRegistry) throws IOException {
        return ow2.W1(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ValueMessage2 parseFrom(f60 data) throws rj3 {
        return ow2.X1(DEFAULT_INSTANCE, data);
    }

    public static ValueMessage2 parseFrom(f60 data, f32 extensionRegistry) throws rj3 {
        return ow2.Y1(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ValueMessage2 parseFrom(jo0 input) throws IOException {
        return ow2.Z1(DEFAULT_INSTANCE, input);
    }

    public static ValueMessage2 parseFrom(jo0 input, f32 extensionRegistry) throws IOException {
        return ow2.a2(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ValueMessage2 parseFrom(InputStream input) throws IOException {
        return ow2.b2(DEFAULT_INSTANCE, input);
    }

    public static ValueMessage2 parseFrom(InputStream input, f32 extensionRegistry) throws IOException {
        return ow2.c2(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ValueMessage2 parseFrom(ByteBuffer data) throws rj3 {
        return ow2.d2(DEFAULT_INSTANCE, data);
    }

    public static ValueMessage2 parseFrom(ByteBuffer data, f32 extensionRegistry) throws rj3 {
        return ow2.e2(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ValueMessage2 parseFrom(byte[] data) throws rj3 {
        return ow2.f2(DEFAULT_INSTANCE, data);
    }

    public static ValueMessage2 parseFrom(byte[] data, f32 extensionRegistry) throws rj3 {
        return ow2.g2(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static tk5<ValueMessage2> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static ValueMessage2 valueOf(f60 value) {
        // Shorthand for building with only value set, so valueOf(v).getValue() returns v.
        return newBuilder().setValue(value).build();
    }

    // Answers the runtime's requests for instances, builders, message info and the parser.
    @Override
    public final Object u1(ow2.i method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ValueMessage2();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // The name must match the field value_, so renaming the field without changing
                // this entry breaks the message info.
                Object[] fields = new Object[]{"value_"};
                return ow2.S1(DEFAULT_INSTANCE, "", fields);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                tk5<ValueMessage2> parser = PARSER;
                // PARSER is volatile, so a parser written inside the lock is visible to threads
                // that read it without locking. The second check inside the lock keeps two threads
                // from each creating a parser.
                if (parser == null) {
                    synchronized (ValueMessage2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new ow2.c<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always reports initialized as 1; the matching set request does nothing and
                // returns null.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                // Any other request kind throws.
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public f60 getValue() {
        return this.value_;
    }

    public final void setValue(f60 value) {
        // getClass() on a null argument throws NullPointerException, so value_ never holds null.
        value.getClass();
        this.value_ = value;
    }
}
