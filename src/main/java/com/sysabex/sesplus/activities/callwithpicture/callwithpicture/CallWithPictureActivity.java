/*
 * Sets the activity's layout and, on create, puts the picture-call fragment into its container
 * under the fragment's class name as its tag.
 */
package com.sysabex.sesplus.activities.callwithpicture.callwithpicture;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.ui.base.BaseFragmentActivity;
import com.sysabex.sesplus.ui.main.BaseFragment;

/**
 * Hosts the picture-call preview. Opened with the "call_with_picture_data_model" extra, which the
 * fragment's component reads.
 */
public final class CallWithPictureActivity extends BaseFragmentActivity {

    // Reuses the fragment if it is already attached.
    public final BaseFragment getCallWithPictureFragment() {
        // The lookup tag must stay the one passed to replace in onCreate, or an existing fragment
        // is never found.
        CallWithPictureFragment fragment = (CallWithPictureFragment) getSupportFragmentManager()
                .findFragmentByTag(CallWithPictureFragment.class.getName());
        if (fragment == null) {
            fragment = CallWithPictureFragment.Companion.newInstance();
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_with_picture);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace first clears whatever the container holds; commit runs the transaction later,
        // not at once.
        transaction.replace(R.id.frame_layout_container, getCallWithPictureFragment(), CallWithPictureFragment.class.getName());
        transaction.commit();
    }
}
