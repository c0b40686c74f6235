/*
 * Hosts AdBlockingFragment on its own screen, with a back button that finishes the activity. The
 * two flags come from the intent extras and default to false when a key is absent, then are passed
 * to the fragment. When the intent has no extras at all, no fragment is placed in the container.
 */
package com.sysabex.sesplus.activities.adblocking;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentTransaction;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.ui.base.BaseFragmentActivity;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import unnamed.ActivityAdBlockingSettingsBinding;
import unnamed.AppLog;
import com.sysabex.sesplus.ui.main.BaseFragment;

public final class AdBlockingSettingsActivity extends BaseFragmentActivity {
    public ActivityAdBlockingSettingsBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_blocking_settings);

        // Bind the layout
        ViewDataBinding viewDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_ad_blocking_settings);
        Intrinsics.checkNotNullExpressionValue(viewDataBinding, "setContentView(...)");
        binding = (ActivityAdBlockingSettingsBinding) viewDataBinding;
        binding.setLifecycleOwner(this);

        binding.backButton.setOnClickListener(view -> onBackClick(this, view));

        // Retrieve extras and create fragment
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            boolean hasAdBlock = extras.getBoolean("has_ad_block", false);
            boolean isAdBlockActive = extras.getBoolean("is_ad_block_active", false);
            AppLog.debug("AdBlockingSettingsActivity hasAdBlock is " + hasAdBlock);
            AppLog.debug("AdBlockingSettingsActivity isAdBlockActive is " + isAdBlockActive);
            BaseFragment fragment = findOrCreateFragment(hasAdBlock, isAdBlockActive);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // replace removes whatever fragment is already in the container before adding this
            // one.
            fragmentTransaction.replace(R.id.frame_layout_container, fragment);
            fragmentTransaction.commit();
        }
    }

    public final BaseFragment findOrCreateFragment(boolean hasAdBlock, boolean isAdBlockActive) {
        // Reuses a fragment already registered under the class name as its tag. Otherwise it
        // creates a new one, which receives the flags through its arguments.
        AdBlockingFragment fragment = (AdBlockingFragment) getSupportFragmentManager().findFragmentByTag(AdBlockingFragment.class.getName());
        if (fragment == null) {
            return AdBlockingFragment.FACTORY.create(hasAdBlock, isAdBlockActive);
        }
        return fragment;
    }

    public static final void onBackClick(AdBlockingSettingsActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.finish();
    }
}
