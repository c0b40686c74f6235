/*
 * Hosts the speed-dial screen in a child container. It shows either the dial list or an
 * empty-state fragment once the needed permissions are granted, and a permission panel otherwise.
 * onCreateView inflates the layout, enlarges the container on tall screens, restores the last
 * child tag and then makes a three-way choice: granted leads to setIdealUI, a possible rationale
 * leads to an in-app prompt, and anything else leads to the settings route. The same choice
 * repeats after the permission dialog (request code 25012) and after returning from app settings
 * (25013). lastSpeedDialTag is the shared state: switchToFragment records it, onSaveInstanceState
 * stores it and setIdealUI replays it.
 */
package com.sysabex.sesplus.sesplus.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.components.PermissionInformation;
import com.sysabex.sesplus.components.PermissionInformation.PermissionType;
import com.sysabex.sesplus.components.PermissionInformation.RequestType;

import java.util.ArrayList;

import com.sysabex.sesplus.ui.main.BaseFragment;
import androidx.annotation.NonNull;
import org.jetbrains.annotations.NotNull;
import unnamed.PermissionConstants;
import unnamed.PermissionUtil;
import unnamed.PermissionUtils;
import unnamed.SesPlusUtils;

public class SpeedDialRootFragment extends BaseFragment implements SpeedDialFragment.DialItemsChangeListener,
                                                                   SpeedDialEmptyFragment.SpeedDialEmptyListener,
                                                                   PermissionInformation.PermissionButtonListener {

    public static final String TAG = "SpeedDialRootFragment";

    public static final int TALL_SCREEN_DP_THRESHOLD = 700;
    /**
     * Static, so the latest result of applyTallScreenScaling is visible through the class and any
     * instance; it is false until that method first runs.
     */
    public static boolean isTallScreen;

    /**
     * Any value other than "SpeedDialEmptyFragment", including this initial one, reaches the
     * default case in switchToFragment, which shows the list fragment.
     */
    public String lastSpeedDialTag = "";

    public PermissionInformation permissionInformation;
    public View fragmentContainer;

    /**
     * Forwards only when the list fragment currently fills the container; with the empty-state
     * child or no child it does nothing.
     */
    public void endDragMode() {
        Fragment current = getChildFragmentManager().findFragmentById(R.id.fragment_speed_dial_root_fl);
        if (current instanceof SpeedDialFragment) {
            ((SpeedDialFragment) current).endDragMode();
        }
    }

    /**
     * Reads fragmentContainer's layout params, so it must run after that field is assigned in
     * onCreateView.
     */
    public void applyTallScreenScaling() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = getResources().getDisplayMetrics().density;
        // Converts pixel height to dp: 2400 px at density 3.0 gives 800 dp, which exceeds the 700
        // threshold.
        float dpHeight = outMetrics.heightPixels / density;

        isTallScreen =  (dpHeight > TALL_SCREEN_DP_THRESHOLD);

        if (isTallScreen) {
            // Scale the container height up by 4/3 on tall screens
            ViewGroup.LayoutParams params = fragmentContainer.getLayoutParams();
            // Example: a 300 px container becomes (int)(300 * 1.333...) = 400 px.
            params.height = (int) (params.height * (4.0 / 3));
            fragmentContainer.setLayoutParams(params);
        }
    }

    /**
     * Returns the child placed in the container, or null when this fragment is not attached. The
     * tag is recorded before the switch so that a later setIdealUI or a restore shows the same
     * child.
     */
    public Fragment switchToFragment(final String tag) {
        if (isAdded() && getActivity() != null) {
            final Class clazz;

            lastSpeedDialTag = tag;

            switch (tag){
                case "SpeedDialEmptyFragment":
                    clazz = SpeedDialEmptyFragment.class;
                    break;
                // The default label sits before the list case, so an unrecognised tag falls
                // through and shows the list fragment.
                default:
                case "SpeedDialFragment":
                    clazz = SpeedDialFragment.class;
            }

            BaseFragment fragmentToSwitch = BaseFragment.findOrCreate(clazz, getChildFragmentManager(), tag);
            if (fragmentToSwitch != null) {
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment_speed_dial_root_fl, fragmentToSwitch);
                // State loss is allowed so a switch triggered after the state is saved does not
                // throw; the saved tag lets setIdealUI rebuild the choice later.
                fragmentTransaction.commitAllowingStateLoss();
            }
            return fragmentToSwitch;
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (getActivity() == null) {
            return;
        }

        switch (requestCode) {
            // Matches the settings intent from onPermissionButtonClick; the user may have changed
            // grants there, so the current permission state is checked instead of resultCode.
            case 25013:
                if (isGrantedPermissions()) {
                    setIdealUI();
                } else if (PermissionUtil.INSTANCE.shouldShowRationale(getActivity(), PermissionConstants.Groups.INSTANCE.getAllPermissions())) {
                    onPermissionRequest(true);
                } else {
                    onPermissionRequest(false);
                }
                // Runs whatever the branch taken, so the sync sees the outcome after settings.
                SesPlusUtils.syncContactsPermission(getActivity());
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_speed_dial_root, container, false);

        fragmentContainer = rootView.findViewById(R.id.fragment_speed_dial_root_fl);

        // Must follow the fragmentContainer lookup above.
        applyTallScreenScaling();

        permissionInformation = (PermissionInformation) rootView.findViewById(R.id.permInfoFavourite);

        // Restoring the tag before the permission check lets setIdealUI reshow the same child
        // after recreation.
        if (savedInstanceState != null) {
            lastSpeedDialTag = savedInstanceState.getString("lastSpeedDialFragmentTag", "");
        }

        if (isGrantedPermissions()) {
            setIdealUI();
        } else if (PermissionUtil.INSTANCE.shouldShowRationale(getActivity(), PermissionConstants.Groups.INSTANCE.getAllPermissions())) {
            onPermissionRequest(true);
        } else {
            onPermissionRequest(false);
        }

        return rootView;
    }

    @Override
    public void onPermissionButtonClick(@NonNull final RequestType requestType) {
        // PROMPT answers arrive in onRequestPermissionsResult under 25012; SETTINGS opens the
        // app-details page and returns through onActivityResult under 25013.
        switch (requestType) {
            case PROMPT:
                requestPermissions(PermissionConstants.Groups.INSTANCE.getAllPermissions(), 25012);
                break;
            case SETTINGS:
                final Intent i = new Intent();
                i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                i.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                startActivityForResult(i, 25013);
                break;
        }
    }

    /**
     * Hides the child container and shows the panel. The panel lists only the groups still
     * missing: for example, if contacts are granted but call log is not, only CALL_LOG appears.
     * prompt selects the in-app request button, and false selects the settings route.
     */
    public void onPermissionRequest(final boolean prompt) {
        permissionInformation.setVisibility(View.VISIBLE);
        permissionInformation.setPermissionInformationListener(this);
        fragmentContainer.setVisibility(View.GONE);

        ArrayList<PermissionType> permissionTypes = new ArrayList<>();
        if (!PermissionUtil.INSTANCE.areAllPermissionsGranted(getActivity(), PermissionConstants.Groups.INSTANCE.getContactsPermissions())) {
            permissionTypes.add(PermissionType.CONTACTS);
        }
        if (!PermissionUtil.INSTANCE.areAllPermissionsGranted(getActivity(), PermissionConstants.Groups.INSTANCE.getCallLogPermissions())) {
            permissionTypes.add(PermissionType.CALL_LOG);
        }

        permissionInformation.setPermissionTypes(permissionTypes.toArray(new PermissionType[permissionTypes.size()]));

        if (prompt) {
            permissionInformation.setRequestType(RequestType.PROMPT);
        } else {
            permissionInformation.setRequestType(RequestType.SETTINGS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions, @NotNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (getActivity() == null) {
            return;
        }

        switch (requestCode) {
            case 25012:
                // Uses the dialog's grant results, while the other entry points query the current
                // permission state.
                if (PermissionUtils.allGranted(grantResults)) {
                    setIdealUI();
                } else if (PermissionUtil.INSTANCE.shouldShowRationale(getActivity(), PermissionConstants.Groups.INSTANCE.getAllPermissions())) {
                    onPermissionRequest(true);
                } else {
                    onPermissionRequest(false);
                }
                SesPlusUtils.syncContactsPermission(getActivity());
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key matches the one read back in onCreateView.
        outState.putString("lastSpeedDialFragmentTag", lastSpeedDialTag);
    }

    /**
     * Switches to the remembered child first, then swaps the panel out for the container.
     */
    public final void setIdealUI() {
        switchToFragment(lastSpeedDialTag);
        fragmentContainer.setVisibility(View.VISIBLE);
        permissionInformation.setVisibility(View.GONE);
    }

    @Override
    public void onSpeedDialEmpty() {
        ((SpeedDialEmptyFragment) switchToFragment("SpeedDialEmptyFragment")).setListener(this);
    }

    @Override
    @SuppressLint("ApplySharedPref")
    public void onContactAdded() {
        // commit writes the flag synchronously before the list fragment is switched in, which is
        // why the ApplySharedPref lint warning is suppressed.
        PreferenceManager.getDefaultSharedPreferences(getContext())
                .edit()
                .putBoolean("SYNC_SPEED_DIALS_FLAG", true)
                .commit();
        switchToFragment("SpeedDialFragment");
    }

    @Override
    public void onRetryRequested() {
        switchToFragment("SpeedDialFragment");
    }

    public final boolean isGrantedPermissions() {
        // True only when every permission in the combined group is granted; onPermissionRequest
        // checks the contacts and call-log groups separately to decide what the panel lists.
        return PermissionUtil.INSTANCE.areAllPermissionsGranted(getActivity(), PermissionConstants.Groups.INSTANCE.getAllPermissions());
    }
}
