/*
 * Shows the voicemail settings entry screen: a receiving row, and a leaving row when the query
 * result holds an outgoing value. Each row opens SecretarySettingsActivity with the current states
 * as extras. onCreate injects the view-model factory, binds the views and creates the progress
 * dialog. onResume shows that dialog and subscribes to the view model's results; a delivered
 * result hides the dialog and either binds the rows or shows an error. The extras written here use
 * the same keys SecretarySettingsActivity reads for its starting states and visible rows.
 */
package com.sysabex.sesplus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.sysabex.sesplus.imos.response.SekreterQueryResponseBean;
import com.sysabex.sesplus.ui.base.BaseFragmentActivity;
import com.sysabex.sesplus.util.SesplusTextView;

import javax.inject.Inject;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

import unnamed.AppLog;
import unnamed.SecretarySettingsCategoryBinding;
import unnamed.ProgressDialog2;
import unnamed.ResultStatus;
import unnamed.Resource;
import unnamed.RowBinding;
import unnamed.SecretarySettingsViewModel;
import unnamed.SesPlusUtils;
import unnamed.StringUtils;
import unnamed.Injector;

public final class SecretarySettingsCategoryActivity extends BaseFragmentActivity {

    public @Nullable SharedPreferences sharedPreferences;

    /**
     * Filled by Injector.inject in onCreate; getViewModelFactory throws until it is set.
     */
    @Inject public ViewModelProvider.Factory viewModelFactory;

    public SecretarySettingsCategoryBinding binding;

    /**
     * Created in onCreate. Until then, showLoading and hideLoading only flip the flag.
     */
    public @Nullable ProgressDialog2 progressTracker;

    /**
     * Whether the progress dialog is currently shown. It keeps show and dismiss paired, so a
     * repeated call does nothing.
     */
    public volatile boolean isVisibleToUser;

    /**
     * One observer instance, so onResume can remove exactly the observer it added before.
     */
    private final Observer<Resource> resultObserver = result -> handleQueryResult(this, result);

    /** The last query's results; its observer is removed before the next query's is added. */
    private LiveData resultsLiveData;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secretary_settings_category);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Injection has to come before the view model lookup below, which reads the factory.
        Injector.inject(this);
        // Binds the views of the content set above. The binding owns the views used from here on.
        SecretarySettingsCategoryBinding categoryBinding = SecretarySettingsCategoryBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        Intrinsics.checkNotNullExpressionValue(categoryBinding, "setContentView(...)");
        categoryBinding.setLifecycleOwner(this);
        // The view model comes from the injected factory and is scoped to this activity, so it
        // survives recreation such as rotation.
        categoryBinding.setViewModel(ViewModelProviders.of(this, this.getViewModelFactory()).get(SecretarySettingsViewModel.class));
        this.binding = categoryBinding;
        this.progressTracker = new ProgressDialog2(this);
        SecretarySettingsCategoryBinding checkedBinding = this.binding;
        if(checkedBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            checkedBinding = null;
        }
        // 8 is View.GONE. The leaving row stays hidden until a bound result shows that an outgoing
        // value exists.
        checkedBinding.leavingRowBinding.getRoot().setVisibility(8);
        checkedBinding.backButton.setOnClickListener((View v) -> onBackClicked(this, v));
    }

    public static final void onBackClicked(SecretarySettingsCategoryActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onBackPressed();
    }

    @Override public void onResume() {
        super.onResume();
        // The progress dialog is shown on every resume and is hidden when the query result
        // arrives or the activity is destroyed.
        this.showLoading();
        SecretarySettingsCategoryBinding binding = this.binding;
        if(binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }
        SecretarySettingsViewModel vm = binding.getViewModel();
        if(vm != null) {
            // Each resume removes the previous subscription and adds it again. Once active, a
            // newly added observer receives the LiveData's current value if one is set, and that
            // hides the dialog shown above.
            LiveData liveData = vm.getResults();
            if(liveData != null) {
                if (resultsLiveData != null) {
                    resultsLiveData.removeObserver(resultObserver);
                }
                resultsLiveData = liveData;
                liveData.observe(this, resultObserver);
            }
        }
    }

    /**
     * Dismisses the progress dialog before the activity is destroyed, so it is not left showing.
     */
    @Override public void onDestroy() {
        this.hideLoading();
        super.onDestroy();
    }

    /**
     * Runs for each value delivered to the observer and always hides loading first. SUCCESS with a
     * payload rebinds the rows, SUCCESS with no payload changes nothing else, and any other state
     * shows an error dialog.
     */
    public static final void handleQueryResult(SecretarySettingsCategoryActivity this$0, Resource resource) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.hideLoading();
        if(resource.getState() == ResultStatus.SUCCESS) {
            SekreterQueryResponseBean sekreterQueryResponseBean = (SekreterQueryResponseBean)resource.getPayload();
            if(sekreterQueryResponseBean != null) {
                this$0.bindSettings(sekreterQueryResponseBean);
            }
        }
        else {
            String info = resource.getInfo();
            // Null or blank info falls back to the generic problem message.
            SesPlusUtils.showErrorDialog(this$0, null,
                    info == null || StringUtils.isBlank(info)
                    ? this$0.getString(R.string.generalProblemOccuredErrorToastMessage) : resource.getInfo());
        }
    }

    /**
     * Labels both rows and sets click listeners that capture this response, so a click opens the
     * settings screen with the states from the most recently bound result.
     */
    public final void bindSettings(SekreterQueryResponseBean sekreterQueryResponseBean) {
        SecretarySettingsCategoryBinding receivingBinding = this.binding;
        if(receivingBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            receivingBinding = null;
        }
        RowBinding receivingRow = receivingBinding.receivingRowBinding;
        SesplusTextView receivingLabel = receivingRow.itemLabel;
        if(receivingLabel != null) {
            receivingLabel.setText(this.getString(R.string.voicemail_receiving_settings));
        }
        RelativeLayout receivingRowLayout = receivingRow.rlRow;
        if(receivingRowLayout != null) {
            receivingRowLayout.setOnClickListener((View view) -> openReceivingSettings(this, sekreterQueryResponseBean, view));
        }
        SecretarySettingsCategoryBinding leavingBinding = this.binding;
        if(leavingBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            leavingBinding = null;
        }
        RowBinding leavingRow = leavingBinding.leavingRowBinding;
        SesplusTextView leavingLabel = leavingRow.itemLabel;
        if(leavingLabel != null) {
            leavingLabel.setText(this.getString(R.string.voicemail_leaving_settings));
        }
        RelativeLayout leavingRowLayout = leavingRow.rlRow;
        if(leavingRowLayout != null) {
            leavingRowLayout.setOnClickListener((View view) -> openLeavingSettings(this, sekreterQueryResponseBean, view));
        }
        // 8 is View.GONE and 0 is View.VISIBLE. The leaving row shows only when the response has a
        // VM_OUTGOING value, and it is hidden again if a later response lacks one.
        leavingRow.getRoot().setVisibility((sekreterQueryResponseBean.getVM_OUTGOING() == null ? 8 : 0));
    }

    /**
     * Opens the settings screen with the three receiving states. SHOW_LEAVING_ITEM is not sent, so
     * that screen keeps its outgoing row hidden.
     */
    public static final void openReceivingSettings(SecretarySettingsCategoryActivity this$0, SekreterQueryResponseBean sekreterQueryResponseBean, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(sekreterQueryResponseBean, "$responseBean");
        Intent intent = new Intent(this$0, SecretarySettingsActivity.class);
        intent.putExtra("isBusy", AppLog.toBoolean(sekreterQueryResponseBean.getBUSY()));
        intent.putExtra("isNoReply", AppLog.toBoolean(sekreterQueryResponseBean.getNO_REPLY()));
        intent.putExtra("isNotReach", AppLog.toBoolean(sekreterQueryResponseBean.getNOT_REACHABLE()));
        intent.putExtra("SHOW_RECEIVING_ITEM", true);
        this$0.startActivity(intent);
    }

    /**
     * Opens the settings screen with only the outgoing state and SHOW_LEAVING_ITEM, so only its
     * outgoing row is visible. The row is clickable only while visible, which needs a non-null
     * VM_OUTGOING; the check below throws on null.
     */
    public static final void openLeavingSettings(SecretarySettingsCategoryActivity this$0, SekreterQueryResponseBean sekreterQueryResponseBean, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(sekreterQueryResponseBean, "$responseBean");
        Intent intent = new Intent(this$0, SecretarySettingsActivity.class);
        Number vmOutgoing = sekreterQueryResponseBean.getVM_OUTGOING();
        Intrinsics.checkNotNullExpressionValue(vmOutgoing, "getVM_OUTGOING(...)");
        intent.putExtra("isVM_OUTGOING", AppLog.toBoolean(vmOutgoing.intValue()));
        intent.putExtra("SHOW_LEAVING_ITEM", true);
        this$0.startActivity(intent);
    }

    public final void showLoading() {
        if(!this.isVisibleToUser) {
            this.isVisibleToUser = true;
            ProgressDialog2 progressDialog = this.progressTracker;
            if(progressDialog != null) {
                progressDialog.show();
            }
        }
    }

    /**
     * Called for each delivered result and again on destroy; after the first call the flag makes
     * later calls do nothing.
     */
    public final void hideLoading() {
        if(this.isVisibleToUser) {
            this.isVisibleToUser = false;
            ProgressDialog2 progressDialog = this.progressTracker;
            if(progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Returns the injected factory, or throws an uninitialized-property exception if injection has
     * not set it.
     */
    @NonNull public final ViewModelProvider.Factory getViewModelFactory() {
        ViewModelProvider.Factory factory = this.viewModelFactory;
        if(factory != null) {
            return factory;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
        return null;
    }

    /**
     * Rejects null through checkNotNullParameter before storing the factory.
     */
    public final void setViewModelFactory(@NonNull ViewModelProvider.Factory factory) {
        Intrinsics.checkNotNullParameter(factory, "<set-?>");
        this.viewModelFactory = factory;
    }
}
