/*
 * Shows a campaign web page in a WebView and keeps its URL current. The URL comes from the first
 * row of the chat provider's campaign table. An empty value falls back to an operator-specific
 * string resource. Every provider read also schedules a Retrofit call whose response loads the
 * server URL if it differs from what the WebView shows. A refresh stores the URL in default
 * SharedPreferences, skips reloading when it is unchanged, then marks unseen campaign rows as seen
 * on a background thread. The static instance is nulled in onCreate and onStop.
 */
package com.sysabex.sesplus.sesplus.fragments;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.data.ChatProvider;
import com.sysabex.sesplus.imos.ImosHelper;
import com.sysabex.sesplus.imos.dto.Campaign;
import com.sysabex.sesplus.imos.request.GetPhotosRequest;
import com.sysabex.sesplus.imos.response.GetPhotosResponse;

import org.apache.log4j.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.sysabex.sesplus.ui.main.BaseFragment;
import unnamed.SubscriberSession;

/**
 * Kampanya ekranını temsil eden fragment.
 */
public class CampaignFragment extends BaseFragment {

    public static final String TAG = "CampaignFragment";
    /**
     * Shared singleton reference; because onCreate and onStop null it, a getInstance call after
     * either of them builds a fresh fragment instead of returning this one.
     */
    public static CampaignFragment instance;
    /**
     * Set by requestReload and consumed once by reloadIfPending after the view exists, so a reload
     * requested while there is no WebView is not lost.
     */
    public boolean reloadPending = false;

    public static synchronized CampaignFragment getInstance() {
        if (instance == null) {
            instance = new CampaignFragment();
        }
        return instance;
    }

    /**
     * Kampanya url'si güncelle.
     */
    public void updateCampaignUrl() {
        // Reading the provider also schedules a server fetch as a side effect.
        String campaignUrl = getCampaignUrlFromProvider(getContext());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The stored default is "-", so the first call always proceeds, even with an empty URL.
        // Example: stored "-" and provider "" store "" and load the default; a later call with ""
        // returns here without reloading.
        if (campaignUrl.equals(prefs.getString("UpCallCampaignURL", "-"))) {
            return;
        }
        SharedPreferences.Editor edit = prefs.edit();
        // Queries the provider again rather than reusing campaignUrl, which schedules one more
        // server fetch.
        edit.putString("UpCallCampaignURL", getCampaignUrlFromProvider(getContext()));
        edit.apply();

        // An empty provider URL means no campaign row, so the operator default page is shown
        // instead.
        if (!campaignUrl.isEmpty()) {
            loadCampaignUrl(campaignUrl);
        } else {
            loadCampaignUrl(getDefaultCampaignUrl());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_campaign, container, false);

        // Must be assigned before loadCampaignUrl, which dereferences webView.
        webView = view.findViewById(R.id.activity_campaign_wv);

        String campaigUrl = getCampaignUrlFromProvider(getContext());
        if (!campaigUrl.isEmpty()) {
            loadCampaignUrl(campaigUrl);
        } else {
            loadCampaignUrl(getDefaultCampaignUrl());
        }

        // Posted so a reload requested before the view existed runs once the WebView is attached.
        webView.post(this::reloadIfPending);

        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        instance = null;
    }

    public void requestReload() {
        reloadPending = true;
    }

    private void reloadIfPending() {
        if (reloadPending) {
            // Cleared before refreshing so the pending reload runs only once.
            reloadPending = false;
            refreshCampaign();
        }
    }

    public final void refreshCampaign() {
        // Needs webView and a non-null context, so it is only usable after onCreateView.
        updateCampaignUrl();
        new MarkCampaignSeenTask(getContext().getContentResolver()).execute();
    }

    public final String getDefaultCampaignUrl() {
        // The resource id is picked by the operator check, so each operator gets its own fallback
        // page.
        return getResources().getString(SubscriberSession.OperatorChecker.getDefaultUrlResId());
    }

    /**
     * Static nested class, so the background task keeps no reference to the fragment.
     */
    public static class MarkCampaignSeenTask extends AsyncTask<Void, Void, Void> {
        public ContentResolver resolver;

        public MarkCampaignSeenTask(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public Void doInBackground(Void... voids) {
            ContentValues values = new ContentValues();
            values.put("is_seen", 1);
            String selectionClause = "is_seen == ?";
            String[] selectionArgs = {"0"};
            // Flips every row with is_seen 0 to 1 in a single update.
            resolver.update(ChatProvider.CAMPAIGN_URI, values, selectionClause, selectionArgs);
            return null;
        }
    }


    public WebView webView;

    /**
     * Static accessor used by the anonymous Retrofit callback to read the current WebView URL.
     */
    public static WebView getWebView(CampaignFragment fragment) {
        return fragment.webView;
    }

    public final String getCampaignUrlFromProvider(Context context) {
        // Only the first row's campaign_url is read; a null cursor or empty table yields "".
        Cursor cursor = context.getContentResolver().query(ChatProvider.CAMPAIGN_URI, null, null, null, null);
        String campaignUrl = "";
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                campaignUrl = cursor.getString(cursor.getColumnIndex("campaign_url"));
            }

            cursor.close();
        }
        //load campaign from server
        scheduleFetch();
        return campaignUrl;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void loadCampaignUrl(String url) {
        // Settings are reapplied on every load; LOAD_NO_CACHE makes each load go to the network
        // instead of a cached copy.
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl(url);
    }

    public final void fetchCampaignUrlFromServer() {
        Context context = getContext();
        // Skips the request when the fragment is detached, since the callback would need the
        // WebView.
        if (context != null && isAdded()) {
            final Logger logger = Logger.getLogger(TAG);
            GetPhotosRequest request = new GetPhotosRequest(null);
            ImosHelper.getNonPublicApiAsyncService(context).getPhotos(request).enqueue(new Callback<GetPhotosResponse>() {
                @Override
                @SuppressLint("ApplySharedPref")
                public void onFailure(Call<GetPhotosResponse> call, Throwable t) {
                    // Callbacks can arrive after the fragment is detached; they are ignored then.
                    if (!isAdded()) {
                        return;
                    }
                    logger.error("getPhotos onFailure ", t);
                }

                @Override
                @SuppressLint("ApplySharedPref")
                public void onResponse(Call<GetPhotosResponse> call, final Response<GetPhotosResponse> response) {
                    if (!isAdded()) {
                        return;
                    }
                    logger.info("getPhotos onSpeedDialChange response code: " + response.code());

                    // Continues only for an HTTP success whose body carries error code 0.
                    if (!response.isSuccessful() || response.body().getError().getErrorCode() != 0) {
                        return;
                    }

                    // Posted to the main looper because loadCampaignUrl touches the WebView.
                    new Handler(Looper.getMainLooper()).post(() -> handleResponse(response));
                }

                private void handleResponse(Response<GetPhotosResponse> response) {
                    Campaign campaign = response.body().getCampaign();
                    if (campaign == null) {
                        return;
                    }
                    String campaignUrl = campaign.getCampaignUrl();

                    // Compares with the WebView's current URL ignoring case, so a server URL equal
                    // to the page already shown does not trigger a reload.
                    if (campaignUrl != null && !campaignUrl.isEmpty()
                            && !campaignUrl.equalsIgnoreCase(getWebView(CampaignFragment.this).getUrl())) {
                        //if server url exist and differences local url
                        loadCampaignUrl(campaignUrl);
                    }
                }
            });
        }
    }

    public void scheduleFetch() {
        // A Handler without an explicit looper posts to the calling thread's looper, deferring the
        // fetch until the current message, such as view creation, has finished.
        new Handler().post(this::fetchCampaignUrlFromServer);
    }
}
