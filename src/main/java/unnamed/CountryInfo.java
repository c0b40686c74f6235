/*
 * Holds a mutable country record of ISO code, dial code, name and locale, plus constants for one
 * dial code and locale; isTurkey tests the record by its dial code alone.
 */
package unnamed;

public class CountryInfo {
    /**
     * TURKEY_CODE and TURKEY_DIAL_CODE hold the same value; only TURKEY_DIAL_CODE is read by
     * isTurkey.
     */
    public static final String TURKEY_CODE = "90";
    public final static String TURKEY_DIAL_CODE = "90";
    public final static String ALTERNATE_CODE = "238";

    public static final String TURKEY_LOCALE = "tr";

    public String isoCode;
    public String dialCode;
    public String countryName;
    public String locale;

    public CountryInfo(String iso, String code, String country, String locale) {
        this.isoCode = iso;
        this.dialCode = code;
        this.countryName = country;
        this.locale = locale;
    }

    public String getDialCode() {
        return dialCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getIsoCode() {
        return isoCode;
    }

    public String getLocale() {
        return locale;
    }

    /**
     * Calling equals on the constant makes a null dialCode give false instead of throwing; name,
     * ISO code and locale are ignored.
     */
    public boolean isTurkey() {
        return TURKEY_DIAL_CODE.equals(dialCode);
    }

    public void setDialCode(String dialCode) {
        this.dialCode = dialCode;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setIsoCode(final String iso) {
        this.isoCode = iso;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    @Override
    public String toString() {
        // Labels dialCode as code and countryName as country in the output, and prints null fields
        // as the word null.
        return "Country{" + "isoCode='" + isoCode + '\'' + ", code='" + dialCode + '\'' + ", country='" + countryName
                + '\'' + ", locale='" + locale + '\'' + '}';
    }
}
