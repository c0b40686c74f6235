package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Abstracts a buffer-like byte input, backed either by a {@link ByteBuffer} or by a range of a byte
 * array, with an explicit position.
 */
public abstract class ByteInput {

  /**
   * Wraps an instance of {@code ByteBuffer} into an abstract input. Position changes are applied to
   * the wrapped buffer.
   *
   * @param buffer the buffer backing the created input
   */
  public static ByteInput wrapBuffer(ByteBuffer buffer) {
    li3.e(buffer, "buffer");
    return new ByteInput() {
      // The cast binds the call to Buffer.position(int), which exists on every runtime; the
      // ByteBuffer override exists only from Java 9. Values outside [0, limit] throw
      // IllegalArgumentException.
      @Override
      public ByteInput setPosition(int position) {
        ((Buffer) buffer).position(position);
        return this;
      }

      @Override
      public int position() {
        return buffer.position();
      }

      @Override
      public int remaining() {
        return buffer.remaining();
      }

      @Override
      public int limit() {
        return buffer.limit();
      }

      @Override
      public boolean isDirect() {
        // Returns true for any wrapped ByteBuffer, heap or direct. Here it means buffer-backed, as
        // the abstract method states.
        return true;
      }

      @Override
      public ByteBuffer byteBuffer() {
        return buffer;
      }

      @Override
      public boolean hasArray() {
        return buffer.hasArray();
      }

      @Override
      public byte[] array() {
        // Check hasArray first. A buffer without an accessible array throws here.
        return buffer.array();
      }

      @Override
      public int arrayOffset() {
        return buffer.arrayOffset();
      }

    };
  }

  /**
   * Wraps a byte array into an abstract input. The content of the array is in the range {@code
   * [offset, offset+length)}.
   *
   * <p>Note that changes to {@code array} will be reflected in the resulting {@code
   * ByteInput}.
   *
   * @param bytes the byte array to wrap.
   * @param offset the start of the region (inclusive) of the array to wrap.
   * @param length the number of elements of the array to wrap.
   * @return a view of the specified array range with the given start.
   */
  public static ByteInput wrapRange(byte[] bytes, int offset, int length) {
    // Example: with bytes.length 8, offset 5 and length 4, offset plus length is 9, which exceeds
    // 8, so this throws.
    if (offset < 0 || length < 0 || offset + length > bytes.length) {
      throw new IndexOutOfBoundsException(
          String.format("bytes.length=%d, offset=%d, length=%d", bytes.length, offset, length));
    }
    return wrapArray(bytes, offset, length);
  }

  /**
   * Wraps a byte array into an abstract input. The content of the array is in the range {@code
   * [0, bytes.length)}.
   *
   * @param bytes the bytes to wrap.
   * @return a view of the specified array.
   */
  public static ByteInput wrap(byte[] bytes) {
    return wrapArray(bytes, 0, bytes.length);
  }

  /**
   * No argument checks here. wrapRange validates before calling, and wrap passes the full array.
   */
  public static ByteInput wrapArray(byte[] bytes, int offset, int length) {
    return new ByteInput() {
      // Starts at 0 and is relative to offset. With offset 4, position 3 refers to bytes[7].
      public int position;

      @Override
      public ByteInput setPosition(int position) {
        // The valid range is [0, length]. Position equal to length is allowed and leaves nothing
        // remaining.
        if (position < 0 || position > length) {
          throw new IllegalArgumentException("Invalid position: " + position);
        }
        this.position = position;
        return this;
      }

      @Override
      public int position() {
        return position;
      }

      @Override
      public int remaining() {
        // Example: with length 10 and position 3, remaining is 7. limit reports length, not offset
        // plus length.
        return length - position;
      }

      @Override
      public int limit() {
        return length;
      }

      @Override
      public boolean isDirect() {
        return false;
      }

      @Override
      public ByteBuffer byteBuffer() {
        throw new UnsupportedOperationException();
      }

      @Override
      public boolean hasArray() {
        return true;
      }

      @Override
      public byte[] array() {
        return bytes;
      }

      @Override
      public int arrayOffset() {
        return offset;
      }

    };
  }

  /**
   * Sets the position of this object.
   *
   * @param position the new position
   */
  public abstract ByteInput setPosition(int position);

  /**
   * Returns the position of this object.
   */
  public abstract int position();

  /**
   * Returns the number of elements between the current position and the limit.
   */
  public abstract int remaining();

  /**
   * Returns the limit of this object.
   */
  public abstract int limit();

  /**
   * Returns {@code true} if this input wraps a {@link ByteBuffer}.
   */
  public abstract boolean isDirect();

  /**
   * Returns the wrapped {@link ByteBuffer}; throws {@link UnsupportedOperationException} if this
   * input wraps a byte array.
   */
  public abstract ByteBuffer byteBuffer();

  /**
   * Returns {@code true} if this input is backed by an accessible byte array.
   */
  public abstract boolean hasArray();

  /**
   * Returns the underlying byte array.
   */
  public abstract byte[] array();

  /**
   * Returns the offset within this buffer's underlying array of the first element.
   */
  public abstract int arrayOffset();
}
