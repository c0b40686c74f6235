package unnamed;

import java.io.IOException;
import java.util.Map;

/**
 * Provides the marshalling required to support message extensions.
 *
 * @param <T> The descriptor type for an extension identifier.
 */
public abstract class ExtensionSchema<T extends FieldSet.FieldDescriptor<T>> {

  /**
   * Returns whether or not the given message has any extensions.
   */
  public abstract boolean hasExtensions(MessageLite defaultInstance);

  /**
   * Returns the extension number for the type-erased entry.
   */
  public abstract int getExtensionNumber(Map.Entry<?, ?> extension);

  /**
   * Parses an unknown field, storing extension data into the unknown field set, if provided.
   */
  public abstract <UT, UB> UB parseExtension(
      Reader reader,
      Object extensionObject,
      ExtensionRegistryLite extensionRegistry,
      FieldSet<T> extensions,
      UB unknownFields,
      UnknownFieldSchema<UT, UB> unknownFieldSchema)
      throws IOException;
  
  /**
   * Parses a single item from a MessageSet, merging the item as an extension.
   */
  public abstract void parseMessageSetItem(
      Reader reader,
      Object extensionObject,
      ExtensionRegistryLite extensionRegistry,
      FieldSet<T> extensions)
      throws IOException;
  
  /**
   * Parses a single item from a MessageSet, merging the item as an extension.
   */
  public abstract void parseMessageSetItemByLength(
      ByteString bytes,
      Object extensionObject,
      ExtensionRegistryLite extensionRegistry,
      FieldSet<T> extensions)
      throws IOException;

  /**
   * Extract all extensions from the given message  in a type-erased form.
   */
  public abstract FieldSet<T> getExtensions(Object message);

  /**
   * Sets a new set of extensions on the given message object.
   */
  public abstract void setExtensions(Object message, FieldSet<T> extensions);

  /**
   * Returns the extensions of the given message in a mutable form.
   */
  public abstract FieldSet<T> getMutableExtensions(Object message);

  /**
   * Mark the field set for the message as immutable.
   */
  public abstract void markImmutable(Object message);

  /**
   * Serializes a single extension.
   */
  public abstract void serializeExtension(Writer writer, Map.Entry<?, ?> extension)
      throws IOException;

  /**
   * Look up the extension in the given extension registry by number for the given message type.
   */
  public abstract Object findExtensionByNumber(
      ExtensionRegistryLite extensionRegistry, 
      MessageLite defaultInstance,
      int number);


}
