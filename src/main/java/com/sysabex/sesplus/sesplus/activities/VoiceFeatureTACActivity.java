/*
 * Shows a header and a block of terms text, both taken from the launching intent, and has a back
 * handler that a view click can call.
 */
package com.sysabex.sesplus.sesplus.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.ui.base.BaseFragmentActivity;
import com.sysabex.sesplus.util.SesplusTextView;

public class VoiceFeatureTACActivity extends BaseFragmentActivity {

    public static final String TAC_URL_KEY = "TAC_URL";
    public static final String TAC_HEADER_KEY = "TAC_HEADER";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voice_feature_tac_activity);
        Intent i = getIntent();
        // The TAC_URL extra is shown directly as text; nothing is loaded from it.
        String tacContent = i.getStringExtra(TAC_URL_KEY);
        String header = i.getStringExtra(TAC_HEADER_KEY);
        ((TextView)findViewById(R.id.voice_feature_detail_header_text)).setText(header);
        ((SesplusTextView)findViewById(R.id.tac_content)).setText(tacContent);
    }

    /**
     * Lets a view's click trigger the normal back handling.
     */
    public void onBackPressed(View v) {
        onBackPressed();
    }
}
