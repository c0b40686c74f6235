package unnamed;

import android.content.Context;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.sesplus.activities.OwnProfileActivity;

/**
 * What the registered user's line allows. Users of the home operator (the SYSABEX app profile
 * the server gives at account creation) get the operator features: balance and usage card,
 * operator name (SPN) setting, do-not-disturb switched by the server. Users of other operators
 * see those rows but are told the feature is not theirs, and switch do-not-disturb with the GSM
 * call-barring code.
 */
public final class SubscriberSession {

    public static final SubscriberSession INSTANCE = new SubscriberSession();

    private SubscriberSession() {
    }

    public boolean isHomeOperatorSubscriber() {
        return unnamed.OperatorChecker.Companion.isHomeOperator();
    }

    public String getPremiumServicesTitle() {
        Context context = AppContainer.getInstance().getContext();
        return context == null ? "" : context.getString(isHomeOperatorSubscriber()
                ? R.string.premium_services_title
                : R.string.premium_services_title_other_operator);
    }

    public boolean isBalanceUsageEnabled() {
        return isHomeOperatorSubscriber();
    }

    /** The SPN row is shown to everyone; only home operator users can use it. */
    public boolean isSpnSettingEnabled() {
        return true;
    }

    public boolean isSpnAvailable() {
        return isHomeOperatorSubscriber();
    }

    /** The status tone row is shown to everyone; other operators' users get a notice on tap. */
    public boolean isStatuneEnabled() {
        return true;
    }

    public boolean isDndEnabled() {
        return true;
    }

    public boolean isDndByServer() {
        return isHomeOperatorSubscriber();
    }

    public boolean isDndByDialCode() {
        return !isHomeOperatorSubscriber();
    }

    /** The app profile names one operator only, whose special offers are the premium services. */
    public OwnProfileActivity.OperatorType getOperatorType() {
        return OwnProfileActivity.OperatorType.UPCALL;
    }

    /**
     * The call log's service tabs (missed calls, voice mail) come with the home operator's line;
     * others see the plain list.
     */
    public boolean isSubscribed() {
        return isHomeOperatorSubscriber();
    }

    /** The missed calls tab shows the home operator's missed call service. */
    public boolean isMissedCallEnabled() {
        return isHomeOperatorSubscriber();
    }

    /**
     * The phone book shows contact and group tabs when group calls are enabled.
     */
    public boolean hasPhonebookTabs() {
        return AppConfig.getInstance().isGroupCallEnabled();
    }

    /**
     * True the first time it is asked; the group tutorial is then recorded as shown.
     */
    public boolean shouldShowGroupTutorial() {
        Context context = AppContainer.getInstance().getContext();
        if (context == null) {
            return false;
        }
        android.content.SharedPreferences preferences = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
        if (preferences.getBoolean("group_tutorial_shown", false)) {
            return false;
        }
        preferences.edit().putBoolean("group_tutorial_shown", true).apply();
        return true;
    }

    /**
     * True once registration has stored the account's username and password; false before
     * registration and after the account is deleted (its preferences are then cleared).
     */
    public boolean isLoggedIn() {
        Context context = AppContainer.getInstance().getContext();
        if (context == null) {
            return false;
        }
        android.content.SharedPreferences preferences = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
        return !preferences.getString("username", "").isEmpty() && !preferences.getString("password", "").isEmpty();
    }

    public static final class Checker {

        public static final int DEFAULT_MIN_SEARCH_LENGTH = 2;

        private Checker() {
        }

        /**
         * The shortest name part a directory search accepts: the client config value
         * "min_search_length", or 2.
         */
        public static int getMinimumSearchLength() {
            Context context = AppContainer.getInstance().getContext();
            if (context == null) {
                return DEFAULT_MIN_SEARCH_LENGTH;
            }
            String value = android.preference.PreferenceManager.getDefaultSharedPreferences(context)
                    .getString("min_search_length", null);
            try {
                return value != null ? Integer.parseInt(value) : DEFAULT_MIN_SEARCH_LENGTH;
            } catch (NumberFormatException e) {
                return DEFAULT_MIN_SEARCH_LENGTH;
            }
        }
    }

    public static final class OperatorChecker {

        private OperatorChecker() {
        }

        /**
         * The campaign page shown when no campaign URL is stored.
         */
        public static int getDefaultUrlResId() {
            return R.string.url_default_campaign;
        }
    }

    /**
     * Whether the line is the home operator's (Sysabex), for screens that offer operator
     * services only to its users and tell others how to move their line.
     */
    public static final class SysabexChecker {

        private SysabexChecker() {
        }

        public static boolean isSysabexUser() {
            return INSTANCE.isHomeOperatorSubscriber();
        }

        /** The notice shown to users of other operators at the top of operator-only screens. */
        public static String getHeaderText() {
            Context context = AppContainer.getInstance().getContext();
            return context == null ? "" : context.getString(R.string.call_settings_non_sysabex_header);
        }

        /** The button that leads to moving the line is offered to other operators' users. */
        public static boolean isHeaderButtonVisible() {
            return !isSysabexUser();
        }
    }

    /**
     * The notification features of the line: service notifications (missed calls and the like,
     * by SMS or push) are an operator service.
     */
    public static final class Features {

        private Features() {
        }

        public static boolean isServiceNotificationEnabled() {
            return INSTANCE.isHomeOperatorSubscriber();
        }

        public static boolean isPushNotificationEnabled() {
            return isServiceNotificationEnabled();
        }
    }
}
