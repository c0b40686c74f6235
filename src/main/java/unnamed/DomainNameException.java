package unnamed;

/**
 * Thrown when a domain name fails validation.
 */
public class DomainNameException extends java.lang.Exception {
	
	/**
	 * Message texts used with the String constructor.
	 */
	public static String nonLdhMessage = "Contains non-LDH characters.";
	public static String hyphenMessage = "Leading or trailing hyphen not allowed.";
	public static String acePrefixMessage = "ACE prefix (xn--) not allowed.";
	public static String tooLongMessage = "String too long.";

	/**
	 * Create an exception
	 * @param msg the exception message
	 */
	public DomainNameException(String msg) {
		super(msg);
	}

	/**
	 * With a cause-only constructor, the message becomes the cause's toString().
	 */
	public DomainNameException(StringprepException e) {
		super(e);
	}

	public DomainNameException(NameprepException e) {
		super(e);
	}
}
