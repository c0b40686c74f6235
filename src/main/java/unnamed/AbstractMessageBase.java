/*
 * Abstract message type that forwards all constructor arguments unchanged to BaseMessage and
 * leaves serialization entirely to the inherited delegate object.
 */
package unnamed;

public abstract class AbstractMessageBase extends BaseMessage {

  public static final long SERIAL_ID = -236435396815460677L;

  public AbstractMessageBase() {
    super();
  }

  public AbstractMessageBase(Address from, int destination, int vwtype, long length, Address fromFqn,
      String fromVwname) {
    super(from, destination, vwtype, length, fromFqn, fromVwname);
  }

  @Override
  public void writeTo(MessageOutput out, Compression compr, boolean oldPrecision) {
    delegate.write(out, compr, oldPrecision);
  }

}
