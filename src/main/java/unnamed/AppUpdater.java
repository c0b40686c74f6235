package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.sysabex.sesplus.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Checks the update JSON published for the Android app and, when it names a newer version code
 * than the installed one, offers the update in a dialog. The host of the given address is
 * replaced by the app's server setting (ServiceFactory.serverUrl()); its path is kept.
 * <p>
 * The JSON reads: {"versionCode": 120, "versionName": "1.2.0", "url": "https://...",
 * "message": "...", "forced": false}. The update is forced when either setForced(true) was called
 * or the JSON says so: a forced update can only be taken or the app left.
 */
public class AppUpdater {

    /**
     * Told how the check ended: onCompleted when there is nothing to offer (or the check failed)
     * or the user went to the update, onCancelled when the user put an optional update off,
     * onExitRequested when the user refused a forced update.
     */
    public interface AppUpdateListener {
        void onCancelled();

        void onCompleted();

        void onExitRequested();
    }

    /** The fields of the update JSON. */
    static class UpdateInfo {
        @SerializedName("versionCode")
        long versionCode;
        @SerializedName("versionName")
        String versionName;
        @SerializedName("url")
        String url;
        @SerializedName("message")
        String message;
        @SerializedName("forced")
        boolean forced;
    }

    private static OkHttpClient client;

    private final String updateUrl;
    private boolean forced;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AppUpdater(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public boolean isForced() {
        return forced;
    }

    /**
     * The update address on the app's server: the given address's path and query under
     * ServiceFactory.serverUrl().
     */
    public String getResolvedUrl() {
        HttpUrl given = HttpUrl.parse(updateUrl);
        HttpUrl server = HttpUrl.parse(ServiceFactory.serverUrl());
        if (given == null || server == null) {
            return updateUrl;
        }
        String path = given.encodedPath();
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        HttpUrl resolved = server.resolve(path + (given.encodedQuery() != null ? "?" + given.encodedQuery() : ""));
        return resolved != null ? resolved.toString() : updateUrl;
    }

    /**
     * Fetches the JSON off the main thread and, on the main thread, offers the update if there is
     * one. Nothing is shown once the activity is finishing.
     */
    public void check(final Activity activity, final AppUpdateListener listener) {
        final Request request;
        try {
            request = new Request.Builder().url(getResolvedUrl()).get().build();
        } catch (IllegalArgumentException e) {
            AppLog.logError("AppUpdater: bad update address " + updateUrl, e);
            notifyCompleted(listener);
            return;
        }
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AppLog.logError("AppUpdater: update check failed", e);
                notifyCompleted(listener);
            }

            @Override
            public void onResponse(Call call, Response response) {
                UpdateInfo info = null;
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful() && body != null) {
                        info = new Gson().fromJson(body.string(), UpdateInfo.class);
                    } else {
                        AppLog.logError("AppUpdater: update check answered " + response.code());
                    }
                } catch (IOException | JsonSyntaxException e) {
                    AppLog.logError("AppUpdater: unreadable update JSON", e);
                }
                final UpdateInfo result = info;
                mainHandler.post(() -> onChecked(activity, listener, result));
            }
        });
    }

    private void onChecked(Activity activity, AppUpdateListener listener, UpdateInfo info) {
        if (info == null || info.versionCode <= installedVersionCode(activity)
                || activity.isFinishing() || activity.isDestroyed()) {
            listener.onCompleted();
            return;
        }
        showUpdateDialog(activity, listener, info, forced || info.forced);
    }

    private void showUpdateDialog(final Activity activity, final AppUpdateListener listener,
                                  final UpdateInfo info, boolean forcedUpdate) {
        String message = info.message != null && !info.message.isEmpty()
                ? info.message
                : activity.getString(R.string.app_update_message, info.versionName != null ? info.versionName : "");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.app_update_title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.app_update_button_update, (dialog, which) -> {
                    openStore(activity, info.url);
                    listener.onCompleted();
                });
        if (forcedUpdate) {
            builder.setNegativeButton(R.string.app_update_button_exit, (dialog, which) -> listener.onExitRequested());
        } else {
            builder.setNegativeButton(R.string.app_update_button_later, (dialog, which) -> listener.onCancelled());
        }
        builder.show();
    }

    /**
     * Opens the update's address, or the app's store page when the JSON gives none.
     */
    private static void openStore(Activity activity, String url) {
        Uri uri = url != null && !url.isEmpty()
                ? Uri.parse(url)
                : Uri.parse("market://details?id=" + activity.getPackageName());
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            AppLog.logError("AppUpdater: nothing can open " + uri, e);
        }
    }

    @SuppressWarnings("deprecation")
    private static long installedVersionCode(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            return Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return Long.MAX_VALUE;
        }
    }

    private void notifyCompleted(AppUpdateListener listener) {
        mainHandler.post(listener::onCompleted);
    }

    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
