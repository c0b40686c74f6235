/*
 * Shows the call log fragment full screen with a close button above it. On a fresh start the
 * fragment is created and added under a tag; after recreation the existing one is looked up by
 * that tag. Back and the close button both bring NewMainActivity to the front with the extra
 * iscalllogresume set to true instead of finishing this activity. Transition animations are
 * overridden on resume, on finish and when navigating back.
 */
package com.sysabex.sesplus.sesplus.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.ui.base.BaseFragmentActivity;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import unnamed.CallLogFragment;

/**
 * Hosts CallLogFragment in a container with a close button drawn over it.
 */
public class CallLogContainerActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Used both to add the fragment and to find it again after recreation, so both places must use
     * the same value.
     */
    public static String CALL_LOG_FRAGMENT_TAG = "CallLogFragmentTag";
    private CallLogFragment callLogFragment = null;

    @Override
    public void onResume() {
        super.onResume();
        overridePendingTransition(2130771989, 2130771990);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427365);
        FrameLayout container = (FrameLayout) findViewById(R.id.fragment_calllog_container);
        ImageView clblog_close = (ImageView) findViewById(R.id.calllog_close);
        clblog_close.setOnClickListener(this);
        // After recreation the fragment manager restores the fragment itself, and adding another
        // would stack a duplicate in the container.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            callLogFragment = CallLogFragment.newInstance(-1);
            ft.add(container.getId(), callLogFragment, CALL_LOG_FRAGMENT_TAG);
            ft.commit();
        } else {
            callLogFragment = (CallLogFragment) getSupportFragmentManager().findFragmentByTag(CALL_LOG_FRAGMENT_TAG);
        }
        // Raises the close button above its siblings so the fragment container does not cover it.
        clblog_close.bringToFront();
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity is not finished here;
        // REORDER_TO_FRONT brings an existing NewMainActivity forward instead of starting a new
        // one.
        final Intent i = new Intent(this, NewMainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        i.putExtra("iscalllogresume",true);
        CallLogContainerActivity.this.runOnUiThread(new Runnable() {
            public void run() {
                startActivity(i);
                overridePendingTransition(2130771988, 2130771991);
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish so the exit animation applies to this activity closing.
        overridePendingTransition(2130771988, 2130771991);
    }

    @Override
    public void onClick(View v) {
        // Same navigation as onBackPressed.
        if (v.getId() == R.id.calllog_close) {
            final Intent i = new Intent(this, NewMainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            i.putExtra("iscalllogresume",true);
            CallLogContainerActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    startActivity(i);
                    overridePendingTransition(2130771988, 2130771991);
                }
            });
        }
    }

}
