/*
 * Sends app usage data to Firebase Analytics as Bundles of string parameters, logged under the
 * event names "GAEvent" for category/action/label events and "screenView" for screens, plus
 * Firebase's standard purchase event. Each path except the deprecated logEvent passes its Bundle
 * through addCommonParams, which stamps user, platform, network and operator fields. The static
 * log* methods take a Context on every call, while the instance send* methods use the Context kept
 * by the singleton. Both kinds share the static analytics client, which is filled lazily by
 * getFirebaseAnalytics or eagerly by the constructor.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sysabex.sesplus.BipApplication;
import com.sysabex.sesplus.imos.response.PremiumServiceItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AnalyticsTracker {

  /**
   * Event-name strings and label strings are sent exactly as written, so analytics reports group
   * by these values, not by the Java constant names; changing a value splits its history in
   * reporting.
   */
  public static final String KEYPAD = "KEYPAD";
  public static final String CONTACTS = "CONTACTS";
  public static final String RECENTS_EVENT = "RECENTS";
  public static final String VOICEMAIL_EVENT = "VOICEMAIL";
  public static final String FAVORITES_EVENT = "FAVORITES";
  public static final String CALLSETTINGS = "CALLSETTINGS";
  public static final String CALL_FORWARDING_EVENT = "CALL_FORWARDING";
  public static final String CALL_WAITING_EVENT = "CALL_WAITING";
  public static final String ACR_EVENT = "ACR";
  public static final String CONTACTS_SEARCH = "CONTACTS_SEARCH";

  /**
   * The warning is suppressed only for this one constant, leaving it public although it may not be
   * referenced from other packages.
   */
  @SuppressWarnings("WeakerAccess")
  public static final String PROFILE_PAGE = "PROFILE_PAGE";
  public static final String PLACE_SEARCH_EVENT = "PLACE_SEARCH";
  /**
   * Mixed-case values such as "Place" or "View" act as event labels, unlike the upper-case values
   * above, which act as event names or categories.
   */
  public static final String PLACE_LABEL = "Place";
  public static final String VIEW_LABEL = "View";
  /**
   * These hold the same strings as RECENTS_EVENT and FAVORITES_EVENT, so events using either
   * constant can't be told apart in reports.
   */
  public static final String RECENTS_LABEL = "RECENTS";
  public static final String DIALPAD_LABEL = "DIALPAD";
  public static final String PROFILE_LABEL = "PROFILE";
  public static final String FAVORITES_LABEL = "FAVORITES";
  public static final String CLICK_LABEL = "Click";
  public static final String CLIPBOARD_LABEL = "Clipboard";
  public static final String CLIPBOARD_SAVE_LABEL = "Clipboard Save";
  public static final String COPY_AND_CALL_LABEL = "Copy And Call";
  public static final String CALL_LABEL = "Call";
  public static final String DIAMOND_LABEL = "Diamond";
  public static final String ROOTED_DEVICE_LABEL = "Rooted Device";
  public static final String EMERGENCY_LABEL = "EMERGENCY";
  public static final String HINTS_LABEL = "Hints";
  public static final String PROMPT_LABEL = "\u0413\u2013demeli Ara";
  public static final String CALL_CARD_LABEL = "Call Card";
  public static final String CALL_SETTINGS_LABEL = "Call Settings";
  public static final String PN_LABEL = "PN";
  public static final String UPCALL_STATUS_LABEL = "Upcall Statune";
  public static final String SPEED_DIAL_LABEL = "Speed Dial";
  public static final String PLACE_PHARMACY_LABEL = "PLACE-PHARMACY";
  public static final String SEARCH_LABEL = "Search";

  // Place actions
  public static final String PLACES_VIEW = "PLACES_VIEW";
  /**
   * The grouping comments only sort the constants; nothing in this class checks that an action is
   * paired with a matching category.
   */
  public static final String PLACES_LIST_RESULT = "PLACES_LIST_RESULT";
  public static final String PLACES_SELECT = "PLACES_SELECT";
  public static final String PLACES_CALL = "PLACES_CALL";
  public static final String PLACES_ROUTE = "PLACES_ROUTE";
  public static final String PLACES_SWIPE = "PLACES_SWIPE";
  public static final String PLACES_ADD = "PLACES_ADD";

  // Yaani actions
  public static final String VENUE_SEARCH_WITH_YAANI = "VENUE_SEARCH_WITH_YAANI";

  // Voicemail actions
  public static final String VM_LISTEN = "VM_LISTEN";
  public static final String VM_DELETE = "VM_DELETE";

  // Call settings actions
  public static final String CALL_WAITING_LABEL = "Call Waiting";
  public static final String UNKNOWN_CALLER_BLOCKING_LABEL = "Unknown Caller Blocking";
  public static final String HIDE_MY_NUMBER_LABEL = "Hide My Number";
  public static final String INTERNATIONAL_CALL_LABEL = "International Call";
  public static final String ROAMING_LABEL = "Roaming";
  public static final String FORWARD_VOICEMAIL_UNANSWERED_LABEL =
      "Forward Voicemail - When Unanswered";
  public static final String FORWARD_VOICEMAIL_UNREACHABLE_LABEL =
      "Forward Voicemail - When Unreachable";
  public static final String FORWARD_VOICEMAIL_BUSY_LABEL = "Forward Voicemail - When Busy";
  public static final String SHOW_PUSH_NOTIFICATION_LABEL =
      "Show Push Notification When No Name Can Be Displayed";
  public static final String MISSED_CALL_NOTIFICATION_LABEL = "Missed Call Notification";
  public static final String SHOW_OUTGOING_CALL_CARD_LABEL = "Show Outgoing Call Card";

  // Contacts actions
  public static final String ADD_GROUP_LABEL = "Add Group";
  public static final String EDIT_GROUP_LABEL = "Edit Group";
  public static final String CALL_GROUP_LABEL = "Call Group";

  // Speed Dial actions
  public static final String ADDED_CONTACT_TO_SPEED_DIAL = "ADDED_CONTACT_TO_SPEED_DIAL";
  public static final String ADDED_GROUP_TO_SPEED_DIAL = "ADDED_GROUP_TO_SPEED_DIAL";
  public static final String CALL_CONTACT_SPEED_DIAL = "CALL_CONTACT_SPEED_DIAL";
  public static final String CALL_GROUP_SPEED_DIAL = "CALL_GROUP_SPEED_DIAL";

  // Whitepages actions
  public static final String WHITEPAGE_BIP = "WHITEPAGE_BIP";
  public static final String WHITEPAGE_SMS = "WHITEPAGE_SMS";
  public static final String WHITEPAGE_UNSPAM = "WHITEPAGE_UNSPAM";

  // PN actions
  public static final String PN_COUNT = "PN_COUNT";
  public static final String PN_LISTEN = "PN_LISTEN";

  // Feed Card actions
  public static final String FEED_CARD_ACTION_CALL = "FEED_CARD_ACTION_CALL";
  public static final String FEED_CARD_ACTION_SAVE = "FEED_CARD_ACTION_SAVE";
  public static final String FEED_CARD_ACTION_LISTEN = "FEED_CARD_ACTION_LISTEN";
  public static final String FEED_CARD_DELETEALL = "FEED_CARD_DELETEALL";

  public static final String UPCALL_CAMPAIGN_VIEW = "UPCALL_CAMPAIGN_VIEW";

  public static final String UPCALL_SPECIAL_OFFERS = "UPCALL_SPECIAL_OFFERS";

  // OnBoard Process
  public static final String REGISTER_TECHNICAL_ERROR = "REGISTER_TECHNICAL_ERROR";
  public static final String REGISTER_FAIL_COUNT = "REGISTER_FAIL_COUNT";
  public static final String REGISTER_FAIL_COUNT_WRONG_PASSWORD =
      "REGISTER_FAIL_COUNT_WRONG_PASSWORD";
  /**
   * The sent string differs from the constant name, so reporting must be searched by the value
   * rather than by this identifier.
   */
  public static final String REGISTER_NON_OPERATOR_COUNT = "REGISTER_NONTCELL_COUNT";
  public static final String REGISTER_SUCCESS_COUNT = "REGISTER_SUCCESS_COUNT";
  public static final String ONBOARDING_REG_COUNT = "ONBOARDING_REG_COUNT";
  public static final String REGISTER_LABEL = "Register";

  // On boarding
  public static final String ONBOARDING_SWIPE_COUNT = "ONBOARDING_SWIPE_COUNT";
  public static final String ONBOARDING_SKIP_COUNT = "ONBOARDING_SKIP_COUNT";
  public static final String CAMPAIGN_LABEL = "Campaign";

  /**
   * Generic values for toggles and results, for example a setting label paired with ON_VALUE or
   * OFF_VALUE as the event value.
   */
  public static final String ON_VALUE = "ON";
  public static final String OFF_VALUE = "OFF";

  public static final String SUCCESS_VALUE = "SUCCESS";
  public static final String FAILURE_VALUE = "FAILURE";

  public static final String CC_VOIP = "CC_VOIP";

  public static final String LONG_PRESS_LABEL = "LONG_PRESS";
  public static final String NUMBER_LABEL = "Number";
  public static final String RECENTS_DROPDOWN = "RECENTS_DROPDOWN";
  public static final String FAVORITES_ADD = "FAVORITES_ADD";
  public static final String FAVORITES_CALL = "FAVORITES_CALL";
  public static final String CONTACTS_CALL = "CONTACTS_CALL";
  public static final String CONTACTS_GROUPS = "CONTACTS_GROUPS";
  public static final String YAANI_APP_STORE = "YAANI_APP_STORE";
  public static final String LONG_PRESS_COUNT = "LONG_PRESS_COUNT";

  public static final String DND_LABEL = "DND";
  /**
   * These constants use mixed-case Java names but upper-case underscored values, and the values
   * are what gets logged.
   */
  public static final String MekanDanTiklama = "MEKANDAN_TIKLAMA";

  public static final String BipStoreYonlendirmeSayisi = "BIP_STORE_YONLENDIRME_SAYISI";
  public static final String BipAcilmaSayisi = "BIP_ACILMA_SAYISI";
  public static final String BipButonTiklamaSayisi = "BIP_BUTON_TIKLAMA_SAYISI";

  // Home actions
  public static final String SPEECH_TO_TEXT = "SPEECH_TO_TEXT";

  public static final String KisilerAramaBariKullanimSayisi = "KISILER_ARAMA_BARI_KULLANIM_SAYISI";

  public static final String IsimNumaradanTiklama = "ISIM_NUMARADAN_TIKLAMA";
  public static final String IsimNumaraAramaSayisi = "ISIM_NUMARA_ARAMA_SAYISI";
  public static final String IsimNumaraAramaSonucSayisi = "ISIM_NUMARA_ARAMA_SONUC_SAYISI";

  public static final String IsimNumaraAramaBariTiklama = "ISIM_NUMARA_ARAMA_BARI_TIKLAMA";

  public static final String MekanAramaSayfasiGorme = "MEKAN_ARAMA_SAYFASI_GORME";
  public static final String MekanAramaBariTiklama = "MEKAN_ARAMA_BARI_TIKLAMA";
  // Eczane aramalarında sonuçlar sayısı
  public static final String EczaneSonuclariSayisi = "ECZANE_SONUCLARI_SAYISI";

  public static final String NEARBY_PHARMACIES_CLICK = "NEARBY_PHARMACIES_CLICK";
  public static final String EMERGENCY_PHARMACY_CALL = "EMERGENCY_PHARMACY_CALL";
  public static final String WIDGET_DND_LABEL = "Widget DND";
  public static final String CLICK_PHARMACY_LABEL = "Click Pharmacy";
  public static final String PHARMACY_LABEL = "Pharmacy";
  public static final String EMERGENCY_NUMBERS_CALL = "EMERGENCY_NUMBERS_CALL";

  public static final String DND_REQUEST_FAIL = "DND_REQUEST_FAIL";

  public static final String DND_TWO_WAY_REQUEST_SUCCESS = "DND_TWO_WAY_REQUEST_SUCCESS";

  public static final String CALL_ATTEMPT_DIALPAD = "CALL_ATTEMPT_DIALPAD";
  public static final String CALL_ATTEMPT_LONG_PRESS = "CALL_ATTEMPT_LONG_PRESS";
  public static final String CALL_ATTEMPT_RECENTS = "CALL_ATTEMPT_RECENTS";
  public static final String CALL_ATTEMPT_SPEED_DIAL = "CALL_ATTEMPT_SPEED_DIAL";
  public static final String CALL_ATTEMPT_USER_PROFILE = "CALL_ATTEMPT_USER_PROFILE";

  public static final String HOME_PAGE_VIEW = "HOME_PAGE_VIEW";
  public static final String SEARCH_VIEW = "SEARCH_VIEW";
  public static final String RECENTS_VIEW = "RECENTS_VIEW";

  public static final String RIGHT_SWIPE = "RIGHT_SWIPE";

  // Profile page screens
  public static final String DELETE_MY_ACCOUNT_CLICK = "DELETE_MY_ACCOUNT_CLICK";
  public static final String DELETE_MY_ACCOUNT_APPR = "DELETE_MY_ACCOUNT_APPR";

  public static final String HESABIM_SWIPE = "HESABIM_SWIPE";
  public static final String CONTACTS_FOUND_CALL = "CONTACTS_FOUND_CALL";
  public static final String CONTACTS_FOUND_CLICK = "CONTACTS_FOUND_CLICK";

  public static final String ADD_LABEL = "Add";
  public static final String REMOVE_LABEL = "Remove";

  public static final String RATE_PAGE_VIEW = "RATE_PAGE_VIEW";
  public static final String RATE_PAGE_COMMENT = "RATE_PAGE_COMMENT";
  public static final String RATE_PAGE_STORE = "RATE_PAGE_STORE";

  public static final String RECENTS_WHITEPAGE_DEL = "RECENTS_WHITEPAGE_DEL";

  public static final String SEARCH_IKONU_TIKLANMA = "SEARCH_IKONU_TIKLANMA";

  public static final String UPCALL_DOLU_POPUP_LABEL = "UpCall Dolu Dolu PopUp";

  public static final String NAME_LABEL = "Name";

  /**
   * Same string as CLICK_LABEL, so either constant produces an identical parameter value.
   */
  public static final String CLICK_ACTION = "Click";

  public static final String SELECT_CONTACT_LABEL = "Select Contact";

  public static final String SELECT_PHOTO_LABEL = "Select Photo";
  /**
   * Equal to CALL_GROUP_LABEL, so reports can't separate the two uses.
   */
  public static final String CALL_GROUP_LABEL_UPCALL = "Call Group";

  // Permission events and actions
  @SuppressWarnings("WeakerAccess")
  public static final String SYSTEM_ALERT_WINDOW_NOT_GRANTED = "SYSTEM_ALERT_WINDOW_NOT_GRANTED";

  /**
   * Success and failure outcomes are separate action strings here, instead of one action carrying
   * SUCCESS_VALUE or FAILURE_VALUE.
   */
  public static final String CREATE_SPN_SUCCESS = "CREATE_SPN_SUCCESS";
  public static final String CREATE_SPN_FAILURE = "CREATE_SPN_FAILURE";
  public static final String REVERT_SPN_SUCCESS = "REVERT_SPN_SUCCESS";
  public static final String REVERT_SPN_FAILURE = "REVERT_SPN_FAILURE";

  public static final String VOICEMAIL_LABEL = "Voicemail";
  public static final String FUNCTIONS_LABEL = "Functions";
  public static final String SUBSCRIPTION_LABEL = "Subscription";
  public static final String CREATE_LABEL = "Create";
  public static final String DEREGISTER_LABEL = "deRegister";
  public static final String CALL_FORWARD_LABEL = "Call Forward";
  /**
   * As with REGISTER_NON_OPERATOR_COUNT, the logged value does not match the constant name.
   */
  public static final String REGISTER_FAIL_NON_OPERATOR_SUBSCRIBER =
      "REGISTER_FAIL_NON_TCELL_SUBSCRIBER";

  public static final String VIEW_VALUE = "VIEW";
  public static final String CLOSE_VALUE = "CLOSE";
  public static final String GROUP_VALUE = "GROUP";
  public static final String CONTACT_VALUE = "CONTACT";
  public static final String TOGGLE_CLICK_VALUE = "TOGGLE CLICK";

  // Sources of a displayed name or image
  public static final String SOURCE_YAANI = "Yaani";
  /**
   * Values naming where a displayed name or image came from, suited to the "sourceType" parameter
   * that logScreenViewWithSource writes.
   */
  public static final String SOURCE_118 = "118";
  public static final String SOURCE_EXCHANGE = "Exchange";
  public static final String SOURCE_PHONEBOOK = "Phonebook";
  public static final String SOURCE_GOOGLE_FOURSQUARE = "Google-FourSquare";
  public static final String SOURCE_CUSTOM_IMAGE = "Custom_Image";

  public static final String CALL_SAVED_GROUP_LABEL = "Call Saved Group";
  /**
   * Identical to ADD_GROUP_LABEL, so the label and action uses produce the same logged text.
   */
  public static final String ADD_GROUP_ACTION = "Add Group";
  public static final String PICTURE_CALL_LABEL = "Picture Call";
  public static final String GROUP_CALL_LABEL = "Group Call";

  /**
   * Button texts are logged as they appear, so changing the UI wording without changing these
   * strings leaves reports on the old text.
   */
  public static final String OK_BUTTON_LABEL = "Tamam";
  public static final String CANCEL_BUTTON_LABEL = "Vazge\u0413\u00a7";
  /**
   * The prefix ends in a " | " separator and the two suffixes start with "- ", so titles are built
   * by concatenating them with a page or offer name.
   */
  public static final String RINGBACK_TONE_TITLE_PREFIX = "Arayana Ne Dinletsem | ";
  public static final String SPECIAL_OFFERS_TITLE = "Size \u0413\u2013zel Tekliflerimiz";
  public static final String SIGN_UP_SUFFIX = "- U\u041c\u20acye Ol";
  public static final String AGREEMENTS_SUFFIX = "- So\u041c\u20aczles\u041c\u00a7meler";

  /**
   * Singleton slot filled once by getInstance; later calls return this object regardless of the
   * Context they pass.
   */
  public static AnalyticsTracker _instance;
  /**
   * Shared by static and instance methods; getFirebaseAnalytics fills it lazily and the
   * constructor overwrites it, so it must be set before setInstanceProperty runs.
   */
  public static FirebaseAnalytics analytics;
  /**
   * Context from the call that created the singleton; every instance send* method uses it for both
   * the client lookup and addCommonParams.
   */
  public Context context;

  /**
   * This enum includes the user's property values
   */
  public enum UserProperty {
    /**
     * The Java constant names are not sent; only each key string is, and some keys differ in case
     * from their constant, such as PN_PERMISSION sending "PN_Permission".
     */
    PERM_CONTACTS("PERM_CONTACTS"),
    PERM_CALL("PERM_CALL"),
    PERM_DRAW_OVERLAY("PERM_DRAW_OVERLAY"),
    PN_PERMISSION("PN_Permission"),
    CONTACT_PERMISSION("Contact_Permission"),
    NO_NAME_FOUND("No_Name_Found");

    /**
     * Private, so only this class can read it; setUserProperty and setInstanceProperty use it as
     * the Firebase property name.
     */
    private final String key;

    UserProperty(final String key) {
      this.key = key;
    }
  }

  /**
   * This enum includes the response of a request, sent as the event value.
   */
  public enum ResponseStatus {
    /**
     * The key is what sendEventWithResult writes as "eventValue", for example SUCCESSFUL yields
     * "SUCCESSFUL RESPONSE".
     */
    SUCCESSFUL("SUCCESSFUL RESPONSE"),
    UNSUCCESSFUL("UNSUCCESSFUL RESPONSE");

    /**
     * Read by sendEventWithResult through value.key; a null ResponseStatus there throws before
     * anything is logged.
     */
    private final String key;

    ResponseStatus(final String key) {
      this.key = key;
    }
  }

  /**
   * Marker annotation retained only in source.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface SourceRetainedMarker {
  }

  /**
   * Besides keeping the Context, this sets the shared static client, so static log* methods that
   * run afterwards reuse it instead of looking it up again.
   */
  public AnalyticsTracker(final Context context) {
    this.context = context;
    analytics = FirebaseAnalytics.getInstance(context);
  }

  /**
   * The Context argument matters only on the first call; once _instance is set, the method returns
   * the existing tracker and ignores the argument.
   */
  public static AnalyticsTracker getInstance(final Context context) {
    if (_instance == null) {
      // The outer null check skips locking once the tracker exists; the inner check, made while
      // holding the class lock, stops two racing first callers from both constructing a tracker.
      synchronized (AnalyticsTracker.class) {
        if (_instance == null) {
          _instance = new AnalyticsTracker(context);
        }
      }
    }
    return _instance;
  }

  /**
   * Lazily fetches the Firebase client on first use; after that, the stored client is returned and
   * the Context argument is unused.
   */
  public static FirebaseAnalytics getFirebaseAnalytics(Context context) {
    if (analytics == null) {
      analytics = FirebaseAnalytics.getInstance(context);
    }
    return analytics;
  }

  /**
   * Unlike setInstanceProperty, this fetches the client from Firebase on each call, so it works
   * even when the shared static field has not yet been filled.
   */
  public static void setUserProperty(final Context context, final UserProperty userPropertyKey,
      final String value) {
    FirebaseAnalytics.getInstance(context).setUserProperty(userPropertyKey.key, value);
  }

  /**
   * Sets the property value.
   *
   * @param userPropertyKey User Property Key.
   * @param value User Property Value.
   */
  public void setInstanceProperty(final UserProperty userPropertyKey, final String value) {
    // Writes through the static analytics field, so getInstance or getFirebaseAnalytics must have
    // run first or this call has no client to use.
    analytics.setUserProperty(userPropertyKey.key, value);
  }

  /**
   * Differs from the other loggers: the caller chooses the event name, every parameter is stored
   * as a long, and addCommonParams is not applied, so no user or network fields are attached.
   */
  @Deprecated
  public static void logEvent(final Context context, String eventName,
      final KeyValueEntry... customParams) {
    Bundle params = new Bundle();
    // A null or empty varargs array leaves the Bundle empty, and the event is still logged with no
    // parameters.
    if (customParams != null && customParams.length > 0) {
      for (KeyValueEntry map : customParams) {
        // Entries with a repeated key overwrite one another, so only the last value for a key
        // survives.
        params.putLong(map.getKey(), map.getValue());
      }
    }

    getFirebaseAnalytics(context).logEvent(eventName, params);
  }

  /**
   * This method will log an action without a category or label.
   *
   * @param context context of the application.
   * @param action action of the category.
   */
  public static void logAction(final Context context, final String action) {
    // Only "eventAction" is set, so the "GAEvent" event carries no category or label, only the
    // action and the common fields.
    Bundle bundle = new Bundle();
    bundle.putString("eventAction", action);
    getFirebaseAnalytics(context).logEvent("GAEvent", addCommonParams(context, bundle));
  }

  /**
   * This method will log with an event category, action, and label for client.
   *
   * @param context context of the application.
   * @param category category of the app
   * @param action action of the category.
   * @param label label of the action.
   */
  public static void logCategoryEvent(
      final Context context,
      final String category,
      final String action,
      final String label) {
    // The three parameter names match those used by every other "GAEvent" path, which keeps events
    // from static and instance callers in one reporting shape.
    Bundle bundle = new Bundle();
    bundle.putString("eventCategory", category);
    bundle.putString("eventAction", action);
    bundle.putString("eventLabel", label);
    getFirebaseAnalytics(context).logEvent("GAEvent", addCommonParams(context, bundle));
  }

  /**
   * Sends a "GAEvent" built from the caller's Bundle plus the category, action and label fields.
   */
  public static void logEventWithParams(
      final Context context,
      final String category,
      final String action,
      final String label,
      final Bundle customParams) {
    Bundle bundle = new Bundle();
    // The custom entries are copied first, so a custom key named eventCategory, eventAction or
    // eventLabel is overwritten by the arguments below, and any key matching a common field is
    // overwritten by addCommonParams.
    bundle.putAll(customParams);
    bundle.putString("eventCategory", category);
    bundle.putString("eventAction", action);
    bundle.putString("eventLabel", label);
    getFirebaseAnalytics(context).logEvent("GAEvent", addCommonParams(context, bundle));
  }

  /**
   * Same as logCategoryEvent with an extra "eventValue" string, for example a label paired with
   * ON_VALUE.
   */
  public static void logEventWithValue(
      final Context context,
      final String category,
      final String action,
      final String label,
      final String value) {
    Bundle bundle = new Bundle();
    bundle.putString("eventCategory", category);
    bundle.putString("eventAction", action);
    bundle.putString("eventLabel", label);
    bundle.putString("eventValue", value);
    getFirebaseAnalytics(context).logEvent("GAEvent", addCommonParams(context, bundle));
  }

  /**
   * Logs the user's purchase info.
   *
   * @param context context
   * @param serviceItem servis item
   */
  public static void logPurchase(final Context context, final PremiumServiceItem serviceItem) {
    // Logs Firebase's standard purchase event for one premium service, with fixed brand, category
    // and currency values added to the service's own fields.
    Bundle bundle = new Bundle();

    // A missing price is reported as 0.0 so the PRICE parameter is always present and numeric.
    Double price = serviceItem.getPriceAsDouble();
    if (price == null) {
      price = Double.valueOf(0);
    }

    // Concatenating with an empty string turns the id into its text form, so the item id is always
    // sent as a string.
    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "" + serviceItem.getServiceId());
    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, serviceItem.getServiceName());
    bundle.putString(FirebaseAnalytics.Param.ITEM_BRAND, "UpCall");
    bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Servis");
    bundle.putDouble(FirebaseAnalytics.Param.PRICE, price);
    bundle.putString(FirebaseAnalytics.Param.CURRENCY, "TRY");
    // Quantity is fixed at 1, so each call counts as exactly one unit regardless of the item.
    bundle.putLong(FirebaseAnalytics.Param.QUANTITY, 1);
    // Common params are added here too, so purchases carry the same user and network fields as the
    // custom events.
    getFirebaseAnalytics(context).logEvent(FirebaseAnalytics.Event.PURCHASE,
        addCommonParams(context, bundle));
  }

  /**
   * Thin alias that forwards unchanged to logScreenView.
   */
  public static void logScreen(final Context context, final String screenName) {
    logScreenView(context, screenName);
  }

  /**
   * This method is used to track the screens' view.
   */
  public static void logScreenView(final Context context, final String screenName) {
    // Screen views go to a custom "screenView" event whose only specific parameter is
    // "screenName", plus the common fields.
    Bundle bundle = new Bundle();
    bundle.putString("screenName", screenName);
    getFirebaseAnalytics(context).logEvent("screenView", addCommonParams(context, bundle));
  }

  /**
   * This method is used to track the screens' view with source.
   */
  public static void logScreenViewWithSource(final Context context, final String screenName,
      final String source) {
    // Same as logScreenView with an added "sourceType", for example screenName "PROFILE" with
    // source SOURCE_PHONEBOOK.
    Bundle bundle = new Bundle();
    bundle.putString("screenName", screenName);
    bundle.putString("sourceType", source);
    getFirebaseAnalytics(context).logEvent("screenView", addCommonParams(context, bundle));
  }

  /**
   * This method will add user_id and some other params.
   *
   * @param context context
   * @param bundle bundle
   */
  public static Bundle addCommonParams(final Context context, final Bundle bundle) {
    // With a null Bundle or Context the method returns null and adds nothing, so the caller then
    // hands null to logEvent and the event goes out without parameters.
    if (bundle == null || context == null) {
      return null;
    }

    // Falls back to an empty string when no hashed id is stored, so "userId" is always set, even
    // before one exists.
    String hashedUserId = PreferenceManager.getDefaultSharedPreferences(context).getString(
        "hashed_user_id", "");

    // A missing connectivity service yields a null NetworkInfo, which then becomes isWifi false
    // rather than throwing.
    ConnectivityManager connManager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // Only the Wi-Fi network is checked, so a connected mobile network still reports isWifi false.
    NetworkInfo mWifi = connManager == null ? null : connManager.getNetworkInfo(
        ConnectivityManager.TYPE_WIFI);

    // These puts mutate the caller's Bundle in place and overwrite any existing keys with the same
    // names.
    bundle.putString("userId", hashedUserId);
    bundle.putString("platform", "Android");
    bundle.putString("service", "UpCall");
    bundle.putString("developmentVersion", "5.36.1");
    // True only when the Wi-Fi NetworkInfo exists and reports connected; any other case, including
    // no service, gives false.
    bundle.putBoolean("isWifi", mWifi != null && mWifi.isConnected());
    bundle.putBoolean("isSysabex", OperatorChecker.Companion.isHomeOperator());
    bundle.putString("gsmOperator", BipApplication.getInstance().getGsmOperator().getText());

    // Returns the same Bundle object it received, now holding the common fields.
    return bundle;
  }

  /**
   * Sends event without a label.
   *
   * @param category category of the event
   * @param action action of the action
   */
  public void sendEvent(final String category, final String action) {
    // Instance counterpart of logAction with a category added; it relies on the Context stored
    // when the singleton was created.
    Bundle bundle = new Bundle();
    bundle.putString("eventCategory", category);
    bundle.putString("eventAction", action);
    getFirebaseAnalytics(context).logEvent("GAEvent", addCommonParams(context, bundle));
  }

  /**
   * Instance counterpart of logCategoryEvent, using the stored Context for both the client and the
   * common fields.
   */
  public void sendLabeledEvent(final String category, final String action, final String label) {
    Bundle bundle = new Bundle();
    bundle.putString("eventCategory", category);
    bundle.putString("eventAction", action);
    bundle.putString("eventLabel", label);
    getFirebaseAnalytics(context).logEvent("GAEvent", addCommonParams(context, bundle));
  }

  /**
   * Sends an event with the response status as its value.
   *
   * @param category Category of the app/page
   * @param action Action of the category
   * @param label The actions' label.
   * @param value Response value
   */
  public void sendEventWithResult(final String category, final String action,
      final String label, final ResponseStatus value) {
    // The result goes out as the enum's key string under "eventValue", so reports see "SUCCESSFUL
    // RESPONSE" or "UNSUCCESSFUL RESPONSE", never the enum name.
    Bundle bundle = new Bundle();
    bundle.putString("eventCategory", category);
    bundle.putString("eventAction", action);
    bundle.putString("eventLabel", label);
    bundle.putString("eventValue", value.key);
    getFirebaseAnalytics(context).logEvent("GAEvent", addCommonParams(context, bundle));
  }

  /**
   * This method is used to track the screens' view.
   */
  public void sendScreenView(final String screenName) {
    // Instance counterpart of logScreenView, producing the same "screenView" event from the stored
    // Context.
    Bundle bundle = new Bundle();
    bundle.putString("screenName", screenName);
    getFirebaseAnalytics(context).logEvent("screenView", addCommonParams(context, bundle));
  }

  /**
   * Instance counterpart of logEventWithParams, with the same overwrite order for keys.
   */
  public void sendEventWithParams(
      final String category,
      final String action,
      final String label,
      final Bundle customParams) {
    Bundle bundle = new Bundle();
    // Caller entries go in first, so the category, action, label and common fields written
    // afterwards take precedence over any custom key with the same name.
    bundle.putAll(customParams);
    bundle.putString("eventCategory", category);
    bundle.putString("eventAction", action);
    bundle.putString("eventLabel", label);
    getFirebaseAnalytics(context).logEvent("GAEvent", addCommonParams(context, bundle));
  }
}
