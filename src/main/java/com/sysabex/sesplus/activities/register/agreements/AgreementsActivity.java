package com.sysabex.sesplus.activities.register.agreements;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.ui.base.BaseFragmentActivity;

import unnamed.BaseFragment;
import unnamed.f35;

public class AgreementsActivity extends BaseFragmentActivity {

    /**
     * The fragment is keyed by AgreementsFragment's class name, and the same string is used as its
     * tag when it is added. A new instance is created only when that lookup returns null.
     */
    public final BaseFragment getOrCreateFragment() {
        AgreementsFragment fragment = (AgreementsFragment) getSupportFragmentManager().q0(AgreementsFragment.class.getName());
        if (fragment == null) {
            fragment = AgreementsFragment.newInstance();

            getSupportFragmentManager().r()
                    .g(fragment, AgreementsFragment.class.getName())
                    .k(null)
                    .m();
        }
        return fragment;
    }

    @Override
    public void onCreate(@f35 Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreements);

        // Without the "agreements_data_model" extra there is nothing to show, so the activity
        // closes with RESULT_CANCELED before any fragment is attached.
        if (!hasAgreementsData()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }


        Fragment fragment = getOrCreateFragment();
        FragmentTransaction transaction = getSupportFragmentManager().r();
        transaction.y(R.id.frame_layout_container, fragment);
        transaction.k(fragment.getTag());
        transaction.n();

    }

    public final boolean hasAgreementsData() {
        return getIntent().getParcelableExtra("agreements_data_model") != null;
    }
}
