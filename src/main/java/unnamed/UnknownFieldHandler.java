/*
 * Merges protobuf-style tagged fields into a builder, reading them tag by tag and dispatching on
 * the wire type to abstract add methods. Group fields recurse: a fresh builder is filled until the
 * matching end-group tag, then built and added as one value. Subclasses supply builders, field
 * sets, message access, sizing and writing.
 */
package unnamed;

import java.io.IOException;

public abstract class UnknownFieldHandler<T, B> {

  /**
   * Reads fields from the reader into the builder until the end of the input or an end-group tag.
   */
  public final void mergeFrom(B messageBuilder, ja6 reader) throws IOException {
    while (true) {
      // Stops when the field number is Integer.MAX_VALUE or when mergeFieldFrom returns false on
      // an end-group tag; that tag stays current so a caller can check it.
      if (reader.getFieldNumber() == Integer.MAX_VALUE || !mergeFieldFrom(messageBuilder, reader)) {
        return;
      }
    }
  }

  public final boolean mergeFieldFrom(B messageBuilder, ja6 reader) throws IOException {
    long value;
    int tag = reader.getTag();
    int fieldNumber = jv8.a(tag);
    // wire types: 0 varint, 1 fixed64, 2 length-delimited, 3 start group, 4 end group, 5 fixed32
    switch (jv8.b(tag)) {
      case 0:
        value = reader.readInt64();
        addVarint(messageBuilder, fieldNumber, value);
        return true;
      case 1:
        value = reader.readFixed64();
        addFixed64(messageBuilder, fieldNumber, value);
        return true;
      case 5:
        addFixed32(messageBuilder, fieldNumber, reader.readFixed32());
        return true;
      case 3:
        B subBuilder = newBuilder();
        // endGroupTag is derived from fieldNumber and 4, the end-group wire type, and is compared
        // with the tag the nested merge stopped on.
        int endGroupTag = jv8.c(fieldNumber, 4);

        // The group has to be closed by its matching end-group tag.
        mergeFrom(subBuilder, reader);
        if (endGroupTag != reader.getTag()) {
          // A group closed by another field's end tag, or by end of input, fails here before
          // anything is added to messageBuilder.
          throw rj3.b();
        }
        addGroup(messageBuilder, fieldNumber, buildFromBuilder(subBuilder));
        return true;
      case 4:
        // Returning false is how an end-group tag ends the enclosing mergeFrom loop.
        return false;
      case 2:
        f60 bytes = reader.readBytes();
        addLengthDelimited(messageBuilder, fieldNumber, bytes);
        return true;
      default:
        // Any wire type value not handled above is rejected with an exception.
        throw rj3.e();
    }
  }

  public abstract void addFixed32(B messageBuilder, int fieldNumber, int value);

  public abstract void addFixed64(B messageBuilder, int fieldNumber, long value);

  public abstract void addGroup(B messageBuilder, int fieldNumber, T subFieldSet);

  public abstract void addLengthDelimited(B messageBuilder, int fieldNumber, f60 value);

  public abstract void addVarint(B messageBuilder, int fieldNumber, long value);

  public abstract B builderFromMessage(Object message);

  public abstract T unknownFieldsFromMessage(Object message);

  public abstract int getSerializedSize(T unknownFields);

  public abstract int getSerializedSizeAsMessageSet(T unknownFields);

  public abstract void makeImmutable(Object message);

  public abstract T merge(T unknownFields, T other);

  public abstract B newBuilder();

  public abstract void setBuilderToMessage(Object message, B builder);

  public abstract void setToMessage(Object message, T unknownFields);

  public abstract boolean shouldDiscardUnknownFields(ja6 reader);

  public abstract T buildFromBuilder(B builder);

  public abstract void writeTo(T unknownFields, tx8 writer) throws IOException;

  public abstract void writeAsMessageSetTo(T unknownFields, tx8 writer) throws IOException;
}
