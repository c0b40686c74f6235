/*
 * Write action that reads one int from the session and writes it to the writer as a one-element
 * array.
 */
package unnamed;

public class IntArrayWriteAction extends WriteAction {
   public IntArrayWriteAction(final int action, final String method, final int[] writeData) {
      super(action, method, writeData);
   }
   @Override
   public void write(final ArrayWriter writer, final ValueReader session, final int recno) {
      writer.writeIntArray(new int[] {session.readInt()});
   }
}
