/*
 * Android account authenticator that creates one contacts-sync account from the username and
 * password stored in the default shared preferences. createUpCallAccount and addAccount both go
 * through startLogin, which requires a non-empty username, then startAccountSetup. That step
 * either reports an existing account or runs AuthTokenTask, whose result passes through
 * onAuthenticationResult to finishLogin, which adds the account and turns on automatic contacts
 * sync. getAuthToken returns a fixed token for this account type when the account has a stored
 * password, and toasts are posted only when a Handler was given.
 */
package unnamed;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.sysabex.sesplus.R;

import org.apache.log4j.Logger;

/**
 * This class is used to authenticate and create the UpCall account needed for contact sync.
 */
public class SesAccountAuthenticator extends AbstractAccountAuthenticator {

	/**
	 * Used as the prefix of the exception message thrown by startLogin.
	 */
	public static final String TAG = SesAccountAuthenticator.class.getSimpleName();
	public static Logger log = Logger.getLogger(SesAccountAuthenticator.class);
	public final Context context;
	/**
	 * Holds the pending background task; onAuthenticationResult and onAuthenticationCancel set it
	 * back to null.
	 */
	public AuthTokenTask authTask;

	/**
	 * Null when built by the single-argument constructor or by createUpCallAccount, and then no
	 * toasts are shown.
	 */
	public final Handler handler;
	/**
	 * Stays empty until read from preferences, and hasRegisteredUser tests only for emptiness.
	 */
	public String username = "";
	public String password;
	public AccountManager accountManager;

	public SesAccountAuthenticator(Context context) {
		super(context);
		this.context = context;
		// This constructor does not read preferences, so username stays empty and startLogin
		// throws unless loadCredentials is called first.
		this.handler = null;

		AccountManager mAccountManager = AccountManager.get(context);
		accountManager = mAccountManager;
	}

	/**
	 * Create UpCall account.
	 */
	public static void createUpCallAccount(final Context context) {
		try {
			// Passing a null handler means no success or already-added toast is posted from this
			// path.
			SesAccountAuthenticator authenticator = new SesAccountAuthenticator(context, null);
			authenticator.startLogin();
		} catch (Exception e) {
			// Any failure, including a missing username, is logged, shown as a toast, and then
			// ends the process.
			log.error("[IMOS] - SENDAUTHCODE RESPONSE - onSuccess() [UpCall account cannot be created.]", e);
			Toast.makeText(context, R.string.sms_verification_account_create_failed, Toast.LENGTH_SHORT).show();
			System.exit(0);
		}
	}

	/**
	 * Returns a bundle with the account name and type on success; on failure returns a bundle
	 * with error code 1 and the exception message.
	 */
	@Override
	public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) {
		log.info("addAccount()");
		Bundle bundle = new Bundle();
		try {
			// startLogin only starts the background task, so the success bundle below is returned
			// before finishLogin has actually added the account.
			startLogin();
		} catch (Exception ex) {
			log.error("handleLogin() has an exception: ", ex);
			// On failure the bundle holds only the error code 1 and the exception message, not the
			// account name or type.
			bundle.putInt(AccountManager.KEY_ERROR_CODE, 1);
			bundle.putString(AccountManager.KEY_ERROR_MESSAGE, ex.getMessage());
			return bundle;
		}
		bundle.putString(AccountManager.KEY_ACCOUNT_NAME, username);
		bundle.putString(AccountManager.KEY_ACCOUNT_TYPE, "com.sysabex.sesplus.accountsync");
		return bundle;
	}

	@Override
	public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
		log.debug("confirmCredentials()");
		return null;
	}

	@Override
	public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
		log.debug("editProperties()");
		throw new UnsupportedOperationException();
	}

	public final Account findAccount() {
		Account[] accounts = accountManager.getAccountsByType("com.sysabex.sesplus.accountsync");
		// If several accounts of this type exist, only the first one returned by AccountManager is
		// used.
		if (accounts.length > 0) {
			log.info("UpCall account has been found: " + accounts[0].name);
			return accounts[0];
		}
		log.info("UpCall account is not configured.");
		return null;
	}

	public final void finishLogin(final String authToken) {
		log.info("finishLogin()");
		// The account is named after the username loaded from preferences and uses the same type
		// string that findAccount searches for.
		final Account account = new Account(username, "com.sysabex.sesplus.accountsync");

		// The password comes from preferences, and no extra user data is stored with the account.
		accountManager.addAccountExplicitly(account, password, null);
		// Enables automatic sync of the contacts authority for the new account.
		ContentResolver.setSyncAutomatically(account, "com.android.contacts", true);

		log.info("finishLogin - Account is successfully added.");
		if (handler != null) {
			// Posting through the handler runs the toast on that handler's thread.
			handler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, context.getString(R.string.upcall_account_added_success), Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	@Override
	public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle loginOptions) {
		log.info("getAuthToken()");
		Bundle bundle = new Bundle();
		// Any token type other than the account type string gets a bundle with only an error
		// message.
		if (!authTokenType.equals("com.sysabex.sesplus.accountsync")) {
			bundle.putString(AccountManager.KEY_ERROR_MESSAGE, "invalid authTokenType");
			log.error("getAuthToken() - invalid authTokenType");
			return bundle;
		}
		AccountManager am = AccountManager.get(context);
		// The password is read from the stored account, not from preferences, so a null here means
		// the account has no password.
		String password = am.getPassword(account);

		if (password != null) {
			// The token is a fixed string and is not fetched from any server.
			final String authToken = "12121313425324'^!^!^123}}[[]";
			if (!TextUtils.isEmpty(authToken)) {
				bundle.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
				bundle.putString(AccountManager.KEY_ACCOUNT_TYPE, "com.sysabex.sesplus.accountsync");
				bundle.putString(AccountManager.KEY_AUTHTOKEN, authToken);
			} else {
				bundle.putString(AccountManager.KEY_ERROR_MESSAGE, "invalid authToken");
				log.error("getAuthToken() - invalid authToken");
			}
		} else {
			bundle.putString(AccountManager.KEY_ERROR_MESSAGE, "Unregistered user password is null");
			log.error("getAuthToken() - Unregistered user password is null");
		}
		return bundle;
	}

	@Override
	public String getAuthTokenLabel(String authTokenType) {
		log.debug("getAuthTokenLabel()");
		return null;
	}

	@Override
	public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
		log.debug("hasFeatures()");
		Bundle result = new Bundle();
		// Always reports that no requested feature is supported.
		result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
		return result;
	}

	@Override
	public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle loginOptions) {
		log.debug("updateCredentials()");
		return null;
	}

	public void loadCredentials() {
		// Missing preference keys become empty strings, which makes hasRegisteredUser false.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		accountManager = AccountManager.get(context);
		username = prefs.getString("username", "");
		password = prefs.getString("password", "");
	}

	public final void onAuthenticationCancel() {
		log.info("onAuthenticationCancel()");
		authTask = null;
	}

	public final void onAuthenticationResult(String authToken) {
		// Only a non-null, non-empty token counts as success; for example, "" gives false and is
		// logged as a failure.
		boolean result = authToken != null && authToken.length() > 0;
		log.info("onAuthenticationResult(" + result + ")");
		// Our task is complete, so clear it out
		authTask = null;

		if (result) {
			finishLogin(authToken);
		} else {
			log.error("onAuthenticationResult: failed to authenticate, authToken: " + authToken);
		}
	}

	public boolean hasRegisteredUser() {
		return !username.isEmpty();
	}

	public void startLogin() throws Exception {
		if (!hasRegisteredUser()) {
			// TAG is joined directly to the text, giving "SesAccountAuthenticatorNo Registered
			// User Found!!".
			throw new Exception(TAG + "No Registered User Found!!");
		}
		startAccountSetup();
	}

	/**
	 * Start account setup unless the account already exists.
	 */
	public void startAccountSetup() {
		// When an account of this type already exists, no task is started and at most an
		// informational toast is posted.
		if (findAccount() != null) {
			if (handler != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(context, context.getString(R.string.upcall_account_already_added), Toast.LENGTH_SHORT).show();
					}
				});
			}
		} else {
			// A new task is created for each call because an AsyncTask instance can run only once.
			authTask = new AuthTokenTask();
			authTask.execute();
		}
	}

	/**
	 * Inner class, so its callbacks act on the enclosing authenticator's state.
	 */
	public class AuthTokenTask extends AsyncTask<Void, Void, String> {

		@Override
		public String doInBackground(Void... params) {
			// The background step returns a fixed non-empty string, so onPostExecute always leads
			// to finishLogin.
			return "12121313425324'^!^!^123}}[[]";
		}

		@Override
		public void onPostExecute(final String result) {
			// AsyncTask runs onPostExecute on the main thread.
			onAuthenticationResult(result);
		}

		@Override
		public void onCancelled() {
			// Runs instead of onPostExecute when the task is cancelled, and only clears authTask.
			onAuthenticationCancel();
		}
	}

	/**
	 * Unlike the one-argument constructor, this one loads username and password from preferences
	 * the same way loadCredentials does.
	 */
	public SesAccountAuthenticator(Context context, @Nullable Handler handler) {
		super(context);
		this.context = context;
		this.handler = handler;

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		accountManager = AccountManager.get(context);
		username = prefs.getString("username", "");
		password = prefs.getString("password", "");
	}

}
