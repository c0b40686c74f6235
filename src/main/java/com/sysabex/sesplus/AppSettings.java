/*
 * Settings screen that routes four tappable rows to call settings, notification settings, a share
 * chooser and account deletion. Deleting the account first checks connectivity, asks for
 * confirmation in a list dialog, then sends a request. Only a successful reply wipes the default
 * preferences and the ChatProvider tables, resets two appInfo values, and restarts at SplashScreen
 * in a fresh task. Network failures and non-success replies are only logged and tracked, so the
 * user stays on this screen. The logger is created in onCreate, so the click handlers and request
 * callbacks rely on onCreate having run first.
 */
package com.sysabex.sesplus;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.sysabex.sesplus.activities.upcallsettings.UpCallSettingsActivity;
import com.sysabex.sesplus.data.ChatProvider;
import com.sysabex.sesplus.imos.ImosHelper;
import com.sysabex.sesplus.imos.request.DeleteMyAccountRequestBean;
import com.sysabex.sesplus.ui.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import org.apache.log4j.Logger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AnalyticsTracker;
import unnamed.CustomAlertDialogBuilder;

public class AppSettings extends BaseFragmentActivity implements View.OnClickListener {

    private static final String TAG = "AppSettings";
    /**
     * Holds the last delete-confirmation dialog so a repeat tap can cancel it before a new one is
     * shown.
     */
    private AlertDialog alertDialog;
    private Logger logger;

    @Override
    public void onClick(View view) {
        // Each of the four ids here is registered in onCreate; a click from any other view matches
        // no case and does nothing.
        switch (view.getId()) {
            case R.id.call_settings_layout:
                startCallSettings();
                break;
            case R.id.notification_settings_layout:
                startNotificationSettings();
                break;
            case R.id.tell_a_friend_layout:
                startTellAFriend();
                break;
            case R.id.delete_my_account_layout:
                startDeleteMyAccount();
                break;
        }
    }

    public void startTellAFriend() {

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        // NEW_TASK is set on the inner send intent; the chooser that wraps it is what this
        // activity actually starts.
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_settings_tell_a_friend_message));
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_settings_tell_a_friend_subject));
        startActivity(Intent.createChooser(sendIntent, getString(R.string.app_settings_tell_a_friend_chooser)));
    }

    /**
     * Sends the delete request asynchronously with an empty request bean; the reply alone decides
     * whether local data is wiped.
     */
    private void deleteMyAccount() {
        ImosHelper.getNonPublicApiService(this).deleteMyAccount(new DeleteMyAccountRequestBean()).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                logger.debug("deleteMyAccount onSpeedDialChange response code: " + response.code());
                // isSuccessful accepts any 2xx code, and only then is local state cleared and the
                // app restarted.
                if (response.isSuccessful()) {
                    AnalyticsTracker.logCategoryEvent(AppSettings.this, "Register", "deRegister", "SUCCESS");
                    gotoRegistration();
                } else {
                    AnalyticsTracker.logCategoryEvent(AppSettings.this, "Register", "deRegister", "FAILURE");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                logger.error("deleteMyAccount onFailure", t);
                AnalyticsTracker.logCategoryEvent(AppSettings.this, "Register", "deRegister", "FAILURE");
            }
        });
    }

    public void startDeleteMyAccount() {

        // Offline, the confirmation dialog is never shown, so no delete request can start without
        // a connection.
        if (!NetworkChangeReceiver.isConnected(this)) {
            logger.warn("no internet delete");
            Toast.makeText(this, getString(R.string.app_settings_no_internet), Toast.LENGTH_SHORT).show();
            return;
        }
        // The list order fixes the dialog indices: index 0 is delete and index 1 is cancel.
        final List<String> list = new ArrayList<String>();
        list.add(getResources().getString(R.string.delete_account_delete));
        list.add(getResources().getString(R.string.delete_account_cancel));
        AlertDialog.Builder builder = CustomAlertDialogBuilder.createUntitledListDialog(AppSettings.this, list, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Compares the chosen entry's text, ignoring case, with the delete label; picking
                // cancel matches nothing and sends no request.
                if (list.get(i).equalsIgnoreCase(getResources().getString(R.string.delete_account_delete))) {
                    deleteMyAccount();
                }
            }
        });
        // Cancels an earlier dialog that is still visible, so a second tap does not stack a second
        // confirmation.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.cancel();
        }
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Runs only after the server confirmed deletion: it wipes local state and restarts the app
     * from SplashScreen.
     */
    @SuppressLint("ApplySharedPref")
    public void gotoRegistration() {
        PreferenceManager.getDefaultSharedPreferences(this).edit().clear().apply();

        deleteLocalDBTablesOnDeleteAccount();

        // Resets appVersion to 0 and sets upcall_speed_dial_first_start back to true in the
        // separate appInfo preferences, which the clear above does not touch.
        SharedPreferences pref = getSharedPreferences("appInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("appVersion", 0);
        editor.putBoolean("upcall_speed_dial_first_start", true);
        // commit writes synchronously, so these values are stored before the task is cleared and
        // the splash screen starts.
        editor.commit();
        Intent intent = new Intent(AppSettings.this, SplashScreen.class);
        // CLEAR_TASK together with NEW_TASK removes every activity of the current task, so back
        // navigation cannot return to screens of the deleted account.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

	/**
	 * Overrides the base class method; each call passes a null selection, which deletes every row
	 * in that ChatProvider table.
	 */
	@Override
	public void deleteLocalDBTablesOnDeleteAccount() {
		this.getContentResolver().delete(ChatProvider.TEMP_CONTACTS_URI, null, null);
		this.getContentResolver().delete(ChatProvider.MESSAGES_URI, null, null);
		this.getContentResolver().delete(ChatProvider.USERS_URI, null, null);
		this.getContentResolver().delete(ChatProvider.GROUPS_URI, null, null);
		this.getContentResolver().delete(ChatProvider.GROUP_PARTICIPANTS_URI, null, null);
		this.getContentResolver().delete(ChatProvider.CALL_LOG_URI, null, null);
		this.getContentResolver().delete(ChatProvider.SPEED_DIAL_URI, null, null);
		this.getContentResolver().delete(ChatProvider.GROUP_CALLS_URI, null, null);
		this.getContentResolver().delete(ChatProvider.FAVORITES_URI, null, null);
		this.getContentResolver().delete(ChatProvider.PHOTO_LOAD_FAILED_URI, null, null);
		this.getContentResolver().delete(ChatProvider.CALL_SUBJECT_URI, null, null);
		this.getContentResolver().delete(ChatProvider.PUSH_NOTIFICATIONS_URI, null, null);
        getContentResolver().delete(ChatProvider.INCOMING_CALL_INFO_URI, null, null);
	}

    public void startCallSettings() {

        startActivity(new Intent(AppSettings.this, CallSettings.class));
    }

    /**
     * Like account deletion, opening notification settings is blocked offline and shows a short
     * toast instead.
     */
    public void startNotificationSettings() {
        if (!NetworkChangeReceiver.isConnected(this)) {
            logger.warn("no internet : notification settings");
            Toast.makeText(this, getString(R.string.app_settings_no_internet), Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(AppSettings.this, UpCallSettingsActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_settings_layout);

        // Set after setContentView and before the listeners are attached, so every click path that
        // logs finds it initialised.
        logger = Logger.getLogger("AppSettings");

        findViewById(R.id.call_settings_layout).setOnClickListener(this);
        findViewById(R.id.notification_settings_layout).setOnClickListener(this);
        findViewById(R.id.tell_a_friend_layout).setOnClickListener(this);
        findViewById(R.id.delete_my_account_layout).setOnClickListener(this);
    }

    public void onBackPressed(View v) {
        onBackPressed();
    }
}
