/*
 * Static helpers for phone numbers and for SIP or email addresses, built on libphonenumber and
 * Android's PhoneNumberUtils. The constructor throws, so the class is used only through its static
 * methods. normalizePhoneNumber screens input with isValidPhoneNumber before parsing and emitting
 * E.164 digits. formatPhoneNumber renders a national form. The remaining methods pull a domain,
 * address or phone number out of SIP URIs and user@host strings using regular expressions or plain
 * splitting.
 */
package unnamed;

import android.telephony.PhoneNumberUtils;
import android.util.Log;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SesPhoneUtils {
    public SesPhoneUtils() {
        // Explicitly not instantiable.
        throw new AssertionError("Don't instantiate me");
    }

    public static final String TAG = "SesPlus" + SesPhoneUtils.class.getSimpleName();
    public static final String GROUP_PREFIX = "group_";

    public static String normalizeNumber(String phoneNumber, String countryCode) {
        return normalizePhoneNumber(phoneNumber, countryCode);
    }

    /**
     * Changes phone number to E.164 format without the leading plus sign.
     */
    public static String normalizePhoneNumber(String phoneNumber, String countryCode) {
        if (phoneNumber != null) {
            if (phoneNumber.matches(".*[a-zA-Z].*")) {
                return null;
            }

            if (!isValidPhoneNumber(phoneNumber, countryCode)) {
                return null;
            }

            String trimmedSeparatorsPhoneNumber = PhoneNumberUtils.stripSeparators(phoneNumber.trim());

            // This check matters only for inputs that pass isValidPhoneNumber's prefix shortcuts.
            // For example, 4441 is accepted there but has 4 digits here, so it returns null.
            if (trimmedSeparatorsPhoneNumber.length() > 0 && trimmedSeparatorsPhoneNumber.length() < 7) {
                return null;
            }

            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

            try {
                Phonenumber.PhoneNumber pPhoneNumber = phoneUtil.parse(trimmedSeparatorsPhoneNumber, countryCode);
                // Example: a number formatted as +4930123456 is returned as 4930123456.
                return phoneUtil.format(pPhoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164).replace("+", "");
            } catch (NumberParseException parseException) {
                Log.w(TAG, "NumberParseException. Number: " + phoneNumber, parseException);
            }
        }
        return null;
    }

    /**
     * Changes phone number to human readable format.
     */
    public static String formatPhoneNumber(String phoneNumber, String countryCode) {
        try {
            phoneNumber = PhoneNumberUtils.stripSeparators(phoneNumber);
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

            Phonenumber.PhoneNumber pPhoneNumber = null;
            try {
                pPhoneNumber = phoneUtil.parse(phoneNumber, countryCode);
            } catch (NumberParseException e) {
                e.printStackTrace();
            }
            return phoneUtil.format(pPhoneNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
        } catch (Exception e) {
            Log.e(TAG, "Invalid phoneNumber ? " + phoneNumber, e);
            // Any exception from stripping, parsing or formatting ends here with an empty string.
            // A parse error alone is only printed by the inner catch, and formatting still runs.
            return "";
        }
    }

    public static String extractDomain(String registrar) {
        if (registrar != null && registrar.length() > 0) {
            Pattern p = Pattern.compile("^(<)?sip(s)?:([^@]*)(>)?$", Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(registrar);

            if (!m.matches()) {
                Log.d(TAG, TAG + "separateDomain() - \"" + registrar + "\"");
                Log.d(TAG, "Domain(example.com) can't be separated from Registrar URI(sip:example.com) of this account");
                return null;
            }

            List<String> list = new ArrayList<String>();
            for (int i = 0; i < m.groupCount(); i++) {
                list.add(m.group(i));
            }
            return m.group(3);
        } else {
            return null;
        }
    }

    public static List<String> splitEmail(String email) {
        // Example: user@host gives [user, host], and input without '@' gives a one-element list.
        // The list is fixed-size because Arrays.asList wraps the array.
        return Arrays.asList(email.split("@"));
    }

    public static String extractPhoneNumber(String sender) {
        if (sender != null) {
            int end = sender.indexOf("@");
            // Expects an '@' in sender. The part before the first one gets a leading plus, so
            // 123@host becomes +123.
            return String.format("+%s", sender.substring(0, end));
        }

        return null;
    }

    public static String extractSipAddress(String uri) {
        if (uri != null && uri.length() > 0) {
            if (isEmailAddress(uri)) { // already a plain address
                return uri;
            }
            Pattern p = Pattern.compile("^(?:\")?([^<\"]*)(?:\")?[ ]*(?:<)?sip(?:s)?:([^@]*@[^>]*)(?:>)?", Pattern.CASE_INSENSITIVE);

            Matcher m = p.matcher(uri);

            if (m.matches()) {
                // Example: "Name" <sip:user@host> yields user@host, the text between the scheme ":"
                // and the next ">".
                String[] split = m.group(0).substring(m.start(2) - 1).split(":");
                // A port after the host is cut off by the ':' split, so sip:user@host:5060 yields
                // user@host.
                String[] split2 = split[1].split(">");
                return split2[0];
            }
            Log.d(TAG, TAG + "separateSipUri() - \"" + uri + "\"");
            Log.d(TAG, TAG + " URI(asd@asd.com) can't be guessed from SIP URI(sip:asd@asd.com) = " + uri);
        }
        return null;
    }

    /**
     * Checks if the given parameter is a correct email address.
     */
    public static boolean isEmailAddress(String email) {

        if (email != null && email.length() > 0) {
            Pattern emailReg = Pattern.compile("[a-zA-Z0-9\\+\\._%\\-\\+]{1," + 256 + "}@" +
                    "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+", Pattern.CASE_INSENSITIVE);
            Matcher m = emailReg.matcher(email);
            return m.matches();
        }
        return false;
    }

    /**
     * Checks if the given phone number is valid.
     */
    public static boolean isValidPhoneNumber(String phoneNumber, String countryCode) {
        // phoneNumber must be non-null. Numbers starting with 444 pass at any length, and numbers
        // starting with 08 pass at exactly 11 characters, both without parsing.
        if (phoneNumber.startsWith("444")) {
            return true;
        }
        if (phoneNumber.startsWith("08") && phoneNumber.length() == 11) {
            return true;
        }

        // The length is counted before separators are stripped, so (030) 1234 reaches 10
        // characters and goes on to parsing.
        if (phoneNumber.length() < 10 || phoneNumber.equals("0"))
            return false;

        try {
            phoneNumber = PhoneNumberUtils.stripSeparators(phoneNumber);
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            Phonenumber.PhoneNumber pPhoneNumber = phoneUtil.parse(phoneNumber, countryCode);

            phoneUtil.isValidNumber(pPhoneNumber);
            phoneUtil.isValidNumberForRegion(pPhoneNumber, countryCode);
            // Only this isValidNumber result decides the answer; a parse failure is caught below
            // and yields false.
            return phoneUtil.isValidNumber(pPhoneNumber);


        } catch (Exception e) {
            Log.w(TAG, "Invalid phoneNumber ? " + phoneNumber, e);
            return false;
        }
    }
}
