/*
 * Returns the digit strings from the given ICU decimal format symbols.
 */
package unnamed;

import android.icu.text.DecimalFormatSymbols;

public final class DecimalFormatUtils {
  public static String[] getDigitStrings(DecimalFormatSymbols symbols) {
    return symbols.getDigitStrings();
  }
}
