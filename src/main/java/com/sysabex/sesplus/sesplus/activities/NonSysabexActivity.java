/*
 * Shows a screen that closes when its root view is tapped, and offers goToURL, which opens a fixed
 * web page through an ACTION_VIEW intent.
 */
package com.sysabex.sesplus.sesplus.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.sysabex.sesplus.R;

public class NonSysabexActivity extends Activity implements View.OnClickListener{

    /**
     * Takes a View so it fits the layout onClick handler signature; the system picks the app that
     * handles the web address.
     */
    public void goToURL(View v) {
        Uri uri = Uri.parse("https://www.carrier.example/tr/numara-tasima");
        Intent viewIntent = new Intent(Intent.ACTION_VIEW,uri);
        startActivity(viewIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_non_sysabex);

        View mainView = findViewById(R.id.activity_non_sysabex);
        mainView.setOnClickListener(this);
    }

    /**
     * Only the root view is registered, and a tap anywhere on it goes back.
     */
    @Override
    public void onClick(View v) {
        onBackPressed();
    }
}
