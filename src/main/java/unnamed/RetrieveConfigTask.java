package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.sysabex.sesplus.activities.register.ClientConfigResponse;
import com.sysabex.sesplus.imos.ImosHelper;
import com.sysabex.sesplus.imos.request.BaseRequestBean;
import com.sysabex.sesplus.imos.request.UpdateTacVersionRequestBean;
import com.sysabex.sesplus.imos.response.register.CreateWithTokenRequestBean;
import com.sysabex.sesplus.imos.response.register.CreateWithTokenResponseBean;
import com.sysabex.sesplus.xmpp.ChatService;

import org.apache.log4j.Logger;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import retrofit2.Response;

/**
 * Registration calls of the IMOS server and the client config download.
 * <p>
 * As a Runnable it fetches the client config and keeps every param, and the config version, in the
 * default preferences. As a Disposable it cancels the requests it still has running.
 */
public class RetrieveConfigTask implements Runnable, Disposable {

    public static final String CLIENT_CONFIG_VERSION = "CLIENT_CONFIG_VERSION";

    public Logger logger = Logger.getLogger(RetrieveConfigTask.class);

    private final Context context;
    private final SharedPreferences preferences;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public RetrieveConfigTask(Context context) {
        this.context = context.getApplicationContext();
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    /**
     * Downloads the client config; a failed call or a server error keeps the stored one.
     */
    @Override
    public void run() {
        BaseRequestBean requestBean = new BaseRequestBean();
        try {
            Response<ClientConfigResponse> response = ImosHelper.getNonPublicApiService(context)
                    .getClintConfigForNewActivity(requestBean.getTxnId(), requestBean.getVersion(), requestBean.getLang())
                    .execute();
            ClientConfigResponse config = response.body();
            if (!response.isSuccessful() || config == null || config.hasServerError()) {
                logger.error("[IMOS] clientconfig RESPONSE FAILURE: " + response.code() + " " + config);
                return;
            }
            SharedPreferences.Editor editor = preferences.edit();
            if (config.getParams() != null) {
                for (ClientConfigParam param : config.getParams()) {
                    if (param.getKey() != null) {
                        editor.putString(param.getKey(), param.getValue());
                    }
                }
            }
            editor.putInt(CLIENT_CONFIG_VERSION, config.getVersion());
            editor.apply();
        } catch (Exception e) {
            logger.error("[IMOS] clientconfig RESPONSE FAILURE: ", e);
        }
    }

    /**
     * Creates the account with the token of the SMS validation; the user has no credentials yet,
     * so the public service is used.
     */
    public Observable<CreateWithTokenResponseBean> createWithToken(String token, boolean etkPermitted, Integer tacVersion) {
        CreateWithTokenRequestBean requestBean = new CreateWithTokenRequestBean();
        requestBean.setToken(token);
        requestBean.setEtkPermitted(etkPermitted);
        requestBean.setSignedTacVersion(tacVersion);
        return track(ImosHelper.getPublicApiService(context).createWithTokenM(requestBean));
    }

    /**
     * Records that the user accepted the given version of the terms.
     */
    public Observable<Void> updateAgreement(String userIdentifier, Integer tacVersion) {
        UpdateTacVersionRequestBean requestBean = new UpdateTacVersionRequestBean();
        requestBean.setMsisdn(userIdentifier);
        requestBean.setUpdatetacversion(tacVersion == null ? 0 : tacVersion);
        return track(ImosHelper.getNonPublicApiService(context).updateTacVerM(requestBean));
    }

    /**
     * The registered number: the saved username, or the local part of the jabber id.
     */
    public String getUserIdentifier() {
        String username = preferences.getString("username", "");
        if (!username.isEmpty()) {
            return username;
        }
        return preferences.getString("account_jabberID", "").split("@")[0];
    }

    /**
     * Keeps the credentials the server issued: username and password for the IMOS and XMPP
     * logins, the jabber id on the chat server, the agent, and the app profile.
     */
    public void saveCredentials(String username, String password, String agent, Integer appProfile) {
        String jabberId = username.contains("@") ? username : username + "@" + ChatService.xmppHost();
        preferences.edit()
                .putString("username", username)
                .putString("password", password)
                .putString("agent", agent)
                .putString("account_jabberID", jabberId)
                .commit();
        if (appProfile != null) {
            SharedPrefs.getInstance(context).put("appProfile", String.valueOf(appProfile));
        }
    }

    private <T> Observable<T> track(Observable<T> request) {
        return Observable.defer(() -> {
            Disposable[] running = new Disposable[1];
            return request.doOnSubscribe(d -> {
                running[0] = d;
                disposables.add(d);
            }).doFinally(() -> {
                if (running[0] != null) {
                    disposables.delete(running[0]);
                }
            });
        });
    }

    @Override
    public void dispose() {
        disposables.clear();
    }

    /**
     * True when no request is running.
     */
    @Override
    public boolean isDisposed() {
        return disposables.size() == 0;
    }
}
