/*
 * Screen that shows the call settings by placing a CallSettingsFragment into
 * frame_layout_container. The fragment is first looked up by its class-name tag, so an instance
 * the fragment manager already holds is reused instead of a new one being built.
 */
package com.sysabex.sesplus.activities.callsettings;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.ui.base.BaseFragmentActivity;

import com.sysabex.sesplus.ui.main.BaseFragment;
import kotlin.jvm.internal.Intrinsics;
import androidx.annotation.Nullable;

public final class CallSettingsForUserProfileKktcActivity extends BaseFragmentActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_settings_kktc);
        BaseFragment callSettingsFragment = getCallSettingsFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Intrinsics.checkNotNullExpressionValue(transaction, "beginTransaction(...)");
        transaction.replace(R.id.frame_layout_container, callSettingsFragment, CallSettingsFragment.class.getName());
        transaction.commit();
    }

    /**
     * Returns the fragment registered under the tag used in onCreate, or a new instance when none
     * is found, as on the first launch.
     */
    public final BaseFragment getCallSettingsFragment() {
        CallSettingsFragment fragment = (CallSettingsFragment) getSupportFragmentManager().findFragmentByTag(CallSettingsFragment.class.getName());
        return fragment == null ? CallSettingsFragment.Companion.newInstance() : fragment;
    }
}
