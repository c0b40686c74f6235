/*
 * String codes for notification kinds. All but MISSED_CALL are one letter, and "M" and "A" also
 * occur in MessageType, so a code only means something within its own set.
 */
package com.sysabex.sesplus.push.type;

public class NotificationType
{
	public static final String REGISTERED = "R";

	// Sub types are listed in MessageType
	public static final String MESSAGE = "M";

	public static final String GROUP_JOIN = "J";

	public static final String VOICE_MAIL = "A";

	public static final String CALLGATE = "T";

	public static final String MISSED_CALL = "MISSED_CALL";

	public static final String GENERIC = "G";
}
