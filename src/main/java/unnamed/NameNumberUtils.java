/*
 * Turns a name into keypad digits one character at a time. The name is lower-cased under Turkish
 * rules, and each character goes through the keypad table. Characters with no key are left out, so
 * the result can be shorter than the name.
 */
package unnamed;

import java.util.Locale;

/**
 * Turns a name into the digits typed for it on a phone keypad (T9), for dialpad search. Turkish
 * letters map like their base letters; other characters are dropped.
 */
public final class NameNumberUtils {

    private NameNumberUtils() {
    }

    /**
     * A null name gives an empty string rather than an exception.
     */
    public static String toNameNumber(String name) {
        if (name == null) {
            return "";
        }
        StringBuilder digits = new StringBuilder(name.length());
        // Turkish lower-casing turns 'I' into 'ı' and 'İ' into 'i', and both sit on key 4.
        // Example: "Ali 5" becomes "ali 5" and then "2545", with the space dropped.
        for (char c : name.toLowerCase(new Locale("tr", "TR")).toCharArray()) {
            char digit = keyFor(c);
            if (digit != 0) {
                digits.append(digit);
            }
        }
        return digits.toString();
    }

    private static char keyFor(char c) {
        if (c >= '0' && c <= '9') {
            return c;
        }
        switch (c) {
            case 'a': case 'b': case 'c': case 'ç':
                return '2';
            case 'd': case 'e': case 'f':
                return '3';
            case 'g': case 'ğ': case 'h': case 'ı': case 'i':
                return '4';
            case 'j': case 'k': case 'l':
                return '5';
            case 'm': case 'n': case 'o': case 'ö':
                return '6';
            case 'p': case 'q': case 'r': case 's': case 'ş':
                return '7';
            case 't': case 'u': case 'ü': case 'v':
                return '8';
            case 'w': case 'x': case 'y': case 'z':
                return '9';
            default:
                // 0 marks a character with no key, and toNameNumber skips it; it is not the digit
                // '0', which returns itself above.
                return 0;
        }
    }
}
