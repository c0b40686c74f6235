/*
 * Shows a web chat page in a WebView by POSTing a URL-encoded token to a fixed chat address.
 * newInstance stores the token in the arguments, and onCreate encodes it into postTokenData.
 * onCreateView finds the WebView, and onActivityCreated configures it and loads the page, so the
 * call order is fixed. Links to other http or https pages leave the WebView for an external app.
 * Pause, resume and destroy are forwarded to the WebView and the workaround object.
 */
package com.sysabex.sesplus.sesplus.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sysabex.sesplus.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import org.apache.log4j.Logger;

import unnamed.WebViewWorkaround;

public class WebChatFragment extends Fragment {

    private static final String ARG_TOKEN = "token";
    private static final String TAG = "WebChatFragment";
    private Logger logger;
    private WebViewWorkaround workaround;
    /**
     * Form body of the form token=<encoded>; filled in onCreate, before loadUrl first uses it.
     */
    private String postTokenData;
    /**
     * Set in onCreateView and nulled in onDestroy; the load methods need it to be non-null.
     */
    private WebView webView;

    public static WebChatFragment newInstance(final String token) {
        final WebChatFragment fragment = new WebChatFragment();
        final Bundle args = new Bundle();
        args.putString(ARG_TOKEN, token);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        logger = Logger.getLogger(TAG);
        workaround = new WebViewWorkaround();

        Bundle args = getArguments();
        // Missing arguments or a missing token give an empty string, so the body becomes "token=".
        encodeToken(args != null ? args.getString(ARG_TOKEN, "") : "");
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(2131427460, container, false);
        webView = view.findViewById(R.id.webview);
        return view;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setWebViewClient(new WebViewClient() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // A null URL returns false, leaving the WebView to handle the navigation itself.
                if (url != null) {
                    final Uri uri = Uri.parse(url);
                    return openExternalLink(uri);
                } else {
                    return false;
                }
            }

            @RequiresApi(api = 24)
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
                // API 24 and later pass a request object, so the Uri comes from it rather than
                // from a string.
                final Uri uri = request.getUrl();
                if (uri != null) {
                    return openExternalLink(uri);
                } else {
                    return false;
                }
            }

            // Web links other than the chat page itself open in an external browser
            private boolean openExternalLink(final Uri uri) {
                final String url = uri.toString();
                if (!url.startsWith("https://chat.example/WebChat/AppChatStarterWithToken") && (url.startsWith("http://") || url.startsWith("https://"))) {
                    final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });

        loadUrl();
    }

    @Override
    public void onPause() {
        // Pausing goes WebView, then timers, then workaround; onResume undoes these in reverse
        // order.
        webView.onPause();
        // WebView timers are shared by every WebView in the process, so this pauses all of them.
        webView.pauseTimers();
        workaround.pause(getActivity());
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        workaround.resume(getActivity());
        webView.resumeTimers();
        webView.onResume();
    }

    @Override
    public void onDestroy() {
        // reloadUrlWithToken must not be called after this, because webView is null from here on.
        webView.destroy();
        webView = null;
        super.onDestroy();
    }

    private void encodeToken(final String token) {
        // Set to the raw token first, so if encoding fails the body is the token without the
        // token= prefix.
        postTokenData = token;
        try {
            // For a b&c the body becomes token=a+b%26c.
            postTokenData = "token=" + URLEncoder.encode(token, "UTF-8");
        } catch (final UnsupportedEncodingException e) {
            logger.error("token could not be encoded", e);
        }
    }

    private void loadUrl() {
        // After URL encoding the body holds only ASCII characters, so the default charset of
        // getBytes does not change it.
        webView.postUrl("https://chat.example/WebChat/AppChatStarterWithToken", postTokenData.getBytes());
    }

    /**
     * Re-encodes and POSTs again; it needs the WebView from onCreateView, so it only works while
     * the view exists.
     */
    public void reloadUrlWithToken(final String newToken) {
        encodeToken(newToken);
        loadUrl();
    }
}
