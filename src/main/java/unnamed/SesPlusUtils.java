package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.huawei.hms.aaid.HmsInstanceId;
import com.obsalio.Obsalio;
import com.sysabex.sesplus.BipApplication;
import com.sysabex.sesplus.NetworkChangeReceiver;
import com.sysabex.sesplus.R;
import com.sysabex.sesplus.SplashScreen;
import com.sysabex.sesplus.activities.profile.ExtraInfo;
import com.sysabex.sesplus.activities.profile.ProfileActivity;
import com.sysabex.sesplus.activities.register.agreements.AgreementsActivity;
import com.sysabex.sesplus.activities.register.agreements.models.AgreementsDataModel;
import com.sysabex.sesplus.imos.IImosService;
import com.sysabex.sesplus.imos.ImosHelper;
import com.sysabex.sesplus.imos.request.PushConfigRequestBean;
import com.sysabex.sesplus.imos.request.SPNUpdateRequestBean;
import com.sysabex.sesplus.imos.response.BaseResponse;
import com.sysabex.sesplus.imos.response.SPNResponseModel;
import com.sysabex.sesplus.imos.response.register.TACRegisterDocument;
import com.sysabex.sesplus.sesplus.contact.entity.Contact;
import com.sysabex.sesplus.sesplus.contact.entity.ContactEmail;
import com.sysabex.sesplus.sesplus.obsalio.SPN;
import com.sysabex.sesplus.ui.base.BaseFragmentActivity;
import com.sysabex.sesplus.ui.inapptutorial.GenericInAppTutorial;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.TreeSet;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import org.apache.log4j.Logger;
import org.json.JSONObject;
import org.apache.http.util.ByteArrayBuffer;

public class SesPlusUtils {

    public static final char TR_S_CEDILLA_UPPER = 'Ş';
    public static final char TR_C_CEDILLA_UPPER = 'Ç';
    public static final char TR_G_BREVE_UPPER = 'Ğ';
    public static final char TR_O_DIAERESIS_UPPER = 'Ö';
    public static final char TR_U_DIAERESIS_UPPER = 'Ü';
    public static final char TR_I_DOT_UPPER = 'İ';
    public static final char TR_S_CEDILLA_LOWER = 'ş';
    public static final char TR_C_CEDILLA_LOWER = 'ç';
    public static final char TR_G_BREVE_LOWER = 'ğ';
    public static final char TR_O_DIAERESIS_LOWER = 'ö';
    public static final char TR_U_DIAERESIS_LOWER = 'ü';
    public static final char TR_I_DOTLESS_LOWER = 'ı';
    public static final String LOG_ZIP_PREFIX = "upLogs";

    public static final String IN_CALL_NOTIFICATION_EVENT = "C_Process_InCall_Notification";
    public static final String CALL_ALERT_EVENT = "C_Deliver_CallAlert";
    public static final String CALL_ALERT_PLUS_EVENT = "C_Deliver_CallAlertPlus";
    public static final String CALL_ME_EVENT = "C_Deliver_CallMe";
    public static final String CALL_ME_BUSY_EVENT = "C_Deliver_CallMeBusy";
    public static final String CALL_ALERT_BUSY_EVENT = "C_Deliver_CallAlertBusy";
    public static final String VM_MESSAGE_EVENT = "C_Deliver_VM_Message";
    public static final String DELIVER_CWP_EVENT = "C_Deliver_CWP";
    public static final String PROCESS_FEED_EVENT = "C_Process_Feed";
    public static final String DND_EVENT = "C_Process_DND";
    public static final String CONF_CALL_RESPONSE_EVENT = "C_Start_Conf_Call_Response";
    public static final String GROUP_CALL_POSTCALL_EVENT = "C_Process_Group_Call_PostCall_Notification";
    public static final String DEEP_LINK_REQUEST_EVENT = "C_Process_DeepLink_Request";

    public static final String COMMAND_CODE_1 = "1";
    public static final String COMMAND_CODE_2 = "2";
    public static final String COMMAND_CODE_3 = "3";
    public static final String COMMAND_CODE_14 = "14";
    public static final String COMMAND_CODE_4 = "4";
    public static final String COMMAND_CODE_5 = "5";
    public static final String COMMAND_CODE_8 = "8";
    public static final String COMMAND_CODE_62 = "62";
    public static final String COMMAND_CODE_34 = "34";
    public static final String COMMAND_CODE_41 = "41";
    public static final String COMMAND_CODE_50 = "50";
    public static final String COMMAND_CODE_60 = "60";
    public static final String COMMAND_CODE_64 = "64";
    public static final String COMMAND_CODE_31 = "31";

    public static final ArrayList<String> SUPPORTED_COMMAND_CODES = new ArrayList<>(Arrays.asList(
            "1", "2", "3", "14", "4", "5", "8", "34", "41", "45", "50",
            "54", "57", "60", "62", "64", "65", "31", "58"));
    public static final ArrayList<String> SUPPORTED_COMMANDS = new ArrayList<>(Arrays.asList(
            "C_Deliver_CallAlert", "C_Deliver_CallAlertPlus",
            "C_Deliver_CallMe", "C_Deliver_CallMeBusy", "C_Deliver_CallAlertBusy", "C_Deliver_VM_Message",
            "C_Deliver_Subject_Call", "C_Process_Feed", "C_Process_DND", "C_Start_Conf_Call_Response",
            "C_Process_Group_Call_PostCall_Notification", "C_Get_Client_Log", "C_Process_Android_TCSI_Info",
            "C_Process_InCall_Notification", "C_Deliver_CWP", "C_Process_DeepLink_Request", "C_Process_Android_VC"));

    public static final String DND_ONGOING_NOTIFICATION_STR = "Dnd_Ongoing_Notification_Str";

    public static final String TAG = "ci8";
    public static final Logger LOGGER = Logger.getLogger(SesPlusUtils.class);

    /**
     * Pixel size used by toCircleBitmap. It starts at 0 and is set by toCircleBitmapScaled.
     */
    public static int scaleSizePx;

    /**
     * These sets are shared static state. The setters replace them outright, and the getters
     * return the live sets.
     */
    public static TreeSet<String> spamNumbers = new TreeSet<>();
    public static TreeSet<String> unspammedNumbers = new TreeSet<>();
    public static Activity currentActivity = null;
    public static boolean isNotifying = false;
    public static final int SPN_SIZE_CODE = 283;

    /**
     * Gelen numarayı uluslararası formatta formatlamaya çalışır. "+90 444" ile başlayan numaralarda
     * "+90 " öneki, diğer "+90" numaralarda "+9" kısmı atılır.
     * Hata olursa ya da numara geçerli değilse girilen numarayı değiştirmeden döner.
     *
     * @param number Formatlanması istenen telefon numarası
     * @return Formatlanmış telefon numarası veya aldığı string'in aynısı
     */
    public static String formatNumber(String number) {
        PhoneNumberUtil pnu = PhoneNumberUtil.getInstance();

        try {
            // The default locale's country is the region used for numbers written without a
            // country code.
            Phonenumber.PhoneNumber parsedNumber =
                    pnu.parse(number, Locale.getDefault().getCountry());
            if (pnu.isValidNumber(parsedNumber)) {
                String result = pnu.format(parsedNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
                // Example: a result starting with "+90 444" loses its "+90 " prefix, while "+90
                // 532 ..." loses "+9" and becomes "0 532 ...". Valid numbers of other countries
                // keep their international form.
                if (result.startsWith("+90 444")) {
                    result = result.replace("+90 ", "");
                } else if (result.startsWith("+90")) {
                    result = result.replace("+9", "");
                }
                return result;
            }
            return number;
        } catch (NumberParseException e) {
            Log.e(TAG, "NumberParseException was thrown: " + "number " + number);
        } catch (MissingResourceException e) {
            Log.e(TAG, "MissingResourceException from getISO3Country"+ " " + "number: " + number);
        }
        return number;
    }

    /**
     * Verilen view'i vurgulayan in-app tutorial ekranını açar.
     *
     * @param mContext
     * @param screenView
     * @param useCircle
     * @param buttonText - not used -
     * @param requestedTitle
     * @param messageString
     * @param requestedImgId
     * @param topMarginImg
     * @param imgW
     * @param imgH
     * @param isGif1
     */
    public static void startTutorial(Context mContext, View screenView, boolean useCircle, String buttonText,
                                     String requestedTitle, String messageString, int requestedImgId, int topMarginImg,
                                     int imgW, int imgH, boolean isGif1) {
        GenericInAppTutorial.highlightView(screenView, useCircle);
        Intent intentLaunchTutorial = new Intent(mContext, GenericInAppTutorial.class);

        Bundle inAppBundle = new Bundle();

        inAppBundle.putString("ButtonText", "");
        inAppBundle.putString("Title", requestedTitle);
        inAppBundle.putString("Description", messageString);
        inAppBundle.putInt("InAppGif", requestedImgId);
        inAppBundle.putInt("TopMargin", topMarginImg);
        inAppBundle.putInt("imgW", imgW);
        inAppBundle.putInt("imgH", imgH);
        inAppBundle.putBoolean("isGif", isGif1);

        intentLaunchTutorial.putExtras(inAppBundle);
        mContext.startActivity(intentLaunchTutorial);
    }

    /**
     * Verilen view'i vurgulayan in-app tutorial ekranını açar. Buton metni yalnızca ekran
     * yoğunluğu en az 240 dpi ise ve navigation bar yoksa gönderilir.
     *
     * @param mContext
     * @param screenView The element that will be highlighted.
     * @param useCircle  TRUE if the screenView will be circled, FALSE otherwise.
     * @param buttonText Button text to be shown for closing InApp and proceeding.
     * @param title      InApp title
     * @param message    InApp description
     * @param imgId      InApp image
     * @param imageTopMargin InApp Image Top Margin
     * @param imgW       Image Width
     * @param imgH       Image Height
     * @param isGif      Image is a type of GIF?
     * @param extraTopMargin2 Second MarginTop applied.
     * @param extraTopMargin3 Third MarginTop applied.
     */
    public static void startTutorialWithButton(Context mContext, View screenView, boolean useCircle, String buttonText,
                                               String title, String message, int imgId, int imageTopMargin, int imgW, int imgH,
                                               boolean isGif, int extraTopMargin2, int extraTopMargin3) {
        // 240 dpi is the hdpi density. Below it, or when the system config reports a navigation
        // bar, the button text is sent empty.
        boolean hideButton = mContext.getResources().getDisplayMetrics().densityDpi < 240 || hasNavigationBar(mContext.getResources());
        // The view is highlighted before the tutorial activity starts.
        GenericInAppTutorial.highlightView(screenView, useCircle);
        Intent intentLaunchTutorial = new Intent(mContext, GenericInAppTutorial.class);

        Bundle inAppBundle = new Bundle();

        if (hideButton) {
            inAppBundle.putString("ButtonText", "");
        } else {
            inAppBundle.putString("ButtonText", buttonText);
        }

        inAppBundle.putString("Title", title);
        inAppBundle.putString("Description", message);
        inAppBundle.putInt("InAppGif", imgId);
        inAppBundle.putInt("TopMargin", imageTopMargin);
        inAppBundle.putInt("imgW", imgW);
        inAppBundle.putInt("imgH", imgH);
        inAppBundle.putBoolean("isGif", isGif);

        inAppBundle.putInt("SecondMargin", extraTopMargin2);
        inAppBundle.putInt("ThirdMargin", extraTopMargin3);

        intentLaunchTutorial.putExtras(inAppBundle);

        mContext.startActivity(intentLaunchTutorial);
    }

    /**
     * Bulunduğumuz cihaz Google Play Servisleri mi yoksa Huawei mi tespit ediyor.
     *
     * @param context       Context
     * @param dialogCallback Listen callback methods
     */
    public static void checkProvider(Context context, final Callbacks.DialogCallback dialogCallback) {

        Callbacks.MapProviderType mapProviderType = SesPlusUtils.getProvider(context);
        // When the provider is neither Google nor Huawei, only a log entry is written and no
        // callback runs.
        if (AppLog.isGoogleProvider(mapProviderType)) {
            dialogCallback.onGoogle();
        } else if (AppLog.isHuaweiProvider(mapProviderType)) {
            dialogCallback.onHuawei();
        } else {
            AppLog.logUnknownProvider(TAG);
        }
    }

    /**
     * Bu metoda parametre olarak gelen string içerisinde Türkçe karakterler varsa bunları
     * İngilizce karşılıklarıyla değiştirir.
     *
     * @param str Türkçe karakter içerebilecek ya da içermeyebilecek string.
     * @return Parametre olarak alınan <b>str</b> string'inin Türkçe karakterleri İngilizce
     *         karşılıklarıyla değiştirilmiş hali.
     */
    public static String transliterateTurkish(String str) {
        // Each of the 12 Turkish letters maps to its ASCII base letter, so "Şişli Çağrı" becomes
        // "Sisli Cagri". Plain 'I' and 'i' are already ASCII and stay as they are. A null string
        // throws NullPointerException.
        return str
                .replace(TR_S_CEDILLA_UPPER, 'S')
                .replace(TR_S_CEDILLA_LOWER, 's')
                .replace(TR_C_CEDILLA_UPPER, 'C')
                .replace(TR_C_CEDILLA_LOWER, 'c')
                .replace(TR_G_BREVE_UPPER, 'G')
                .replace(TR_G_BREVE_LOWER, 'g')
                .replace(TR_O_DIAERESIS_UPPER, 'O')
                .replace(TR_O_DIAERESIS_LOWER, 'o')
                .replace(TR_U_DIAERESIS_UPPER, 'U')
                .replace(TR_U_DIAERESIS_LOWER, 'u')
                .replace(TR_I_DOT_UPPER, 'I')
                .replace(TR_I_DOTLESS_LOWER, 'i');
    }

    /**
     * Log dizinindeki "Ses" ile başlayan dosyaları upLogs adlı bir zip dosyasında toplar.
     * Log dizini boşsa depolama kök dizinine bakılır.
     *
     * @return upLogs zip dosyası
     * @throws IOException Hata varsa
     */
    public static File collectLogFiles() throws IOException {
        List<File> fileSources = new ArrayList<>();
        File[] files = AppStorage.getInstance().getLocalLogsDir().listFiles();
        // When the log directory is missing, unreadable or empty, the storage root is searched
        // instead. A failure there is ignored and leaves files null.
        if (files == null || files.length == 0) {
            try {
                files = AppStorage.getStorageRoot(BipApplication.getInstance()).listFiles();
            } catch (Exception e) {
            }
        }
        if (files != null && files.length > 0) {
            for (File file : files) {
                // Only names starting with "Ses" are collected, and the match is case-sensitive.
                if (file.getName().startsWith("Ses")) {
                    fileSources.add(file);
                }
            }
        }
        // The zip always goes to the log directory with the upLogs prefix, even when the storage
        // root was searched. That is the pattern deleteUploadedLogs removes.
        return AppStorage.zipFiles(fileSources.toArray(new File[fileSources.size()]), AppStorage.getInstance().getLocalLogsDir(), LOG_ZIP_PREFIX);
    }

    /**
     * Huawei Mobile Service kütüphanesinden push token'ı ayrı bir thread'de alır ve gönderim
     * işini planlar. Token alınamazsa null ile planlar.
     *
     * @param isForce Gönderim zorlansın mı?
     */
    public static void fetchHuaweiToken(final Boolean isForce) {
        new Thread() {
            @Override
            public void run() {
                // The token is fetched on its own thread, so the caller does not wait for the
                // request.
                try {
                    String pushToken = HmsInstanceId.getInstance(BipApplication.getInstance()).getToken("YOUR_HMS_APP_ID", "HCM");
                    Log.d(getTag(), "getToken succeeded.");
                    PushConfigSenderJob.schedule(pushToken, isForce);
                } catch (Exception e) {
                    Log.i(getTag(), "getToken failed.");
                    // A failed fetch still schedules the job, with a null token, so the push
                    // config is sent either way.
                    PushConfigSenderJob.schedule(null, isForce);
                }
            }
        }.start();
    }

    /**
     * Numarayı normalleştirip unspam listesine ekler ve spam listesinden çıkarır.
     *
     * @param number Unspam edilmesi istenen numara.
     */
    public static void markUnspammed(String number) {
        // Uses the same normalisation as markSpammed. The number moves from the spam set to the
        // unspam set.
        number = normalizeNumber(number);
        unspammedNumbers.add(number);
        spamNumbers.remove(number);

        if (unspammedNumbers.contains(number) && !spamNumbers.contains(number)) {
            Log.e("REFACTORING", "Utility, " + number + " is UNSPAMMED.");
        }
    }

    /**
     * Kayıtlı bir SPN URL'i varsa onu temizleyip TAC dökümanını gösteren sözleşme ekranını açar
     * ve -1 döner. Yoksa SPN güncelleme isteğini gönderir.
     *
     * @param context         SPN URL'i gösterilecek Activity'nin contexti.
     * @param spnNew          Yeni SPN değeri.
     * @param isSpnDefaultVal SPN defaultuna dönülecekse true, yeni SPN atanacaksa false göndermek gerekir.
     * @return Servisin hata kodu, hata durumunda 18, sözleşme ekranı açıldıysa -1.
     */
    @SuppressLint("ApplySharedPref")
    public static int updateSpnUrl(Activity context, String spnNew, boolean isSpnDefaultVal) throws IOException {
        SharedPreferences spref = PreferenceManager.getDefaultSharedPreferences(context);
        String spnUrl = spref.getString("SPN_URL", "");
        int spnVer = spref.getInt("SPN_URL_VER", 0);

        // A pending URL stored by fetchSpnValue takes priority over a new update. The TAC screen
        // is shown instead, and no update request is sent.
        if (!spnUrl.isEmpty()) {
            Intent intent = new Intent(context, AgreementsActivity.class);
            AgreementsDataModel agreementsDataModel = new AgreementsDataModel();
            TACRegisterDocument tacRegisterDocument = new TACRegisterDocument();
            tacRegisterDocument.setRequired(Boolean.TRUE);
            tacRegisterDocument.setUrl(spnUrl);
            tacRegisterDocument.setVersion(spnVer);
            agreementsDataModel.setTacDocument(tacRegisterDocument);
            intent.putExtra("agreements_data_model", agreementsDataModel);
            intent.putExtra("agreement_flow_type", AgreementFlowFactory.FlowType.ONLY_TAC);

            SharedPreferences.Editor editor = spref.edit();
            // The stored URL is cleared with a synchronous commit before the screen starts, so the
            // same document is not offered again by the next call.
            editor.putString("SPN_URL", "").commit();

            // The result reaches the calling activity's onActivityResult with request code 123.
            context.startActivityForResult(intent, 123);
            return -1;
        }

        SPNUpdateRequestBean spnUpdateRequestBean = new SPNUpdateRequestBean(spnNew, isSpnDefaultVal);
        IImosService spnService = ImosHelper.getNonPublicApiAsyncService(context);
        String action = isSpnDefaultVal ? "Revert" : "Create";

        retrofit2.Response<BaseResponse> spnResponse = spnService.updateSPN(spnUpdateRequestBean).execute();
        if (spnResponse != null && spnResponse.isSuccessful() && spnResponse.body() != null) {
            String errorMessage = spnResponse.body().getError().getErrDescDetail();
            int errorCode = spnResponse.body().getError().getErrorCode();
            String msisdn = spnNew;
            String errorInfo = errorCode == 0 ? "Success" : "Failure";

            // These events are sent for every answered request, whether the error code reports
            // success or failure.
            Obsalio.sendEvent(new SPN());
            AnalyticsTracker.logEventWithValue(context, "SPN", action, errorInfo, msisdn);

            if (errorMessage != null && !"".equals(errorMessage)) {
                // Codes 0 and 16 with a message show a dialog that finishes the calling activity
                // when dismissed, and the method returns 18, the same value used for a failed
                // request. Any other code with a message is passed to showErrorToast, and the raw
                // code is returned.
                if (errorCode == 0 || errorCode == 16) {
                    showErrorDialog(context, null, errorMessage);
                    return 18;
                }
                showErrorToast(context, null, errorMessage);
            }

            return errorCode;
        } else {
            String msisdn = spnNew;
            String errorInfo = "Failure";
            AnalyticsTracker.logEventWithValue(context, "SPN", action, errorInfo, msisdn);
            showErrorToast(context, null, context.getResources().getString(R.string.generalProblemOccuredErrorToastMessage));

            // On failure return 18
            return 18;
        }
    }

    /**
     * Kullanıcının Jabber hesap kaydı varsa jabberId'sinden sadece kullanıcı ismi yakalanır ve
     * geriye döndürülür. Yoksa "" döner.
     * @param context 	The application's environment.
     * @return			Kullanıcı ismi.
     */
    public static String getJabberUsername(Context context) {
        if (context == null)
            return "";

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        String jabberId = sp.getString("account_jabberID", "");
        // Only the part before the first '@' is returned: "abc@host/res" gives "abc". An id
        // without '@' comes back whole.
        return !StringUtils.isNullOrEmpty(jabberId) ? jabberId.split("@")[0] : "";
    }

    /**
     * Aktif bağlantı türünü "WIFI", "2G", "3G", "4G", "?" veya bağlantı yoksa "-" olarak döner.
     *
     * @param context 	The application's environment.
     * @return          Bağlantı türü
     */
    public static String getNetworkType(final Context context) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();

        if (activeNetInfo != null && activeNetInfo.isConnected()) {
            // Only a connected network counts. Wi-Fi is reported before any mobile subtype is
            // checked.
            if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI)
                return "WIFI";

            if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                switch (activeNetInfo.getSubtype()) {
                    // 4G
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return "4G";
                        // 3G
                    case TelephonyManager.NETWORK_TYPE_EVDO_0: // EVDO_0
                    case TelephonyManager.NETWORK_TYPE_EVDO_A: // EVDO_A
                    case TelephonyManager.NETWORK_TYPE_HSDPA: // HSDPA
                    case TelephonyManager.NETWORK_TYPE_HSPA: // HSPA
                    case TelephonyManager.NETWORK_TYPE_HSUPA: // HSUPA
                    case TelephonyManager.NETWORK_TYPE_EVDO_B: // EVDO_B
                    case TelephonyManager.NETWORK_TYPE_UMTS: // UMTS
                    case 14: // EHRPD
                    case 15: // HSPAP
                        return "3G";
                        // 2G
                    case TelephonyManager.NETWORK_TYPE_1xRTT: // CDMA
                    case TelephonyManager.NETWORK_TYPE_CDMA: // CDMA
                    case TelephonyManager.NETWORK_TYPE_EDGE: // EDGE
                    case TelephonyManager.NETWORK_TYPE_GPRS: // GPRS
                    case 11: // IDEN
                        return "2G";
                    // Any mobile subtype not listed above is reported as "?", and so is any
                    // network that is neither Wi-Fi nor mobile.
                    default:
                        return "?";
                }
            } else {
                return "?";
            }
        } else {
            // "-" means there is no active connected network.
            return "-";
        }
    }

    /**
     * Bulunduğun hücredeki operatörü döndürür.
     * @param context 	The application's environment.
     * @return			Operatör ismi.
     */
    public static String getOperatorName(Context context) {
        if (context == null)
            return "";

        String operatorName = "";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            String simOperator = telephonyManager.getSimOperator();
            operatorName = telephonyManager.getNetworkOperatorName();
        }
        return operatorName;
    }

    public static String getNetworkInfoText(Context context) {
        String networkInfo = "";
        try {
            int networkType = -1;
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                if (activeNetwork != null) {
                    networkType = activeNetwork.getType();
                }

                // Every mobile network gets the same 3G text, whatever its generation. With no
                // active network the type stays -1, so the text ends with "(networkTypeValue:
                // -1)".
                if (networkType == ConnectivityManager.TYPE_WIFI) {
                    networkInfo = context.getString(R.string.contactusMailNetworkWifi);
                } else if (networkType == ConnectivityManager.TYPE_MOBILE) {
                    networkInfo = context.getString(R.string.contactusMailNetwork3G);
                } else {
                    networkInfo = context.getString(R.string.contactusMailNetworkNoNetwork)
                                    + " - (networkTypeValue: "
                                    + networkType + ")";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns "" when there is no ConnectivityManager or when any exception is thrown.
        return networkInfo;
    }

    /**
     * Parametre alınan bitmap'i scaleSizePx boyutunda dairesel hale döndürür.
     * @param scaleBitmapImage Daireye kırpılacak bitmap
     * @return Daireye kırpılmış bitmap
     */
    public static Bitmap toCircleBitmap(final Bitmap scaleBitmapImage) {
        final Bitmap.Config config;
        config = Bitmap.Config.ARGB_8888;
        // scaleSizePx is shared static state, so the size here is whatever the last
        // toCircleBitmapScaled call or direct assignment left behind. It must be above zero, or
        // createBitmap throws IllegalArgumentException.
        Bitmap targetBitmap = Bitmap.createBitmap(scaleSizePx, scaleSizePx, config);

        Canvas canvas = new Canvas(targetBitmap);
        Path path = new Path();
        // For 100 px the circle is centred at 49.5 with radius 50, so it touches all four edges of
        // the square.
        path.addCircle(((float) scaleSizePx - 1) / 2,
                ((float) scaleSizePx - 1) / 2,
                (Math.min(((float) scaleSizePx), ((float) scaleSizePx)) / 2),
                Path.Direction.CCW);

        canvas.clipPath(path);
        Bitmap scaledBitmap = scaleBitmapImage;
        // The whole source is stretched into the square, so a non-square source loses its aspect
        // ratio instead of being cropped.
        canvas.drawBitmap(scaledBitmap, new Rect(0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight()),
                new Rect(0, 0, scaleSizePx, scaleSizePx), null);
        return targetBitmap;
    }

    /**
     * Parametre olarak gelen bitmap'i dp cinsinden verilen boyutta daireye kırpar.
     * @param scaleBitmapImage Kırpılacak bitmap
     * @param size Hedef boyut (dp)
     * @return Daireye kırpılmış bitmap
     */
    public static Bitmap toCircleBitmapScaled(final Bitmap scaleBitmapImage, int size, Context context) {
        // This writes the shared static, so it also changes the size used by any later
        // toCircleBitmap call.
        scaleSizePx = (int) dpToPx(size, context);
        return toCircleBitmap(scaleBitmapImage);
    }

    /**
     * Servisten güncel SPN değerini alır. Yanıtta bir URL varsa URL ve versiyonu
     * SharedPreferences'a kaydeder.
     * @param context 	The application's environment.
     * @return		SPN değeri, hata durumunda null
     */
    @SuppressLint("ApplySharedPref")
    public static String fetchSpnValue(Activity context) throws IOException {
        IImosService spnService = ImosHelper.getNonPublicApiAsyncService(context);
        String platform = DeviceInfoProvider.getInstance().getPlatform();
        String version = "5.36.1";
        String language = Locale.getDefault().getLanguage();

        retrofit2.Response<SPNResponseModel> spnResponse = spnService.getSPN(platform, version, language).execute();

        if (spnResponse != null && spnResponse.isSuccessful() && spnResponse.body() != null) {
            String errorMessage = spnResponse.body().getError().getErrDescDetail();

            // Storing the URL and version here is what makes the next updateSpnUrl call open the
            // TAC screen instead of sending an update.
            if (spnResponse.body().getUrl() != null && !spnResponse.body().getUrl().isEmpty()) {
                String url = spnResponse.body().getUrl();
                int ver = spnResponse.body().getVersion();

                SharedPreferences spref = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = spref.edit();
                editor.putString("SPN_URL", url);
                editor.putInt("SPN_URL_VER", ver);
                editor.commit();
            } else if (errorMessage != null && !"".equals(errorMessage)) {
                showErrorToast(context, null, errorMessage);
                return null;
            }

            return spnResponse.body().getCurrentSpnValue();
        } else {
            showErrorToast(context, null, context.getResources().getString(R.string.generalProblemOccuredErrorToastMessage));
            return null;
        }
    }

    /**
     * The android.resource uri of an emergency icon, as getAndroidResourceUri gives it.
     */
    public static String getEmergencyIconUri(Context context, @DrawableRes int iconRes) {
        return getAndroidResourceUri(context, iconRes);
    }

    /**
     * Verilen resource id için "android.resource://paket/tip/isim" biçiminde uri string'i döner.
     * Resource bulunamazsa "" döner.
     * @param context
     * @param resourceId
     * @return
     */
    public static String getAndroidResourceUri(Context context, @DrawableRes int resourceId) {
        String uriStrOfAndroidResource = "";
        Resources resources = context.getResources();

        try {
            uriStrOfAndroidResource = "android.resource"
                    + "://" + resources.getResourcePackageName(resourceId)
                    + '/' + resources.getResourceTypeName(resourceId)
                    + '/' + resources.getResourceEntryName(resourceId);
        } catch (Resources.NotFoundException e) {
            Log.d(TAG, "getUriStrOfAndroidResource has a Resources.NotFoundException "
                    + e.getMessage());
        }

        return uriStrOfAndroidResource;
    }

    /**
     * Diziyi her biri en fazla nth elemanlı parçalara böler; son parça kalan elemanları içerir.
     *
     * @param array parçalamak istediğimiz dizi
     * @param nth parça boyutu
     * @return Dizilere bölünmüş halde
     */
    public static List<Object[]> partition(Object[] array, int nth) {
        int len = array.length;
        // Example: 7 items with nth 3 give pages 3 and remainder 1, so the parts hold 3, 3 and 1
        // items. An empty array gives an empty list. nth must be above zero, because with 0 the
        // modulo on the next line throws ArithmeticException.
        int pages = (int) Math.ceil((double) len / (double) nth);
        int remainder = len % nth;
        List<Object[]> list = new ArrayList<>();
        for (int i = 0, s = 0; i < pages; i++) {
            int l = nth;
            // Only the last page shrinks, and only when the length is not a multiple of nth.
            // Otherwise every page holds exactly nth items.
            if (remainder != 0 && i == (pages -1)) {
                l = remainder;
            }
            list.add(Arrays.copyOfRange(array, s, s + l));
            s += l;
        }
        return list;
    }

    public static Intent notificationSettingsIntent(String packageName, ApplicationInfo getApplicationInfo) {
        Intent intent = new Intent();
        // Only the Android P branch adds FLAG_ACTIVITY_NEW_TASK. Callers that start this intent
        // from a non-activity context on older versions must add the flag themselves.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", packageName);
            intent.putExtra("app_uid", getApplicationInfo.uid);
        } else {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", packageName);
            intent.putExtra("app_uid", getApplicationInfo.uid);
        }
        return intent;
    }

    public static boolean hasNavigationBar(Resources resources){
        // getIdentifier returns 0 when the system has no such resource, which counts as no
        // navigation bar. Only the system config value is read, not the current window state.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    /**
     * SIM kart hazır durumda mı?
     *
     * @param context The application's environment.
     * @return  SIM kart hazır değilse ya da TelephonyManager yoksa false, hazırsa true.
     */
    public static boolean isSimReady(Context context) {
        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return false;
        }

        return (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY);
    }

    /**
     * Parametre olarak gelen numara SPAM listesinde ise ve unspam listesinde değilse true döner.
     *
     * @param number Kontrol edilmesi istenen numara.
     * @return Numara spam listesinde mi?
     */
    public static boolean isSpam(String number) {
        // The number is normalised first so it matches entries stored by markSpammed and
        // markUnspammed.
        number = normalizeNumber(number);
        return getSpamNumbers().contains(number) && !getUnspammedNumbers().contains(number);
    }

    /**
     * Önceki isteğe verilen credential'ı Authorization header'ı olarak ekler. İstek zaten aynı
     * credential ile gönderildiyse null döner.
     *
     * @param credential yeni basic auth credential.
     * @param route route
     * @param response önceki response
     * @return Credential eklenmiş yeni request
     */
    public static Request authenticateRequest(String credential, Route route, Response response) throws IOException {
        // Returning null makes OkHttp stop retrying, so a credential the server already rejected
        // is not sent again in a loop.
        if( credential.equals( response.request().header( "Authorization" ) ) )
            return null;
        return response.request().newBuilder().header( "Authorization", credential ).build();
    }

    /**
     * Firebase token isteği sonucunu push config gönderim işine iletir.
     *
     * @param isForce Gönderim zorlansın mı?
     * @param task Firebase token fetch task'i
     */
    public static void handleFirebaseToken(boolean isForce, Task task){
        if (!task.isSuccessful()) {
            // A failed task still schedules the job with a null token, just as the Huawei path
            // does.
            PushConfigSenderJob.schedule(null, isForce);
        } else {
            String pushToken = ((InstanceIdResult) task.getResult()).getToken();
            Log.d(TAG, "Firebase Instance token received.");
            PushConfigSenderJob.schedule(pushToken, isForce);
        }
    }

    /**
     * Parametre olarak gelen AlertDialog'un nötr tuşunu tam genişlik yapar ve rengini ayarlar.
     *
     * @param context Context for button color.
     * @param dialogI Dialog that will set the button width.
     */
    public static void styleNegativeButton(Context context, DialogInterface dialogI) {
        // getButton returns buttons only after the dialog is shown, which is why this runs from an
        // OnShowListener. The dialog must be an AlertDialog and must have a neutral button.
        Button button = ((AlertDialog) dialogI).getButton(DialogInterface.BUTTON_NEUTRAL);
        ViewGroup.LayoutParams params = button.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        button.setLayoutParams(params);
        button.setTextColor(context.getResources().getColor(R.color.upcall20_recent_blue_tab_select));
    }

    /**
     * Context ön planda çalışan bir BaseFragmentActivity ise dialog gösterir.
     *
     * @param context	The application context to display dialog on
     * @param dialog	The alert dialog that's used
     * @param message	The message to show in the alert dialog
     */
    public static void showDialogIfForeground(Context context, AlertDialog dialog, String message) {
        // When the context is not a BaseFragmentActivity in the foreground, nothing is shown and
        // the message is dropped.
        if (context instanceof BaseFragmentActivity &&
                ((BaseFragmentActivity) context).getIsRunningOnForeground())
            showDialog(context, dialog, message);
    }

    /**
     * Activity ön planda çalışan bir BaseFragmentActivity ise dialog gösterir; dialog kapatılınca
     * activity'yi bitirir.
     *
     * @param context	The activity to display dialog on
     * @param dialog	The alert dialog that's used
     * @param message	The message to show in the alert dialog
     */
    public static void showDialogOnDismiss(Activity context, AlertDialog dialog, String message) {
        if(context instanceof BaseFragmentActivity && ((BaseFragmentActivity) context).getIsRunningOnForeground()) {
            AlertDialog loadedDialog = showDialog(context, dialog, message);

            // The activity finishes whenever the dialog is dismissed, including by cancel. When it
            // is not in the foreground, nothing is shown and the activity keeps running.
            loadedDialog.setOnDismissListener(dialog1 -> context.finish());
        }
    }

    /**
     * Hatayı Crashlytics'e raporlar. Firebase app'leri varsa önce Firebase'i başlatıp
     * Crashlytics kullanıcısını ayarlar.
     *
     * @param context	The application context
     * @param e	The exception to report
     */
    public static void reportCrash(Context context, final Throwable e) {
        if (context == null) {
            return;
        }

        // Firebase is initialised and the Crashlytics user is set only when the context already
        // has at least one FirebaseApp.
        if (!FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context);
            SplashScreen.setCrashlyticsUser(
                    PreferenceManager.getDefaultSharedPreferences(context));
        }

        // The exception is recorded whether or not the block above ran. Only a null context skips
        // reporting.
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    /**
     * Telefon numarasındaki rakam dışı karakterleri atar; 444 numaralarını ve Türkiye
     * numaralarını formatNumber ile formatlar.
     *
     * @param phoneNumber Normalize edilecek telefon numarası.
     *
     * @return Normalize edilmiş telefon numarası.
     */
    public static String normalizePhoneNumber(String phoneNumber) {
        String rawNumber = phoneNumber.replaceAll("[^\\d]", "");

        // Examples after removing non-digits: "904441234" has 9 digits starting "90444" and is
        // formatted as "4441234". "0444 1 234" has 8 digits starting "0444" and is formatted as
        // "4441234".
        if (rawNumber.length() == 9 && rawNumber.startsWith("90444")) {
            rawNumber = formatNumber(rawNumber.substring(2));
        } else if (rawNumber.length() == 8 && rawNumber.startsWith("0444")) {
            rawNumber = formatNumber(rawNumber.substring(1));
        } else if (rawNumber.length() == 10) {
            if (rawNumber.startsWith("2") || rawNumber.startsWith("3") ||
                    rawNumber.startsWith("4") || rawNumber.startsWith("5") || rawNumber.startsWith("8")) {
                rawNumber = formatNumber("+90" + rawNumber);
            }
        } else if (rawNumber.length() == 12 && rawNumber.startsWith("90")) {
            rawNumber = formatNumber("+" + rawNumber);
        }

        return rawNumber;
    }

    /**
     * Verilen URL'deki içeriği indirip medya dizininde fileName adıyla kaydeder.
     *
     * @param url Nereden indirilecek?
     * @param fileName Dosya kaydedilirken ismi ne olsun?
     * @return İndirilen dosya, hata durumunda null.
     */
    public static File downloadFile(String url, String fileName, Logger LOGGER) {
        try {
            File storageDir = AppStorage.getInstance().getMediaDir();
            URL urladr = new URL(url);
            // An existing file with this name is overwritten.
            File file = new File(storageDir, fileName);
            long startTime = System.currentTimeMillis();

            LOGGER.info("DownloadFromUrl-download begining");
            LOGGER.info("DownloadFromUrl-download url:" + urladr);
            LOGGER.info("DownloadFromUrl-downloaded file name:" + fileName);

            InputStream is = urladr.openConnection().getInputStream();

            // The whole body is read into baf before the file is opened, so a download that fails
            // partway leaves any existing file untouched.
            ByteArrayBuffer baf = new ByteArrayBuffer(5000);
            try (BufferedInputStream bis = new BufferedInputStream(is)) {
                int current;
                while ((current = bis.read()) != -1) {
                    baf.append((byte) current);
                }
            }

            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(baf.toByteArray());
                fos.flush();
            }

            // Elapsed time is counted in whole seconds, truncated, so downloads under one second
            // log 0.
            LOGGER.info("DownloadFromUrl - download ready in" + ((System.currentTimeMillis() - startTime) / 1000) + " sec");

            return file;
        } catch (Exception e1) {
            LOGGER.error("DownloadFromUrl - Error: " + e1);
            return null;
        }
    }

    /**
     * Cihazın servis sağlayıcısına göre (Google ya da Huawei) push token'ı ister.
     *
     * @param isForce Gönderim zorlansın mı?
     * @return Her zaman true
     */
    public static synchronized boolean requestPushToken(boolean isForce) {
        Callbacks.MapProviderType mapProviderType = Callbacks.ProviderResolver.resolve(BipApplication.getInstance().getApplicationContext());

        // Both branches only start asynchronous work, so the lock covers starting the requests,
        // not their results. When neither provider is found, no job is scheduled.
        if (mapProviderType == Callbacks.MapProviderType.GOOGLE) {
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(
                    task -> handleFirebaseToken(isForce, task));
        } else if (mapProviderType == Callbacks.MapProviderType.HUAWEI) {
            try {
                fetchHuaweiToken(isForce);
            } catch (Exception e) {
                // Nothing to do
            }
        }

        // The return value never depends on the outcome of the token request.
        return true;
    }

    /**
     * Push token'ı zorlamadan ister.
     *
     * @param pContext caller context
     *
     * @return Her zaman true
     */
    public static synchronized boolean requestPushTokenForContext(final Context pContext) {
        return requestPushToken(false);
    }

    /**
     * Rehber izni kayıtlı değerden farklıysa push token isteğini yeniler.
     *
     * @param context caller context
     */
    public static void syncContactsPermission(final Context context) {
        // The push token request is repeated only when the call-permission state differs from the
        // stored preference value.
        boolean notifyNeeded = PushConfigRequestBean.isContactsPermissionDifferentFromCurrentPrefValue(context,
                PermissionUtil.INSTANCE.areAllPermissionsGranted(context, PermissionConstants.PermissionSets.INSTANCE.getCallPermissions()));
        if (notifyNeeded) {
            requestPushTokenForContext(context);
        }
    }

    /**
     * Dialog gösterilmiyorsa başlıklı bir uyarı dialog'u oluşturup gösterir.
     *
     * @param context Caller context
     * @param warningDialog Mevcut dialog
     * @param message Dialogun göstermek istediği mesaj
     *
     * @return Gösterilen ya da mevcut dialog
     */
    public static AlertDialog showWarningDialog(Context context, AlertDialog warningDialog, String message) {
        // A dialog that is already showing is returned as is, so repeated calls never stack
        // warnings.
        if (warningDialog == null || !warningDialog.isShowing()) {
            AlertDialogBuilder builder = new AlertDialogBuilder(context);
            String negativeButtonText = context.getResources().getString(R.string.OK);

            warningDialog = builder.setNeutralButton(negativeButtonText, view -> {
                        builder.dismissDialog();
                    }).setDialogTitle(context.getResources().getString(R.string.warning))
                    .setDialogMessage(message)
                    .setCancelable(true)
                    .setOnCancelListener(dialog -> builder.dismissDialog())
                    .create();

            // The styling waits for onShow because the button does not exist before show().
            warningDialog.setOnShowListener(dialog -> styleNegativeButton(context, dialog));
            warningDialog.show();
        }

        return warningDialog;
    }

    /**
     * Hide soft keyboard
     * @param context   The application's environment.
     * @param editText  EditText whose focus is cleared
     */
    public static void hideKeyboard(final Context context, EditText editText){
        editText.clearFocus();
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * dp değerini piksele çevirir. Context yoksa değeri aynen döner.
     * @param dp      dp cinsinden değer
     * @param context Display metrics için context
     *
     * @return Piksel cinsinden değer
     */
    public static float dpToPx(float dp, Context context) {
        if (context == null)
            return dp;

        Resources r = context.getResources();
        // Example: 48 dp on a screen with density 2.0 gives 96 px. With a null context the dp
        // value is returned as if the density were 1.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    /**
     * Ana thread'de showDialogOnDismiss çağrısını yapar.
     *
     * @param context   The activity
     * @param dialog    Dialog
     * @param message   Dialog message to be shown
     *
     * @return Çağrıyı post eden handler
     */
    public static Handler showErrorDialog(Activity context, AlertDialog dialog, String message) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.removeCallbacksAndMessages(null);
        // Posting to the main looper lets callers on any thread request the dialog.
        handler.post(() -> showDialogOnDismiss(context, dialog, message));
        return handler;
    }

    /**
     * Kaynak dosyayı medya dizinindeki profil resmi dosyasına kopyalar.
     *
     * @param srcFile Kopyalanacak dosya
     *
     * @return Hedef dosyanın yolu, hata durumunda ""
     */
    public static String copyToProfileImage(final File srcFile){
        String fsrc = srcFile.getAbsolutePath();
        File rootDir = AppStorage.getInstance().getMediaDir();
        if (!rootDir.exists()) {
            // mkdir creates only the last directory level. If a parent is missing, this returns
            // "".
            if (!rootDir.mkdir()) {
                LOGGER.warn("Root yok ve yarat\u0414\u00b1lam\u0414\u00b1yor.");
                return "";
            }
        }

        // The destination name is fixed, so each call overwrites the previous profile image.
        File destFile = new File(rootDir, "upcall_user_profile_img.png");
        if (!destFile.exists()){
            try {
                if (!destFile.createNewFile()) {
                    LOGGER.warn("Dosya yok ve yarat\u0414\u00b1lam\u0414\u00b1yor.");
                    return "";
                }
            } catch (IOException e) {
                LOGGER.warn("Dosya yok ve yarat\u0414\u00b1lam\u0414\u00b1yor. IOException");
                return "";
            }
        }

        String fdest = destFile.getAbsolutePath();

        // Opening an output stream on the source itself would truncate it before the copy, so a
        // matching path returns at once. The comparison ignores case.
        if(fsrc.equalsIgnoreCase(fdest)){
            return fdest;
        }

        FileInputStream in = null;
        FileOutputStream out = null;

        try {
            out = new FileOutputStream(destFile);
            in = new FileInputStream(srcFile);

            byte[] buf = new byte[1024];
            int len;
            while((len = in.read(buf)) > 0)
                out.write(buf, 0, len);
        } catch (FileNotFoundException e) {
            LOGGER.warn("Dosyaya yaz\u0414\u00b1lam\u0414\u00b1yor.");
            return "";
        } catch (IOException e) {
            LOGGER.warn("Dosyaya yaz\u0414\u00b1lam\u0414\u00b1yor. IOException");
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LOGGER.warn("Cannot close in. IOException");
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    LOGGER.warn("Cannot close out. IOException");
                }
            }
        }

        return fdest;
    }

    /**
     * Dialog gösterilmiyorsa mesajlı bir dialog oluşturup gösterir.
     *
     * @param context
     * @param dialog
     * @param message
     *
     * @return Gösterilen ya da mevcut dialog
     */
    public static AlertDialog showDialog(Context context, AlertDialog dialog, String message) {
        // As in showWarningDialog, a dialog that is still showing is reused instead of creating a
        // second one.
        if (dialog == null || !dialog.isShowing()) {
            AlertDialogBuilder builder = new AlertDialogBuilder(context);
            dialog = builder.setPositiveButton(R.string.okButtonText, v ->
                        builder.dismissDialog())
                        .setDialogMessage(message)
                        .setCancelable(true)
                        .setOnCancelListener(dialog1 -> {
                            if (dialog1 != null) {
                                dialog1.dismiss();
                            }
                        }).create();

            dialog.show();
        }
        return dialog;
    }

    /**
     * Dialog gösterilmiyorsa başlıklı ve mesajlı bir dialog oluşturup gösterir.
     */
    public static AlertDialog showTitledDialog(Context context, AlertDialog dialog, String title,
                                                String message) {
        if (dialog == null || !dialog.isShowing()) {
            AlertDialogBuilder builder = new AlertDialogBuilder(context);
            dialog = builder.setPositiveButton(R.string.okButtonText, view -> builder.dismissDialog())
                    .setDialogTitle(title)
                    .setRichMessage(message, true)
                    .setCancelable(true)
                    .setOnCancelListener(dialog1 -> {
                        if (dialog1 != null) {
                            dialog1.dismiss();
                        }
                    }).create();

            dialog.show();
        }

        return dialog;
    }

    /**
     * Rengin RGB bileşenlerini (1 - factor) ile çarparak koyulaştırır.
     *
     * @param color  Koyulaştırılacak renk
     * @param factor Koyulaştırma oranı
     *
     * @return Koyulaştırılmış renk
     */
    public static int darkenColor(int color, float factor) {
        int r = Color.red( color );
        int g = Color.green( color );
        int b = Color.blue( color );

        // Alpha is dropped, because Color.rgb always produces an opaque colour. Example: factor
        // 0.2 turns a red value of 200 into 160. With a factor above 1, each component is clamped
        // to 0, which gives black.
        return Color.rgb( Math.max( (int)(r * (1 - factor) ), 0 ),
                Math.max( (int)(g * (1 - factor) ), 0 ),
                Math.max( (int)(b * (1 - factor) ), 0 ) );
    }

    /**
     * Mesaj boş değilse toast gösterir.
     *
     * @param context Caller context
     * @param toastMessage Gösterilecek mesaj
     * @param toastDuration Toast süresi
     */
    public static void showToast(Context context, String toastMessage, int toastDuration) {
        if (toastMessage != null) {
            if (!toastMessage.isEmpty()) {
                Toast.makeText(context, toastMessage, toastDuration).show();
            }
        }
    }

    /**
     * Log dizinindeki tüm upLogs zip dosyalarını siler.
     */
    public static void deleteUploadedLogs(){
        File fileDir = AppStorage.getInstance().getLocalLogsDir();
        File[] fList = fileDir.listFiles( new FilenameFilter() {
            @Override public boolean accept(File dir, String name) {
                // Matches any name that starts with "upLogs" and ends with ".zip", the archives
                // that collectLogFiles creates.
                return name.matches(LOG_ZIP_PREFIX+".*\\.zip");
            }});

        if (fList != null) {
            for(File f: fList)
                f.delete();
        }
    }

    /**
     * Verilen mesajla bir uyarı dialog'u gösterir.
     *
     * @param context Caller context
     * @param message Dialogda gösterilecek metin
     */
    public static void showWarningMessage(Context context, String message) {
        AlertDialogBuilder warningMessageDialogBuilder = new AlertDialogBuilder(context);
        warningMessageDialogBuilder.setDialogMessage(message).setSingleButton(R.string.okButtonText, view ->
                warningMessageDialogBuilder.dismissDialog()).setCancelable(true);
        AlertDialog warningMessageAlertDialog = warningMessageDialogBuilder.create();
        warningMessageAlertDialog.show();
    }

    /**
     * Drawable'ı bitmap'e dönüştürür. BitmapDrawable ise içindeki bitmap doğrudan döner.
     *
     * @param drawable Dönüştürülecek drawable
     *
     * @return Bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable){

        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            // The drawable's own bitmap is returned, not a copy.
            return bitmapDrawable.getBitmap();
        }

        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight() ;

        // Drawables without an intrinsic size report 0 or -1, so a 1x1 bitmap is used to keep
        // createBitmap from throwing.
        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth <= 0 ? 1 : intrinsicWidth,
                intrinsicHeight <= 0 ? 1 : intrinsicHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Numarayı normalleştirip spam listesine ekler ve unspam listesinden çıkarır.
     *
     * @param number Spam olarak işaretlenecek numara.
     */
    public static void markSpammed(String number) {
        // Both sets hold normalised numbers, so isSpam finds an entry however the number was
        // written. Adding a number to one set removes it from the other, so the two stay disjoint.
        number = normalizeNumber(number);

        spamNumbers.add(number);
        unspammedNumbers.remove(number);

        if (spamNumbers.contains(number) && !unspammedNumbers.contains(number)) {
            Log.e("REFACTORING", "Utility, " + number + " is SPAMMED.");
        }
    }

    /**
     * EditText'e odaklanıp klavyeyi gösterir.
     *
     * @param context The application's environment.
     * @param editText Element that will be focused
     */
    public static void showKeyboard(final Context context, EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Gelen numarayı normalleştirir: boşlukları ve geçersiz karakterleri atar, uzunluğuna göre
     * "+90" ya da "+" öneki ekler, '#' ve '*' içeren numaraları encode eder.
     *
     * @param phoneNumber Normalleştirilecek numara
     *
     * @return Normalleştirilmiş numara, null ya da boşsa ""
     */
    public static String normalizeNumber(String phoneNumber) {
        if (phoneNumber == null) {
            return "";
        }

        if (phoneNumber.isEmpty()) {
            return "";
        }

        String number = phoneNumber.replaceAll("\\s+","");
        // Numbers that already start with '+', and the two values "-1" and "-2", leave this method
        // with only their whitespace removed.
        if(!number.startsWith("+") && !number.equalsIgnoreCase("-1") &&
                !number.equalsIgnoreCase("-2")) {
            number = number.replaceAll("[^\\d+#*]", "");
            // Numbers starting with "444", or shorter than 5 characters after cleaning, are
            // returned as cleaned, with no prefix and no encoding.
            if (!number.startsWith("444") && number.length() >= 5) {
                if (number.contains("#")) {
                    // '#' is replaced by its URI-encoded form. Numbers that contain '#' never get
                    // a country prefix.
                    number = number.replaceAll("#", Uri.encode("#"));
                }
                else if (number.contains("*")) {
                    try {
                        number = URLEncoder.encode(number, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (number.length() >= 10 && number.length() < 12) {
                        // Lengths are counted after whitespace and any characters other than
                        // digits, '+', '#' and '*' are dropped. With 10 or 11 digits, the last 10
                        // are kept behind "+90": "0532 123 45 67" becomes "05321234567" and then
                        // "+905321234567". Exactly 12 digits just get a "+" in front. Longer input
                        // keeps only its last 12 digits, so "00905321234567" also becomes
                        // "+905321234567".
                        return "+90"+number.substring(Math.max(0,number.length() - 10));
                    } else if(number.length() == 12)
                        return "+"+number;
                    else if(number.length() > 12)
                        return "+"+number.substring(Math.max(0,number.length()-12));
                    else
                        try {
                            number = URLEncoder.encode(number, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                }
            }
        }

        return number;
    }

    /**
     * Kişinin e-posta, şirket ve unvan bilgileriyle profil ekranını açar. Kişi null ise hiçbir
     * şey yapmaz.
     *
     * @param mContext Activity contexti
     * @param contact Gösterilecek kişi
     * @param checkRating Profil ekranına iletilen CheckRating değeri
     */
    public static void openProfileWithContact(Context mContext, Contact contact, boolean checkRating) {
        Intent intent = new Intent(mContext, ProfileActivity.class);
        ArrayList<ExtraInfo> extraInfos = new ArrayList<>();

        // A null contact returns here, before any activity is started.
        if( null == contact ) return;

        /**
         * Email bilgisi
         */
        ExtraInfo extraEmail = new ExtraInfo();
        extraEmail.type = 2;

        if (contact.getContactEmailList() != null &&
                contact.getContactEmailList().size() > 1)
            extraEmail.title = mContext.getResources().getString(R.string.emails);
        else
            extraEmail.title = mContext.getResources().getString(R.string.email);

        extraEmail.value = "";

        // Birden fazla mail adresini bir araya getiriyoruz
        HashSet<String> emailSet = new HashSet<>();
        // The HashSet drops duplicate addresses, so they are joined with newlines in no fixed
        // order. The plural title above is chosen by the list size before duplicates are removed.
        if (contact.getContactEmailList() != null) {
            for (ContactEmail contactEmail : contact.getContactEmailList()) {
                emailSet.add(contactEmail.getEmail());
            }
        }
        for (String email : emailSet) {
            if (extraEmail.value.isEmpty()) {
                extraEmail.value = email;
            } else {
                extraEmail.value = extraEmail.value + "\n" + email;
            }
        }

        // Email alanını listeye ekliyoruz
        if (!extraEmail.value.isEmpty()) {
            extraInfos.add(extraEmail);
        }

        // Şirket Bilgisi
        if (contact.getCompany() != null &&
                !"".equalsIgnoreCase(contact.getCompany())) {

            String companyInfo = contact.getCompany();

            extraInfos.add(new ExtraInfo(
                    mContext.getResources().getString(R.string.company_title_profile_text),
                    companyInfo,
                    2,
                    null, null, null, null, null, null));
        }

        // Unvan Bilgisi
        if (contact.getTitle() != null && !"".equals(contact.getTitle())) {
            extraInfos.add(new ExtraInfo(
                    mContext.getResources().getString(R.string.job_title_profile_text),
                    contact.getTitle(),
                    2,
                    null, null, null, null, null, null));
        }

        // This type 3 entry with empty strings is always appended last.
        extraInfos.add(new ExtraInfo(
                "",
                "",
                3,
                null, null, null, null, null, null));

        Bundle bundle = new Bundle();
        bundle.putParcelable("ContactInfo", contact);
        bundle.putParcelableArrayList("exInfo", extraInfos);
        bundle.putBoolean("CheckRating", checkRating);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    public static X509Certificate[] emptyCertificates() {
        return new X509Certificate[0];
    }

    /**
     * Cihazın servis sağlayıcısını döner.
     *
     * @param context The application's environment.
     * @return  Servis sağlayıcı türü
     */
    public static Callbacks.MapProviderType getProvider(Context context) {
        return Callbacks.ProviderResolver.resolve(context.getApplicationContext());
    }

    /**
     * Acil yardım veya başvuru numaralarından biri için uygun ikonu döner.
     *
     * @param phoneNumber Numara ya da "pharmacy".
     *
     * @return Drawable resource id.
     */
    @DrawableRes
    public static int emergencyIconRes(String phoneNumber) {
        // Any other value gets the generic emergency icon. A null argument throws
        // NullPointerException from the switch.
        switch (phoneNumber) {
            case "155":
                return R.drawable.police;
            case "110":
                return R.drawable.fire;
            case "156":
                return R.drawable.gendarme;
            case "112":
                return R.drawable.ambulance2;
            case "177":
                return R.drawable.forest;
            case "158":
                return R.drawable.coast_guard;
            case "184":
                return R.drawable.doc_appointment;
            case "pharmacy":
                return R.drawable.pharmacy;
            default:
                return R.drawable.emergency;
        }
    }

    public static TreeSet<String> getSpamNumbers() {
        return spamNumbers;
    }

    /**
     * Verilen metnin hashcode'unun 3'e göre modunu alıp üç avatar renginden birini döner.
     *
     * @param username Rengi belirleyecek metin
     *
     * @return Color resource id
     */
    @ColorRes
    public static int avatarColorRes(String username) {
        // Math.abs(Integer.MIN_VALUE) stays negative, so that one hash gives -2 here. The default
        // branch catches it and gives it the same colour as 0. String.hashCode is fixed by the
        // language, so a given name always maps to the same colour across runs and devices.
        int colorSwitch = Math.abs(username.hashCode()) % 3;
        switch (colorSwitch) {
            case 1:
                return R.color.upcall20_color_5;
            case 2:
                return R.color.upcall20_color_6;
            case 0:
            default:
                return R.color.upcall20_color_4;
        }
    }

    /**
     * JSON objesinden string değeri okur; okunamazsa "" döner.
     *
     * @param jsonObject Kaynak JSON
     * @param key Okunacak alan
     *
     * @return string element
     */
    public static String optJsonString(JSONObject jsonObject, String key) {
        String retString = "";

        try {
            // A missing key, or any other exception, leaves "" as the result.
            retString = jsonObject.getString(key);
        } catch (Exception nsf) {
            // Nothing to do
        }

        return retString;
    }

    public static TreeSet<String> getUnspammedNumbers() {
        return unspammedNumbers;
    }

    public static void setSpamNumbers(TreeSet<String> spamNumbers) {
        SesPlusUtils.spamNumbers = spamNumbers;
    }

    public static boolean isNetworkConnected(final Context context) {
        return NetworkChangeReceiver.isConnected(context);
    }

    /**
     * Ana thread'de showDialogIfForeground çağrısını yapar.
     */
    public static void showErrorToast(Context context, AlertDialog dialog, String message) {
        // Posted to the main looper so any thread can call this. It shows a dialog through
        // showDialogIfForeground, not a Toast.
        new Handler(Looper.getMainLooper()).post(() -> showDialogIfForeground(context, dialog, message));
    }

    public static Authenticator authenticator( final String credential ) {
        return (route, response) -> authenticateRequest( credential, route, response );
    }

    public static void setUnspammedNumbers(TreeSet<String> unspammedNumbers) {
        SesPlusUtils.unspammedNumbers = unspammedNumbers;
    }

    public static void openProfile(Context mContext, Contact contact) {
        openProfileWithContact(mContext, contact, false);
    }

    public static String getTag() {
        return TAG;
    }

}
