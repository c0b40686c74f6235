/*
 * Returns a configuration's locales as p34. On API 24 and above it uses the full LocaleList; below
 * that it uses the single legacy config.locale field.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

public final class ConfigurationCompat {
    @ty4
    public static p34 getLocaleList(@ty4 Configuration config) {
        if (Build.VERSION.SDK_INT >= 24) {
            return p34.o(LocaleListApi.getLocales(config));
        }
        return p34.a(config.locale);
    }

    @gh6(24)
    public static class LocaleListApi {
        @io1
        public static LocaleList getLocales(Configuration configuration) {
            return configuration.getLocales();
        }
    }
}
