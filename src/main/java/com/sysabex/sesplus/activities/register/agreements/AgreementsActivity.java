/*
 * Hosts the agreements screen. onCreate finishes at once with RESULT_CANCELED when the launching
 * intent lacks the agreements_data_model parcelable, and otherwise places the single
 * AgreementsFragment into frame_layout_container. The fragment is found by its class-name tag, so
 * one already held by the fragment manager is reused rather than duplicated.
 */
package com.sysabex.sesplus.activities.register.agreements;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.ui.base.BaseFragmentActivity;

import com.sysabex.sesplus.ui.main.BaseFragment;
import androidx.annotation.Nullable;

public class AgreementsActivity extends BaseFragmentActivity {

    /**
     * Looks up by class-name tag first; a new fragment is created and committed under that tag
     * only when none exists.
     */
    public final BaseFragment getOrCreateFragment() {
        AgreementsFragment fragment = (AgreementsFragment) getSupportFragmentManager().findFragmentByTag(AgreementsFragment.class.getName());
        if (fragment == null) {
            fragment = AgreementsFragment.newInstance();

            getSupportFragmentManager().beginTransaction()
                    .add(fragment, AgreementsFragment.class.getName())
                    .commit();
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreements);

        // The check runs before any fragment is created, so a missing extra never builds the
        // screen.
        if (!hasAgreementsData()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }


        Fragment fragment = getOrCreateFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_layout_container, fragment);
        transaction.commitAllowingStateLoss();

    }

    public final boolean hasAgreementsData() {
        return getIntent().getParcelableExtra("agreements_data_model") != null;
    }
}
