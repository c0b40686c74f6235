/*
 * Single-letter string codes for the kinds of content a pushed message can carry. Each constant
 * holds a different letter, so a code maps back to exactly one kind.
 */
package com.sysabex.sesplus.push.type;

public class MessageType
{
	// TEXT message
	public static final String TEXT = "T";

	// VOICE note message
	public static final String AUDIO_NOTE = "A";

	public static final String CAPS = "M";

	public static final String PHOTO = "P";

	public static final String VIDEO = "V";

	public static final String LOCATION = "L";

	public static final String CONTACT = "C";

	public static final String BUZZ = "B";

	public static final String STICKER = "S";

	public static final String GIF = "G";
}
