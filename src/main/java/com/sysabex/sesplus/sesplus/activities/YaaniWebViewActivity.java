/*
 * Shows a web page in a WebView, loading the URL passed in the query_url extra, with a toolbar
 * button that goes back. JavaScript, automatic window opening and geolocation are turned on only
 * when that URL is present and not empty; otherwise nothing is loaded. When the page asks for
 * location, an AlertDialog titled with the page's origin answers it: OK grants, while Cancel or
 * dismissing the dialog denies. Because the third argument is false, the answer is not kept, so
 * the page can ask again.
 */
package com.sysabex.sesplus.sesplus.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.sysabex.sesplus.R;

public class YaaniWebViewActivity extends FragmentActivity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_yaani_webview);

        View backLinear = findViewById(R.id.toolbar_back_button);
        // The toolbar button goes through onBackPressed, so it behaves the same as the system back
        // key.
        backLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        WebView webView = (WebView) findViewById(R.id.yaani_webview);

        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);

        Intent intent = getIntent();

        // All settings are applied before loadUrl, so the page starts with JavaScript and
        // geolocation already enabled.
        if (null != intent) {

            String queryUrl = intent.getStringExtra("query_url");

            if (null != queryUrl && !queryUrl.isEmpty()) {
                webView.getSettings().setGeolocationEnabled(true);
                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                // The app's private files directory is used as the location permission database
                // path.
                webView.getSettings().setGeolocationDatabasePath(getFilesDir().getPath());
                webView.getSettings().setJavaScriptEnabled(true);

                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                        new AlertDialog.Builder(YaaniWebViewActivity.this)
                                .setTitle(origin)
                                .setMessage("This page wants to use your location.")
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Grants location to this origin only, and only for this
                                        // request, since retain is false.
                                        callback.invoke(origin, true, false);
                                    }
                                })
                                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        callback.invoke(origin, false, false);
                                    }
                                })
                                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    // Dismissing without a button press still answers the callback
                                    // with a denial, so the page is not left waiting.
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        callback.invoke(origin, false, false);
                                    }
                                })
                                .show();
                    }
                });
                webView.loadUrl(queryUrl);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
