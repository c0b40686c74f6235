package unnamed;

/**
 * Holds one value and lets subclasses veto or react to each change.
 */
public abstract class ObservableProperty<V> implements ia6<Object, V> {
	public V value;

	public ObservableProperty(V initialValue) {
		this.value = initialValue;
	}

	// Called after the value has changed; does nothing by default
	public void afterChange(aq3<?> property, V oldValue, V newValue) {
	}

	// Decides whether a new value is accepted; accepts every value by default
	public boolean beforeChange(aq3<?> property, V oldValue, V newValue) {
		return true;
	}

	@Override
	public void b(Object thisRef, aq3<?> property, V value) {
		V oldValue = this.value;
		if(this.beforeChange(property, oldValue, value)) {
			this.value = value;
			this.afterChange(property, oldValue, value);
		}
	}

	@Override
	public V a(Object thisRef, aq3<?> property) {
		return this.value;
	}

	@Override
	public String toString() {
		return "ObservableProperty(value=" + this.value + ")";
	}
}
