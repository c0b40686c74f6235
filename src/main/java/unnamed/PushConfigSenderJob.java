/*
 * Schedules and runs a background job that sends a push-notification token to a server. schedule
 * packs the token and a force flag into extras and asks for an immediate run. onRunJob reads them
 * back and stops early when no account jabber ID is stored or the token is empty. It normalizes
 * tokens prefixed with "|ID" and enqueues the request when PushConfigRequestBean.shouldSendPC
 * allows it or force is set. A successful response is recorded through the default shared
 * preferences.
 */
package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.support.PersistableBundleCompat;
import com.sysabex.sesplus.BipApplication;
import com.sysabex.sesplus.imos.ImosHelper;
import com.sysabex.sesplus.imos.request.PushConfigRequestBean;
import com.sysabex.sesplus.imos.response.PushConfigResponseBean;

import androidx.annotation.NonNull;

import org.apache.log4j.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PushConfigSenderJob extends Job {

    /**
     * Tag given to JobRequest.Builder when this job is scheduled.
     */
    public static final String JOB_TAG = "PushConfigSenderJob";

    public Logger log = Logger.getLogger(PushConfigSenderJob.class);

    /**
     * @param isForce regardless of same request, send push config requests
     */
    public static void schedule(String pnToken, boolean isForce) {
        // The keys "token" and "isForce" must match the ones onRunJob reads, or it sees null and
        // false.
        PersistableBundleCompat builder = new PersistableBundleCompat();
        builder.putString("token", pnToken);
        builder.putBoolean("isForce", isForce);

        // startNow requests a run without delay.
        new JobRequest.Builder(JOB_TAG).startNow().setExtras(builder).build().schedule();
    }

    @NonNull
    @Override
    public Result onRunJob(Params params) {
        // Set to true on every run, before any of the checks below.
        AnalyticsTracker.setUserProperty(BipApplication.getInstance(), AnalyticsTracker.UserProperty.PN_PERMISSION,
                Boolean.TRUE.toString());

        String extra = "'PUSH_CONFIG - START'";
        log.info(new StringBuilder("pushConfigSender()").append(extra));

        BipApplication application = BipApplication.getInstance();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(application);

        // The default is empty, so a missing jabber ID counts as unregistered, and the job ends
        // with SUCCESS rather than FAILURE.
        boolean isJidRegistered = sp.getString("account_jabberID", "").length() > 0;
        if (!isJidRegistered) {
            log.warn(new StringBuilder("pushConfigSender()").append("'UNREGISTERED JID' empty jid "));
            return Result.SUCCESS;
        }
        String pnToken = params.getExtras().getString("token", null);
        // A missing or empty token ends the job with FAILURE.
        if (pnToken == null || "".equals(pnToken)) {
            return Result.FAILURE;
        }

        // "|ID"-prefixed tokens are expected as three ":"-separated parts; the last two form the token
        if (pnToken.startsWith("|ID")) {

            // For example, "|ID:abc:def" splits into "|ID", "abc" and "def", and becomes
            // "abc:def".
            String[] parts = pnToken.split(":");

            // "|ID:abc" gives two parts and fails. So does "|ID:abc:", because split drops
            // trailing empty strings.
            if (parts.length != 3) {
                log.warn(new StringBuilder("pushConfigSender()").append("'CANNONICAL ID ERROR' pnToken : ")
                        .append(pnToken));
                return Result.FAILURE;
            }

            pnToken = parts[1] + ":" + parts[2];
        }

        final PushConfigRequestBean requestBean = new PushConfigRequestBean(pnToken, application);
        final boolean isForce = params.getExtras().getBoolean("isForce", false);

        // Force skips the shouldSendPC check entirely.
        if (PushConfigRequestBean.shouldSendPC(requestBean, sp) || isForce) {
            ImosHelper.getNonPublicApiService(application)
                    .pushConfig(requestBean)
                    .enqueue(new Callback<PushConfigResponseBean>() {
                        @Override
                        public void onResponse(Call<PushConfigResponseBean> call,
                                Response<PushConfigResponseBean> response) {
                            if (response.isSuccessful()) {
                                String message = "'SUCCESSFUL PUSH CONFIG'";
                                log.info(new StringBuilder("pushConfigSender()").append(message)
                                        .append(" responseBean : ").append(response.body()));
                                // Only a successful HTTP response stores requestBean through the
                                // preferences editor. Error codes and failures write nothing.
                                PushConfigRequestBean.setLastSuccessfulInstance(requestBean, sp.edit());
                            } else {
                                String message = "'FAIL PUSH CONFIG'";
                                log.warn(new StringBuilder("pushConfigSender()").append(message)
                                        .append(" response code : ").append(response.code()));
                            }
                        }

                        @Override
                        public void onFailure(Call<PushConfigResponseBean> call, Throwable t) {
                            String message = "'FAIL PUSH CONFIG'";
                            log.warn(new StringBuilder("pushConfigSender()").append(message)
                                    .append(" possible client issue "));
                        }
                    });
            // Returns as soon as the call is enqueued, so the network outcome never changes the
            // job result.
            return Result.SUCCESS;
        }

        // Reached only when nothing was sent.
        extra = "'SAME SUCCESSFUL REQUEST'";
        log.info(new StringBuilder("pushConfigSender()").append(extra).append(" requestBean : ")
                .append(requestBean.toString()));

        return Result.SUCCESS;
    }

}
