/*
 * Shows five on/off call settings (hide number, block call, voice mail, roaming, outgoing caller
 * ID) as switches, loads their values from CallSettingsViewModel, and sends each toggle back
 * through the view model. A progress bar stays visible until all five types have appeared in the
 * observed settings map, and each update shows it again until its result arrives. Roaming differs
 * from the other switches: turning it on first opens a confirmation popup, and only approval sends
 * the update. Dependencies are injected in onCreate and the binding is created in onCreateView, so
 * both must run before any handler here.
 */
package com.sysabex.sesplus.activities.callsettings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.activities.callsettings.model.CallSettingModel;
import com.sysabex.sesplus.util.SesplusSwitchCompat;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import com.sysabex.sesplus.ui.main.BaseFragment;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

import unnamed.AlertDialogBuilder;
import unnamed.CallSettingType;
import unnamed.CallSettingsViewModel;
import unnamed.ContextModule;
import unnamed.FragmentCallSettingsKktcBinding;
import unnamed.MainComponent;
import unnamed.Resource;
import unnamed.ResultStatus;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension({"SMAP\nCallSettingsFragment.kt\nKotlin\n*S Kotlin\n*F\n+ 1 CallSettingsFragment.kt\ncom/sysabex/sesplus/activities/callsettings/CallSettingsFragment\n+ 2 _Maps.kt\nkotlin/collections/MapsKt___MapsKt\n*L\n1#1,142:1\n215#2,2:143\n*S KotlinDebug\n*F\n+ 1 CallSettingsFragment.kt\ncom/sysabex/sesplus/activities/callsettings/CallSettingsFragment\n*L\n73#1:143,2\n*E\n"})
/* compiled from: CallSettingsFragment.kt */
public final class CallSettingsFragment extends BaseFragment {
    // Entry point used by the hosting activity when no existing instance is found.
    @NotNull
    public static final Companion Companion = new Companion(null);
    // Set in onCreateView. Every handler reads it through a check that throws
    // UninitializedPropertyAccessException while it is unset, so none of them may run before the
    // view is created.
    public FragmentCallSettingsKktcBinding binding;
    // Confirmation popup for turning roaming on. It is injected in onCreate and gets its buttons,
    // cancel handling and message in onCreateView.
    @Inject
    public AlertDialogBuilder customRoundedPopupBuilder;
    // Factory that creates the CallSettingsViewModel; injected in onCreate.
    @Inject
    public ViewModelProvider.Factory viewModelFactory;

    // Dismissing the popup without a button, for example with back, flips roaming back, so the
    // switch does not stay on without an approved update.
    public static final void onPopupCancelled$lambda$12(CallSettingsFragment callSettingsFragment, DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(callSettingsFragment, "this$0");
        FragmentCallSettingsKktcBinding fragmentCallSettingsKktcBinding = callSettingsFragment.binding;
        if (fragmentCallSettingsKktcBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentCallSettingsKktcBinding = null;
        }
        fragmentCallSettingsKktcBinding.switchRoaming.setSilentReverse();
    }

    // Runs on each emission of the call settings map. Every type present in the map sets its
    // switch from isActive, with null treated as off. The types seen are then removed from
    // waitingTypes, which is shared across emissions, and the bar hides once all five types have
    // arrived. For example, a first map holding HIDE_NUMBER and ROAMING leaves three types waiting
    // and the bar visible; a later map with the other three empties the set and hides the bar.
    public static final void onCallSettingsLoaded$lambda$0(HashSet hashSet, CallSettingsFragment callSettingsFragment, HashMap hashMap) {
        Intrinsics.checkNotNullParameter(hashSet, "$waitingTypes");
        Intrinsics.checkNotNullParameter(callSettingsFragment, "this$0");
        FragmentCallSettingsKktcBinding fragmentCallSettingsKktcBinding = null;
        // A type missing from the map leaves its switch untouched, so a partial map keeps the
        // values already shown.
        CallSettingModel callSettingModel = (CallSettingModel) hashMap.get(CallSettingType.HIDE_NUMBER);
        if (callSettingModel != null) {
            FragmentCallSettingsKktcBinding fragmentCallSettingsKktcBinding2 = callSettingsFragment.binding;
            if (fragmentCallSettingsKktcBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                fragmentCallSettingsKktcBinding2 = null;
            }
            fragmentCallSettingsKktcBinding2.switchHideNumber.setSilentChecked(callSettingsFragment.toBooleanSafe(callSettingModel.isActive()));
        }
        CallSettingModel callSettingModel2 = (CallSettingModel) hashMap.get(CallSettingType.BLOCK_CALL);
        if (callSettingModel2 != null) {
            FragmentCallSettingsKktcBinding fragmentCallSettingsKktcBinding3 = callSettingsFragment.binding;
            if (fragmentCallSettingsKktcBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                fragmentCallSettingsKktcBinding3 = null;
            }
            fragmentCallSettingsKktcBinding3.switchBlockCall.setSilentChecked(callSettingsFragment.toBooleanSafe(callSettingModel2.isActive()));
        }
        CallSettingModel callSettingModel3 = (CallSettingModel) hashMap.get(CallSettingType.VOICE_MAIL);
        if (callSettingModel3 != null) {
            FragmentCallSettingsKktcBinding fragmentCallSettingsKktcBinding4 = callSettingsFragment.binding;
            if (fragmentCallSettingsKktcBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                fragmentCallSettingsKktcBinding4 = null;
            }
            fragmentCallSettingsKktcBinding4.switchVoiceMail.setSilentChecked(callSettingsFragment.toBooleanSafe(callSettingModel3.isActive()));
        }
        CallSettingModel callSettingModel4 = (CallSettingModel) hashMap.get(CallSettingType.ROAMING);
        if (callSettingModel4 != null) {
            FragmentCallSettingsKktcBinding fragmentCallSettingsKktcBinding5 = callSettingsFragment.binding;
            if (fragmentCallSettingsKktcBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                fragmentCallSettingsKktcBinding5 = null;
            }
            fragmentCallSettingsKktcBinding5.switchRoaming.setSilentChecked(callSettingsFragment.toBooleanSafe(callSettingModel4.isActive()));
        }
        CallSettingModel callSettingModel5 = (CallSettingModel) hashMap.get(CallSettingType.OUTGOING_CALLER_ID);
        if (callSettingModel5 != null) {
            FragmentCallSettingsKktcBinding fragmentCallSettingsKktcBinding6 = callSettingsFragment.binding;
            if (fragmentCallSettingsKktcBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                fragmentCallSettingsKktcBinding6 = null;
            }
            fragmentCallSettingsKktcBinding6.switchOutgoingCallerId.setSilentChecked(callSettingsFragment.toBooleanSafe(callSettingModel5.isActive()));
        }
        Intrinsics.checkNotNull(hashMap);
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            hashSet.remove(entry.getKey());
        }
        // Once the set is empty, every later emission also reaches this branch and hides the bar
        // again.
        if (hashSet.isEmpty()) {
            FragmentCallSettingsKktcBinding fragmentCallSettingsKktcBinding7 = callSettingsFragment.binding;
            if (fragmentCallSettingsKktcBinding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                fragmentCallSettingsKktcBinding = fragmentCallSettingsKktcBinding7;
            }
            fragmentCallSettingsKktcBinding.progressBar.setVisibility(8);
        }
    }

    // Cancel button: closes the popup and flips roaming back off without sending any update.
    public static final void onRoamingCancelClick$lambda$10(CallSettingsFragment callSettingsFragment, View view) {
        Intrinsics.checkNotNullParameter(callSettingsFragment, "this$0");
        callSettingsFragment.getCustomRoundedPopupBuilder().dismissPopup();
        FragmentCallSettingsKktcBinding fragmentCallSettingsKktcBinding = callSettingsFragment.binding;
        if (fragmentCallSettingsKktcBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentCallSettingsKktcBinding = null;
        }
        fragmentCallSettingsKktcBinding.switchRoaming.setSilentReverse();
    }

    // Approve button: closes the popup and sends the roaming update with true. The switch is
    // already on from the tap that opened the popup.
    public static final void onRoamingApproveClick$lambda$11(CallSettingsFragment callSettingsFragment, View view) {
        Intrinsics.checkNotNullParameter(callSettingsFragment, "this$0");
        callSettingsFragment.getCustomRoundedPopupBuilder().dismissPopup();
        FragmentCallSettingsKktcBinding fragmentCallSettingsKktcBinding = callSettingsFragment.binding;
        if (fragmentCallSettingsKktcBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentCallSettingsKktcBinding = null;
        }
        SesplusSwitchCompat sesplusSwitchCompat = fragmentCallSettingsKktcBinding.switchRoaming;
        Intrinsics.checkNotNullExpressionValue(sesplusSwitchCompat, "switchRoaming");
        callSettingsFragment.updateCallSetting(sesplusSwitchCompat, CallSettingType.ROAMING, true);
    }

    // Turning roaming on only opens the popup, and the update waits for a popup button. Turning it
    // off sends the update right away.
    public static final void onRoamingSwitchChanged$lambda$8(CallSettingsFragment callSettingsFragment, CompoundButton compoundButton, boolean z) {
        Intrinsics.checkNotNullParameter(callSettingsFragment, "this$0");
        if (z) {
            callSettingsFragment.getCustomRoundedPopupBuilder().show();
            return;
        }
        FragmentCallSettingsKktcBinding fragmentCallSettingsKktcBinding = callSettingsFragment.binding;
        if (fragmentCallSettingsKktcBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentCallSettingsKktcBinding = null;
        }
        SesplusSwitchCompat sesplusSwitchCompat = fragmentCallSettingsKktcBinding.switchRoaming;
        Intrinsics.checkNotNullExpressionValue(sesplusSwitchCompat, "switchRoaming");
        callSettingsFragment.updateCallSetting(sesplusSwitchCompat, CallSettingType.ROAMING, z);
    }

    // Throws UninitializedPropertyAccessException when injection has not run; the return after
    // that call is never reached.
    @NotNull
    public final ViewModelProvider.Factory getViewModelFactory() {
        ViewModelProvider.Factory bVar = this.viewModelFactory;
        if (bVar != null) {
            return bVar;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
        return null;
    }

    public final void setViewModelFactory(@NotNull ViewModelProvider.Factory bVar) {
        Intrinsics.checkNotNullParameter(bVar, "<set-?>");
        this.viewModelFactory = bVar;
    }

    // Same rule as getViewModelFactory: it throws until onCreate has injected the builder.
    @NotNull
    public final AlertDialogBuilder getCustomRoundedPopupBuilder() {
        AlertDialogBuilder alertDialogBuilder = this.customRoundedPopupBuilder;
        if (alertDialogBuilder != null) {
            return alertDialogBuilder;
        }
        Intrinsics.throwUninitializedPropertyAccessException("customRoundedPopupBuilder");
        return null;
    }

    public final void setCustomRoundedPopupBuilder(@NotNull AlertDialogBuilder alertDialogBuilder) {
        Intrinsics.checkNotNullParameter(alertDialogBuilder, "<set-?>");
        this.customRoundedPopupBuilder = alertDialogBuilder;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Injects viewModelFactory and customRoundedPopupBuilder. This must happen before
        // onCreateView, which reads both.
        MainComponent.builder().contextModule(new ContextModule(this)).build().injectCallSettings(this);
    }

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // The layout is inflated without attaching it to the container; the returned root is added
        // by the fragment manager.
        FragmentCallSettingsKktcBinding bind = FragmentCallSettingsKktcBinding.bind(layoutInflater.inflate(R.layout.fragment_call_settings_kktc, viewGroup, false));
        // The view model is scoped to this fragment, so it outlives a recreated view for as long
        // as the fragment itself lives.
        CallSettingsViewModel callSettingsViewModel = (CallSettingsViewModel) ViewModelProviders.of(this, getViewModelFactory()).get(CallSettingsViewModel.class);
        bind.setViewModel(callSettingsViewModel);
        Intrinsics.checkNotNullExpressionValue(bind, "apply(...)");
        // binding is assigned here, before any observer or listener that reads it is registered.
        this.binding = bind;
        // Lets data-bound expressions in the layout follow the view's lifecycle.
        bind.setLifecycleOwner(getViewLifecycleOwner());
        // A fresh set for each created view; the load observer removes types from it as they
        // arrive.
        final HashSet waitingTypes = SetsKt.hashSetOf(CallSettingType.HIDE_NUMBER, CallSettingType.BLOCK_CALL, CallSettingType.VOICE_MAIL, CallSettingType.ROAMING, CallSettingType.OUTGOING_CALLER_ID);
        FragmentCallSettingsKktcBinding fragmentCallSettingsKktcBinding2 = null;
        FragmentCallSettingsKktcBinding fragmentCallSettingsKktcBinding3 = this.binding;
        if (fragmentCallSettingsKktcBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentCallSettingsKktcBinding3 = null;
        }
        // Visibility 0 is View.VISIBLE. The bar stays up until all five types have loaded.
        fragmentCallSettingsKktcBinding3.progressBar.setVisibility(0);
        FragmentCallSettingsKktcBinding fragmentCallSettingsKktcBinding = this.binding;
        if (fragmentCallSettingsKktcBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentCallSettingsKktcBinding = null;
        }
        CallSettingsViewModel viewModel = fragmentCallSettingsKktcBinding.getViewModel();
        if (viewModel != null) {
            LiveData callSettings = viewModel.getCallSettings();
            if (callSettings != null) {
                // Observed with the view lifecycle, so the observer is dropped when the view is
                // destroyed and is not registered twice when the view is created again.
                callSettings.observe(getViewLifecycleOwner(), new Observer() {
                    @Override
                    public final void onChanged(Object obj) {
                        CallSettingsFragment.onCallSettingsLoaded$lambda$0(waitingTypes, CallSettingsFragment.this, (HashMap) obj);
                    }
                });
            }
        }
        FragmentCallSettingsKktcBinding fragmentCallSettingsKktcBinding4 = this.binding;
        if (fragmentCallSettingsKktcBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentCallSettingsKktcBinding4 = null;
        }
        // The four plain switches send their update as soon as they change; roaming gets its own
        // listener below.
        SesplusSwitchCompat sesplusSwitchCompat = fragmentCallSettingsKktcBinding4.switchHideNumber;
        Intrinsics.checkNotNullExpressionValue(sesplusSwitchCompat, "switchHideNumber");
        bindSwitch(sesplusSwitchCompat, CallSettingType.HIDE_NUMBER);
        FragmentCallSettingsKktcBinding fragmentCallSettingsKktcBinding5 = this.binding;
        if (fragmentCallSettingsKktcBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentCallSettingsKktcBinding5 = null;
        }
        SesplusSwitchCompat sesplusSwitchCompat2 = fragmentCallSettingsKktcBinding5.switchBlockCall;
        Intrinsics.checkNotNullExpressionValue(sesplusSwitchCompat2, "switchBlockCall");
        bindSwitch(sesplusSwitchCompat2, CallSettingType.BLOCK_CALL);
        FragmentCallSettingsKktcBinding fragmentCallSettingsKktcBinding6 = this.binding;
        if (fragmentCallSettingsKktcBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentCallSettingsKktcBinding6 = null;
        }
        SesplusSwitchCompat sesplusSwitchCompat3 = fragmentCallSettingsKktcBinding6.switchVoiceMail;
        Intrinsics.checkNotNullExpressionValue(sesplusSwitchCompat3, "switchVoiceMail");
        bindSwitch(sesplusSwitchCompat3, CallSettingType.VOICE_MAIL);
        FragmentCallSettingsKktcBinding fragmentCallSettingsKktcBinding7 = this.binding;
        if (fragmentCallSettingsKktcBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentCallSettingsKktcBinding7 = null;
        }
        SesplusSwitchCompat sesplusSwitchCompat4 = fragmentCallSettingsKktcBinding7.switchOutgoingCallerId;
        Intrinsics.checkNotNullExpressionValue(sesplusSwitchCompat4, "switchOutgoingCallerId");
        bindSwitch(sesplusSwitchCompat4, CallSettingType.OUTGOING_CALLER_ID);
        FragmentCallSettingsKktcBinding fragmentCallSettingsKktcBinding8 = this.binding;
        if (fragmentCallSettingsKktcBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentCallSettingsKktcBinding8 = null;
        }
        // Roaming asks for confirmation before it is switched on
        fragmentCallSettingsKktcBinding8.switchRoaming.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                CallSettingsFragment.onRoamingSwitchChanged$lambda$8(CallSettingsFragment.this, compoundButton, z);
            }
        });
        // Popup buttons, cancel handling and message are set here, after binding exists, because
        // every popup handler reads binding.
        getCustomRoundedPopupBuilder().setNegativeButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CallSettingsFragment.onRoamingCancelClick$lambda$10(CallSettingsFragment.this, view);
            }
        });
        getCustomRoundedPopupBuilder().setPositiveButton(R.string.Approve, new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CallSettingsFragment.onRoamingApproveClick$lambda$11(CallSettingsFragment.this, view);
            }
        });
        getCustomRoundedPopupBuilder().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(DialogInterface dialogInterface) {
                CallSettingsFragment.onPopupCancelled$lambda$12(CallSettingsFragment.this, dialogInterface);
            }
        });
        getCustomRoundedPopupBuilder().setMessage(R.string.popup_call_settings_roaming_desc);
        FragmentCallSettingsKktcBinding fragmentCallSettingsKktcBinding9 = this.binding;
        if (fragmentCallSettingsKktcBinding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            fragmentCallSettingsKktcBinding2 = fragmentCallSettingsKktcBinding9;
        }
        // binding was assigned above, so this returns the inflated root.
        return fragmentCallSettingsKktcBinding2.getRoot();
    }

    // Forwards each checked change of the switch, together with its setting type, to
    // updateCallSetting.
    public final void bindSwitch(final SesplusSwitchCompat sesplusSwitchCompat, final CallSettingType callSettingType) {
        sesplusSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                CallSettingsFragment.onSettingSwitchChanged(CallSettingsFragment.this, sesplusSwitchCompat, callSettingType, compoundButton, z);
            }
        });
    }

    public static final void onSettingSwitchChanged(CallSettingsFragment callSettingsFragment, SesplusSwitchCompat sesplusSwitchCompat, CallSettingType callSettingType, CompoundButton compoundButton, boolean z) {
        Intrinsics.checkNotNullParameter(callSettingsFragment, "this$0");
        Intrinsics.checkNotNullParameter(sesplusSwitchCompat, "$switch");
        Intrinsics.checkNotNullParameter(callSettingType, "$callSettingsType");
        callSettingsFragment.updateCallSetting(sesplusSwitchCompat, callSettingType, z);
    }

    // Shows the progress bar, asks the view model to set the type to z, and observes the returned
    // LiveData with the fragment as lifecycle owner. Each call registers a new observer on
    // whatever LiveData updateSetting returns. With no view model or no LiveData, the bar stays
    // visible.
    public final void updateCallSetting(final SesplusSwitchCompat sesplusSwitchCompat, CallSettingType callSettingType, boolean z) {
        FragmentCallSettingsKktcBinding fragmentCallSettingsKktcBinding = this.binding;
        FragmentCallSettingsKktcBinding fragmentCallSettingsKktcBinding2 = null;
        if (fragmentCallSettingsKktcBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentCallSettingsKktcBinding = null;
        }
        fragmentCallSettingsKktcBinding.progressBar.setVisibility(0);
        FragmentCallSettingsKktcBinding fragmentCallSettingsKktcBinding3 = this.binding;
        if (fragmentCallSettingsKktcBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            fragmentCallSettingsKktcBinding2 = fragmentCallSettingsKktcBinding3;
        }
        CallSettingsViewModel viewModel = fragmentCallSettingsKktcBinding2.getViewModel();
        if (viewModel != null) {
            LiveData updateSetting = viewModel.updateSetting(callSettingType, z);
            if (updateSetting != null) {
                updateSetting.observe(this, new Observer() {
                    @Override
                    public final void onChanged(Object obj) {
                        CallSettingsFragment.handleSwitchUpdate(sesplusSwitchCompat, CallSettingsFragment.this, (Resource) obj);
                    }
                });
            }
        }
    }

    // Handles every Resource the update emits: any state hides the progress bar, and only ERROR
    // also reverts the switch. For example, turning HIDE_NUMBER on and receiving ERROR puts that
    // switch back to off.
    public static final void handleSwitchUpdate(SesplusSwitchCompat sesplusSwitchCompat, CallSettingsFragment callSettingsFragment, Resource resource) {
        Intrinsics.checkNotNullParameter(sesplusSwitchCompat, "$switch");
        Intrinsics.checkNotNullParameter(callSettingsFragment, "this$0");
        // A failed update puts the switch back without firing its listener
        if (resource.getState() == ResultStatus.ERROR) {
            sesplusSwitchCompat.setSilentReverse();
        }
        FragmentCallSettingsKktcBinding fragmentCallSettingsKktcBinding = callSettingsFragment.binding;
        if (fragmentCallSettingsKktcBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            fragmentCallSettingsKktcBinding = null;
        }
        fragmentCallSettingsKktcBinding.progressBar.setVisibility(8);
    }

    // Treats a missing isActive value as off.
    public final boolean toBooleanSafe(Boolean bool) {
        if (bool == null) {
            return false;
        }
        return bool.booleanValue();
    }

    // Holds the factory method newInstance, which takes no arguments.
    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion() {
        }

        @NotNull
        public final CallSettingsFragment newInstance() {
            return new CallSettingsFragment();
        }
    }
}
