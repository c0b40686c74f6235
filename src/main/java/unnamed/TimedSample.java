package unnamed;

import com.google.auto.value.AutoValue;

/**
 * Immutable AutoValue record of a sample's owner, timestamp and state, built only through create.
 */
@AutoValue
public abstract class TimedSample {

	public static TimedSample create(long timestamp, SampleState state, SampleOwner owner) {
		// The generated constructor takes owner first, unlike the parameter order of create.
		return new AutoValue_TimedSample(owner, timestamp, state);
	}

	public abstract SampleOwner getOwner();

	public abstract long getTimestamp();

	public abstract SampleState getState();
}
