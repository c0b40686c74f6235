/*
 * Shows a single switch for the ad blocking setting and sends changes to a presenter. Instances
 * come from FACTORY.create or newInstance, which put the two flags into the arguments. onCreate
 * reads the flags back, builds an AdBlockingSettingsPresenter over an AdBlockingRepository and
 * attaches this fragment as its view. onCreateView must run before onViewCreated and before the
 * loading and failure callbacks, since they all use binding. The presenter's results arrive
 * through the AdBlockingPresenter callbacks implemented here.
 */
package com.sysabex.sesplus.activities.adblocking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.util.SesplusSwitchCompat;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import unnamed.AppLog;
import com.sysabex.sesplus.ui.main.BaseFragment;
import unnamed.BindingUtils;
import unnamed.DataBindingBase;
import unnamed.AdBlockingRepository;

public final class AdBlockingFragment extends BaseFragment implements AdBlockingContracts.AdBlockingPresenter {
    public DataBindingBase binding;
    public boolean isAdBlockActive;
    @Nullable
    public AdBlockingContracts.AdBlockingView presenter;
    /**
     * Holds the switch state to restore if the request fails: the opposite of the switch's check
     * state at the moment of the tap.
     */
    public boolean pendingAdBlockState;
    public boolean hasAdBlock;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            hasAdBlock = arguments.getBoolean("has_ad_block");
            isAdBlockActive = arguments.getBoolean("is_ad_block_active");
        }

        // With no host activity no presenter is made, so presenter stays null and taps in
        // onToggleClick send nothing.
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            AdBlockingRepository dependencyInjector = new AdBlockingRepository(fragmentActivity);
            AdBlockingSettingsPresenter adBlockingPresenter = new AdBlockingSettingsPresenter(dependencyInjector);
            adBlockingPresenter.attachView(this);
            adBlockingPresenter.onStart();
            presenter = adBlockingPresenter;
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // binding is assigned here and read later by onViewCreated, showLoading, hideLoading and
        // onSetAdBlockFailed.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        DataBindingBase dataBindingBase = DataBindingBase.bind(
        inflater.inflate(R.layout.fragment_ad_blocking, container, false));
        dataBindingBase.setLifecycleOwner(this);
        binding = dataBindingBase;
        return dataBindingBase.getRoot();
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        BindingUtils adBlockSettings = binding.adBlockSettings;
        SesplusSwitchCompat switchCompat = adBlockSettings.switchCompat;
        switchCompat.setText(getString(R.string.ad_block_setting_information));
        switchCompat.setOnClickListener(v -> onToggleClick(this, switchCompat, v));
        // Starts the switch at the active flag from the arguments, which stays false when no
        // arguments were set.
        switchCompat.setChecked(isAdBlockActive);
        adBlockSettings.description.setText(getString(R.string.ad_block_setting_sub_information));
    }

    /**
     * Handles the click event for the toggle.
     */
    public static final void onToggleClick(AdBlockingFragment fragment, SesplusSwitchCompat switchCompat, View v) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(switchCompat, "$this_apply");
        // Example: if the switch reads checked (true) here, pendingAdBlockState becomes false and
        // the request carries true. If that request fails, onSetAdBlockFailed sets the switch back
        // to false.
        fragment.pendingAdBlockState = !switchCompat.isChecked();
        AdBlockingContracts.AdBlockingView adBlockingView = fragment.presenter;
        if (adBlockingView != null) {
            adBlockingView.setAdBlock(new SetAdBlockRequest(switchCompat.isChecked()));
        }
    }

    @Override
    public void showLoading() {
        AppLog.setVisible(binding.progressBar, true);
    }

    @Override
    public void hideLoading() {
        AppLog.setVisible(binding.progressBar, false);
    }

    @Override
    public void onAdBlockSet() {
        AppLog.debug("onSetAdBlock");
    }

    @Override
    public void onSetAdBlockFailed(@NotNull String errorDesc) {
        Intrinsics.checkNotNullParameter(errorDesc, "errorDesc");
        AppLog.error("onSetAdBlockFailed", errorDesc);

        // Writes back the pendingAdBlockState saved in onToggleClick, which is the opposite of
        // what the failed request asked for.
        binding.adBlockSettings.switchCompat.setChecked(pendingAdBlockState);
    }

    public static final class Factory {
        /**
         * Creates a new instance of [AdBlockingFragment].
         */
        @JvmStatic
        @NotNull
        public final AdBlockingFragment create(boolean hasAdBlock, boolean isAdBlockActive) {
            AdBlockingFragment adBlockingFragment = new AdBlockingFragment();
            Bundle args = new Bundle();
            args.putBoolean("has_ad_block", hasAdBlock);
            args.putBoolean("is_ad_block_active", isAdBlockActive);
            adBlockingFragment.setArguments(args);
            return adBlockingFragment;
        }

        public Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }

    @JvmStatic
    @NotNull
    public static final AdBlockingFragment newInstance(boolean hasAdBlock, boolean isAdBlockActive) {
        // Gives the same result as FACTORY.create; both store the flags under the keys that
        // onCreate reads.
        return FACTORY.create(hasAdBlock, isAdBlockActive);
    }

    /**
     * Factory constant to obtain a Factory instance.
     */
    @NotNull
    public static final Factory FACTORY = new Factory(null);
}
