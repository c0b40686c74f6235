/*
 * A ValueField whose values are read with readInt and reported with type id 4.
 */
package unnamed;

public class IntField extends ValueField {
	public IntField(int id, String name, int[] values) {
		super(id, name, values);
	}

	@Override
	public int readValue(ValueReader reader) {
		return reader.readInt();
	}

	@Override
	public int getTypeId() {
		return 4;
	}
}
