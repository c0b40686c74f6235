package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Builds the keypad (T9) tokens stored in SMARTDIAL_PREFIX. A search matches a token that starts
 * with the typed digits, so a name is stored from each of its words on, plus its initials, and a
 * number with and without its country or trunk prefix.
 */
public final class ContactPrefixes {

    private ContactPrefixes() {
    }

    /** The keypad digit of a letter (Turkish letters included), the digit itself, or 0 for none. */
    public static char toKeypadDigit(char c) {
        if (c >= '0' && c <= '9') {
            return c;
        }
        switch (Character.toLowerCase(c)) {
            case 'a': case 'b': case 'c': case 'ç':
                return '2';
            case 'd': case 'e': case 'f':
                return '3';
            case 'g': case 'ğ': case 'h': case 'i': case 'ı':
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
                return 0;
        }
    }

    /**
     * For "Ali Veli Can": 2548354226, 8354226, 226 (from each word on) and 282, 82 (initials
     * from each word on). Characters without a key split words.
     */
    public static List<String> generateNamePrefixes(String name) {
        final Set<String> prefixes = new LinkedHashSet<>();
        if (name == null) {
            return new ArrayList<>(prefixes);
        }
        final List<String> words = new ArrayList<>();
        StringBuilder word = new StringBuilder();
        final String lower = name.toLowerCase(new Locale("tr", "TR"));
        for (int i = 0; i < lower.length(); i++) {
            char digit = toKeypadDigit(lower.charAt(i));
            if (digit != 0) {
                word.append(digit);
            } else if (word.length() > 0) {
                words.add(word.toString());
                word = new StringBuilder();
            }
        }
        if (word.length() > 0) {
            words.add(word.toString());
        }
        for (int start = 0; start < words.size(); start++) {
            StringBuilder rest = new StringBuilder();
            StringBuilder initials = new StringBuilder();
            for (int i = start; i < words.size(); i++) {
                rest.append(words.get(i));
                initials.append(words.get(i).charAt(0));
            }
            prefixes.add(rest.toString());
            if (initials.length() > 1) {
                prefixes.add(initials.toString());
            }
        }
        return new ArrayList<>(prefixes);
    }

    /**
     * For "+90 532 123 45 67": 905321234567, 5321234567 and 05321234567. A number starting with a
     * single 0 is also stored without it.
     */
    public static List<String> generateNumberPrefixes(String number) {
        final Set<String> prefixes = new LinkedHashSet<>();
        if (number == null) {
            return new ArrayList<>(prefixes);
        }
        final StringBuilder digits = new StringBuilder();
        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        String value = digits.toString();
        if (value.isEmpty()) {
            return new ArrayList<>(prefixes);
        }
        prefixes.add(value);
        if (value.startsWith("00")) {
            value = value.substring(2);
            prefixes.add(value);
        }
        if (value.startsWith("90") && value.length() > 2) {
            String national = value.substring(2);
            prefixes.add(national);
            prefixes.add("0" + national);
        } else if (value.startsWith("0") && value.length() > 1) {
            prefixes.add(value.substring(1));
        }
        return new ArrayList<>(prefixes);
    }
}
