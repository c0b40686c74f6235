/*
 * Presenter for the recents screen that tracks call-permission state. onStart, the result of a
 * permission request and a return from app settings all pass through updatePermissionState. That
 * method tells the attached view whether permission was granted or denied, and whether asking
 * again is possible. It also tells PushConfigController the new state every time. attachView must
 * run first for any view callbacks to happen, because each one is skipped while the view is null.
 */
package com.sysabex.sesplus.activities.recents;

import unnamed.ActivityNavigator;
import unnamed.AppConfig;
import unnamed.BaseView;
import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import unnamed.PresenterErrorHandler;
import unnamed.NotNullArgument;
import unnamed.PermissionUtilizer;
import unnamed.PermissionUtils;
import unnamed.PushConfigController;

public final class RecentsPresenterImpl implements RecentsContract.RecentsPresenter {
    @NonNull
    public final PermissionUtilizer permissionUtilizer;

    @NonNull
    public final ActivityNavigator navigationer;

    @NotNullArgument
    public RecentsContract.RecentsView view;
    @NonNull
    public final PushConfigController pushConfigController;

    /**
     * A null argument means the current permissions are checked; TRUE means granted; FALSE means
     * denied without a check. For example, a request result with one denied entry gives FALSE, and
     * canRequestPermissions then chooses onPermissionDenied(true) or onPermissionDenied(false).
     */
    public final void updatePermissionState(Boolean permissionGranted) {
        boolean isGranted = (permissionGranted == null && permissionUtilizer.hasPermissions(AppConfig.CallPermissions.INSTANCE.getPermissions())) ||
                permissionGranted == Boolean.TRUE;
        if (isGranted) {
            if (view != null) {
                view.onPermissionGranted();
            }
        }
        else {
            final boolean canAskPermission = permissionUtilizer.canRequestPermissions(AppConfig.CallPermissions.INSTANCE.getPermissions());
            if (canAskPermission) {
                if (view != null) {
                    view.onPermissionDenied(true);
                }
            }
            else {
                if (view != null) {
                    view.onPermissionDenied(false);
                }
            }
        }

        // Runs on every update, even when no view is attached.
        pushConfigController.onPermissionStateChanged(isGranted);
    }

    @Override
    public void onError(Throwable error) {
        PresenterErrorHandler.handle(this, error);
    }

    public RecentsPresenterImpl(@NonNull PermissionUtilizer mPermissionUtilizer, @NonNull ActivityNavigator mNavigationer, @NonNull PushConfigController mPushConfigController) {
        Intrinsics.checkNotNullParameter(mPermissionUtilizer, "mPermissionUtilizer");
        Intrinsics.checkNotNullParameter(mNavigationer, "mNavigationer");
        Intrinsics.checkNotNullParameter(mPushConfigController, "mPushConfigController");
        this.permissionUtilizer = mPermissionUtilizer;
        this.navigationer = mNavigationer;
        this.pushConfigController = mPushConfigController;
    }

    @Override
    public void attachView(@NotNullArgument BaseView<?> view) {
        // The cast throws if a BaseView that is not a RecentsView is passed.
        this.view = (RecentsContract.RecentsView) view;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStart() {
        updatePermissionState(null);
    }

    @Override
    public void onRequestPermissionsResult(@NonNull int[] grantResults) {
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        updatePermissionState(PermissionUtils.areAllGranted(grantResults));
    }

    @Override
    public void onSettingsResult(int requestCode) {
        // Only the request code that openSettings passes to the navigator triggers a recheck, so
        // both numbers must stay equal.
        if (requestCode == 25017) {
            updatePermissionState(null);
        }
    }

    @Override
    public void openSettings() {
        navigationer.openAppSettings(25017);
    }
}
