/*
 * IOException raised for encrypted content; the constructor embeds the given text in a fixed
 * sentence.
 */
package unnamed;

import java.io.IOException;

public class PasswordRequiredException extends IOException{
	
	public static final long serialVersionUID = 1391070005491684483L;

	public PasswordRequiredException(String message) {
		super("Cannot read encrypted content from "+message+" without a password.");
	}

}
