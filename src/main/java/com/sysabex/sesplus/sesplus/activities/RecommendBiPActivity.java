/*
 * Shows a fixed title and description for recommending the app to a friend. onShare opens a share
 * chooser with a plain-text invitation that carries that friend's number.
 */
package com.sysabex.sesplus.sesplus.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.ui.base.BaseFragmentActivity;
import com.sysabex.sesplus.util.SesplusTextView;

public class RecommendBiPActivity extends BaseFragmentActivity {

  /**
   * Extra key for the friend's number. The launching intent must carry extras, because onCreate
   * reads them without a null check.
   */
  public static final String FRIEND_MSISDN_KEY = "friendMsisdn";
  public String friendMsisdn;
  public SesplusTextView titleTextView;
  public SesplusTextView descriptionTextView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_recommend_friend);
    titleTextView = findViewById(R.id.search_text);
    titleTextView.setText(getResources().getString(R.string.shareBipTitle));
    descriptionTextView = findViewById(R.id.recommend_friend_description_stv);
    descriptionTextView.setText(getResources().getString(R.string.shareBipDescription));
    friendMsisdn = getIntent().getExtras().getString(FRIEND_MSISDN_KEY);

    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    // Makes the toolbar's up arrow act like the back button.
    if (toolbar != null) {
      toolbar.setNavigationOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          onBackPressed();
        }
      });
    }
  }

  public void onShare(View v) {
    Intent sendIntent = new Intent(Intent.ACTION_SEND);
    sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    sendIntent.setType("text/plain");
    sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.settings_share_bip));
    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "BiP");
    // Passes the friend's number alongside the text; the chosen target decides whether it uses it.
    sendIntent.putExtra(Intent.EXTRA_PHONE_NUMBER, friendMsisdn);
    startActivity(Intent.createChooser(sendIntent, getString(R.string.settings_share_title)));
  }

}
