/*
 * Holds a message value that the base class resolves on demand, with the stored message passed as
 * the resolve target. Equality, hash code and text all delegate to the resolved message, so
 * reading any of them forces resolution. The nested entry and iterator wrap map iteration so
 * callers see resolved messages instead of LazyField holders. A write through an entry goes back
 * into the holder.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public class LazyField
  extends LazyFieldBase
{
  public final MessageLite message;
  
  public LazyField(MessageLite paramMessageLite, ExtensionRegistry paramExtensionRegistry, ByteData paramByteData)
  {
    super(paramExtensionRegistry, paramByteData);
    this.message = paramMessageLite;
  }
  
  @Override
  public boolean isInitialized()
  {
    // Also counts as initialized when the current value is the very same instance as the stored
    // message, compared by identity rather than equals.
    return (super.isInitialized()) || (this.value == this.message);
  }
  
  @Override
  public boolean equals(Object paramObject)
  {
    return getMessageLite().equals(paramObject);
  }
  
  @Override
  public int hashCode()
  {
    return getMessageLite().hashCode();
  }
  
  public MessageLite getMessageLite()
  {
    return resolve(this.message);
  }
  
  @Override
  public String toString()
  {
    return getMessageLite().toString();
  }
  
  public static class LazyEntry<K>
    implements Map.Entry<K, Object>
  {
    public Map.Entry<K, LazyField> entry;
    
    public LazyEntry(Map.Entry<K, LazyField> paramEntry)
    {
      this.entry = paramEntry;
    }
    
    public LazyField getLazyField()
    {
      return this.entry.getValue();
    }
    
    @Override
    public K getKey()
    {
      return this.entry.getKey();
    }
    
    @Override
    public Object getValue()
    {
      LazyField localLazyField = this.entry.getValue();
      // A null holder yields a null value rather than an exception.
      if (localLazyField == null) {
        return null;
      }
      return localLazyField.getMessageLite();
    }
    
    @Override
    public Object setValue(Object paramObject)
    {
      // Only MessageLite values are accepted; anything else, null included, throws, and the
      // holder's own setValue result is returned.
      if ((paramObject instanceof MessageLite)) {
        return this.entry.getValue().setValue((MessageLite)paramObject);
      }
      throw new IllegalArgumentException("LazyField now only used for MessageSet, and the value of MessageSet must be an instance of MessageLite");
    }
  }
  
  public static class LazyEntryIterator<K>
    implements Iterator<Map.Entry<K, Object>>
  {
    public Iterator<Map.Entry<K, Object>> iterator;
    
    public LazyEntryIterator(Iterator<Map.Entry<K, Object>> paramIterator)
    {
      this.iterator = paramIterator;
    }
    
    @Override
    public Map.Entry<K, Object> next()
    {
      Map.Entry localEntry = this.iterator.next();
      // Entries holding a LazyField are wrapped so that getValue resolves the message; every other
      // entry passes through unchanged.
      if ((localEntry.getValue() instanceof LazyField)) {
        return new LazyEntry<>(localEntry);
      }
      return localEntry;
    }
    
    @Override
    public boolean hasNext()
    {
      return this.iterator.hasNext();
    }
    
    @Override
    public void remove()
    {
      this.iterator.remove();
    }
  }
}
