/*
 * Maps each device platform to the numeric string code returned by getValue.
 */
package unnamed;

public enum DevicePlatform {
	ANDROID("1"),
	WINDOWS("2"),
	IOS("3");

	private String value;

	DevicePlatform(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

}
