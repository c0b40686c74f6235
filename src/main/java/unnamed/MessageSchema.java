package unnamed;

import java.io.IOException;

/**
 * These are per-type operations on messages of type T, kept apart from the message objects
 * themselves.
 */
public interface MessageSchema<T> {

    T newInstance();

    boolean isInitialized(T message);

    void writeTo(T message, SchemaWriter writer, WriteOptions options) throws IOException;

    void mergeFrom(T message, SchemaReader reader) throws IOException;

    /**
     * Reads length bytes of data, starting at offset, into message.
     */
    void mergeFrom(T message, byte[] data, int offset, int length, ByteDecoders.DecodeContext extensionRegistry) throws IOException;

    void makeImmutable(T message);

    /**
     * @param message the message to be merged into
     * @param other   the message to be merged from
     */
    void mergeFrom(T message, T other);

    boolean equals(T a, T b);

    int hashCode(T message);

    int getSerializedSize(T message);
}
